package com.talbetix.carbon.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.NotificationBean;
import com.talbetix.carbon.data.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The app's push receiver: an arrived notification is posted as "notification_" + its type for the
 * tabs' badges; a tapped one opens its screen.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        if (!TextUtils.isEmpty(message.notificationExtras)) {
            NotificationBean bean = new Gson().fromJson(message.notificationExtras, NotificationBean.class);
            EventBus.getDefault().post(new EventJsonBean("notification_" + bean.getType(), message.notificationExtras));
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        ActivityUtils.setNotificationActivity(context, message);
    }
}
