/*
 * Camera action that takes a photo into a DCIM file and sends it after the same note check the
 * photo action uses. onClick asks for permissions. startCamera then stores the target file in
 * currentFile and launches the capture intent with request code 10608. onActivityResult reads
 * currentFile back, runs it through NimChatHelper.handlePickedImages and then onPicked. The field
 * is the only link between launch and result, so both must happen on the same instance.
 */
package app.nim.chat.action;

import app.log.Logger;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import app.net.api.PermissionHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SnapAction extends BaseAction {
    /**
     * Set only inside the permission-granted callback; onActivityResult dereferences it, so a
     * matching result must follow a launch from this instance.
     */
    File currentFile;

    public SnapAction() {
        super(R.mipmap.nim_message_plus_snap_selector, R.string.input_panel_snap);
    }

    /**
     * Always a regular image message for the current session type, with no chat-room branch.
     */
    private void sendImageFile(File file) {
        IMMessage message = MessageBuilder.createImageMessage(getAccount(),
                getSessionType(), file, file.getName());
        sendMessage(message);
    }

    private File createImageFile() {
        // The name carries the time to the second, giving IMG_ plus 14 digits plus .jpg; two
        // captures within the same second map to the same file.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTime = System.currentTimeMillis();
        String timeStamp = fmt.format(new Date(currentTime));
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        return new File(storageDir, "IMG_" + timeStamp + ".jpg");
    }

    private void startCamera() {
        PermissionHelper.requestAllPermissions(getActivity(), () -> {
            currentFile = createImageFile();
            Uri uri;
            // Above API 23 a FileProvider content Uri is built with the authority package name
            // plus ".fileProvider", which must match a declared provider; older versions get a
            // plain file Uri.
            if (Build.VERSION.SDK_INT > 23) {
                uri = FileProvider.getUriForFile(getActivity(),
                        AppUtils.getPackageName() + ".fileProvider", currentFile);
            } else {
                uri = Uri.fromFile(currentFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 拍照请求码
            getActivity().startActivityForResult(intent, 10608);
        }, null);
    }

    private void onPicked(File file) {
        // 检查双方便签
        int mySex = NimChatHelper.getMySex();
        String targetId = getAccount();
        // Same retry pattern as the photo action: the PickCallback re-enters onPicked with the
        // captured file.
        NimNoteManager.getInstance().sendNoteIfAllowed(getActivity(), mySex, targetId,
                () -> sendImageFile(file), () -> getContainer().proxy.onPanelHidden(),
                (activity, entryType, shopId, success, failed, callback) -> onPicked(file));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the capture request code with RESULT_OK goes on; a cancelled capture sends nothing.
        if (requestCode == 10608 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            ArrayList<String> selectedList = new ArrayList<>();
            selectedList.add(currentFile.getAbsolutePath());
            // The path is wrapped in an ArrayList under "data" so handlePickedImages can read it
            // as a picker result and hand the processed file to onPicked.
            intent.putExtra("data", selectedList);
            Logger.logError("RequestCode.PICK_SNAP_SHOT -> onActivityResult");
            NimChatHelper.handlePickedImages(getActivity(), intent, (file, result) ->
                    onPicked(file));
        }
    }

    @Override
    public void onClick(NimChattingInfo nimChattingInfo) {
        startCamera();
    }
}
