/*
 * Subscribes to NIM signalling online notifications and routes each channel event. Invites are
 * screened here, and every other event type goes to SignallingDispatcher. An invite is rejected
 * with a busy message if ActiveCallTracker reports a call or VideoChatActivity is the current
 * activity. Otherwise the caller's profile is fetched on a new thread and turned into a
 * NimChattingInfo. That info is posted back, where CallManager marks a call pending and starts the
 * incoming-call flow. startObserving must run before any invite can be handled.
 */
package app.signalling;

import app.core.im.session.ActiveCallTracker;
import app.chat.call.ActivityTracker;
import app.log.Logger;
import app.net.api.RequestApi;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.entity.BeanHomeOtherPage;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.interactlive.activity.VideoChatActivity;
import com.seltaza.nim.interactlive.bean.ChannelDataBean;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import java.io.IOException;

public class InviteHandler {

    /**
     * Kept as one static observer so the same reference is passed both when subscribing and when
     * unsubscribing.
     */
    private static Observer<ChannelCommonEvent> eventObserver = (Observer<ChannelCommonEvent>) channelCommonEvent -> handleEvent(channelCommonEvent);

    /**
     * 开始监听在线状态
     */
    public static void startObserving() {
        setObserving(true);
    }

    /**
     * Outgoing calls go straight to VideoChatActivity, without the busy checks that handleEvent
     * applies to invites.
     */
    public static void openVideoChat(Context context, String account, NimChattingInfo nimChattingInfo){
        VideoChatActivity.startOutgoingCall(context, account, nimChattingInfo);
    }


    /**
     * 向服务器订阅或反订阅在线事件的通知
     */
    private static void setObserving(boolean observing) {

        // The boolean chooses between subscribing (true) and unsubscribing (false) for the same
        // observer.
        NIMClient.getService(SignallingServiceObserver.class)
                .observeOnlineNotification(eventObserver, observing);

    }

    /**
     * 处理信令频道事件
     */
    private static void handleEvent(ChannelCommonEvent commonEvent) {

        SignallingEventType commonEventType = commonEvent.getEventType();

        switch (commonEventType) {
            case INVITE:

                // INVITE events arrive as InvitedEvent, which gives access to the request id and
                // channel info needed to reply.
                InvitedEvent inviteEvent = (InvitedEvent) commonEvent;

                // An active call is checked before the current activity. Both branches reject with
                // the same busy text and differ only in the log message.
                if (ActiveCallTracker.isActive()) {
                    // 有进行中通话，直接拒绝通话请求

                    Logger.logVerbose(ThreadUtils.getResources().getString(R.string.signalling_reject_info));

                    InviteHandler.rejectInvite(ThreadUtils.getResources().getString(R.string.signalling_busy), inviteEvent);
                }else if (ActivityTracker.INSTANCE.getCurrentActivity() instanceof VideoChatActivity){

                    Logger.logVerbose(ThreadUtils.getResources().getString(R.string.signalling_video_open));

                    InviteHandler.rejectInvite(ThreadUtils.getResources().getString(R.string.signalling_busy), inviteEvent);

                } else {

                    // The request below blocks on execute(), so it runs on a new thread rather
                    // than the thread that delivered the event.
                    ThreadUtils.runOnNewThread(() -> {

                        //查询用户信息
                        try {
                            // Any failure while fetching or parsing the body falls to the catch
                            // below, which rejects the invite.
                            JSONObject jsonObject = JSON.parseObject((String) RequestApi.getUserTags(inviteEvent.getFromAccountId()).execute().body());

                            Logger.logWarn(jsonObject.toString());
                            // Only code 0 continues. Any other code neither rejects nor starts a
                            // call, so no reply is sent to the inviter.
                            if (jsonObject.getIntValue("code") == 0) {
                                BeanHomeOtherPage beanHomeOtherPage = JSON.parseObject(jsonObject.getJSONObject("data").toString(), BeanHomeOtherPage.class);

                                NimChattingInfo nimChattingInfo = NimChatHelper.buildChattingInfo(
                                        beanHomeOtherPage.getGuardPrice(),
                                        beanHomeOtherPage.getUserId(),
                                        beanHomeOtherPage.getAvatar(),
                                        beanHomeOtherPage.getName(),
                                        beanHomeOtherPage.getVoiceFeeCoins(),
                                        beanHomeOtherPage.getVideoFeeCoins(),
                                        beanHomeOtherPage.getVoiceFee(),
                                        beanHomeOtherPage.getVideoFee(),
                                        beanHomeOtherPage.getSex(),
                                        beanHomeOtherPage.getAttentionStatus());

                                Logger.logVerbose(nimChattingInfo.getName());

                                // The pending flag is set before startCall, so that CallManager's
                                // 3000 ms reset can clear it later.
                                ThreadUtils.post(() -> {
                                    CallManager.getInstance().setPending(true);

                                    // The channel id, request id and inviter account are the three
                                    // values that VideoCallSession later passes to
                                    // InviteParamBuilder to accept, reject or cancel this invite.
                                    ChannelDataBean channelDataBean = new ChannelDataBean();
                                    channelDataBean.setChannelId(inviteEvent.getChannelBaseInfo().getChannelId());
                                    channelDataBean.setRequestId(inviteEvent.getRequestId());
                                    channelDataBean.setFromAccountId(inviteEvent.getFromAccountId());
                                    CallManager.getInstance().startCall(
                                            inviteEvent.getFromAccountId(),
                                            channelDataBean,
                                            nimChattingInfo);
                                });
                            }
                        } catch (IOException | RuntimeException e) {
                            // On an IO or runtime failure, the invite is rejected with null info,
                            // so rejectInvite attaches no custom text.
                            Logger.logWarn(e.toString());
                            InviteHandler.rejectInvite(null, inviteEvent);
                        }
                    });

                }
                break;
            default:
                // Every event type other than INVITE is forwarded unchanged to the dispatcher's
                // listeners.
                SignallingDispatcher.getInstance().dispatchEvent(commonEvent);
                break;
        }
    }

    /**
     * 拒绝邀请
     */
    public static void rejectInvite(String info, InvitedEvent event) {

        // The invite is identified by the channel id, inviter account and request id, all read
        // from the event.
        InviteParamBuilder param = new InviteParamBuilder(event.getChannelBaseInfo()
                .getChannelId(), event.getFromAccountId(), event.getRequestId());

        // Custom info is attached only when it is non-empty, so null or an empty string sends a
        // bare rejection.
        if (!TextUtils.isEmpty(info)) {
            param.customInfo(info);
        }

        NIMClient.getService(SignallingService.class).rejectInvite(param);


    }
}
