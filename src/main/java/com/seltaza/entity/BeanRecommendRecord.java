/*
 * Public-field record of one recommended user: id, name, avatar and createTime.
 */
package com.seltaza.entity;

public class BeanRecommendRecord {

    public String id;

    public String name;

    public String avatar;

    public long createTime;
}
