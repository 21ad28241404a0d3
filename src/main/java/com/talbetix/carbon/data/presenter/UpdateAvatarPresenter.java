package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UpdateAvatarPresenter extends BasePresenter {
    public UpdateAvatarPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Sends args[0] to args[3] through IRequest.senduploadavatar as _uid (an int), _key, hash
        // and the RequestBody; a missing or mistyped argument makes reqeust throw before any
        // DataCall callback fires.
        return NetworkManager.instance()
                .create(IRequest.class)
                .senduploadavatar((int) args[0], (String) args[1], (String) args[2],
                        (RequestBody) args[3]);
    }
}
