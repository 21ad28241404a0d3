package com.talbetix.carbon.core;

import com.talbetix.carbon.data.bean.AddressBean;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.ConfigLotteryBean;
import com.talbetix.carbon.data.bean.DealsgetBean;
import com.talbetix.carbon.data.bean.DonateBean;
import com.talbetix.carbon.data.bean.EnterpricesBean;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.FollowBean;
import com.talbetix.carbon.data.bean.HistorylistBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.LeyuanBean;
import com.talbetix.carbon.data.bean.LoginBean;
import com.talbetix.carbon.data.bean.LotterBean;
import com.talbetix.carbon.data.bean.MallBean;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.NewsListBean;
import com.talbetix.carbon.data.bean.NewsPay;
import com.talbetix.carbon.data.bean.NotificationBean;
import com.talbetix.carbon.data.bean.OrgListBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.bean.ScoreOrderBean;
import com.talbetix.carbon.data.bean.TasksBean;
import com.talbetix.carbon.data.bean.UpdateVersionBean;
import com.talbetix.carbon.data.bean.UserBean;
import com.talbetix.carbon.data.bean.UserbaseBean;
import com.talbetix.carbon.data.bean.WxPayBean;
import com.talbetix.carbon.data.contact.bean.ApplyListBean;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.contact.bean.ContactPhoneBean;
import com.talbetix.carbon.socket.modle.ChatMsgListBean;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path here starts with a slash. Retrofit treats such a path as absolute, so it replaces any
 * path segment in the base URL and keeps only the scheme, host and port. For example, a base URL
 * ending in /api/ still sends sendmallget to /mall/get, not /api/mall/get. To put all calls under
 * a prefix, change these annotation values; changing only the base URL is not enough.
 */
public interface IRequest {
    /**
     * 验证码
     * account/phone/vcode
     * @param body
     * @return
     */
    @POST("/account/phone/vcode")
    Observable<Result> sendcode(
            @Body RequestBody body);
    /**
     * 验证码登录
     * account/login/vcode
     * @param body
     * @return
     */
    @POST("/account/login/vcode")
    Observable<LoginBean> sendlogincode(
            @Body RequestBody body);
    /**
     * 微信登录
     * account/login/wx
     * @param body
     * @return
     */
    @POST("/account/login/wx")
    Observable<LoginBean> sendloginwx(
            @Body RequestBody body);
    /**
     * 设备登录
     * account/login/did
     * @param body
     * @return
     */
    @POST("/account/login/did")
    Observable<LoginBean> sendlogindid(
            @Body RequestBody body);
    /**
     * 绑定手机号
     * user/bind/phone
     * @param body
     * @return
     */
    @POST("/user/bind/phone")
    Observable<LoginBean> senduserbindphone(
            @Body RequestBody body);
    /**
     * 绑定微信号
     * user/bind/wx
     * @param body
     * @return
     */
    @POST("/user/bind/wx")
    Observable<LoginBean> senduserbindwx(
            @Body RequestBody body);


    /**
     * 商城
     * mall/create
     * @param body
     * @return
     */
    @POST("/mall/create")
    Observable<Result> sendmallcreate(
            @Body RequestBody body);
    /**
     * 商城
     * mall/delete
     * @param body
     * @return
     */
    @POST("/mall/delete")
    Observable<Result> sendmalldelete(
            @Body RequestBody body);
    /**
     * 商城
     * mall/get
     * @param body
     * @return
     */
    @POST("/mall/get")
    Observable<MallBean> sendmallget(
            @Body RequestBody body);
    /**
     * 商城
     * mall/update
     * @param body
     * @return
     */
    @POST("/mall/update")
    Observable<Result> sendmallupdate(
            @Body RequestBody body);
    /**
     * environment/add
     * @param body
     * @return
     */
    @POST("/environment/add")
    Observable<UserBean.EnterpriceBean.EnvironmentsBean> sendenvironmentadd(
            @Body RequestBody body);


    /**
     * 关注
     * follow/all
     * @param body
     * @return
     */
    @POST("/follow/all")
    Observable<FollowBean> sendfollowall(
            @Body RequestBody body);
    /**
     *关注
     * follow/follow
     * @param body
     * @return
     */
    @POST("/follow/follow")
    Observable<Result> sendfollowfollow(
            @Body RequestBody body);
    /**
     *关注
     * follow/unfollow
     * @param body
     * @return
     */
    @POST("/follow/unfollow")
    Observable<Result> sendfollowunfollow(
            @Body RequestBody body);


    /**
     * user/base
     * @param body
     * @return
     */
    @POST("/user/base")
    Observable<UserbaseBean> senduserbase(
            @Body RequestBody body);
    /**
     * user/get/service
     * @param body
     * @return
     */
    @POST("/user/get/service")
    Observable<UserbaseBean> sendusergetservice(
            @Body RequestBody body);


    /**
     * 商城
     * mall/exchange/list
     * @param body
     * @return
     */
    @POST("/mall/exchange/list")
    Observable<MallBean> sendmallexchangelist(
            @Body RequestBody body);
    /**
     * 商城
     * mall/exchange
     * @param body
     * @return
     */
    @POST("/mall/exchange")
    Observable<Result> sendmallexchange(
            @Body RequestBody body);
    /**
     * 商城
     * mall/exchange/received
     * @param body
     * @return
     */
    @POST("/mall/exchange/received")
    Observable<Result> sendmallexchangereceived(
            @Body RequestBody body);


