package com.seltaza.partyboy.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import com.seltaza.rmsm.DataBase;
import com.seltaza.rmsm.Record;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.PrefsUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Rules of the utility code the jobs rest on: invite code, SMS countdown, stored records. */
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

    @Test
    public void aRecordReadBackWithANullFieldAndAByteFieldCanBeSetAndStoredAgain() {
        DataBase db = DataBase.getInstance(RuntimeEnvironment.getApplication());
        db.createTable("T_Rule_Blob", new byte[]{DataBase.FIELD_TYPE_BYTE, DataBase.FIELD_TYPE_BYTE_ARRAY},
                new String[]{"F_Level", "F_Data"});
        db.insertRecord("T_Rule_Blob", new Object[]{3, null});
        Record record = db.getRecords("T_Rule_Blob")[0];
        record.setField("F_Data", new byte[]{1, 2});
        record.submit();
        Record stored = db.getRecords("T_Rule_Blob")[0];
        assertArrayEquals(new byte[]{1, 2}, (byte[]) stored.getField("F_Data"));
        assertEquals((byte) 3, stored.getField("F_Level"));
    }
}
