/*
 * Holds what an object-storage upload needs: an access key id and secret, a temporary security
 * token, the bucket name and the endpoint, plus an expiration value. It is a plain mutable holder
 * filled through setters, runs no checks, and leaves any field null, or expiration at 0, until it
 * is set.
 */
package com.seltaza.entity;

/**
 * OSS 上传凭证
 */
public class BeanOSSToken {

    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;
    private String endPoint;
    /**
     * Kept as a raw long with no unit attached; nothing here compares it with the clock, so
     * deciding when the credentials are stale is left to callers.
     */
    private long expiration;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
