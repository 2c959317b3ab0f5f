/*
 * Decides whether a private note may be sent, using a NimPagerNote cached as JSON in AppPrefs and
 * filled from the home page. Only sex 1 is gated: VIP passes; with no free notes and too few coins
 * a recharge dialog shows; with no free notes but enough coins the user confirms a charge once per
 * instance, then sendNoteByCoins charges on the server; with free notes left, the count is fetched
 * again before sending. Without a cache the home page is requested, saved, and callback.onPick is
 * invoked so the caller can retry. Each server success rewrites one field of the cached note
 * through updateNoteField.
 */
package com.seltaza.nim.app.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.callback.ActionCallback;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import app.network.RetryApi;
import app.core.im.session.ActiveCallTracker;
import app.nim.callback.PickCallback;
import app.nim.prefs.AppPrefs;
import app.dialog.DialogFactory;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanHomePage;
import com.seltaza.nim.app.entity.NimPagerNote;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.LocationParamsUtils;

public class NimNoteManager {

    /**
     * These type values pick the field that updateNoteField writes.
     */
    public static final int TYPE_NOTE_COUNT = 0;   //剩余私信次数
    public static final int TYPE_CHARGE_COINS = 1;  //充值余额
    public static final int TYPE_VOICE_FEE_COINS = 2;  //语音余额
    public static final int TYPE_VIDEO_FEE_COINS = 3;  //视频余额


    /**
     * Created lazily by getInstance with double-checked locking; the constructor is public, so
     * other instances with their own flag can exist.
     */
    private static NimNoteManager instance;


    /**
     * True until the user accepts a charge dialog, after which charges go through without asking
     * for the life of this instance; it is not persisted.
     */
    public boolean confirmBeforeCharge;


    public NimNoteManager() {
        setConfirmBeforeCharge(true);
    }


    public static NimNoteManager getInstance() {

        if (null == instance) {
            synchronized (NimNoteManager.class) {
                if (null == instance) {
                    instance = new NimNoteManager();
                }
            }
        }
        return instance;
    }


    /**
     * Rebuilds the whole cached note from the bean, replacing any earlier JSON; a positive note
     * count also resets the stored small note price to 0.
     */
    public void saveFromHomePage(BeanHomePage bean) {
        NimPagerNote note = new NimPagerNote();
        note.setVipStatus(bean.getVipStatus());
        note.setSex(bean.getSex());
        note.setChargeCoins(bean.getChargeCoins());
        note.setNoteCount(bean.getNoteCount());
        note.setSmallNotePrice(bean.getSmallNotePrice());
        note.setVideoFeeCoins(bean.getVideoFeeCoins());
        note.setVoiceFeeCoins(bean.getVoiceFeeCoins());
        AppPrefs.setNotePrice(LocationParamsUtils.toFormattedJson(note));
        if (bean.getNoteCount() > 0) {
            AppPrefs.setSmallNotePrice(0);

        }
        // The union id is saved on ActiveCallTracker along with the note.
        ActiveCallTracker.setUnionId(bean.getUnionId());
    }


    private void setNoteCountFromJson(JSONObject json, String field) {
        // fastjson's getIntValue yields 0 when the field is absent, so a missing count is cached
        // as no free notes.
        int data = json.getJSONObject("data").getIntValue(field);
        updateNoteField(TYPE_NOTE_COUNT, data);
    }

    /**
     * Read-modify-write of the cache: loads the note or starts a new one, sets one field and
     * stores it again; an unknown type still rewrites the note unchanged.
     */
    public void updateNoteField(int type, int data) {
        NimPagerNote note = getCachedNote();
        if (null == note) {
            note = new NimPagerNote();
        }
        switch (type) {
            case TYPE_VIDEO_FEE_COINS:
                note.setVideoFeeCoins(data);
                break;
            case TYPE_VOICE_FEE_COINS:
                note.setVoiceFeeCoins(data);
                break;
            case TYPE_NOTE_COUNT:
                note.setNoteCount(data);
                break;
            case TYPE_CHARGE_COINS:
                note.setChargeCoins(data);
                break;
        }
        AppPrefs.setNotePrice(LocationParamsUtils.toFormattedJson(note));
    }


    public NimPagerNote getCachedNote() {
        String noteJson = AppPrefs.getNotePrice();
        // Returns null when nothing is stored yet, which sendNoteIfAllowed treats as needing the
        // home page.
        if (null != noteJson) {
            return JSON.parseObject(noteJson, NimPagerNote.class);
        }
        return null;
    }


