/*
 * One topic entry holding an id, the topic text and an image address, all Strings that stay null
 * until set.
 */
package com.seltaza.entity;

/**
 * 热门话题条目
 */
public class ChildrenDynamicTopic {

    private String id;
    private String topic;
    private String topicImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

}
