/*
 * Runs the video-call screen: the incoming and outgoing call layouts, the connected chatting
 * layout, and the two render windows, a small draggable one and a large one. showIncomingCall and
 * startOutgoingCall bind views lazily through initSurfaceViews and initVideoViews, then show the
 * call layout. Accepting a call goes through onClick, a coin check and requestVideoCall. beginCall
 * switches to the connected layout, builds the chatting controls and starts the timer.
 * initLocalPreview and bindRemoteView place the renderers, a tap on the small window swaps the
 * render targets, and the shared flags previewSmall, noticeShown and localPreviewVisible decide
 * whether the cover image or the notification text is shown.
 */
package app.avchat.audio;

import app.core.im.session.ActiveCallTracker;
import app.avchat.callback.CallActionHandler;
import app.avchat.callback.RequestCallback2;
import app.avchat.controller.CallController;
import app.base.rtc.chat.call.view.CallViewHandler;
import app.base.rtc.chat.call.view.CameraControlButton;
import app.base.rtc.chat.call.view.CameraControlState;
import app.util.image.ImageLoader;
import app.image.transform.ScaledBlurTransformation;
import app.net.api.PermissionHelper;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.TextViewUtils;
import com.meihu.beauty.views.MeiHuBeautyControl;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nrtc.video.render.IVideoRender;

import org.raphets.roundimageview.RoundImageView;

/**
 * 视频通话界面：来电、去电、通话中布局及大小窗口切换。
 */
public class AvChatVideoPanel implements View.OnClickListener, CallViewHandler {

    // constant
    private static final int MODE_INCOMING = 0;
    /**
     * Passed to showLayout, which only separates MODE_CONNECTED from the other two;
     * updateCallButtons then separates incoming from outgoing.
     */
    private static final int MODE_OUTGOING = 1;
    private static final int MODE_CONNECTED = 2;

    /**
     * Pixel distance in raw screen coordinates, on either axis, that a finger must move before a
     * MOVE repositions the small window; a move of 7px across and 3px down leaves it in place.
     */
    private static final int DRAG_THRESHOLD = 10;

    // surface render views
    private AVChatSurfaceViewRenderer localRenderer;
    /**
     * Both renderers are created in the constructor; initLocalPreview puts localRenderer in the
     * small container and bindRemoteView puts remoteRenderer in the large layout, where they stay
     * while the streams feeding them are swapped.
     */
    private AVChatSurfaceViewRenderer remoteRenderer;
    /**
     * swapRenderTarget exchanges these two on every tap; if both are still null it first defaults
     * large to localRenderer and small to remoteRenderer.
     */
    private IVideoRender smallRender, largeRender;
    /**
     * Stays false when avchat_surface_layout is missing, so a later initSurfaceViews call tries
     * again.
     */
    private boolean surfaceViewsBound = false;

    // avchat_video_call
    private View incomingLayout;
    // avchat_video_normal_chatting
    private View chattingLayout;

    // avchat_video_permission_control
    private View permissionLayout;
    // 挂断，开关语音，开关摄像头，切换摄像头
    private Chronometer callTimer;
    /**
     * Wrappers are created only in initChattingView, so they are null until beginCall has shown
     * the connected layout.
     */
    CameraControlButton switchCameraButton;
    CameraControlButton closeCameraButton, muteButton;

    // avchat_surface_layout
    private FrameLayout smallPreviewLayout;
    /**
     * This field and the next three are bound in initSurfaceViews; updateNotice checks
     * notificationText for null, but the other methods that use them need that binding first.
     */
    private LinearLayout smallPreviewContainer;
    private ImageView smallPreviewCover;
    private LinearLayout largePreviewLayout;
    private TextView notificationText;

    // data
    private AVChatData chatData;
    private NimChattingInfo chattingInfo;
    private CallController callController;
    private CallActionHandler actionListener;
    /**
     * Set once initVideoViews has bound the three layouts, so later calls reuse them.
     */
    private boolean videoLayoutBound = false;

