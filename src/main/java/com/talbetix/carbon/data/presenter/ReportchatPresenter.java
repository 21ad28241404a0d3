package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.IRequest;
import com.talbetix.carbon.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ReportchatPresenter extends BasePresenter {
    public ReportchatPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        // The cast runs before sendReportuser is called, so a non-RequestBody first argument fails
        // here with ClassCastException.
        return NetworkManager.instance().create(IRequest.class).sendReportuser((RequestBody) objects[0]);
    }
}
