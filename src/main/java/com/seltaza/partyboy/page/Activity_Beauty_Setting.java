/*
 * Opens a local camera preview through the NIM AVChat SDK and runs captured frames through the
 * MeiHu beauty renderer. initData binds the controls, creates localRenderer and registers
 * frameFilter. Once permissions are granted, startVideoChat enables RTC, the capturer, the
 * parameters, video and the preview attached to largeSizePreviewLayout. releaseResources undoes
 * this in reverse order, stopping preview, video and RTC before unregistering the filter. The
 * filter reads cameraFacing and pendingSkipFrames for every frame.
 */
package com.seltaza.partyboy.page;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import app.avchat.callback.AvChatStateAdapter;
import app.net.api.PermissionHelper;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.CameraUtils;
import com.seltaza.utils.ThreadUtils;
import com.meihu.beauty.utils.MhDataManager;
import com.meihu.beauty.views.MeiHuBeautyControl;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

public class Activity_Beauty_Setting extends BaseActivity {

    @BindView(R.id.beauty_preview)
    LinearLayout largeSizePreviewLayout;
    @BindView(R.id.close_setting)
    ImageView close_setting;
    @BindView(R.id.btnSettingBeauty)
    Button btnSettingBeauty;
    @BindView(R.id.mh_control)
    MeiHuBeautyControl mh_control;

