/*
 * Static helpers for the Android UI of a social app. They bind comment rows, build and edit the
 * comment list, send and delete comments, share a promote link, pay for photos and send gifts,
 * plus small formatting helpers. Network actions pass a LoadState (loading message and endpoint
 * path) to RetryApi or LoadingApi and act in the callback: success updates views, lists or the
 * coin balance, and failure code 14005 opens a confirmation dialog. The comment list keeps one
 * rule throughout: it holds either a single empty placeholder item, or a title at index 0 followed
 * by comments. Other screens learn of results through EventBus CityEvent posts, saved preferences
 * and started activities.
 */
package com.seltaza.utils;

import com.chad.library.adapter.base.BaseViewHolder;

import app.adapter.DynamicCommentAdapter;
import app.callback.ActionCallback;
import app.callback.CommentReplyCallback;
import app.callback.IndexCallback;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.constant.Constant;
import app.core.im.session.ActiveCallTracker;
import com.seltaza.nim.app.session.extension.GiftsAttachment;
import app.nim.callback.MessageCallback;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import app.network.RetryApi;
import app.dialog.ConfirmDialog;
import app.dialog.DialogFactory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.entity.BeanDynamicCommentChildren;
import com.seltaza.entity.BeanGifts;
import com.seltaza.entity.BeanShareWeiXin;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.entity.EntityDynamicDelivery;
import com.seltaza.entity.EntityPageAction;
import com.seltaza.entity.EntityUserPhoto;
import com.seltaza.entity.ReplyCommentsBean;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Certification;
import com.seltaza.partyboy.page.Activity_Certification_Loading;
import com.seltaza.partyboy.page.Activity_Comment_Detail;
import com.seltaza.partyboy.page.Activity_Poster_Shared;
import com.seltaza.view.BackEditText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * Holds no fields, so the only state involved is in the views, lists and callbacks that callers
 * pass in.
 */
public class AppUtils2 {

    /**
     * Reads the JSON string saved under KEY_NEED_INSTALL and returns its invitateCode field, which
     * is null if that field is absent; when nothing is saved it returns the fixed code "12345678".
     */
    public static String getInvitationCode(){
        String jsonStr = PrefsUtils.getStringPref("KEY_NEED_INSTALL", "");
        if(!AppUtils.isEmpty(jsonStr)){
            JSONObject json = JSON.parseObject(jsonStr);
            String code = json.getString("invitateCode");
            return code;
        }
        return "12345678";
    }

