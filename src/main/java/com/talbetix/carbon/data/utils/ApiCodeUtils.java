/*
 * Maps numeric server result codes to user-facing messages and, for the timeout code -999, also
 * starts a re-login that refreshes the stored session. getCode saves the given Activity in a
 * static field that the nested logindid callback reads when the re-login answers, so the callback
 * works with whichever Activity made the most recent getCode call. Codes with no listed message
 * come back as the number's own text, while a block of codes returns an empty string, so callers
 * must handle an empty result.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;

import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.LoginBean;
import com.talbetix.carbon.data.presenter.LogindidPresenter;

import java.util.HashMap;
import java.util.Map;

public class ApiCodeUtils {

    /**
     * Set on every getCode call and read later by logindid, so a newer getCode call replaces the
     * Activity the callback will use.
     */
    private static Activity mActivity;

    /**
     * The message is built in a local string that starts empty; most cases append to it and a few
     * assign it, which gives the same result because nothing is added before the switch.
     */
    public static String getCode(Activity mActivity, int code) {
        String message = "";
        ApiCodeUtils.mActivity = mActivity;
        // -1 is answered before the switch, so it never reaches default and never triggers the
        // re-login.
        if (code == -1) {
            return "请求体非JSON格式";
        }
        // Java matches case labels by value, not by position, so the default placed in the middle
        // still only catches codes that no other label lists.
        switch (code) {
            case -1026:
                message = "移动端未扫码";
                break;
            case -1027:
            // -1027 and -1021 share one message.
            case -1021:
                message = "用户不在聊天室内";
                break;
            case -1022:
                message = "聊天室不存在";
                break;
            case -1024:
                message = "不是群的创建者";
                break;
            case -1025:
                message = "UUID不存在或已过期";
                break;
            // Every code from -1124 through -1052 yields an empty string, not the number; e.g.
            // -1100 returns "" while an unlisted -1200 returns "-1200".
            case -1124:
            case -1123:
            case -1122:
            case -1121:
            case -1120:
            case -1119:
            case -1118:
            case -1117:
            case -1116:
            case -1115:
            case -1114:
            case -1113:
            case -1112:
            case -1111:
            case -1110:
            case -1109:
            case -1108:
            case -1107:
            case -1106:
            case -1105:
            case -1104:
            case -1103:
            case -1102:
            case -1101:
            case -1100:
            case -1099:
            case -1098:
            case -1097:
            case -1096:
            case -1095:
            case -1094:
            case -1093:
            case -1092:
            case -1091:
            case -1090:
            case -1089:
            case -1088:
            case -1087:
            case -1086:
            case -1085:
            case -1084:
            case -1083:
            case -1082:
            case -1081:
            case -1080:
            case -1079:
            case -1078:
            case -1077:
            case -1076:
            case -1075:
            case -1074:
            case -1073:
            case -1072:
            case -1071:
            case -1070:
            case -1069:
            case -1068:
            case -1067:
            case -1066:
            case -1065:
            case -1064:
            case -1063:
            case -1062:
            case -1061:
            case -1060:
            case -1059:
            case -1058:
            case -1057:
            case -1056:
            case -1055:
            case -1054:
            case -1053:
            case -1052:
                message += "";
                break;
            // Unlisted codes become their decimal text, e.g. 404 gives "404" and -2000 gives
            // "-2000".
            default:
                message += code;
                break;
            case -1028:
                message += "用户已经在聊天室内";
                break;
            case -1029:
                message += "微信账号已被使用";
                break;
            case -1002:
                message += "账号不存在";
                break;
            case -1003:
                message += "请求验证码间隔太短";
                break;
            case -1004:
                message += "今日请求次数已达上限";
                break;
            case -1005:
                message += "验证码错误";
                break;
            case -1006:
                message += "上传文件太大";
                break;
            case -1007:
                message += "上传文件失败";
                break;
            case -1008:
                message += "微信登录失败";
                break;
            // -1009 also yields an empty string.
            case -1009:
                message += "";
                break;
            case -1010:
                message += "手机号已绑定过其它账号";
                break;
            case -1011:
                message += "非管理员账号";
                break;
            case -1012:
                message += "编辑次数已用完，请升级为会员";
                break;
            case -1013:
                message += "创建支付订单失败";
                break;
            case -1014:
                message += "验签失败";
                break;
            case -1015:
                message += "解密错误";
                break;
            case -1016:
                message += "苹果支付验证失败";
                break;
            case -1017:
                message += "支付票据已使用过";
                break;
            case -1018:
                message += "资讯已购买过";
                break;
            case -1019:
                message += "资讯是免费的";
                break;
            case -1020:
                message += "没有权限开通聊天室";
                break;
            case -1023:
                message += "没有权限创建群";
                break;
            case -1041:
                message += "晚了一步，捐赠物已被领取";
                break;
            case -1042:
                message += "捐赠状态错误";
                break;
            case -1043:
                message += "未审核过，没有权限";
                break;
            case -1044:
                message += "本月已领过2次";
                break;
            case -1045:
                message += "购买的积分挡位不存在";
                break;
            case -1046:
                message += "该用户已加入企业";
                break;
            case -1047:
                message += "未被该企业邀请";
                break;
            case -1048:
                message += "未加入企业";
                break;
            case -1049:
                message += "不能离开自己创建的企业";
                break;
            case -1050:
                message += "不能直接兑换付费商品";
                break;
            case -1051:
                message += "免费物品不用下单";
                break;
            case -1031:
                message += "解析日期错误";
                break;
            case -1032:
                message += "解析均价错误";
                break;
            case -1033:
                message += "解析交易量错误";
                break;
            case -1034:
                message += "任务已领取";
                break;
            case -1035:
                message += "任务未完成";
                break;
            case -1036:
                message += "任务不存在";
                break;
            case -1037:
                message += "礼物不存在";
                break;
            case -1038:
                message += "礼物已赠送过";
                break;
            case -1039:
                message += "碳积分不足";
                break;
            case -1040:
                message += "低碳产品不存在";
                break;
            case -1000:
                message += "参数错误";
                break;
            case -1001:
                message += "账号已存在";
                break;
            case -1030:
                message += "解析Excel失败";
                break;
            // For a logged-in user this case also sends a re-login with the stored pid, type and
            // did values; it fires on each -999 result, so repeated timeouts each send a new
            // request.
            case -999:
                message = "服务器连接超时";
                if(PreferenceUtil.isLogin()){
                    Map<String, Object> map = new HashMap<>();
                    map.put("pid", PreferenceUtil.getValue("pid"));
                    map.put("type", PreferenceUtil.getValue("type"));
                    map.put("did", PreferenceUtil.getValue("did"));
                    // The map becomes the request body through UserTask.Body and is sent by
                    // LogindidPresenter, which reports back to a new logindid instance.
                    new LogindidPresenter(new logindid()).reqeust(UserTask.Body(map));
                }
                break;
        }

        return message;
    }

    /**
     * 更新deviceid
     */
    static class logindid implements DataCall<LoginBean> {
        /**
         * A non-zero reply code is turned into text through getCode and shown as a toast, leaving
         * the stored login as it was; a -999 reply goes through that same case and starts another
         * re-login. Code 0 saves the returned LoginBean through PreferenceUtil.putLogin, using the
         * Activity captured by the last getCode call.
         */
        @Override
        public void success(LoginBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(getCode(mActivity, data.getCode()));
                return;
            }
            PreferenceUtil.putLogin(mActivity, data);
        }

        /**
         * Failures are dropped, so the user sees only the timeout message from the original
         * getCode call.
         */
        @Override
        public void fail(ApiException e) {
        }
    }
}