    /**
     * news/get
     * @param body
     * @return
     */
    @POST("/news/get")
    Observable<NewsListBean> sendnewsget(
            @Body RequestBody body);
    /**
     * news/search
     * @param body
     * @return
     */
    @POST("/news/search")
    Observable<NewsListBean> sendnewssearch(
            @Body RequestBody body);
    /**
     * news/get/purchased
     * @param body
     * @return
     */
    @POST("/news/get/purchased")
    Observable<NewsPay> sendnewsgetpurchased(
            @Body RequestBody body);
    /**
     * news/purchase
     * @param body
     * @return
     */
    @POST("/news/purchase")
    Observable<WxPayBean> sendnewspurchase(
            @Body RequestBody body);
    /**
     * news/user
     * @param body
     * @return
     */
    @POST("/news/user")
    Observable<NewsListBean> sendnewsuser(
            @Body RequestBody body);
    /**
     * news/click
     * @param body
     * @return
     */
    @POST("/news/click")
    Observable<Result> sendnewsclick(
            @Body RequestBody body);


    /**
     * material/publish
     * @param body
     * @return
     */
    @POST("/material/publish")
    Observable<MaterialBean.MaterialsBean> sendmaterialpublish(
            @Body RequestBody body);
    /**
     * material/update
     * @param body
     * @return
     */
    @POST("/material/update")
    Observable<MaterialBean.MaterialsBean> sendmaterialupdate(
            @Body RequestBody body);
    /**
     * material/delete
     * @param body
     * @return
     */
    @POST("/material/delete")
    Observable<Result> sendmaterialdelete(
            @Body RequestBody body);
    /**
     * material/get
     * @param body
     * @return
     */
    @POST("/material/get")
    Observable<MaterialBean> sendmaterialget(
            @Body RequestBody body);


    /**
     * material/my
     * @param body
     * @return
     */
    @POST("/material/my")
    Observable<MaterialBean> sendmaterialmy(
            @Body RequestBody body);
    /**
     * material/reserve
     * @param body
     * @return
     */
    @POST("/material/reserve")
    Observable<Result> sendmaterialreserve(
            @Body RequestBody body);
    /**
     * material/reserves/all
     * @param body
     * @return
     */
    @POST("/material/reserves/all")
    Observable<MaterialBean> sendmaterialreserveall(
            @Body RequestBody body);
    /**
     * material/orders/all
     * @param body
     * @return
     */
    @POST("/material/orders/all")
    Observable<MaterialBean> sendmaterialordersall(
            @Body RequestBody body);
    /**
     * material/order/confirm
     * @param body
     * @return
     */
    @POST("/material/order/confirm")
    Observable<Result> sendmaterialorderconfirm(
            @Body RequestBody body);
    /**
     * material/order/refuse
     * @param body
     * @return
     */
    @POST("/material/order/refuse")
    Observable<Result> sendmaterialorderrefuse(
            @Body RequestBody body);


    /**
     * material/orders
     * @param body
     * @return
     */
    @POST("/material/orders")
    Observable<MaterialBean> sendmaterialorders(
            @Body RequestBody body);
    /**
     * material/order/agree
     * @param body
     * @return
     */
    @POST("/material/order/agree")
    Observable<Result> sendmaterialorderagree(
            @Body RequestBody body);
    /**
     * material/order/notagree
     * @param body
     * @return
     */
    @POST("/material/order/notagree")
    Observable<Result> sendmaterialordernotagree(
            @Body RequestBody body);


    /**
     * 实际排放量
     * emission/actual/all
     * @param body
     * @return
     */
    @POST("/emission/actual/all")
    Observable<HistorylistBean> sendactualall(
            @Body RequestBody body);
    /**
     *获取排放量
     * emission/get
     * @param body
     * @return
     */
    @POST("/emission/get")
    Observable<Result> sendemissionget(
            @Body RequestBody body);
    /**
     *实际排放量
     * emission/actual/set
     * @param body
     * @return
     */
    @POST("/emission/actual/set")
    Observable<HistorylistBean> sendemissionactualset(
            @Body RequestBody body);
    /**
     *批准排放量
     * emission/approved/set
     * @param body
     * @return
     */
    @POST("/emission/approved/set")
    Observable<HistorylistBean> sendemissionapprovedset(
            @Body RequestBody body);


    /**
     * mall/order/create
     * @param body
     * @return
     */
    @POST("/mall/order/create")
    Observable<WxPayBean> sendmallordercreate(
            @Body RequestBody body);
    /**
     * mall/pay/success
     * @param body
     * @return
     */
    @POST("/mall/pay/success")
    Observable<Result> sendmallpaysuccess(
            @Body RequestBody body);
    /**
     * mall/pay/fail
     * @param body
     * @return
     */
    @POST("/mall/pay/fail")
    Observable<Result> sendmallpayfail(
            @Body RequestBody body);


    /**
     *活跃评分
     * leaderboard/score/all
     * @param body
     * @return
     */
    @POST("/leaderboard/score/all")
    Observable<LeyuanBean> sendleaderboardscoreall(
            @Body RequestBody body);
    /**
     *关注评分
     * leaderboard/score/contact
     * @param body
     * @return
     */
    @POST("/leaderboard/score/contact")
    Observable<LeyuanBean> sendleaderboardscorecontact(
            @Body RequestBody body);
    /**
     *版本检查
     * version/check
     * @param body
     * @return
     */
    @POST("/version/check")
    Observable<UpdateVersionBean> sendversioncheck(
            @Body RequestBody body);


