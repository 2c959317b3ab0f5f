/*
 * Asks for runtime permissions through RxPermissions and turns the single combined answer into
 * either a callback or a notice dialog. RxPermissions.request emits one boolean that is true only
 * when every listed permission is granted, so a single refusal leads to the notice. The basic set
 * covers phone state and storage. The full set adds location, camera and audio. The two methods
 * differ only in that list and in which DialogFactory notice is shown.
 */
package app.net.api;

import app.callback.ActionCallback;
import app.dialog.DialogFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

/**
 * 权限申请辅助类
 */
public class PermissionHelper {

    /**
     * 申请基本权限
     *
     * @param activity 所在Activity
     * @param onAllow  所有权限授予
     * @param onDeny   权限被拒绝
     */
    @SuppressLint("CheckResult")
    public static void requestBasicPermissions(final FragmentActivity activity, final ActionCallback onAllow, final ActionCallback onDeny) {
        // RxPermissions needs a FragmentActivity to attach its helper fragment. The Disposable
        // returned by subscribe is not stored, which is what the CheckResult suppression covers.
        new RxPermissions(activity)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // 已经申请通过了
                        if (onAllow != null) {
                            // A null onAllow is accepted and makes a grant do nothing. onDeny is
                            // handed to the notice without a null check.
                            onAllow.onAction();
                        }
                    } else {
                        // 没有授予
                        DialogFactory.showApiPermissionNotice(activity, onDeny);
                    }
                });
    }

    /**
     * 申请所有权限
     *
     * @param activity 所在Activity
     * @param onAllow  所有权限授予
     * @param onDeny   权限被拒绝
     */
    @SuppressLint("CheckResult")
    public static void requestAllPermissions(final FragmentActivity activity, final ActionCallback onAllow, final ActionCallback onDeny) {
        new RxPermissions(activity)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // Same flow as the basic request, but with seven permissions, so a refusal of
                    // any one of them, for example CAMERA, shows the shared notice.
                    if (granted) {
                        // 已经申请通过了
                        if (onAllow != null) {
                            onAllow.onAction();
                        }
                    } else {
                        // 没有授予
                        DialogFactory.showSharedPermissionNotice(activity, onDeny);
                    }
                });
    }
}
