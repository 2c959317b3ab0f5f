/*
 * Declares shared constants for reading server JSON: string constants name JSON fields, and int
 * constants encode response codes and states for accounts, wallets, identities, messages, calls
 * and app updates. Interface fields are implicitly public static final, so Base_RetrofitTask
 * implements this interface to use the names unqualified.
 */
package com.seltaza.retrofit_api.common_task;

public interface Base_ConstantTag {

    /** JSON解析 基础Tag */
    String TAG_CODE = "code";
    /**
     * Base_RetrofitTask reads TAG_CODE as an Integer and TAG_MSG as a String from every parsed
     * reply before dispatching on the code.
     */
    String TAG_MSG = "msg";
    String TAG_DATA = "data";
    String TAG_INFO = "info";
    String TAG_PACKAGE = "package";

    /** JSON解析 Tag - 注册登录 */
    String TAG_MOBILE = "mobile";
    String TAG_ACCESS_TOKEN = "accessToken";
    String TAG_USER_ID = "userId";
    String TAG_TOKEN = "token";
    String TAG_NEW_USER = "newUser";

    /** 公用 自定义常量-手机账号登录 */
    int CODE_SUCCESS = 0;
    /**
     * Base_RetrofitTask treats only CODE_SUCCESS as success and sends CODE_UN_AUTHORIZED to
     * AuthorizedLogin; it passes CODE_NETWORK_NO_SIGNAL itself for an empty reply and CODE_DEFAULT
     * for a parse failure.
     */
    int CODE_DEFAULT = 10000;
    int CODE_NETWORK_NO_SIGNAL = 10001;
    int CODE_NETWORK_NO_OPEN = 10002;
    int CODE_UN_AUTHORIZED = 1001;

    /**
     * Several groups reuse the same small integers; for example, AUTH_CODE_REGISTER, SEX_GIRL,
     * CERTIFICATION_NONE and FLAG_CANCEL are all 0, so a value has meaning only together with the
     * field it was read from.
     */
    int AUTH_CODE_REGISTER = 0;
    int AUTH_CODE_LOGIN = 1;
    int AUTH_CODE_PSW = 2;
    int AUTH_CODE_BIND = 3;

    int NEW_USER_YES = 1;
    int NEW_USER_NO = 0;

    int CODE_AUTH_REGISTER = 14011;
    int CODE_BIND_PHONE = 14004;

    int TYPE_PHONE_PASSWORD = 1;
    int TYPE_WECHAT = 2;
    int TYPE_QQ = 3;
    int TYPE_PHONE_CODE = 4;

    int SEX_GIRL = 0;
    int SEX_BOY = 1;

    /**
     * SUCCESS and FAILURE are 1 and 2, so a 0 matches neither.
     */
    int SUCCESS = 1;
    int FAILURE = 2;
    int CERTIFICATION_NONE = 0;
    int CERTIFICATION_LOADING = 1;
    int CERTIFICATION_SUCCESS = 2;
    int CERTIFICATION_FAIL = 3;

    int SETTLEMENT_STATUS_START = 0;
    int SETTLEMENT_STATUS_END = 1;

    int STATUS_NEGATIVE = 0;
    int STATUS_POSITIVE = 1;

    int COMMENT_DYNAMIC = 0;
    int COMMENT_REPLY = 1;
    int COMMENT_REMARK = 2;

    int CHATTING_RECOMMEND = 0;
    int CHATTING_CITYWIDE = 1;
    int CHATTING_ACTIVE = 2;
    int CHATTING_NEWCOMER = 3;

    /** 公用 自定义常量-钱包 */
    int FLAG_CANCEL = 0;
    int FLAG_ADD = 1;

    /**
     * Wallet record kinds run from 1 to 12 without gaps, and none of them is 0.
     */
    int WALLET_RECHARGE = 1;
    int WALLET_WITHDRAW = 2;
    int WALLET_GIVE_GUARD = 3;
    int WALLET_GET_GUARD = 4;
    int WALLET_GIVE_GIFTS = 5;
    int WALLET_GET_GIFTS = 6;
    int WALLET_VOICE_ADD = 7;
    int WALLET_VOICE_REDUCE = 8;
    int WALLET_PHOTO_VIEW = 9;
    int WALLET_VIDEO_ADD = 10;
    int WALLET_VIDEO_REDUCE = 11;
    int WALLET_COINS = 12;