    /**
     * A vipType of 0 hides the badge. Any other value shows it, using vip_normal when
     * tinyAvatarType is 0 and vip_all_life for any other value.
     */
    public static void showVipIcon(ImageView imageView, int vipType, int tinyAvatarType) {
        if (vipType != 0) {
            imageView.setVisibility(View.VISIBLE);
            if (tinyAvatarType == 0) {
                imageView.setImageResource(R.mipmap.vip_normal);
            } else {
                imageView.setImageResource(R.mipmap.vip_all_life);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the send button and the progress bar so that exactly one of them is visible;
     * sendComment calls it when the request starts, finishes and succeeds.
     */
    private static void setLoadingState(TextView viewSend, ProgressBar progressBar, boolean isLoading) {
        if (isLoading) {
            viewSend.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            viewSend.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    public static void setNumberText(TextView textView, int num) {
        // Concatenating with "" turns the number into text; calling setText(int) directly would
        // treat the number as a string resource id and fail to find it.
        textView.setText("" + num);
    }

    /**
     * Binds one comment row from comment.getChildren(): its top-level bean feeds the avatar, name,
     * age, date and content, and its reply list feeds the reply block. Tapping the avatar or the
     * nickname opens the author's home page. The userId argument serves twice: it decides whether
     * the "self" label shows, and it is sent as the dynamic's user id when the replies are opened.
     */
    public static void bindReplyView(final FragmentActivity activity, BeanDynamicComment comment, final String dynamicId, final String userId, @DrawableRes int drawable, final RelativeLayout relativeLayout, final RoundImageView roundImageView, final TextView textViewNickname, final TextView textViewAge, TextView textViewSelf, final TextView textViewDate, final TextView textViewContent, final LinearLayout linearLayoutReplies, final TextView textViewReplies, TextView textViewMore) {
        // -1 works as a "no background" value, so the layout keeps whatever background it already
        // has.
        if (drawable != -1) {
            relativeLayout.setBackgroundResource(drawable);
        }

        new ImageLoader.Builder(activity)
                .into(roundImageView)
                .setUrl(comment.getChildren().getReplyCommentsBean().getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();

        ClickFilter_Tool.setClickFilter_Listener(roundImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUserHome(activity, comment.getChildren().getReplyCommentsBean().getUserId());
            }
        });

        textViewNickname.setText(comment.getChildren().getReplyCommentsBean().getName());
        ClickFilter_Tool.setClickFilter_Listener(textViewNickname, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUserHome(activity, comment.getChildren().getReplyCommentsBean().getUserId());
            }
        });

        // The age badge's background and left icon follow sex: the value 1 gets the boy style and
        // any other value gets the girl style.
        setNumberText(textViewAge, comment.getChildren().getReplyCommentsBean().getAge());
        if (comment.getChildren().getReplyCommentsBean().getSex() == 1) {
            textViewAge.setBackgroundResource(R.drawable.shape_gender_boy);
            AppUtils.setDrawableLeft(activity, textViewAge, R.mipmap.boy);
        } else {
            textViewAge.setBackgroundResource(R.drawable.shape_gender_girl);
            AppUtils.setDrawableLeft(activity, textViewAge, R.mipmap.girl);
        }
        // The label shows only when the comment's author id equals the userId argument. userId
        // must not be null, because equals is called on it.
        if (userId.equals(comment.getChildren().getReplyCommentsBean().getUserId())) {
            textViewSelf.setVisibility(View.VISIBLE);
        } else {
            textViewSelf.setVisibility(View.GONE);
        }
        textViewDate.setText(DateTimeUtils.getRelativeTime(comment.getChildren().getReplyCommentsBean().getCreateTime(), activity));
        String content = comment.getChildren().getReplyCommentsBean().getContent();
        // An empty comment uses INVISIBLE rather than GONE, so the text keeps its space and rows
        // of different kinds line up.
        if (AppUtils.isEmpty(content)) {
            textViewContent.setVisibility(View.INVISIBLE);
        } else {
            textViewContent.setVisibility(View.VISIBLE);
            // Type 1 marks a reply to another user. For content "hi" and reply user "Ann", the
            // text becomes the comment_reply_someone string + "Ann：hi", using the full-width
            // colon.
            if (comment.getChildren().getReplyCommentsBean().getType() != 1) {
                textViewContent.setText(content);
            } else {
                content = activity.getResources().getString(R.string.comment_reply_someone) + comment.getChildren().getReplyCommentsBean().getReplyUserName() + "：" + content;
                textViewContent.setText(content);
            }
        }

        // The reply block appears only when the nested reply list is non-empty, and the row is
        // tappable only in that case.
        if (!comment.getChildren().getReplyComments().isEmpty()) {
            linearLayoutReplies.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(linearLayoutReplies, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    EntityDynamicDelivery entity = new EntityDynamicDelivery();
                    entity.setDynamicId(dynamicId);
                    entity.setDynamicUserId(userId);
                    entity.setCommentId(comment.getChildren().getReplyCommentsBean().getId());
                    entity.setName(comment.getChildren().getReplyCommentsBean().getName());
                    entity.setUserId(comment.getChildren().getReplyCommentsBean().getUserId());
                    // Packs the dynamic id, the comment's id and the author's name and id into one
                    // parcelable under key_parcelable for Activity_Comment_Detail.
                    bundle.putParcelable("key_parcelable", entity);
                    AppUtils.startActivityWithBundle(activity, Activity_Comment_Detail.class, bundle);
                }
            });
            // Html.fromHtml is needed because buildReplySummary returns font-colour tags and <br>
            // separators, not plain text.
            textViewReplies.setText(Html.fromHtml(buildReplySummary(activity, comment.getChildren().getReplyComments())));

            // Matches buildReplySummary's cap of three replies. For example, 5 replies show 3
            // lines and the "more" view, while exactly 3 replies hide "more".
            if (comment.getChildren().getReplyComments().size() > 3) {
                textViewMore.setVisibility(View.VISIBLE);
            } else {
                textViewMore.setVisibility(View.GONE);
            }

        } else {
            linearLayoutReplies.setVisibility(View.GONE);
            // Clearing the listener keeps a view bound earlier for a row with replies from still
            // opening that row's details.
            ClickFilter_Tool.setClickFilter_Listener(linearLayoutReplies, null);
        }
    }

    /**
     * Builds a reply of type 0 with no target fields set. createReplyToUser uses type 2, and
     * createReplyWithChildren takes its type from the caller.
     */
    public static BeanCommentReply newCommentReply() {
        BeanCommentReply reply = new BeanCommentReply();
        reply.setType(0);
        return reply;
    }

    /**
     * Saves the chosen city under KEY_CITY_SELECTION and then posts CityEvent code 111.
     * saveLocation posts code 105, so subscribers can tell the two sources apart.
     */
    public static void saveCitySelection(String city) {
        PrefsUtils.putStringPref("KEY_CITY_SELECTION", city);
        CityEvent event = new CityEvent(111);
        event.setCity(city);
        EventBus.getDefault().post(event);
    }

