package com.seltaza.constant;

/**
 * Codes only need to differ within their own group; values such as 0 and 1 repeat across groups.
 */
public interface Constant {

    int VALUE_DEFAULT = -1;
    /**
     * Same value as SERVER_API_VALUE, so the two cannot be told apart by value.
     */
    int VALUE_NIM_DEFAULT = -99;
    String NOTHING = "--";

    float DIALOG_DIM = 0.3f;
    String ZERO = "0";

    String APP_PACKAGE = "com.seltaza.partyboy";
    int MILLISECOND = 1000;
    /**
     * 3 * 1000 gives 3000 milliseconds.
     */
    int WAIT_TIME = 3 * MILLISECOND;// 每次等待的时间
    int MAX_TIME = 60;// 最大时间
    int MAX_TIME_AD = 3;// 广告最大时间
    int BACKGROUND_TIME_SPAN = 6000;// 进入后台的时间

    float POP_WINDOWS_DIM_100 = 1.0f;
    float POP_WINDOWS_DIM_80 = 0.8f;
    int PAGE_DEFAULT = 1;// 默认页数
    int PAGE_SIZE = 12;// 分页尺寸
    int RANKING_HEAD_COUNT = 3;// 排行榜默认头像数
    int DYNAMIC_HEAD_COUNT = 2;// 动态默认头像数

    /**
     * Array constants stay mutable; changing an element affects every reader.
     */
    int[] AGE_VALUE = new int[]{18, 60};// 测试的年龄值
    int[] RADISH_VALUE = new int[]{100, 1000};// 测试的白萝卜值
    /**
     * Fixed value that does not follow the device clock.
     */
    int CURRENT_YEAR = 2020;// 用于排列的当前年份
    int GENDER_VALUE = 0;// 0:男、1:女

    int SERVER_API_VALUE = -99;
    int MAX_RED_NUM = 999;// 最大红色消息记录

    int MESSAGE_NEWS = 0;// 系统消息
    int MESSAGE_NOTICE = 1;// 系统通知
    int MESSAGE_ACTIVITY = 2;// 系统活动

    int COMMENT_REPLY_NUM = 3;// 评论的回自定义显示复默认数
    int COMMENT_INSERT_INDEX = 1;// 评论显示,插队的数据脚标

    String KEY_TEXT = "key_text";// 当前的文字
    int MAX_TIME_FEE_PHOTO = 10;// 查看收费相册的时限
    String KEY_VALUE_ID = "key_value";// 当前的上一页值
    String KEY_VALUE_STATUS = "key_status";// 当前状态

    int SEARCH_HISTORY = 0;// 搜索历史的标识
    int SEARCH_RESULT = 1;// 搜索结果

    int CITY = 0;// 地址的城市
    int PROVINCE = 18;// 地址的省份
    int REGION = 3;// 地址的区域

    String KEY_PARCELABLE = "key_parcelable";// 传递的实体对象

    String MARK_PARTY_BOY = "mark_party_boy";// 标记
    String MARK_FROM_IM = "mark_from_im";// from标记
    /**
     * The leading dot makes this a suffix to append to a package name.
     */
    String KEY_FILE_PROVIDER = ".fileProvider";// 对接系统
    String KEY_FILE_DOWNLOAD = ".fileDownLoad";// 对接阿里云

    int PHOTO_SIZE = 1;// 照片数
    int LIST_STATE_NONE = 1;// 列表,显示提示消息
    int LIST_STATE_DEFAULT = 0;// 列表,显示默认模式
    int NOTICE_TIME = 500;// 等待网络监听

    int LOAD_TITLE = 0;// 标题的加载
    int LOAD_MAIN_TAB = 1;// 主页Tab的加载
    int LOAD_MAIN_CHATTING = 2;// 主页聊天的加载
    int LOAD_MAIN_RANKING = 3;// 主页排行榜的加载
    int LOAD_WALLET = 4;// 钱包的加载
    int LOAD_LINKAGE = 5;// 数据联动

