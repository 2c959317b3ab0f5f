/*
 * Decides how sending a small note to another user is paid for, and caches the user's note count
 * and coin balance as JSON in UserPreferences. executeNotePaper reads the cached NimPagerNote and
 * then runs the next action, spends a note through consumeNoteCount, spends coins through
 * sendNoteByCoins, or points the user to the charge page. When nothing is cached, it fetches the
 * user's home page, passes it to NimTools.saveNotePager and re-enters through the supplied
 * IExecuteNotePaper callback. Replies from the spend requests update the cache through
 * savePagerNote(type, value).
 */
package com.seltaza.nim.app.manager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.entity.BeanHomePage;
import com.seltaza.nim.app.entity.NimPagerNote;
import com.seltaza.nim.app.listener.IExecuteNotePaper;
import com.seltaza.nim.app.preference.UserPreferences;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_Floating;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Floating;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import com.seltaza.utils.LocationParamsUtils;
import com.seltaza.utils.PageTools;

public class NimPagerManager {

    /**
     * Selector values for savePagerNote(type, value): 0 updates the note count and 1 updates the
     * charged coin balance.
     */
    public static final int TYPE_NOTE_COUNT = 0;
    public static final int TYPE_CHARGE_COINS = 1;

    /**
     * Starts true, so the first coin-paid note asks for confirmation; once the user confirms, it
     * stays false for the life of this instance and later coin sends skip the dialog.
     */
    public boolean isConsumeCoins;

    private static NimPagerManager instance;

    /**
     * Lazily creates the shared instance with a double-checked lock; the constructor is still
     * public, so other instances with their own isConsumeCoins flag can exist.
     */
    public static NimPagerManager getInstance() {
        if (null == instance) {
            synchronized (NimPagerManager.class) {
                if (null == instance) {
                    instance = new NimPagerManager();
                }
            }
        }
        return instance;
    }

    public NimPagerManager() {
        setConsumeCoins(true);
    }

    /**
     * Replaces the whole cached note with a snapshot of sex, charged coins, note count and note
     * price taken from the home page.
     */
    public void savePagerNote(BeanHomePage homePage) {
        NimPagerNote pagerNote = new NimPagerNote();
        pagerNote.setSex(homePage.getSex());
        pagerNote.setChargeCoins(homePage.getChargeCoins());
        pagerNote.setNoteCount(homePage.getNoteCount());
        pagerNote.setSmallNotePrice(homePage.getSmallNotePrice());
        UserPreferences.saveNoteCoins(LocationParamsUtils.toFormattedJson(pagerNote));
    }

    /**
     * Reads, changes and rewrites the cached note; with nothing cached, the new note holds only
     * the given field. A type other than the two constants changes no field but still rewrites the
     * cache.
     */
    public void savePagerNote(int type, int value) {
        NimPagerNote pagerNote = getPagerNote();
        if (pagerNote == null) {
            pagerNote = new NimPagerNote();
        }
        switch (type) {
            case TYPE_NOTE_COUNT:
                pagerNote.setNoteCount(value);
                break;
            case TYPE_CHARGE_COINS:
                pagerNote.setChargeCoins(value);
                break;
        }
        UserPreferences.saveNoteCoins(LocationParamsUtils.toFormattedJson(pagerNote));
    }

    /**
     * Returns null when no note has been cached, which executeNotePaper treats as the cue to fetch
     * the home page.
     */
    public NimPagerNote getPagerNote() {
        String noteCoins = UserPreferences.getNoteCoins();
        if (noteCoins != null) {
            return JSON.parseObject(noteCoins, NimPagerNote.class);
        } else
            return null;
    }

