/*
 * Event object carrying an action code fixed at construction plus one payload. Its many getters
 * and setters are aliases over four fields: one string, one int, an attention bean and a like
 * bean. The code's number decides which getter is meaningful.
 */
package app.core.common.event;

import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;

/**
 * EventBus 消息：构造时给出动作编号，再按编号带一份数据。
 * 100 登录/注册完成，101 新版本(版本号)，105/111 城市(城市名)，106 关注变化(IBeanAttention)，
 * 107 点赞变化(IBeanLike)，108 动态发布，109 刷新，110 认证成功，112/113 微信支付成功/失败，
 * 114 充值(币数)，115 认证，117 VIP 购买成功，118 删除一条动态(动态 id)。
 * 旧的 Message_Event 也是这个类：getMsg_action、setMsg_note、setMsg_number、get/setBeanAttention、
 * get/setBeanLike 读写的是同样的字段。
 */
public class CityEvent {

    /** 动作编号 */
    private final int code;
    /** 文字数据：城市名、版本号、动态 id */
    private String data;
    /** 数字数据：币数、未读数 */
    private int value;
    private IBeanAttention attention;
    private IBeanLike like;

    /**
     * Only the code is final; every other field starts null or 0 until a setter fills it.
     */
    public CityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return getCode();
    }

    public int getEventType() {
        return getCode();
    }

    public int getAction() {
        return getCode();
    }

    public int getMsg_action() {
        return getCode();
    }

    /**
     * City, version, item id and message all share this one field, so setting the city and then
     * the version leaves only the version.
     */
    public void setData(String data) {
        this.data = data;
    }

    public void setCity(String city) {
        setData(city);
    }

    public void setMsg_note(String note) {
        setData(note);
    }

    /** 城市名 (105/111) */
    public String getCity() {
        return data;
    }

    public String getCityName() {
        return getCity();
    }

    /** 新版本号 (101) */
    public String getVersion() {
        return data;
    }

    /** 删除的动态 id (118) */
    public String getItemId() {
        return data;
    }

    public String getTargetId() {
        return getItemId();
    }

    public String getMessage() {
        return data;
    }

    /**
     * Coin count and unread count share this field as well.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setMsg_number(int number) {
        setValue(number);
    }

    public int getValue() {
        return value;
    }

    /** 充值后的币数 (114) */
    public int getContent() {
        return getValue();
    }

    public int getUnreadCount() {
        return getValue();
    }

    /**
     * The overloads pick a field by the argument's static type, so a bare null argument does not
     * compile and needs a cast.
     */
    public void setData(IBeanAttention attention) {
        this.attention = attention;
    }

    public void setBeanAttention(IBeanAttention attention) {
        setData(attention);
    }

    /** 关注变化 (106) */
    public IBeanAttention getData() {
        // getData returns the attention bean, not the string payload; read the string through
        // getCity or its aliases.
        return attention;
    }

    public IBeanAttention getAttention() {
        return getData();
    }

    public IBeanAttention getAttentionBean() {
        return getData();
    }

    public IBeanAttention getBeanAttention() {
        return getData();
    }

    public void setData(IBeanLike like) {
        this.like = like;
    }

    public void setBeanLike(IBeanLike like) {
        setData(like);
    }

    /** 点赞变化 (107) */
    public IBeanLike getLike() {
        return like;
    }

    public IBeanLike getLikeBean() {
        return getLike();
    }

    public IBeanLike getBeanLike() {
        return getLike();
    }
}
