package com.seltaza.nim.uikit.common.ui.drop;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 未读气泡拖拽：记下被拖的会话和起点，拖出一定距离后松手即清除该会话的未读数。
 */
public class DropManager {

    /** 松手时离起点超过这个距离（px）才算拖掉 */
    private static final float DROP_DISTANCE = 100f;

    private static final DropManager INSTANCE = new DropManager();

    private Object currentId;
    private View dropView;
    private boolean dragging;
    private boolean hasStart;
    private float startX;
    private float startY;
    private float curX;
    private float curY;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    private DropManager() {
    }

    /** 当前被拖的会话（RecentContact） */
    public void setCurrentId(Object currentId) {
        this.currentId = currentId;
    }

    public void down(View fakeView, CharSequence text) {
        this.dropView = fakeView;
        this.dragging = true;
        this.hasStart = false;
    }

    public void move(float x, float y) {
        if (!dragging) {
            return;
        }
        if (!hasStart) {
            startX = x;
            startY = y;
            hasStart = true;
        }
        curX = x;
        curY = y;
    }

    public void up() {
        if (!dragging) {
            return;
        }
        double distance = Math.hypot(curX - startX, curY - startY);
        if (hasStart && distance > DROP_DISTANCE && currentId instanceof RecentContact) {
            RecentContact recent = (RecentContact) currentId;
            NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
            if (dropView != null) {
                dropView.setVisibility(View.INVISIBLE);
            }
        }
        dragging = false;
        hasStart = false;
        dropView = null;
        currentId = null;
    }
}
