/*
 * Binds MassageFragment's view fields and click handlers to a layout, and later releases them. The
 * constructor looks up each required view by id and assigns it to the fragment. It wires the four
 * clickable views to onViewClicked through debouncing listeners and keeps those views so unbind
 * can detach them. unbind works once: it nulls the fragment's fields and the listeners, and a
 * second call throws.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class MassageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MassageFragment target;

    private View linLoginHintView;

    private View txtUnreadView;

    private View clickContactView;

    private View clickOpenView;

    public MassageFragment_ViewBinding(final MassageFragment target, View source) {
        this.target = target;

        View view;
        // A lookup fails with an exception naming the field when the view is missing or is of
        // another type.
        target.conversationList = Utils.findRequiredViewAsType(source, R.id.conversation_list, "field 'conversationList'", RecyclerView.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
        target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
        target.hintTitle = Utils.findRequiredViewAsType(source, R.id.hint_title, "field 'hintTitle'", TextView.class);
        target.linLoginHint = Utils.findRequiredViewAsType(source, R.id.lin_login_hint, "field 'linLoginHint'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // con_room is both a field and a click target, so it is found as a plain View first and
        // then cast.
        view = Utils.findRequiredView(source, R.id.con_room, "field 'conRoom' and method 'onViewClicked'");
        target.conRoom = Utils.castView(view, R.id.con_room, "field 'conRoom'", ConstraintLayout.class);
        // linLoginHintView holds the con_room view, and txtUnreadView below holds the click_login
        // view; unbind detaches listeners through these fields.
        linLoginHintView = view;
        // The debouncing listener drops a click that arrives before the previous one's handling is
        // reset, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtUnread = Utils.findRequiredViewAsType(source, R.id.txt_unread, "field 'txtUnread'", TextView.class);
        view = Utils.findRequiredView(source, R.id.click_login, "method 'onViewClicked'");
        txtUnreadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_contact, "method 'onViewClicked'");
        clickContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_open, "method 'onViewClicked'");
        clickOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MassageFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationList = null;
        target.refreshlayout = null;
        target.txtNodata = null;
        target.hintTitle = null;
        target.linLoginHint = null;
        target.name = null;
        target.conRoom = null;
        target.txtUnread = null;

        // The listeners are removed so the views no longer hold the fragment through the anonymous
        // listener classes.
        linLoginHintView.setOnClickListener(null);
        linLoginHintView = null;
        txtUnreadView.setOnClickListener(null);
        txtUnreadView = null;
        clickContactView.setOnClickListener(null);
        clickContactView = null;
        clickOpenView.setOnClickListener(null);
        clickOpenView = null;
    }
}