    /**
     * The beauty button hides while the MeiHu bottom panel is shown and returns when the panel
     * closes, so the two never overlap.
     */
    private void bindListeners(){
        ClickFilter_Tool.setClickFilter_Listener(close_setting, v -> { this.finishPage(); });

        ClickFilter_Tool.setClickFilter_Listener(btnSettingBeauty, v -> {
            mh_control.showMeiYanView();
        });

        mh_control.setOnBottomShowListener(isShow -> {
            if(isShow){
                btnSettingBeauty.setVisibility(View.GONE);
            } else {
                btnSettingBeauty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected boolean shouldAddFullScreenFlags() {
        return true;
    }

    AVChatSurfaceViewRenderer localRenderer;
    /**
     * Created once in startVideoChat; the null check keeps a repeated start from setting up a
     * second capturer.
     */
    AVChatCameraCapturer cameraCapturer;

    /************************* 美颜相关 ************************/
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT; //默认前置
    /**
     * While above zero, textured frames bypass the beauty output and each one lowers the count by
     * one; it starts at 0.
     */
    private int pendingSkipFrames;

    // 本地视频预览
    private void setupLocalPreview() {
        // Clears any earlier local render binding with null before binding localRenderer, then
        // moves the renderer's view into the preview container.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
        attachPreview(localRenderer);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The surface order fix is reapplied on every resume, and the MeiHu data manager is
        // created with this activity here, before the filter's render16 calls use it.
        fixSurfaceOrder(largeSizePreviewLayout);

        MhDataManager.getInstance().create(this);
    }

    @Override
    public void releaseResources() {
        // Stops the preview, then video, then RTC, and only then removes frameFilter from the SDK.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();

        observeCallState(false);
    }

    /**
     * Called for every captured frame. Frames whose buffer format is 16 go through the beauty
     * render; other frames are handed on as they are. The filter always returns true.
     */
    private AvChatStateAdapter frameFilter = new AvChatStateAdapter(){
        @Override
        public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] out, VideoFilterParameter videoFilterParameter) {
            // The buffer is cast to TextureBuffer before its format is checked, so every frame
            // that reaches the filter must carry a texture buffer.
            VideoFrame.TextureBuffer buffer = (VideoFrame.TextureBuffer) videoFrame.getBuffer();
            int width = buffer.getWidth();
            int height = buffer.getHeight();
            int rotation = videoFrame.getRotation();

            if (buffer.getFormat() == 16) {
                // processed starts as the input texture id. If render16 throws, the exception is
                // swallowed and the id stays equal, so the frame is passed on unrendered.
                int processed = buffer.getTextureId();

                // The camera orientation for cameraFacing is handed to render16 along with the
                // texture size.
                int mCameraOrientation = CameraUtils.getCameraOrientation(cameraFacing);

                // 美颜渲染
                try {
                    processed = MhDataManager.getInstance().getMHBeautyManager().render16(buffer.getTextureId(), buffer.getWidth(), buffer.getHeight(), mCameraOrientation);
                } catch (Exception e) {
                }

                // During skip frames the original buffer is rotated by frameRotation and keeps the
                // input frame's rotation and timestamp.
                if (pendingSkipFrames > 0) {
                    pendingSkipFrames -= 1;
                    VideoFrame.Buffer outBuffer = buffer.rotate(videoFilterParameter.frameRotation);
                    out[0] = new VideoFrame(outBuffer, rotation, videoFrame.getTimestampMs());
                } else {
                    // A new texture id means render16 produced output. It is wrapped as an RGB
                    // texture with the input's transform matrix and size, rotated by
                    // frameRotation, and given displayRotation.
                    if (processed != buffer.getTextureId()) {
                        VideoFrame.TextureBuffer processedBuffer = VideoFrame.asTexture(buffer.getTransformMatrix(), width, height,
                                VideoFrame.TextureBuffer.Type.RGB, processed, buffer, null);
                        VideoFrame.Buffer outBuffer = processedBuffer.rotate(videoFilterParameter.frameRotation);
                        out[0] = new VideoFrame(outBuffer, videoFilterParameter.displayRotation, videoFrame.getTimestampMs());
                    } else {
                        out[0] = videoFrame;
                    }
                }
            } else {
                out[0] = videoFrame;
            }

            // The input is released only when a new frame has replaced it; releasing a frame that
            // is also out[0] would free the one being handed on.
            if (out[0] != videoFrame) {
                videoFrame.release();
            }
            return true;
        }
    };

    /**
     * Registers frameFilter when true and unregisters it when false; initData passes true and
     * releaseResources passes false.
     */
    private void observeCallState(boolean observe) {
        AVChatManager.getInstance().observeAVChatState(frameFilter, observe);
    }

    /*********************** 美颜相关 End ********************/

    @Override
    protected void initData(Bundle bundle) {
        bindListeners();

        // localRenderer must exist before permission is granted, because setupLocalPreview inside
        // startVideoChat attaches it.
        localRenderer = new AVChatSurfaceViewRenderer(this);

        PermissionHelper.requestAllPermissions(this, () -> {
            this.startVideoChat(AVChatType.VIDEO);
        }, () -> {
            AppUtils.showToastRes(R.string.permission_camera);

            // On denial a toast is shown, and the page closes 2000 ms later so the message can be
            // read.
            ThreadUtils.postDelayed(() -> finishPage(), 2000);
        });

        observeCallState(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_beauty_setting;
    }

    private void attachPreview(SurfaceView surfaceView) {
        // A view can have only one parent, so the renderer is detached from any earlier parent
        // before it becomes the container's only child.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        largeSizePreviewLayout.removeAllViews();
        largeSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * Does nothing on newer devices or on an empty container; otherwise one remove and one add
     * reorder the children without recreating them.
     */
    private void fixSurfaceOrder(ViewGroup view) {
        // API 18 及以下: 把第一个子 View 移到最后
        if (Build.VERSION.SDK_INT <= 18 && view.getChildCount() > 0) {
            View medium = view.getChildAt(0);
            view.removeView(medium);
            view.addView(medium);
        }
    }

    public void startVideoChat(AVChatType avChatType) {
        // RTC is enabled first, parameters are set before enableVideo, and the preview starts only
        // after the renderer is bound.
        AVChatManager.getInstance().enableRtc();

        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory.createCamera2Capturer(true, true);
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }

        AVChatParameters avChatParameters = new AVChatParameters();

        avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software"); // 视频编码模式
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto"); // 视频解码模式
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5); // 视频质量
        avChatParameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true); // 设置直播模式
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0); // 多人模式服务器参数设置
        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true); // 上报说话者
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15); // 视频帧率设置
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1); // 视频宽高比例设置
        //自定义横竖屏的时候录制是否旋转
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false); //自定义旋转
        //设置本地视频截取的方向
        int mCaptureOrientation = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
        // Any orientation other than portrait gives 1 and portrait gives 0, so a landscape device
        // sends 1.
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, mCaptureOrientation);
        //抛出新的接口
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER_NEW, true);
        AVChatManager.getInstance().setParameters(avChatParameters);

        AVChatManager.getInstance().setVideoQualityStrategy(3);

        // Only VIDEO reaches the renderer setup; any other type ends with RTC enabled and the
        // parameters set.
        if (avChatType == AVChatType.VIDEO) {  // 开启视频
            AVChatManager.getInstance().enableVideo();
            setupLocalPreview();
            AVChatManager.getInstance().startVideoPreview();
        } // 音频通话不调用渲染相关接口

    }

    @Override
    public int getThemeMode() {
        return 21;
    }
}
