/*
 * Keys read from the login profile map for nickname and union ID.
 */
package com.umeng;

public interface UM_Tag {
    /**
     * 获取第三方昵称
     */
    String TAG_NAME = "name";
    /**
     * 获取帐号唯一标识
     */
    String TAG_UNION_ID = "unionid";

}
