// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.netease.nrtc.video.render.IVideoRender;

/** A SurfaceView video target; the stand-in draws nothing into it. */
public class AVChatSurfaceViewRenderer extends SurfaceView implements IVideoRender {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    public AVChatSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
