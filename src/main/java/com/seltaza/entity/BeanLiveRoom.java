/*
 * Carries a live room's name, push address and room identifier as three mutable Strings with plain
 * accessors. Nothing here validates the three values or links them to each other.
 */
package com.seltaza.entity;

public class BeanLiveRoom {
    private String name;
    private String pushUrl;
    private String roomId;

    public String getName(){
        return this.name;
    }

    public String getPushUrl(){
        return this.pushUrl;
    }

    public String getRoomId(){
        return this.roomId;
    }


    public void setName(String name){
        this.name = name;
    }

    public void setPushUrl(String pushUrl){
        this.pushUrl = pushUrl;
    }

    public void setRoomId(String roomId){
        this.roomId = roomId;
    }

}
