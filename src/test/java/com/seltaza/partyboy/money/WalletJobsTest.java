/*
 * Drives the wallet the way each user reaches it: main screen, Mine tab, wallet card. Income is
 * set up with presentGift. Men then convert income into coins in Activity_Wallet_Mine, and women
 * withdraw it through Activity_Withdraw_Deposit with an SMS code and amount limits. coinsOf gives
 * spendable coins first and income second, as the conversion shows: converting 50 of 99 leaves 50
 * coins and 49 income.
 */
package com.seltaza.partyboy.money;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Wallet_Mine;
import com.seltaza.partyboy.page.Activity_Withdraw_Deposit;
import com.seltaza.partyboy.page.Activity_Withdraw_Deposit_Next;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 42 (wallet, convert balance to coins) and 45 (withdraw with its limits). */
public class WalletJobsTest extends MoneyTestBase {

    /** The wallet as the user opens it: main screen, Mine tab, its wallet card once the tab has loaded the figures. */
    private Activity_Wallet_Mine openWallet(JSONObject me) {
        com.seltaza.partyboy.page.Activity_Main main = startMainScreen(me);
        main.findViewById(R.id.tab_mine).performClick();
        // The Mine tab shows -- until its figures load, so the wallet card is tapped only once the
        // currency view is shown and holds real numbers.
        waitOn(main, "wallet figures", () -> main.findViewById(R.id.wallet_top_up_currency) != null
                && main.findViewById(R.id.wallet_top_up_currency).isShown()
                && viewWithText(main.findViewById(R.id.wallet_top_up_currency), "--") == null);
        main.findViewById(R.id.wallet_mine).performClick();
        return launch(Activity_Wallet_Mine.class, waitForStarted(Activity_Wallet_Mine.class));
    }

    @Test
    public void maleConvertsIncomeToCoins() throws Exception {
        JSONObject me = signInAs("13900000011", "阿明", 1);
        JSONObject her = account("13900000012", "小美", 0);
        server.api().giveCoins(her.getString("userId"), 99);
        presentGift(her, me, "香水"); // 99 income coins for him

        Activity_Wallet_Mine wallet = openWallet(me);
        // The wallet shows his 99 income from her gift.
        assertEquals("99", ((TextView) wallet.findViewById(R.id.tv_wallet_balance)).getText().toString());
        // For a man, btn_withdraw opens the coins-transfer dialog, not the withdraw page.
        wallet.findViewById(R.id.btn_withdraw).performClick();
        waitFor("coins transfer dialog", () -> dialogView(wallet, R.id.edit_setting_price) != null);
        ((EditText) dialogView(wallet, R.id.edit_setting_price)).setText("50");
        dialogView(wallet, R.id.price_dialog_confirm).performClick();

        // Converting 50 moves it from income to coins: 99 - 50 = 49 income left, 50 coins.
        waitFor("converted", () -> server.api().coinsOf(me.getString("userId"))[0] == 50);
        assertEquals(49, server.api().coinsOf(me.getString("userId"))[1]);
    }

    @Test
    public void convertingMoreThanTheBalanceIsRefused() throws Exception {
        JSONObject me = signInAs("13900000013", "阿明", 1);
        JSONObject her = account("13900000014", "小美", 0);
        server.api().giveCoins(her.getString("userId"), 10);
        // A rose gives him 10 income, one less than the 11 asked for below.
        presentGift(her, me, "玫瑰");

        Activity_Wallet_Mine wallet = openWallet(me);
        wallet.findViewById(R.id.btn_withdraw).performClick();
        waitFor("coins transfer dialog", () -> dialogView(wallet, R.id.edit_setting_price) != null);
        ((EditText) dialogView(wallet, R.id.edit_setting_price)).setText("11");
        dialogView(wallet, R.id.price_dialog_confirm).performClick();
        // The server's answer arrives on a later loop pass, so the test waits for any toast.
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(wallet.getString(R.string.wallet_coins_enough), ShadowToast.getTextOfLatestToast());
        // Nothing moved: 0 coins and still 10 income.
        assertArrayEquals(new int[]{0, 10}, server.api().coinsOf(me.getString("userId")));
    }

    private Activity_Withdraw_Deposit openWithdraw(JSONObject her) {
        Activity_Wallet_Mine wallet = openWallet(her);
        // For a woman, the same button starts the withdraw page.
        wallet.findViewById(R.id.btn_withdraw).performClick();
        Activity_Withdraw_Deposit page = launch(Activity_Withdraw_Deposit.class, waitForStarted(Activity_Withdraw_Deposit.class));
        // The page is ready once its own withdraw button exists.
        waitOn(page, "purse balance", () -> page.findViewById(R.id.btn_wallet_withdraw) != null);
        return page;
    }

