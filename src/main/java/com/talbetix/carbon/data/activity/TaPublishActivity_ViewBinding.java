/*
 * Binds TaPublishActivity's views through ButterKnife and sends clicks on its five buttons to the
 * activity's onViewClicked. It passes the clicked view so the activity can switch on its id. The
 * constructor finds each required view in the source tree and stores it in the matching activity
 * field. It also keeps the clickable views so unbind can detach their listeners. unbind clears
 * every field and listener and may be called only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaPublishActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. Clearing it is the marker that stops a second
     * unbind.
     */
    private TaPublishActivity target;

    /**
     * The clickable views are held here as well as in the activity, so their listeners can still
     * be removed after the activity's fields are nulled.
     */
    private View clickCancelView;
    private View clickListTypeView;
    private View clickLookView;
    private View clickNewsView;
    private View clickPriceView;

    public TaPublishActivity_ViewBinding(TaPublishActivity target){
        // Looks views up from the window's decor view, so the activity must have set its layout
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public TaPublishActivity_ViewBinding(final TaPublishActivity target, View source){
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // findRequiredView throws when the id is absent. The message names both the field and the
        // click method that depend on it.
        View view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
        target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
        clickCancelView = view;

        // Each button gets its own debouncing listener, but all five call the same onViewClicked
        // with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same local variable is reused for each button. Its value is copied to that button's
        // own field before it is overwritten.
        view = Utils.findRequiredView(source, R.id.click_list_type, "field 'clickListType' and method 'onViewClicked'");
        target.clickListType = Utils.castView(view, R.id.click_list_type, "field 'clickListType'", TextView.class);
        clickListTypeView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_look, "field 'clickLook' and method 'onViewClicked'");
        target.clickLook = Utils.castView(view, R.id.click_look, "field 'clickLook'", TextView.class);
        clickLookView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_news, "field 'clickNews' and method 'onViewClicked'");
        target.clickNews = Utils.castView(view, R.id.click_news, "field 'clickNews'", TextView.class);
        clickNewsView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_price, "field 'clickPrice' and method 'onViewClicked'");
        target.clickPrice = Utils.castView(view, R.id.click_price, "field 'clickPrice'", TextView.class);
        clickPriceView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in a single step.
        target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
        target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TaPublishActivity view = this.target;
        if (view == null) {
            // Calling unbind a second time throws here instead of touching fields that are already
            // cleared.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            view.txtTitle = null;
            view.clickCancel = null;
            view.clickListType = null;
            view.clickLook = null;
            view.clickNews = null;
            view.clickPrice = null;
            view.recyList = null;
            view.footerHintText = null;
            view.refreshlayout = null;

            // The anonymous listeners capture target, so removing them stops the held views from
            // keeping a reference to the activity.
            this.clickCancelView.setOnClickListener(null);
            this.clickCancelView = null;

            this.clickListTypeView.setOnClickListener(null);
            this.clickListTypeView = null;

            this.clickLookView.setOnClickListener(null);
            this.clickLookView = null;

            this.clickNewsView.setOnClickListener(null);
            this.clickNewsView = null;

            this.clickPriceView.setOnClickListener(null);
            this.clickPriceView = null;
        }
    }
}
