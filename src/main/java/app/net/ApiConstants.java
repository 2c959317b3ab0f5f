/*
 * Holds the HTTP method and encoding names, three server base addresses built from one system
 * property, and relative paths for web pages and API endpoints. The endpoint paths have no leading
 * slash, so appending one to getApiBaseUrl() gives a full address of the form root + "api/" +
 * path. The page paths follow the site root or the web base in the same way. The base methods read
 * the property on every call rather than caching it.
 */
package app.net;

public class ApiConstants {
    public static final String ENCODING_UTF8 = "UTF-8";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    /**
     * System property naming another server root, e.g. "http://127.0.0.1:8080/" (ending in "/"):
     * the API is then under root + "api/" and the web pages under root. Unset, the app's own
     * server is used.
     */
    public static final String API_BASE_PROPERTY = "partyboy.api.base";
    public static String getApiBaseUrl() {
        return System.getProperty(API_BASE_PROPERTY, "http://dev.server.example/") + "api/";
    }

    public static String getWebBaseUrl() {
        return System.getProperty(API_BASE_PROPERTY, "http://dev.server.example/") + "#/";
    }
    public static String getSiteRoot() {
        return System.getProperty(API_BASE_PROPERTY, "http://dev.server.example/");
    }
    //my web
    public static String PHONE_INDEX_PAGE = "phone/index.html";//手机宣传页
    public static String SERVICE_DOC_PAGE = "doc/service.html";
    public static String PRIVACY_DOC_PAGE = "doc/privacy.html";
    public static String DIRECTIONS_DOC_PAGE = "doc/directions.html";
    /**
     * RECOMMEND_PAGE and SHARE_PAGE end in "?" so a query can be appended directly, e.g.
     * RECOMMEND_PAGE + "id=5" gives "recommend?id=5". SHARE_PAGE alone begins with "/".
     */
    public static String RECOMMEND_PAGE = "recommend?";
    public static String SHARE_PAGE = "/share/share.html?";
    public static String COM_QUESTION_PAGE = "comQuestion";
    public static String GUIDE_PAGE = "guide";

    // auth user
    public static final String USER_AUTH_HOME_PAGE = "user/auth/homePage";//首页数据
    /**
     * Paths under "user/auth/" cover the account flows used before sign-in: home data, SMS code,
     * registration, login and password reset. The other "user/" paths follow them.
     */
    public static final String USER_AUTH_SEND_SMS = "user/auth/sendSms";//短信验证码
    public static final String USER_AUTH_REGISTER = "user/auth/register";//注册
    public static final String USER_AUTH_LOGIN = "user/auth/login";//登录
    public static final String USER_AUTH_RESET_PASSWORD = "user/auth/resetPassword";//修改密码
    public static final String USER_UPDATE = "user/update";//修改用户资料
    public static final String USER_LOGOUT = "user/logout";//退出
    public static final String USER_AUTHENTICATION = "user/authentication";//实名认证
    public static final String USER_BIND_PHONE_NUMBER = "user/bind/phoneNumber";//绑定手机
    public static final String USER_SET_CHAT_PRICE = "user/setUp/chatPrice";//设置文字聊天的费用和视频费用
    /**
     * Heartbeat for billing text and video chat. It sits in the "chat/" family alongside
     * CHAT_SETTLEMENT, CHAT_RECORD_ID and CHAT_RECORD_INFO, which are defined further down.
     */
    public static final String CHAT_USER_HEART_BEAT = "chat/user/heart/beat";//文字，视频计费心跳
    public static final String USER_REPORT = "user/report";//举报
    public static final String DYNAMIC_ADD_LIKE = "dynamic/add/like";// 赞
    public static final String DYNAMIC_SAME_CITY_FRIENDS = "dynamic/sameCityFriends";//同城好友刷新
    public static final String DYNAMIC_GET_TOPICS = "dynamic/get/dynamicTopics";//获取所有的话题选择
    public static final String DYNAMIC_UPLOAD = "dynamic/upload";//发动态
    /**
     * Wallet and withdrawal paths exist in two families: these use the "app/union/" prefix, while
     * PAY_MY_PURSE_BALANCE and PAY_APPLY_WITHDRAW use "pay/". Choose the one that matches the
     * screen being served.
     */
    public static final String UNION_PURSE_BALANCE = "app/union/purse/balance";//我的钱包，提现页
    public static final String DYNAMIC_GIFT_LIST = "dynamic/giftList";//获取礼物列表
    public static final String UNION_APPLY_WITHDRAW = "app/union/apply/withdraw";//用户申请提现
    public static final String DYNAMIC_PRESENT_GIFT = "dynamic/present/gift";//送礼物
    public static final String CHAT_LIST = "chat/list";//消息列表
    public static final String DYNAMIC_OTHER_LIST = "dynamic/other/list";//动态列表----他人页查看的动态列表
    public static final String CHAT_SEARCH = "chat/search";
    public static final String DYNAMIC_OTHER_PHOTO_LIST = "dynamic/other/photoList";
    /**
     * The chat messaging token is fetched with getToken and renewed with freshToken. These are two
     * separate endpoints under "chat/".
     */
    public static final String YUNXIN_GET_TOKEN = "chat/yunxin/getToken";
    public static final String DYNAMIC_LIST = "dynamic/list";
    public static final String YUNXIN_FRESH_TOKEN = "chat/yunxin/freshToken";
    public static final String DYNAMIC_PHOTO_LIST = "dynamic/photoList";
    public static final String CHAT_SETTLEMENT = "chat/settlement";
    public static final String DYNAMIC_VIEW_PAY_PHOTO = "dynamic/view/payPhoto";
    public static final String CHAT_RECORD_ID = "chat/get/ChatRecordId";
    public static final String DYNAMIC_ADD_COMMENT = "dynamic/add/comment";
    public static final String CHAT_RECORD_INFO = "chat/get/ChatRecordInfo";
    public static final String DYNAMIC_DELETE_COMMENT = "dynamic/delete/comment";
    public static final String CHAT_CREATE_LIVE_ROOM = "chat/create/live/room";
    public static final String DYNAMIC_DETAIL = "dynamic/detail";
    public static final String RANK_LIST = "rank/list";//排行榜
    public static final String DYNAMIC_COMMENT_DETAIL = "dynamic/comment/detail";//评论详情
    public static final String USER_MY_RECOMMEND_PAGE_DATA = "user/my/recommend/page/data";//推荐页数据
    public static final String DYNAMIC_SAME_CITY_LIST = "dynamic/sameCitylist";//同城好友
    public static final String WEB_MY_RECOMMEND_USER_LIST = "web/myRecommendUserList";//推荐页不充值查看的列表
    public static final String DYNAMIC_MY_ATTENTION_LIST = "dynamic/myAttentionlist";//我的关注列表
    public static final String WEB_MY_RECOMMEND_USER_CHARGE_LIST = "web/myRecommendUserChargeList";//推荐页充值查看全部的列表
    public static final String DYNAMIC_TOPIC_LIST = "dynamic/topic/dynamicList";//话题动态列表
    public static final String DYNAMIC_TOPIC_SQUARE = "dynamic/topicSqure";//话题广场
    public static final String DYNAMIC_DELETE = "dynamic/delete";//删除动态
    // user profile
    public static final String USER_DELETE_PHOTO = "user/delete/photo";//删除照片
    /**
     * Returns credentials for uploading to object storage. Unlike the other "user/" and "dynamic/"
     * paths, it sits under "common/".
     */
    public static final String COMMON_OSS_TOKEN = "common/getOssToken";//获取对象存储的上传凭证

