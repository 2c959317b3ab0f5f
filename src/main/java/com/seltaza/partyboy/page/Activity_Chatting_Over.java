/*
 * Shows the summary after a chat ends: the other user's avatar, name and sex, the chat time and
 * the coin change, with buttons to report, follow and return home. start packs the chat info,
 * time, chat type and record id into the intent, and initData reads them back, binds the views and
 * then requests the record's coin amount. The coin row shows -- until that request succeeds. The
 * chat type decides both the report category and the record request.
 */
package com.seltaza.partyboy.page;

import app.util.image.ImageLoader;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.PlainApi;
import app.network.ResultCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;

import org.raphets.roundimageview.RoundImageView;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;

public class Activity_Chatting_Over extends BaseActivity {

    @Override
    public int getThemeMode() {
        return 20;
    }

    @Override
    public int getExtraFlags() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_chatting_over;
    }

    @BindView(R.id.iv_report)
    ImageView iv_report;
    @BindView(R.id.iv_user_cover)
    ImageView iv_user_cover;
    @BindView(R.id.iv_user_photo)
    RoundImageView iv_user_photo;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.chatting_over_time)
    View chatting_over_time;
    @BindView(R.id.chatting_over_recharge)
    View chatting_over_recharge;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.ll_over_evaluate)
    LinearLayout ll_over_evaluate;
    @BindView(R.id.btn_attention_over)
    Button btn_attention_over;
    @BindView(R.id.btn_back_home)
    Button btn_back_home;

    /**
     * These four are filled from the intent in readIntentExtras before bindChattingInfo and the
     * record request read them.
     */
    NimChattingInfo chattingInfo;
    private String chattingTime;
    private int chattingType;
    private String chatRecordId;


    private void bindChattingInfo() {

        ClickFilter_Tool.setClickFilter_Listener(iv_report, v -> openReport());

        // The same avatar URL fills both the cover and the round photo, each with its own
        // placeholder and error image.
        new ImageLoader.Builder(this)
                .into(iv_user_cover)
                .setUrl(chattingInfo.getAvatar())
                .setPlaceholder(R.mipmap.avchat_call_bg)
                .setError(R.mipmap.avchat_call_bg)
                .build();

        new ImageLoader.Builder(this)
                .into(iv_user_photo)
                .setUrl(chattingInfo.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();

        // Sex 1 shows the boy badge; every other value, 0 included, shows the girl badge.
        if (chattingInfo.getSex() == 1) {
            iv_sex.setBackgroundResource(R.drawable.shape_circle_boy);
            iv_sex.setImageResource(R.mipmap.boy);
        } else {
            iv_sex.setBackgroundResource(R.drawable.shape_circle_girl);
            iv_sex.setImageResource(R.mipmap.girl);
        }

        tv_nickname.setText(chattingInfo.getName());
        setInfoRow(chatting_over_time, R.string.chatting_over_time, chattingTime);
        // -- stands in until loadChatRecordInfo replaces it with the coin value.
        setInfoRow(chatting_over_recharge, R.string.chatting_over_recharge, "--");

        // The evaluation section and the rating bar are always hidden on this page.
        ll_over_evaluate.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);

        int status = chattingInfo.getAttentionStatus();
        // Attention status 1 hides the follow button; for any other status the button is shown and
        // hides itself when setupAttentionClick calls back.
        if (status != 1) {
            btn_attention_over.setVisibility(View.VISIBLE);
            AppUtils.setupAttentionClick(this, btn_attention_over, chattingInfo, () -> btn_attention_over.setVisibility(View.GONE));
        } else {
            btn_attention_over.setVisibility(View.GONE);
        }

        ClickFilter_Tool.setClickFilter_Listener(btn_back_home, v -> AppUtils.openMain(this));
    }


    private void readIntentExtras() {
        chattingInfo = getIntent().getParcelableExtra("KEY_OVER_PARCELABLE");
        chattingTime = getIntent().getStringExtra("KEY_OVER_CHATTING_TIME");

        // Defaults to 0 when the extra is absent, which openReport treats as a non-1 type.
        chattingType = getIntent().getIntExtra("KEY_OVER_CHATTING_TYPE", 0);
        chatRecordId = getIntent().getStringExtra("KEY_OVER_CHAT_RECORD_ID");
    }

    private void openReport() {
        // Chat type 1 reports under category 3, and any other type under category 4.
        if (chattingType == 1) {
            Activity_Report.open(this, 3, chattingInfo.getUserId());
        } else {
            Activity_Report.open(this, 4, chattingInfo.getUserId());
        }
    }

    private void loadChatRecordInfo() {
        LoadState load = new LoadState<>(R.string.hint_chatting_info, 0, "chat/get/ChatRecordInfo");
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                JSONObject data = jsonObject.getJSONObject("data");
                // The sign depends on sex: for a non-1 sex a non-zero value gets a leading minus,
                // so 20 becomes -20, while sex 1 shows 20; zero shows 0 either way.
                int coins = data.getIntValue("coins");
                if (coins != 0) {
                    if (chattingInfo.getSex() != 1) {
                        //女性
                        setInfoRow(chatting_over_recharge, R.string.chatting_over_recharge, "-" + coins);
                    } else {
                        //男性
                        setInfoRow(chatting_over_recharge, R.string.chatting_over_recharge, coins + "");
                    }
                } else {
                    setInfoRow(chatting_over_recharge, R.string.chatting_over_recharge, coins + "");
                }
            }

            // On failure the row keeps the -- set in bindChattingInfo.
            @Override
            public void onFailure(LoadState loadState, int i) {
            }
        };

        Call<String> request = RequestApi.getChatRecordInfo(chattingType, chatRecordId);
        PlainApi.request(this, request, cb, load);
    }

    /**
     * Fills one included row layout, putting the title resource into tv_title and the value into
     * tv_name.
     */
    private void setInfoRow(View member, @StringRes int id, String value) {
        TextView tv1 = member.findViewById(R.id.tv_title);
        tv1.setText(id);
        TextView tv2 = member.findViewById(R.id.tv_name);
        tv2.setText(value);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        // Order matters: the extras must be read before the views are bound and before the request
        // uses chattingType and chatRecordId.
        readIntentExtras();

        bindChattingInfo();

        loadChatRecordInfo();
    }


    /**
     * The extra keys set here must match those read in readIntentExtras.
     */
    public static void start(Context context, NimChattingInfo info, String chattingTime, int chattingType, String chatRecordId) {
        Intent intent = new Intent();
        intent.setClass(context, Activity_Chatting_Over.class);
        intent.putExtra("KEY_OVER_PARCELABLE", info);
        intent.putExtra("KEY_OVER_CHATTING_TIME", chattingTime);
        intent.putExtra("KEY_OVER_CHATTING_TYPE", chattingType);
        intent.putExtra("KEY_OVER_CHAT_RECORD_ID", chatRecordId);
        context.startActivity(intent);
    }
}