    /**
     * user/set/scorebg
     * @param body
     * @return
     */
    @POST("/user/set/scorebg")
    Observable<UserBean> sendusersetscorebg(
            @Body RequestBody body);
    /**
     * upload/image
     * @param body
     * @return
     */
    @POST("/upload/image")
    Observable<FileBean> senduploadimage(
            @Query("_uid") int _uid,
            @Query("_key") String _key,
            @Query("hash") String hash,
            @Body RequestBody body);
    /**
     * upload/audio
     * @param body
     * @return
     */
    @POST("/upload/audio")
    Observable<FileBean> senduploadaudio(
            @Query("_uid") int _uid,
            @Query("_key") String _key,
            @Query("hash") String hash,
            @Body RequestBody body);
    /**
     * upload/avatar
     * @param body
     * @return
     */
    @POST("/upload/avatar")
    Observable<FileBean> senduploadavatar(
            @Query("_uid") int _uid,
            @Query("_key") String _key,
            @Query("hash") String hash,
            @Body RequestBody body);
    /**
     * user/order/score
     * @param body
     * @return
     */
    @POST("/user/order/score")
    Observable<ScoreOrderBean> senduserorderscore(
            @Body RequestBody body);
    /**
     * upload/file
     * @param body
     * @return
     */
    @POST("/upload/file")
    Observable<FileBean> senduploadfile(
            @Query("_uid") int _uid,
            @Query("_key") String _key,
            @Query("hash") String hash,
            @Body RequestBody body);
    /**
     * upload/video
     * @param body
     * @return
     */
    @POST("/upload/video")
    Observable<FileBean> senduploadvideo(
            @Query("_uid") int _uid,
            @Query("_key") String _key,
            @Query("hash") String hash,
            @Body RequestBody body);
    /**
     * room/create
     * @param body
     * @return
     */
    @POST("/room/create")
    Observable<Result> sendroomcreate(
            @Body RequestBody body);
    /**
     * user/recently/logins
     * @param body
     * @return
     */
    @POST("/user/recently/logins")
    Observable<RoomBean> senduserrecentlylogins(
            @Body RequestBody body);


    /**
     *
     * room/search
     * @param body
     * @return
     */
    @POST("/room/search")
    Observable<RoomBean> sendroomsearch(
            @Body RequestBody body);
    /**
     *
     * room/my
     * @param body
     * @return
     */
    @POST("/room/my")
    Observable<Result> sendroommy(
            @Body RequestBody body);
    /**
     *
     * room/delete
     * @param body
     * @return
     */
    @POST("/room/delete")
    Observable<Result> sendroomdelete(
            @Body RequestBody body);
    /**
     *
     * room/get
     * @param body
     * @return
     */
    @POST("/room/get")
    Observable<RoomBean> sendroomget(
            @Body RequestBody body);
    /**
     *
     * room/update
     * @param body
     * @return
     */
    @POST("/room/update")
    Observable<Result> sendroomupdate(
            @Body RequestBody body);
    /**
     *
     * search/in/org
     * @param body
     * @return
     */
    @POST("/search/in/org")
    Observable<OrgListBean> sendsearchinorg(
            @Body RequestBody body);
    /**
     *
     * search/by/org
     * @param body
     * @return
     */
    @POST("/search/by/org")
    Observable<OrgListBean> sendsearchorg(
            @Body RequestBody body);
    /**
     *
     * search/by/name
     * @param body
     * @return
     */
    @POST("/search/by/name")
    Observable<OrgListBean> sendsearchnameorg(
            @Body RequestBody body);


    /**
     *
     * donate/my
     * @param body
     * @return
     */
    @POST("/donate/my")
    Observable<DonateBean> senddonatemy(
            @Body RequestBody body);
    /**
     *
     * /donate/publish
     * @param body
     * @return
     */
    @POST("/donate/publish")
    Observable<Result> senddonatepublish(
            @Body RequestBody body);
    /**
     *
     * /donate/deliver
     * @param body
     * @return
     */
    @POST("/donate/deliver")
    Observable<Result> senddonatedeliver(
            @Body RequestBody body);
    /**
     *
     * /donate/receive
     * @param body
     * @return
     */
    @POST("/donate/receive")
    Observable<Result> senddonatereceive(
            @Body RequestBody body);
    /**
     *
     * /donate/get
     * @param body
     * @return
     */
    @POST("/donate/get")
    Observable<DonateBean> senddonateget(
            @Body RequestBody body);
    /**
     *
     * /donate/delete
     * @param body
     * @return
     */
    @POST("/donate/delete")
    Observable<Result> senddonatedelete(
            @Body RequestBody body);


    /**
     *
     * /donate/receive/list
     * @param body
     * @return
     */
    @POST("/donate/receive/list")
    Observable<DonateBean> senddonatereceivelist(
            @Body RequestBody body);

    /**
     *
     * /donate/receive/times
     * @param body
     * @return
     */
    @POST("/donate/receive/times")
    Observable<DonateBean> senddonatereceivetimes(
            @Body RequestBody body);

    /**
     *
     * /donate/received
     * @param body
     * @return
     */
    @POST("/donate/received")
    Observable<Result> senddonatereceived(
            @Body RequestBody body);


