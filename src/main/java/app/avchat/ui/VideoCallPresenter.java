/*
 * Drives a one-to-one video call screen. It shows an incoming or outgoing request panel, then a
 * connected panel with a timer, camera, gift and coin controls, and it places the local and peer
 * video surfaces in a large view and a draggable small view. An incoming call goes through
 * onClick, a coin check, acceptCall, createRoom, startLiveRoom and a session join. An outgoing
 * call goes through startOutgoingCall and the session's startCall. Results reach the host through
 * CallActionHandler, CallSignalListener, ChannelInfoListener and CallStatusListener. Views must be
 * bound by initSurfaceViews and initCallViews before setCallMode runs. The flags previewShowsMain,
 * localCameraOff and largeVideoWanted decide where overlays appear after each swap.
 */
package app.avchat.ui;

import app.callback.ActionCallback;
import app.util.image.ImageLoader;
import app.image.transform.ScaledBlurTransformation;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.PermissionHelper;
import app.net.api.RequestApi;
import app.network.PlainApi;
import app.network.ResultCallback;
import app.signalling.CallSessionHolder;
import app.avchat.callback2.CallSignalListener;
import app.avchat.channelinfo.ChannelInfoListener;
import app.signalling.session.VideoCallSession;
import app.avchat.callback.CallActionHandler;
import app.base.rtc.chat.call.view.CallViewHandler;
import app.base.rtc.chat.call.view.CameraControlButton;
import app.base.rtc.chat.call.view.CameraControlState;
import app.avchat.constant.CallConnectionState;
import app.base.rtc.support.common.helper.idgen.IdGenerator;
import app.core.im.session.ActiveCallTracker;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanLiveRoom;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.nim.interactlive.bean.ChannelDataBean;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.ThreadUtils;
import com.meihu.beauty.views.MeiHuBeautyControl;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nrtc.video.render.IVideoRender;

import org.raphets.roundimageview.RoundImageView;

public class VideoCallPresenter implements View.OnClickListener, CallViewHandler {
    /**
     * Modes passed to setCallMode: MODE_CONNECTED switches to the in-call panel, and the other two
     * pick which buttons updateIncomingUi shows on the request panel.
     */
    private static final int MODE_OUTGOING = 1;
    private static final int MODE_CONNECTED = 2;
    private static final int MODE_INCOMING = 0;
    /**
     * Pixel distance a move must reach on at least one axis before the small preview follows the
     * finger; taps are judged separately with a 5-pixel limit.
     */
    private static final int TOUCH_SLOP = 10;

    FragmentActivity activity;
    View rootView;

    VideoCallSession callManager;
    CallActionHandler callEventListener;
    ChannelInfoListener channelInfoListener;
    CallSignalListener signalListener;

    /**
     * Optional host callback, set through setOnStatusChangedListener; every use null-checks it.
     */
    private CallStatusListener statusListener;
    /**
     * Accounts whose video is in the large view (mainAccount) and in the small view (subAccount);
     * a tap on the small preview swaps them, and does nothing until both are set.
     */
    private String mainAccount;
    private String subAccount;
    LinearLayout largePreview;      // Large Layout
    /**
     * The drag code casts this container's layout params to FrameLayout.LayoutParams, so its
     * parent must be a FrameLayout.
     */
    FrameLayout smallPreviewLayout;
    LinearLayout smallPreview;
    View videoCallView;
    View normalChatView;
    View permissionView;
    TextView notificationLayout;
    /**
     * These make initSurfaceViews and initCallViews bind their views only once.
     */
    private boolean viewsBound = false;
    private boolean layoutBound = false;
    /**
     * Set when a call is started locally or the live room is joined; resetControls refreshes the
     * buttons only while it is set and clears it afterwards.
     */
    private boolean callStarted = false;
    /**
     * Set when joining the live room succeeds or, for outgoing calls, when permissions are
     * granted; the switch-camera control is refreshed only after this is true.
     */
    public boolean peerConnected = false;
    Chronometer audioTimer;
    /**
     * Overlay state kept so togglePreviewSwap can redraw it: largeVideoWanted after showPeerVideo,
     * and localCameraOff while local video is muted from this class.
     */
    private boolean largeVideoWanted = false;
    private boolean localCameraOff = false;
    /**
     * True while the small preview holds the local camera and the large view holds the peer; it
     * decides whether overlays go on the small cover or the large notice.
     */
    private boolean previewShowsMain = true;
    /**
     * Local guard against a second accept while room creation or joining is in progress;
     * showCallRequest and the join result clear it.
     */
    private boolean connecting = false;
    /**
     * Makes notifyCallEnded run its body once per presenter.
     */
    private boolean hangUpSent = false;
    /**
     * Room name built in createRoom and sent with joinLiveRoom and endSession.
     */
    String meetingName;
    /**
     * Two surfaces are created once in the constructor and moved between the large and small
     * containers; the render targets below record which surface each stream currently uses.
     */
    private AVChatSurfaceViewRenderer remoteRenderer;
    private AVChatSurfaceViewRenderer localRenderer;
    private IVideoRender localRenderTarget;
    private IVideoRender remoteRenderTarget;
    ImageView smallPreviewCover;
    CameraControlButton switchCameraControl;
    CameraControlButton closeCameraControl;
    CameraControlButton muteControl;
    /**
     * Construction time from System.nanoTime, passed to the session's startCall and joinLiveRoom.
     */
    long startNanoTime;
    String peerAccount;
    NimChattingInfo peerInfo;
    ChannelDataBean channelData;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, plus the finger's offset from the small
     * layout's top-left corner; used to tell taps from drags and to place the layout.
     */
    private int touchDownX, touchDownY, touchOffsetX, touchOffsetY;
    /**
     * Screen margins the dragged preview must stay inside; created on the first drag.
     */
    private Rect previewMargins;