    private FragmentActivity activity;
    private View rootView;
	//那些标志位
    private boolean callStarted = false;
    /**
     * Set true when receive succeeds for an incoming call, or when permissions are granted after
     * an outgoing call succeeds.
     */
    public  boolean callConnected = false;
    /**
     * Remembers that the peer's camera-off notice is shown, so togglePreviewSize can show it again
     * in the other window.
     */
    private boolean noticeShown = false;
    /**
     * Remembers that the local camera-off cover is shown, for the same reason.
     */
    private boolean localPreviewVisible = false;
    /**
     * True while the small window holds the local preview; the flag is flipped on each tap swap.
     */
    private boolean previewSmall = true;
    /**
     * Checked with the controller's switching flag in the receive branch of onClick, so a second
     * tap during connection shows a toast.
     */
    private boolean connecting = false;
    /**
     * Makes releaseCall run only once, whether it is called by hangUp or from outside.
     */
    private boolean released = false;

    /**
     * Only stores references and creates the renderers; no views are looked up here.
     */
    public AvChatVideoPanel(FragmentActivity activity, View root, AVChatData chatData, NimChattingInfo chattingInfo, CallController controller,
                            CallActionHandler actionListener) {
        this.activity = activity;
        this.rootView = root;
        this.chatData = chatData;
        this.chattingInfo = chattingInfo;
        this.callController = controller;
        localRenderer = new AVChatSurfaceViewRenderer(activity);
        remoteRenderer = new AVChatSurfaceViewRenderer(activity);
        this.actionListener = actionListener;
    }

    /**
     * 切换大小窗口后刷新提示
     */
    private void togglePreviewSize() {
        // Hides both overlays and shows each notice again for the new layout. For example, with
        // previewSmall true and noticeShown true, the flip makes it false and showRemoteNotice
        // then shows the small cover instead of the text.
        previewSmall = !previewSmall;
        notificationText.setVisibility(View.GONE);
        smallPreviewCover.setVisibility(View.GONE);
        if (noticeShown) {
            showRemoteNotice();
        }

        if (localPreviewVisible) {
            showVideoPreview();
        }
    }

    /**
     * 结束页面
     */
    private void endCall() {
        ((BaseActivity) activity).finishPage();
    }

	//显示小窗口的遮盖图
    private void showSmallCover() {
        smallPreviewCover.setVisibility(View.VISIBLE);
    }

    /**
     * 通话请求，开始连接
     */
    private void requestVideoCall() {
        // Set before the request so that onClick rejects repeated accept taps; both callbacks
        // clear it.
        connecting = true;

        showNotification(R.string.avchat_connecting);

        callStarted = true;

        // On failure the page is finished; on success only the flags change, since the connected
        // layout is shown by beginCall.
        callController.receive(AVChatType.VIDEO, new RequestCallback2<Void>() {
            @Override
            public void onSuccess(Void v) {
                connecting = false;
                callConnected = true;
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                connecting = false;
                endCall();
            }
        });
    }

    /**
     * 拒绝通话
     */
    private void rejectCall() {
        callController.hangUp(2);
        endCall();
    }

    private void updateSwitchCameraButton() {
        // Refreshes the switch button only on a started, connected call on a device with more than
        // one camera.
        if (!callStarted || !callConnected) {
            return;
        }
        if (!AVChatCameraCapturer.hasMultipleCameras()) {
            return;
        }
        switchCameraButton.refresh();
    }

    /**
     * Refreshes the buttons only while callStarted is set, then clears it, so a second call does
     * nothing. beginCall creates the buttons through showLayout before it calls this.
     */
    private void resetControlButtons() {
        if (!callStarted) {
            return;
        }
        if (callConnected && AVChatCameraCapturer.hasMultipleCameras()) {
            switchCameraButton.refresh();
        }
        closeCameraButton.refresh();
        muteButton.refresh();
        callStarted = false;
    }

