/*
 * Exercises the city picker. Typing text filters the search list, and tapping a result closes the
 * page and stores that city, which AppUtils then reports. A keyword that matches nothing shows the
 * empty view instead of rows.
 */
package com.seltaza.partyboy.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltaza.partyboy.AppTestBase;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_CityPicker;
import com.seltaza.utils.AppUtils;
import org.junit.Test;

/** Job 19: pick a city by searching its name or pinyin; the choice is kept for the plaza. */
public class CityJobsTest extends AppTestBase {
    @Test
    public void searchByPinyinAndPickSavesTheCity() {
        Activity_CityPicker page = launch(Activity_CityPicker.class);
        ((EditText) page.findViewById(R.id.edit_search)).setText("bei");
        RecyclerView result = page.findViewById(R.id.listview_search_result);
        // Rows appear after the text change, so the test waits for at least one child before
        // reading the first row.
        waitFor("search rows", () -> result.getChildCount() > 0);
        String city = ((TextView) result.getChildAt(0).findViewById(R.id.item_result_name)).getText().toString();
        // The pinyin prefix "bei" is expected to put a city starting with "北京" first.
        assertTrue(city, city.startsWith("北京"));

        result.getChildAt(0).performClick();
        waitFor("page closes", page::isFinishing);
        // The picked name must come back from AppUtils.getCityOrDefault, so the choice outlives
        // the closed page.
        assertEquals(city, AppUtils.getCityOrDefault(page));
    }

    @Test
    public void unknownKeywordShowsTheEmptyView() {
        Activity_CityPicker page = launch(Activity_CityPicker.class);
        ((EditText) page.findViewById(R.id.edit_search)).setText("zzz");
        // The check runs at once with no wait, so the empty view must become visible as soon as
        // the text changes.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
    }
}