    /**
     * 买积分
     * user/buy/score
     * @param body
     * @return
     */
    @POST("/user/buy/score")
    Observable<WxPayBean> sendbuyscore(
            @Body RequestBody body);

    /**
     * 微信支付
     * 企业买积分
     * 购买成功
     * user/buy/score/success
     * @param body
     * @return
     */
    @POST("/user/buy/score/success")
    Observable<Result> sendbuyscoresuccess(
            @Body RequestBody body);

    /**
     * 微信支付
     * 企业买积分
     * 购买失败
     * user/buy/score/fail
     * @param body
     * @return
     */
    @POST("/user/buy/score/fail")
    Observable<Result> sendbuyscorefail(
            @Body RequestBody body);

    /**
     * 批准排放量
     * emission/approved/all
     * @param body
     * @return
     */
    @POST("/emission/approved/all")
    Observable<HistorylistBean> sendapprovedall(
            @Body RequestBody body);


    /**
     * 地址
     * addressee/add
     * @param body
     * @return
     */
    @POST("/addressee/add")
    Observable<AddressBean.AddresseesBean> sendaddresseeadd(
            @Body RequestBody body);
    /**
     * 地址
     * addressee/update
     * @param body
     * @return
     */
    @POST("/addressee/update")
    Observable<AddressBean.AddresseesBean> sendaddresseeupdate(
            @Body RequestBody body);
    /**
     * 地址
     * addressee/delete
     * @param body
     * @return
     */
    @POST("/addressee/delete")
    Observable<Result> sendaddresseedelete(
            @Body RequestBody body);
    /**
     * 地址
     * addressee/get
     * @param body
     * @return
     */
    @POST("/addressee/get")
    Observable<AddressBean> sendaddresseeget(
            @Body RequestBody body);
    /**
     * 购买会员
     * user/buy/vip
     * @param body
     * @return
     */
    @POST("/user/buy/vip")
    Observable<WxPayBean> sendvipbuy(
            @Body RequestBody body);
    /**
     * 购买会员
     * user/buy/vip/fail
     * @param body
     * @return
     */
    @POST("/user/buy/vip/fail")
    Observable<Result> sendvipbuyfail(
            @Body RequestBody body);
    /**
     * 购买会员
     * user/buy/vip/success
     * @param body
     * @return
     */
    @POST("/user/buy/vip/success")
    Observable<Result> sendvipbuysuccess(
            @Body RequestBody body);    /**
     * news/purchased
     * @param body
     * @return
     */
    @POST("/news/purchased")
    Observable<Result> sendnewspurchased(
            @Body RequestBody body);
    /**
     * news/purchase/success
     * @param body
     * @return
     */
    @POST("/news/purchase/success")
    Observable<Result> sendnewspurchasesuccess(
            @Body RequestBody body);
    /**
     * 购买失败
     * news/purchase/fail
     * @param body
     * @return
     */
    @POST("/news/purchase/fail")
    Observable<Result> sendnewspurchasefail(
            @Body RequestBody body);
    /**
     *
     * qaa/get
     * @param body
     * @return
     */
    @POST("/qaa/get")
    Observable<QaaBean> sendqaaget(
            @Body RequestBody body);/**
     *
     * qaa/search
     * @param body
     * @return
     */
    @POST("/qaa/search")
    Observable<QaaBean> sendqaasearch(
            @Body RequestBody body);/**
     *
     * qaa/get/one
     * @param body
     * @return
     */
    @POST("/qaa/get/one")
    Observable<QaaBean> sendqaagetone(
            @Body RequestBody body);
    /**
     *
     * qaa/user
     * @param body
     * @return
     */
    @POST("/qaa/user")
    Observable<QaaBean> sendqaauser(
            @Body RequestBody body);
    /**
     *
     * qaa/publish
     * @param body
     * @return
     */
    @POST("/qaa/publish")
    Observable<Result> sendqaapublish(
            @Body RequestBody body);
    /**
     *
     * qaa/delete
     * @param body
     * @return
     */
    @POST("/qaa/delete")
    Observable<Result> sendqaadelete(
            @Body RequestBody body);
    /**
     *
     * qaa/notice/clear
     * @param body
     * @return
     */
    @POST("/qaa/notice/clear")
    Observable<NotificationBean> sendqaanoticeclear(
            @Body RequestBody body);
    /**
     *
     * qaa/notice/unread
     * @param body
     * @return
     */
    @POST("/qaa/notice/unread")
    Observable<Result> sendqaanoticeunread(
            @Body RequestBody body);
    /**
     *
     * qaa/notice/list
     * @param body
     * @return
     */
    @POST("/qaa/notice/list")
    Observable<NotificationBean> sendqaanoticelist(
            @Body RequestBody body);
    /**
     *
     * qaa/unlike
     * @param body
     * @return
     */
    @POST("/qaa/unlike")
    Observable<Result> sendqaaunlike(
            @Body RequestBody body);
    /**
     *
     * qaa/like
     * @param body
     * @return
     */
    @POST("/qaa/like")
    Observable<Result> sendqaalike(
            @Body RequestBody body);
    /**
     *
     * qaa/comment/delete
     * @param body
     * @return
     */
    @POST("/qaa/comment/delete")
    Observable<Result> sendqaacommentdelete(
            @Body RequestBody body);
    /**
     *
     * qaa/comment/add
     * @param body
     * @return
     */
    @POST("/qaa/comment/add")
    Observable<Result> sendqaacommentadd(
            @Body RequestBody body);
    /**
     *
     * qaa/comment/get
     * @param body
     * @return
     */
    @POST("/qaa/comment/get")
    Observable<QaaBean> sendqaacommentget(
            @Body RequestBody body);
    /**
     *
     * config
     * config/exchange
     * @param body
     * @return
     */
    @POST("/config/exchange")
    Observable<ConfigBean> sendconfigexchange(
            @Body RequestBody body);
    /**
     *
     * config/industry
     * @param body
     * @return
     */
    @POST("/config/industry")
    Observable<ConfigBean> sendconfigindustry(
            @Body RequestBody body);
    /**
     *
     * config/vip
     * @param body
     * @return
     */
    @POST("/config/vip")
    Observable<ConfigBean> sendconfigvip(
            @Body RequestBody body);
    /**
     *
     * config/buy/score
     * @param body
     * @return
     */
    @POST("/config/buy/score")
    Observable<ConfigBean> sendconfigbuyscore(
            @Body RequestBody body);
    /**
     *
     * config/organization
     * @param body
     * @return
     */
    @POST("/config/organization")
    Observable<ConfigBean> sendconfigorganization(
            @Body RequestBody body);
    /**
     *
     * config/metal
     * @param body
     * @return
     */
    @POST("/config/metal")
    Observable<ConfigBean> sendconfigmetal(
            @Body RequestBody body);
    /**
     *
     * config/metal/formatted
     * @param body
     * @return
     */
    @POST("/config/metal/formatted")
    Observable<ConfigBean> sendconfigmetalformatted(
            @Body RequestBody body);
    /**
     *
     * config/carbon
     * @param body
     * @return
     */
    @POST("/config/carbon")
    Observable<ConfigBean> sendconfigcarbon(
            @Body RequestBody body);
    /**
     *
     * config/news
     * @param body
     * @return
     */
    @POST("/config/news")
    Observable<ConfigBean> sendconfignews(
            @Body RequestBody body);
    /**
     *
     * config/task
     * @param body
     * @return
     */
    @POST("/config/task")
    Observable<ConfigBean> sendconfigtask(
            @Body RequestBody body);
    /**
     *
     * config/lottery
     * @param body
     * @return
     */
    @POST("/config/lottery")
    Observable<ConfigLotteryBean> sendconfiglottery(
            @Body RequestBody body);
    /**
     *
     * config/gift
     * @param body
     * @return
     */
    @POST("/config/gift")
    Observable<ConfigBean> sendconfiggift(
            @Body RequestBody body);
    /**
     *
     * 绿点积分
     * config/lvdian
     * @param body
     * @return
     */
    @POST("/config/lvdian")
    Observable<ConfigBean> sendconfiglvdian(
            @Body RequestBody body);
    /**
     *
     *用户设置个人信息
     * set/gender
     * @param body
     * @return
     */
    @POST("/user/set/gender")
    Observable<Result> sendusersetgender(
            @Body RequestBody body);

