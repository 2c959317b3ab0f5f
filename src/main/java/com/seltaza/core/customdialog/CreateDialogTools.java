/*
 * Static factory methods build, configure and show the app's popups on the given
 * FragmentActivity's support fragment manager. They come in three styles: DialogBottom list
 * sheets, CustomDialog views inflated from a layout and bound in a ViewListener.bindView callback,
 * and DialogConfirm title-and-message prompts. Inside bindView each method looks up views by id,
 * fills them from the passed beans and attaches click handlers through ClickFilter_Tool. Those
 * handlers usually dismiss the dialog first and then report the choice through the caller's
 * callback, such as IDealWith_Action.page_go, IBehaviorFooter.behaviorAction,
 * IChattingGift.sendGift or ICommentSend.send. No state is shared between calls, and each
 * invocation creates its own dialog.
 */
package com.seltaza.core.customdialog;

import android.os.Bundle;
import com.seltaza.utils.ThreadUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.seltaza.agency.IBehaviorFooter;
import com.seltaza.agency.IChattingGift;
import com.seltaza.agency.ICommentSend;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.agency.IExecuteSlipPaper;
import com.seltaza.constant.Constant;
import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.core.fragment.agent_web.BaseAgentWebFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanGifts;
import com.seltaza.entity.BeanShareWeiXin;
import com.seltaza.entity.EntityAVChat;
import com.seltaza.entity.EntityHomePage;
import com.seltaza.entity.EntityUserPhoto;
import com.seltaza.glide.ImageLoader;
import com.seltaza.glide.glide_transform.BlurTransformation;
import com.seltaza.glide.glide_transform.RoundCornerTransformation;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.nim.app.AppCache;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_VoiceAndVideo_Gift;
import com.seltaza.partyboy.fragment.Fragment_VoiceAndVideo_Payment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;
import com.seltaza.utils.PrefsUtils;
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
 * Has no fields; each static method builds a separate dialog from its arguments alone, so the
 * order in which the methods are called does not matter.
 */
public class CreateDialogTools {

