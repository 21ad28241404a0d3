package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class EnterpriceinvitedeletePresenter extends BasePresenter {
    public EnterpriceinvitedeletePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Sends args[0] through IRequest.sendenterpriceinvitedelete; it must be a RequestBody, else
        // reqeust throws before any DataCall callback fires.
        return NetworkManager.instance()
                .create(IRequest.class)
                .sendenterpriceinvitedelete((RequestBody) args[0]);
    }
}
