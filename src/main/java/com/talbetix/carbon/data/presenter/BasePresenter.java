/*
 * Runs one network call at a time for each subclass. reqeust asks the subclass's observable for
 * the call, passes it through ResponseTransformer.handleResult, subscribes on the io scheduler and
 * delivers on the Android main thread, then reports to the DataCall. The running flag blocks
 * overlapping calls until a value or error arrives, and unBind drops the callback so later results
 * are ignored.
 */
package com.talbetix.carbon.data.presenter;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.CustomException;
import com.talbetix.carbon.core.exception.ResponseTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter {
    private boolean running;
    private DataCall dataCall;
    public BasePresenter(DataCall dataCall) {
        this.dataCall = dataCall;
    }

    /**
     * While a call is in flight, a repeat call returns at once and its args are dropped, not
     * queued, so the caller gets no callback for it.
     */
    public void reqeust(Object... args) {
        if (running) {
            return;
        }
        running = true;
        observable(args)
                .compose(ResponseTransformer.handleResult())
                .compose(new ObservableTransformer() {
                    @Override
                    public ObservableSource apply(Observable upstream) {
                        return upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        running = false;
                        // The callback is cleared by unBind()
                        if (dataCall != null) {
                            dataCall.success(o);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // running is cleared before the null check, so the presenter accepts new
                        // requests again even after unBind.
                        running = false;
                        if (dataCall != null) {
                            // Raw errors are mapped by CustomException.handleException so fail
                            // always receives that mapped form.
                            dataCall.fail(CustomException.handleException(e));
                        }
                    }
                });
    }

    protected abstract Observable observable(Object... args);

    public boolean isRunning() {
        return running;
    }

    public void unBind() {
        dataCall = null;
    }

}
