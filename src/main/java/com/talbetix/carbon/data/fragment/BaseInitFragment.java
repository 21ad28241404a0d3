/*
 * A base fragment that runs a fixed setup order for subclasses and forwards dialog and loading
 * calls to its host activity. onCreateView inflates getLayoutId() and calls initArgument.
 * onViewCreated calls initView, binds ButterKnife fields, then calls initViewModel and
 * initListener. onActivityCreated calls initData, and onDestroyView releases the binding. The host
 * is kept in mContext from onAttach, and the loading helpers use it.
 */
package com.talbetix.carbon.data.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.inter.DialogCallBack;

public abstract class BaseInitFragment extends Fragment {

    private Unbinder unbinder;
    public BaseInitActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires each host to be a BaseInitActivity; any other activity throws
        // ClassCastException here.
        mContext = (BaseInitActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initArgument();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before ButterKnife.bind, so fields annotated for binding are still null
        // inside it. Use them in initViewModel or initListener instead.
        initView(savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViewModel();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    //获取布局文件
    protected abstract int getLayoutId();

    //获取参数
    protected void initArgument() {

    }

    //初始化View
    protected void initView(Bundle savedInstanceState) {
        Log.e("TAG", "fragment = " + getClass().getSimpleName());
    }

    //初始化ViewModel
    protected void initViewModel() {
    }

    //初始化监听器
    protected void initListener() {
    }

    //初始化数据
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields so they stop referring to the destroyed view.
        unbinder.unbind();
    }

    /**
     * Hides the keyboard using the decor view's window token, so it works whichever view in the
     * activity has focus.
     */
    public static void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Each showDialog overload turns resource ids into text and ends in the String, String
     * version. When no title is given, it uses dialog_default_title.
     */
    public void showDialog(int message, DialogCallBack callBack) {
        this.showDialog(getResources().getString(R.string.dialog_default_title), getResources().getString(message), callBack);
    }

    public void showDialog(String message, DialogCallBack callBack) {
        this.showDialog(getResources().getString(R.string.dialog_default_title), message, callBack);
    }

    public void showDialog(int title, int message, DialogCallBack callBack) {
        this.showDialog(getResources().getString(title), getResources().getString(message), callBack);
    }

    /**
     * The positive button calls the callback if one is set. The negative button has no listener
     * and only closes the dialog.
     */
    public void showDialog(String title, String message, DialogCallBack callBack) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Loading calls do nothing while mContext is null, which is before onAttach.
     */
    public void showLoading() {
        if (mContext != null) {
            mContext.showLoading();
        }
    }

    public void showLoading(String tip) {
        if (mContext != null) {
            mContext.showLoading(tip);
        }

    }

    public void dismissLoading() {
        if (mContext != null) {
            mContext.dismissLoading();
        }
    }

    /**
     * Searches the fragment's own view, so it only works between onCreateView and onDestroyView,
     * while getView() is not null.
     */
    protected <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }
}
