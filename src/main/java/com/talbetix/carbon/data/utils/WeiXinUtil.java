/*
 * Wraps the WeChat open SDK for three jobs: checking that the client is installed, launching an
 * app payment from a server-supplied WxPayBean, and sending image, web-page or mini-program
 * messages to a chat session. Each entry point builds its own IWXAPI and registers an app id
 * before use. Payment takes that id from the pay data; the other calls take it from UserTask.
 * Shares that need a downloaded thumbnail run on a new thread and only print any failure, so
 * callers get no result either way. Thumbnails become bytes through either Bitmap2Bytes or
 * bmpToByteArray.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.WxPayBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Holds only static helpers; the private constructor prevents instances.
 */
public class WeiXinUtil {
    private WeiXinUtil() {
    }

    /**
     * Returns true only when a non-null context yields an API and the client reports itself
     * installed; a null context gives false because reg then returns null.
     */
    public static boolean success(Context context) {
        IWXAPI wxapi = reg(context);
        if (wxapi != null && wxapi.isWXAppInstalled()) {
            return true;
        } else {
            return false;
        }
    }

    public static IWXAPI reg(Context context) {
        //注册api
        IWXAPI wxapi = null;
        if (context != null) {
            // The third argument turns on signature checking, and the app id is read from UserTask
            // on every call.
            wxapi = WXAPIFactory.createWXAPI(context, UserTask.getInstance().WXAppid(), true);
            wxapi.registerApp(UserTask.getInstance().WXAppid());
        }
        return wxapi;
    }

