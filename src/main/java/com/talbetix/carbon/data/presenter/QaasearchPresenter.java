package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class QaasearchPresenter extends BasePresenter {
    public QaasearchPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        // Expects a RequestBody at index 0; a wrong type fails at the cast before sendqaasearch is
        // reached.
        return NetworkManager.instance().create(IRequest.class).sendqaasearch((RequestBody) objects[0]);
    }
}