    public void sendNoteIfAllowed(FragmentActivity activity, int sex, String otherId, ActionCallback onSend, ActionCallback onCancel, PickCallback callback) {
        if (sex == 1) {
            NimPagerNote note = getCachedNote();
            if (null != note) {
                if (note.getVipStatus() == 1) {
                    if (null != onSend) {
                        onSend.onAction();
                    }
                    return;
                }
                // Example: noteCount 0, chargeCoins 5, smallNotePrice 10 cancels and offers
                // recharge; with chargeCoins 10 the next branch applies instead.
                if ((note.getNoteCount() <= 0) && (note.getChargeCoins() < note.getSmallNotePrice())) {
                    if (null != onCancel) {
                        onCancel.onAction();
                    }


                    DialogFactory.showConfirmDialogById(activity, () -> {
                        AppUtils.openRecharge(activity);
                    }, R.string.small_note_enough);
                } else if (note.getNoteCount() <= 0) {
                    //无赠送私信
                    if (confirmBeforeCharge) {

                        //需要提示是否收费
                        if (null != onCancel) {
                            // onCancel runs before the dialog, so if the user confirms, onSend
                            // runs later after onCancel already did.
                            onCancel.onAction();
                        }
                        String tips = activity.getResources().getString(R.string.consume_coins);
                        String msg = String.format(tips, note.getSmallNotePrice());
                        DialogFactory.showConfirmDialog(activity, () -> {
                            //直接收费
                            setConfirmBeforeCharge(false);
                            sendNoteByCoins(activity, onSend, otherId, note.getSmallNotePrice());

                        }, msg);
                    } else {
                        //本次登陆直接收费
                        sendNoteByCoins(activity,onSend,otherId,note.getSmallNotePrice());
                    }

                } else {
                    //更新赠送私信数量
                    fetchNoteCount(activity, onSend);
                }

            } else {

                // After the home page is saved, onPick receives the original arguments, so calling
                // back into this method finds the cache filled; on failure nothing further
                // happens.
                LoadState state = new LoadState<>(R.string.http_msg_home_mine, 0, "user/myHomePage");
                RetryApi.requestWithDelay(RequestApi.getHomePage(), new DialogCallback() {
                    @Override
                    public void onSuccess(LoadState state, JSONObject resp) {
                        NimChatHelper.updateHomePage(resp);
                        callback.onPick(activity, sex, otherId, onSend, onCancel, callback);
                    }

                    @Override
                    public void onFailure(LoadState state, int code) {

                    }

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                }, state, true, activity);


            }
        } else {
            if (null != onSend) {
                onSend.onAction();
            }
            //直接放行
        }

    }

    /**
     * On success the charge balance is taken from data.rechargeBlance, the price is stored as the
     * small note price, and onSend runs; on failure onSend is never called.
     */
    private void sendNoteByCoins(FragmentActivity activity, ActionCallback onSend, String otherId, int smallNotePrice) {
        LoadState state = new LoadState<>(0, 0, "pay/sendNoteByCoins");
        LoadingApi.request(RequestApi.sendNoteByCoins(otherId), new LoadingCallback() {
            @Override
            public void onStart2(LoadState state) {

            }

            @Override
            public void onFinish(LoadState state) {

            }

            @Override
            public void onSuccess(LoadState state, JSONObject resp) {
                updateFromJson(resp, "rechargeBlance");
                AppPrefs.setSmallNotePrice(smallNotePrice);
                if (null != onSend) {
                    onSend.onAction();
                }
            }

            @Override
            public void onFailure(LoadState state, int code) {

            }
        }, state, activity);
    }

    /**
     * Same as setNoteCountFromJson but writes the charge coins field.
     */
    public void updateFromJson(JSONObject json, String field) {
        int data = json.getJSONObject("data").getIntValue(field);
        updateNoteField(TYPE_CHARGE_COINS, data);
    }


    private void fetchNoteCount(FragmentActivity activity, ActionCallback onSend) {
        LoadState state = new LoadState<>(0, 0, "pay/consume/noteCount");
        LoadingApi.request(RequestApi.getNoteCount(), new LoadingCallback() {
            @Override
            public void onStart2(LoadState state) {

            }

            @Override
            public void onFinish(LoadState state) {

            }

            @Override
            public void onSuccess(LoadState state, JSONObject resp) {
                // The server's remaining note count is read from data.leftCont.
                setNoteCountFromJson(resp, "leftCont");
                if (null != onSend) {
                    onSend.onAction();
                }
            }

            @Override
            public void onFailure(LoadState state, int code) {

            }
        }, state, activity);
    }

    private void setConfirmBeforeCharge(boolean confirmBeforeCharge) {
        this.confirmBeforeCharge = confirmBeforeCharge;
    }
}
