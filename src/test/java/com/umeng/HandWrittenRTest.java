/*
 * Checks com.umeng.R against the app's resource table. For every static int field of each nested
 * class, it looks up the resource name of the field's value and compares it with
 * com.seltaza.partyboy:type/field. It then requires exactly 42 such fields.
 */
package com.umeng;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every constant of the hand-written com.umeng.R names the same entry in the app's resource table. */
@RunWith(RobolectricTestRunner.class)
public class HandWrittenRTest {
    @Test
    public void constantsMatchResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // Skips any field that is not a static int, such as an int[] array.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                String expected = "com.seltaza.partyboy:" + type.getSimpleName() + "/" + f.getName();
                // R fields spell a style's dots as underscores (Theme.UMDefault -> Theme_UMDefault)
                String actual = res.getResourceName(f.getInt(null));
                // The failure message is the id in hex, so it shows which value had the wrong
                // name.
                assertEquals(String.format("0x%08x", f.getInt(null)), expected,
                        actual.substring(0, actual.indexOf('/') + 1) + actual.substring(actual.indexOf('/') + 1).replace('.', '_'));
                checked++;
            }
        }
        // The fixed count makes adding or dropping a constant fail here until the count is
        // updated.
        assertEquals(42, checked);
    }
}