    /**
     *用户设置个人信息
     * set/nick
     * @param body
     * @return
     */
    @POST("/user/set/nick")
    Observable<Result> sendusersetnick(
            @Body RequestBody body);
    /**
     *个人设置自己的头像
     * set/head
     * @param body
     * @return
     */
    @POST("/user/set/head")
    Observable<Result> sendusersethead(
            @Body RequestBody body);
    /**
     *
     *用户设置个人信息
     * set/org
     * @param body
     * @return
     */
    @POST("/user/set/org")
    Observable<Result> sendusersetorg(
            @Body RequestBody body);

    /**
     *
     *用户设置个人信息
     * set/company
     * @param body
     * @return
     */
    @POST("/user/set/company")
    Observable<Result> sendusersetcompany(
            @Body RequestBody body);

    /**
     *
     *用户设置个人信息
     * set/enterprice
     * @param body
     * @return
     */
    @POST("/user/set/enterprice")
    Observable<UserBean.EnterpriceBean> sendusersetenterprice(
            @Body RequestBody body);


    /**
     *
     *用户设置车牌号
     * set/carnumber
     * @param body
     * @return
     */
    @POST("/user/set/carnumber")
    Observable<Result> sendusersetcarnumber(
            @Body RequestBody body);
    /**
     *
     *
     * market/add
     * @param body
     * @return
     */
    @POST("/market/add")
    Observable<Result> sendmarketadd(
            @Body RequestBody body);
    /**
     *
     *
     * market/update
     * @param body
     * @return
     */
    @POST("/market/update")
    Observable<HomeListBean.ListBean> sendmarketupdate(
            @Body RequestBody body);
    /**
     *
     *
     * market/delete
     * @param body
     * @return
     */
    @POST("/market/delete")
    Observable<Result> sendmarketdelete(
            @Body RequestBody body);
    /**
     *
     *
     * market/list
     * @param body
     * @return
     */
    @POST("/market/list")
    Observable<HomeListBean> sendmarketlist(
            @Body RequestBody body);
    /**
     *
     *
     * market/user
     * @param body
     * @return
     */
    @POST("/market/user")
    Observable<HomeListBean> sendmarketuser(
            @Body RequestBody body);
    /**
     *
     *
     * market/my
     * @param body
     * @return
     */
    @POST("/market/my")
    Observable<HomeListBean> sendmarketmy(
            @Body RequestBody body);
    /**
     *
     *
     * market/sale
     * @param body
     * @return
     */
    @POST("/market/sale")
    Observable<Result> sendmarketsale(
            @Body RequestBody body);
    /**
     *
     *
     * market/delete/all
     * @param body
     * @return
     */
    @POST("/market/delete/all")
    Observable<Result> sendmarketdeleteall(
            @Body RequestBody body);
    /**
     *
     *
     * demand/add
     * @param body
     * @return
     */
    @POST("/demand/add")
    Observable<Result> senddemandadd(
            @Body RequestBody body);
    /**
     *
     *
     * demand/delete/all
     * @param body
     * @return
     */
    @POST("/demand/delete/all")
    Observable<Result> senddemanddeleteall(
            @Body RequestBody body);
    /**
     *
     *
     * demand/my
     * @param body
     * @return
     */
    @POST("/demand/my")
    Observable<HomeListBean> senddemandmy(
            @Body RequestBody body);
    /**
     *
     *
     * demand/user
     * @param body
     * @return
     */
    @POST("/demand/user")
    Observable<HomeListBean> senddemanduser(
            @Body RequestBody body);
    /**
     *
     *
     * demand/contact/add
     * @param body
     * @return
     */
    @POST("/demand/contact/add")
    Observable<Result> senddemandcontactadd(
            @Body RequestBody body);
    /**
     *
     *
     * demand/update
     * @param body
     * @return
     */
    @POST("/demand/update")
    Observable<HomeListBean.ListBean> senddemandupdate(
            @Body RequestBody body);
    /**
     *
     *
     * demand/list
     * @param body
     * @return
     */
    @POST("/demand/list")
    Observable<HomeListBean> senddemandlist(
            @Body RequestBody body);
    /**
     *
     *
     * demand/delete
     * @param body
     * @return
     */
    @POST("/demand/delete")
    Observable<Result> senddemanddelete(
            @Body RequestBody body);
    /**
     *
     *
     * 绿点
     * lvdian/market/add,
     * @param body
     * @return
     */
    @POST("/lvdian/market/add")
    Observable<Result> sendlvmarketadd(
            @Body RequestBody body);
    /**
     *
     *
     * * lvdian/market/list,
     * @param body
     * @return
     */
    @POST("/lvdian/market/list")
    Observable<HomeListBean> sendlvmarketlist(
            @Body RequestBody body);
    /**
     *
     *
     * *lvdian/market/my
     * @param body
     * @return
     */
    @POST("/lvdian/market/my")
    Observable<HomeListBean> sendlvmarketmy(
            @Body RequestBody body);
    /**
     *
     *
     * * lvdian/market/user
     * @param body
     * @return
     */
    @POST("/lvdian/market/user")
    Observable<HomeListBean> sendlvmarketuser(
            @Body RequestBody body);
    /**
     *
     *
     * * lvdian/market/delete
     * @param body
     * @return
     */
    @POST("/lvdian/market/delete")
    Observable<Result> sendlvmarketdelete(
            @Body RequestBody body);
    /**
     *
     *
     * * lvdian/market/update
     * @param body
     * @return
     */
    @POST("/lvdian/market/update")
    Observable<HomeListBean.ListBean> sendlvmarketupdate(
            @Body RequestBody body);
    /**
     *
     *
     * lvdian/demand/add
     * @param body
     * @return
     */
    @POST("/lvdian/demand/add")
    Observable<Result> sendlvdemandadd(
            @Body RequestBody body);
    /**
     *
     *
     * lvdian/demand/list
     * @param body
     * @return
     */
    @POST("/lvdian/demand/list")
    Observable<HomeListBean> sendlvdemandlist(
            @Body RequestBody body);
    /**
     *
     *
     * lvdian/demand/my
     * @param body
     * @return
     */
    @POST("/lvdian/demand/my")
    Observable<HomeListBean> sendlvdemandmy(
            @Body RequestBody body);
    /**
     *
     *
     * lvdian/demand/user
     * @param body
     * @return
     */
    @POST("/lvdian/demand/user")
    Observable<HomeListBean> sendlvdemanduser(
            @Body RequestBody body);
    /**
     *
     *
     * lvdian/demand/delete
     * @param body
     * @return
     */
    @POST("/lvdian/demand/delete")
    Observable<Result> sendlvdemanddelete(
            @Body RequestBody body);
    /**
     *
     *
     * lvdian/demand/update
     * @param body
     * @return
     */
    @POST("/lvdian/demand/update")
    Observable<HomeListBean.ListBean> sendlvdemandupdate(
            @Body RequestBody body);
    /**
     *
     *
     * deal/get
     * @param body
     * @return
     */
    @POST("/deal/get")
    Observable<DealsgetBean> senddealget(
            @Body RequestBody body);
    /**
     *
     *
     * lvdian/trade/get
     * @param body
     * @return
     */
    @POST("/lvdian/trade/get")
    Observable<DealsgetBean> sendlvdiantradeget(
            @Body RequestBody body);
    /**
     *
     *
     * moment/publish
     * @param body
     * @return
     */
    @POST("/moment/publish")
    Observable<Result> sendmomentpublish(
            @Body RequestBody body);
    /**
     *
     *
     * moment/delete
     * @param body
     * @return
     */
    @POST("/moment/delete")
    Observable<Result> sendmomentdelete(
            @Body RequestBody body);

