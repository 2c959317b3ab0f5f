/*
 * Holds one topic: its id, title text, detail text and image value, plus three counters for
 * browsing, heat and releases. Fields are private with plain accessors. Counters default to 0 and
 * Strings to null until they are set.
 */
package com.seltaza.entity;

/**
 * 话题
 */
public class BeanTopic {

    /**
     * The counters are ints that this class never increments or bounds. Each one holds whatever
     * value its setter was last given.
     */
    private int browseCount;
    private int hotCount;
    private int releaseCount;
    private String id;
    private String topic;
    private String topicDetail;
    private String topicImg;

    public int getBrowseCount() {
        return browseCount;
    }

    public int getHotCount() {
        return hotCount;
    }

    public int getReleaseCount() {
        return releaseCount;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicDetail() {
        return topicDetail;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public void setReleaseCount(int releaseCount) {
        this.releaseCount = releaseCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicDetail(String topicDetail) {
        this.topicDetail = topicDetail;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }
}
