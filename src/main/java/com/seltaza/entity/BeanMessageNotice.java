package com.seltaza.entity;

/**
 * 消息公告
 */
public class BeanMessageNotice {

}