    /**
     *
     *
     * moment/user
     * @param body
     * @return
     */
    @POST("/moment/user")
    Observable<MomentBean> sendmomentuser(
            @Body RequestBody body);
    /**
     *
     *
     * moment/recommend
     * @param body
     * @return
     */
    @POST("/moment/recommend")
    Observable<MomentBean> sendmomentrecommend(
            @Body RequestBody body);
    /**
     *
     *
     * moment/like
     * @param body
     * @return
     */
    @POST("/moment/like")
    Observable<Result> sendmomentlike(
            @Body RequestBody body);
    /**
     *
     *
     * moment/unlike
     * @param body
     * @return
     */
    @POST("/moment/unlike")
    Observable<Result> sendmomentunlike(
            @Body RequestBody body);
    /**
     *
     *
     * moment/view
     * @param body
     * @return
     */
    @POST("/moment/view")
    Observable<Result> sendmomentview(
            @Body RequestBody body);


    /**
     *
     *
     * moment/comment/add
     * @param body
     * @return
     */
    @POST("/moment/comment/add")
    Observable<Result> sendmomentcommentadd(
            @Body RequestBody body);
    /**
     *
     *
     * moment/comment/delete
     * @param body
     * @return
     */
    @POST("/moment/comment/delete")
    Observable<Result> sendmomentcommentdelete(
            @Body RequestBody body);
    /**
     *
     *
     * moment/comment/list
     * @param body
     * @return
     */
    @POST("/moment/comment/list")
    Observable<MomentBean> sendmomentcommentlist(
            @Body RequestBody body);
    /**
     *
     *
     * moment/child/comment/add
     * @param body
     * @return
     */
    @POST("/moment/child/comment/add")
    Observable<Result> sendmomentchildcommentadd(
            @Body RequestBody body);
    /**
     *
     *
     * moment/child/comment/delete
     * @param body
     * @return
     */
    @POST("/moment/child/comment/delete")
    Observable<Result> sendmomentchildcommentdelete(
            @Body RequestBody body);
    /**
     *
     *
     * moment/child/comment/list
     * @param body
     * @return
     */
    @POST("/moment/child/comment/list")
    Observable<MomentBean> sendmomentchildcommentlist(
            @Body RequestBody body);


