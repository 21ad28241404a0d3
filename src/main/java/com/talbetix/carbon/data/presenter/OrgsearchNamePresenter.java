/*
 * Hands BasePresenter the Observable from IRequest.sendsearchnameorg, called on a proxy that
 * NetworkManager creates; the DataCall only passes through to the base constructor.
 */
package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class OrgsearchNamePresenter extends BasePresenter {
    public OrgsearchNamePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        // objects[0] is cast to RequestBody, so an empty array or another type throws here; other
        // arguments go unused.
        return NetworkManager.instance().create(IRequest.class).sendsearchnameorg((RequestBody) objects[0]);
    }
}
