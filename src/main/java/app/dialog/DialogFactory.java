/*
 * Builds, configures and shows the app's dialogs, one static method per dialog, on top of three
 * builders: DialogBottom for bottom lists, CustomDialog for custom layouts, and ConfirmDialog for
 * title, message and button prompts. Each method takes the FragmentActivity's support fragment
 * manager and chains size, gravity, dim, layout and style settings. Custom dialogs wire their
 * views inside a content callback that runs on the inflated view. Button taps pass through
 * ClickFilter_Tool and report results through small callback interfaces, usually after the dialog
 * is dismissed. The class keeps no state between calls, and the only values it persists are the
 * preference keys KEY_CHEAT_NOTICE and KEY_AUTO_RECHARGE.
 */
package app.dialog;

import app.core.im.session.ActiveCallTracker;
import app.callback.ActionCallback;
import app.callback.CommentSendCallback;
import app.callback.GiftsCallback;
import app.callback.IndexCallback;
import app.callback.ItemsCallback;
import app.callback.SlipPaperCallback;
import app.callback.VipRechargeCallback;
import com.seltaza.constant.Constant;
import app.image.transform.BlurTransformation;
import app.image.transform.RoundCornerTransformation;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import com.seltaza.core.fragment.agent_web.BaseAgentWebFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.core.customdialog.DialogBottom;
import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanGifts;
import com.seltaza.entity.BeanShareWeiXin;
import com.seltaza.entity.BeanVipRecharge;
import com.seltaza.entity.EntityAVChat;
import com.seltaza.entity.EntityHomePage;
import com.seltaza.entity.EntityUserPhoto;
import com.seltaza.nim.app.entity.NimPagerNote;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.GiftListFragment2;
import com.seltaza.partyboy.fragment.RechargeAmountFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.PrefsUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.text.TextHelper;
import com.seltaza.view.BackEditText;
import com.seltaza.view.ClearEditText;
import com.seltaza.view.CountDownTextView;
import com.umeng.UMShared;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

import org.raphets.roundimageview.RoundImageView;

/**
 * Has no fields and only static methods, so every call creates a new, independent dialog. Methods
 * that return the dialog let the caller dismiss it later, while the ConfirmDialog helpers that
 * return void leave the caller no handle.
 */
public class DialogFactory {

