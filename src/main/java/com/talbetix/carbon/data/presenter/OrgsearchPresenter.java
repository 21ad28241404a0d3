/*
 * Hands BasePresenter the Observable from IRequest.sendsearchorg on a NetworkManager-built proxy;
 * the DataCall only goes to the base constructor.
 */
package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class OrgsearchPresenter extends BasePresenter {
    public OrgsearchPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        // Only the first argument is sent; it must be a RequestBody, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return NetworkManager.instance().create(IRequest.class).sendsearchorg((RequestBody) objects[0]);
    }
}