    /**
     * 开始执行发送纸条操作
     *
     * @param sex         性别
     * @param otherUserId 对方用户id
     * @param nextAction  发送成功，下一步需要执行的操作
     */
    public void executeNotePaper(FragmentActivity activity, int sex, String otherUserId,
                                 IDealWith_Action nextAction,
                                 IDealWith_Action failAction,
                                 IExecuteNotePaper iExecuteNotePaper) {

        // Only sex value 1 goes through the payment checks; any other value runs nextAction at
        // once.
        if (sex != 1) {
            // 非异性：
            if (nextAction != null)
                nextAction.page_go();
        } else {
            // 若是异性：
            NimPagerNote pagerNote = getPagerNote();
            if (pagerNote != null) {
                // Example: count 0, coins 10, price 5 takes this coin branch; count 0, coins 3,
                // price 5 falls through to the charge prompt; count 2 spends a note whatever the
                // coin balance.
                if (pagerNote.getNoteCount() <= 0
                        && pagerNote.getChargeCoins() >= pagerNote.getSmallNotePrice()) {
                    // 1.若不存在小纸条数量，并且满足扣除用户所充值的前的基本要求：
                    //   >> 直接消耗用户充值的金额发送小纸条（需要提示用户进行确认扣除操作）

                    if (isConsumeCoins) {
                        // failAction runs before the dialog is shown; if the user confirms,
                        // nextAction runs only after the coin request succeeds.
                        if (failAction != null)
                            failAction.page_go();

                        String consumeCoinsMessage = String.format(activity.getResources()
                                .getString(R.string.consume_coins), pagerNote.getSmallNotePrice());
                        CreateDialogTools.createExitDialog(activity,
                                () -> {
                                    setConsumeCoins(false);
                                    // 发送
                                    sendNoteByCoins(activity, nextAction, otherUserId);
                                }, consumeCoinsMessage);
                    } else {
                        // 直接再次发送，不需要询问
                        sendNoteByCoins(activity, nextAction, otherUserId);
                    }
                } else {
                    if (pagerNote.getNoteCount() > 0) {
                        // 2. 若是存在小纸条数量，消耗一条小纸条
                        consumeNoteCount(activity, nextAction);
                    } else {
                        // 3. 不满足 1，2 条件：直接弹出提示，推荐充值小纸条
                        if (failAction != null)
                            failAction.page_go();
                        CreateDialogTools.createExitDialog(activity,
                                () -> PageTools.gotoChargePage(activity),
                                R.string.small_note_enough);
                    }
                }
            } else {
                // 若pager为null，则去接口请求获取我的主页信息
                HttpMsg httpMsg = new HttpMsg<>(R.string.http_msg_home_mine,
                        0, "user/myHomePage");

                // On success the reply goes to NimTools.saveNotePager, and the same arguments are
                // passed back through the callback so the checks run again; on error neither
                // action runs.
                RetrofitTask_ProgressDialog.getServerData(
                        API_Tools.requestMyHomePage(),
                        new IParse_ProgressDialog() {
                            @Override
                            public void loading_Dialog(int what) {
                            }

                            @Override
                            public void resultDataByJson(HttpMsg msg, JSONObject data) {
                                NimTools.saveNotePager(data);
                                iExecuteNotePaper.executeNotePager(activity, sex, otherUserId, nextAction, failAction, iExecuteNotePaper);
                            }

                            @Override
                            public void errorMessage(HttpMsg msg, int err_code) {
                            }

                            @Override
                            public void dismissDialog() {
                            }

                        }, httpMsg, true, activity);
            }
        }
    }

    private void sendNoteByCoins(FragmentActivity activity, IDealWith_Action nextAction, String otherUserId) {
        HttpMsg httpMsg = new HttpMsg<>(0, 0, "pay/sendNoteByCoins");
        RetrofitTask_Floating.getServerData(
                API_Tools.requestNoteByCoins(otherUserId),
                new IParse_Floating() {

                    @Override
                    public void loading_PageFloat(HttpMsg msg) {
                    }

                    @Override
                    public void close_PageFloat(HttpMsg msg) {
                    }

                    @Override
                    public void resultDataByJson(HttpMsg msg, JSONObject data) {
                        // The reply's data.rechargeBlance becomes the cached coin balance before
                        // nextAction runs; errors are dropped, so on failure nextAction is
                        // skipped.
                        saveChargeCoins(data, "rechargeBlance");

                        // 若执行成功再执行后续操作
                        if (nextAction != null)
                            nextAction.page_go();
                    }

                    @Override
                    public void errorMessage(HttpMsg msg, int err_code) {
                    }
                }, httpMsg, activity);
    }

    public void saveChargeCoins(JSONObject data, String balance) {
        // Reads an int under the given key from the reply's nested data object and stores it as
        // the charged coin balance.
        int rechargeBalance = data.getJSONObject("data").getIntValue(balance);
        savePagerNote(TYPE_CHARGE_COINS, rechargeBalance);
    }

    private void saveSmallNoteCount(JSONObject data, String leftCont) {
        int smallNoteCount = data.getJSONObject("data").getIntValue(leftCont);
        savePagerNote(TYPE_NOTE_COUNT, smallNoteCount);
    }

    private void consumeNoteCount(FragmentActivity activity, IDealWith_Action nextAction) {
        HttpMsg httpMsg = new HttpMsg<>(0, 0, "pay/consume/noteCount");
        RetrofitTask_Floating.getServerData(
                API_Tools.requestConsumeNoteCount(),
                new IParse_Floating() {
                    @Override
                    public void resultDataByJson(HttpMsg msg, JSONObject data) {
                        // The reply's data.leftCont value replaces the cached note count before
                        // nextAction runs; on error nothing runs.
                        saveSmallNoteCount(data, "leftCont");

                        // 若执行成功再执行后续操作
                        if (nextAction != null)
                            nextAction.page_go();
                    }

                    @Override
                    public void loading_PageFloat(HttpMsg msg) {
                    }

                    @Override
                    public void close_PageFloat(HttpMsg msg) {
                    }

                    @Override
                    public void errorMessage(HttpMsg msg, int err_code) {
                    }
                }, httpMsg, activity);
    }

    private void setConsumeCoins(boolean consumeCoins) {
        isConsumeCoins = consumeCoins;
    }
}
