// Stand-in for the NetEase RTC engine (com.netease.nrtc), part of the NIM AV SDK stand-in: the call screens run without media.
package com.netease.nrtc.video.render;

/** A view that video frames are drawn into. */
public interface IVideoRender {
}