    /**
     * Shows a bottom list sheet with the given title resource, a cancel label and one entry per
     * Bean_DialogBottom, forwarding taps to clickListener. Touching outside cancels it. The sheet
     * is already shown when returned, so the caller only keeps the reference to dismiss it later.
     */
    public static DialogBottom createBottomDialog(final FragmentActivity mational, @StringRes int title, final ArrayList<Bean_DialogBottom> mBeanList,
                                                  final DialogBottom.ClickListener clickListener){

        final DialogBottom mDialog = DialogBottom.create(mational.getSupportFragmentManager());
        // The threshold of 8 is inclusive: a list of exactly 8 entries is already capped at
        // ScreenUtils.getTwoThirdsHeight(), while 7 or fewer wrap their content. The list is read
        // here before anything else is configured, so it must not be null.
        if(mBeanList.size() >= 8){
            mDialog.setHeight(ScreenUtils.getTwoThirdsHeight());
        }else{
            mDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.setLayoutRes(R.layout.dialog_core_bottom);
        mDialog.setHint(title);       //底部dialog的标题，如果有的话
        mDialog.setCancel(R.string.btn_dialog_cancel);       //底部dialog的取消键的string
        mDialog.setCancelOutside(true);                      //外部是否可以取消
        mDialog.setDimAmount(0.3f);
        // The list and the listener are handed over before show(), so the rows and the click
        // routing are in place when the sheet first appears.
        mDialog.setMBeanList(mBeanList);
        mDialog.setClickListener(clickListener);
        mDialog.show();
        return mDialog;
    }

    /**
     * 显示评论弹出键盘
     */
    public static CustomDialog createCommentDialog( final FragmentActivity mational, final String dynamicId, final BeanCommentReply mBeanReply,
                                                    final ICommentSend actionCommentSend){
        // Opens a bottom-anchored, full-width comment box and raises the soft keyboard at once.
        // mBeanReply.getType() decides the title and hint shown and also how the outgoing
        // BeanCommentSend is filled, and dynamicId is copied into every send. Outside touches do
        // not close the box. The send button stays disabled until the field holds text.
        CustomDialog customDialog = CustomDialog.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setGravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_comment_keyboard)
                .setAnimationAction(R.style.BottomDialog)
                .setTheme(R.style.BottomDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(final View view) {
                        // The title and the close controls live inside the dialog_head_keyboard
                        // include, so they are looked up from headView rather than from the root
                        // view.
                        final View headView = view.findViewById(R.id.dialog_head_keyboard);
                        final TextView tv_title = ((TextView)headView.findViewById(R.id.dialog_title));
                        final BackEditText edit_keyboard = (BackEditText)view.findViewById(R.id.edit_keyboard);
                        // Focusability and focus are set before PageTools.openKeyBoard runs, so
                        // the keyboard opens on edit_keyboard.
                        edit_keyboard.setFocusable(true);
                        edit_keyboard.setFocusableInTouchMode(true);
                        edit_keyboard.requestFocus();
                        PageTools.openKeyBoard(edit_keyboard, mational,false);
                        // The close control only calls closeKeyBoard here with true, whereas
                        // opening passed false; this handler makes no dismiss call of its own.
                        ClickFilter_Tool.setClickFilter_Listener(headView.findViewById(R.id.click_close_view), new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                PageTools.closeKeyBoard(edit_keyboard, mational,true);
                            }
                        });
                        final TextView tv_community_send = (TextView)view.findViewById(R.id.tv_community_send);
                        PageTools.setClickableView(tv_community_send, false);//默认是评论有不可点击，显示灰色，不为空时可点击，变成绿色
                        final ProgressBar circularProgress = (ProgressBar)view.findViewById(R.id.circle_progress_view);
                        ((ImageView)headView.findViewById(R.id.dialog_close)).setImageResource(R.mipmap.dialog_arrow_down);
                        // Types 1 and 3 both show a reply title with a quoted hint, and types 0
                        // and 2 share the add-comment title and generic hint. Any other value
                        // matches no case and leaves the layout's own title and hint in place.
                        switch(mBeanReply.getType()){//0：动态评论，1：某人回复动态，2：自己回复动态，3：评论的回复
                            case 1:
                            case 3:
                                tv_title.setText(R.string.comment_reply_comment);   //回复的是评论
                                // The hint is built from the comment_reply_someone prefix, the
                                // replied user's nickname, a full-width colon and the quoted
                                // content. For nickname Ann and content hi it reads prefix +
                                // "Ann：hi".
                                String content = mational.getResources().getString(R.string.comment_reply_someone)  //默认的回复是xxx:xxxxxxxxxxxxxxxxxxxxxx
                                        + mBeanReply.getNickName() + "："
                                        + mBeanReply.getContent();
                                // An empty account short-circuits the condition below before
                                // getUserId() is compared, so only a signed-in account can produce
                                // the self-reply variant.
                                String userId = AppCache.getAccount();//不为空则不是游客
                                //如果评论人id == 当前选中的项目id，则顺便t下便的键盘提示”回复某某（某某）“
                                if(!PageTools.isEmpty(userId) && mBeanReply.getUserId().equals(userId)){
                                    // When the replied user is the signed-in account, the nickname
                                    // is repeated in parentheses, so the same example becomes
                                    // prefix + "Ann(Ann)：hi". Both variants use the same prefix
                                    // and content; only the name part differs.
                                    content = mational.getResources().getString(R.string.comment_reply_someone)
                                            + mBeanReply.getNickName()
                                            + "(" + mBeanReply.getNickName() + ")："
                                            + mBeanReply.getContent();
                                }
                                edit_keyboard.setHint(content);
                                break;
                            case 2:
                                tv_title.setText(R.string.comment_add);
                                edit_keyboard.setHint(R.string.comment_something_say);
                                break;
                            case 0:
                                tv_title.setText(R.string.comment_add);
                                edit_keyboard.setHint(R.string.comment_something_say);
                                break;
                        }
                        // The watcher enables or disables sending on every edit. Only
                        // onTextChanged does any work; the before and after callbacks are left
                        // empty.
                        edit_keyboard.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }
                            
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The check is a plain length test with no trimming, so any
                                // content, even spaces, enables the button. Deciding whether the
                                // text is blank is left to getEmptyString at send time.
                                if (s.length() > 0) {
                                    // The send handler is attached only while tv_community_send
                                    // carries no tag. This class never sets that tag itself, so
                                    // whether later keystrokes register the handler again depends
                                    // on what PageTools.setClickableView does with it.
                                    if(tv_community_send.getTag() == null){
                                        PageTools.setClickableView(tv_community_send, true, clickView -> {
                                            Console.println_default("setClickFilter_Listener");
                                            // The text is read from the field again at tap time
                                            // instead of being captured from s, so the send
                                            // reflects everything typed up to the tap.
                                            String msg = edit_keyboard.getText().toString();
                                            // A null result from getEmptyString is treated as
                                            // blank input and only raises the comment_empty toast.
                                            // The bean below is filled with the raw msg, not with
                                            // this returned value.
                                            String content = PageTools.getEmptyString(msg);
                                            if (content == null) {
                                                PageTools.makeTextToast(R.string.comment_empty);
                                            } else {
                                                // Every send carries dynamicId and the raw text; the
                                                // reply fields are filled only when the bean's type
                                                // is not 0.
                                                BeanCommentSend sendMsg = new BeanCommentSend();
                                                sendMsg.setDynamicId(dynamicId);   //回复人动态的id
                                                sendMsg.setContent(msg);         //回复的信息
                                                // Traced mapping from reply type to send type: type
                                                // 0 sends type 0 with no reply fields, and types 1
                                                // and 2 send type 2 with replyCommentId set to
                                                // commentId. Type 3 sends type 2 with replyCommentId
                                                // set to topCommentId when topUserId equals userId;
                                                // otherwise it sends type 1 with topCommentId and
                                                // with replyCommentId set to commentId.
                                                if(mBeanReply.getType() != 0){
                                                    switch(mBeanReply.getType()){
                                                        case 1://没有xxx回复是：xxxx,需要对回复的某个人的评论（例：长按点i击a回复xxxx）
                                                        case 2:
                                                            sendMsg.setType(2);
                                                            sendMsg.setReplyCommentId(mBeanReply.getCommentId());//被回复者的id
                                                            break;
                                                        case 3://有xxx回复是：xxxx，，需要对回复的回复的评论（例如A回复B:xxxxxxx,现在要对A的回复进行回复，例如回复：xxxaaa,那么id实际上需要的是B的评论id）
                                                            // Compares the top comment's author with the replied
                                                            // user. When they match, the reply is sent against
                                                            // the top comment's id alone, the same shape as a
                                                            // type 1 or 2 reply.
                                                            if(mBeanReply.getTopUserId().equals(mBeanReply.getUserId())){
                                                                //如果自己回复的是自己的评论信息，则直接把当前的id发过去
                                                                sendMsg.setType(2);
                                                                sendMsg.setReplyCommentId(mBeanReply.getTopCommentId());//回复的某人的id
                                                            }else{
                                                                // Otherwise both ids go out: topCommentId carries
                                                                // the top comment and replyCommentId the specific
                                                                // reply being answered.
                                                                sendMsg.setType(1);
                                                                sendMsg.setTopCommentId(mBeanReply.getTopCommentId()); //回复的某人眼中的评论（也就是A眼中）
                                                                sendMsg.setReplyCommentId(mBeanReply.getCommentId());//被回复者的id
                                                            }
                                                            break;
                                                    }
                                                    // Position, nickname and user id are copied after
                                                    // the inner switch, so the callback receives them
                                                    // for every non-zero type whichever branch ran.
                                                    sendMsg.setPosition(mBeanReply.getPosition());//在列表中的位置
                                                    sendMsg.setReplyUserName(mBeanReply.getNickName());//被回复者的名字
                                                    sendMsg.setReplyUserId(mBeanReply.getUserId());//被回复者的id
                                                }else{
                                                    sendMsg.setType(0);
                                                }

                                                // The send view, progress bar and edit box travel
                                                // with the bean. Nothing here shows progress, clears
                                                // the field or dismisses the dialog, so that is left
                                                // to the ICommentSend implementation. With a null
                                                // callback the tap does nothing beyond the checks
                                                // above.
                                                if(actionCommentSend != null){
                                                    actionCommentSend.send(sendMsg, tv_community_send, circularProgress, edit_keyboard);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Clearing the field back to empty disables the button again
                                    // through the two-argument setClickableView.
                                    PageTools.setClickableView(tv_community_send, false);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    }
                })
                .show();
        // The dialog is shown before it is returned, and this method never dismisses it, so
        // closing it is up to the caller or to the helpers used above.
        return customDialog;
    }

    /**
     * Shows a centered loading popup whose only content is the message text. Its width comes from
     * ScreenUtils.getTextCellWidth applied to the resolved message, so a longer message gets a
     * wider box. Outside touches are ignored, back presses are held and no button is bound, so the
     * returned dialog stays open until the caller dismisses it.
     */
    public static CustomDialog createLoadingCustomDialog(int message, final FragmentActivity mational){
        CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getTextCellWidth(mational.getResources().getString(message)))
                .setLayoutRes(R.layout.dialog_core_dialog_loading)
                .setTheme(R.style.LoadingDialogStyle)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        // The same message resource that sized the dialog is set as its text, so
                        // width and content stay in step.
                        TextView load_tv_anim = (TextView) view.findViewById(R.id.load_tv_anim);
                        load_tv_anim.setText(message);
                    }
                })
                .show();
        return mCustomDialog;
    }





    /**
     * Shows a centered notice about failed certification, built from the caller's string, with a
     * single okay button that only dismisses. The parameter named context is that message text,
     * not an Android Context.
     */
    public static CustomDialog createFailedIdentity(final FragmentActivity mational, final String context){


        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        // Width is three quarters of the screen, computed as width * 3 / 4 in integer math: a
        // 1080-pixel screen gives 3240 / 4 = 810. Multiplying first keeps precision; for 1083
        // pixels it gives 812, while 1083 / 4 * 3 would give 810. The same rule recurs in most
        // centered dialogs below.
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_certification_failure)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        TextView certification_note = (TextView) view.findViewById(R.id.certification_note);
                        // The text passes through PageTools.getConvertBr before display instead of
                        // being set as given.
                        certification_note.setText(PageTools.getConvertBr(context));
                        Button btn_okay = (Button) view.findViewById(R.id.btn_okay);
                        ClickFilter_Tool.setClickFilter_Listener(btn_okay, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }



    /**
     * Offers to unlock a paid photo. It shows the photo blurred, its price and a preview-time
     * line, plus an auto-recharge toggle backed by the KEY_AUTO_RECHARGE preference. The recharge
     * button dismisses and then hands the photo and the pay callback to PageViewTools.payPhoto;
     * the close icon only dismisses.
     */
    public static CustomDialog createPayPhotoCustomDialog(final FragmentActivity mational, final EntityUserPhoto mEntityUserPhoto,
                                                          final IDealWith_Action pay){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_pay_photo)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        RoundImageView photo_image = (RoundImageView) view.findViewById(R.id.photo_image);
                        // BlurTransformation makes the locked photo load blurred, and both the
                        // placeholder and the error image fall back to default_square.
                        new ImageLoader.Builder(mational)
                                .setImageView(photo_image)
                                .setUrl(mEntityUserPhoto.getImg())
                                .setHolderImage(R.mipmap.default_square)
                                .setErrorImage(R.mipmap.default_square)
                                .addTransformation(new BlurTransformation(mational))
                                .build();
                        TextView photo_price = (TextView) view.findViewById(R.id.photo_price);
                        // Concatenating with an empty string makes the price a CharSequence, so
                        // setText never takes the number for a string resource id. The same
                        // pattern is used for the coin values further down.
                        photo_price.setText(""+mEntityUserPhoto.getPrice());
                        TextView preview_time = (TextView) view.findViewById(R.id.preview_time);
                        // The value 10 is passed together with the preview_photo_time resource to
                        // TextViewUtils.setTextFormat to build this line.
                        TextViewUtils.setTextFormat(preview_time, R.string.preview_photo_time, 10, mational);
                        final ToggleButton slide_switch = (ToggleButton) view.findViewById(R.id.slide_switch);
                        // The toggle's start state mirrors the stored KEY_AUTO_RECHARGE flag and
                        // is off when nothing is stored. The same key is passed to
                        // PageTools.switchButton below, so both places must keep the identical key
                        // string or the shown state and the saved one drift apart.
                        boolean isChecked = PrefsUtils.getPreferences("KEY_AUTO_RECHARGE", false);
                        if(isChecked){
                            slide_switch.setToggleOn();
                        }else{
                            slide_switch.setToggleOff();
                        }
                        // Taps on the toggle go to PageTools.switchButton with the toggle, the
                        // privacy_auto_recharge text, the preference key and the secretFreePayment
                        // string; this class never flips the toggle on a tap itself.
                        slide_switch.setOnEnableClick(new IDealWith_Action() {
                            @Override
                            public void page_go() {
                                PageTools.switchButton(mational, slide_switch, R.string.privacy_auto_recharge,
                                        "KEY_AUTO_RECHARGE", "secretFreePayment", null);
                            }
                        });
                        Button btn_recharge = (Button) view.findViewById(R.id.btn_recharge);
                        ClickFilter_Tool.setClickFilter_Listener(btn_recharge, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                // The dismiss request comes before payPhoto, so the payment step
                                // starts with this popup already asked to close.
                                mCustomDialog.dismiss();
                                PageViewTools.payPhoto(mational, mEntityUserPhoto, pay);
                            }
                        });

                        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                        ClickFilter_Tool.setClickFilter_Listener(iv_close, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }




    /**
     * Shows a user's card with avatar, name, remark and the voice and video prices, and offers two
     * call buttons. Each button dismisses and then calls behavior.behaviorAction, with 0 for voice
     * or 1 for video. behavior is called without a null check, so callers must provide it. The
     * close icon only dismisses.
     */
    public static CustomDialog createVoiceVideoCustomDialog(final FragmentActivity mational, final EntityHomePage mEntityHomePage,
                                                            final IBehaviorFooter behavior){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_voice_video)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                        ClickFilter_Tool.setClickFilter_Listener(iv_close, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                        RoundImageView iv_user_photo = (RoundImageView) view.findViewById(R.id.iv_user_photo);
                        new ImageLoader.Builder(mational).setImageView(iv_user_photo).setUrl(mEntityHomePage.getAvatar())
                                .setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
                        TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
                        tv_nickname.setText(mEntityHomePage.getName());
                        TextView mark_content = (TextView) view.findViewById(R.id.mark_content);
                        // An empty remark falls back to the generic remark string, so the line
                        // shows default text instead of nothing.
                        if(PageTools.isEmpty(mEntityHomePage.getMark())){
                            mark_content.setText(R.string.remark);
                        }else{
                            mark_content.setText(mEntityHomePage.getMark());
                        }
                        View chatting_voice = view.findViewById(R.id.chatting_voice);
                        // Each price is turned into text and passed, with the matching icon, to
                        // PageViewTools.initChattingPrice, which fills the included chatting_voice
                        // and chatting_video views.
                        PageViewTools.initChattingPrice(chatting_voice, R.mipmap.chatting_voice, "" + mEntityHomePage.getVoiceFeeCoins());
                        View chatting_video = view.findViewById(R.id.chatting_video);
                        PageViewTools.initChattingPrice(chatting_video, R.mipmap.chatting_video, "" + mEntityHomePage.getVideoFeeCoins());
                        Button btn_chatting_voice = (Button) view.findViewById(R.id.btn_chatting_voice);
                        ClickFilter_Tool.setClickFilter_Listener(btn_chatting_voice, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                                behavior.behaviorAction(0);
                            }
                        });
                        Button btn_chatting_video = (Button) view.findViewById(R.id.btn_chatting_video);
                        ClickFilter_Tool.setClickFilter_Listener(btn_chatting_video, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                                behavior.behaviorAction(1);
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }




    /**
     * Confirms starting a chat with someone, showing the avatar, a sex badge, the name, a fee
     * hint, the fee and a call button labelled by getBtnText. isAudio() picks the colours of both
     * buttons. The call button dismisses and then runs action.page_go when action is non-null;
     * cancel only dismisses.
     */
    public static CustomDialog createAVChatCustomDialog(final FragmentActivity mational, final EntityAVChat mEntityAVChat,
                                                        final IDealWith_Action action){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_avchat)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        RoundImageView iv_user_photo = (RoundImageView) view.findViewById(R.id.iv_user_photo);
                        new ImageLoader.Builder(mational).setImageView(iv_user_photo).setUrl(mEntityAVChat.getAvatar())
                                .setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
                        ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
                        // Only getSex() == 1 gets the boy badge; every other value, including 0,
                        // gets the girl badge.
                        if(mEntityAVChat.getSex() == 1){
                            iv_sex.setBackgroundResource(R.drawable.shape_circle_boy);
                            iv_sex.setImageResource(R.mipmap.boy);
                        }else{
                            iv_sex.setBackgroundResource(R.drawable.shape_circle_girl);
                            iv_sex.setImageResource(R.mipmap.girl);
                        }
                        TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
                        tv_nickname.setText(mEntityAVChat.getName());
                        TextView tv_hint_av = (TextView) view.findViewById(R.id.tv_hint_av);
                        tv_hint_av.setText(mEntityAVChat.getHintFee());
                        TextView tv_fee_av = (TextView) view.findViewById(R.id.tv_fee_av);
                        tv_fee_av.setText(mEntityAVChat.getFeeCoin()+"");
                        final Button btn_av_video = (Button) view.findViewById(R.id.btn_av_video);
                        btn_av_video.setText(mEntityAVChat.getBtnText());
                        ClickFilter_Tool.setClickFilter_Listener(btn_av_video, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                                if(action != null){
                                    action.page_go();
                                }
                            }
                        });
                        // isAudio() is read once per button. Audio uses the shape_gradient_qq and
                        // shape_cancel_audio_bg backgrounds with colorGenderGirl text, while video
                        // uses the indicator gradient and shape_cancel_video_bg with colorAccent
                        // taken from another module's R class.
                        if(mEntityAVChat.isAudio()){//语音聊天
                            btn_av_video.setBackgroundResource(R.drawable.shape_gradient_qq);
                        }else{//视频聊天
                            btn_av_video.setBackgroundResource(R.drawable.shape_gradient_indicator_button);
                        }
                        Button btn_av_cancel = (Button) view.findViewById(R.id.btn_av_cancel);
                        if(mEntityAVChat.isAudio()){//语音聊天
                            btn_av_cancel.setBackgroundResource(R.drawable.shape_cancel_audio_bg);
                            btn_av_cancel.setTextColor(mational.getResources().getColor(R.color.colorGenderGirl));
                        }else{//视频聊天
                            btn_av_cancel.setBackgroundResource(R.drawable.shape_cancel_video_bg);
                            btn_av_cancel.setTextColor(mational.getResources().getColor(com.faceunity.R.color.colorAccent));
                        }
                        ClickFilter_Tool.setClickFilter_Listener(btn_av_cancel, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }




    /**
     * Bottom payment sheet that hosts a Fragment_VoiceAndVideo_Payment inside the dialog and
     * offers two pay buttons. Each button dismisses and then calls paper.payment with the
     * fragment's current getSlipPaper() and a code: 2 for btn_alipay, 1 for btn_wechat. Unlike the
     * centered dialogs it sets neither outside-cancel nor back-press holding, so those follow
     * CustomDialog's defaults. paper is used without a null check.
     */
    public static CustomDialog createVoiceAndVideoPayment(final FragmentActivity mational, final IExecuteSlipPaper paper){
        final CustomDialog customDialog = CustomDialog.create(mational.getSupportFragmentManager());
        customDialog.setGravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_payment)
                .setTheme(R.style.BottomDialog)
                .setAnimationAction(R.style.BottomDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        // The fragment is added through the dialog's own child fragment manager
                        // into fragment_page_payment, so its lifecycle follows the dialog's.
                        // commit() only schedules the transaction, so the fragment may not be
                        // attached yet when bindView returns; the buttons read it later, on a tap.
                        Fragment_VoiceAndVideo_Payment paymentFragment = new Fragment_VoiceAndVideo_Payment(3);
                        customDialog.getChildFragmentManager().beginTransaction().add(R.id.fragment_page_payment,
                                paymentFragment).commit();
                        Button btn_alipay = (Button) view.findViewById(R.id.btn_alipay);
                        ClickFilter_Tool.setClickFilter_Listener(btn_alipay, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                // getSlipPaper() is read at tap time, so the choice made in the
                                // fragment up to that moment is what gets passed on.
                                paper.payment(paymentFragment.getSlipPaper(), 2);
                            }
                        });
                        Button btn_wechat = (Button) view.findViewById(R.id.btn_wechat);
                        ClickFilter_Tool.setClickFilter_Listener(btn_wechat, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                paper.payment(paymentFragment.getSlipPaper(), 1);
                            }
                        });
                    }
                })
                .show();
        return customDialog;
    }




    /**
     * Bottom gift sheet for a call: it hosts a Fragment_VoiceAndVideo_Gift, shows the
     * caller-supplied coin balance, and offers a recharge link and a send button. Recharge
     * dismisses and runs action.page_go 300 ms later; send dismisses and hands
     * giftFragment.getGift() to chattingGift. Either callback may be null, in which case that tap
     * only dismisses.
     */
    public static CustomDialog createVoiceAndVideoGifts(final FragmentActivity mational, final IChattingGift chattingGift,
                                                        final IDealWith_Action action, final int coins){
        final CustomDialog customDialog = CustomDialog.create(mational.getSupportFragmentManager());
        customDialog.setGravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_avchat_video_gifts)
                .setTheme(R.style.BottomDialog)
                .setAnimationAction(R.style.BottomDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        final Fragment_VoiceAndVideo_Gift giftFragment = new Fragment_VoiceAndVideo_Gift(4);
                        customDialog.getChildFragmentManager().beginTransaction().add(R.id.fragment_page_gift,
                                giftFragment).commit();
                        TextView charge_coins = (TextView) view.findViewById(R.id.charge_coins);
                        // The balance is shown as passed when the sheet is built; nothing here
                        // refreshes it while the sheet stays open.
                        charge_coins.setText(coins+"");
                        TextView charge_action = (TextView) view.findViewById(R.id.charge_action);
                        ClickFilter_Tool.setClickFilter_Listener(charge_action, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                if(action != null){
                                    // page_go is posted through ThreadUtils.postDelayed with a 300
                                    // ms delay instead of being called inline, so it runs after
                                    // the dismiss call and the current click handler have
                                    // finished. Changing the delay only shifts when the recharge
                                    // step starts.
                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            action.page_go();
                                        }
                                    }, 300);
                                }
                            }
                        });
                        Button go_gift_present = (Button) view.findViewById(R.id.go_gift_present);
                        ClickFilter_Tool.setClickFilter_Listener(go_gift_present, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                if(chattingGift != null){
                                    // getGift() is read on the tap, so the gift selected in the
                                    // fragment at that moment is sent; the fragment and the
                                    // callback decide what happens when nothing is selected.
                                    chattingGift.sendGift(giftFragment.getGift());
                                }
                            }
                        });
                    }
                })
                .show();
        return customDialog;
    }





    /**
     * Centered gift picker that hosts a Fragment_VoiceAndVideo_Gift built with 3 and is nine
     * tenths of the screen wide, 972 pixels on a 1080-pixel screen. Cancel only dismisses; present
     * dismisses and, when chattingGift is set, sends the fragment's current gift. Outside touches
     * and back presses do not close it.
     */
    public static CustomDialog createAVChatGifts(final FragmentActivity mational, final IChattingGift chattingGift){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 9 / 10)
                .setLayoutRes(R.layout.dialog_avchat_gifts)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {

                        final Fragment_VoiceAndVideo_Gift giftFragment = new Fragment_VoiceAndVideo_Gift(3);
                        mCustomDialog.getChildFragmentManager().beginTransaction().add(R.id.fragment_page_gift,
                                giftFragment).commit();
                        Button btn_gifts_cancel = (Button) view.findViewById(R.id.btn_gifts_cancel);
                        ClickFilter_Tool.setClickFilter_Listener(btn_gifts_cancel, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                        Button btn_gifts_present = (Button) view.findViewById(R.id.btn_gifts_present);
                        ClickFilter_Tool.setClickFilter_Listener(btn_gifts_present, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                                if(chattingGift != null){
                                    chattingGift.sendGift(giftFragment.getGift());
                                }
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }





    /**
     * Asks the user to confirm becoming a guard for name at the given price. The message is HTML
     * built from three string resources, with name and price each wrapped by
     * PageTools.getLinkString. Confirm dismisses and then runs action.page_go when action is set,
     * and cancel only dismisses.
     */
    public static CustomDialog createGuardAngelCustomDialog(final FragmentActivity mational, final String name,
                                                            final int price, final IDealWith_Action action){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_guard_angel)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        TextView guard_dialog_message = (TextView) view.findViewById(R.id.guard_dialog_message);
                        String msg_one = mational.getResources().getString(R.string.guard_one);
                        String msg_three = mational.getResources().getString(R.string.guard_three);
                        String msg_two = mational.getResources().getString(R.string.guard_two);
                        // The pieces are joined in the order guard_one, name, guard_two, price,
                        // guard_three, whatever order the strings are loaded in above. For name
                        // Ann and price 50 the text is guard_one + link(Ann) + guard_two +
                        // link(50) + guard_three. The empty-string prefixes turn both values into
                        // text before they are wrapped.
                        PageViewTools.setHtmlTextView(guard_dialog_message, msg_one + PageTools.getLinkString(""+name, "#C3AEFF")
                                + msg_two + PageTools.getLinkString(""+price, "#C3AEFF") + msg_three);
                        TextView guard_dialog_cancel = (TextView) view.findViewById(R.id.guard_dialog_cancel);
                        guard_dialog_cancel.setText(R.string.btn_dialog_cancel);
                        ClickFilter_Tool.setClickFilter_Listener(guard_dialog_cancel, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                        TextView guard_dialog_confirm = (TextView) view.findViewById(R.id.guard_dialog_confirm);
                        guard_dialog_confirm.setText(R.string.btn_dialog_confirm);
                        ClickFilter_Tool.setClickFilter_Listener(guard_dialog_confirm, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                                if(action != null){
                                    action.page_go();
                                }
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }




    /**
     * Centered numeric entry for a per-minute price, pre-filled with defaultPrice. Confirm accepts
     * only a value from Constant.RADISH_VALUE[0] to RADISH_VALUE[1] inclusive; it then closes the
     * keyboard, dismisses and passes the number to behavior.behaviorAction when behavior is set.
     * Any other value keeps the dialog open and shows the range hint.
     */
    public static CustomDialog createPriceSettingCustomDialog(final FragmentActivity mational, final IBehaviorFooter behavior,
                                                              @StringRes final int titleId, String defaultPrice){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_setting_price)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        TextView price_title = (TextView) view.findViewById(R.id.price_title);
                        price_title.setText(titleId);
                        final ClearEditText edit_setting_price = (ClearEditText) view.findViewById(R.id.edit_setting_price);
                        edit_setting_price.setIsDrawableRight_Display(false);
                        edit_setting_price.setText(defaultPrice);
                        // Moving the selection to the end of the pre-filled text puts the cursor
                        // after defaultPrice, so typing appends instead of inserting at the start;
                        // for defaultPrice "30" the index is 2.
                        edit_setting_price.setSelection(edit_setting_price.getText().toString().length());
                        TextView price_dialog_cancel = (TextView) view.findViewById(R.id.price_dialog_cancel);
                        price_dialog_cancel.setText(R.string.btn_dialog_cancel);
                        ClickFilter_Tool.setClickFilter_Listener(price_dialog_cancel, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                // Cancel closes the keyboard through PageTools.closeKeyBoard
                                // before dismissing, the same order used when confirm accepts a
                                // value.
                                PageTools.closeKeyBoard(edit_setting_price, mational, true);
                                mCustomDialog.dismiss();
                            }
                        });
                        TextView price_dialog_confirm = (TextView) view.findViewById(R.id.price_dialog_confirm);
                        price_dialog_confirm.setText(R.string.btn_dialog_confirm);
                        ClickFilter_Tool.setClickFilter_Listener(price_dialog_confirm, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                String result = edit_setting_price.getText().toString();
                                // The hint reads setting_input, the lower bound, a tilde, the
                                // upper bound and then minute_price; with example bounds 10 and
                                // 100 it would be setting_input + "10~100" + minute_price. It is
                                // rebuilt on every tap and serves both the empty and the
                                // out-of-range case.
                                String hint = mational.getResources().getString(R.string.setting_input)
                                        + Constant.RADISH_VALUE[0] + "~" + Constant.RADISH_VALUE[1]
                                        + mational.getResources().getString(R.string.minute_price);
                                if(PageTools.isEmpty(result)){ //为空
                                    PageTools.makeTextToast(hint);
                                }else{
                                    int value = Integer.parseInt(result);
                                    // Both bounds are inclusive: with example bounds 10 and 100,
                                    // entering 10 or 100 is accepted, while 9 or 101 shows the
                                    // hint and leaves the dialog open.
                                    if(value >= Constant.RADISH_VALUE[0] && value <= Constant.RADISH_VALUE[1]){
                                        PageTools.closeKeyBoard(edit_setting_price, mational, true);
                                        mCustomDialog.dismiss();
                                        if(behavior != null){
                                            behavior.behaviorAction(value);
                                        }
                                    }else{
                                        PageTools.makeTextToast(hint);
                                    }
                                }
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }




    /**
     * Centered transfer form that shows the available coins and takes an amount. Confirm rejects
     * empty input with wallet_hint_coins_transfer and accepts any parsed value not above coins; it
     * then closes the keyboard, dismisses and reports the value through behavior.behaviorAction
     * when behavior is set. Larger values show wallet_coins_enough.
     */
    public static CustomDialog createCoinsTransfer(final FragmentActivity mational, final IBehaviorFooter behavior,
                                                   final int coins){
        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_coins_transfer)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        TextView coins_transfer_number = (TextView) view.findViewById(R.id.coins_transfer_number);
                        // The balance is turned into text by concatenation, so setText does not
                        // treat it as a resource id.
                        coins_transfer_number.setText(coins+"");
                        final ClearEditText edit_setting_price = (ClearEditText) view.findViewById(R.id.edit_setting_price);
                        edit_setting_price.setIsDrawableRight_Display(false);
                        edit_setting_price.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The font size follows the content after every edit: an empty
                                // field is set to 14 and any text to 24, so clearing the field
                                // shrinks it back.
                                if(TextUtils.isEmpty(s.toString())){
                                    edit_setting_price.setTextSize(14);
                                }else{
                                    edit_setting_price.setTextSize(24);
                                }
                            }
                        });

                        TextView price_dialog_cancel = (TextView) view.findViewById(R.id.price_dialog_cancel);
                        price_dialog_cancel.setText(R.string.btn_dialog_cancel);
                        ClickFilter_Tool.setClickFilter_Listener(price_dialog_cancel, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                PageTools.closeKeyBoard(edit_setting_price, mational, true);
                                mCustomDialog.dismiss();
                            }
                        });
                        TextView price_dialog_confirm = (TextView) view.findViewById(R.id.price_dialog_confirm);
                        price_dialog_confirm.setText(R.string.btn_dialog_confirm);
                        ClickFilter_Tool.setClickFilter_Listener(price_dialog_confirm, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                String result = edit_setting_price.getText().toString();
                                if(PageTools.isEmpty(result)){ //为空
                                    PageTools.makeTextToast(R.string.wallet_hint_coins_transfer);
                                }else{
                                    int value = Integer.parseInt(result);
                                    // The only limit is the passed coins balance, inclusive: with
                                    // coins 100, entering 100 is accepted, while 101 shows
                                    // wallet_coins_enough and the dialog stays open.
                                    if(value <= coins){
                                        PageTools.closeKeyBoard(edit_setting_price, mational, true);
                                        mCustomDialog.dismiss();
                                        if(behavior != null){
                                            behavior.behaviorAction(value);
                                        }
                                    }else{
                                        PageTools.makeTextToast(R.string.wallet_coins_enough);
                                    }
                                }
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }



    /**
     * Asks how to upload a photo, with an introduction line prefixed by a highlighted "Ps", a free
     * button and a charged button. Free reports behaviorAction(1) and charged reports
     * behaviorAction(0), each after dismissing and only when behavior is set. The close icon only
     * dismisses.
     */
    public static CustomDialog createPhotoCustomDialog(final FragmentActivity mational, final IBehaviorFooter behavior){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_photo_upload)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                        ClickFilter_Tool.setClickFilter_Listener(iv_close, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                        // getLinkString is called with a size of 14 here, unlike the two-argument
                        // calls elsewhere. Its result is put before the homepage_photo_introduce
                        // text, and both are rendered as HTML together.
                        String per = PageTools.getLinkString("Ps", "#C3AEFF", 14);
                        String str = mational.getResources().getString(R.string.homepage_photo_introduce);
                        PageViewTools.setHtmlTextView((TextView) view.findViewById(R.id.tv_introduce), per + str);
                        Button btn_free_photo = (Button) view.findViewById(R.id.btn_free_photo);
                        ClickFilter_Tool.setClickFilter_Listener(btn_free_photo, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                                if(behavior != null){
                                    behavior.behaviorAction(1);
                                }
                            }
                        });
                        Button btn_charge_photo = (Button) view.findViewById(R.id.btn_charge_photo);
                        ClickFilter_Tool.setClickFilter_Listener(btn_charge_photo, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                                if(behavior != null){
                                    behavior.behaviorAction(0);
                                }
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;

    }





    /**
     * Warns that coins are running low, showing a countdown of the remaining chat time and a
     * recharge button. The recharge button is wired only when action is non-null; it then
     * dismisses before calling page_go. The close icon only dismisses.
     */
    public static CustomDialog createCoinsNoEnough(final FragmentActivity mational, final IDealWith_Action action,
                                                   final long countDownMillis){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_coins_no_enough)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                        ClickFilter_Tool.setClickFilter_Listener(iv_close, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                        final CountDownTextView tv_chatting_time = (CountDownTextView) view.findViewById(R.id.tv_chatting_time);
                        final String per = mational.getResources().getString(R.string.countdown_time_left);
                        // The countdown view is fully configured before it is started: empty
                        // normal text, no clicking, no completion text and formatted time output.
                        // The before-index is the length of the countdown_time_left prefix, which
                        // matches the prefix that onTick puts in front of the time; for a
                        // 5-character prefix it is 5.
                        tv_chatting_time.setNormalText("").setBeforeIndex(per.length()).setCountDownClickable(false)
                                .setIsShowComplete(false).setShowFormatTime(true).setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                            // On every tick the prefix and the formatted time are joined and
                            // passed with textView.getTimeIndexes() to TextHelper.highlightText,
                            // so the text is rebuilt from scratch each time instead of being
                            // appended to.
                            @Override
                            public void onTick(long l, String text, CountDownTextView textView) {
                                //或者需要前面添加固定字符串的 xxxxtext
                                textView.setText(TextHelper.highlightText(per + text, textView.getTimeIndexes(), true));
                            }
                        }).setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                            @Override
                            public void onFinish() {
                                // When the countdown ends, the whole text is replaced by
                                // countdown_time_end and the prefix is dropped.
                                tv_chatting_time.setText(mational.getResources().getString(R.string.countdown_time_end));
                            }
                        });
                        // startCountDown runs only for a positive value, so 0 or a negative value
                        // leaves no timer running and the view keeps its initial text.
                        if(countDownMillis > 0){
                            tv_chatting_time.startCountDown(countDownMillis);
                        }
                        // Without an action the recharge button gets no listener from this method,
                        // so tapping it does nothing here.
                        if(action != null){
                            Button btn_recharge = (Button) view.findViewById(R.id.btn_recharge);
                            ClickFilter_Tool.setClickFilter_Listener(btn_recharge, new ClickFilter_Tool.ClickFilter_Listener() {
                                @Override
                                public void actionView(View clickView) {
                                    mCustomDialog.dismiss();
                                    action.page_go();
                                }
                            });
                        }
                    }
                })
                .show();
        return mCustomDialog;

    }




    /**
     * Confirms sending one gift, showing the gift image with rounded corners, its name and its
     * coin cost, with a close icon and a give button. The give button is wired only when action is
     * set; it dismisses and then runs page_go.
     */
    public static CustomDialog createPresentGifts(final FragmentActivity mational, final BeanGifts mBeanGifts,
                                                  final IDealWith_Action action){

        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 3 / 4)
                .setLayoutRes(R.layout.dialog_give_gifts)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        View item_gift = view.findViewById(R.id.item_gift);
                        ImageView iv_gift_image = (ImageView) item_gift.findViewById(R.id.iv_gift_image);
                        // The image is center-cropped and its corners are rounded by the
                        // dynamic_photo_round dimension in pixels; both the placeholder and the
                        // error image are default_square.
                        new ImageLoader.Builder(mational)
                                .setCenterCrop(true)
                                .addTransformation(new RoundCornerTransformation(PageTools.
                                        getDimensPx(mational, R.dimen.dynamic_photo_round), true))
                                .setImageView(iv_gift_image)
                                .setUrl(mBeanGifts.getImg())
                                .setHolderImage(R.mipmap.default_square)
                                .setErrorImage(R.mipmap.default_square)
                                .build();
                        TextView tv_gift_name = (TextView) item_gift.findViewById(R.id.tv_gift_name);
                        tv_gift_name.setText(mBeanGifts.getName());
                        TextView tv_gift_number = (TextView) item_gift.findViewById(R.id.tv_gift_number);
                        tv_gift_number.setText(mBeanGifts.getCoins()+"");
                        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                        ClickFilter_Tool.setClickFilter_Listener(iv_close, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                mCustomDialog.dismiss();
                            }
                        });
                        if(action != null){
                            Button btn_give_gifts = (Button) view.findViewById(R.id.btn_give_gifts);
                            ClickFilter_Tool.setClickFilter_Listener(btn_give_gifts, new ClickFilter_Tool.ClickFilter_Listener() {
                                @Override
                                public void actionView(View clickView) {
                                    mCustomDialog.dismiss();
                                    action.page_go();
                                }
                            });
                        }
                    }
                })
                .show();
        return mCustomDialog;

    }




    /**
     * Shows a centered notice with the given title. It binds no button and ignores outside touches
     * and back presses, so only the returned reference can dismiss it.
     */
    public static CustomDialog createUploadSuccess(final FragmentActivity mational, @StringRes final int title){
        // The dimension is resolved once and used for both the width and the height, so the dialog
        // is square.
        int uploadDialog = PageTools.getDimensPx(mational,R.dimen.dynamic_dialog_upload);
        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(uploadDialog)
                .setHeight(uploadDialog)
                .setLayoutRes(R.layout.dialog_upload_success)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        tv_name.setText(title);
                    }
                })
                .show();
        return mCustomDialog;
    }



    /**
     * Shows a centered panel with a title, an embedded web page for url and one button. Its size
     * is nine tenths of the screen width by 39/50 of getScreenHeight(true): on a 1080 by 2340
     * screen that is 972 by 91260 / 50 = 1825, with integer division dropping the 0.2. It sets
     * neither outside-cancel nor back-press holding.
     */
    public static CustomDialog createWebServiceDialog(final FragmentActivity mational, final IDealWith_Action dealWithAction,
                                                      @StringRes final int title, final String url){
        final CustomDialog mCustomDialog = CustomDialog.create(mational.getSupportFragmentManager());
        mCustomDialog.setGravityCenter()
                .setBackTransparent(true)
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth() * 9 / 10)
                .setHeight(ScreenUtils.getScreenHeight(true) * 39 / 50)
                .setLayoutRes(R.layout.dialog_web_service)
                .setTheme(R.style.CenterDialog)
                .setAnimationAction(R.style.CenterDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        TextView service_title = (TextView) view.findViewById(R.id.service_title);
                        service_title.setText(title);

                        // The url is passed to BaseAgentWebFragment in a Bundle under the
                        // key_value key, together with false. The fragment is added into
                        // service_web_fragment through the dialog's child fragment manager, so its
                        // lifecycle follows the dialog's.
                        Bundle bundle = new Bundle();
                        bundle.putString("key_value", url);
                        mCustomDialog.getChildFragmentManager().beginTransaction()
                                .add(R.id.service_web_fragment, BaseAgentWebFragment.getInstance(bundle, false)).commit();
                        Button btn_okay = (Button) view.findViewById(R.id.btn_okay);
                        // With a callback the button reads btn_dialog_know, and without one it
                        // reads btn_okay, so the label tells which case the caller chose.
                        if(dealWithAction != null){
                            btn_okay.setText(R.string.btn_dialog_know);
                        }else{
                            btn_okay.setText(R.string.btn_okay);
                        }
                        ClickFilter_Tool.setClickFilter_Listener(btn_okay, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                // Here the callback runs before dismiss, the reverse of most
                                // handlers in this class.
                                if(dealWithAction != null){
                                    dealWithAction.page_go();
                                }
                                mCustomDialog.dismiss();
                            }
                        });
                    }
                })
                .show();
        return mCustomDialog;
    }



    /**
     * Overload without a callback: it delegates with a null dealWithAction, which gives the
     * btn_okay label and a button that only dismisses.
     */
    public static CustomDialog createWebServiceDialog(final FragmentActivity mational,
                                                      @StringRes final int title, final String url){
        return createWebServiceDialog(mational, null, title, url);
    }


    /**
     * 底部广告弹框
     */
    public static CustomDialog createWebAdDialog(final FragmentActivity mational, final BeanShareWeiXin mBeanShareWeiXin){
        // Bottom share sheet for a BeanShareWeiXin with four share targets, two copy options and a
        // cancel row. Each share item dismisses and then calls UMShared.checkLinkSharedPermission
        // with the activity, its SHARE_MEDIA constant, the bean and null. The copy options appear
        // only when the bean has a non-empty code.
        final CustomDialog customDialog = CustomDialog.create(mational.getSupportFragmentManager());
        customDialog.setGravityBottom()
                .setDimAmount(0.3f)
                .setWidth(ScreenUtils.getScreenWidth())
                .setLayoutRes(R.layout.dialog_web_ad)
                .setTheme(R.style.BottomDialog)
                .setAnimationAction(R.style.BottomDialog)
                .setViewListener(new CustomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {

                        // All share items reuse the same child ids, shared_img and shared_text, so
                        // each item view is found first and its icon and label are set through it.
                        // A search from the root would only reach the first matching child.
                        View item_wechat = view.findViewById(R.id.item_wechat);
                        ((ImageView)item_wechat.findViewById(R.id.shared_img)).setImageResource(R.mipmap.for_wechat);
                        ((TextView)item_wechat.findViewById(R.id.shared_text)).setText(R.string.shared_wechat);
                        ClickFilter_Tool.setClickFilter_Listener(item_wechat, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                // The four items differ only in icon, label and the SHARE_MEDIA
                                // constant passed: WEIXIN here, then WEIXIN_CIRCLE, QQ and QZONE.
                                UMShared.checkLinkSharedPermission(mational,
                                        SHARE_MEDIA.WEIXIN, mBeanShareWeiXin, null);
                            }
                        });

                        View item_wechat_moments = view.findViewById(R.id.item_wechat_moments);
                        ((ImageView)item_wechat_moments.findViewById(R.id.shared_img)).setImageResource(R.mipmap.for_wechat_moments);
                        ((TextView)item_wechat_moments.findViewById(R.id.shared_text)).setText(R.string.shared_wechat_moments);
                        ClickFilter_Tool.setClickFilter_Listener(item_wechat_moments, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                UMShared.checkLinkSharedPermission(mational,
                                        SHARE_MEDIA.WEIXIN_CIRCLE, mBeanShareWeiXin, null);
                            }
                        });

                        View item_qq = view.findViewById(R.id.item_qq);
                        ((ImageView)item_qq.findViewById(R.id.shared_img)).setImageResource(R.mipmap.for_qq);
                        ((TextView)item_qq.findViewById(R.id.shared_text)).setText(R.string.shared_qq);
                        ClickFilter_Tool.setClickFilter_Listener(item_qq, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                UMShared.checkLinkSharedPermission(mational,
                                        SHARE_MEDIA.QQ, mBeanShareWeiXin, null);
                            }
                        });

                        View item_qzone = view.findViewById(R.id.item_qzone);
                        ((ImageView)item_qzone.findViewById(R.id.shared_img)).setImageResource(R.mipmap.for_qzone);
                        ((TextView)item_qzone.findViewById(R.id.shared_text)).setText(R.string.shared_qzone);
                        ClickFilter_Tool.setClickFilter_Listener(item_qzone, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                                UMShared.checkLinkSharedPermission(mational,
                                        SHARE_MEDIA.QZONE, mBeanShareWeiXin, null);
                            }
                        });
                        // copy_container is shown or hidden explicitly in both branches, so the
                        // result does not depend on the layout's default visibility. An empty code
                        // hides both copy items, copy-link included, even when the bean has a url.
                        LinearLayout copy_container = (LinearLayout) view.findViewById(R.id.copy_container);
                        if(PageTools.isEmpty(mBeanShareWeiXin.getCode())){
                            //不存在分享码，则隐藏复制的选项
                            copy_container.setVisibility(View.GONE);
                        }else{
                            copy_container.setVisibility(View.VISIBLE);
                            //复制链接
                            View item_copy_link = view.findViewById(R.id.item_copy_link);
                            ((ImageView)item_copy_link.findViewById(R.id.shared_img)).setImageResource(R.mipmap.copy_link);
                            ((TextView)item_copy_link.findViewById(R.id.shared_text)).setText(R.string.shared_copy_link);
                            ClickFilter_Tool.setClickFilter_Listener(item_copy_link, new ClickFilter_Tool.ClickFilter_Listener() {
                                @Override
                                public void actionView(View clickView) {
                                    customDialog.dismiss();
                                    // The bean's url is copied here and confirmed with
                                    // copy_link_success, while the code item below copies
                                    // getCode() and confirms with copy_code_success.
                                    PageTools.copy_text(mational, mBeanShareWeiXin.getUrl());
                                    PageTools.makeTextToast(R.string.copy_link_success);
                                }
                            });
                            //复制分享码
                            View item_copy_code = view.findViewById(R.id.item_copy_code);
                            ((ImageView)item_copy_code.findViewById(R.id.shared_img)).setImageResource(R.mipmap.copy_code);
                            ((TextView)item_copy_code.findViewById(R.id.shared_text)).setText(R.string.shared_copy_code);
                            ClickFilter_Tool.setClickFilter_Listener(item_copy_code, new ClickFilter_Tool.ClickFilter_Listener() {
                                @Override
                                public void actionView(View clickView) {
                                    customDialog.dismiss();
                                    PageTools.copy_text(mational, mBeanShareWeiXin.getCode());
                                    PageTools.makeTextToast(R.string.copy_code_success);
                                }
                            });
                        }

                        // Cancel only dismisses. Like the other bottom sheets, this one leaves
                        // outside-cancel and back-press behaviour to CustomDialog's defaults.
                        TextView tv_dialog_bottom_cancel = (TextView) view.findViewById(R.id.tv_dialog_bottom_cancel);
                        ClickFilter_Tool.setClickFilter_Listener(tv_dialog_bottom_cancel, new ClickFilter_Tool.ClickFilter_Listener() {
                            @Override
                            public void actionView(View clickView) {
                                customDialog.dismiss();
                            }
                        });
                    }
                })
                .show();
        return customDialog;
    }






    /**
     * 删除动态
     */
    public static void createDeleteDialog(final FragmentActivity mational, final IDealWith_Action action){
        // Deletion confirmation with a delete-labelled confirm button and the comment_delete
        // message. Only Confirm runs action.page_go, and only when action is set. The dialog is
        // not returned, so callers cannot dismiss it themselves.
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setConfirm(R.string.btn_delete)     //设置右侧btn的文字
                .setTitle(mational.getResources().getString(R.string.title_tips))//标题
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)                            //内部文字的位置
                .setMessage(mational.getResources().getString(R.string.comment_delete))
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){              //什么都不需要做，留空
                    }
                    @Override
                    public void Confirm(){
                        if(action != null){
                            action.page_go();
                        }
                    }
                })
                .show();
    }






    /**
     * Resolves the message resource to a string and delegates to the String overload, so both
     * produce the same dialog.
     */
    public static DialogConfirm createExitDialog(final FragmentActivity mational, final IDealWith_Action action,
                                                 @StringRes final int message){
        return createExitDialog(mational, action, mational.getResources().getString(message));
    }




        /**
         * Generic confirm prompt titled title_tips with the given message: Confirm runs
         * action.page_go when action is set, and Cancel does nothing. Unlike createDeleteDialog it
         * keeps the default confirm label and returns the dialog.
         */
        public static DialogConfirm createExitDialog(final FragmentActivity mational, final IDealWith_Action action,
                                                 final String message){
        DialogConfirm messageDialog = DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setTitle(mational.getResources().getString(R.string.title_tips))//标题
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)                            //内部文字的位置
                .setMessage(message)
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){              //什么都不需要做，留空
                    }
                    @Override
                    public void Confirm(){
                        if(action != null){
                            action.page_go();
                        }
                    }
                })
                .show();
        return messageDialog;
    }



    /**
     * 当token失效时退出
     */
    public static void createExitTokenDialog(final FragmentActivity mational, final IDealWith_Action action){
        // Single-button notice for an expired login token, set up with onlyConfirm(), no outside
        // cancel and a held back press. Its Confirm runs action.page_go when action is set.
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setTitle(mational.getResources().getString(R.string.title_exit_login))//标题
                .onlyConfirm()
                .setConfirm(R.string.btn_dialog_know)     //设置右侧btn的文字
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)                            //内部文字的位置
                .setMessage(mational.getResources().getString(R.string.hint_exit_token))
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){              //什么都不需要做，留空
                    }
                    @Override
                    public void Confirm(){
                        if(action != null){
                            action.page_go();
                        }
                    }
                })
                .show();
    }






    public static void createBindPhoneDialog(final FragmentActivity mational, final String phone){
        // The phone number goes through PageTools.getHidePhone before it is formatted into
        // dialog_bind_phone, so the message shows that result rather than the raw number. Both
        // callbacks are empty and outside-cancel and back-press holding are not set, so the dialog
        // only informs.
        String message = String.format(mational.getResources().getString(R.string.dialog_bind_phone), PageTools.getHidePhone(phone));
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setDimAmount(0.3f)
                .setTitle(mational.getResources().getString(R.string.title_tips))
                .setConfirm(R.string.btn_dialog_confirm)     //右边文字
                .onlyConfirm()
                .setMessage(message)
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){
                    }
                    @Override
                    public void Confirm(){

                    }
                })
                .show();
    }





    /**
     * Asks whether to leave a web page: confirm runs action.page_go when action is set, while the
     * cancel button, labelled web_stroll, does nothing.
     */
    public static void createWebConfirmDialog(final FragmentActivity mational, final IDealWith_Action action){
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setConfirm(R.string.btn_dialog_confirm)     //右边文字
                .setCancel(R.string.web_stroll)
                .setTitle(mational.getResources().getString(R.string.title_tips))
                .setMessage(mational.getResources().getString(R.string.dialog_web_close))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)                            //内部文字的位置
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){
                    }
                    @Override
                    public void Confirm(){
                        if(action != null){
                            action.page_go();
                        }
                    }
                })
                .show();
    }








    /**
     * Camera-permission notice with one acknowledge button. Both callbacks are empty and nothing
     * is returned, so the dialog has no effect beyond showing the message.
     */
    public static void createCameraConfirmDialog(final FragmentActivity mational){
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setConfirm(R.string.btn_dialog_know)     //右边文字
                .onlyConfirm()
                .setTitle(mational.getResources().getString(R.string.title_tips))
                .setMessage(mational.getResources().getString(R.string.dialog_camera_permission))
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Confirm(){

                    }

                    @Override
                    public void Cancel(){
                    }
                })
                .show();
    }





    //API网络授权申请
    public static void createAPIConfirmDialog(final FragmentActivity mational, final IDealWith_Action action){
        // Single-button notice with the dialog_api_permission message; acknowledging runs
        // action.page_go when action is set, so the caller decides what follows.
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setConfirm(R.string.btn_dialog_know)     //右边文字
                .onlyConfirm()
                .setTitle(mational.getResources().getString(R.string.title_tips))
                .setMessage(mational.getResources().getString(R.string.dialog_api_permission))
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){
                    }
                    @Override
                    public void Confirm(){
                        if(action != null){
                            action.page_go();
                        }
                    }
                })
                .show();
    }





    //微信、微博、QQ等第三方的平台授权申请
    public static void createUSharedConfirmDialog(final FragmentActivity mational, final IDealWith_Action action){
        // Same shape as createAPIConfirmDialog but with the dialog_shared_permission message;
        // acknowledging runs action.page_go when action is set.
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setConfirm(R.string.btn_dialog_know)     //右边文字
                .onlyConfirm()
                .setTitle(mational.getResources().getString(R.string.title_tips))
                .setMessage(mational.getResources().getString(R.string.dialog_shared_permission))
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){
                    }
                    @Override
                    public void Confirm(){
                        if(action != null){
                            action.page_go();
                        }
                    }
                })
                .show();
    }




    /**
     * Acknowledge-only notice with the hint_release_dynamic message; neither callback does
     * anything, and outside cancel is off while back press is held.
     */
    public static void createDynamicConfirmDialog(final FragmentActivity mational){
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setCancelOutside(false)
                .setHoldBackPress(true)
                .setDimAmount(0.3f)
                .setConfirm(R.string.btn_dialog_know)     //右边文字
                .onlyConfirm()
                .setTitle(mational.getResources().getString(R.string.title_tips))
                .setMessage(mational.getResources().getString(R.string.hint_release_dynamic))
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Cancel(){
                    }
                    @Override
                    public void Confirm(){

                    }
                })
                .show();
    }






    /**
     * Prompt about leaving profile edits, in which the roles are the reverse of the other prompts.
     * The confirm button, labelled btn_continue, runs nothing, while the cancel button, labelled
     * btn_confirm_back, runs action.page_go. Outside cancel and back-press holding are left at the
     * defaults.
     */
    public static void createUpdateProfileDialog(final FragmentActivity mational, final IDealWith_Action action){
        DialogConfirm.create(mational.getSupportFragmentManager())
                .setDimAmount(0.3f)
                .setConfirm(R.string.btn_continue)     //右边文字
                .setCancel(R.string.btn_confirm_back)
                .setTitle(mational.getResources().getString(R.string.title_tips))
                .setMessage(mational.getResources().getString(R.string.dialog_update_profile))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)                            //内部文字的位置
                .setClickListener(new DialogConfirm.ClickListener() {
                    @Override
                    public void Confirm() {

                    }

                    // Moving page_go into Confirm would make btn_continue trigger the action and
                    // leave btn_confirm_back doing nothing.
                    @Override
                    public void Cancel() {
                        if(action != null){
                            action.page_go();
                        }
                    }
                })
                .show();
    }
}
