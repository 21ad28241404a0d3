/*
 * Supplies the Observable for this BasePresenter subclass by sending the caller's first argument
 * as a RequestBody through IRequest.sendmaterialorderrefuse.
 */
package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class MaterialorderrefusePresenter extends BasePresenter {
    public MaterialorderrefusePresenter(DataCall dataCall) {
        super(dataCall);
    }

    /**
     * Calls NetworkManager.instance().create on every invocation, and an empty args array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Observable observable(Object... args) {
        // Sends args[0] through IRequest.sendmaterialorderrefuse; it must be a RequestBody.
        return NetworkManager.instance()
                .create(IRequest.class)
                .sendmaterialorderrefuse((RequestBody) args[0]);
    }
}