    private void initSurfaceViews() {
        if (surfaceViewsBound) {
            return;
        }
        // Returns without setting surfaceViewsBound, so the next call retries the lookup.
        View avchat_surface_layout = rootView.findViewById(R.id.avchat_surface_layout);
        if (avchat_surface_layout == null) {
            return;
        }
		
        smallPreviewLayout = avchat_surface_layout.findViewById(R.id.small_size_preview_layout);
        smallPreviewContainer = avchat_surface_layout.findViewById(R.id.small_size_preview);
        smallPreviewCover = avchat_surface_layout.findViewById(R.id.smallSizePreviewCoverImg);
        // The drag and tap-to-swap handling lives in touchListener below.
        smallPreviewLayout.setOnTouchListener(touchListener);
        largePreviewLayout = avchat_surface_layout.findViewById(R.id.large_size_preview);
        notificationText = avchat_surface_layout.findViewById(R.id.notificationLayout);
        surfaceViewsBound = true;
    }

    private void initVideoViews() {
        if (videoLayoutBound) {
            return;
        }
        // Looks the three layouts up under avchat_video_layout, once.
        View videoLayout = rootView.findViewById(R.id.avchat_video_layout);
        incomingLayout = videoLayout.findViewById(R.id.avchat_video_call);
        chattingLayout = videoLayout.findViewById(R.id.avchat_video_normal_chatting);
        permissionLayout = videoLayout.findViewById(R.id.avchat_video_permission_control);
        videoLayoutBound = true;
    }

    private void showBeautyView() {
        MeiHuBeautyControl beautyControl = chattingLayout.findViewById(R.id.mh_control);
        beautyControl.showMeiYanView();
    }

    private void showRechargeCoins() {
        actionListener.openRecharge();
    }

    /**
     * 初始化 chatting_layout
     */
    private void initChattingView() {
        // Runs each time showLayout(MODE_CONNECTED) runs, and creates new button wrappers and a
        // new timer reference each time.
        bindUserInfo(chattingLayout);
        TextView excuteCutAttention = chattingLayout.findViewById(R.id.tv_cancel_attention);
        TextView excuteAttention = chattingLayout.findViewById(R.id.tv_add_attention);
        AppUtils.bindAttentionWithDefault(activity, excuteCutAttention, excuteAttention, chattingInfo);
        callTimer = chattingLayout.findViewById(R.id.avchat_audio_time);
        ImageView ivHangUp = chattingLayout.findViewById(R.id.audio_ring_off);
        ClickFilter_Tool.setClickFilter_Listener(ivHangUp, this);
        View ivGuardian = chattingLayout.findViewById(R.id.audio_guardian);
        // peerAccount is set by showIncomingCall or startOutgoingCall, whichever began the call.
        ClickFilter_Tool.setClickFilter_Listener(ivGuardian, v -> actionListener.sendGuard(chattingInfo.getGuardPrice(), chattingInfo.getGuardCount(), peerAccount));

        View llGift = chattingLayout.findViewById(R.id.audio_gift_giving);
        ClickFilter_Tool.setClickFilter_Listener(llGift, v -> showGiftPanel());

        View ivGoRecharge = chattingLayout.findViewById(R.id.go_recharge_coins);
        ClickFilter_Tool.setClickFilter_Listener(ivGoRecharge, v -> showRechargeCoins());

        View beautyFace = chattingLayout.findViewById(R.id.audio_face_beauty);
        ClickFilter_Tool.setClickFilter_Listener(beautyFace, v -> showBeautyView());

        // 显示剩余余额
        showChargeRemain(NimNoteManager.getInstance().getCachedNote().getChargeCoins());

        // 开关摄像头
        ImageView closeCamera = chattingLayout.findViewById(R.id.avchat_close_camera);
        // Created before the sex check, because toggleLocalVideo below updates the previews that
        // this button belongs to.
        closeCameraButton = new CameraControlButton(closeCamera, CameraControlState.DISABLE, this);

        // Only a user sex value of 1 shows the close-camera button and toggles local video once at
        // start; any other value hides the button and leaves video as it is.
        int gender = PartyBoyManager.getInstance().getUserInfo().getSex();
        if (gender != 1) {//如果不是男的，就不显示
            closeCamera.setVisibility(View.GONE);
        } else {//男的，显示按钮并切换一次本地视频
            closeCamera.setVisibility(View.VISIBLE);
            // toggleLocalVideo reads the SDK's current mute state, so a user whose video starts
            // unmuted begins the call with it muted and the camera-off cover shown.
            toggleLocalVideo();
        }
        // 开关音频,切换摄像头
        switchCameraButton = new CameraControlButton(chattingLayout.findViewById(R.id.avchat_switch_camera), CameraControlState.DISABLE,
                this);
        muteButton = new CameraControlButton(chattingLayout.findViewById(R.id.avchat_video_mute), CameraControlState.DISABLE, this);
    }

