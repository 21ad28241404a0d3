/*
 * Shows a consent notice in which two fixed character ranges become links that open
 * WebviewActivity with "user" or "private", and reports the agree or decline choice to the caller
 * through OnButtonClick. The text, spans and button listeners are all built in onCreate, so they
 * take effect the first time the dialog is shown.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.WebviewActivity;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.utils.ActivityUtils;

public class AppPrivateDialog extends Dialog {
    public static final String TAG = "AppPrivateDialog";
    /**
     * Used to launch the web view screens and to read the link colour from resources.
     */
    private Activity mActivity;
    /**
     * May be null, in which case both buttons skip the callback.
     */
    private OnButtonClick mOnButtonClick;

    public AppPrivateDialog(Activity context, OnButtonClick onButtonClick) {
        super(context, R.style.MyDialog);
        mActivity = context;
        mOnButtonClick = onButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_appprivate);

        TextView txt_content = findViewById(R.id.txt_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("尊敬的用户：\n" +
                "衷心感谢您选用减碳通产品！\n" +
                "我们非常尊重并保护您的个人信息、隐私。为了更好的保障您的权利，在您使用我们的产品前，请您务必审慎阅读《用户协议》和《隐私政策》内所有条款；\n" +
                "尤其是：我们对您的个人信息（包括但不限于设备MAC地址、IMEI/Android ID等信息）的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；您点击“同意并继续”的行为代表您已阅读完毕并接受以上协议全部条款。\n" +
                "如您同意以上协议内容，请您点击“同意并继续”，开始使用我们的产品。");

        // The span offsets 71–77 here and 78–84 below are hard-coded positions in the text
        // appended above, with each end exclusive. Any edit to that text before or inside those
        // ranges changes which characters become links. The last argument passes 0 as the span
        // flags.
        builder.setSpan(new ClickableSpan() {
            //重写onClick，设置点击事件
            @Override
            public void onClick(View widget) {
                ActivityUtils.skipActivity(mActivity, WebviewActivity.class, 0,"user");
            }

            //更新画笔，比如颜色，下划线，style
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour and underline, and the next two lines then
                // override both.
                super.updateDrawState(ds);
                ds.setColor(mActivity.getResources().getColor(R.color.txtblue));//设置文字颜色
                ds.setUnderlineText(false);  //取消下划线，
            }
        }, 71, 77, 0);

        builder.setSpan(new ClickableSpan() {
            //重写onClick，设置点击事件
            @Override
            public void onClick(View widget) {
                ActivityUtils.skipActivity(mActivity, WebviewActivity.class, 0,"private");
            }

            //更新画笔，比如颜色，下划线，style
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mActivity.getResources().getColor(R.color.txtblue));//设置文字颜色
                ds.setUnderlineText(false);  //取消下划线，
            }
        }, 78, 84, 0);

        txt_content.setMovementMethod(LinkMovementMethod.getInstance());//给textview加上这个方法后所部分才会响应点击事件
        // The SPANNABLE buffer type keeps the text as a Spannable, so the ClickableSpans stay
        // attached and reachable by LinkMovementMethod.
        txt_content.setText(builder, TextView.BufferType.SPANNABLE);

        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The decline button only reports "不同意". Unlike the agree button it does not
                // dismiss, so closing the dialog here is left to the callback.
                if (mOnButtonClick != null) {
                    mOnButtonClick.onButton("不同意");
                }
            }
        });
        findViewById(R.id.click_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClick != null) {
                    mOnButtonClick.onButton("同意并继续");
                }
                // The dialog closes after the callback, and also when no callback was given.
                dismiss();
            }
        });

    }
}
