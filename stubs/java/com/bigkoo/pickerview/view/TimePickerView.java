/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView), written from the
 * app's callers: wheels for the date parts the type shows, within the range, starting at the set
 * date; returnData() hands the chosen date to the listener.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final PickerOptions options;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options.context, options.layoutRes, options.customListener, options.isDialog);
        this.options = options;
        start = options.startDate != null ? options.startDate : yearStart(1900);
        end = options.endDate != null ? options.endDate : yearStart(2100);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            WheelView wheel = findWheel(WHEEL_IDS[i]);
            wheel.setTextSize(options.textSizeContent);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.isCenterLabel(options.isCenterLabel);
            wheel.setDividerColor(options.dividerColor);
            wheel.setCyclic(options.cyclic);
            wheel.setLabel(options.labels[i]);
            wheel.setTextXOffset(options.textXOffsets[i]);
            wheels[i] = wheel;
        }
        if (wheels[0] != null) wheels[0].setOnItemSelectedListener(index -> updateDays());
        if (wheels[1] != null) wheels[1].setOnItemSelectedListener(index -> updateDays());
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, 0, 1, 0, 0, 0);
        return c;
    }

    private void setWheel(int i, int min, int max, int value) {
        if (wheels[i] == null) return;
        wheels[i].setAdapter(new NumericWheelAdapter(min, max));
        wheels[i].setCurrentItem(Math.max(0, Math.min(max, value) - min));
    }

    /** Selects the date on the wheels, kept within the range. */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        setWheel(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), c.get(Calendar.YEAR));
        // Months always run 1 to 12 and days cover the whole month, even in the range's first and
        // last years; the library narrows those wheels there.
        setWheel(1, 1, 12, c.get(Calendar.MONTH) + 1);
        setWheel(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
        setWheel(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        setWheel(4, 0, 59, c.get(Calendar.MINUTE));
        setWheel(5, 0, 59, c.get(Calendar.SECOND));
    }

    /** After the year or month changes, the day wheel holds that month's days. */
    private void updateDays() {
        if (wheels[2] == null) return;
        Calendar c = getSelected(false);
        int day = wheels[2].getCurrentItem() + 1;
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheel(2, 1, max, Math.min(day, max));
    }

    private int value(int i, int fallback) {
        if (wheels[i] == null) return fallback;
        return (Integer) wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
    }

    private Calendar getSelected(boolean withDay) {
        Calendar now = options.date != null ? options.date : Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, now.get(Calendar.YEAR)), value(1, now.get(Calendar.MONTH) + 1) - 1, 1);
        int day = withDay ? value(2, now.get(Calendar.DAY_OF_MONTH)) : 1;
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, value(3, 0));
        c.set(Calendar.MINUTE, value(4, 0));
        c.set(Calendar.SECOND, value(5, 0));
        return c;
    }

    /** Hands the date on the wheels to the listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // Passes the picker's content view as v; the library passes the view that was clicked.
            options.timeSelectListener.onTimeSelect(getSelected(true).getTime(), contentView);
        }
    }
}