    int MSG_STICKY = 0;// 消息解除设置粘性布局
    int MSG_DELETE = 1;// 消息删除

    int KEYBOARD_TIME = 200;// 隐藏键盘的等待显示时间
    int HOMEPAGE_PHOTO_COUNT = 9999;// 主页相册数

    int ITEM_EMPTY = 0;// 空的版式
    int ITEM_LIST = 1;// 列表的版式

    int REQUEST_CODE_NICKNAME = 1001;// 昵称请求
    int REQUEST_CODE_MARK = 1002;// 标签请求
    int REQUEST_CODE_TOPIC = 1003;// 话题请求
    int REQUEST_CODE_CHARACTER = 1004;// 个性请求
    int REQUEST_CODE_PICK_CITY = 1005;// 城市的锁定


    int FROM_LABELS = 0;// 来自标签
    int FROM_BUTTON = 1;// 来自按钮

    /**
     * Equal to PAGE_REGISTER, so both select the same page by value.
     */
    int PAGE_NIM_DEFAULT = 0;// 默认显示的页面,需要进行跳转
    int PAGE_REGISTER = 0;// 注册页面标识
    int PAGE_LOGIN = 1;// 登录页面标识

    int LOGIN_PASSWORD = 0;// 密码登录
    int LOGIN_CODE = 1;// 验证码登录

    int CHATTING_VOICE = 0;// 语音通话
    int CHATTING_VIDEO = 1;// 视频通话

    int ANI_EFFECT_SLIDE_LR = 0;// 左右滑动效果
    int ANI_EFFECT_HOVERING_UD = 1;// 上下悬停效果
    int ANI_EFFECT_IMAGE_ALPHA = 2;// 图像渐变效果
    int ANIMATION_TIME = 300;// 滑动设置时常
    boolean ANIM_FIRST_ONLY = true;// 可否显示多次Anim

    int CHATTING_SPAN_COUNT = 2;// 聊天分列数
    int GIFTS_SPAN_COUNT = 3;// 礼物分列数

    int SESSION_GIFT_NUM = 3;// session界面礼物展示数量
    int AVCHAT_GIFT_NUM = 4;// 通话界面礼物展示数量

    int LOCATION_NUM = 4;// 需要更新的位置数据

    int CLICK_NORMAL_TIME = 300;// 正常的点击时间间隔
    int CLICK_DELAY_TIME = 500;// 延迟时间间隔

    int GRID_BACKGROUND = 5;// 背景,分列
    int GRID_CHATTING = 9;// 聊天,分列
    int GRID_PHOTO = 9;// 相册,分列
    int GRID_FEEDBACK = 3;// 反馈,分列
    int GRID_DYNAMIC = 9;// 动态,分列


    /**
     * 750 by 1124 is roughly a 2:3 width-to-height ratio.
     */
    int AD_COVER_W = 750;// 广告照片宽
    int AD_COVER_H = 1124;// 广告照片高

    int MAX_LINKAGE = 100;// 最大可联动数量

    int GIFT_BACKGROUND_W = 343;// 背景图的宽高
    int GIFT_BACKGROUND_H = 112;// 背景图的宽高

    /**
     * Colour styles use 10 to 12 and screen styles 20 to 22, so the two sets never overlap.
     */
    int STYLE_WHITE = 11;// 白色
    int STYLE_WX_GRAY = 10;// 微信灰
    int STYLE_BLACK = 12;// 黑色

    int STYLE_TRANSPARENT = 20;// 透明度
    int STYLE_LIU_HAI_PING = 21;// 刘海屏
    int STYLE_LIU_HAI_LOADING = 22;// 刘海屏


    float CURSOR_MARGIN = 4f;// 游标尺间隔
    int CURSOR_SIZE = 6;// 游标尺尺寸


}