    public static final String USER_SHARE_PROMOTE_URL = "user/share/promoteUrl";//邀请好友的分享链接
    public static final String USER_MY_HOME_PAGE = "user/myHomePage";//主页
    public static final String USER_OTHER_HOME_PAGE = "user/otherUserHomePage";//他人主页
    public static final String USER_PHOTOS_UPLOAD = "user/photos/upload";//多图上传
    public static final String USER_FEEDBACK_SELECT_CONTENT = "user/get/feedbackSelectContent";//反馈的可选内容
    public static final String USER_FEEDBACK = "user/feedback";//反馈
    public static final String USER_ADD_ATTENTION = "user/add/attention";//关注
    public static final String USER_MY_ATTENTION_USERS = "user/myAttentionUsers";//我的关注的人
    public static final String USER_MY_FANS = "user/myFans";//我的粉丝
    public static final String DYNAMIC_ADD_GUARD = "dynamic/add/guard";//加入守护
    public static final String DYNAMIC_MY_GUARD = "dynamic/myGuard";//我的守护
    public static final String DYNAMIC_MY_FOOTPRINT = "dynamic/myFootprint";//我的足迹
    public static final String DYNAMIC_MY_RECEIVE_GIFTS = "dynamic/myReceiveGifts";//收到的礼物
    //充值
    public static final String PAY_RECHARGE_AMOUNT_LIST = "pay/rechargeAmountList";//充值金额列表、
    public static final String PAY_RECHARGE = "pay/recharge";//充值
    public static final String PAY_VIP_RECHARGE = "pay/vip/recharge";//vip充值
    public static final String PAY_RECHARGE_VIP_LIST = "pay/rechargeVipList";//vip充值列表
    public static final String PAY_MY_PURSE_BALANCE = "pay/myPurseBalance";//钱包充值页
    public static final String PAY_APPLY_WITHDRAW = "pay/apply/withdraw";//申请提现
    public static final String PAY_MY_CONSUMPTION = "pay/myConsumption";//我的消费
    public static final String PAY_MY_REVENUE = "pay/myRevenue";//我的收益
    public static final String PAY_RECHARGE_WITHDRAW_LIST = "pay/recharge/withdraw/list";//充值,提现记录
    public static final String PAY_CONSUME_NOTE_COUNT = "pay/consume/noteCount";//消费记录笔数
    public static final String PAY_BALANCE_TO_RECHARGE_COINS = "pay/balanceToRechargeCoins";//余额兑换充值币
    public static final String PAY_SEND_NOTE_BY_COINS = "pay/sendNoteByCoins";//用户发送私信消息，消费金币
    //代理
    public static final String UNION_DETAIL = "app/union/detail";
    public static final String UNION_APPLY_WITHDRAW_LIST = "app/union/apply/withdraw/list";
    public static final String UNION_INCOME_LIST = "app/union/income/list";
    public static final String UNION_SUBORDINATE_ANCHOR_DETAIL = "app/union/surbordinate/anchor/detail";
    public static final String SUBORDINATE_ANCHOR_INCOME_STATS = "app/surbordinate/anchor/income/statistics";
    public static final String SUBORDINATE_ANCHOR_COMMISSION_STATS = "app/surbordinate/anchor/commission/statistics";
    public static final String SUBORDINATE_ANCHOR_INVITE_STATS = "app/surbordinate/anchor/invite/statistics";
    public static final String UNION_SET_ANCHOR_RECHARGE_INCOME_RATE = "app/union/setUp/ahchor/rechargeIncomeRate";
}
