package com.brirozo.dipper.data.remote;

import cn.sharesdk.framework.PlatformDb;

import com.brirozo.dipper.data.GiftBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.IMD5;
import com.brirozo.dipper.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class DipperLiveApi {

    public static final String API_BASE_URL = System.getProperty("dipper.api", "http://appapi.example/");
    public static String API_URL = API_BASE_URL + "v3/public/";

    public static String API_CHAT_URL = "http://appapi.example";


    /**
     * ---------------注册登录 功能相关---------------
     */
    /**
     * 验证手机号是否已被注册 参数列表: 名称 类型 描述 mobile string 手机号
     */
    public static void checkPhoneIsRegiste(String phoneNum,StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service","User.isRegister")
                .addParams("mobile",phoneNum).build().execute(callback);

    }

    /**
     * 手机动态码 参数列表: 名称 类型 描述 mobile string 手机号
     */
    public static void getMessageCode(String phoneNum,StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service","User.getCode")
                .addParams("mobile",phoneNum).addParams("environment", "debug").build().execute(callback);
    }

    /**
     * 注册接口 参数列表: 名称 类型 描述 user_login string 账号 user_pass string 密码 code string 验证码(md5)
     */
    public static void registe(String phoneNum,String password,String code,StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service","User.userRegister")
                .addParams("user_login",phoneNum).addParams("user_pass",password)
                .addParams("code", IMD5.getMessageDigest(code.getBytes()).toLowerCase()).build().execute(callback);
    }

    /**
     * 找回密码 参数列表: 名称 类型 描述 mobile string 电话号 code string 手机验证码 user_pass string 密码
     */
    public static void resetPass(String phoneNum,String password, String code, StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service","User.resetPwd")
                .addParams("mobile",phoneNum).addParams("code",code)
                .addParams("user_pass",password)
                .build().execute(callback);
    }

    /**
     * 手机号登录 参数列表: 名称 类型 描述 user_login string 用户名 user_pass string 密码
     */
    public static void loginByPhone(String user_login, String user_pass, StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service", "User.userLoginByPwd")
                .addParams("user_login", user_login).addParams("user_pass", user_pass).build().execute(callback);
    }

    /**
     * 第三方登录 参数列表: 名称 类型 描述 openid string 获取 nicename string 昵称 type string
     * 类型 avatar string 头像
     */
    public static void otherLogin(String type, PlatformDb platDB, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.userLoginByThird")
                .addParams("openid", platDB.getUserId()).addParams("nicename", platDB.getUserName())
                .addParams("type", type).addParams("avatar", platDB.getUserIcon()).build().execute(callback);
    }

    public static void otherLogin(String type, String userId, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service","User.userLoginByThird")
                .addParams("openid",userId).addParams("type",type).build().execute(callback);
    }

    /**
     * 上传位置 参数列表: 名称 类型 描述 uid int 用户id token string 签名 lng string longitude
     * 经度 lat string latitude 纬度 city string 城市名 说明: 设置用户位置
     */
    public static void uploadLocation(String uid, String token, String lng, String lat, String city, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.uploadLocation")
                .addParams("uid", uid).addParams("token", token)
                .addParams("lng", lng).addParams("lat", lat).addParams("city", city).build().execute(callback);
    }

    /**
     * 获取分类
     */
    public static void getClassify(StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getCate").build().execute(callback);
    }

    /**
     * 获取banner
     */
    public static void getBannerImageUrls(StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getSlide").build().execute(callback);
    }


    /**
     * 获取首页热门主播
     *
     * @param callback
     * @param firstId
     * @param pageNum
     * @param page
     */
    public static void getIndexHotUserList(StringCallback callback,String firstId, int pageNum,int page) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getHot")
                .addParams("page_sn", String.valueOf(page)).addParams("page_num", String.valueOf(pageNum))
                .addParams("page_mid", String.valueOf(firstId)).build().execute(callback);
    }

    public static void getHotForAndroid(StringCallback callback, String firstId, int pageNum, int page) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getHotForAndroid")
                .addParams("page_sn", String.valueOf(page)).addParams("page_num", String.valueOf(pageNum))
                .addParams("page_mid", String.valueOf(firstId)).build().execute(callback);
    }


    /**
     * 获取其他热门主播，或者分类主播list
     *
     * @param callback
     * @param pageNum
     * @param page
     * @param uid
     * @param type
     */
    public static void getOtherHotList(StringCallback callback,String firstId, int pageNum,int page,String uid,String type) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getHot")
                .addParams("uid", uid)
                .addParams("type", type).addParams("page_sn", String.valueOf(page)).addParams("page_num", String.valueOf(pageNum))
                .addParams("page_mid", String.valueOf(firstId)).build().execute(callback);
    }


    /**
     * 获取关注主播直播 参数列表: uid token page_sn page_num page_mid 说明: 获取我关注的主播正在直播的列表
     */
    public static void getAttentionLive(StringCallback callback,String firstId, int pageNum,int page, String uid, String token) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getAttentionLive")
                .addParams("uid", uid).addParams("token", token)
                .addParams("page_sn", String.valueOf(page)).addParams("page_num", String.valueOf(pageNum))
                .addParams("page_mid", String.valueOf(firstId)).build().execute(callback);
    }

    public static void getNearby(StringCallback callback,String firstId, int pageNum, int page, String uid, String token) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getNearby")
                .addParams("uid", uid).addParams("token", token)
                .addParams("page_sn", String.valueOf(page)).addParams("page_num", String.valueOf(pageNum))
                .addParams("page_mid", String.valueOf(firstId)).build().execute(callback);
    }

    /**
     * 创建房间 参数列表: 名称 类型 描述 uid int 用户id token string 签名 title string
     * 标题 tag string 分类id lng string longitude 经度 lat string latitude
     * 纬度 city string 城市名 description string 描述 channelid isprivate levelrequire ticket 门票
     * 说明: 创建（开启)房间
     */
    public static void creatLive(int uid, String token, String title, String tag, String lng, String lat, String city, String description, String channelid, String isprivate, String levelrequire, String ticket, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.createRoom")
                .addParams("uid", String.valueOf(uid)).addParams("token", token)
                .addParams("title", title).addParams("tag", tag).addParams("lng", lng)
                .addParams("lat", lat).addParams("city", city).addParams("description", description)
                .addParams("channelid", channelid).addParams("isprivate", isprivate)
                .addParams("levelrequire", levelrequire).addParams("ticket", ticket).build()
                .execute(callback);
    }

    /**
     * 获取房间用户列表 参数列表: 名称 类型 描述 uid int 用户id showid int 房间id
     */
    public static void getRoomUserList(int uid, int showId, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getRedisList")
                .addParams("uid", String.valueOf(uid)).addParams("showid", String.valueOf(showId))
                .build().execute(callback);
    }

    /**
     * 初始化房间信息 参数列表: 名称 类型 描述 uid int 用户id showid int 房间id token
     * string 签名
     */
    public static void initRoomInfo(int uid, int showId, String token, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.setNodejsInfo")
                .addParams("uid", String.valueOf(uid)).addParams("showid", String.valueOf(showId))
                .addParams("token", token).build().execute(callback);
    }


    /**
     * 关闭直播 参数列表: 名称 类型 描述 uid int 用户id token string 签名 sessionid
     * string 直播会话id
     */
    public static void closeLive(int id, String token, String sessionid,
                                 StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.stopRoom")
                .addParams("uid", String.valueOf(id)).addParams("token", token)
                .addParams("sessionid", sessionid).build().execute(callback);

    }

    /**-----------用户主页----------*/

    public static void getMyUserInfo(int uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service","User.getUserInfo2")
                .addParams("uid", String.valueOf(uid)).build().execute(callback);
    }

    public static void getUserInfo(int uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service","User.getUserInfo")
                .addParams("uid", String.valueOf(uid)).build().execute(callback);
    }

    /**
     * 获取弹窗信息 参数列表: 名称 类型 描述 uid int 用户id touid int 被访人id showid
     * int showid
     */
    public static void getPopInfo(int uid, String touid, int showid,
                                  StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getPopup")
                .addParams("uid", String.valueOf(uid)).addParams("touid", touid)
                .addParams("showid", String.valueOf(showid)).build().execute(callback);
    }

    /**
     * 直播间内关注主播 参数列表: 名称 类型 描述 uid int 用户id token string 签名 showid
     * int showid
     */
    public static void followAnchor(int uid, String token, int showid,
                                    StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.setAttention")
                .addParams("uid", String.valueOf(uid)).addParams("token", token)
                .addParams("showid", String.valueOf(showid)).build().execute(callback);
    }

    /**
     * 直播提醒 参数列表: 名称 类型 描述 uid int 用户id token string 签名 touid int
     * 被访人id
     */
    public static void setLiveAlert(String uid, String token, String touid,
                                    StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.setPushById")
                .addParams("uid", uid).addParams("token", token)
                .addParams("touid", touid).build().execute(callback);
    }

    /**
     * 关注接口2 参数列表: 名称 类型 描述 uid int 用户id showid int 被访人id 说明: 判断两人的关注关系
     */
    public static void isAttention(int uid, int touid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.isAttention")
                .addParams("uid", String.valueOf(uid))
                .addParams("showid", String.valueOf(touid)).build().execute(callback);
    }


    /**
     * 私信页面信息 参数列表: 名称 类型 描述 uid int 用户id ucuid int 被访问人id
     */
    public static void getPmUserInfo(int uid, int ucuid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getPmUserInfo")
                .addParams("uid", String.valueOf(uid))
                .addParams("ucuid", String.valueOf(ucuid)).build().execute(callback);

    }

    /**
     * 主播收到的贡献 参数列表: 名称 类型 描述 uid int 用户id type string 类型
     */
    public static void getRank(int uid, String type, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.getScore")
                .addParams("uid", String.valueOf(uid)).addParams("type", type)
                .build().execute(callback);
    }

    /**
     * 主播收到的贡献 参数列表: 名称 类型 描述 uid int 用户id sort string 排序值 rank string 排名
     */
    public static void getScore(int uid, String sort, String rank,
                                StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.getScore")
                .addParams("uid", String.valueOf(uid)).addParams("sort", sort)
                .addParams("rank", rank).build().execute(callback);
    }


    /**
     * 主播贡献榜单 参数列表: 名称 类型 描述 uid int 主播id type string 类型，固定取第0页的前50条
     * @param uid
     * @param type
     * @param callback
     */
    public static void getContributeRank(int uid, String type, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getCoinRecord").
                addParams("uid", String.valueOf(uid)).addParams("type", type)
                .addParams("page_sn", "0").addParams("page_num", "50").build().execute(callback);
    }

    /**
     * 用户个人信息 参数列表: 名称 类型 描述 uid int 用户id touid string 要查看的用户 token string 签名
     */
    public static void getUserHome(String uid, String touid, String token, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getUserHome")
                .addParams("uid", uid).addParams("touid", touid).addParams("token", token).build().execute(callback);
    }


    /**
     * 获取用户基础信息 参数列表: 名称 类型 描述 uid int uid uids string uid组 type string 返回类型
     */

    public static void getMultiBaseInfo(String uid, String uids, String type,
                                        StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getMultiBaseInfo")
                .addParams("uid", uid).addParams("uids", uids)
                .addParams("type", type).build().execute(callback);
    }


    /**
     * -------个人中心------------
     **/

    public static void modifyUserData(int uid, String token, StringCallback callback, String key, String value) {
        LogUtil.d("修改", "修改" + key + "=" + value);
        OkHttpUtils.get().url(API_URL).addParams("service", "User.modifyuserinfo").addParams("uid", String.valueOf(uid)).addParams("token", token).addParams(key, value).build().execute(callback);
    }

    public static void modifyUserData(int uid, String token, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.modifyuserinfo").addParams("uid", String.valueOf(uid)).addParams("token", token).build().execute(callback);
    }

    /**
     * 上传头像 参数列表: 名称 类型 描述 base64 string base64格式
     */
    public static void updatePortrait(String protraitFile, StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service", "Upload.uploadBase64")
                .addParams("base64", protraitFile.toString()).build().execute(callback);
    }

    /**
     * 上传朋友圈图片 参数列表: 名称 类型 描述 uid string 用户id token string 签名 base64 string base64格式
     */
    public static void saveMoment(String uid, String token, String protraitFile, StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service", "Moment.saveMoment").addParams("uid", uid).addParams("token", token).addParams("base64", protraitFile.toString()).build().execute(callback);
    }

    /**
     * 获取礼物列表 参数列表: 名称 类型 描述 type string 类型
     */
    public static void getGiftList(StringCallback callback, String type) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getGifts").addParams("type", type).build().execute(callback);
    }


    /**
     * 是否关注 参数列表: 名称 类型 描述 uid int 用户id touid int 被访问人id
     */
    public static void getIsFollow(int uid, int touid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.isAttention")
                .addParams("uid", String.valueOf(uid)).addParams("touid", String.valueOf(touid))
                .build().execute(callback);
    }

    /**
     * 送礼 参数列表: 名称 类型 描述 token string 用户签名 uid int 用户id touid int 主播用户id
     * giftid int 礼物id giftcount int 礼物数量(固定为1)
     */
    public static void sendGift(UserBean mUser, GiftBean gift, int mNowRoomNum, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).
                addParams("service", "User.sendGift").addParams("token", mUser.getToken()).
                addParams("uid", String.valueOf(mUser.getId())).addParams("touid", String.valueOf(mNowRoomNum)).
                addParams("giftid", String.valueOf(gift.getId())).addParams("giftcount", "1")
                .build().execute(callback);
    }

    /******----------消息发送----------------*******/

    /**
     * 发弹幕接口 参数: uid touid token giftid 固定传1
     */
    public static void sendBullet(UserBean mUser, int mNowRoomNum, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).
                addParams("service", "User.sendBullet").addParams("token", mUser.getToken()).
                addParams("uid", String.valueOf(mUser.getId())).addParams("touid", String.valueOf(mNowRoomNum)).
                addParams("giftid", "1").build().execute(callback);
    }

    /**---------用户关注中心--------**/
    /**
     * 用户关注列表 参数列表: 名称 类型 描述 uid int 用户id touid int 被访问人id page_sn int 页数
     * page_num int 每页的个数 固定为20
     */
    public static void getAttentionList(int uid, String touid, String page, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getAttention")
                .addParams("uid", String.valueOf(uid)).addParams("touid", touid).addParams("page_sn", page).addParams("page_num",
                "20").build().execute(callback);
    }

    /**
     * 直播提醒列表（开启直播提醒推送） 参数列表: 名称 类型 描述 uid int 用户id token string 签名 page_sn
     * int 页码 page_num int 列表个数 固定为20
     */
    public static void getLiveAlertList(int uid, String token, String page, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.getIfPushListByid")
                .addParams("uid", String.valueOf(uid)).addParams("token", token).addParams("page_sn", page).addParams("page_num",
                "20").build().execute(callback);
    }

    /**-----------粉丝中心--------***/

    /**
     * 粉丝列表 参数列表: uid touid page_sn page_num 固定为20
     */
    public static void getFansList(int uid, String touid, String page, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getFans")
                .addParams("page_num", "20").addParams("page_sn", page)
                .addParams("uid", String.valueOf(uid)).addParams("touid", touid).build().execute(callback);
    }


    /**----------第三方账号绑定------------**/
    /**
     * 判断是否绑定 参数 uid: 用户id 说明: 判断账户在第三方是否绑定
     */
    public static void getAccountIdBind(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.isBind")
                .addParams("uid", uid).build().execute(callback);
    }


    /**
     * 绑定账号 参数列表: 名称 类型 描述 uid string 用户id token string 签名 account
     * string 账号信息 type string 绑定账号类型 ali_para string 其他账号的参数
     */
    public static void bindAccountInfo(String uid, String token, String accoutId, String type, String ali_para, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.bindThirdAccount")
                .addParams("uid", uid).addParams("token", token)
                .addParams("account", accoutId).addParams("type", type)
                .addParams("ali_para", ali_para).build().execute(callback);
    }

    public static void cancleBindAccountInfo(String uid, String token, String accoutId, String type, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.CancelBindThirdAccount")
                .addParams("uid", uid).addParams("token", token)
                .addParams("account", accoutId).addParams("type", type)
                .build().execute(callback);
    }


    /**----------服务器消息推送---------**/
    /**
     * 判断是否已经推送 参数列表: 名称 类型 描述 uid int 用户id token string 签名 pushType 推送类型
     * 说明: 判断用户是否开启服务器推送
     */
    public static void getIsServerPush(String uid, String token, String pushType, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.ifPush").addParams("uid",uid)
                .addParams("token", token).addParams("pushType", pushType).build().execute(callback);
    }

    public static void switchServerPush(String uid, String token, String pushType, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.setPush").addParams("uid",uid)
                .addParams("token", token).addParams("pushType", pushType).build().execute(callback);
    }

    public static void getBlacklist(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getBlackList").addParams("uid", uid).build().execute(callback);
    }

    public static void setBlacklist(String uid, String touid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.setBlackList_new").addParams("uid", uid).addParams("touid", touid).build().execute(callback);
    }

    /**--------管理员中心----**/
    //管理员列表
    public static void getAdminList(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getAdminList").addParams("uid", uid).build().execute(callback);
    }

    //设置管理员
    public static void setAdmin(String uid, String touid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.setAdmin").addParams("showid", uid).addParams("touid", touid).build().execute(callback);
    }

    //是否被设置为管理员
    public static void getIsAdmin(String uid, String showid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getIsAdmin").addParams("touid", uid).addParams("showid", showid).build().execute(callback);
    }

    /**
     * 获取等级信息
     * 参数列表：
     * 名称  类型 描述
     * uid int 用户id
     *
     * @param uid
     * @param callback
     */
    public static void getMyLevel(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getLevelInfo").addParams("uid", uid)
                .build().execute(callback);
    }

    /**
     * 朋友圈 全部
     * 参数列表：
     * 名称 类型 描述
     * uid int 用户id
     * token string 用户token
     * page_sn int 页码
     * page_mid int 列表id
     * page_num int 请求个数
     *
     * @param callback
     */
    public static void getMomentList(String uid, String page_sn, String page_mid, String page_num, String token, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.getMomentlistForAndroid").addParams("uid", uid)
                .addParams("page_sn", page_sn).addParams("page_mid", page_mid).addParams("page_num", page_num)
                .addParams("token", token)
                .build().execute(callback);
    }

    /**
     * 朋友圈 个人
     * 参数列表：
     * 名称 类型 描述
     * uid int 用户id
     * touid int 个人id
     * token string 用户token
     * page_sn int 页码
     * page_mid int 列表id
     * page_num int 请求个数
     *
     * @param uid
     * @param touid
     * @param page_sn
     * @param page_mid
     * @param page_num
     * @param token
     * @param callback
     */

    public static void getSingleMomentList(String uid, String touid, String page_sn, String page_mid, String page_num, String token, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.getSingleMomentListForAndroid").addParams("uid", uid)
                .addParams("touid", touid).addParams("page_sn", page_sn).addParams("page_mid", page_mid).addParams("page_num", page_num)
                .addParams("token", token)
                .build().execute(callback);
    }

    /**
     * 获取回放列表 参数列表: 名称 类型 描述 uid int 用户id 说明: 获取回放列表
     */
    public static void getLiveRecord(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getLiveRecord").addParams("uid", uid).build().execute(callback);
    }


    /**
     * 发布朋友圈 参数列表: 名称 类型 描述 uid int 用户id token string 签名 description string 描述
     * live_id string 直播id
     */

    public static void doMoment(String uid, String token, String description, String live_id, StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service", "Moment.doMoment").addParams("uid", uid).addParams("token", token).addParams("description", description).addParams("live_id", live_id).build().execute(callback);
    }

    /**
     * 查看评论 参数列表: 名称 类型 描述 moment_id char 朋友圈id page_mid int 最小的评论id
     * page_num int 每页请求个数 page_sn int 页码
     */
    public static void getCommentList(String moment_id, String page_sn, String page_num, String page_mid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.getCommentList").addParams("moment_id", moment_id).addParams("page_sn", page_sn).addParams("page_num", page_num).addParams("page_mid", page_mid).build().execute(callback);
    }

    /**
     * 点赞 参数列表: 名称 类型 描述 uid int 用户id token string 签名 moment_id int
     * 朋友圈
     */
    public static void doLike(String uid, String token, String moment_id, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.doLike").addParams("uid", uid).addParams("token", token).addParams("moment_id", moment_id).build().execute(callback);
    }

    /**
     * 评论 from_id int 自己id to_id int 对方id token string 签名 moment_id int 朋友圈
     * comments string 评论内容 type 固定为android
     */

    public static void doComment(String from_id, String token, String to_id, String moment_id, String comments, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.doComment").addParams("from_id", from_id).addParams("token", token).addParams("to_id", to_id).addParams("moment_id", moment_id).addParams("comments", comments).addParams("type", "android").build().execute(callback);
    }


    /**
     * 提现记录 参数列表: 名称 类型 描述 uid int 用户id token string 用户token page_sn int 页码
     */
    public static void getCashRecord(String uid, String token, String page_sn, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getCshRecord").addParams("uid", uid).addParams("token", token).addParams("page_sn", page_sn).build().execute(callback);
    }

    /**
     * 兑换记录 参数列表: 名称 类型 描述 uid int 用户id token string 用户token page_sn int 页码
     */
    public static void getExchangeRecord(String uid, String token, String page_sn, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getExchangeRecord").addParams("uid", uid).addParams("token", token).addParams("page_sn", page_sn).build().execute(callback);
    }

    /**
     * 兑换金币列表 参数列表: 无
     */
    public static void getExchangeLsit(StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getExchangeList").build().execute(callback);
    }

    /**
     * 充值记录 参数列表: 名称 类型 描述 uid int 用户id token string 用户token page_sn int 页码
     */
    public static void getChargeRecord(String uid, String token, String page_sn, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getChargeRecord").addParams("uid", uid).addParams("token", token).addParams("page_sn", page_sn).build().execute(callback);
    }

    /**
     * 获取提现信息 参数列表: 名称 类型 描述 uid int 用户id token string 用户token
     */
    public static void getWithdraw(String uid, String token, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getWithdraw").addParams("uid",
                uid).addParams("token", token).build().execute(callback);
    }

    public static void getLike(String uid, String token, String touid, String page_sn, String page_mid, String page_num, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.getLike").addParams("uid", uid).addParams("token", token).addParams("touid", touid).addParams("page_sn", page_sn).addParams("page_mid", page_mid).addParams("page_num", page_num).build().execute(callback);
    }

    public static void getLikeList(String moment_id, String page_sn, String page_mid, String page_num, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.getLikelist").addParams("moment_id", moment_id).addParams("page_sn", page_sn).addParams("page_mid", page_mid).addParams("page_num", page_num).build().execute(callback);
    }

    /**
     * 观看历史 参数列表: 名称 类型 描述 uid int 用户id
     */
    public static void getViewHistory(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getViewHistory").addParams("uid", uid).build().execute(callback);
    }

    public static void getGuessYouLike(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "user.getguessyoulike").addParams("uid", uid).build().execute(callback);
    }

    /**
     * 为你推荐 参数列表: 名称 类型 描述 uid int 用户id 说明: 为你推荐
     */
    public static void getRecommendYouLike(String uid, String firstId, int pageNum, int page, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "user.getRecommendYouLike").addParams("uid", uid)
                .addParams("page_sn", String.valueOf(page)).addParams("page_num", String.valueOf(pageNum))
                .addParams("page_mid", firstId).build().execute(callback);
    }

    /**
     * 搜索功能 参数 uid key page_sn
     */
    public static void search(String uid, String key, String page_sn, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.search").addParams("uid", uid).addParams("key", key).addParams("page_sn", page_sn).build().execute(callback);
    }


    /**
     * 用户实名认证 参数 uid token cardname string 真实姓名 cardnum string 身份证号 cardpica cardpicb
     * cardpicc 证件图片 height string 身高 phone string 手机号 department string 签发机关
     * address string 地址 type string 类型
     */
    public static void sendCertification(String uid, String token, String cardname, String cardnum, String cardpica, String cardpicb, String cardpicc, String height, String phone, String department, String address, String type, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.authUserinfo_new").
                addParams("uid", uid).addParams("token", token).
                addParams("cardname", cardname).addParams("cardnum", cardnum).
                addParams("cardpica", cardpica).addParams("cardpicb", cardpicb).addParams("cardpicc", cardpicc).
                addParams("height", height).addParams("phone", phone).
                addParams("department", department).addParams("address", address).addParams("type", type).build().execute(callback);
    }

    /**
     * 获取rtmp推流状态 参数列表: 名称 类型 描述 uid int 用户id 说明: 获取当前用户的rtmp推流状态
     *
     * @param uid
     */
    public static void getRtmpPushStatus(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.getRtmpPushStatus").addParams("uid", uid).build().execute(callback);
    }

    /**
     * 设置rtmp推流状态 参数列表: 名称 类型 描述 uid int 用户id token string 签名 pushStatus int 推流状态
     */
    public static void setRtmpPushStatus(final String uid, String token, int pushStausCode, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.setRtmpPushStatus").addParams("uid", uid)
                .addParams("token", token).addParams("pushStatus", String.valueOf(pushStausCode)).build().execute(callback);
    }

    /**
     * 举报接口 参数 uid token touid:被举报人id roomid type
     *
     * @param callback
     */
    public static void reportToUs(String loginUid, String token, String touid, String roomid, String type, StringCallback callback) {


        OkHttpUtils.get().url(API_URL).addParams("service", "User.complain").addParams("uid", loginUid).addParams("token", token).addParams("touid", touid).addParams("roomid", roomid).addParams("type", type).build().execute(callback);
    }

    /**
     * 是否禁言 参数 uid showid
     *
     * @param uid
     * @param showid
     * @param callback
     */
    public static void getIsShutUp(String uid, String showid, StringCallback callback) {

        OkHttpUtils.get().url(API_URL).addParams("service", "User.isShutUp").addParams("uid", uid).addParams("showid", showid).build().execute(callback);
    }

    /**
     * 取消禁言 参数 uid token showid touid
     *
     * @param uid      禁言人
     * @param showid   房间号
     * @param touid    被禁言人
     * @param callback
     */
    public static void cancelShutUp(int uid, String token, int showid, String touid, StringCallback callback) {

        OkHttpUtils.get().url(API_URL).addParams("service", "User.cancelShutUp").addParams("token", token).addParams("uid", String.valueOf(uid)).addParams("touid", touid).addParams("showid", String.valueOf(showid)).build().execute(callback);
    }

    /**
     * 发起禁言 参数 uid token touid showid
     *
     * @param uid      发起禁言人uid
     * @param token    用户签名
     * @param touid    被禁言人id
     * @param showid   :房间号
     * @param callback
     */
    public static void setShutUp(String uid, String token, String touid, String showid, StringCallback callback) {

        OkHttpUtils.get().url(API_URL).addParams("service", "User.setShutUp").addParams("token", token).addParams("uid", uid).addParams("touid", touid).addParams("showid", showid).build().execute(callback);
    }

    /**
     * 删除朋友圈 参数 uid token moment_id
     *
     * @param uid
     * @param token
     * @param moment_id
     * @param callback
     */
    public static void deleteMoment(String uid, String token, String moment_id, StringCallback callback) {

        OkHttpUtils.get().url(API_URL).addParams("service", "Moment.delMoment").addParams("uid", uid).addParams("token", token).addParams("moment_id", moment_id).build().execute(callback);
    }

    /**
     * 举报朋友圈 参数 uid token moment_id
     *
     * @param uid
     * @param token
     * @param moment_id
     * @param callback
     */
    public static void reportMoment(String uid, String token, String moment_id, StringCallback callback) {

        OkHttpUtils.get().url(API_URL).addParams("service", "User.inform_moment").addParams("uid", uid).addParams("token", token).addParams("moment_id", moment_id).build().execute(callback);
    }


    /**
     * 删除回放列表 live_id 用户 标识
     *
     * @param live_id
     * @param callback
     */

    public static void deleteRecord(String live_id, StringCallback callback) {

        OkHttpUtils.get().url(API_URL).addParams("service", "User.delLiveRecord").addParams("live_id", live_id).build().execute(callback);
    }


    /**
     * 收入记录 参数列表: 名称 类型 描述 uid int 用户id token string 用户token page_sn 页码 page_num 个数
     */
    public static void getIncomeRecord(String uid, String token, String page_sn, String page_num, StringCallback callback) {
        LogUtil.d("DipperLiveApi", "uid=" + uid);
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getReceiveGiftRecord").addParams("uid", uid).addParams("token", token).addParams("page_sn", page_sn).addParams("page_num", page_num).build().execute(callback);
    }

    /**
     * 1：关闭
     * 0：打开
     *
     * @param uid      用户id
     * @param type     1：关闭
     *                 0：打开
     * @param callback
     */
    public static void turnMessage(String uid, String type, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.setRoomShutUp").addParams("uid", uid).addParams("type", type).build().execute(callback);
    }


    /**
     * 删除观看列表
     *
     * @param uid
     * @param showid 主播id
     */
    public static void deleteWatchHistory(String uid, String showid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.delViewHistoryById").addParams("uid", uid).addParams("showid", showid).build().execute(callback);
    }

    /**
     * 获取广告图片
     *
     * @param callback
     */
    public static void getAdvImage(StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.getInitAds").build().execute(callback);
    }

    /**
     * 设置直播间密码
     *
     * @param uid      主播Id
     * @param passowrd 主播设置的密码
     * @param callback
     */
    public static void setLivePassword(String uid, String passowrd, String type, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.setRoomPwd").addParams("uid", uid).addParams("password", passowrd).addParams("type", type).build().execute(callback);
    }

    /**
     * 取消直播间密码设置
     */
    public static void cancelLivePassword(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.setRoomPwd").addParams("uid", uid).addParams("password", "").addParams("type", "cancel").build().execute(callback);
    }

    /**
     * 观众输入密码进入房间
     *
     * @param loginUid 观众id
     * @param password 观众输入密码
     * @param callback
     */
    public static void enterRooPwd(String loginUid, String password, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.enterRoomPwd").addParams("uid", loginUid).addParams("password", password).build().execute(callback);
    }

    /**
     * 反馈
     *
     * @param uid
     * @param callback
     */
    public static void sendAdvice(String uid, String token, String title, String content, String url, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.feedback").addParams("uid", uid).addParams("token", token).addParams("title", title).addParams("content", content).addParams("url", url).build().execute(callback);
    }

    /**
     * 推荐关注达人列表
     *
     * @param uid
     * @param page_sn
     * @param page_num
     * @param callback
     */
    public static void getRecommendUser(String uid, String page_sn, String page_num, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getRecommendUser").addParams("uid", uid).addParams("page_sn", page_sn).addParams("page_num", page_num).build().execute(callback);
    }

    /**
     * 猜你喜欢
     * 参数列表：
     * 名称 类型 描述
     * uid string 用户id
     **/
    public static void getGuessyoulike(String uid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getguessyoulike").addParams("uid", uid).build().execute(callback);
    }


    /**
     * 模糊搜索
     * 参数列表：
     * 名称 类型 描述
     * key string 关键字
     */

    public static void getSearchFuzzy(String key, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.searchFuzzy").addParams("key", key).build().execute(callback);
    }


    /**
     * 获取娱乐列表 参数列表 uid showid
     **/
    public static void getEntertainmentList(StringCallback callback, String uid, String showid) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getEntertainmentList").addParams("uid", uid).addParams("showid", showid).build().execute(callback);
    }


    /**
     * 获取直播配置，type 固定传 android
     *
     * @param callback
     */
    public static void getLiveConfig(StringCallback callback, String uid, String type) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Live.getLiveConfig").addParams("uid", uid).addParams("type", "android")
                .build().execute(callback);
    }

    /**
     * 获取联系人列表
     *
     * @param callback
     * @param uid
     * @param token
     * @param phones
     */
    public static void getContactList(StringCallback callback, String uid, String token, String phones) {
        OkHttpUtils.post().url(API_URL).addParams("service", "Im.getContactList").addParams("uid", uid)
                .addParams("token", token).addParams("phone", phones).build().execute(callback);
    }

    public static void doMomentPic(String uid, String token, String description, String lng, String lat, String place, String tag, String url, StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service", "Moment.doMomentPic")
                .addParams("uid", uid).addParams("token", token)
                .addParams("description", description).addParams("lng", lng)
                .addParams("lat", lat).addParams("place", place)
                .addParams("tag", tag).addParams("url", url).build().execute(callback);
    }

    /**
     * 提现 参数列表： 名称 类型  描述 uid int 用户id token string 签名 ali_name string 支付宝真实姓名
     * ali_account string 支付宝账号 money int 提现金额 注意：请使用post提交
     */
    public static void getCash(String uid, String token, String ali_name, String ali_account, String money, StringCallback callback) {
        OkHttpUtils.post().url(API_URL).addParams("service", "User.userWithDraw_new")
                .addParams("uid", uid).addParams("token", token)
                .addParams("ali_name", ali_name).addParams("ali_account", ali_account)
                .addParams("money", money).build().execute(callback);
    }


    public static void getLeftAndRight(String uid,String touid,StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getLeftAndRight")
                .addParams("uid", uid).addParams("touid", touid).build().execute(callback);
    }

    public static void shareRoom(String uid, String okid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.shareRoom")
                .addParams("uid", uid).addParams("okid", okid).build().execute(callback);
    }

    public static void getChargeList(String type, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Pay.getChargeList")
                .addParams("type", type).build().execute(callback);
    }

    /**
     * 支付宝生成订单
     * @param uid 用户 id
     * @param total_fee 订单金额
     * @param token 签名
     * @param callback
     */
    public static void getAliPayOrderNum(int uid, String total_fee,String token,StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.getAliOrderId")
                .addParams("uid", String.valueOf(uid)).addParams("money", total_fee).addParams("token",token).build().execute(callback);
    }

    public static void payEnterRoom(String uid, String token,String touid, String sessionid, String ticket, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "user.useticket")
                .addParams("uid", uid).addParams("token", token).addParams("touid", touid)
                .addParams("sessionid", sessionid).addParams("ticket", ticket).build().execute(callback);
    }

    /**
     * 发送红包 参数列表： 名称 类型 描述 uid string 用户id token string 签名 touid string 主播id
     * type string 红包类型 redhat string 红包金额 cnt string 数量 redhatmsg string 红包留言
     **/
    public static void sendRedHat(String uid, String token, String touid, String type, String redhat, String cnt, String msg, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.sendRedhat").addParams("uid", uid).addParams("token", token)
                .addParams("touid", "" + touid).addParams("type", type).addParams("redhat", redhat).addParams("cnt", cnt).addParams("redhatmsg", msg)
                .build().execute(callback);
    }

    /**
     * 拼手气红包定时刷新接口 参数列表： 名称 类型 描述 uid string 用户id token string 签名 gifttoken string
     * 上一个接口返回数据
     **/
    public static void getGroupRedHat(String uid, String token, String token2, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "user.getredhat").addParams("uid", uid).addParams("token", token)
                .addParams("gifttoken", token2).build().execute(callback);
    }

    /**
     * 单个红包，拼手气红包领取列表 参数列表： 名称 类型 描述 uid string 用户id token string 签名 gifttoken
     * string 上一个接口返回数据
     **/
    public static void getRedhatList(String uid, String token, String token2, int page_sn, int page_num, String page_mid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "user.getRedhatList").addParams("uid", uid).addParams("token", token)
                .addParams("gifttoken", token2).addParams("page_sn", "" + page_sn).addParams("page_num", "" + page_num).addParams("page_mid", page_mid).build().execute(callback);

    }

    /**
     * 门票 参数列表： 名称 类型 描述 uid string 用户id touid string 主播id sessionid string 直播会话id
     */
    public static void getIfTicket(String uid, String touid, String sessionid, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.ifticket").addParams("uid", uid).addParams("touid", touid)
                .addParams("sessionid", sessionid).build().execute(callback);
    }

    public static void getRedHatConfig(String usertype, String systype, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.getRedHatConfig").addParams("usertype", usertype)
                .addParams("systype", systype).addParams("environment", "1").build().execute(callback);
    }

    public static void getIncomeHolyshit(String version, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "Im.getincomeholyshit").addParams("version", version)
                .addParams("environment", "1").build().execute(callback);
    }

    public static void conversionCoin(String uid, String token,String votes, StringCallback callback) {
        OkHttpUtils.get().url(API_URL).addParams("service", "User.userChangeCoin").addParams("uid", uid)
                .addParams("token", token).addParams("votes",votes).build().execute(callback);
    }
}
