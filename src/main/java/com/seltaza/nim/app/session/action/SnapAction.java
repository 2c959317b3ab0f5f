/*
 * Camera button in the chat input panel. After the permission check passes, it creates a
 * timestamped file in DCIM and starts the camera with request code 10608, asking it to write the
 * photo there. On an OK result, the file path is wrapped in a "data" list, shaped like a picker
 * result, and sent through NimTools.onPickImageActivityResult. Each delivered file then goes
 * through the note-paper check before it is sent. currentFile links the launch to the result, so
 * the result must reach the same instance that started the camera.
 */
package com.seltaza.nim.app.session.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.seltaza.debug.Console;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimPagerManager;
import com.seltaza.nim.app.manager.NimTools;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_PermissionTools;
import com.seltaza.utils.PageTools;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Chat界面 Chat Custom.拍照
 */

public class SnapAction extends BaseAction {

    /**
     * Assigned in sendStartCamera and read when the camera result arrives.
     */
    File currentFile;

    public SnapAction() {
        super(R.mipmap.nim_message_plus_snap_selector, R.string.input_panel_snap);
    }

    @Override
    public void onClick(NimChattingInfo mainInfo) {
        sendStartCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the code used in sendStartCamera with RESULT_OK is handled; on a cancelled capture
        // nothing is sent.
        if (requestCode == 10608 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            ArrayList<String> photos = new ArrayList<>();
            photos.add(currentFile.getAbsolutePath());
            // "data" is the key onPickImageActivityResult reads, so the captured photo follows the
            // same path as a gallery pick.
            intent.putExtra("data", photos);
            Console.println_default("RequestCode.PICK_SNAP_SHOT -> onActivityResult");
            NimTools.onPickImageActivityResult(getActivity(), intent, (file, sendOriginalImage) -> {
                onPicked(file);
            });

        }
    }

    /**
     * Same flow as in ImageAction: the first callback sends, the second hides the panel, and the
     * third runs the check again with the same file.
     */
    private void onPicked(File file) {
        int sexMine = NimTools.getSexMine();
        String account = getAccount();
        NimPagerManager.getInstance().executeNotePaper(getActivity(), sexMine, account, () -> {
            onImageMessageSend(file);
        }, () -> {
            getContainer().proxy.onPanelHidden();
        }, (activity, sexMine1, othersIdentity, firstParams, callback, tipMessage) -> {
            onPicked(file);
        });
    }

    private void onImageMessageSend(File file) {
        IMMessage message;
        // Unlike ImageAction there is no chat-room branch; MessageBuilder is always used with this
        // action's session type.
        message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        sendMessage(message);
    }

    private void sendStartCamera() {
        // The camera is started only from the permission-granted callback; nothing is passed for
        // the other outcome.
        API_PermissionTools.checkUSharedPermission(getActivity(), () -> {
            currentFile = getTempFile();
            Uri fileUri;
            if (Build.VERSION.SDK_INT > 23) {
                fileUri = FileProvider.getUriForFile(getActivity(), PageTools.getPackageName() + ".fileProvider", currentFile);
            } else {
                fileUri = Uri.fromFile(currentFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this URI, which is why the
            // result handler reads currentFile rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // Lets the camera app read the content URI it was given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivityForResult(intent, 10608);
        }, null);
    }

    /**
     * The name is IMG_ followed by the local time to the second, plus .jpg, in the public DCIM
     * folder. Two captures in the same second share a name.
     */
    private File getTempFile() {
        String path;
        String format = "yyyyMMddHHmmss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        path = dir + "/" + "IMG_" + time + ".jpg";
        return new File(path);
    }
}
