/*
 * A composite avatar view: it inflates a layout holding a circular image and a small badge, and
 * loads the picture with Glide. Taps on the layout's container go to one registered listener.
 * setIcon drives the badge, setAvatarRadiu sets the image shape, and setAvatar can be called again
 * to reload the picture.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.utils.Utils;

public class AvatarView extends RelativeLayout implements View.OnClickListener {
    private CircleImageView mAvatat;
    private TextView mIcon;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly to it; the
        // three ids must exist in avatar_layout, or the lookups return null.
        View rootView = inflate(context, R.layout.avatar_layout, this);
        mAvatat = rootView.findViewById(R.id.avatar);
        mIcon = rootView.findViewById(R.id.avatar_icon);
        ConstraintLayout view = rootView.findViewById(R.id.con_view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the container's clicks arrive here, and nothing happens until a listener is set.
        switch (v.getId()) {
            case R.id.con_view:
                if (mOnclickChangeListener != null) {
                    mOnclickChangeListener.onAvatarClick();
                }
                break;
        }
    }

    /**
     * 设置头像
     *
     * @param path
     */
    public void setAvatar(String path) {
        // Glide is bound to the application context, so the load is not tied to the hosting
        // screen's lifecycle; the logo shows while the image loads.
        Glide.with(MyApplication.getInstance()).load(Utils.getGlideImage(path)).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                centerCrop().placeholder(R.mipmap.icon_logo).into(mAvatat);
    }

    /**
     * 0、不显示，1：企业；2：vip
     *
     * @param source
     */
    public void setIcon(int source) {
        // Visibility and background are set separately. 0 hides the badge, and 1 and 2 pick their
        // icons. Any other value, such as 3 or -1, shows the badge with the no-enterprise icon,
        // and 0 also sets that icon while hidden.
        if (source == 0) {
            mIcon.setVisibility(GONE);
        } else {
            mIcon.setVisibility(VISIBLE);
        }
        if (source == 1) {
            mIcon.setBackgroundResource(R.mipmap.icon_enterprice_icon);
        } else if (source == 2) {
            mIcon.setBackgroundResource(R.mipmap.icon_vip_icon);
        } else {
            mIcon.setBackgroundResource(R.mipmap.icon_noenterprice_icon);
        }

    }

    /**
     * Passes mode 1 and the given radius to CircleImageView; the overload without arguments
     * switches to mode 2 instead.
     */
    public void setAvatarRadiu(int radiu) {
        mAvatat.setShape(1, radiu);
    }

    public void setAvatarRadiu() {
        mAvatat.setShapeMode(2);
    }

    /**
     * A single listener slot: setting a new listener replaces the old one, and null stops click
     * forwarding.
     */
    OnclickChangeListener mOnclickChangeListener;

    public void setOnclickChangeListener(OnclickChangeListener mOnclickChangeListener) {
        this.mOnclickChangeListener = mOnclickChangeListener;
    }

    public interface OnclickChangeListener {
        void onAvatarClick();
    }
}
