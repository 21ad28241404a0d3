package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ContactsetremarkPresenter extends BasePresenter {
    public ContactsetremarkPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Sends args[0] through IRequest.sendcontactsetremark; it must be a RequestBody, else
        // reqeust throws before any DataCall callback fires.
        return NetworkManager.instance()
                .create(IRequest.class)
                .sendcontactsetremark((RequestBody) args[0]);
    }
}
