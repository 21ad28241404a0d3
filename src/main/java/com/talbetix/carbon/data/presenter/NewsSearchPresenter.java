/*
 * Hands BasePresenter the Observable that IRequest.sendnewssearch returns, called on a proxy built
 * by NetworkManager's shared instance.
 */
package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class NewsSearchPresenter extends BasePresenter {
    public NewsSearchPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        // Throws if objects is empty or objects[0] is not a RequestBody; any further elements are
        // ignored.
        return NetworkManager.instance().create(IRequest.class).sendnewssearch((RequestBody) objects[0]);
    }
}
