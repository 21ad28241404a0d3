/*
 * A dialog that shows the user's head image and lets them pick one of two gender options, then
 * reports the choice as a string. The gender field starts at 0 for no choice. Tapping mMan sets 1
 * and tapping mGiry sets 2, and each tap calls setbg to restyle both options. The confirm button
 * refuses 0 with a toast; otherwise it passes the number, for example "2", to the callback.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.UserBean;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.CircleImageView;

// 设置性别
public class UserGenderDialog extends Dialog {

    private OnButtonClick mOnButtonClick;
    private UserBean user;
    private Activity mActivity;

    private TextView mMan, mGiry, mSure;
    /**
     * 0 means nothing is picked yet. The field is not prefilled from the user bean, so each dialog
     * starts unselected.
     */
    private int gender = 0;

    public UserGenderDialog(@NonNull Activity context, UserBean user, OnButtonClick mOnButtonClick) {
        super(context, R.style.MyDialog);
        this.mActivity = context;
        this.user = user;
        this.mOnButtonClick = mOnButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gender_pop);
        CircleImageView head = findViewById(R.id.head);
        mMan = findViewById(R.id.click_gender_man);
        mGiry = findViewById(R.id.click_gender_giry);
        mSure = findViewById(R.id.click_sure);

        // Without a user, the head view keeps its layout image. Otherwise Glide shows icon_logo
        // until the resolved URL loads, and caches the result on disk.
        if (user != null) {
            String strImage = user.getHead();
            String url = Utils.getGlideImage(strImage);
            Glide.with(mActivity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(head);
        }

        mMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = 1;
                setbg(gender);
            }
        });
        mGiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = 2;
                setbg(gender);
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gender == 0) {
                    ToastUtil.show("请先选择性别");
                    return;
                }
                // The dialog closes only when a callback is set; with none, confirm leaves it
                // open.
                if (mOnButtonClick != null) {
                    mOnButtonClick.onButton(gender + "");
                    dismiss();
                }
            }
        });
    }

    /**
     * Restyles both options from one value so that only one looks selected. With gender 1, mMan
     * gets the filled icon, gender_bg_10 and txt0, while mGiry gets the _no icon, gender_bg30_10
     * and txt050. The confirm button switches to theme_bg_20 on the first pick and stays that way.
     */
    private void setbg(int gender) {
        Drawable man = Utils.getTextImage(mActivity, gender == 1 ? R.mipmap.icon_gender_man : R.mipmap.icon_gender_man_no);
        Drawable giry = Utils.getTextImage(mActivity, gender == 2 ? R.mipmap.icon_gender_giry : R.mipmap.icon_gender_giry_no);
        mMan.setCompoundDrawables(man, null, null, null);
        mGiry.setCompoundDrawables(giry, null, null, null);

        mMan.setBackgroundResource(gender == 1 ? R.drawable.gender_bg_10 : R.drawable.gender_bg30_10);
        mGiry.setBackgroundResource(gender == 2 ? R.drawable.gender_bg_10 : R.drawable.gender_bg30_10);

        mMan.setTextColor(mActivity.getResources().getColor(gender == 1 ? R.color.txt0 : R.color.txt050));
        mGiry.setTextColor(mActivity.getResources().getColor(gender == 2 ? R.color.txt0 : R.color.txt050));

        mSure.setBackgroundResource(R.drawable.theme_bg_20);
    }
}
