/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView), written from
 * the app's callers: up to three linked wheels (each level's items follow the choice above it);
 * returnData() hands the chosen indexes to the listener.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final PickerOptions options;
    private final WheelView wv1, wv2, wv3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options.context, options.layoutRes, options.customListener, options.isDialog);
        this.options = options;
        wv1 = findWheel("options1");
        wv2 = findWheel("options2");
        wv3 = findWheel("options3");
        for (WheelView wv : new WheelView[]{wv1, wv2, wv3}) {
            wv.setTextSize(options.textSizeContent);
            wv.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wv.setDividerColor(options.dividerColor);
        }
        wv1.setOnItemSelectedListener(index -> {
            fillLevel2(options.isRestoreItem ? 0 : wv2.getCurrentItem());
            fillLevel3(options.isRestoreItem ? 0 : wv3.getCurrentItem());
        });
        wv2.setOnItemSelectedListener(index -> fillLevel3(options.isRestoreItem ? 0 : wv3.getCurrentItem()));
    }

    /** Items of the three levels: level 2 per level-1 item, level 3 per level-2 item. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPicker(List optionsItems, List options2Items, List options3Items) {
        this.items1 = optionsItems;
        this.items2 = options2Items;
        this.items3 = options3Items;
        wv1.setAdapter(new ArrayWheelAdapter<>(items1));
        wv1.setCurrentItem(clamp(options.option1, items1.size()));
        fillLevel2(options.option2);
        fillLevel3(options.option3);
        wv2.setVisibility(items2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wv3.setVisibility(items3 == null ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size()) return Collections.emptyList();
        return lists.get(index);
    }

    private void fillLevel2(int select) {
        if (items2 == null) return;
        List<T> level2 = at(items2, wv1.getCurrentItem());
        wv2.setAdapter(new ArrayWheelAdapter<>(level2));
        wv2.setCurrentItem(clamp(select, level2.size()));
    }

    private void fillLevel3(int select) {
        if (items3 == null) return;
        List<T> level3 = at(at(items3, wv1.getCurrentItem()), wv2.getCurrentItem());
        wv3.setAdapter(new ArrayWheelAdapter<>(level3));
        wv3.setCurrentItem(clamp(select, level3.size()));
    }

    /** Hands the indexes on the wheels to the listener. */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            // Passes the picker's content view as v; the library passes the view that was clicked.
            options.optionsSelectListener.onOptionsSelect(wv1.getCurrentItem(),
                    items2 == null ? 0 : wv2.getCurrentItem(), items3 == null ? 0 : wv3.getCurrentItem(), contentView);
        }
    }
}
