package com.seltaza.entity;

/**
 * 互动消息
 */
public class BeanMessageAction {

}