    public static void getWxPay(WxPayBean wxPayBean) {
        IWXAPI api;
        // The API is built and registered with the app id carried in the pay data, not the one
        // from UserTask.
        api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), wxPayBean.getPay_data().getAppid(), true);
        // Installation is checked before registerApp, so nothing is registered when the client is
        // missing.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
            return;
        }
        api.registerApp(wxPayBean.getPay_data().getAppid());
        // Every PayReq field is copied unchanged from the pay data; a null getPay_data result
        // throws before any request is built.
        PayReq request = new PayReq();
        request.appId = wxPayBean.getPay_data().getAppid();
        request.partnerId = wxPayBean.getPay_data().getPartnerid();
        request.prepayId = wxPayBean.getPay_data().getPrepayid();
        request.nonceStr = wxPayBean.getPay_data().getNoncestr();
        request.timeStamp = wxPayBean.getPay_data().getTimestamp();
        request.packageValue = wxPayBean.getPay_data().getPackageX();
        request.sign = wxPayBean.getPay_data().getSign();
        ToastUtil.show("正在跳转微信支付...");
        api.sendReq(request);
    }

    //分享图片
    public static void setShare(Activity context, Bitmap bitmap) {
        // Unlike the other shares, this one does not check that the client is installed and runs
        // on the calling thread, since the bitmap is already in memory.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, UserTask.getInstance().WXAppid());
        wxapi.registerApp(UserTask.getInstance().WXAppid());
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The caller's bitmap is recycled once the 150x150 copy exists, so the caller must not
        // draw or reuse it after this call.
        bitmap.recycle();
        wxMediaMessage.thumbData = bmpToByteArray(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = wxMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    //分享文章
    public static void setShare(Activity context, String thumbUrl, String title, String url, String description) {
        //实例化微信API，默认使用SDK只需要使用WXAPIFactory类，
        // 用WXAPIFactory工厂类获取IWXAIP的类实例。
        IWXAPI mApi = WXAPIFactory.createWXAPI(context, UserTask.getInstance().WXAppid());
        mApi.registerApp(UserTask.getInstance().WXAppid());
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.show("您还没有安装微信");
            return;
        }
        // Fetching the thumbnail is network I/O, which Android forbids on the main thread, so the
        // message is built on a new thread. Any exception is printed and the share is silently
        // dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = Utils.getGlideImage(url);
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // A non-empty thumbnail URL is downloaded and decoded from the stream; an
                    // empty or null one falls back to the bundled logo.
                    if(!TextUtils.isEmpty(thumbUrl)){
                        URL pictureUrl = new URL(Utils.getGlideImage(thumbUrl));
                        Bitmap pic;
                        try (InputStream in = pictureUrl.openStream()) {
                            pic = BitmapFactory.decodeStream(in);
                        }
                        // If decoding fails, decodeStream returns null and this scale call throws,
                        // which the outer catch absorbs. Otherwise the original is recycled right
                        // after the fixed 150x150 copy is made.
                        Bitmap thumbBitmap = Bitmap.createScaledBitmap(pic, 150, 150, true);
                        pic.recycle();
                        msg.thumbData = Bitmap2Bytes(thumbBitmap);
                    }else{
                        Bitmap pic=BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
                        Bitmap thumbBitmap = Bitmap.createScaledBitmap(pic, 150, 150, true);
                        pic.recycle();
                        msg.thumbData = WeiXinUtil.bmpToByteArray(thumbBitmap, true);
                    }
                    msg.title = title;
                    msg.description = description;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction =  "webpage";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //Bitmap转为Byte
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Starts from a PNG. While the output is over 128 bytes, it is re-encoded as JPEG at
        // quality 100, 90 and so on down to 20. Once options reaches 10 the loop quits, so an
        // image that is still large after every pass comes back as the quality 20 JPEG after nine
        // JPEG encodes.
        int options = 100;
        while (baos.toByteArray().length > 128) {
            if (options == 10) {
                break;
            }
            baos.reset();//重置baos即清空
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    //分享小程序
    public static void setShare(Activity context, String jointId, String title, String thumbUrl) {
        //实例化微信API，默认使用SDK只需要使用WXAPIFactory类，
        // 用WXAPIFactory工厂类获取IWXAIP的类实例。
        IWXAPI mApi = WXAPIFactory.createWXAPI(context, UserTask.getInstance().WXAppid());
        mApi.registerApp(UserTask.getInstance().WXAppid());
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.show("您还没有安装微信");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                    //低版本微信打不开这个字段对应的网页时，会使用这个url打开网页
                    miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
                    // The same jointId is used both as the fallback web URL and as the
                    // mini-program page path.
                    miniProgramObject.webpageUrl = jointId;
                    //小程序的原始id
                    miniProgramObject.userName = "YOUR_MINIPROGRAM_ID";
                    //小程序的页面路径
                    miniProgramObject.path = jointId;
                    // The title is used for both the message title and its description.
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                    //标题
                    msg.title = title;
                    //简介
                    msg.description = title;
                    if(!TextUtils.isEmpty(thumbUrl)){
                        // The URL passes through Utils.getStringListone and then
                        // Utils.getGlideImage. Unlike the article share, the picture is not scaled
                        // first; Bitmap2Bytes compresses it whole.
                        URL pictureUrl = new URL(Utils.getGlideImage(Utils.getStringListone(thumbUrl)));
                        Bitmap pic;
                        try (InputStream in = pictureUrl.openStream()) {
                            pic = BitmapFactory.decodeStream(in);
                        }
                        //自定义缩略图路径
                        msg.thumbData = Bitmap2Bytes(pic);
                    }else{
                        // The default picture depends on an exact match against one fixed title
                        // string, and any other title gets the logo. A null title throws here and
                        // is caught below.
                        Bitmap pic=BitmapFactory.decodeResource(context.getResources(), title.equals("我分享了我的减碳乐园，快来看看吧！") ? R.mipmap.icon_leyuan_share_image :R.mipmap.icon_logo);
                        msg.thumbData = WeiXinUtil.Bitmap2Bytes(pic);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction =  "webpage";
                    req.message = msg;
                    //微信聊天场景
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * PNG is lossless, so the quality value has no effect and the output size is not limited.
     * Recycling happens only after compress, because compressing needs the pixels. Closing a
     * ByteArrayOutputStream has no effect.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
