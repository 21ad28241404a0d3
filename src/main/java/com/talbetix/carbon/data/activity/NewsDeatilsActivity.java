/*
 * Shows a news article in an embedded AgentWeb page and, for a paid article, stops scrolling at
 * its free share and offers a WeChat purchase. initData parses the article from the "content"
 * intent extra, works out whether it is already bought, loads the page and reports a click. The
 * pay button requests an order, which paycall keeps in mWxPayBean and passes to WeiXinUtil. The
 * WeChat result comes back as an EventBus "wxpay" event, which MessageText reports to the server.
 * Resultcall then unlocks the page. The ispay and mContentHeight fields are shared by these
 * callbacks and the scroll listener.
 */
package com.talbetix.carbon.data.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.NewsBeans;
import com.talbetix.carbon.data.bean.NewsPay;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.WxPayBean;
import com.talbetix.carbon.data.contact.ReportUserActivity;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.NewsclickPresenter;
import com.talbetix.carbon.data.presenter.NewsgetpurchasedPresenter;
import com.talbetix.carbon.data.presenter.NewspurchasePresenter;
import com.talbetix.carbon.data.presenter.NewspurchasefailPresenter;
import com.talbetix.carbon.data.presenter.NewspurchasesuccessPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.utils.WeiXinUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDeatilsActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    @BindView(R.id.fee_title)
    TextView feeTitle;
    @BindView(R.id.click_fee)
    TextView clickFee;
    @BindView(R.id.click_more)
    ImageView clickMore;

    private AgentWeb mAgentWeb;
    private NewsBeans mNewsbean;
    WxPayBean mWxPayBean;
    /**
     * Page content height, read one second after loading finishes; while it is 0 the scroll cap in
     * onScrollChange stays off.
     */
    private int mContentHeight=0;
    /**
     * True once this article is known to be bought; it is set from the stored purchase list, from
     * listcall, or after a confirmed payment, and it turns off the scroll cap.
     */
    private boolean ispay=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_deatils;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers only when not yet registered, because EventBus rejects registering the same
        // subscriber twice; MessageText needs this to receive payment results.
        super.initView(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        String content = getIntent().getStringExtra("content");
        mNewsbean = new Gson().fromJson(content, NewsBeans.class);
        txtTitle.setText(""+mNewsbean.getTitle());
        clickFee.setText("立即支付 ￥" + StringUtils.moneyyuan(""+mNewsbean.getFee()));
        // The more menu is hidden only when the article is paid and the current user is its
        // author; free articles, and paid ones viewed by anyone else, show it.
        clickMore.setVisibility(mNewsbean.getFee()==0||PreferenceUtil.getuid() != mNewsbean.getUid()?View.VISIBLE:View.GONE);
        // A paid article with no stored purchase list fetches the list from the server, and
        // listcall sets ispay when it arrives. Otherwise ispay comes from the stored list right
        // away. Free articles also take this branch, but the scroll cap ignores them anyway.
        if (mNewsbean.getFee()>0&&PreferenceUtil.getnewspay()==null){
            NewsgetpurchasedPresenter newsgetpurchasedPresenter=new NewsgetpurchasedPresenter(new listcall());
            newsgetpurchasedPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
        }else {
            ispay= PreferenceUtil.isnewspay(mNewsbean.getId());
        }
        // The page loads without waiting for listcall, so ispay can still be false during the
        // first scrolls.
        initdata(Utils.getNewsUrl(mNewsbean.getLink_type(),mNewsbean.getLink()));
        // Records a view of this article id; clickcall ignores the reply.
        Map<String, Object> map = UserTask.Getmap();
        map.put("id", mNewsbean.getId());
        NewsclickPresenter newsclickPresenter=new NewsclickPresenter(new clickcall());
        newsclickPresenter.reqeust(UserTask.Body(map));
    }

    @OnClick({R.id.click_cancel, R.id.click_fee, R.id.click_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel://返回
                finish();
                break;
            case R.id.click_fee://立即支付
                // Requests a purchase order for this article; paycall receives it.
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mNewsbean.getId());
                NewspurchasePresenter newspurchasePresenter=new NewspurchasePresenter(new paycall());
                newspurchasePresenter.reqeust(UserTask.Body(map));
                break;
            case R.id.click_more://更多
                // Paid articles offer only report, while free ones also offer share; the labels
                // matched in onButton must equal these strings.
                PublicDialog.setSettingpop(mContext, clickMore, Utils.getStringList(mNewsbean.getFee() != 0 ? "举报" : "分享|举报"), new OnButtonClick() {
                    @Override
                    public void onButton(String string) {
                        switch (string) {
                            case "分享":
                                WeiXinUtil.setShare(mContext, mNewsbean.getIcon(),mNewsbean.getTitle(),Utils.getNewsUrl(mNewsbean.getLink_type(),mNewsbean.getLink()),mNewsbean.getSummary());
                                break;
                            case "举报":
                                ActivityUtils.skipActivity(mContext, ReportUserActivity.class,mNewsbean.getUid(),"举报","4");
                                break;
                        }
                    }
                });
                break;
        }
    }
    private void initdata(String url) {
        // Puts the WebView inside linWeb with -1/-1 (MATCH_PARENT) layout params and loads the url
        // built from the article's link type and link.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.txtblue))
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Content height is sampled 1000 ms after onPageFinished, not at once;
                        // until then mContentHeight stays 0 and scrolling is not limited.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mContentHeight = view.getContentHeight();
                            }
                        }, 1000);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        WebView mWebView = mAgentWeb.getWebCreator().getWebView();
        // Uses cached copies when available, even if stale, and uses the network otherwise.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // setOnScrollChangeListener exists only from API 23, so older devices get no scroll cap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 未付费时，滚动超过免费比例即停住并显示支付入口
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: with mContentHeight 2000 and free_percent 0.3, the limit is 600, so
                    // scrolling to 650 on an unpaid, paid-for article triggers scrollTo and shows
                    // the fee title and pay button.
                    if (!ispay&&mNewsbean.getFee()!=0&&mContentHeight!=0&&scrollY > mContentHeight*mNewsbean.getFree_percent()) {
                        mWebView.scrollTo( (int)(mContentHeight*mNewsbean.getFree_percent()), 0);
                        feeTitle.setVisibility(View.VISIBLE);
                        clickFee.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        //开启支持JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 允许加载网络图片
        mWebView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAgentWeb is set only once initdata has run, so each lifecycle forward checks for null
        // first.
        if (mAgentWeb != null)
             mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null)
             mAgentWeb.getWebLifeCycle().onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null)
             mAgentWeb.getWebLifeCycle().onDestroy();

    }



    /**
     * Ignores events with no type, and ignores every event while mWxPayBean is null, meaning no
     * order was started here. A "wxpay" event reports its outcome to the server under the order
     * id. Data other than "success" or "fail" does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if (event.getType() ==null){
            return;
        }
        if (mWxPayBean==null){
            return;
        }
        if (event.getType().equals("wxpay")&&event.getData().equals("success")){
            Map<String, Object> map = UserTask.Getmap();
            map.put("order_id",mWxPayBean.getOrder_id());
            NewspurchasesuccessPresenter newspurchasesuccessPresenter=new NewspurchasesuccessPresenter(new Resultcall("success"));
            newspurchasesuccessPresenter.reqeust(UserTask.Body(map));
        }
        if (event.getType().equals("wxpay")&&event.getData().equals("fail")){
            Map<String, Object> map = UserTask.Getmap();
            map.put("order_id",mWxPayBean.getOrder_id());
            NewspurchasefailPresenter newspurchasefailPresenter=new NewspurchasefailPresenter(new Resultcall("fail"));
            newspurchasefailPresenter.reqeust(UserTask.Body(map));
        }
    }



    /**
     * Reply to the click report; both outcomes are ignored.
     */
    class clickcall implements DataCall<Result> {

        @Override
        public void success(Result result) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }



    /**
     * On code 0 with a non-empty list, stores the purchase list as JSON under "Carbon"/"newspay"
     * and recomputes ispay. A failing or empty reply leaves nothing stored, so the next paid
     * article fetches the list again.
     */
    class listcall implements DataCall<NewsPay> {
        @Override
        public void success(NewsPay result) {
            if (result.getCode()!=0){
             return;
            }
            if (result.getNews()==null||result.getNews().size()==0){
                return;
            }
            PreferenceUtil.putString("Carbon", "newspay", new Gson().toJson(result.getNews()));
            ispay= PreferenceUtil.isnewspay(mNewsbean.getId());
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    /**
     * Keeps the order in mWxPayBean so a later "wxpay" event can quote its order_id, then hands it
     * to WeiXinUtil.getWxPay; a nonzero code shows the ApiCodeUtils message instead.
     */
    class paycall implements DataCall<WxPayBean> {
        @Override
        public void success(WxPayBean result) {
                if (result.getCode()!=0){
                    ToastUtil.show(ApiCodeUtils.getCode(mContext,result.getCode()));
                    return;
                }
                mWxPayBean=result;
                WeiXinUtil.getWxPay(result);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }


    /**
     * The type is "success" or "fail", set by MessageText. Only a "success" reply with code 0
     * hides the pay views and unlocks scrolling; a "fail" reply with code 0 shows nothing.
     */
    class Resultcall implements DataCall<Result> {
           private String type;

        public Resultcall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result result) {
            if (result.getCode()!=0){
                ToastUtil.show(ApiCodeUtils.getCode(mContext,result.getCode()));
                return;
            }
            if (type.equals("success")){
                feeTitle.setVisibility(View.GONE);
                clickFee.setVisibility(View.GONE);
                ispay=true;
                // Adds the article to the stored purchases, so isnewspay finds it when the article
                // is opened again.
                PreferenceUtil.addnewspay(mNewsbean);
                ToastUtil.show("支付成功");
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }
}