    @Test
    public void femaleWithdrawsIncome() throws Exception {
        JSONObject her = signInAs("13900000015", "小美", 0);
        JSONObject him = account("13900000016", "阿明", 1);
        server.api().giveCoins(him.getString("userId"), 520);
        presentGift(him, her, "钻戒"); // 520 income coins = 52 yuan

        Activity_Withdraw_Deposit page = openWithdraw(her);
        assertEquals("520", ((TextView) page.findViewById(R.id.tv_recharge)).getText().toString()); // withdrawable coins
        ((EditText) page.findViewById(R.id.edit_input_balance)).setText("20");
        page.findViewById(R.id.btn_wallet_withdraw).performClick();
        waitFor("account dialog", () -> dialogView(page, R.id.btn_send_code) != null);
        // The log size before the tap marks where to look, so only an SMS code sent by this tap
        // counts.
        int logged = server.log().size();
        dialogView(page, R.id.btn_send_code).performClick();
        waitFor("sms code", () -> server.log().subList(logged, server.log().size()).stream().anyMatch(l -> l.contains("sms code for 13900000015")));
        String code = server.smsCodeFromLog("13900000015");

        // a wrong code is refused and nothing is taken; the code sent goes through
        confirmWithdrawal(page, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt took nothing: her income is still 520.
        assertEquals(520, server.api().coinsOf(her.getString("userId"))[1]);
        // Waits out the click filter, so the second tap on the same button is not dropped.
        waitOutClickFilter();
        page.findViewById(R.id.btn_wallet_withdraw).performClick();
        confirmWithdrawal(page, code);

        waitForStarted(Activity_Withdraw_Deposit_Next.class);
        // 20 yuan at 10 coins a yuan is 200 coins: 520 - 200 = 320.
        assertEquals(320, server.api().coinsOf(her.getString("userId"))[1]);
    }

    /** Fills the withdraw dialog's account form with the given SMS code and confirms. */
    private static void confirmWithdrawal(Activity_Withdraw_Deposit page, String code) {
        // The form is filled only once the dialog's fields exist, because the button tap opens it
        // asynchronously.
        waitFor("account dialog", () -> dialogView(page, R.id.edit_alipay_name) != null);
        ((EditText) dialogView(page, R.id.edit_alipay_name)).setText("李小美");
        ((EditText) dialogView(page, R.id.edit_alipay_account)).setText("xiaomei@example.com");
        ((EditText) dialogView(page, R.id.edit_auth_code)).setText(code);
        dialogView(page, R.id.price_dialog_confirm).performClick();
    }

    @Test
    public void withdrawOutsideTheLimitsIsRefused() throws Exception {
        JSONObject her = signInAs("13900000017", "小美", 0);
        JSONObject him = account("13900000018", "阿明", 1);
        server.api().giveCoins(him.getString("userId"), 520);
        presentGift(him, her, "钻戒");

        Activity_Withdraw_Deposit page = openWithdraw(her);
        EditText amount = page.findViewById(R.id.edit_input_balance);
        amount.setText("5"); // below the 10 yuan minimum
        page.findViewById(R.id.btn_wallet_withdraw).performClick();
        // This refusal comes at once, with no dialog and no wait.
        assertEquals(page.getString(R.string.hint_withdraw_rule), ShadowToast.getTextOfLatestToast());
        waitOutClickFilter();
        amount.setText("60"); // above the 52 yuan balance
        page.findViewById(R.id.btn_wallet_withdraw).performClick();
        // 60 yuan would be 600 coins, more than her 520.
        assertEquals(page.getString(R.string.hint_withdraw), ShadowToast.getTextOfLatestToast());
        waitOutClickFilter();
        amount.setText("10000000000"); // more than a whole number holds
        page.findViewById(R.id.btn_wallet_withdraw).performClick();
        // A figure beyond the int range gets the same rule hint as one below the minimum.
        assertEquals(page.getString(R.string.hint_withdraw_rule), ShadowToast.getTextOfLatestToast());

        // None of the three amounts opened the account dialog, and her income stays 520.
        assertTrue(dialogView(page, R.id.edit_alipay_name) == null);
        assertEquals(520, server.api().coinsOf(her.getString("userId"))[1]);
    }
}
