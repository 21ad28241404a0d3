/*
 * Plugs IRequest.sendchatdeleteone into BasePresenter: reqeust must get a RequestBody as its first
 * argument, which observable casts and sends, and the outcome reaches the constructor's DataCall.
 */
package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ChatDeleteonePresenter extends BasePresenter {
    public ChatDeleteonePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        return NetworkManager.instance()
                .create(IRequest.class)
                .sendchatdeleteone((RequestBody) args[0]);
    }
}
