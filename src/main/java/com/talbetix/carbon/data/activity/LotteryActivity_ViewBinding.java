/*
 * Connects LotteryActivity's bound fields and its click handler to the views of its layout. The
 * constructor looks up each required view by id and casts it into the activity field. For the four
 * clickable views it also installs a debouncing listener that forwards to onViewClicked, and keeps
 * those views so unbind can detach them. unbind is meant to run once: it nulls the target fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.MarqueeRecyclerView;

public class LotteryActivity_ViewBinding implements Unbinder {
    private LotteryActivity target;

    private View clickCancelView;
    /**
     * The one-argument form searches the window's decor view, so the activity's content view must
     * already be set.
     */
    public LotteryActivity_ViewBinding(LotteryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
        this.target = target;
        View view;
        // The description string names the field and the method, so a lookup failure for this id
        // reports which binding needed it.
        view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
       target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
        // The view is kept in a field so unbind can remove its listener after the activity field
        // has been nulled.
        clickCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });//view绑定点击的方法
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
       target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });//view绑定点击的方法
       target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
       target.txtYuScore = Utils.findRequiredViewAsType(source, R.id.txt_yu_score, "field 'txtYuScore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.click_receive, "field 'clickReceive' and method 'onViewClicked'");
       target.clickReceive = Utils.castView(view, R.id.click_receive, "field 'clickReceive'", TextView.class);
        clickReceiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });//view绑定点击的方法
       target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", MarqueeRecyclerView.class);
       target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
       target.lotterList = Utils.findRequiredViewAsType(source, R.id.lotter_list, "field 'lotterList'", RecyclerView.class);
       target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        // This view has only a click binding and no field, so it is looked up but never cast.
        view = Utils.findRequiredView(source, R.id.click_lotter_more, "method 'onViewClicked'");
        clickLotterMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });//view绑定点击的方法
    }
    
    /*** view被调用后 将view的一些操作进行解绑**/
    @Override
    public void unbind() {
        // Reading the target into a local and then nulling this.target marks the binding as
        // cleared, so a repeat call reaches the exception.
        LotteryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.clickCancel = null;
        target.tvRight = null;
        target.txtScore = null;
        target.txtYuScore = null;
        target.clickReceive = null;
        target.recyList = null;
        target.txtNodata = null;
        target.lotterList = null;
        target.imageView = null;
        // The listeners are removed through the stored views because the activity's own fields
        // have already been set to null above.
        clickCancelView.setOnClickListener(null);
       clickCancelView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        clickReceiveView.setOnClickListener(null);
        clickReceiveView = null;
        clickLotterMoreView.setOnClickListener(null);
        clickLotterMoreView = null;
    }
    /**
     * Like clickCancelView, these hold the clickable views so unbind can detach their listeners.
     */
    private View tvRightView;
    private View clickReceiveView;
    private View clickLotterMoreView;
}
