/*
 * Input-panel action that starts an audio or video call from a chat after a chain of checks.
 * onClick stops when there is no network, and stops with a notice when both sides report the same
 * sex value. It then prices the call from either the peer's fee fields or the cached note's, and
 * either opens the recharge dialog or calls sendAVChatInvite. That method fills an EntityAVChat
 * for a confirmation dialog whose confirm callback runs startAVChat, which routes audio to
 * CallLauncher and video to InviteHandler. The avChatType fixed in the constructor decides audio
 * versus video at every step.
 */
package app.nim.chat.action;

import app.chat.call.CallLauncher;
import app.dialog.DialogFactory;
import app.signalling.InviteHandler;

import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import app.net.NetworkUtils;

import com.seltaza.entity.EntityAVChat;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.entity.NimPagerNote;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatAction extends BaseAction {
    private AVChatType avChatType;

    public AVChatAction(AVChatType avChatType) {
        // Icon and label are both chosen from the type; any type other than AUDIO gets the video
        // pair.
        super(avChatType == AVChatType.AUDIO ? R.mipmap.message_plus_audio_chat_selector : R.mipmap.message_plus_video_chat_selector,
                avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
        setClickP2PMessage(true);
    }

    /**
     * Confirm dialog whose positive action opens the recharge screen; used when the cached note is
     * missing or the balance is below the call cost.
     */
    private void showRechargeDialog() {
        DialogFactory.showConfirmDialogById(getActivity(), () ->
                        AppUtils.openRecharge(getActivity()),
                R.string.hint_balance_enough);
    }

    @Override
    public void onClick(NimChattingInfo nimChattingInfo) {
        if (!NetworkUtils.isAnyNetworkConnected(getActivity())) {
            AppUtils.showToastRes(R.string.http_wifi_nothing);
            return;
        }

        // 只能异性取得联系
        int sex1 = NimChatHelper.getMySex();
        int sex2 = nimChattingInfo.getSex();
        if (sex1 == sex2) {
            if (sex1 == 0) {
                DialogFactory.showInfoNotice(getActivity(), R.string.chat_find_male);
            } else {
                DialogFactory.showInfoNotice(getActivity(), R.string.chat_find_female);
            }
            return;
        }

        // Without a cached note the call is never priced and the user goes straight to recharge.
        NimPagerNote note = NimNoteManager.getInstance().getCachedNote();
        if (note != null) {
            // When the peer reports sex 0, the cost is the peer's own video or voice fee, checked
            // against the note's charge coins; e.g. a peer video fee of 30 against a note charge
            // of 20 gives 20 < 30, so the recharge dialog opens instead of the invite.
            if (nimChattingInfo.getSex() == 0) {
                int costCoins = nimChattingInfo.getVideoFeeCoins();
                if (AVChatType.AUDIO == avChatType) {
                    costCoins = nimChattingInfo.getVoiceFeeCoins();
                }
                if (note.getChargeCoins() < costCoins) {
                    showRechargeDialog();
                } else {
                    sendAVChatInvite(nimChattingInfo, costCoins);
                }
            } else {
                // Otherwise the cost comes from the cached note's fee fields rather than the
                // peer's.
                int costCoins = note.getVideoFeeCoins();
                if (AVChatType.AUDIO == avChatType) {
                    costCoins = note.getVoiceFeeCoins();
                }
                if (nimChattingInfo.getChargeCoins() < costCoins) {
                    sendAVChatInvite(nimChattingInfo, costCoins);
                } else {
                    sendAVChatInvite(nimChattingInfo, costCoins);
                }
            }
        } else {
            showRechargeDialog();
        }
    }

    /**
     * Builds the dialog model from the peer's avatar, name, sex and the computed cost; the call
     * itself starts only after the user confirms in the dialog.
     */
    private void sendAVChatInvite(NimChattingInfo nimChattingInfo, int costCoins) {
        EntityAVChat avChat = new EntityAVChat();
        avChat.setAvatar(nimChattingInfo.getAvatar());
        avChat.setName(nimChattingInfo.getName());
        avChat.setSex(nimChattingInfo.getSex());
        avChat.setFeeCoin(costCoins);
        if (AVChatType.AUDIO == avChatType) {
            avChat.setAudio(true);
            avChat.setBtnText(getActivity().getResources().getString(R.string.btn_av_voice));
            avChat.setHintFee(getActivity().getResources().getString(R.string.hint_audio_chatting));
        } else {
            avChat.setAudio(false);
            avChat.setBtnText(getActivity().getResources().getString(R.string.btn_av_video));
            avChat.setHintFee(getActivity().getResources().getString(R.string.hint_video_chatting));
        }
        DialogFactory.showAvChatDialog(getActivity(), avChat,
                () -> startAVChat(avChatType, nimChattingInfo));
    }

    /**
     * Audio goes through CallLauncher with the type's numeric value; video goes through
     * InviteHandler.
     */
    private void startAVChat(AVChatType avChatType, NimChattingInfo nimChattingInfo) {
        if (AVChatType.AUDIO == avChatType) {
            CallLauncher.launch(getActivity(), getAccount(), nimChattingInfo, avChatType.getValue(), 1);
        } else {
            InviteHandler.openVideoChat(getActivity(), getAccount(), nimChattingInfo);
        }
    }
}
