/*
 * Request body for publishing a post: token, user id, content, a type string, city, topic and a
 * list of BeanImgs. Callers set the scalar fields and add images one at a time with addImg, or
 * swap the whole list with setImgs; nothing checks that any field is present.
 */
package com.seltaza.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的请求体（图片列表见 BeanImgs）
 */
public class EntityDynamicUpload {

    private String token;
    private String userId;
    private String content;
    /**
     * A String, not an int, so whatever value is set is sent as text.
     */
    private String type;
    private String city;
    private String topic;
    /**
     * Built eagerly, so addImg works before any setImgs call; setImgs replaces the list rather
     * than merging, and setImgs(null) would make a later addImg throw NullPointerException.
     */
    private List<BeanImgs> imgs = new ArrayList<>();

    public void addImg(BeanImgs img) {
        imgs.add(img);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public List<BeanImgs> getImgs() {
        return imgs;
    }

    public void setImgs(List<BeanImgs> imgs) {
        this.imgs = imgs;
    }

}
