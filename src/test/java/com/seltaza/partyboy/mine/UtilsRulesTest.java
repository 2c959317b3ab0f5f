package com.seltaza.partyboy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import app.callback.ShareCallback;
import com.alibaba.fastjson.JSON;
import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import com.seltaza.entity.BeanConfig;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Certification_Loading;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.PrefsUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;

/** Rules of the utility code the jobs rest on: update check, invite code, dates, SMS countdown. */
public class UtilsRulesTest extends MineTestBase {

    /** What the update check handed on: null until called, then whether a dialog was closed. */
    private final Boolean[] goneOn = new Boolean[1];
    private final ShareCallback next = (dismissed, share) -> goneOn[0] = dismissed;

    private static BeanConfig config(String version, int update) {
        return JSON.parseObject("{\"androidVersion\":\"" + version + "\",\"androidIsUpdate\":" + update
                + ",\"androidUpdateText\":\"修复问题<br>更快\",\"androidDownloadUrl\":\"" + server.baseUrl() + "apk\"}", BeanConfig.class);
    }

    private static String text(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    @Test
    public void noUpdateGoesStraightOn() {
        Activity_Certification_Loading host = launch(Activity_Certification_Loading.class);
        AppUtils.checkAppUpdate(host, config("3.0.2", 0), next);
        assertEquals(Boolean.FALSE, goneOn[0]);
        assertNull(dialogView(R.id.tv_dialog_confirm));
    }

    @Test
    public void optionalUpdateCanBeIgnoredForThatVersion() {
        Activity_Certification_Loading host = launch(Activity_Certification_Loading.class);
        AppUtils.checkAppUpdate(host, config("3.1.0", 1), next);
        waitFor("upgrade dialog", () -> dialogView(R.id.tv_dialog_ignore) != null);
        assertEquals(host.getString(R.string.btn_dialog_upgrade_title, "3.1.0"), text(R.id.upgrade_title));
        assertEquals("修复问题\n更快", text(R.id.tv_dialog_message));
        assertEquals(host.getString(R.string.btn_dialog_refused), text(R.id.tv_dialog_cancel));

        dialogView(R.id.tv_dialog_ignore).performClick();
        assertEquals(Boolean.TRUE, goneOn[0]);
        assertEquals("3.1.0", PrefsUtils.getStringPref("server_update_version", null));

        // the same version is not offered again; a newer one is
        goneOn[0] = null;
        waitFor("dialog closed", () -> dialogView(R.id.tv_dialog_ignore) == null);
        AppUtils.checkAppUpdate(host, config("3.1.0", 1), next);
        assertEquals(Boolean.FALSE, goneOn[0]);
        AppUtils.checkAppUpdate(host, config("3.2.0", 1), next);
        waitFor("dialog for newer version", () -> dialogView(R.id.tv_dialog_ignore) != null);
    }

    @Test
    public void forcedUpdateRefusedLeavesTheApp() {
        Activity_Certification_Loading host = launch(Activity_Certification_Loading.class);
        AppUtils.checkAppUpdate(host, config("4.0.0", 2), next);
        waitFor("upgrade dialog", () -> dialogView(R.id.tv_dialog_cancel) != null);
        assertNull(dialogView(R.id.tv_dialog_ignore));
        assertEquals(host.getString(R.string.btn_dialog_exit), text(R.id.tv_dialog_cancel));

        dialogView(R.id.tv_dialog_cancel).performClick();
        waitFor("app closed", host::isFinishing);
        assertNull(goneOn[0]);
    }

    @Test
    public void invitationCodeComesFromInstallParams() {
        assertEquals("12345678", AppUtils2.getInvitationCode());
        PrefsUtils.putStringPref("KEY_NEED_INSTALL", "{\"invitateCode\":\"100234\"}");
        assertEquals("100234", AppUtils2.getInvitationCode());
    }

    @Test
    public void datesShowInTheAppsFormats() {
        Calendar c = Calendar.getInstance();
        c.set(2021, Calendar.AUGUST, 6, 9, 5, 7);
        long t = c.getTimeInMillis();
        assertEquals("2021-08-06", DateTimeUtils.formatDate(t, DateTimeUtils.FORMAT_DATE));
        assertEquals("2021年08月06日 09:05:07", DateTimeUtils.formatDate(t, DateTimeUtils.FORMAT_FULL));
        assertEquals("08-06 09:05", DateTimeUtils.formatDate(t, DateTimeUtils.FORMAT_MONTH_DAY_TIME));
        assertEquals("01:02:05", DateTimeUtils.formatDuration(3725000));
    }

    @Test
    public void smsCountdownCountsDownThenReleasesTheButton() {
        List<Integer> shown = new ArrayList<>();
        int[] skipped = new int[1];
        TimeCountdown countdown = new TimeCountdown(new ITimeUpdate() {
            @Override
            public void updateTime(int time) {
                shown.add(time);
            }

            @Override
            public void skip() {
                skipped[0]++;
            }
        }, 2, true);
        waitFor("time up", () -> skipped[0] > 0);
        countdown.StopFlip();
        assertEquals(Integer.valueOf(2), shown.get(0));
        assertTrue(shown.contains(1));
        assertTrue(shown.stream().allMatch(s -> s > 0));
    }
}
