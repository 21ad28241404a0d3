/*
 * Plugs IRequest.sendaddresseedelete into BasePresenter: reqeust must get a RequestBody as its
 * first argument, which observable casts and sends, and the outcome reaches the constructor's
 * DataCall.
 */
package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class AddresseedeletePresenter extends BasePresenter {
    public AddresseedeletePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        return NetworkManager.instance()
                .create(IRequest.class)
                .sendaddresseedelete((RequestBody) args[0]);
    }
}