    /**
     * Asks the user/share/promoteUrl endpoint for a promote link and opens the share dialog for
     * the given platform with it. When the request fails, it uses the invite link built from the
     * room number; if there is no room number, it shows hint_empty_id instead.
     */
    public static void shareWithPromoteUrl(final FragmentActivity activity, final String platform) {
        LoadState request = new LoadState(R.string.http_msg_loading, 0, "user/share/promoteUrl");
        final RequestApi requestApi = null;
        RetryApi.request(requestApi.getVipInfo(), new DialogCallback() {
            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                // Expects a response shaped as {"data":{"promoteUrl":...}}. If "data" is missing,
                // getJSONObject returns null and this line throws.
                String url = jsonObject.getJSONObject("data").getString("promoteUrl");
                shareToWeixin(activity, platform, url);
            }

            @Override
            public void onProgress(int status) {

            }

            @Override
            public void onFailure(LoadState loadState, int code) {
                // Fall back to an invite url built from the room number
                BeanUserMine userSettings = PartyBoyManager.getInstance().getUserInfo();
                if (userSettings != null && !AppUtils.isEmpty(userSettings.getRoomNumber())) {
                    String url = requestApi.buildInviteUrl(userSettings.getRoomNumber());
                    shareToWeixin(activity, platform, url);
                } else {
                    AppUtils.showToastRes(R.string.hint_empty_id);
                }
            }

            @Override
            public void onHide() {

            }
        }, request, activity);
    }

    /**
     * Follows the same request-then-fallback flow as shareWithPromoteUrl, but hands the link to
     * Activity_Poster_Shared as a string extra instead of opening the share dialog.
     */
    public static void sharePoster(final FragmentActivity activity) {
        LoadState request = new LoadState(R.string.http_msg_loading, 0, "user/share/promoteUrl");
        final RequestApi requestApi = null;
        RetryApi.request(requestApi.getVipInfo(), new DialogCallback() {
            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                String url = jsonObject.getJSONObject("data").getString("promoteUrl");
                AppUtils.startActivityWithStringExtra(activity, url, Activity_Poster_Shared.class);
            }

            @Override
            public void onProgress(int status) {

            }

            @Override
            public void onFailure(LoadState loadState, int code) {
                // A missing user or an empty room number leaves no link to fall back to, so only
                // the hint_empty_id toast is shown.
                BeanUserMine userSettings = PartyBoyManager.getInstance().getUserInfo();
                if (userSettings != null && !AppUtils.isEmpty(userSettings.getRoomNumber())) {
                    String url = requestApi.buildInviteUrl(userSettings.getRoomNumber());
                    AppUtils.startActivityWithStringExtra(activity, url, Activity_Poster_Shared.class);
                } else {
                    AppUtils.showToastRes(R.string.hint_empty_id);
                }
            }

            @Override
            public void onHide() {

            }
        }, request, activity);
    }


    /**
     * Builds an HTML summary of at most the first three replies, one per line. A plain reply gives
     * "name：content", and a type 1 reply gives "name" + comment_reply + "replyUserName：content".
     * The connecting text and the content are wrapped in #929292 font tags by
     * AppUtils.wrapFontColor.
     */
    private static String buildReplySummary(FragmentActivity activity, List<ReplyCommentsBean> items) {
        int max = 3;
        // Caps the count at three, so a list of 7 replies still produces only 3 lines;
        // bindReplyView shows its "more" view in that case.
        int count = items.size();
        if (count > max) {
            count = max;
        }

        StringBuilder html = new StringBuilder();
        for (int i = 0; i < count; i++) {
            ReplyCommentsBean item = items.get(i);
            if (item.getType() != 1) {
                html.append(item.getName());
                html.append("：");
                html.append(AppUtils.wrapFontColor(item.getContent(), "#929292"));
            } else {
                html.append(item.getName());
                html.append(AppUtils.wrapFontColor(activity.getResources().getString(R.string.comment_reply), "#929292"));
                html.append(item.getReplyUserName());
                html.append("：");
                html.append(AppUtils.wrapFontColor(item.getContent(), "#929292"));
            }

            // Adds the separator only between lines: 3 replies give 2 <br> tags, and a single
            // reply gives none.
            if (i != (count - 1)) {
                html.append("<br>");
            }
        }
        return html.toString();
    }

    /**
     * Posts beanCommentSend to dynamic/add/comment through LoadingApi. onStart2 swaps in the
     * progress bar, and onFinish brings the send button back. On success, the response's "data"
     * object goes to commentReplyCallback, the keyboard is hidden, onSuccessCallback runs and a
     * toast confirms. A failure changes nothing here beyond what onFinish restores.
     */
    public static void sendComment(final FragmentActivity activity, final BeanCommentSend beanCommentSend, final TextView viewSend, final ProgressBar progressBar, final BackEditText editTextContent, final CommentReplyCallback commentReplyCallback, final ActionCallback onSuccessCallback) {
        final LoadState request = new LoadState(0, R.string.http_msg_comment_send, "dynamic/add/comment");
        RequestApi requestApi = null;
        LoadingApi.request(requestApi.sendComment(beanCommentSend), new LoadingCallback() {
            @Override
            public void onStart2(LoadState loadState) {
                setLoadingState(viewSend, progressBar, true);
            }

            @Override
            public void onFinish(LoadState loadState) {
                setLoadingState(viewSend, progressBar, false);
            }

            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                // Restores the button here as well as in onFinish; calling it twice with false
                // only sets the same visibility again.
                setLoadingState(viewSend, progressBar, false);
                JSONObject data = jsonObject.getJSONObject("data");
                // Both callbacks may be null and are skipped then; the reply callback runs before
                // the keyboard is hidden and before the success action.
                if (commentReplyCallback != null) {
                    commentReplyCallback.onCommentReply(beanCommentSend, data);
                }
                AppUtils.hideKeyboard(editTextContent, activity, true);
                if (onSuccessCallback != null) {
                    onSuccessCallback.onAction();
                }
                AppUtils.showToastRes(R.string.comment_success);
            }

            @Override
            public void onFailure(LoadState loadState, int code) {
            }
        }, request, activity);
    }

    /**
     * Creates the title row that must sit at index 0 of a non-empty comment list; insertComment
     * inserts after it.
     */
    public static BeanDynamicComment createTitleItem(@StringRes int string) {
        BeanDynamicComment bean = new BeanDynamicComment();
        bean.setStringTitle(string);
        bean.setItemType(BeanDynamicComment.COMMENT_TITLE);
        return bean;
    }

    /**
     * Creates the single placeholder row that stands for an empty list. insertComment recognises
     * it through COMMENT_EMPTY and replaces it with a title.
     */
    public static BeanDynamicComment createNothingItem(@StringRes int string, @DrawableRes int img) {
        BeanDynamicComment nothing = new BeanDynamicComment();
        nothing.getEntityNothing().setStringNothing(string);
        nothing.getEntityNothing().setDrawableNothing(img);
        nothing.setItemType(BeanDynamicComment.COMMENT_EMPTY);
        return nothing;
    }

    /**
     * Turns one comment JSON object into a COMMENT_LIST row. The object itself becomes the row's
     * ReplyCommentsBean. Only when addReplies is true is each element of its "replyComments" array
     * parsed the same way and appended, in array order; an array that isEmptyList reports as empty
     * adds nothing.
     */
    public static BeanDynamicComment createCommentItem(JSONObject jsonComment, boolean addReplies) {
        // Serialising and reparsing binds the generic JSONObject to the ReplyCommentsBean class
        // through fastjson's field mapping.
        ReplyCommentsBean children = JSON.parseObject(jsonComment.toString(), ReplyCommentsBean.class);
        BeanDynamicCommentChildren comment = new BeanDynamicCommentChildren();
        comment.setReplyCommentsBean(children);

        if (addReplies) {
            JSONArray replies = jsonComment.getJSONArray("replyComments");
            if (!AppUtils.isEmptyList(replies)) {
                for (int i = 0; i < replies.size(); i++) {
                    JSONObject jsonReply = replies.getJSONObject(i);
                    ReplyCommentsBean reply = JSON.parseObject(jsonReply.toString(), ReplyCommentsBean.class);
                    comment.addReplyComments(reply);
                }
            }
        }
        BeanDynamicComment parent = new BeanDynamicComment();
        parent.setItemType(BeanDynamicComment.COMMENT_LIST);
        parent.setChildren(comment);
        return parent;
    }

    /**
     * Builds a type 2 reply aimed at a user under the given comment. It sets only the comment id,
     * the target user id and the nickname, and leaves content and position unset.
     */
    public static BeanCommentReply createReplyToUser(String dynamicCommentsId, String postToUserId, String postToNickname) {
        BeanCommentReply reply = new BeanCommentReply();
        reply.setType(2);
        // 回复信息
        reply.setCommentId(dynamicCommentsId);
        reply.setUserId(postToUserId);
        reply.setNickName(postToNickname);
        return reply;
    }

    /**
     * Copies the target comment's id, content, author name and author id into the reply. The
     * position is stored so the caller can find the list row the reply belongs to.
     */
    public static BeanCommentReply createReplyWithChildren(int type, int position, BeanDynamicCommentChildren children) {
        BeanCommentReply reply = new BeanCommentReply();
        reply.setType(type);
        reply.setPosition(position);

        // 回复信息
        reply.setCommentId(children.getReplyCommentsBean().getId());
        reply.setContent(children.getReplyCommentsBean().getContent());
        reply.setNickName(children.getReplyCommentsBean().getName());
        reply.setUserId(children.getReplyCommentsBean().getUserId());
        return reply;
    }

    /**
     * Puts a new comment straight under the title, so the newest comment shows first. For [title,
     * c1], adding c2 gives [title, c2, c1]. items must hold at least one element, since index 0 is
     * read first.
     */
    public static void insertComment(DynamicCommentAdapter adapter, ArrayList<BeanDynamicComment> items, BeanDynamicComment comment, @StringRes int stringTitle) {
        if (items.get(0).getItemType() == BeanDynamicComment.COMMENT_EMPTY) {
            // Add a title then a comment here
            items.clear();
            items.add(createTitleItem(stringTitle));
        }
        // Add a comment below the title
        items.add(1, comment);
        // A full refresh is used because the list may have been cleared and rebuilt above, which
        // item-level notifications would not describe.
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only on COMMENT_LIST rows written by the signed-in user. Any other row, or an empty
     * user id, returns without a dialog or message. On confirmation it deletes the comment at the
     * position captured here.
     */
    public static void confirmDeleteComment(final FragmentActivity activity, final DynamicCommentAdapter adapter, final ArrayList<BeanDynamicComment> items, final int position, final @StringRes int nothing, final @DrawableRes int img) {
        if (items.get(position).getItemType() == BeanDynamicComment.COMMENT_LIST) {
            final BeanDynamicCommentChildren children = items.get(position).getChildren();
            // User can only remove its own comments
            String userId = ActiveCallTracker.getUserId();
            if (!AppUtils.isEmpty(userId) && children.getReplyCommentsBean().getUserId().equals(userId)) {
                DialogFactory.showDeleteConfirmDialog(activity, new ActionCallback() {
                    @Override
                    public void onAction() {
                        // Passes the comment's id to the server and the captured position for
                        // local removal. The position must still point at the same row when the
                        // request returns.
                        deleteComment(activity, adapter, items, position, children.getReplyCommentsBean().getId(), nothing, img);
                    }
                }, R.string.comment_delete);
            }
        }
    }

    /**
     * Sends the delete request for commentId. On success it removes the row at position; when only
     * the title is left, it swaps in the empty placeholder. For example, [title, c1] with position
     * 1 becomes [title] and then [nothing]. A failure leaves the list as it was.
     */
    private static void deleteComment(final FragmentActivity activity, final DynamicCommentAdapter adapter, final ArrayList<BeanDynamicComment> items, final int position, String commentId, final @StringRes int nothing, final @DrawableRes int img) {
        final LoadState request = new LoadState(R.string.http_msg_delete, 0, "dynamic/delete/comment");
        RequestApi requestApi = null;
        RetryApi.request(requestApi.getCommentDetail(commentId), new DialogCallback() {
            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                items.remove(position);
                // Only the title is left: show the empty placeholder instead
                if (items.size() == 1) {
                    items.clear();
                    items.add(createNothingItem(nothing, img));
                }
                adapter.notifyDataSetChanged();
                AppUtils.showToastRes(R.string.comment_success_delete);
            }

            @Override
            public void onProgress(int status) {

            }

            @Override
            public void onFailure(LoadState loadState, int code) {
            }

            @Override
            public void onHide() {

            }
        }, request, activity);
    }

    /**
     * The item view must contain iv_icon_number and tv_number. The count goes through
     * setNumberText, so it is shown as text and not looked up as a resource id.
     */
    public static void setNumberItem(View itemView, @DrawableRes int img, int number) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_icon_number);
        imageView.setImageResource(img);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_number);
        setNumberText(textView, number);
    }

    /**
     * Keeps the RGB channels and scales only the existing alpha by the factor, truncating the
     * result. For opaque red with 0.5, 255 × 0.5 = 127.5 becomes 127. Factors in 0..1 keep the
     * alpha within 0..255.
     */
    public static int adjustColorAlpha(int baseColor, float alpha) {
        Logger.logDebug("" + alpha);

        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int newAlpha = (int) (Color.alpha(baseColor) * alpha);//透明度的计算

        return Color.argb(newAlpha, red, green, blue);
    }

    public static void setHtmlText(TextView textView, String text) {
        textView.setText(Html.fromHtml(text));
    }

    /**
     * Adds one inflated item_homepage view per action, in list order, to a horizontal footer. Each
     * item takes the action's icon, caption and background and a weight of 1.0. A tap passes the
     * action's code to the callback, and no listener is set when the callback is null.
     */
    public static void addHomeActions(FragmentActivity activity, LinearLayout footer, ArrayList<EntityPageAction> listAction, final IndexCallback callback, int width) {
        footer.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < listAction.size(); i++) {
            final EntityPageAction entity = listAction.get(i);
            View homepageFooter = LinearLayout.inflate(activity, R.layout.item_homepage, null);

            ImageView imageView = (ImageView) homepageFooter.findViewById(R.id.iv_icon);
            imageView.setImageResource(entity.getDrawableId());
            TextView textView = (TextView) homepageFooter.findViewById(R.id.tv_caption);
            textView.setText(entity.getStringId());
            LinearLayout linearLayout = (LinearLayout) homepageFooter.findViewById(R.id.behavior_footer_container);
            linearLayout.setBackgroundResource(entity.getBackgroundId());

            if (callback != null) {
                ClickFilter_Tool.setClickFilter_Listener(homepageFooter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onIndex(entity.getAction());
                    }
                });
            }

            // Every item gets the same height, taken from homepage_footer_h, and the same weight,
            // so the items share the footer evenly.
            LinearLayout.LayoutParams paramsFooter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getDimenPixelSize(activity, R.dimen.homepage_footer_h), 1.0F);
            footer.addView(homepageFooter, paramsFooter);
            // Dividers go only between items, so n actions give n − 1 dividers, each of the given
            // width and 1 dp tall.
            if (i != listAction.size() - 1) {
                View divider = new View(activity);
                LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(width, ScreenUtils.dpToPx(1.0F));
                footer.addView(divider, paramsDivider);
            }
        }
    }

    /**
     * The item view must contain voice_video_icon and chatting_price; the price string is shown
     * unchanged.
     */
    public static void setChattingPriceItem(View itemView, @DrawableRes int voice_video, String price) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.voice_video_icon);
        imageView.setImageResource(voice_video);
        TextView textView = (TextView) itemView.findViewById(R.id.chatting_price);
        textView.setText(price);
    }

    /**
     * Binds one wallet record. itemType picks the label: 1–6, 9 and 12 each have their own string,
     * 7 and 8 share the voice label, and 10 and 11 share the video label. Any other value leaves
     * the label's text as it was. paymentType is a colour resource id, resolved through the
     * fragment, for the coins text.
     */
    public static void bindRevenueItem(Fragment fragment, BaseViewHolder helper, int itemType, long timestamp, String remark, String coins, @ColorRes int paymentType) {
        TextView revenueType = (TextView) helper.getView(R.id.tv_revenue_type);
        switch (itemType) {
            case 1: revenueType.setText(R.string.wallet_recharge); break;
            case 2: revenueType.setText(R.string.wallet_withdraw); break;
            case 3: revenueType.setText(R.string.wallet_guard); break;
            case 4: revenueType.setText(R.string.wallet_give_guard); break;
            case 5: revenueType.setText(R.string.wallet_gifts); break;
            case 6: revenueType.setText(R.string.wallet_give_gifts); break;
            case 7:
            case 8:
                revenueType.setText(R.string.wallet_voice);
                break;
            case 9: revenueType.setText(R.string.wallet_photo_view); break;
            case 10:
            case 11:
                revenueType.setText(R.string.wallet_video);
                break;
            case 12: revenueType.setText(R.string.wallet_balance_coins); break;
            default: break;
        }

        TextView revenueTime = (TextView) helper.getView(R.id.tv_revenue_time);
        // The millisecond timestamp is wrapped in a Date and formatted by DateTimeUtils.formatDate
        // with the argument -1.
        revenueTime.setText(DateTimeUtils.formatDate(new Date(timestamp), -1));

        TextView revenueRemark = (TextView) helper.getView(R.id.tv_revenue_remark);
        revenueRemark.setText(remark);

        TextView revenueCoins = (TextView) helper.getView(R.id.tv_revenue_status);
        revenueCoins.setTextColor(fragment.getResources().getColor(paymentType));
        revenueCoins.setText(coins);
    }

    /**
     * Stores a location fix. It shortens the city name with CityNameUtils, collects the
     * coordinates and address parts into a map, formats the map as JSON and saves it through
     * PartyBoyManager. Only when isPost is true does it also post CityEvent code 105 with the
     * shortened city.
     */
    public static void saveLocation(Context context, AMapLocation location, boolean isPost) {
        Logger.logError(location.toString());

        String fullCity = location.getCity();
        String city = CityNameUtils.trimCityName(context, fullCity);

        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("latitude", location.getLatitude());
        kv.put("longitude", location.getLongitude());
        kv.put("address", location.getAddress());
        kv.put("country", location.getCountry());
        kv.put("province", location.getProvince());
        // The shortened name, not location.getCity(), is both stored and posted, so the saved data
        // and the event agree.
        kv.put("city", city);
        kv.put("district", location.getDistrict());
        kv.put("street", location.getStreet());
        kv.put("cityCode", location.getCityCode());
        kv.put("adCode", location.getAdCode());

        String jsonSelf = LocationParamsUtils.toFormattedJson(kv);

        PartyBoyManager.getInstance().saveLocationInfo(jsonSelf);
        if (isPost) {
            CityEvent event = new CityEvent(105);
            event.setCity(city);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Buys entity's photo at its listed price through dynamic/view/payPhoto. On success the coin
     * balance is refreshed from the response's chargeCoins field before successCallback runs.
     */
    public static void payForPhoto(final FragmentActivity activity, final EntityUserPhoto entity, final ActionCallback successCallback) {
        final LoadState request = new LoadState(R.string.http_msg_photo_recharge, 0, "dynamic/view/payPhoto");
        RequestApi requestApi = null;
        RetryApi.request(requestApi.buyPhoto(entity.getId(), entity.getPrice()), new DialogCallback() {
            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                NimNoteManager.getInstance().updateFromJson(jsonObject, "chargeCoins");

                if (successCallback != null) {
                    successCallback.onAction();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(LoadState loadState, int code) {
                // Only code 14005 opens the hint_balance_enough confirmation, whose action opens
                // the recharge screen; other failure codes do nothing here.
                if (code == 14005) {
                    DialogFactory dialogFactory = null;
                    dialogFactory.showConfirmDialogById(activity, new ActionCallback() {
                        @Override
                        public void onAction() {
                            AppUtils.openRecharge(activity);
                        }
                    }, R.string.hint_balance_enough);
                }
            }

            @Override
            public void onHide() {

            }
        }, request, activity);
    }

    /**
     * Passes the drawable id under key_value and the text under key_text to
     * Activity_Certification.
     */
    public static void openCertification(FragmentActivity activity, int drawable, String string) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_value", drawable);
        bundle.putString("key_text", string);
        AppUtils.startActivityWithBundle(activity, Activity_Certification.class, bundle);
    }

    /**
     * Starts Activity_Certification_Loading with a null bundle, so it gets no extras.
     */
    public static void openCertificationLoading(FragmentActivity activity) {
        AppUtils.startActivityWithBundle(activity, Activity_Certification_Loading.class, null);
    }

    /**
     * Puts number into the first format specifier of hint_voice_charge, which must therefore
     * accept a string argument.
     */
    public static String formatVoiceCharge(FragmentActivity activity, String number) {
        return String.format(activity.getResources().getString(R.string.hint_voice_charge), number);
    }

    /**
     * Replaces the first character with "*", so "abc" becomes "*bc". An empty string makes
     * substring throw, and a null makes the call throw. Both exceptions are caught, so "" and null
     * come back unchanged.
     */
    public static String maskFirstChar(String word) {
        try {
            return "*" + word.substring(1);
        } catch (Exception e) {
        }
        return word;
    }

    /**
     * Picks the caption from itemType: 0 to 3 and -1 each have a string, and any other value keeps
     * the old caption. The remark is always set.
     */
    public static void setNoticeItem(TextView caption, TextView textView, int itemType, String remark) {
        switch (itemType) {
            case 0:
                caption.setText(R.string.item_notice_like);
                break;
            case 1:
                caption.setText(R.string.item_notice_comment);
                break;
            case 2:
                caption.setText(R.string.item_notice_gift_guard);
                break;
            case 3:
                caption.setText(R.string.item_notice_concern);
                break;
            case -1:
                caption.setText(R.string.item_notice);
                break;
        }
        textView.setText(remark);
    }

    /**
     * Reads the year from the device clock in the default time zone. Unlike getAge, it does not
     * raise years below 2020.
     */
    public static int getCurrentYear() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        int currentYear = Integer.parseInt(formatter.format(new Date()));
        return currentYear;
    }

    /**
     * Counts only calendar years and ignores month and day. For example, born in 2001 gives 23 in
     * 2024 even before the birthday. A device year below 2020 counts as 2020, and an age below
     * Constant.AGE_VALUE[0] returns -1.
     */
    public static int getAge(Date birthday) {
        int age = -1;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        int currentYear = Integer.parseInt(formatter.format(new Date()));
        if (currentYear < 2020) {
            currentYear = 2020;
        }
        int yearBirth = Integer.parseInt(formatter.format(birthday));
        age = currentYear - yearBirth;
        if (age < Constant.AGE_VALUE[0]) {
            age = -1;
        }
        return age;
    }

    /**
     * A null gift only shows the http_no_gift toast. Otherwise it sends the gift to toAccid. On
     * success it refreshes the coin balance from chargeCoins, builds a custom message with a
     * GiftsAttachment and the custom_gift text, and passes sessionId as the session type. The
     * message is sent through inputExtension when given, or else through sendCustomMessage.
     * messageCallback then gets the same message object.
     */
    public static void sendGift(final ConfirmDialog[] confirmDialog, final ActionCallback callback, final FragmentActivity activity, final BaseAction inputExtension, final SessionTypeEnum sessionId, final BeanGifts gift, final String toAccid, final MessageCallback messageCallback) {
        if (gift != null) {
            Logger.logError("GiftName -> " + gift.getName() + " ； GiftId -> " + gift.getId());
            final LoadState request = new LoadState(R.string.http_msg_present_gifts, 0, "dynamic/present/gift");
            RequestApi requestApi = null;
            RetryApi.request(requestApi.sendGift(toAccid, null, gift.getId()), new DialogCallback() {
                @Override
                public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                    NimNoteManager.getInstance().updateFromJson(jsonObject, "chargeCoins");

                    GiftsAttachment attachment = new GiftsAttachment(gift.getImg(), gift.getName());
                    IMMessage msg = MessageBuilder.createCustomMessage(toAccid, sessionId, activity.getResources().getString(R.string.custom_gift), attachment);
                    if (inputExtension != null) {
                        inputExtension.sendMessage(msg);
                    } else {
                        sendCustomMessage(msg);
                    }

                    if (messageCallback != null) {
                        messageCallback.onMessageReceived(msg);
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFailure(LoadState loadState, int code) {
                    // Only code 14005 opens a confirmation. When the caller supplies the
                    // one-element confirmDialog array, the dialog is stored in slot 0 so the
                    // caller can reach it, and confirming runs callback. Without the array,
                    // confirming opens the recharge screen.
                    if (code == 14005) {
                        DialogFactory dialogFactory = null;
                        if (confirmDialog != null) {
                            confirmDialog[0] = dialogFactory.showConfirmDialogById(activity, new ActionCallback() {
                                @Override
                                public void onAction() {
                                    if (callback != null) {
                                        callback.onAction();
                                    }
                                }
                            }, R.string.hint_balance_enough);
                        } else {
                            dialogFactory.showConfirmDialogById(activity, new ActionCallback() {
                                @Override
                                public void onAction() {
                                    AppUtils.openRecharge(activity);
                                }
                            }, R.string.hint_balance_enough);
                        }
                    }
                }

                @Override
                public void onHide() {

                }
            }, request, activity);
        } else {
            AppUtils.showToastRes(R.string.http_no_gift);
        }
    }

    /**
     * Sends msg with push turned off and ignores whether the send succeeds, fails or throws. The
     * false argument sends it as a new message, not a resend.
     */
    public static void sendCustomMessage(IMMessage msg) {
        // 发送消息。如果有需要，可以检查发送结果
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false; // 不推送
        msg.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Compares the first three strings that DateTimeUtils.splitDateParts returns for each
     * timestamp; both arrays need at least three entries.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        String[] value1 = DateTimeUtils.splitDateParts(timestamp1);
        String[] value2 = DateTimeUtils.splitDateParts(timestamp2);

        boolean sameDay = value1[0].equals(value2[0]) && value1[1].equals(value2[1]) && value1[2].equals(value2[2]);
        return sameDay;
    }

    /**
     * Fills a share bean with the platform code, the shared icon, title and description strings
     * from resources, and the given url, then opens the share dialog with it.
     */
    public static void shareToWeixin(FragmentActivity activity, String platform, String url){
        BeanShareWeiXin beanShareWeiXin = new BeanShareWeiXin();
        beanShareWeiXin.setCode(platform);
        beanShareWeiXin.setPic(activity.getResources().getString(R.string.shared_icon));
        beanShareWeiXin.setTitle(activity.getResources().getString(R.string.shared_title));
        beanShareWeiXin.setDescribe(activity.getResources().getString(R.string.shared_content));
        beanShareWeiXin.setUrl(url);

        DialogFactory.showShareDialog(activity, beanShareWeiXin);
    }

    /**
     * Maps 1 to 1 and 2 to 2; any other value, such as 0 or 5, gives 3.
     */
    public static int mapTypeCode(int nimType){
        int uiType = 3;
        if (nimType == 2) {
            uiType = 2;
        } else if (nimType == 1) {
            uiType = 1;
        }
        return uiType;
    }
}