    public VideoCallPresenter(FragmentActivity aty, View root, String peerAccount,
                              NimChattingInfo peerInfo, VideoCallSession manager, CallActionHandler listener,
                              ChannelInfoListener channelListener, CallSignalListener signalListener) {
        this.activity = aty;
        this.rootView = root;
        this.peerAccount = peerAccount;
        this.peerInfo = peerInfo;
        this.callManager = manager;
        this.callEventListener = listener;
        this.channelInfoListener = channelListener;
        this.signalListener = signalListener;
        // The show methods detach these surfaces from any parent before re-adding them, so one
        // pair serves the whole call.
        this.localRenderer = new AVChatSurfaceViewRenderer(aty);
        this.remoteRenderer = new AVChatSurfaceViewRenderer(aty);
        this.startNanoTime = System.nanoTime();
    }

    private void initCallViews() {
        if (layoutBound) return;
        // The three panels live under the video frame: setCallMode switches between the request
        // panel and the in-call panel, and setNotificationVisible toggles the permission panel.
        View videoFrame = rootView.findViewById(R.id.avchat_video_layout);
        videoCallView = videoFrame.findViewById(R.id.avchat_video_call);
        normalChatView = videoFrame.findViewById(R.id.avchat_video_normal_chatting);
        permissionView = videoFrame.findViewById(R.id.avchat_video_permission_control);
        layoutBound = true;
    }

    private void showBeautyPanel() {
        ((MeiHuBeautyControl) normalChatView.findViewById(R.id.mh_control)).showMeiYanView();
    }

    private void openRecharge() {
        callEventListener.openRecharge();
    }

    /**
     * Wires the in-call panel. It runs each time setCallMode enters MODE_CONNECTED, creating new
     * control buttons and binding the timer that setTimerVisible, getElapsedTime and
     * endCallAndRecord read.
     */
    private void bindCallButtons() {
        bindUserInfo(normalChatView);
        TextView cancelAttentionText = normalChatView.findViewById(R.id.tv_cancel_attention);
        TextView addAttentionText = normalChatView.findViewById(R.id.tv_add_attention);
        AppUtils.bindAttentionWithDefault(activity, cancelAttentionText, addAttentionText, peerInfo);

        audioTimer = normalChatView.findViewById(R.id.avchat_audio_time);
        ImageView silenceButton = normalChatView.findViewById(R.id.audio_ring_off);
        // The ring-off button goes through onClick, which ends the call and reports the timer text
        // as its duration.
        ClickFilter_Tool.setClickFilter_Listener(silenceButton, this);

        ClickFilter_Tool.setClickFilter_Listener(normalChatView.findViewById(R.id.audio_guardian),
                v -> callEventListener.sendGuard(peerInfo.getGuardPrice(), peerInfo.getGuardCount(), peerAccount));
        ClickFilter_Tool.setClickFilter_Listener(normalChatView.findViewById(R.id.audio_gift_giving),
                v -> openGiftPanel());
        ClickFilter_Tool.setClickFilter_Listener(normalChatView.findViewById(R.id.go_recharge_coins),
                v -> openRecharge());
        ClickFilter_Tool.setClickFilter_Listener(normalChatView.findViewById(R.id.audio_face_beauty),
                v -> showBeautyPanel());

        // Shows the coin balance cached by NimNoteManager; showChargeRemain can be called again
        // later with a fresh value.
        showChargeRemain(NimNoteManager.getInstance().getCachedNote().getChargeCoins());
        ImageView closeCameraBtn = normalChatView.findViewById(R.id.avchat_close_camera);
        // When the current user's sex field is 1, the close-camera button is shown and
        // toggleMuteDelayed flips the current local video mute. Otherwise the button is hidden and
        // its control starts in the ON state.
        if (PartyBoyManager.getInstance().getUserInfo().getSex() != 1) {
            closeCameraControl = new CameraControlButton(closeCameraBtn, CameraControlState.ON, this);
            closeCameraBtn.setVisibility(View.GONE);
        } else {
            closeCameraControl = new CameraControlButton(closeCameraBtn, CameraControlState.DISABLE, this);
            closeCameraBtn.setVisibility(View.VISIBLE);
            toggleMuteDelayed();
        }
        // The switch-camera and mute controls start disabled; resetControls and
        // switchCameraIfAvailable refresh them later.
        switchCameraControl = new CameraControlButton(normalChatView.findViewById(R.id.avchat_switch_camera), CameraControlState.DISABLE, this);
        muteControl = new CameraControlButton(normalChatView.findViewById(R.id.avchat_video_mute), CameraControlState.DISABLE, this);
    }