    int CODE_BALANCE_ENOUGH = 14005;
    int CODE_CHATTING_OVER = 14007;
    int DEVICE_ANDROID = 1;


    /** 公用 自定义常量-身份等级 */
    // 申请身份信息 字段Tag
    String TAG_MAGNATE= "magnateShow";
    String TAG_GIFT = "giftShow";
    String TAG_GUARD = "guardShow";
    String TAG_WEALTH = "wealthShow";
    String TAG_GIFT_LIST = "giftList";
    String TAG_GUARD_LIST = "guardList";
    /**
     * UNDER_REVIEW and RANKING_MAGNATE are both 0; the RANKING_ values 0 to 3 follow the order of
     * the four Show tags above.
     */
    int UNDER_REVIEW = 0;               // 审核中 状态值
    int RANKING_MAGNATE = 0;            // 富豪-身份值
    int RANKING_GIFT = 1;               // 天使-身份值
    int RANKING_GUARD = 2;              // 守护-身份值
    int RANKING_WEALTH = 3;             // 财富-身份值

    /** 公用 自定义常量-动态Tag */
    String TAG_DYNAMIC_LIST = "dynamicList";
    String TAG_REPLY_COMMENTS = "replyComments";
    String TAG_COMMENT = "comment";
    String TAG_ATTENTION_USER_LIST = "attentionUserList";
    String TAG_DYNAMIC_TOPIC_LIST = "dynamicTopiclist";

    /** 公用 自定义常量-通话 */
    int AVCHAT_TEXT = 0;
    int AVCHAT_AUDIO = 1;
    int AVCHAT_VIDEO = 2;

    /** X5web Tag */
    String TAG_SECRET_FREE_PAYMENT = "secretFreePayment";

    /** 极光 Tag */
    String TAG_RECHARGE_COINS = "rechargeCoins";
    String TAG_CHARGE_COINS = "chargeCoins";
    String TAG_COINS = "coins";
    String TAG_NOTE_BY_COINS = "rechargeBlance";

    /**
     * Payment types start at 1, so 0 matches no payment method.
     */
    int PAY_TYPE_WEIXIN = 1;
    int PAY_TYPE_ALIPAY = 2;
    int PAY_TYPE_APPLE = 3;
    /** 极光、分享 Tag */
    int METHOD_ANDROID = 1;

    /** 系统通知 Tag */
    String TAG_CHAT_RECORD_ID = "chatRecordId";
    String TAG_VIDEO_FEE_COINS = "videoFeeCoins";
    String TAG_VOICE_FEE_COINS = "voiceFeeCoins";
    String TAG_VIDEO_FEE = "videoFee";
    String TAG_VOICE_FEE = "voiceFee";
    String TAG_DATA_STATUS = "dataStatus";
    String TAG_NOTE_COUNT = "leftCont";
    int FEE_CHARGE = 0;
    int FEE_FREE = 1;
    int PERFECT_DATA_NO = 0;
    int PERFECT_DATA_YES = 1;


    /** 动态发布 Tag */
    String DYNAMIC_PHOTO = "1";
    String TAG_DYNAMIC_TOPIC = "dynamicTopic";

    /** 消息类型 */
    int TYPE_MSG_NOTICE = -1;   // 通知交友指南
    /**
     * TYPE_MSG_NOTICE is -1, just below the 0-based range used for like, comment, gift-guard and
     * concern messages.
     */
    int TYPE_MSG_LIKE = 0;      // 点赞
    int TYPE_MSG_COMMENT = 1;   // 评论
    int TYPE_MSG_GIFT_GUARD = 2;// 礼物守护
    int TYPE_MSG_CONCERN = 3;   // 关注


    String TAG_DATE = "date";
    int TIME_DATE = 0;
    int TIME_WEEK = 1;
    int TIME_MONTH = 2;


    int UPDATE_NONE = 0;            // 不更新APP版本
    int UPDATE_RECOMMEND = 1;       // 推荐更新APP版本
    int UPDATE_FORCE = 2;           // 强制更新APP版本


}
