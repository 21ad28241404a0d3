/*
 * Receives WeChat's payment result. onCreate hands the incoming intent to the SDK and finishes at
 * once, and a payment response is posted as "wxpay" with "success" or "fail".
 */
package com.talbetix.carbon.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.utils.WeiXinUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback for payment: posts the "wxpay" event, "success" or "fail", that the paying
 * screens handle.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiXinUtil.reg(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Non-payment responses are ignored, so only payments produce a "wxpay" event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, such as a user cancel, is reported as "fail".
            EventBus.getDefault().post(new EventJsonBean("wxpay",
                    resp.errCode == BaseResp.ErrCode.ERR_OK ? "success" : "fail"));
        }
    }
}