    /**
     * 显示本地摄像头已关闭的提示
     */
    private void showVideoPreview() {
        // Small mode covers the small window with the cover image; large mode shows the text
        // notice of type 1.
        localPreviewVisible = true;
        if (previewSmall) {
            showSmallCover();
        } else { // 大视频显示"当前摄像头已关闭"
            updateNotice(1);
        }
    }

    /**
     * 隐藏本地摄像头已关闭的提示
     */
    private void hideVideoPreview() {
        localPreviewVisible = false;
        if (previewSmall) {
            smallPreviewCover.setVisibility(View.GONE);
        } else {
            notificationText.setVisibility(View.GONE);
        }
    }

    private void showGiftPanel() {
        actionListener.openGiftPanel();
    }

    @Override
    public void onClick(View v) {
        // Handles taps from both the click filter and the CameraControlButton callbacks, which
        // route here through onButtonClick and onViewClick.
        int id = v.getId();
        if (id == R.id.refuse) {
            rejectCall();
        } else if (id == R.id.receive) {
            // Blocks accepting while this panel is connecting or the controller reports an audio
            // and video switch in progress.
            boolean switching = connecting || callController.switching.get();
            if (switching) {
                AppUtils.showToastRes(R.string.avchat_in_switch);
                return;
            }
            // requestVideoCall runs if the coin check passes, and rejectCall runs otherwise.
            AppUtils.checkCallCoinsEnough(activity, AVChatType.VIDEO, chattingInfo,
                    this::requestVideoCall,
                    this::rejectCall);
        } else if(id == R.id.avchat_audio_hangup) {
            hangUp();
        } else if(id == R.id.audio_ring_off) {
            hangUp(); 
        } else if(id == R.id.avchat_video_mute) {
            callController.toggleMute();
        } else if(id == R.id.avchat_switch_camera) {
            // 切换摄像头
            int isMirror = callController.switchCamera();
            // The listener is optional; it gets the mirror value returned by switchCamera.
            if (statusListener != null) {
                statusListener.onCameraSwitched(isMirror);
            }
        } else if(id == R.id.avchat_close_camera) {
            toggleLocalVideo();
        }
    }

    public interface OnStatusChangedListener {
        void onVideoStopped();

        void onCameraSwitched(int isMirror);
    }

