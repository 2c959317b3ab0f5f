/*
 * Requests a fixed bundle of runtime permissions through RxPermissions and acts on the combined
 * result. When every requested permission is granted, the build action's page_go runs; otherwise a
 * confirmation dialog from CreateDialogTools opens and is handed the check action. The two methods
 * differ only in their permission list and in the dialog they open.
 */
package com.seltaza.retrofit_api.common_api;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.agency.IDealWith_Action;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class API_PermissionTools {

    /**
     * 权限检测-申请权限对话框
     * @param fragment
     * @param build  申请成功后执行的<>
     * @param check  申请失败后执行的<>
     */
    public static void checkAPIPermission(FragmentActivity fragment, IDealWith_Action build, IDealWith_Action check){
        // A new RxPermissions is built on the activity for each call; request emits a single
        // Boolean that is true only when all listed permissions are granted, and the subscription
        // passes no error handler.
        RxPermissions permissions = new RxPermissions(fragment);
        permissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        // A null build action is skipped on success, while on failure check is
                        // handed to the dialog unchanged, even when it is null.
                        if(build!=null)
                            build.page_go();
                    }else{
                        CreateDialogTools.createAPIConfirmDialog(fragment, check);
                    }
                });
    }

    /**
     * 权限检测-申请权限对话框
     * @param fragment
     * @param build  申请成功后执行的<>
     * @param check  申请失败后执行的<>
     */
    public static void checkUSharedPermission(FragmentActivity fragment, IDealWith_Action build, IDealWith_Action check){
        RxPermissions permissions = new RxPermissions(fragment);
        // Asks for location, camera and audio permissions in addition to the phone-state and
        // storage ones requested by checkAPIPermission, and opens the USharedConfirm dialog on
        // refusal instead of the API one.
        permissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        if(build!=null)
                            build.page_go();
                    }else{
                        CreateDialogTools.createUSharedConfirmDialog(fragment, check);
                    }
                });
    }
}
