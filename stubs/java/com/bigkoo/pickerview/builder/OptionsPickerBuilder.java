/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.builder.OptionsPickerBuilder), written
 * from the app's callers: collects the linked-options picker's settings and builds an
 * OptionsPickerView.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /** The indexes selected at first. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        return this;
    }

    /** true: choosing another parent item selects the first child item again. */
    public OptionsPickerBuilder isRestoreItem(boolean isRestoreItem) {
        options.isRestoreItem = isRestoreItem;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
