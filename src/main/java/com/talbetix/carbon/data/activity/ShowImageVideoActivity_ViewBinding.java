/*
 * Binds the views of ShowImageVideoActivity through ButterKnife. The constructor finds each view
 * by id in a source view, stores it in the activity's matching field and sends clicks on
 * con_layout to the activity's onViewClicked. unbind reverses all of this. A binding must be
 * constructed before unbind is called, and unbind may run only once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.ImageViewPager;

public class ShowImageVideoActivity_ViewBinding implements Unbinder{
    /**
     * Held only so unbind can clear the activity's fields. unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private ShowImageVideoActivity target;

    /**
     * Kept apart from the activity's field so unbind can still remove the click listener after it
     * has nulled the activity's reference.
     */
    private View conLayoutView;

    public ShowImageVideoActivity_ViewBinding(ShowImageVideoActivity target){
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ShowImageVideoActivity_ViewBinding(final ShowImageVideoActivity target, View source){
        this.target = target;

        target.vpImg = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'vpImg'", ImageViewPager.class);
        target.txtPage = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txtPage'", TextView.class);
        target.conImage = Utils.findRequiredViewAsType(source, R.id.con_image, "field 'conImage'", ConstraintLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        // One lookup serves both the field and the click handler. The message names both, so a
        // missing view reports each use.
        View view = Utils.findRequiredView(source, R.id.con_layout, "field 'conLayout' and method 'onViewClicked'");
        target.conLayout = Utils.castView(view, R.id.con_layout, "field 'conLayout'", ConstraintLayout.class);
        conLayoutView = view;

        // The debouncing listener suppresses clicks repeated in quick succession before it calls
        // the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShowImageVideoActivity view = this.target;
        if (view == null) {
            // A second unbind finds target already null and fails here instead of touching the
            // views again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            view.vpImg = null;
            view.txtPage = null;
            view.conImage = null;
            view.videoView = null;
            view.videoImage = null;
            view.rlVideo = null;
            view.conLayout = null;

            this.conLayoutView.setOnClickListener(null);
            this.conLayoutView = null;
        }
    }
}
