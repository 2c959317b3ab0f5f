package com.braderio;

/** 图片标识(可扩展)
 */
public interface Aliyun_Tag_Picture {

    /**
     * 头像
     */
    String TAG_AVATAR = "avatar";
    /**
     * 反馈
     */
    String TAG_FEEDBACK = "feedback";
    /**
     * 卡片
     */
    String TAG_CARD = "card";
    /**
     * 背景
     */
    String TAG_BACKGROUND = "background";
    /**
     * 身份认证
     */
    String TAG_IDENTITY = "authentication";
    /**
     * 动态
     */
    String TAG_DYNAMIC = "dynamic";
    /**
     * 相册
     */
    String TAG_PHOTO = "photo";
}