    /**
     *
     *
     * contact/get
     * @param body
     * @return
     */
    @POST("/contact/get")
    Observable<ContactBean> sendcontactget(
            @Body RequestBody body);
    /**
     *
     *
     * contact/add
     * @param body
     * @return
     */
    @POST("/contact/add")
    Observable<ContactBean> sendcontactadd(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/get
     * @param body
     * @return
     */
    @POST("/enterprice/get")
    Observable<EnterpricesBean> sendenterpriceget(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/invite
     * @param body
     * @return
     */
    @POST("/enterprice/invite")
    Observable<Result> sendenterpriceinvite(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/invite/list
     * @param body
     * @return
     */
    @POST("/enterprice/invite/list")
    Observable<ApplyListBean> sendenterpriceinvitelist(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/invite/delete
     * @param body
     * @return
     */
    @POST("/enterprice/invite/delete")
    Observable<Result> sendenterpriceinvitedelete(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/collect
     * @param body
     * @return
     */
    @POST("/enterprice/collect")
    Observable<EnterpricesBean> sendenterpricecollect(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/collections
     * @param body
     * @return
     */
    @POST("/enterprice/collections")
    Observable<EnterpricesBean> sendenterpricecollections(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/uncollect
     * @param body
     * @return
     */
    @POST("/enterprice/uncollect")
    Observable<EnterpricesBean> sendenterpriceuncollect(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/users
     * @param body
     * @return
     */
    @POST("/enterprice/users")
    Observable<EnterpricesBean> sendenterpriceuser(
            @Body RequestBody body);
    /**
     *
     *
     * enterprice/employee/update
     * @param body
     * @return
     */
    @POST("/enterprice/employee/update")
    Observable<EnterpricesBean> sendenterpriceemployeeupdate(
            @Body RequestBody body);
    /**
     *
     *
     * /enterprice/join
     * @param body
     * @return
     */
    @POST("/enterprice/join")
    Observable<Result> sendenterpricejoin(
            @Body RequestBody body);
    /**
     *
     *
     * /enterprice/kick
     * @param body
     * @return
     */
    @POST("/enterprice/kick")
    Observable<EnterpricesBean> sendenterpricekick(
            @Body RequestBody body);
    /**
     *
     *
     * /enterprice/leave
     * @param body
     * @return
     */
    @POST("/enterprice/leave")
    Observable<Result> sendenterpriceleave(
            @Body RequestBody body);/**
     *
     *
     * /contact/phones
     * @param body
     * @return
     */
    @POST("/contact/phones")
    Observable<ContactPhoneBean> sendcontactphones(
            @Body RequestBody body);
    /**
     *
     *
     * contact/set/remark
     * @param body
     * @return
     */
    @POST("/contact/set/remark")
    Observable<Result> sendcontactsetremark(
            @Body RequestBody body);
    /**
     *
     *
     * /contact/set/chatbg
     * @param body
     * @return
     */
    @POST("/contact/set/chatbg")
    Observable<FileBean> sendcontactsetchatbg(
            @Body RequestBody body);
    /**
     *
     *
     * /contact/apply/
     * @param body
     * @return
     */
    @POST("/contact/apply")
    Observable<Result> sendcontactapply(
            @Body RequestBody body);
    /**
     *
     *
     * /contact/applies/
     * @param body
     * @return
     */
    @POST("/contact/applies")
    Observable<ApplyListBean> sendcontactapplies(
            @Body RequestBody body);
    /**
     *
     *
     * /contact/agree/
     * @param body
     * @return
     */
    @POST("/contact/agree")
    Observable<Result> sendcontactagree(
            @Body RequestBody body);
    /**
     *
     *
     * /contact/refuse
     * @param body
     * @return
     */
    @POST("/contact/refuse")
    Observable<Result> sendcontactrefuse(
            @Body RequestBody body);
    /**
     *
     *
     * /contact/remove
     * @param body
     * @return
     */
    @POST("/contact/remove")
    Observable<ContactBean> sendcontactremove(
            @Body RequestBody body);/**
     *
     *
     * /contact/apply/delete
     * @param body
     * @return
     */
    @POST("/contact/apply/delete")
    Observable<Result> sendcontactapplydelete(
            @Body RequestBody body);
    /**
     *
     *
     * /contact/apply/count
     * @param body
     * @return
     */
    @POST("/contact/apply/count")
    Observable<Result> sendcontactapplycount(
            @Body RequestBody body);

    /**
     *
     *
     * /chat/history
     * @param body
     * @return
     */
    @POST("/chat/history")
    Observable<ConversionsBean> sendchathistory(
            @Body RequestBody body);
    /**
     *
     *
     * /chat/delete/one
     * @param body
     * @return
     */
    @POST("/chat/delete/one")
    Observable<Result> sendchatdeleteone(
            @Body RequestBody body);
    /**
     *
     *
     * /report/user
     * @param body
     * @return
     */
    @POST("/report/user")
    Observable<Result> sendReportuser(
            @Body RequestBody body);
    /**
     *
     *
     * /task/get
     * @param body
     * @return
     */
    @POST("/task/get")
    Observable<TasksBean> sendtaskget(
            @Body RequestBody body);
    /**
     *
     *
     * /task/user
     * @param body
     * @return
     */
    @POST("/task/user")
    Observable<TasksBean> sendtaskuser(
            @Body RequestBody body);
    /**
     *
     *
     * /task/gaves
     * @param body
     * @return
     */
    @POST("/task/gaves")
    Observable<TasksBean> sendtaskgaves(
            @Body RequestBody body);
    /**
     *
     *
     * /task/give
     * @param body
     * @return
     */
    @POST("/task/give")
    Observable<Result> sendtaskgive(
            @Body RequestBody body);
    /**
     *
     *
     * /task/receive
     * @param body
     * @return
     */
    @POST("/task/receive")
    Observable<Result> sendtaskreceive(
            @Body RequestBody body);
    /**
     *
     *
     * task/complete
     * @param body
     * @return
     */
    @POST("/task/complete")
    Observable<Result> sendtaskcomplete(
            @Body RequestBody body);
    /**
     *
     *
     * /chat/conversation
     * @param body
     * @return
     */
    @POST("/chat/conversation")
    Observable<ChatMsgListBean> sendchatconversation(
            @Body RequestBody body);
    /**
     *
     *
     * /chat/read
     * @param body
     * @return
     */
    @POST("/chat/read")
    Observable<Result> sendchatred(
            @Body RequestBody body);
    /**
     *
     *
     * /chat/delete
     * @param body
     * @return
     */
    @POST("/chat/delete")
    Observable<Result> sendchatdelete(
            @Body RequestBody body);


    /**
     * 搜索
     * search
     * @param body
     * @return
     */
    @POST("/search")
    Observable<RoomBean> sendsearch(
            @Body RequestBody body);
    /**
     * 搜索
     * user/search
     * @param body
     * @return
     */
    @POST("/user/search")
    Observable<RoomBean> sendUsersearch(
            @Body RequestBody body);
    /**
     * 搜索
     * user/search
     * @param body
     * @return
     */
    @POST("/user/search")
    Observable<RoomBean> sendsearchuser(
            @Body RequestBody body);
    /**
     * account/qrcode
     * @param body
     * @return
     */
    @POST("/account/qrcode")
    Observable<Result> sendaccountqrcode(
            @Body RequestBody body);


    /**
     * 申请注销
     * account/remove/apply
     * @param body
     * @return
     */
    @POST("/account/remove/apply")
    Observable<Result> sendAccountremoveapply(
            @Body RequestBody body);
    /**
     * 撤销注销
     * account/remove/cancel
     * @param body
     * @return
     */
    @POST("/account/remove/cancel")
    Observable<Result> sendAccountremovecancel(
            @Body RequestBody body);


    /**
     * 抽奖
     * lottery/all
     * @param body
     * @return
     */
    @POST("/lottery/all")
    Observable<LotterBean> sendLotteryall(
            @Body RequestBody body);
    /**
     * 抽奖
     * lottery/list
     * @param body
     * @return
     */
    @POST("/lottery/list")
    Observable<LotterBean> sendLotterylist(
            @Body RequestBody body);
    /**
     * 抽奖
     * lottery/draw
     * @param body
     * @return
     */
    @POST("/lottery/draw")
    Observable<LotterBean> sendLotterydraw(
            @Body RequestBody body);
    /**
     * 抽奖
     * lottery/received
     * @param body
     * @return
     */
    @POST("/lottery/received")
    Observable<Result> sendLotteryreceived(
            @Body RequestBody body);
    /**
     * 预设接收者
     * lottery/set/receiver
     * @param body
     * @return
     */
    @POST("/lottery/set/receiver")
    Observable<Result> sendLotterysetreceived(
            @Body RequestBody body);
}