    /**
     * Shows the camera-off marker where the local stream is drawn: the small cover while
     * previewShowsMain is true, otherwise the large notice with mode 1.
     */
    private void showLocalCameraOff() {
        localCameraOff = true;
        if (previewShowsMain) {
            showSmallCover();
        } else {
            updateNotice(1);
        }
    }

    /**
     * Mirror of showLocalCameraOff; hides the same overlay that method would have shown.
     */
    private void hideLocalCameraOff() {
        localCameraOff = false;
        if (previewShowsMain) {
            smallPreviewCover.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.GONE);
        }
    }

    private void openGiftPanel() {
        callEventListener.openGiftPanel();
    }

    /**
     * Used when accepting fails at any step: clears connecting so the accept button works again,
     * and restores the request text.
     */
    private void showCallRequest() {
        connecting = false;
        showNotification(R.string.avchat_video_call_request);
    }

    /**
     * Second step of accepting: asks the backend for a live room, then joins it through the
     * session using the current meetingName.
     */
    private void startLiveRoom() {
        LoadState loadState_create_room = new LoadState(R.string.http_msg_loading, 0, "chat/create/live/room");
        PlainApi.request(activity, RequestApi.createLiveRoomApi(), new ResultCallback() {
            @Override
            public void onSuccess(LoadState state, JSONObject result) {
                JSON parser = null;
                // The room description is read from data.ret of the response JSON.
                BeanLiveRoom liveRoom = parser.parseObject(result.getJSONObject("data")
                        .getJSONObject("ret").toString(), BeanLiveRoom.class);
                // Marks the call as started before joining, so resetControls refreshes the
                // controls once the panel switches.
                callStarted = true;
                callManager.joinLiveRoom(meetingName, liveRoom, AVChatType.VIDEO, startNanoTime, new RequestCallbackWrapper<ChannelFullInfo>() {
                    @Override
                    public void onResult(int code, ChannelFullInfo channelFullInfo, Throwable throwable) {
                        // Code 200 counts as success. The session's connecting flag is set, which
                        // keeps the accept button blocked, and the host is told which room was
                        // joined.
                        if (code == 200) {
                            callManager.connecting.set(true);
                            connecting = false;
                            peerConnected = true;
                            signalListener.joinRoom(liveRoom.getRoomId());
                        } else {
                            // Any other code reports a connection state to the session, clears
                            // connecting and closes the page.
                            callManager.onConnectionState(CallConnectionState.VIDEO_CONNECTING);
                            connecting = false;
                            closeActivity();
                        }
                    }
                }, () -> showCallRequest());
            }

            @Override
            public void onFailure(LoadState loadState, int error_code) {
                // A failed room request returns the screen to the request state.
                showCallRequest();
            }
        }, loadState_create_room);
    }

    /**
     * Shows the local camera in the large view while an outgoing call waits. The local render is
     * cleared with null first, then bound to remoteRenderer, which is the surface the large view
     * holds.
     */
    private void setupLocalPreview() {
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
        showInLargePreview(remoteRenderer);
    }

    /**
     * Called after a tap swaps the streams. It flips previewShowsMain, clears both overlays and
     * re-applies each one still active, so a camera-off marker follows its stream to the other
     * view.
     */
    private void togglePreviewSwap() {
        previewShowsMain = !previewShowsMain;
        notificationLayout.setVisibility(View.GONE);
        smallPreviewCover.setVisibility(View.GONE);
        if (largeVideoWanted) showPeerVideo();
        if (localCameraOff) showLocalCameraOff();
    }

    /**
     * Flips local video mute at once and updates the marker to match.
     */
    private void toggleCameraMute() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            showLocalCameraOff();
        } else {
            AVChatManager.getInstance().muteLocalVideo(false);
            hideLocalCameraOff();
        }
    }

    /**
     * Requires the host activity to be a BaseActivity; otherwise the cast throws.
     */
    private void closeActivity() {
        ((BaseActivity) activity).finishPage();
    }

    private void showSmallCover() {
        smallPreviewCover.setVisibility(View.VISIBLE);
    }

    /**
     * Like toggleCameraMute, but the mute change is posted 1000 ms later while the marker changes
     * immediately.
     */
    private void toggleMuteDelayed() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            ThreadUtils.postDelayed(() -> AVChatManager.getInstance().muteLocalVideo(true), 1000L);
            showLocalCameraOff();
        } else {
            ThreadUtils.postDelayed(() -> AVChatManager.getInstance().muteLocalVideo(false), 1000L);
            hideLocalCameraOff();
        }
    }

    /**
     * The hang-up button appears only on the outgoing panel, so this ends a call that is still
     * ringing. It reports type 3 with duration "0", fires notifyCallEnded, then cancels through
     * the session and closes the page from the session's callback.
     */
    private void hangUp() {
        signalListener.endCall("0", 3);
        notifyCallEnded();
        callManager.cancelCall(() -> closeActivity(), 2);
    }

    /**
     * First step of accepting: marks connecting, shows the connecting text and creates the room.
     * Success continues in startLiveRoom, and any failure goes to showCallRequest.
     */
    private void acceptCall() {
        connecting = true;
        showNotification(R.string.avchat_connecting);
        createRoom(() -> startLiveRoom(), () -> showCallRequest());
    }

    /**
     * Rejects through the signal listener and the session, then closes the page at once without
     * waiting for a reply.
     */
    private void refuseCall() {
        signalListener.endCall("0", 2);
        callManager.rejectCall(2);
        closeActivity();
    }

    /**
     * Does nothing until the call is started and the peer is connected; the switch control is
     * refreshed only on devices with more than one camera.
     */
    private void switchCameraIfAvailable() {
        if (!callStarted || !peerConnected) return;
        if (AVChatCameraCapturer.hasMultipleCameras()) {
            switchCameraControl.refresh();
        }
    }

    /**
     * Refreshes the in-call controls once per started call; clearing callStarted at the end makes
     * later calls do nothing until a call starts again.
     */
    private void resetControls() {
        if (!callStarted) return;
        if (peerConnected && AVChatCameraCapturer.hasMultipleCameras()) {
            switchCameraControl.refresh();
        }
        closeCameraControl.refresh();
        muteControl.refresh();
        callStarted = false;
    }

    /**
     * Binds the video containers only when the surface layout exists; if it is missing, viewsBound
     * stays false and a later call tries again.
     */
    private void initSurfaceViews() {
        if (viewsBound) return;
        View s = rootView.findViewById(R.id.avchat_surface_layout);
        if (s != null) {
            smallPreviewLayout = s.findViewById(R.id.small_size_preview_layout);
            smallPreview = s.findViewById(R.id.small_size_preview);
            smallPreviewCover = s.findViewById(R.id.smallSizePreviewCoverImg);
            // This listener lets the user drag the small preview, or tap it to swap streams.
            smallPreviewLayout.setOnTouchListener(touchListener);

            largePreview = s.findViewById(R.id.large_size_preview);
            notificationLayout = s.findViewById(R.id.notificationLayout);
            viewsBound = true;
        }

    }


    /**
     * Null-checked because audioTimer is bound only once the connected panel has been shown.
     */
    public void stopTimer() {
        if (this.audioTimer != null) {
            this.audioTimer.stop();
        }
    }

    /**
     * Changes something only on API 18 and lower; see reorderPreviews.
     */
    public void swapPreviews() {
        reorderPreviews(smallPreview, largePreview);
    }

    /**
     * Records that the peer-camera notice is wanted and shows it where the peer stream is drawn:
     * the large notice (mode 0) while previewShowsMain is true, otherwise the small cover.
     */
    public void showPeerVideo() {
        largeVideoWanted = true;
        if (previewShowsMain) {
            updateNotice(0);
        } else {
            showSmallCover();
        }
    }

    /**
     * Clears that flag and hides the overlay on whichever view showPeerVideo would have used.
     */
    public void hidePeerVideo() {
        largeVideoWanted = false;
        if (previewShowsMain) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            smallPreviewCover.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once: it notifies the status listener, sets hangUpSent, then ends the tracked session
     * with the meeting id and name. Later calls return immediately.
     */
    public void notifyCallEnded() {
        if (hangUpSent) return;
        if (statusListener != null) {
            statusListener.onCallClosed();
        }
        hangUpSent = true;
        CallSessionHolder.getInstance().endSession(signalListener.getMeetingId(), meetingName);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the panel buttons and the camera controls by view id.
        int itemId = v.getId();
        if (itemId == R.id.refuse) {
            refuseCall();
        } else if (itemId == R.id.receive) {
            // Accept is allowed only when neither this presenter nor the session is connecting;
            // the coin check then either accepts or refuses the call.
            if (!connecting && !callManager.connecting.get()) {
                AppUtils.checkCallCoinsEnough(activity, AVChatType.VIDEO, peerInfo,
                        () -> acceptCall(), () -> refuseCall());
            } else {
                AppUtils.showToastRes(R.string.avchat_in_switch);
            }
        } else if (itemId == R.id.avchat_audio_hangup) {
            hangUp();
        } else if (itemId == R.id.audio_ring_off) {
            endCallAndRecord();
        } else if (itemId == R.id.avchat_video_mute) {
            callManager.toggleMicrophone();
        } else if (itemId == R.id.avchat_switch_camera) {
            // The session returns the new camera facing, and that value is passed on to the status
            // listener.
            int facing = callManager.toggleCamera();
            if (statusListener != null) statusListener.onCameraSwitched(facing);
        } else if (itemId == R.id.avchat_close_camera) {
            toggleCameraMute();
        }
    }

    /**
     * Rebuilds the connected screen, and the order matters. The views must be bound before
     * setCallMode, and setCallMode must bind the timer and controls before resetControls and
     * setTimerVisible use them.
     */
    public void restoreCallState() {
        initSurfaceViews();
        initCallViews();
        setCallMode(MODE_CONNECTED);
        resetControls();
        setTimerVisible(true);
        setNotificationVisible(false);
    }

    public void setOnStatusChangedListener(CallStatusListener l) {
        statusListener = l;
    }

    /**
     * Fills the avatar, nickname and gender icon from peerInfo into whichever panel is passed; a
     * sex value of 1 picks the boy icon, and any other value picks the girl icon.
     */
    private void bindUserInfo(View layout) {
        RoundImageView userAvatar = layout.findViewById(R.id.iv_user_photo);
        new ImageLoader.Builder(activity)
                .into(userAvatar)
                .setUrl(peerInfo.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        TextView nicknameText = layout.findViewById(R.id.tv_nickname);
        ImageView genderIcon = layout.findViewById(R.id.iv_sex);
        if (peerInfo.getSex() == 1) {
            genderIcon.setBackgroundResource(R.drawable.shape_circle_boy);
            genderIcon.setImageResource(R.mipmap.boy);
        } else {
            genderIcon.setBackgroundResource(R.drawable.shape_circle_girl);
            genderIcon.setImageResource(R.mipmap.girl);
        }
        nicknameText.setText(peerInfo.getName());
    }

    /**
     * Ends a connected call. It needs channelData and the bound timer, closes signalling on the
     * stored channel id, and reports the timer text (for example "02:15") as the duration with
     * type 0.
     */
    public void endCallAndRecord() {
        notifyCallEnded();
        callManager.closeSignalling(channelData.getChannelId(), () -> closeActivity());
        String s = audioTimer.getText().toString();
        Logger.logError(s);
        signalListener.endCall(s, 0);
    }

    /**
     * Notice text on the request panel, used for the waiting, connecting and request messages.
     */
    private void showNotification(int resId) {
        TextView n = videoCallView.findViewById(R.id.avchat_audio_notify);
        n.setText(resId);
        n.setVisibility(View.VISIBLE);
    }

    public void setMeetingName(String userIdSender) {
        this.meetingName = userIdSender;
        Logger.logError("meetingName -> " + meetingName);
    }

    /**
     * Shows either the outgoing panel with only hang-up, or the incoming panel with a blurred
     * avatar plus reject and accept. Any other mode changes no visibility but still binds the user
     * info.
     */
    private void updateIncomingUi(int mode) {
        ImageView bg = videoCallView.findViewById(R.id.iv_video_incoming);
        FrameLayout outgoingMode = videoCallView.findViewById(R.id.video_outgoing);

        LinearLayout rejectButton = videoCallView.findViewById(R.id.refuse);
        LinearLayout acceptButton = videoCallView.findViewById(R.id.receive);
        LinearLayout hangUpButton = videoCallView.findViewById(R.id.avchat_audio_hangup);

        switch (mode) {
            case MODE_OUTGOING:
                outgoingMode.setVisibility(View.VISIBLE);
                bg.setVisibility(View.GONE);
                hangUpButton.setVisibility(View.VISIBLE);
                ClickFilter_Tool.setClickFilter_Listener(hangUpButton, this);
                rejectButton.setVisibility(View.GONE);
                acceptButton.setVisibility(View.GONE);
                break;
            case MODE_INCOMING:
                outgoingMode.setVisibility(View.GONE);
                bg.setVisibility(View.VISIBLE);
                // Blurs the peer avatar as the incoming background; if loading fails, it falls
                // back to the default call background.
                Glide.with(activity).load(peerInfo.getAvatar())
                        .placeholder(R.mipmap.avchat_call_bg)
                        .error(R.mipmap.avchat_call_bg)
                        .centerCrop()
                        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new ScaledBlurTransformation(activity)))
                        .into(bg);
                hangUpButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.VISIBLE);
                ClickFilter_Tool.setClickFilter_Listener(rejectButton, this);
                acceptButton.setVisibility(View.VISIBLE);
                ClickFilter_Tool.setClickFilter_Listener(acceptButton, this);
                break;
        }
        bindUserInfo(videoCallView);
    }

    /**
     * Any mode other than MODE_CONNECTED shows the request panel; MODE_CONNECTED shows the in-call
     * panel and rebinds its buttons.
     */
    private void setCallMode(int mode) {
        if (mode != MODE_CONNECTED) {
            normalChatView.setVisibility(View.GONE);
            videoCallView.setVisibility(View.VISIBLE);
            updateIncomingUi(mode);
        } else {
            videoCallView.setVisibility(View.GONE);
            normalChatView.setVisibility(View.VISIBLE);
            bindCallButtons();
        }
    }

    /**
     * Picks the notice text for mode 0, 1 or 2; any other mode returns without showing it. Nothing
     * happens before initSurfaceViews binds the notice view.
     */
    private void updateNotice(int mode) {
        if (notificationLayout == null) return;
        switch (mode) {
            case 0:
                notificationLayout.setText(R.string.avchat_peer_close_camera);
                break;
            case 1:
                notificationLayout.setText(R.string.avchat_local_close_camera);
                break;
            case 2:
                notificationLayout.setText(R.string.avchat_audio_to_video_wait);
                break;
            default:
                return;
        }
        notificationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps which surface shows the local camera and which shows the remote stream. If the
     * requested account is the user's own, the current account is used instead, so the remote
     * render always targets the other account. Both renders are cleared with null before being
     * rebound to the swapped targets.
     */
    private void switchRemoteRender(String targetAccount, String currentAccount) {
        if (TextUtils.equals(targetAccount, ActiveCallTracker.getActiveAccount())) {
            targetAccount = currentAccount;
        }
        // If this is the first swap and no targets were recorded yet, it starts from the
        // constructor's pairing.
        if (remoteRenderTarget == null && localRenderTarget == null) {
            localRenderTarget = localRenderer;
            remoteRenderTarget = remoteRenderer;
        }
        // Example: local on localRenderer and remote on remoteRenderer become local on
        // remoteRenderer and remote on localRenderer.
        IVideoRender temp = localRenderTarget;
        localRenderTarget = remoteRenderTarget;
        remoteRenderTarget = temp;
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(targetAccount, null, false,
                0);
        AVChatManager.getInstance().setupLocalVideoRender(localRenderTarget, false,
                2);
        AVChatManager.getInstance().setupRemoteVideoRender(targetAccount, remoteRenderTarget, false,
                2);
    }

    /**
     * Nothing needs releasing here.
     */
    @Override
    public void onViewRecycled(View layout) {
    }

    /**
     * Both CallViewHandler click callbacks route into onClick, so every id is handled in one
     * switch.
     */
    @Override
    public void onViewClick(View v) {
        onClick(v);
    }

    /**
     * Incoming call: keeps the channel data, shares it with the session, and shows the request
     * panel with accept and reject.
     */
    public void showIncomingCall(ChannelDataBean channelData) {
        this.channelData = channelData;
        callManager.setChannelData(this.channelData);
        initSurfaceViews();
        initCallViews();
        setCallMode(MODE_INCOMING);
        showNotification(R.string.avchat_video_call_request);
    }

    /**
     * Outgoing call: builds channel data with a request id such as "u42-123456" (peer account plus
     * current millis), shows the waiting panel and asks the session to start the call.
     */
    public void startOutgoingCall() {
        String requestId = peerAccount + "-" + System.currentTimeMillis();
        Logger.logError("receiverUserId -> " + peerAccount);
        channelData = new ChannelDataBean();
        channelData.setFromAccountId(peerAccount);
        channelData.setRequestId(requestId);
        callManager.setChannelData(channelData);

        initSurfaceViews();
        initCallViews();
        setCallMode(MODE_OUTGOING);
        showNotification(R.string.avchat_wait_recieve);
        // Set before the session call so that resetControls treats this call as started.
        callStarted = true;

        switchCameraIfAvailable();

        callManager.startCall(AVChatType.VIDEO, startNanoTime, peerAccount, requestId, new RequestCallbackWrapper<ChannelFullInfo>() {
            @Override
            public void onResult(int code, ChannelFullInfo channelFullInfo, Throwable throwable) {
                // On code 200, the channel id is stored for closeSignalling and the channel info
                // goes to the host. The permission result then either marks the peer connected or
                // shows the permission panel.
                if (code == 200) {
                    channelData.setChannelId(channelFullInfo.getChannelId());
                    channelInfoListener.onChannelInfo(channelFullInfo.getChannelBaseInfo());
                    PermissionHelper.requestAllPermissions(activity, () -> peerConnected = true, () -> setNotificationVisible(true));
                }
            }
        }, () -> setupLocalPreview());

    }

    /**
     * Puts the local camera into the small preview above the large view and records the account
     * shown there; previewShowsMain is reset to match this layout.
     */
    public void showPeerPreview(String account) {
        this.subAccount = account;
        smallPreviewLayout.setVisibility(View.VISIBLE);
        // The local render is cleared first, then bound to localRenderer.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);

        showInSmallPreview(localRenderer);
        smallPreviewLayout.bringToFront();
        localRenderTarget = localRenderer;
        previewShowsMain = true;
    }

    /**
     * Writes the formatted coin balance into the in-call panel; normalChatView must already be
     * bound.
     */
    public void showChargeRemain(int remain) {
        TextView chargeRemainTxt = normalChatView.findViewById(R.id.tv_charge_remain);
        TextViewUtils.setFormattedNumberText(chargeRemainTxt, R.string.video_charge_remain, remain, activity);
    }

    /**
     * A view can have only one parent, so the surface is detached before being added;
     * media-overlay z-order keeps this surface drawn above the large one.
     */
    private void showInSmallPreview(SurfaceView surfaceView) {
        smallPreviewCover.setVisibility(View.GONE);
        ViewParent parent = surfaceView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(surfaceView);
        }
        smallPreview.removeAllViews();
        smallPreview.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallPreview.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the given account's video into the large view: the local render if it is the user's own
     * account, otherwise that account's remote render.
     */
    public void switchMainRender(String userId) {
        mainAccount = userId;
        if (ActiveCallTracker.getActiveAccount().equals(userId)) {
            AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(userId, remoteRenderer, false, 2);
        }
        showInLargePreview(remoteRenderer);
        remoteRenderTarget = remoteRenderer;
    }

    /**
     * Same detach-and-add as showInSmallPreview, but with z-order below the small surface; it also
     * hides the large notice.
     */
    private void showInLargePreview(SurfaceView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        largePreview.removeAllViews();
        largePreview.addView(view);
        view.setZOrderMediaOverlay(false);
        notificationLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the call timer and starts it from the session value, or hides it; the connected panel
     * must be bound so audioTimer exists.
     */
    private void setTimerVisible(boolean visible) {
        audioTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            audioTimer.setBase(callManager.getSelfUid());
            audioTimer.start();
        }
    }

    @Override
    public void onButtonClick(View v) {
        onClick(v);
    }

    /**
     * Current timer text; the connected panel must already be bound.
     */
    public String getElapsedTime() {
        return audioTimer.getText().toString();
    }

    /**
     * Shows or hides the permission panel, for example when permissions are refused during an
     * outgoing call.
     */
    public void setNotificationVisible(boolean visible) {
        permissionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds meetingName from the peer account, the current millis and a generated id, joined with
     * '-', then creates the room. Code 417, every other failure code and any exception all run the
     * failure callback; only the log line differs.
     */
    private void createRoom(ActionCallback success, ActionCallback failure) {
        IdGenerator idGenerator = null;
        setMeetingName(peerAccount + "-" + System.currentTimeMillis() + "-" + idGenerator.generateId());
        AVChatManager.getInstance().createRoom(meetingName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo info) {
                Logger.logError("创建的房间名：" + meetingName);
                if (success != null) success.onAction();
            }

            @Override
            public void onFailed(int code) {
                if (code == 417) {
                    Logger.logError("create room 417, enter room；创建的房间名：" + meetingName);
                    if (failure != null) failure.onAction();
                } else {
                    Logger.logError("create room failed, code:" + code);
                    if (failure != null) failure.onAction();
                }
            }

            @Override
            public void onException(Throwable t) {
                if (failure != null) failure.onAction();
            }
        });
    }

    /**
     * On API 18 and lower, removes and re-adds the single child of each container, appendView
     * first, so the child of replaceView is the last surface added. On newer versions it does
     * nothing.
     */
    private void reorderPreviews(ViewGroup replaceView, ViewGroup appendView) {
        if (Build.VERSION.SDK_INT <= 18) {
            if (appendView.getChildCount() > 0) {
                View view = appendView.getChildAt(0);
                appendView.removeView(view);
                appendView.addView(view);
            }
            if (replaceView.getChildCount() > 0) {
                View view = replaceView.getChildAt(0);
                replaceView.removeView(view);
                replaceView.addView(view);
            }
        }
    }

    /**
     * Host callbacks for the end of a call and for camera facing changes.
     */
    public interface CallStatusListener {
        void onCallClosed();

        void onCameraSwitched(int facing);
    }

    // Drags the small preview inside the screen margins; a tap swaps the large and small renders
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-based, so they stay stable while the view itself moves.
            int curX = (int) event.getRawX();
            int curY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = curX;
                    touchDownY = curY;
                    int[] loc = new int[2];
                    // Offset of the finger from the layout's top-left corner, so the point under
                    // the finger stays there while dragging.
                    smallPreviewLayout.getLocationOnScreen(loc);
                    touchOffsetX = curX - loc[0];
                    touchOffsetY = curY - loc[1];
                    break;
                case MotionEvent.ACTION_UP:
                    // Larger of the horizontal and vertical distance from the down point; 5 pixels
                    // or less counts as a tap.
                    int dist = Math.max(Math.abs(touchDownX - curX),
                            Math.abs(touchDownY - curY));
                    if (dist > 5) {
                        break;
                    }
                    // A tap swaps the large and small streams and their accounts, then moves the
                    // overlays.
                    if (mainAccount == null || subAccount == null) break;
                    switchRemoteRender(subAccount, mainAccount);
                    String tmp = mainAccount;
                    mainAccount = subAccount;
                    subAccount = tmp;
                    togglePreviewSwap();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveDist = Math.max(Math.abs(touchDownX - curX),
                            Math.abs(touchDownY - curY));
                    // A move below TOUCH_SLOP on both axes leaves the preview where it is.
                    if (moveDist < TOUCH_SLOP) break;
                    // If 10dp is 30 px, the margins are 30 px left and right, 60 px top and 210 px
                    // bottom.
                    if (previewMargins == null) {
                        previewMargins = new Rect(ScreenUtils.dpToPx(10f),
                                ScreenUtils.dpToPx(20f), ScreenUtils.dpToPx(10f),
                                ScreenUtils.dpToPx(70f));
                    }
                    int vx, vy;
                    // Clamps the left edge between the left margin and the screen width minus view
                    // width minus right margin. Example: with screen 1080, view 300 and right
                    // margin 30, the limit is 750, so a finger position that gives 800 places the
                    // view at 750.
                    if (curX - touchOffsetX <= previewMargins.left) {
                        vx = previewMargins.left;
                    } else if (curX - touchOffsetX + v.getWidth() >= ScreenUtils.getScreenWidth() - previewMargins.right) {
                        vx = ScreenUtils.getScreenWidth() - v.getWidth() - previewMargins.right;
                    } else {
                        vx = curX - touchOffsetX;
                    }
                    // Same clamp vertically, using the screen height with true passed to
                    // ScreenUtils and the larger bottom margin.
                    if (curY - touchOffsetY <= previewMargins.top) {
                        vy = previewMargins.top;
                    } else if (curY - touchOffsetY + v.getHeight() >= ScreenUtils.getScreenHeight(true) - previewMargins.bottom) {
                        vy = ScreenUtils.getScreenHeight(true) - v.getHeight() - previewMargins.bottom;
                    } else {
                        vy = curY - touchOffsetY;
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // With no gravity, the margins position the view from the parent's top-left
                    // corner.
                    lp.gravity = Gravity.NO_GRAVITY;
                    lp.leftMargin = vx;
                    lp.topMargin = vy;
                    v.setLayoutParams(lp);
                    break;
                default:
                    break;
            }

            // Consumes every event so the layout keeps receiving MOVE and UP after DOWN.
            return true;
        }
    };
}