    //从底部显示List对话框
    public static DialogBottom showBottomListDialog(FragmentActivity activity, @StringRes int titleResId, ArrayList<Bean_DialogBottom> dataList, DialogBottom.ClickListener listener) {
        // The dialog is attached to the activity's support fragment manager. dataList must not be
        // null, because its size is read at once to choose the height.
        DialogBottom dialog =
                DialogBottom.create(activity.getSupportFragmentManager());
        // Eight or more entries give a fixed height from ScreenUtils.getTwoThirdsHeight(), and
        // fewer entries let the dialog wrap its content. For example, 8 items get the two-thirds
        // height and 7 items get WRAP_CONTENT.
        if (dataList.size() >= 8) {
            dialog.setHeight(ScreenUtils.getTwoThirdsHeight());
        } else {
            dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The list is set before the chain that ends in show(), so it is already in place when the
        // dialog is displayed.
        dialog.setMBeanList(dataList);
        // Touching outside cancels this dialog and the background is dimmed to 0.3. Taps on
        // entries go to the listener, and the cancel row is labelled with btn_dialog_cancel.
        dialog.setLayoutRes(R.layout.dialog_core_bottom)
                .setHint(titleResId)
                .setCancel(R.string.btn_dialog_cancel)
                .setCancelOutside(true)
                .setDimAmount(0.3f)
                .setClickListener(listener)
                .show();
        return dialog;
    }

    //认证失败提示对话框
    public static CustomDialog showCertificationFailureDialog(FragmentActivity activity, String hint) {
        // Outside touches do not close this dialog, so the btn_okay button is the view in its
        // layout that dismisses it. The width is three quarters of the screen in integer
        // arithmetic, so a 1080 px screen gives 1080 * 3 / 4 = 810 px.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_certification_failure)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    // The content callback receives the inflated dialog_certification_failure
                    // layout, and every lookup below is made against that view.
                    TextView tv_note = view.findViewById(R.id.certification_note);
                    // Line breaks written as br tags in the hint are turned into newlines before
                    // the text is set, because setText here shows plain text and does not render
                    // HTML.
                    String tipsHint = AppUtils.replaceBrWithNewline(hint);
                    tv_note.setText(tipsHint);
                    //设置返回按钮的点击事件
                    View btn_back = view.findViewById(R.id.btn_okay);
                    // The OK button only dismisses. This dialog reports nothing back to the
                    // caller.
                    ClickFilter_Tool.setClickFilter_Listener(btn_back, v -> {
                        dialog.dismiss();
                    });
                })
                .show();
        // Returned so the caller can dismiss it or check on it later.
        return dialog;
    }

    //主页声明关闭提示对话框
    public static void showWebStrollConfirm(FragmentActivity activity, ActionCallback callback) {
        // Outside touches and the back key are both blocked, so the dialog closes only through its
        // two buttons: confirm (btn_dialog_confirm) and cancel (web_stroll).
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_dialog_confirm)
                .setCancelText(R.string.web_stroll)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(activity.getResources().getString(R.string.dialog_web_close))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        // The callback runs only on confirm, and a null callback is skipped. The
                        // cancel path runs nothing here.
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    //资料修改提示对话框
    public static void showProfileUpdateConfirm(FragmentActivity activity, ActionCallback callback) {
        // Neither outside touch nor back blocking is set, so ConfirmDialog's own defaults decide
        // both. The confirm button is labelled btn_continue and the cancel button
        // btn_confirm_back.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_continue)
                .setCancelText(R.string.btn_confirm_back)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(activity.getResources().getString(R.string.dialog_update_profile))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // The roles are reversed here compared with most prompts in this class:
                        // the callback runs on the cancel button (btn_confirm_back), while the
                        // confirm button (btn_continue) does nothing.
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                }).show();

    }

    //评论对话框
    public static CustomDialog showCommentInputDialog(FragmentActivity activity, String recodeId, BeanCommentReply reply, CommentSendCallback callback) {
        // reply must not be null, because its type and fields are read while the content is built.
        // recodeId is passed through unchanged as the dynamic id of each BeanCommentSend. The
        // dialog is full width, sits at the bottom and is not closed by outside touches.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .gravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_comment_keyboard)
                .setThemeRes(R.style.BottomDialogComment)
                .setStyleRes(R.style.BottomDialogComment)
                .setContentCallback(view -> {
                    // The title and close views belong to the included header
                    // dialog_head_keyboard, so they are looked up inside view_head and not inside
                    // the root view.
                    View view_head = view.findViewById(R.id.dialog_head_keyboard);
                    TextView dialog_title = view_head.findViewById(R.id.dialog_title);
                    BackEditText edit_keyboard = view.findViewById((R.id.edit_keyboard));

                    // The back key on the edit field hides the keyboard and then dismisses the
                    // dialog, so the soft keyboard is not left open after the dialog is gone.
                    edit_keyboard.setBackListener(editText -> {
                        AppUtils.hideKeyboard(edit_keyboard, activity, true);
                        dialog.dismiss();
                        Logger.logError("BackEditText");
                    });
                    //打开软键盘
                    edit_keyboard.setFocusable(true);
                    edit_keyboard.setFocusableInTouchMode(true);
                    edit_keyboard.requestFocus();
                    AppUtils.showKeyboard(edit_keyboard, activity, false);

                    //关闭视图的点击事件
                    View click_close_view = view_head.findViewById(R.id.click_close_view);
                    // The close view hides the keyboard before dismissing, the same order the
                    // back-key listener uses.
                    ClickFilter_Tool.setClickFilter_Listener(click_close_view, v -> {
                        AppUtils.hideKeyboard(edit_keyboard, activity, true);
                        dialog.dismiss();
                    });

                    //评论的发送按钮
                    TextView tv_community_send = view.findViewById(R.id.tv_community_send);
                    // The send button starts disabled and without a click listener. The text
                    // watcher below is the only place that installs one.
                    AppUtils.setCommentSendStateNoListener(tv_community_send, false);
                    //进度条
                    ProgressBar progressBar = view.findViewById(R.id.circle_progress_view);

                    // The close icon is replaced with a down arrow for this bottom-anchored
                    // dialog.
                    ImageView dialog_close = view_head.findViewById(R.id.dialog_close);
                    dialog_close.setImageResource(R.mipmap.dialog_arrow_down);

                    // Types 0 and 2 get the comment_add title and a generic hint, and types 1 and
                    // 3 get the reply title and a hint quoting the comment. Any other value leaves
                    // the title and hint as the layout defines them.
                    switch (reply.getType()) {
                        case 0:
                            dialog_title.setText(R.string.comment_add);
                            edit_keyboard.setHint(R.string.comment_something_say);
                            break;
                        case 1:
                        case 3:
                            //回复评论
                            dialog_title.setText(R.string.comment_reply_comment);
                            // The hint is the comment_reply_someone text, then the nickname, a
                            // full-width colon and the content. For nickname N and content C it
                            // ends with "N：C".
                            String replyHint = activity.getResources().getString(R.string.comment_reply_someone) + reply.getNickName() + "：" + reply.getContent();
                            // When the signed-in user id from ActiveCallTracker is non-empty and
                            // equals the reply's user id, the nickname appears twice, the second
                            // time in parentheses, as in "N(N)：C". reply.getUserId() must not be
                            // null whenever a user id is present.
                            String userId = ActiveCallTracker.getUserId();
                            if (!AppUtils.isEmpty(userId) && reply.getUserId().equals(userId)) {
                                replyHint =
                                        activity.getResources().getString(R.string.comment_reply_someone) + reply.getNickName() + "(" + reply.getNickName() + ")" + "：" + reply.getContent();
                            }
                            edit_keyboard.setHint(replyHint);

                            break;
                        case 2:
                            dialog_title.setText(R.string.comment_add);
                            edit_keyboard.setHint(R.string.comment_something_say);
                            break;
                    }

                    //监听键盘文字改变状态
                    edit_keyboard.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // For non-empty text, a listener is attached only while the send
                            // button's tag is null. The tag is read here but never set in this
                            // method.
                            if (s.length() > 0) {
                                if (tv_community_send.getTag() == null) {
                                    AppUtils.setupCommentSendState(tv_community_send, true, v -> {
                                        Logger.logError("setClickFilter_Listener");
                                        // The text is read when the button is tapped, not when it
                                        // changes, so the latest edit is the one sent. If
                                        // nullIfBlank returns null, a comment_empty toast is shown
                                        // and nothing is sent.
                                        String content = edit_keyboard.getText().toString();
                                        if (AppUtils.nullIfBlank(content) == null) {
                                            AppUtils.showToastRes(R.string.comment_empty);
                                            return;
                                        } else {
                                            // The reply type maps to the send type: 0 sends type 0
                                            // with no reply fields. 1 and 2 send type 2, replying
                                            // to reply.getCommentId(). 3 depends on who wrote the
                                            // top comment, as described below.
                                            BeanCommentSend send = new BeanCommentSend();
                                            send.setDynamicId(recodeId);
                                            send.setContent(content);
                                            if (reply.getType() != 0) {
                                                switch (reply.getType()) {
                                                    case 1:
                                                    case 2:
                                                        send.setType(2);
                                                        send.setReplyCommentId(reply.getCommentId());
                                                        break;
                                                    case 3:
                                                        // topUserId must not be null, because equals is
                                                        // called on it. When the top comment's author is the
                                                        // one being replied to, type 2 targets the top
                                                        // comment. Otherwise type 1 carries both the top
                                                        // comment id and the reply's own comment id.
                                                        String topUserId = reply.getTopUserId();
                                                        if (topUserId.equals(reply.getUserId())) {
                                                            send.setType(2);
                                                            send.setReplyCommentId(reply.getTopCommentId());
                                                        } else {
                                                            // Example: reply type 3 with top user "a" and reply
                                                            // user "b" gives send type 1, the top comment id
                                                            // from getTopCommentId() and the reply comment id
                                                            // from getCommentId().
                                                            send.setType(1);
                                                            send.setTopCommentId(reply.getTopCommentId());
                                                            send.setReplyCommentId(reply.getCommentId());
                                                        }
                                                        break;
                                                }
                                                // For every type other than 0, including values
                                                // outside 1 to 3 whose send type stays unset, the
                                                // position, the replied-to user's name and the user
                                                // id are copied onto the send bean.
                                                send.setPosition(reply.getPosition());
                                                send.setReplyUserName(reply.getNickName());
                                                send.setReplyUserId(reply.getUserId());
                                            } else {
                                                send.setType(0);
                                            }
                                            // The send button, progress bar and edit field are
                                            // handed to the callback so it can show progress and
                                            // clear input. The dialog is not dismissed here, so
                                            // closing it is left to the caller.
                                            if (callback != null) {
                                                callback.onCommentSend(send, tv_community_send, progressBar, edit_keyboard);
                                            }

                                        }

                                    });
                                }
                            } else {
                                // Clearing the field disables the send button again without a
                                // listener, so an empty field cannot send.
                                AppUtils.setCommentSendStateNoListener(tv_community_send, false);
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                });
        // This chain does not end with show(), so the dialog is shown here before it is returned.
        dialog.show();
        return dialog;
    }

    //分享权限提示对话框
    public static void showSharedPermissionNotice(FragmentActivity activity, ActionCallback callback) {
        // A single-button notice that cannot be closed by outside touch or back, so the
        // btn_dialog_know button is the way out, and it runs the callback if one is given.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_dialog_know)
                .hideCancelButton()
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(activity.getResources().getString(R.string.dialog_shared_permission))
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    //防骗提示对话框
    public static CustomDialog showCheatNoticeDialog(FragmentActivity activity) {
        // No outside-touch setting is made here, so the builder's default applies. The width is
        // four fifths of the screen, for example 1080 * 4 / 5 = 864 px.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 4 / 5)
                .setLayoutRes(R.layout.dialog_cheat_notice)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    TextView tv_know = view.findViewById(R.id.tv_know);
                    // The tv_know view is the only view wired in this layout, and tapping it
                    // dismisses the dialog.
                    ClickFilter_Tool.setClickFilter_Listener(tv_know, v -> {
                        dialog.dismiss();
                        // The KEY_CHEAT_NOTICE preference is written as false only from this tap.
                        // Closing the dialog in any other way leaves the stored value unchanged.
                        PrefsUtils.putBooleanPref("KEY_CHEAT_NOTICE", false);
                    });
                })
                .show();
        return dialog;
    }

    //发布动态的提示框
    public static void showReleaseDynamicNotice(FragmentActivity activity) {
        // An informational prompt with one button. Both listener methods are empty, so closing it
        // reports nothing to the caller.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_dialog_know)
                .hideCancelButton()
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(activity.getResources().getString(R.string.hint_release_dynamic))
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .show();
    }

    //照片上传对话框
    public static CustomDialog showPhotoUploadDialog(FragmentActivity activity, IndexCallback callback, int coins) {
        // Outside touches are ignored. The dialog is closed by iv_close or by either of the two
        // choice buttons.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_photo_upload)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //关闭对话框
                    ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                    ClickFilter_Tool.setClickFilter_Listener(iv_close, view1 -> {
                        dialog.dismiss();
                    });

                    //设置说明文本
                    String identify = String.format(activity.getResources().getString(R.string.homepage_photo_introduce), coins);
                    String ps_images = AppUtils.wrapFontColorSize("Ps", "#C3AEFF", 14);
                    ps_images += identify;
                    TextView tv_introduce = view.findViewById(R.id.tv_introduce);
                    AppUtils2.setHtmlText(tv_introduce, ps_images);

                    //免费照片按钮
                    Button btn_free_photo = (Button) view.findViewById(R.id.btn_free_photo);
                    ClickFilter_Tool.setClickFilter_Listener(btn_free_photo, view1 -> {
                        // The free-photo button dismisses and reports index 1, and the
                        // charge-photo button below reports index 0. A null callback is skipped in
                        // both cases.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onIndex(1);
                        }
                    });

                    //付费照片按钮
                    Button btn_charge_photo = (Button) view.findViewById(R.id.btn_charge_photo);
                    ClickFilter_Tool.setClickFilter_Listener(btn_charge_photo, view1 -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onIndex(0);
                        }
                    });

                })
                .show();
        return dialog;
    }

    //上传成功后提示框
    public static CustomDialog showUploadSuccessDialog(FragmentActivity activity, @StringRes int nameId) {
        // The same pixel size from R.dimen.dynamic_dialog_upload is used for both width and
        // height, so the dialog is square.
        int widthSize = AppUtils.getDimenPixelSize(activity, R.dimen.dynamic_dialog_upload);
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(widthSize)
                .setHeight(widthSize)
                .setLayoutRes(R.layout.dialog_upload_success)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //设置图像标题
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    // nameId is a string resource id, and setText(int) looks it up.
                    tv_name.setText(nameId);
                })
                .show();
        return dialog;

    }

    //显示加载等待框
    public static CustomDialog showLoadingDialog(@StringRes int titleResId, FragmentActivity activity) {
        // The width comes from ScreenUtils.getTextCellWidth applied to the resolved title text, so
        // a longer title gives a wider box. No view in the layout dismisses this dialog, and the
        // returned handle is how the caller closes it.
        CustomDialog dialog =
                CustomDialog.create(activity.getSupportFragmentManager())
                        .setCancelOutside(false)
                        .setKeyListenerEnabled(true)
                        .gravityCenter()
                        .setDimAmount(0.3f)
                        .setWidth(ScreenUtils.getTextCellWidth(activity.getResources().getString(titleResId)))
                        .setLayoutRes(R.layout.dialog_core_dialog_loading)
                        .setStyleRes(R.style.LoadingDialogStyle)
                        .setContentCallback(view -> {
                            TextView load_tv_anim = view.findViewById(R.id.load_tv_anim);
                            // The same resource id is set as the label after it was used above to
                            // size the dialog.
                            load_tv_anim.setText(titleResId);
                        })
                        .show();
        return dialog;
    }

    //照片付费
    public static CustomDialog showPayPhotoDialog(FragmentActivity activity, EntityUserPhoto model,
                                                  ActionCallback callback) {
        // The dialog closes through iv_close or the pay button, not through outside touches.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_pay_photo)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    RoundImageView mImageView = view.findViewById(R.id.photo_image);
                    // The photo is loaded with a BlurTransformation, and default_square is used
                    // both as the placeholder and on a load error.
                    new ImageLoader.Builder(activity)
                            .into(mImageView)
                            .setUrl(model.getImg())
                            .setPlaceholder(R.mipmap.default_square)
                            .setError(R.mipmap.default_square)
                            .addTransformation(new BlurTransformation(activity))
                            .build();

                    //设置照片价格
                    TextView tv_photo_price = view.findViewById(R.id.photo_price);
                    // Concatenating with an empty string passes a CharSequence, so a numeric price
                    // is never treated as a resource id by setText(int).
                    tv_photo_price.setText("" + model.getPrice());

                    //设置预览时长
                    TextView tv_preview_time = view.findViewById(R.id.preview_time);
                    // The fixed value 10 is formatted into the preview_photo_time string.
                    TextViewUtils.setFormattedNumberText(tv_preview_time, R.string.preview_photo_time, 10, activity);

                    ToggleButton toggleButton = view.findViewById(R.id.slide_switch);
                    //设置Switch开关
                    boolean autoRecharge = PrefsUtils.getBooleanPref("KEY_AUTO_RECHARGE", false);
                    if (autoRecharge) {
                        toggleButton.setToggleOn();
                    } else {
                        toggleButton.setToggleOff();
                    }
                    // The toggle does not flip itself here. The enable-click hook hands the
                    // switch, the privacy_auto_recharge string, the KEY_AUTO_RECHARGE key and the
                    // "secretFreePayment" name to AppUtils.toggleAttentionStateSwitch, which
                    // decides the new state.
                    toggleButton.setOnEnableClick(() -> {
                        //点击开关发方法，设置开关的状态
                        AppUtils.toggleAttentionStateSwitch(activity, toggleButton, R.string.privacy_auto_recharge, "KEY_AUTO_RECHARGE", "secretFreePayment", null);
                    });


                    //设置支付按钮
                    Button btn_recharge = view.findViewById(R.id.btn_recharge);
                    ClickFilter_Tool.setClickFilter_Listener(btn_recharge, view1 -> {
                        // The dialog is dismissed before payment starts. The callback is passed on
                        // to AppUtils2.payForPhoto and is not called here.
                        dialog.dismiss();
                        AppUtils2.payForPhoto(activity, model, callback);
                    });

                    //关闭按钮
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    ClickFilter_Tool.setClickFilter_Listener(iv_close, view1 -> {
                        dialog.dismiss();
                    });
                })
                .show();
        return dialog;
    }

    //确认提示对话框
    public static ConfirmDialog showConfirmDialogById(FragmentActivity activity, ActionCallback callback, @StringRes int messageId) {
        // Resolves the message id to text and delegates to showConfirmDialog, so both share the
        // same blocked dismissal and the confirm-only callback.
        String hint = activity.getResources().getString(messageId);
        return showConfirmDialog(activity, callback, hint);
    }

    //退出登录提示框
    public static void showExitLoginNotice(FragmentActivity activity, ActionCallback callback, String msg) {
        // A null or blank msg falls back to the hint_exit_token text. For example, "  " shows the
        // default, and "expired" is shown as it is.
        String defaultHint = activity.getResources().getString(R.string.hint_exit_token);
        String hint = AppUtils.nullIfBlank(msg) == null ? defaultHint : msg;
        // A single-button prompt with back and outside touches blocked, so acknowledging through
        // btn_dialog_know is the only way out, and that runs the callback.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setTitle(activity.getResources().getString(R.string.title_exit_login))
                .hideCancelButton()
                .setConfirmText(R.string.btn_dialog_know)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setMessage(hint)
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    //系统通知编辑界面的说明信息
    public static void showSystemNoticeDialog(FragmentActivity activity, ActionCallback callback) {
        // Outside touches and back are blocked. The btn_action_make button runs the callback, and
        // btn_next_again runs nothing.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setDimAmount(0.3f)
                .setCancelOutside(false)
                .setBlockBack(true)
                .setConfirmText(R.string.btn_action_make)
                .setCancelText(R.string.btn_next_again)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessageGravity(Gravity.LEFT)
                .setMessage(activity.getResources().getString(R.string.dialog_system_notice))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();

    }

    //语音视频的介绍信息
    public static CustomDialog showVoiceVideoChatDialog(FragmentActivity activity, NimPagerNote note, EntityHomePage
            model, IndexCallback callback) {
        // The dialog closes through iv_close or either chat button. model supplies the avatar,
        // name, mark and, in one case, the prices.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_voice_video)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //设置关闭按钮
                    ImageView imageClose = view.findViewById(R.id.iv_close);
                    ClickFilter_Tool.setClickFilter_Listener(imageClose, view1 -> {
                        dialog.dismiss();
                    });

                    //设置头像
                    RoundImageView photo_user = view.findViewById(R.id.iv_user_photo);
                    // The avatar uses default_square as both the placeholder and the error image,
                    // with no transformation.
                    new ImageLoader.Builder(activity)
                            .into(photo_user)
                            .setUrl(model.getAvatar())
                            .setPlaceholder(R.mipmap.default_square)
                            .setError(R.mipmap.default_square)
                            .build();

                    //设置姓名
                    TextView tv_nickname = view.findViewById(R.id.tv_nickname);
                    tv_nickname.setText(model.getName());

                    //设置备注
                    TextView mark_content = view.findViewById(R.id.mark_content);
                    // An empty mark falls back to the remark string resource, and otherwise the
                    // model's own mark text is shown.
                    if (AppUtils.isEmpty(model.getMark())) {
                        mark_content.setText(R.string.remark);
                    } else {
                        mark_content.setText(model.getMark());
                    }
                    //设置价格
                    View viewVoice = view.findViewById(R.id.chatting_voice);
                    View viewVideo = view.findViewById(R.id.chatting_video);
                    // When model.getSex() is 1, the voice and video prices come from the
                    // NimPagerNote note, so note must not be null in that case. Any other value
                    // takes the prices from the model. Example: sex 1 shows
                    // note.getVoiceFeeCoins().
                    if (model.getSex() == 1) {
                        AppUtils2.setChattingPriceItem(viewVoice, R.mipmap.chatting_voice, "" + note.getVoiceFeeCoins());
                        AppUtils2.setChattingPriceItem(viewVideo, R.mipmap.chatting_video, "" + note.getVideoFeeCoins());
                    } else {
                        AppUtils2.setChattingPriceItem(viewVoice, R.mipmap.chatting_voice, "" + model.getVoiceFeeCoins());
                        AppUtils2.setChattingPriceItem(viewVideo, R.mipmap.chatting_video, "" + model.getVideoFeeCoins());
                    }

                    //设置发送按钮
                    Button btn_chatting_voice = view.findViewById(R.id.btn_chatting_voice);
                    // The voice button reports index 0 and the video button reports index 1, each
                    // after dismissing.
                    ClickFilter_Tool.setClickFilter_Listener(btn_chatting_voice, view1 -> {
                        dialog.dismiss();
                        callback.onIndex(0);
                    });

                    //设置发送按钮
                    Button btn_chatting_video = view.findViewById(R.id.btn_chatting_video);
                    ClickFilter_Tool.setClickFilter_Listener(btn_chatting_video, view1 -> {
                        dialog.dismiss();
                        callback.onIndex(1);
                    });
                })
                .show();
        return dialog;
    }

    //充值对话框
    public static CustomDialog showChargeDialog(FragmentActivity activity, VipRechargeCallback callback, BeanVipRecharge bean, int paymentType) {
        // No outside-touch setting is made, so the builder's default applies. paymentType uses the
        // same scale as the rows below: 2 for the alipay row and 1 for the weixin row.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 4 / 5)
                .setLayoutRes(R.layout.dialog_charge)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    // Both tick images are handed to AppUtils.setPaymentTick together, which shows
                    // the selection for the given value. The last step of this callback applies
                    // paymentType as the initial choice.
                    ImageView alipay_tick = view.findViewById(R.id.alipay_tick);
                    ImageView weixin_tick = view.findViewById(R.id.weixin_tick);
                    //选择支付宝支付
                    RelativeLayout payment_mode_alipay = view.findViewById(R.id.payment_mode_alipay);
                    // Tapping the alipay row ticks it with 2 and reports 2, and the weixin row
                    // below uses 1. The dialog stays open so the user can switch before
                    // confirming.
                    ClickFilter_Tool.setClickFilter_Listener(payment_mode_alipay, view1 -> {
                        AppUtils.setPaymentTick(alipay_tick, weixin_tick, 2);
                        if (callback != null) {
                            callback.onRechargeIndex(2);
                        }
                    });

                    //选择微信支付
                    RelativeLayout payment_mode_weixin = view.findViewById(R.id.payment_mode_weixin);
                    ClickFilter_Tool.setClickFilter_Listener(payment_mode_weixin, view1 -> {
                        AppUtils.setPaymentTick(alipay_tick, weixin_tick, 1);
                        if (callback != null) {
                            callback.onRechargeIndex(1);
                        }
                    });

                    //设置开通按钮
                    Button btn_charge = view.findViewById(R.id.btn_charge);
                    // Only the bean is passed on when confirming. The chosen payment method
                    // reaches the caller solely through the earlier onRechargeIndex calls, so the
                    // caller must keep the last value it received.
                    ClickFilter_Tool.setClickFilter_Listener(btn_charge, view1 -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onVipRecharge(bean);
                        }
                    });

                    //设置初始化的显示
                    AppUtils.setPaymentTick(alipay_tick, weixin_tick, paymentType);

                })
                .show();
        return dialog;
    }

    //音视频通话邀请对话框
    public static CustomDialog showAvChatDialog(FragmentActivity activity, EntityAVChat avChat, ActionCallback callback) {
        // The invitation closes through its two buttons, since outside touches are ignored.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_avchat)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //设置头像
                    RoundImageView photo_user = view.findViewById(R.id.iv_user_photo);
                    new ImageLoader.Builder(activity)
                            .into(photo_user)
                            .setUrl(avChat.getAvatar())
                            .setPlaceholder(R.mipmap.default_square)
                            .setError(R.mipmap.default_square)
                            .build();

                    //设置性别
                    ImageView iv_sex = view.findViewById(R.id.iv_sex);
                    // A sex value of 1 picks the boy background and icon, and any other value
                    // picks the girl ones.
                    if (avChat.getSex() == 1) {
                        iv_sex.setBackgroundResource(R.drawable.shape_circle_boy);
                        iv_sex.setImageResource(R.mipmap.boy);
                    } else {
                        iv_sex.setBackgroundResource(R.drawable.shape_circle_girl);
                        iv_sex.setImageResource(R.mipmap.girl);
                    }

                    //设置姓名
                    TextView tv_nickname = view.findViewById(R.id.tv_nickname);
                    tv_nickname.setText(avChat.getName());

                    //设置通话提示文本
                    TextView tv_hint_av = view.findViewById(R.id.tv_hint_av);
                    // The hint, the fee and the button label all come from avChat, so the same
                    // layout serves both audio and video invitations.
                    tv_hint_av.setText(avChat.getHintFee());

                    //设置通话价格
                    TextView tv_fee_av = view.findViewById(R.id.tv_fee_av);
                    tv_fee_av.setText("" + avChat.getFeeCoin());

                    Button btn_av_video = view.findViewById(R.id.btn_av_video);
                    btn_av_video.setText(avChat.getBtnText());
                    // The accept button dismisses and then runs the callback. The cancel button
                    // only dismisses and reports nothing.
                    ClickFilter_Tool.setClickFilter_Listener(btn_av_video, view1 -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onAction();
                        }
                    });
                    // isAudio picks the accept button's gradient, and the same flag picks the
                    // cancel button's background and text colour.
                    if (avChat.isAudio()) {
                        btn_av_video.setBackgroundResource(R.drawable.shape_gradient_qq);
                    } else {
                        btn_av_video.setBackgroundResource(R.drawable.shape_gradient_indicator_button);
                    }

                    //设置取消按钮
                    Button btn_av_cancel = view.findViewById(R.id.btn_av_cancel);
                    if (avChat.isAudio()) {
                        btn_av_cancel.setBackgroundResource(R.drawable.shape_cancel_audio_bg);
                        btn_av_cancel.setTextColor(activity.getResources().getColor(R.color.colorGenderGirl));
                    } else {
                        btn_av_cancel.setBackgroundResource(R.drawable.shape_cancel_video_bg);
                        // The video-case colour is taken from another package's R class
                        // (com.meihu.beauty.R), not from this app's R.
                        btn_av_cancel.setTextColor(activity.getResources().getColor(com.meihu.beauty.R.color.colorAccent));
                    }
                    ClickFilter_Tool.setClickFilter_Listener(btn_av_cancel, view1 -> {
                        dialog.dismiss();
                    });

                })
                .show();
        return dialog;
    }

    //支付对话框
    public static CustomDialog showPaymentDialog(FragmentActivity activity, SlipPaperCallback callback) {
        // A full-width bottom sheet whose amount list is a RechargeAmountFragment, created with 3
        // and hosted in the dialog's own child fragment manager.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.gravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_payment)
                .setStyleRes(R.style.BottomDialog)
                .setThemeRes(R.style.BottomDialog)
                .setContentCallback(view -> {
                    //充值金额列表
                    RechargeAmountFragment fragmentPayment = new RechargeAmountFragment(3);
                    // commit() schedules the transaction without running it at once, so the
                    // fragment attaches after this callback returns. The selection is read only
                    // when a pay button is tapped.
                    dialog
                            .getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.fragment_page_payment, fragmentPayment)
                            .commit();

                    //支付宝支付
                    Button btn_alipay = view.findViewById(R.id.btn_alipay);
                    // The alipay button reports the selected paper with 2 and the wechat button
                    // with 1, the same values showChargeDialog uses. Both dismiss first.
                    ClickFilter_Tool.setClickFilter_Listener(btn_alipay, view1 -> {
                        dialog.dismiss();
                        callback.onSlipPaper(fragmentPayment.getSelectedPaper(), 2);
                    });

                    //微信支付
                    Button btn_wechat = view.findViewById(R.id.btn_wechat);
                    ClickFilter_Tool.setClickFilter_Listener(btn_wechat, view1 -> {
                        dialog.dismiss();
                        callback.onSlipPaper(fragmentPayment.getSelectedPaper(), 1);
                    });

                })
                .show();
        return dialog;
    }

    //赠送礼物对话框
    public static CustomDialog showGiftPresentDialog(FragmentActivity activity, GiftsCallback callback,
                                                     ActionCallback callback1, int incomeCoins) {
        // Uses two callbacks: callback receives the chosen gift, and callback1 is run by the
        // recharge link.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.gravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_avchat_video_gifts)
                .setStyleRes(R.style.BottomDialog)
                .setThemeRes(R.style.BottomDialog)
                .setContentCallback(view -> {
                    //礼物列表
                    GiftListFragment2 fragmentPayment = new GiftListFragment2(4, false);
                    // GiftListFragment2 is created with 4 and false and placed in
                    // fragment_page_gift through the dialog's child fragment manager.
                    dialog
                            .getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.fragment_page_gift, fragmentPayment)
                            .commit();
                    //显示收益
                    TextView tv_invite_income = view.findViewById(R.id.invite_income);
                    // The income value is turned into text by concatenation, so setText does not
                    // read it as a resource id.
                    tv_invite_income.setText("" + incomeCoins);

                    //充值按钮
                    TextView btn_charge_action = view.findViewById(R.id.charge_action);
                    // The recharge link dismisses at once, and callback1 runs 300 ms later through
                    // ThreadUtils.postDelayed instead of straight away.
                    ClickFilter_Tool.setClickFilter_Listener(btn_charge_action, view1 -> {
                        dialog.dismiss();
                        if (callback1 != null) {
                            //延时回调
                            ThreadUtils.postDelayed(() -> {
                                callback1.onAction();
                            }, 300);
                        }
                    });

                    //赠送
                    Button btn_gifts_present = view.findViewById(R.id.go_gift_present);
                    // The gift is read from the fragment at tap time, and whatever getSelectedGift
                    // returns, null included, is passed on unchanged.
                    ClickFilter_Tool.setClickFilter_Listener(btn_gifts_present, view1 -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onGifts(fragmentPayment.getSelectedGift());
                        }
                    });

                })
                .show();
        return dialog;
    }

    //音视频通话中的赠送礼物对话框
    public static CustomDialog showAvChatGiftsDialog(FragmentActivity activity, GiftsCallback callback, boolean isReward) {
        // Centred at nine tenths of the screen width, for example 1080 * 9 / 10 = 972 px, and
        // closed only by its two buttons.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 9 / 10)
                .setLayoutRes(R.layout.dialog_avchat_gifts)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //标题
                    TextView tvTitle = view.findViewById(R.id.tvTitle);

                    //赠送
                    Button btn_gifts_present = view.findViewById(R.id.btn_gifts_present);

                    // isReward switches both the title and the action label between the reward and
                    // present texts, and it is also passed to the gift list.
                    if (isReward) {
                        tvTitle.setText(R.string.input_panel_reward_gifts);
                        btn_gifts_present.setText(R.string.btn_reward_gifts);
                    } else {
                        tvTitle.setText(R.string.input_panel_present_gifts);
                        btn_gifts_present.setText(R.string.btn_present_gifts);
                    }

                    //礼物列表
                    GiftListFragment2 fragmentPayment = new GiftListFragment2(3, isReward);
                    dialog
                            .getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.fragment_page_gift, fragmentPayment)
                            .commit();

                    //取消
                    Button btn_gifts_cancel = view.findViewById(R.id.btn_gifts_cancel);
                    ClickFilter_Tool.setClickFilter_Listener(btn_gifts_cancel, view1 -> {
                        dialog.dismiss();
                    });

                    //赠送
                    ClickFilter_Tool.setClickFilter_Listener(btn_gifts_present, view1 -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onGifts(fragmentPayment.getSelectedGift());
                        }
                    });

                })
                .show();
        return dialog;
    }

    //守护天使对话框
    public static CustomDialog showGuardAngelDialog(FragmentActivity activity, String name, int coins, ActionCallback callback) {
        // A yes/no prompt in a custom layout. Only confirm runs the callback, and cancel just
        // dismisses.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_guard_angel)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //对话框的详细内容设置
                    TextView mTextMessage = view.findViewById(R.id.guard_dialog_message);
                    String messageOne = activity.getResources().getString(R.string.guard_one);
                    String messageTwo = activity.getResources().getString(R.string.guard_two);
                    String messageThree = activity.getResources().getString(R.string.guard_three);
                    // The message is assembled as guard_one, the coloured name, guard_two, the
                    // coloured coins and guard_three, then rendered as HTML. A null name shows as
                    // the text "null" because of the string concatenation.
                    String nickname = AppUtils.wrapFontColor(name + "", "#C3AEFF");
                    String allCoins = AppUtils.wrapFontColor(coins + "", "#C3AEFF");
                    AppUtils2.setHtmlText(mTextMessage, messageOne + nickname + messageTwo + allCoins + messageThree);

                    //取消按钮
                    TextView mCancelClick = view.findViewById(R.id.guard_dialog_cancel);
                    mCancelClick.setText(R.string.btn_dialog_cancel);
                    ClickFilter_Tool.setClickFilter_Listener(mCancelClick, view4 -> {
                        dialog.dismiss();
                    });


                    //确认按钮
                    TextView mConfirmClick = view.findViewById(R.id.guard_dialog_confirm);
                    mConfirmClick.setText(R.string.btn_dialog_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(mConfirmClick, view4 -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onAction();
                        }
                    });
                })
                .show();
        return dialog;
    }

    //设置价格对话框
    public static CustomDialog showSettingPriceDialog(FragmentActivity activity, IndexCallback
            callback, @StringRes int titleId, String price) {
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_setting_price)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {

                    // titleId is a string resource id, so the caller chooses which price this
                    // dialog edits.
                    TextView price_title = view.findViewById(R.id.price_title);
                    price_title.setText(titleId);

                    ClearEditText edit_setting_price = view.findViewById(R.id.edit_setting_price);

                    // The clear icon on the right of the field is turned off.
                    edit_setting_price.setIsDrawableRight_Display(false);
                    //设置初始化数值文本
                    edit_setting_price.setText(price);
                    //光标位置保持在最后
                    Spannable spn = edit_setting_price.getText();
                    Selection.setSelection(spn, edit_setting_price.getText().toString().length());

                    //取消按钮
                    TextView btn_setting_cancel = view.findViewById(R.id.price_dialog_cancel);
                    btn_setting_cancel.setText(R.string.btn_dialog_cancel);
                    // Cancel hides the keyboard before dismissing and reports nothing.
                    ClickFilter_Tool.setClickFilter_Listener(btn_setting_cancel, view3 -> {
                        AppUtils.hideKeyboard(edit_setting_price, activity, true);
                        dialog.dismiss();
                    });

                    //确认按钮
                    TextView btn_setting_confirm = view.findViewById(R.id.price_dialog_confirm);
                    btn_setting_confirm.setText(R.string.btn_dialog_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(btn_setting_confirm, view3 -> {

                        String value = edit_setting_price.getText().toString();
                        // The hint reads setting_input, then the lower and upper bounds from
                        // Constant.RADISH_VALUE joined by "~", then minute_price. It is shown both
                        // for empty input and for values out of range.
                        String hint = activity.getResources().getString(R.string.setting_input)
                                + Constant.RADISH_VALUE[0] + "~" + Constant.RADISH_VALUE[1]
                                + activity.getResources().getString(R.string.minute_price);
                        if (AppUtils.isEmpty(value)) {
                            //价格不在允许范围内
                            AppUtils.showToast(hint);
                            return;
                        }
                        int priceValue = Integer.parseInt(value);
                        // Both bounds are inclusive: with bounds lo and hi, lo and hi are
                        // accepted, while lo - 1 and hi + 1 show the hint and keep the dialog
                        // open.
                        if (priceValue < Constant.RADISH_VALUE[0] || priceValue > Constant.RADISH_VALUE[1]) {
                            //价格不在允许范围内
                            AppUtils.showToast(hint);
                            return;
                        }
                        //关闭软键盘并设置回调
                        AppUtils.hideKeyboard(edit_setting_price, activity, true);
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onIndex(priceValue);
                        }
                    });


                })
                .show();
        return dialog;

    }

    //支付宝提现对话框的设置
    public static CustomDialog showAlipayWithdrawDialog(FragmentActivity activity, ItemsCallback callback, String percent, String serviceCharge,
                                                        int incomeCoins) {
        // Collects a name, an account and an SMS code, then returns them together with the fee and
        // phone number through one ItemsCallback call.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 4 / 5)
                .setLayoutRes(R.layout.dialog_alipay_withdraw)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    // The mobile number is read from the user info once, when the content is
                    // built. It is used both for the SMS request and in the final callback, so
                    // getUserInfo() must not return null.
                    String mobile = PartyBoyManager.getInstance().getUserInfo().getMobile();
                    //收益数量
                    TextView tv_income_amount = view.findViewById(R.id.tv_income_amount);
                    // Income and service charge are both formatted with wallet_rmb_paper, and the
                    // rate simply has "%" appended, so "5" is shown as "5%".
                    TextViewUtils.setFormattedText(tv_income_amount, R.string.wallet_rmb_paper, "" + incomeCoins, activity);

                    //手续费
                    TextView tv_service_charge = view.findViewById(R.id.tv_service_charge);
                    TextViewUtils.setFormattedText(tv_service_charge, R.string.wallet_rmb_paper, serviceCharge, activity);

                    //费率
                    TextView tv_fee = view.findViewById(R.id.tv_fee);
                    tv_fee.setText(percent + "%");

                    //支付宝实名认证
                    ClearEditText edit_alipay_name = view.findViewById(R.id.edit_alipay_name);

                    //支付宝账号
                    ClearEditText edit_alipay_account = view.findViewById(R.id.edit_alipay_account);

                    ClearEditText edit_auth_code = (ClearEditText) view.findViewById(R.id.edit_auth_code);
                    Button btn_send_code = (Button) view.findViewById(R.id.btn_send_code);
                    // The timer is created once per dialog content and shared by every send tap.
                    // Each tick formats the number it receives into btn_time_code. skip
                    // enables the button again.
                    TimeCountdown flipTimer = new TimeCountdown(new ITimeUpdate() {
                        @Override
                        public void updateTime(int millisRemain) {
                            String tip = String.format(activity.getResources().getString(R.string.btn_time_code), millisRemain);
                            btn_send_code.setText(tip);
                        }

                        @Override
                        public void skip() {
                            AppUtils.setupGetCodeButton(btn_send_code, true);
                        }
                    }, 60, false);

                    //验证码
                    LoadingCallback smsCallback = new LoadingCallback() {
                        @Override
                        public void onStart2(LoadState info) {
                            AppUtils.setupGetCodeButton(btn_send_code, false);
                            if (flipTimer != null) {
                                flipTimer.StartFlip();
                            }

                        }

                        @Override
                        public void onSuccess(LoadState loadState, com.alibaba.fastjson.JSONObject data) {
                            AppUtils.showToastRes(loadState.getPageSize());
                        }

                        @Override
                        public void onFailure(LoadState loadState, int code) {

                        }

                        @Override
                        public void onFinish(LoadState info) {
                        }
                    };
                    ClickFilter_Tool.setClickFilter_Listener(btn_send_code, v -> {
                        String code = btn_send_code.getText().toString();
                        // A code is requested only while the button shows exactly the
                        // btn_getting_code text. During the countdown updateTime replaces that text,
                        // so taps on the button do nothing until the text returns.
                        if (code.equals(activity.getResources().getString(R.string.btn_getting_code))) {
                            // The stored mobile number is parsed, formatted in E.164 form and then
                            // stripped of its prefix by AppUtils before being sent. The value 4 is
                            // passed to RequestApi.requestSmsCode as given.
                            String formatPhone = AppUtils.formatE164Phone(AppUtils.parsePhoneNumber(mobile));
                            String purePhone = AppUtils.stripPrefix(formatPhone);
                            // The LoadState carries the http_msg_code_send message and the
                            // "user/auth/sendSms" path along with the request into LoadingApi.
                            LoadState loadState = new LoadState(0, R.string.http_msg_code_send, "user/auth/sendSms");
                            LoadingApi.request(RequestApi.requestSmsCode(purePhone, 4), smsCallback, loadState, activity);
                        }
                    });

                    //取消按钮
                    TextView btn_price_cancel = view.findViewById(R.id.price_dialog_cancel);
                    btn_price_cancel.setText(R.string.btn_dialog_cancel);
                    // Cancel hides the keyboard through the name field and dismisses, and none of
                    // the entered values are reported.
                    ClickFilter_Tool.setClickFilter_Listener(btn_price_cancel, view3 -> {
                        AppUtils.hideKeyboard(edit_alipay_name, activity, true);
                        dialog.dismiss();
                    });

                    //确认按钮
                    TextView btn_price_confirm = view.findViewById(R.id.price_dialog_confirm);
                    btn_price_confirm.setText(R.string.btn_dialog_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(btn_price_confirm, view3 -> {
                        // The fields are checked in order: name, then account, then code. The
                        // first blank one shows its toast and stops. For example, a filled name
                        // with an empty account shows union_input_account, and the code is never
                        // checked.
                        String name = edit_alipay_name.getText().toString();
                        //输入支付宝实名认证
                        if (AppUtils.nullIfBlank(name) == null) {
                            AppUtils.showToastRes(R.string.union_input_name);
                            return;
                        }
                        //输入支付宝账号
                        String alipayAccount = edit_alipay_account.getText().toString();
                        if (AppUtils.nullIfBlank(alipayAccount) == null) {
                            AppUtils.showToastRes(R.string.union_input_account);
                            return;
                        }

                        //输入验证码
                        String alipayCode = edit_auth_code.getText().toString();
                        if (AppUtils.nullIfBlank(alipayCode) == null) {
                            AppUtils.showToastRes(R.string.msg_wrong_code);
                            return;
                        }

                        //关闭软键盘并设置回调
                        AppUtils.hideKeyboard(edit_alipay_name, activity, true);
                        dialog.dismiss();
                        if (callback != null) {
                            // The arguments go in this order: serviceCharge, account, name,
                            // mobile, code. The callback is skipped when it is null, but the
                            // dialog is already dismissed.
                            callback.onItemsSelected(serviceCharge, alipayAccount, name, mobile, alipayCode);
                        }
                    });


                })
                .show();
        return dialog;

    }

    //设置兑换比例的对话框
    public static CustomDialog showRechargeRateDialog(FragmentActivity activity, IndexCallback callback,
                                                      double rate, String serverRange) {
        // rate is a fraction that is shown as a percentage, and serverRange is the allowed range
        // as a comma-separated pair of fractions.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 4 / 5)
                .setLayoutRes(R.layout.dialog_recharge_rate)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //当前数值
                    TextView tv_rate = view.findViewById(R.id.tv_rate);
                    String currentRate = activity.getResources().getString(R.string.union_current_rate);

                    // The fraction is scaled to a percentage before formatting, so a rate of 0.5
                    // becomes formatMoney(50.0) followed by "%", then wrapped in colour markup and
                    // rendered together with the union_current_rate prefix through Html.fromHtml.
                    String currentText = AppUtils.formatMoney(rate * 100) + "%";
                    currentText = AppUtils.wrapFontColor(currentText, "#090909");
                    tv_rate.setText(Html.fromHtml(currentRate + currentText));

                    ClearEditText edit_setting_price = view.findViewById(R.id.edit_setting_price);

                    edit_setting_price.setIsDrawableRight_Display(false);
                    //根据是否有输入切换字体大小
                    edit_setting_price.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TextUtils.isEmpty(s.toString())) {
                                //设置提示框的字体大小
                                edit_setting_price.setTextSize(14);
                            } else {
                                //设置输入框的字体大小
                                edit_setting_price.setTextSize(24);
                            }
                        }
                    });
                    //兑换比率说明
                    TextView tv_range = view.findViewById(R.id.tv_range);
                    // serverRange must hold at least two comma-separated numbers, and both are
                    // parsed as fractions and scaled by 100. For example, "0.5,0.75" gives the
                    // bounds 50.0 and 75.0.
                    String[] rangeArray = serverRange.split(",");
                    double startRange = Double.parseDouble(rangeArray[0]) * 100;
                    double endRange = Double.parseDouble(rangeArray[1]) * 100;

                    // The hint_mark marker is coloured and placed in front only in the label.
                    // rangeText, without the marker, is reused as the out-of-range toast.
                    String redPoint = activity.getResources().getString(R.string.hint_mark);
                    redPoint = AppUtils.wrapFontColor(redPoint, "#8A94FF");
                    String rangeName = activity.getResources().getString(R.string.hint_union_range);
                    // The (int) casts drop any fraction for display only, while the check below
                    // compares against the full double bounds.
                    String rangeText = rangeName + "(" + (int) startRange + "%" + "~" + (int) endRange + "%" + ")";
                    tv_range.setText(Html.fromHtml(redPoint + rangeText));

                    //取消按钮
                    TextView btn_setting_cancel = view.findViewById(R.id.price_dialog_cancel);
                    btn_setting_cancel.setText(R.string.btn_dialog_cancel);
                    ClickFilter_Tool.setClickFilter_Listener(btn_setting_cancel, view4 -> {
                        AppUtils.hideKeyboard(edit_setting_price, activity, true);
                        dialog.dismiss();
                    });

                    //确认按钮
                    TextView btn_setting_confirm = view.findViewById(R.id.price_dialog_confirm);
                    btn_setting_confirm.setText(R.string.btn_dialog_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(btn_setting_confirm, view4 -> {

                        String value = edit_setting_price.getText().toString();
                        // Empty input shows union_hint_coins_transfer and keeps the dialog open.
                        if (AppUtils.isEmpty(value)) {
                            AppUtils.showToastRes(R.string.union_hint_coins_transfer);
                        } else {
                            int priceValue = Integer.parseInt(value);
                            // The bounds are inclusive. With the range "0.5,0.75", entries of 50
                            // and 75 are accepted and dismiss the dialog, while 76 shows rangeText
                            // and stays open.
                            if (priceValue >= startRange && priceValue <= endRange) {
                                //关闭软键盘并设置回调
                                AppUtils.hideKeyboard(edit_setting_price, activity, true);
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onIndex(priceValue);
                                }
                            } else {
                                //兑换比率不在允许范围内
                                AppUtils.showToast(rangeText);
                            }
                        }


                    });


                })
                .show();
        return dialog;

    }

    //金币转入对话框
    public static CustomDialog showCoinsTransferDialog(FragmentActivity activity, IndexCallback callback, int totalCoins) {
        // totalCoins is both displayed and used as the upper limit for the amount entered.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 4 / 5)
                .setLayoutRes(R.layout.dialog_coins_transfer)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //游戏币数量
                    TextView coins_transfer_number = view.findViewById(R.id.coins_transfer_number);
                    coins_transfer_number.setText("" + totalCoins);

                    ClearEditText edit_setting_price = view.findViewById(R.id.edit_setting_price);
                    // The field has the same clear-icon and font-size behaviour as in the rate
                    // dialog above.
                    edit_setting_price.setIsDrawableRight_Display(false);

                    //根据是否有输入切换字体大小
                    edit_setting_price.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TextUtils.isEmpty(s.toString())) {
                                //设置提示框的字体大小
                                edit_setting_price.setTextSize(14);
                            } else {
                                //设置输入框的字体大小
                                edit_setting_price.setTextSize(24);
                            }
                        }
                    });

                    //取消按钮
                    TextView btn_price_cancel = view.findViewById(R.id.price_dialog_cancel);
                    btn_price_cancel.setText(R.string.btn_dialog_cancel);
                    ClickFilter_Tool.setClickFilter_Listener(btn_price_cancel, view3 -> {
                        AppUtils.hideKeyboard(edit_setting_price, activity, true);
                        dialog.dismiss();
                    });

                    //确认按钮
                    TextView btn_price_confirm = view.findViewById(R.id.price_dialog_confirm);
                    btn_price_confirm.setText(R.string.btn_dialog_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(btn_price_confirm, view3 -> {
                        // Empty input shows wallet_hint_coins_transfer and leaves the dialog open.
                        String value = edit_setting_price.getText().toString();
                        if (AppUtils.isEmpty(value)) {
                            AppUtils.showToastRes(R.string.wallet_hint_coins_transfer);
                        } else {
                            int coinsValue = Integer.parseInt(value);
                            // When totalCoins is zero or less, every amount is refused with
                            // wallet_coins_enough. Otherwise any value up to totalCoins passes.
                            // For example, with 100 coins, 100 is accepted and 101 refused, and 0
                            // also passes because there is no lower check.
                            if (totalCoins > 0) {
                                if (coinsValue <= totalCoins) {
                                    //关闭软键盘并设置回调
                                    AppUtils.hideKeyboard(edit_setting_price, activity, true);
                                    dialog.dismiss();
                                    if (callback != null) {
                                        callback.onIndex(coinsValue);
                                    }
                                } else {
                                    AppUtils.showToastRes(R.string.wallet_coins_enough);
                                }
                            } else {
                                AppUtils.showToastRes(R.string.wallet_coins_enough);
                            }
                        }


                    });


                })
                .show();
        return dialog;

    }

    //游戏币不足，请充值
    public static CustomDialog showCoinsNotEnoughDialog(FragmentActivity activity, ActionCallback
            callback, long remainTime) {
        // Shows a countdown that closes the dialog by itself about one second after it ends, and
        // offers a recharge action.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_coins_no_enough)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    ClickFilter_Tool.setClickFilter_Listener(iv_close, v -> {
                        dialog.dismiss();
                    });

                    //滚动倒计时
                    CountDownTextView tv_chatting_time = view.findViewById(R.id.tv_chatting_time);

                    String hint = activity.getResources().getString(R.string.countdown_time_left);
                    // The time index is set to the hint's length because the formatter puts the
                    // hint in front of the time text, so the highlighted part starts right after
                    // the hint.
                    tv_chatting_time.setPrefix("").setTimeIndex(hint.length())
                            .setShowHours(false)
                            .setShowMillis(false)
                            .setRunOnStart(true)
                            .setTextFormatter((step, timeText, countDown) -> {
                                String timeStr = hint + timeText;
                                // Each tick rebuilds the full text and highlights the time part at
                                // the indexes the view reports.
                                countDown.setText(TextHelper.highlightText(timeStr, countDown.getTimeIndexes(), true));
                            })
                            .setOnFinish(() -> {
                                // When the countdown ends, the text switches to
                                // countdown_time_end, and getShowsDialog() is checked one second
                                // later before dismissing.
                                tv_chatting_time.setText(activity.getResources().getString(R.string.countdown_time_end));
                                ThreadUtils.postDelayed(() -> {
                                    if (dialog != null && dialog.getShowsDialog()) {
                                        dialog.dismiss();
                                    }
                                }, 1000);

                            });
                    // A remainTime of zero or less leaves the duration the view already has. Only
                    // a positive value, in seconds, is passed on.
                    if (remainTime > 0) {
                        // Example: a remainTime of 30 gives a duration of 30000 ms.
                        tv_chatting_time.setDurationMillis(remainTime * 1000);
                    }
                    // The recharge button is wired only when a callback exists. Its tap runs the
                    // callback but does not dismiss the dialog, unlike the close icon.
                    if (callback != null) {
                        Button btn_recharge = view.findViewById(R.id.btn_recharge);
                        ClickFilter_Tool.setClickFilter_Listener(btn_recharge, v -> {
                            callback.onAction();
                        });
                    }

                })
                .show();
        return dialog;
    }

    //赠送礼物对话框
    public static CustomDialog showGiveGiftsDialog(FragmentActivity activity, BeanGifts gifts, ActionCallback callback) {
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_give_gifts)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //设置礼物图片
                    ImageView iv_gift_image = view.findViewById(R.id.iv_gift_image);
                    //设置照片的显示方式
                    int cornerSize = AppUtils.getDimenPixelSize(activity, R.dimen.dynamic_photo_round);
                    // The gift image skips the memory cache and gets rounded corners whose radius
                    // is the dynamic_photo_round dimension.
                    new ImageLoader.Builder(activity)
                            .skipMemoryCache(true)
                            .addTransformation(new RoundCornerTransformation(cornerSize, true))
                            .into(iv_gift_image)
                            .setUrl(gifts.getImg())
                            .setPlaceholder(R.mipmap.default_square)
                            .setError(R.mipmap.default_square)
                            .build();

                    //设置礼物标题
                    TextView tv_gift_name = view.findViewById(R.id.tv_gift_name);
                    tv_gift_name.setText(gifts.getName());

                    //礼物价格
                    TextView mTextAllCoins = view.findViewById(R.id.tvGiftCoins);
                    // The gift price is formatted into nim_reward_coin_hint through TextViewUtils.
                    TextViewUtils.setFormattedNumberText(mTextAllCoins, R.string.nim_reward_coin_hint, gifts.getCoins(), activity);

                    //自己的总金币
                    TextView mTextMineCoins = view.findViewById(R.id.tvCoinsMine);
                    // The user's own coin balance comes from the cached NimPagerNote, so
                    // getCachedNote() must not return null when this dialog opens.
                    NimPagerNote mine = NimNoteManager.getInstance().getCachedNote();
                    TextViewUtils.setFormattedNumberText(mTextMineCoins, R.string.nim_mine_coin, mine.getChargeCoins(), activity);

                    //关闭按钮
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    ClickFilter_Tool.setClickFilter_Listener(iv_close, v -> {
                        dialog.dismiss();
                    });
                    // Without a callback, the give button gets no listener and only the close icon
                    // reacts.
                    if (callback != null) {
                        Button btn_give_gifts = view.findViewById(R.id.btn_give_gifts);
                        ClickFilter_Tool.setClickFilter_Listener(btn_give_gifts, v -> {
                            dialog.dismiss();
                            callback.onAction();
                        });
                    }

                })
                .show();
        return dialog;
    }

    //显示网站协议页面
    public static CustomDialog showWebServiceDialog(FragmentActivity activity, ActionCallback
            callback, @StringRes int titleId, String url) {
        // Centred at nine tenths of the screen width and 39/50 of getScreenHeight(true). For
        // example, a height of 2000 px gives 2000 * 39 / 50 = 1560 px.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.setCancelOutside(false)
                .setKeyListenerEnabled(true)
                .gravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 9 / 10)
                .setHeight(ScreenUtils.getScreenHeight(true) * 39 / 50)
                .setLayoutRes(R.layout.dialog_web_service)
                .setStyleRes(R.style.CenterDialog)
                .setThemeRes(R.style.CenterDialog)
                .setContentCallback(view -> {
                    //设置标题
                    TextView service_title = view.findViewById(R.id.service_title);
                    // titleId is a string resource id shown above the embedded web page.
                    service_title.setText(titleId);

                    // The URL is handed to the web fragment under "key_value". A changed key must
                    // match what BaseAgentWebFragment reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("key_value", url);
                    // The web fragment is added to service_web_fragment through the dialog's child
                    // fragment manager, so it is owned by this dialog instead of the activity.
                    dialog
                            .getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.service_web_fragment, BaseAgentWebFragment.getInstance(bundle, false))
                            .commit();
                    //知道了的点击事件
                    Button btn_okay = view.findViewById(R.id.btn_okay);
                    // With a callback the button reads btn_dialog_know, and without one it reads
                    // btn_okay.
                    if (callback != null) {
                        btn_okay.setText(R.string.btn_dialog_know);
                    } else {
                        btn_okay.setText(R.string.btn_okay);
                    }
                    ClickFilter_Tool.setClickFilter_Listener(btn_okay, view1 -> {
                        // Unlike most buttons in this class, the callback runs before the dialog
                        // is dismissed.
                        if (callback != null) {
                            callback.onAction();
                        }
                        dialog.dismiss();
                    });

                })
                .show();
        return dialog;
    }

    //显示网站协议页面
    public static CustomDialog showWebServiceDialogSimple(FragmentActivity activity, @StringRes int titleId, String url) {
        // Passes a null callback, so the button reads btn_okay and a tap only dismisses.
        return showWebServiceDialog(activity, null, titleId, url);
    }

    //下方弹出分享对话框
    public static <T> CustomDialog showShareDialog(FragmentActivity activity, T shareData) {
        // shareData must be a BeanShareWeiXin or a Bitmap. Anything else fails the Bitmap cast
        // when a share or save tile is tapped.
        CustomDialog dialog = CustomDialog.create(activity.getSupportFragmentManager());
        dialog.gravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_web_ad)
                .setStyleRes(R.style.BottomDialog)
                .setThemeRes(R.style.BottomDialog)
                .setContentCallback(view -> {

                    //微信分享
                    View view_item1 = view.findViewById((R.id.item_wechat));
                    // Each share tile reuses the same inner ids shared_img and shared_text, so the
                    // lookups are scoped to the tile's own view to reach the right icon and label.
                    ImageView shared_img = view_item1.findViewById(R.id.shared_img);
                    shared_img.setImageResource(R.mipmap.for_wechat);
                    TextView shared_text = view_item1.findViewById(R.id.shared_text);
                    shared_text.setText(R.string.shared_wechat);
                    ClickFilter_Tool.setClickFilter_Listener(view_item1, view7 -> {
                        dialog.dismiss();
                        // Link data goes through UMShared.checkLinkSharedPermission, and any other
                        // data is treated as a Bitmap for checkImageSharedPermission. The
                        // SHARE_MEDIA constant is the only thing that differs between the four
                        // tiles.
                        if (shareData instanceof BeanShareWeiXin) {
                            UMShared.checkLinkSharedPermission(activity, SHARE_MEDIA.WEIXIN, (BeanShareWeiXin) shareData);
                        } else {
                            UMShared.checkImageSharedPermission(activity, SHARE_MEDIA.WEIXIN, (Bitmap) shareData);
                        }
                    });

                    //朋友圈分享
                    View view_item2 = view.findViewById((R.id.item_wechat_moments));
                    ImageView shared_img2 = view_item2.findViewById(R.id.shared_img);
                    shared_img2.setImageResource(R.mipmap.for_wechat_moments);
                    TextView shared_text2 = view_item2.findViewById(R.id.shared_text);
                    shared_text2.setText(R.string.shared_wechat_moments);
                    ClickFilter_Tool.setClickFilter_Listener(view_item2, view7 -> {
                        dialog.dismiss();
                        if (shareData instanceof BeanShareWeiXin) {
                            UMShared.checkLinkSharedPermission(activity, SHARE_MEDIA.WEIXIN_CIRCLE, (BeanShareWeiXin) shareData);
                        } else {
                            UMShared.checkImageSharedPermission(activity, SHARE_MEDIA.WEIXIN_CIRCLE, (Bitmap) shareData);
                        }
                    });

                    //QQ分享
                    View view_item3 = view.findViewById((R.id.item_qq));
                    ImageView shared_img3 = view_item3.findViewById(R.id.shared_img);
                    shared_img3.setImageResource(R.mipmap.for_qq);
                    TextView shared_text3 = view_item3.findViewById(R.id.shared_text);
                    shared_text3.setText(R.string.shared_qq);
                    ClickFilter_Tool.setClickFilter_Listener(view_item3, view7 -> {
                        dialog.dismiss();
                        if (shareData instanceof BeanShareWeiXin) {
                            UMShared.checkLinkSharedPermission(activity, SHARE_MEDIA.QQ, (BeanShareWeiXin) shareData);
                        } else {
                            UMShared.checkImageSharedPermission(activity, SHARE_MEDIA.QQ, (Bitmap) shareData);
                        }
                    });

                    //QQ空间分享
                    View view_item4 = view.findViewById((R.id.item_qzone));
                    ImageView shared_img4 = view_item4.findViewById(R.id.shared_img);
                    shared_img4.setImageResource(R.mipmap.for_qzone);
                    TextView shared_text4 = view_item4.findViewById(R.id.shared_text);
                    shared_text4.setText(R.string.shared_qzone);
                    ClickFilter_Tool.setClickFilter_Listener(view_item4, view7 -> {
                        dialog.dismiss();
                        if (shareData instanceof BeanShareWeiXin) {
                            UMShared.checkLinkSharedPermission(activity, SHARE_MEDIA.QZONE, (BeanShareWeiXin) shareData);
                        } else {
                            UMShared.checkImageSharedPermission(activity, SHARE_MEDIA.QZONE, (Bitmap) shareData);
                        }
                    });

                    //复制链接
                    LinearLayout copy_container = view.findViewById(R.id.copy_container);
                    // For link data, the fifth tile is shown only when getCode() is non-empty. For
                    // bitmap data, the same tile is always shown and saves the image instead.
                    if (shareData instanceof BeanShareWeiXin) {
                        if (AppUtils.isEmpty(((BeanShareWeiXin) shareData).getCode())) {
                            copy_container.setVisibility(View.GONE);
                        } else {
                            copy_container.setVisibility(View.VISIBLE);
                            View view_item5 = view.findViewById(R.id.item_copy_link);
                            ImageView shared_img5 = view_item5.findViewById(R.id.shared_img);
                            shared_img5.setImageResource(R.mipmap.copy_link);
                            TextView shared_text5 = view_item5.findViewById(R.id.shared_text);
                            shared_text5.setText(R.string.shared_copy_link);
                            ClickFilter_Tool.setClickFilter_Listener(view_item5, view6 -> {
                                dialog.dismiss();
                                // The tile copies getUrl() to the clipboard, not the code that
                                // decides whether the tile is shown.
                                AppUtils.copyToClipboard(activity, ((BeanShareWeiXin) shareData).getUrl());
                                AppUtils.showToastRes(R.string.copy_link_success);
                            });
                        }
                    } else {
                        //本地保存
                        copy_container.setVisibility(View.VISIBLE);
                        View view_item5 = view.findViewById(R.id.item_copy_link);
                        ImageView shared_img5 = view_item5.findViewById(R.id.shared_img);
                        shared_img5.setImageResource(R.mipmap.for_photo_save);
                        TextView shared_text5 = view_item5.findViewById(R.id.shared_text);
                        shared_text5.setText(R.string.btn_local_saved);
                        ClickFilter_Tool.setClickFilter_Listener(view_item5, view6 -> {
                            dialog.dismiss();
                            // The save tile passes the bitmap to UMShared.saveImg after
                            // dismissing.
                            UMShared.saveImg(activity, (Bitmap) shareData);
                        });
                    }

                    //取消按钮点击事件
                    TextView tv_dialog_bottom_cancel = view.findViewById(R.id.tv_dialog_bottom_cancel);
                    // The cancel text only dismisses, and nothing is shared.
                    ClickFilter_Tool.setClickFilter_Listener(tv_dialog_bottom_cancel, v -> {
                        dialog.dismiss();
                    });

                })
                .show();
        return dialog;
    }

    //显示删除确认对话框
    public static void showDeleteConfirmDialog(FragmentActivity activity, ActionCallback callback, @StringRes int messageId) {
        // A two-button prompt whose confirm button is labelled btn_delete. Outside touches and
        // back are blocked.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_delete)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setMessage(activity.getResources().getString(messageId))
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        // The callback runs only on confirm, so cancelling never deletes anything.
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    //确认提示对话框
    public static ConfirmDialog showConfirmDialog(FragmentActivity activity, ActionCallback callback, String hint) {
        // This returns the ConfirmDialog produced by show(), so the caller keeps a handle to it.
        return ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setMessage(hint)
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        // The callback runs only on confirm. Cancelling, the only other way out
                        // because outside touches and back are blocked, runs nothing.
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    //显示绑定手机号信息
    public static void showBindPhoneNotice(FragmentActivity activity, String mobile) {
        // The number is masked before it is formatted into dialog_bind_phone, so the unmasked
        // value never appears in the message. The reassignment changes only the local parameter.
        String hint = activity.getResources().getString(R.string.dialog_bind_phone);
        mobile = AppUtils.maskPhone(mobile);
        hint = String.format(hint, mobile);
        // A single-button notice with no callback, and back and outside touches are left at the
        // builder defaults.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setDimAmount(0.3f)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setConfirmText(R.string.btn_dialog_confirm)
                .hideCancelButton()
                .setMessage(hint)
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    //相机权限提示框
    public static void showCameraPermissionNotice(FragmentActivity activity) {
        // A single-button informational notice. Both listener methods are empty, so confirming
        // only closes it.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_dialog_know)
                .hideCancelButton()
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(activity.getResources().getString(R.string.dialog_camera_permission))
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .show();
    }

    //弹窗权限提示框
    public static void showApiPermissionNotice(FragmentActivity activity, ActionCallback callback) {
        // A single-button notice with back and outside touches blocked. Acknowledging runs the
        // callback if one is given.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_dialog_know)
                .hideCancelButton()
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(activity.getResources().getString(R.string.dialog_api_permission))
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .show();
    }

    //显示信息提示框
    public static void showInfoNotice(FragmentActivity activity, @StringRes int messageId) {
        // The message text is resolved from messageId and centred, and closing it reports nothing.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.btn_dialog_know)
                .hideCancelButton()
                .setMessageGravity(Gravity.CENTER)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(activity.getResources().getString(messageId))
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .show();
    }

    //充值提示框
    public static void showRechargeGoNotice(FragmentActivity activity, String message, ActionCallback callback) {
        // The message is shown as given and left-aligned. The single go_recharge button is the
        // only way out and runs the callback.
        ConfirmDialog.newInstance(activity.getSupportFragmentManager())
                .setCancelOutside(false)
                .setBlockBack(true)
                .setDimAmount(0.3f)
                .setConfirmText(R.string.go_recharge)
                .hideCancelButton()
                .setMessageGravity(Gravity.LEFT)
                .setTitle(activity.getResources().getString(R.string.title_tips))
                .setMessage(message)
                .setConfirmListener(new ConfirmDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .show();
    }

}
