package com.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 授权登录完成后的回调方法
 */
public interface IUM_Action {

    /**
     * @param name     获取第三方平台用户昵称
     * @param unionId  获取第三方平台用户唯一标识
     * @param sMedia   第三方平台用类型
     */
    void login(String name, String unionId, SHARE_MEDIA sMedia);
}
