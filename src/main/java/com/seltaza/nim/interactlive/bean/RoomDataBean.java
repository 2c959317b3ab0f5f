/*
 * Plain holder that joinPeerRoom fills from the ACCEPT custom-info JSON with fastjson; an empty
 * meetingName makes that path close signalling instead of joining.
 */
package com.seltaza.nim.interactlive.bean;

/**
 * 直播房间信息：房间名与房间 id，以 JSON 放在接受邀请的自定义信息里发给邀请方
 */
public class RoomDataBean {

    private String meetingName;

    private String roomId;

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
