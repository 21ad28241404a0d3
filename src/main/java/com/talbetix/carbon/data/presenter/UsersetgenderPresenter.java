package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UsersetgenderPresenter extends BasePresenter {
    public UsersetgenderPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Sends args[0] through IRequest.sendusersetgender; it must be a RequestBody, else reqeust
        // throws before any DataCall callback fires.
        return NetworkManager.instance()
                .create(IRequest.class)
                .sendusersetgender((RequestBody) args[0]);
    }
}
