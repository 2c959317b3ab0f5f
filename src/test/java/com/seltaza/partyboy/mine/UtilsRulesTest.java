package com.seltaza.partyboy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.PrefsUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Rules of the utility code the jobs rest on: invite code, SMS countdown. */
public class UtilsRulesTest extends MineTestBase {

    @Test
    public void invitationCodeComesFromInstallParams() {
        assertEquals("12345678", AppUtils2.getInvitationCode());
        PrefsUtils.putStringPref("KEY_NEED_INSTALL", "{\"invitateCode\":\"100234\"}");
        assertEquals("100234", AppUtils2.getInvitationCode());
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