    /**
     * Optional; it is told when video stops in releaseCall and when the camera is switched.
     */
    private OnStatusChangedListener statusListener;

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.statusListener = onStatusChangedListener;
    }

    /**
     * Used for both the incoming layout and the chatting layout, which must each contain these
     * view ids. A sex value of 1 gets the boy drawables and every other value gets the girl
     * drawables.
     */
    private void bindUserInfo(View view) {
        RoundImageView ivAvatar = view.findViewById(R.id.iv_user_photo);
        new ImageLoader.Builder(activity)
                .into(ivAvatar)
                .setUrl(chattingInfo.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        ImageView ivSex = view.findViewById(R.id.iv_sex);
        if (chattingInfo.getSex() == 1) {
            ivSex.setBackgroundResource(R.drawable.shape_circle_boy);
            ivSex.setImageResource(R.mipmap.boy);
        } else {
            ivSex.setBackgroundResource(R.drawable.shape_circle_girl);
            ivSex.setImageResource(R.mipmap.girl);
        }
        TextView tvName = view.findViewById(R.id.tv_nickname);
        tvName.setText(chattingInfo.getName());
    }

    private void toggleLocalVideo() {
        // Uses the SDK's state rather than a local flag, so it stays in step with mute changes
        // made elsewhere.
        boolean localVideoMuted = AVChatManager.getInstance().isLocalVideoMuted();
        if (!localVideoMuted) {
            AVChatManager.getInstance().muteLocalVideo(true);
            showVideoPreview();
        } else {
            AVChatManager.getInstance().muteLocalVideo(false);
            hideVideoPreview();
        }
    }

    ///////////////// 视频切换控制。///////////////////

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // callTimer is null until initChattingView has run, so this is a no-op before beginCall.
        if (callTimer != null) {
            callTimer.stop();
        }
    }

    /**
     * 重新挂载大小窗口中的渲染视图。
     */
    public void swapPreviews() {
        // reorderViews only acts on API 18 and lower, so on newer devices this does nothing.
        reorderViews(smallPreviewContainer, largePreviewLayout);
    }

    /**
     * 隐藏对方通知
     */
    public void hideRemoteNotice() {
        // Clearing noticeShown stops togglePreviewSize from showing the peer notice again after a
        // swap.
        noticeShown = false;
        if (previewSmall) {
            notificationText.setVisibility(View.GONE);
        } else {
            smallPreviewCover.setVisibility(View.GONE);
        }
    }

    /**
     * 通知监听并停止视频预览、关闭视频
     */
    public void releaseCall() {
        // Guard, so the listener is told and the SDK video is stopped at most once.
        if (released) {
            return; // 已经释放过
        }
        if (statusListener != null) {
            statusListener.onVideoStopped();
        }
        released = true;

        // Stops the preview first, then disables video in the SDK.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    /**
     * 收到视频拨打或者已经拨打视频成功后，将界面切换到视频模式
     */
    public void beginCall() {
        // Order matters: views must be bound before showLayout, and showLayout creates the buttons
        // and timer that resetControlButtons and setTimerVisible use.
        initSurfaceViews();
        initVideoViews();
        showLayout(MODE_CONNECTED);
        resetControlButtons();
        setTimerVisible(true); // 开始计时
        setPermissionVisible(false);
    }

    /**
     * 显示固定的提示
     */
    private void showNotification(int resId) {
        // Needs incomingLayout, which initVideoViews binds.
        TextView eventTips = incomingLayout.findViewById(R.id.avchat_audio_notify);
        eventTips.setText(resId);
        eventTips.setVisibility(View.VISIBLE);
    }

    /**
     * Needs initSurfaceViews to have run. smallAccount is set here and mainAccount by
     * bindRemoteView, and a tap swap does nothing until both are set.
     */
    public void initLocalPreview(String senderAccount) {
        this.smallAccount = senderAccount;
        this.smallPreviewLayout.setVisibility(View.VISIBLE);
        // Clears any earlier local render target before attaching localRenderer.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
        attachSmallView(localRenderer);
        // Brings the small window above the large preview in the parent layout.
        smallPreviewLayout.bringToFront();

        // Matches the pairing used by swapRenderTarget, where local video goes to largeRender.
        largeRender = localRenderer;
        previewSmall = true;
    }

    /**
     * 更新拨入/拨出时的按钮状态
     */
    private void updateCallButtons(int currentCallMode) {
        // Every id looked up here must exist in incomingLayout, for both modes.
        ImageView ivForeground = incomingLayout.findViewById(R.id.iv_video_incoming);
        FrameLayout flHangUp = incomingLayout.findViewById(R.id.video_outgoing);
        LinearLayout llRefuse = incomingLayout.findViewById(R.id.refuse);
        LinearLayout llReceive = incomingLayout.findViewById(R.id.receive);
        LinearLayout llHangUp = incomingLayout.findViewById(R.id.avchat_audio_hangup);
        switch (currentCallMode) {
            case MODE_INCOMING://收到对方呼叫
                flHangUp.setVisibility(View.GONE);
                ivForeground.setVisibility(View.VISIBLE);
                // Shows the peer's avatar blurred as the background, with avchat_call_bg while it
                // loads or if it fails.
                Glide.with(activity)
                        .load(chattingInfo.getAvatar())
                        .placeholder(R.mipmap.avchat_call_bg)
                        .error(R.mipmap.avchat_call_bg)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(new ScaledBlurTransformation(activity)))
                        .into(ivForeground);
                llHangUp.setVisibility(View.GONE);
                llRefuse.setVisibility(View.VISIBLE);
                ClickFilter_Tool.setClickFilter_Listener(llRefuse, this);
                llReceive.setVisibility(View.VISIBLE);
                ClickFilter_Tool.setClickFilter_Listener(llReceive, this);
                break;
            case MODE_OUTGOING://本人主动发起通话
                flHangUp.setVisibility(View.VISIBLE);
                ivForeground.setVisibility(View.GONE);
                llHangUp.setVisibility(View.VISIBLE);
                ClickFilter_Tool.setClickFilter_Listener(llHangUp, this);
                llRefuse.setVisibility(View.GONE);
                llReceive.setVisibility(View.GONE);
                break;
        }
        // The user info is bound after the switch, so both modes show the peer's avatar, sex and
        // name.
        bindUserInfo(incomingLayout);
    }

    /**
     * 显示气泡框：对方关闭摄像头/..
     */
    private void updateNotice(int type) {
        // Guards calls made before initSurfaceViews has bound the text view.
        if (notificationText == null) {
            return;
        }
        switch (type) {
            case 0: // 对方关闭摄像头
                notificationText.setText(R.string.avchat_peer_close_camera);
                break;
            case 1: // 本地关闭摄像头
                notificationText.setText(R.string.avchat_local_close_camera);
                break;
            case 2: // 音频切换为视频等待提示
                notificationText.setText(R.string.avchat_audio_to_video_wait);
                break;
            // Unknown types return before the text view is made visible.
            default:
                return;
        }
        notificationText.setVisibility(View.VISIBLE);
    }

    /**
     * Accounts for the large and small windows; the touch handler exchanges them after each swap.
     */
    private String mainAccount;
    private String smallAccount;

    /**
     * 交换本地与远端的渲染窗口
     */
    private void swapRenderTarget(String mainAccount, String smallAccount) {
        // The parameter, not the field, is changed here: if the account passed first is the one
        // ActiveCallTracker reports, the other one is used for the remote render call.
        if (TextUtils.equals(mainAccount, ActiveCallTracker.getCurrentAccount())) {
            mainAccount = smallAccount;
        }
        if (smallRender == null && largeRender == null) {
            largeRender = localRenderer;
            smallRender = remoteRenderer;
        }
        // After the swap, local video goes to largeRender and the peer's video to smallRender,
        // while the surface views stay in their containers, so each tap exchanges which stream
        // each window shows.
        IVideoRender tempRender = largeRender;
        largeRender = smallRender;
        smallRender = tempRender;
        // Clears both render targets before setting the new ones, so a renderer is not bound to
        // two streams.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(mainAccount, null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(mainAccount, smallRender, false, 2);
    }

    /**
     * 根据不同的展示内容，显示相应的 layout
     */
    private void showLayout(int mode) {
        // MODE_CONNECTED rebuilds the chatting view; any other mode is handed to
        // updateCallButtons.
        if( mode == MODE_CONNECTED){
            incomingLayout.setVisibility(View.GONE);
            chattingLayout.setVisibility(View.VISIBLE);
            initChattingView();
        }else{
            chattingLayout.setVisibility(View.GONE);
            incomingLayout.setVisibility(View.VISIBLE);
            updateCallButtons(mode);
        }
    }

    @Override
    public void onButtonClick(View button) { // 视频
        // Routes CameraControlButton taps into the same dispatch as normal clicks.
        onClick(button);
    }
    /**
     * 显示对方关闭摄像头的提示
     */
    public void showRemoteNotice() {
        // In small mode the text notice is used; in large mode the small window is covered with
        // the cover image.
        noticeShown = true;
        if (previewSmall) {
            updateNotice(0);
        } else {
            showSmallCover();
        }
    }

    /**
     * 返回计时器显示的通话时长
     */
    public String getCallDuration() {
        // Returns the chronometer's current text. It needs callTimer, which exists only after
        // beginCall.
        return callTimer.getText().toString();
    }

    /**
     * 收到对方呼叫
     */
    public void showIncomingCall(AVChatData data) {
        // Stores the call data and the peer account before binding views, since the chatting
        // view's guard click reads peerAccount later.
        this.chatData = data;
        this.peerAccount = data.getAccount();
        initSurfaceViews();
        initVideoViews();
        showLayout(MODE_INCOMING);
        showNotification(R.string.avchat_video_call_request);
    }

    private String peerAccount;
    /**
     * 本人发起通话，发起一个呼叫
     */
    public void startOutgoingCall(String peerAccount) {
        // callStarted is set before updateSwitchCameraButton, but callConnected is still false
        // here, so the switch button is not refreshed yet.
        this.peerAccount = peerAccount;
        initSurfaceViews();
        initVideoViews();
        showLayout(MODE_OUTGOING);
        showNotification(R.string.avchat_wait_recieve);
        callStarted = true;
        updateSwitchCameraButton();
        callController.outGoingCalling(peerAccount, AVChatType.VIDEO, new RequestCallback2<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Stores the returned data here and in the controller before asking for
                // permissions.
                chatData = data;
                callController.setAvChatData(data);
                PermissionHelper.requestAllPermissions(activity, () -> {
                    callConnected = true;
                    // The same account that bindRemoteView compares against is passed, so it takes
                    // the local-render branch and puts local video in the large window.
                    String acc = ActiveCallTracker.getCurrentAccount();
                    bindRemoteView(acc);
                }, () -> setPermissionVisible(true));
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                endCall();
            }
        });
    }

    //将渲染视图放入小窗口
    private void attachSmallView(SurfaceView surfaceView) {
        // A View can have only one parent, so the surface is removed from its old container before
        // it is added here.
        smallPreviewCover.setVisibility(View.GONE);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallPreviewContainer.removeAllViews();
        smallPreviewContainer.addView(surfaceView);
        // Draws this surface above the large window's surface.
        surfaceView.setZOrderMediaOverlay(true);
        smallPreviewContainer.setVisibility(View.VISIBLE);
    }

    public void showChargeRemain(int remain) {
        // Needs chattingLayout, so it only works once initVideoViews has run.
        TextView tvRemain = chattingLayout.findViewById(R.id.tv_charge_remain);
        TextViewUtils.setFormattedNumberText(tvRemain, R.string.video_charge_remain, remain, activity);
    }

    /**
     * 将渲染视图放入大窗口
     */
    private void attachLargeView(SurfaceView surfaceView) {
        // Detaches the surface from its current parent first for the same reason as
        // attachSmallView, then places it under the small window.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largePreviewLayout.removeAllViews();
        largePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
        notificationText.setVisibility(View.GONE);
    }

    /**
     * 绑定大窗口渲染，区分本人与对方账号
     */
    public void bindRemoteView(String account) {
        // Records the large window's account for the tap swap; smallRender is set so that the
        // first swap has a pair to exchange.
        this.mainAccount = account;
        if (ActiveCallTracker.getCurrentAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRenderer, false, 2);
        }
        attachLargeView(remoteRenderer);
        smallRender = remoteRenderer;
    }

    /**
     * 显示/隐藏启动音视频权限
     */
    public void setPermissionVisible(boolean isVisible) {
        permissionLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hangUp() {
        // Releases video first, then tells the controller to hang up, then finishes the page.
        releaseCall();
        callController.hangUp(2);
        endCall();
    }

    /**
     * 显示/隐藏通话计时器，显示时重新开始计时
     */
    private void setTimerVisible(boolean isVisible) {
        // When shown, the displayed duration counts from the base taken from the controller rather
        // than from zero.
        callTimer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            callTimer.setBase(callController.getStartTime());
            callTimer.start();
        }
    }

    /**
     * On API 18 and lower, removes and adds again the first child of each container, large first
     * and then small; newer versions return at once.
     */
    private void reorderViews(ViewGroup small, ViewGroup large) {
        // 仅在 API 18 及以下重新添加子 View
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        if (large.getChildCount() > 0) {
            View child = large.getChildAt(0);
            large.removeView(child);
            large.addView(child);
        }
        if (small.getChildCount() > 0) {
            View child = small.getChildAt(0);
            small.removeView(child);
            small.addView(child);
        }
    }

    /**
     * Captured on ACTION_DOWN and used by MOVE and UP: the down point and the finger's offset
     * inside the small window.
     */
    private int downRawX, downRawY, downOffsetX, downOffsetY;
    private Rect dragBounds;

    // 用户手指点击小窗口，拖动小窗口
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = rawX;
                    downRawY = rawY;
                    int[] location = new int[2];
                    smallPreviewLayout.getLocationOnScreen(location);
                    // Offset of the finger inside the window. For example, a window at screen
                    // x=600 touched at 650 gives an offset of 50, so moving the finger to 700 puts
                    // the window's left edge at 650.
                    downOffsetX = rawX - location[0];
                    downOffsetY = rawY - location[1];
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The larger of the two axis distances from the down point decides whether the
                    // window moves.
                    int maxDelta = Math.max(Math.abs(downRawX - rawX), Math.abs(downRawY - rawY));
                    if (maxDelta < DRAG_THRESHOLD) {
                        return true;
                    }
                    if (dragBounds == null) {
                        // The Rect is used as four margins (left 10dp, top 20dp, right 10dp,
                        // bottom 70dp), not as a rectangle, and is built on the first drag.
                        dragBounds =
                                new Rect(
                                        ScreenUtils.dpToPx(10),
                                        ScreenUtils.dpToPx(20),
                                        ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(70));
                    }
                    int newX;
                    // Keeps x between the left margin and the screen width minus the view width
                    // and the right margin. For example, a width of 1080, a view of 300 and a 30px
                    // margin give a maximum of 750.
                    if (rawX - downOffsetX <= dragBounds.left) {
                        newX = dragBounds.left;
                    } else if (rawX - downOffsetX + v.getWidth() >= ScreenUtils.getScreenWidth() - dragBounds.right) {
                        newX = ScreenUtils.getScreenWidth() - v.getWidth() - dragBounds.right;
                    } else {
                        newX = rawX - downOffsetX;
                    }
                    int newY;
                    if (rawY - downOffsetY <= dragBounds.top) {
                        newY = dragBounds.top;
                    } else if (rawY - downOffsetY + v.getHeight() >= ScreenUtils.getScreenHeight(true) - dragBounds.bottom) {
                        newY = ScreenUtils.getScreenHeight(true) - v.getHeight() - dragBounds.bottom;
                    } else {
                        newY = rawY - downOffsetY;
                    }

                    // Clearing the gravity makes the margins act as absolute offsets inside the
                    // FrameLayout.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                    lp.gravity = Gravity.NO_GRAVITY;
                    lp.leftMargin = newX;
                    lp.topMargin = newY;
                    v.setLayoutParams(lp);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Only a release within 5px of the down point counts as a tap; movement from 6
                    // to 9px neither drags nor swaps.
                    int deltaX = Math.max(Math.abs(downRawX - rawX), Math.abs(downRawY - rawY));
                    // 点击小窗口时交换大小窗口的渲染
                    if (deltaX <= 5) {
                        // A swap needs both accounts, which initLocalPreview and bindRemoteView
                        // set.
                        if (mainAccount == null || smallAccount == null) {
                            return true;
                        }
                        // The render targets are swapped first, then the account fields are
                        // exchanged, then the notices are placed again.
                        swapRenderTarget(smallAccount, mainAccount);
                        String acc = mainAccount;
                        mainAccount = smallAccount;
                        smallAccount = acc;
                        togglePreviewSize();
                    }
                    return true;
                default:
                    return true;
            }
        }
    };

    /**
     * Another CameraControlButton callback, sent into the same click dispatch.
     */
    @Override
    public void onViewClick(View view) {
        onClick(view);
    }

    @Override
    public void onViewRecycled(View view) {
    }

    /**
     * Returns the data from the constructor, showIncomingCall, or the success of an outgoing call,
     * whichever was stored last.
     */
    public AVChatData getChatData() {
        return chatData;
    }
}
