/*
 * Lets any bean expose a user id and an int follow flag for reading and setting.
 */
package com.seltaza.entity;

/**
 * 这个接口用于适配Adapter里要用到的关注标记
 */

public interface IBeanAttention {
    
    String getUserId();
    int getAttention_flag();
    void setAttention_flag(int i);
    void setUserId(String s);
}
