/*
 * Wires the activity's views into its fields by id and routes clicks on the cancel, org, licence
 * image and commit views to onViewClicked. Each of those four views is kept so unbind can detach
 * its listener, then every field is cleared.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class EnterpriceCreatActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind detects this and throws.
     */
    private EnterpriceCreatActivity target;

    /**
     * Holds the click_cancel view so unbind can remove its listener.
     */
    private View txtTitleView;

    /**
     * Holds the click_org view so unbind can remove its listener.
     */
    private View edPhoneView;

    /**
     * Holds the zhizhao view so unbind can remove its listener.
     */
    private View imageListView;

    /**
     * Holds the click_commit view so unbind can remove its listener.
     */
    private View edBrefView;

    public EnterpriceCreatActivity_ViewBinding(EnterpriceCreatActivity target) {
        // Uses the window decor view as the search root, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriceCreatActivity_ViewBinding(final EnterpriceCreatActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has a different type; the description names the
        // field in the message.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
        target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
        txtTitleView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before passing the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.conTop = Utils.findRequiredViewAsType(source, R.id.con_top, "field 'conTop'", ConstraintLayout.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.edWebsite = Utils.findRequiredViewAsType(source, R.id.ed_website, "field 'edWebsite'", EditText.class);
        view = Utils.findRequiredView(source, R.id.click_org, "field 'clickOrg' and method 'onViewClicked'");
        target.clickOrg = Utils.castView(view, R.id.click_org, "field 'clickOrg'", TextView.class);
        edPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.zhizhao, "field 'zhizhao' and method 'onViewClicked'");
        target.zhizhao = Utils.castView(view, R.id.zhizhao, "field 'zhizhao'", ImageView.class);
        imageListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edBref = Utils.findRequiredViewAsType(source, R.id.ed_bref, "field 'edBref'", EditText.class);
        view = Utils.findRequiredView(source, R.id.click_commit, "field 'clickCommit' and method 'onViewClicked'");
        target.clickCommit = Utils.castView(view, R.id.click_commit, "field 'clickCommit'", TextView.class);
        edBrefView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Binds the review labels and the location and email inputs used by initData and
        // enterpriceset.
        target.txtReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'txtReview'", TextView.class);
        target.txtReviewResult = Utils.findRequiredViewAsType(source, R.id.txt_reviewResult, "field 'txtReviewResult'", TextView.class);
        target.edLocation = Utils.findRequiredViewAsType(source, R.id.ed_location, "field 'edLocation'", EditText.class);
        target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    }

    @Override
    public void unbind() {
        EnterpriceCreatActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field, so the activity must not use its views after this point.
        target.txtTitle = null;
        target.clickCancel = null;
        target.tvRight = null;
        target.conTop = null;
        target.edName = null;
        target.edPhone = null;
        target.edWebsite = null;
        target.clickOrg = null;
        target.imageList = null;
        target.zhizhao = null;
        target.edBref = null;
        target.clickCommit = null;
        target.txtReview = null;
        target.txtReviewResult = null;
        target.edLocation = null;
        target.edEmail = null;

        // Detaches the four click listeners so these views no longer call into the released
        // activity.
        txtTitleView.setOnClickListener(null);
        txtTitleView = null;
        edPhoneView.setOnClickListener(null);
        edPhoneView = null;
        imageListView.setOnClickListener(null);
        imageListView = null;
        edBrefView.setOnClickListener(null);
        edBrefView = null;
    }
}
