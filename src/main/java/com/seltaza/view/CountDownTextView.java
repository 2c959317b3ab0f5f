/*
 * Holds at most one CountDownTimer in mTimer, because startCountDown always cancels the old timer
 * first. Every tick goes through showTime, which stores the formatted text in mTimeText for
 * getTimeIndexes. With run-on-start, a stored duration starts counting once the view is attached.
 * Detaching always cancels, so a view that is attached again restarts from the full duration.
 * Clickability and the normal text are restored on both finish and cancel when those options are
 * on.
 */
package com.seltaza.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 倒计时TextView: 每次计时把剩余时间格式化为文字 (前缀 + 时间), 交给 tick 监听者 (未设置时直接显示),
 * 结束时通知 finish 监听者. 两套调用名 (setPrefix/setNormalText, setTimeIndex/setBeforeIndex,
 * setTextFormatter/setOnCountDownTickListener, setOnFinish/setOnCountDownFinishListener) 做同一件事.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownTickListener {
        /**
         * @param untilFinished 剩余毫秒
         * @param timeText      格式化后的时间文字 (不含前缀)
         */
        void onTick(long untilFinished, String timeText, CountDownTextView textView);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    /**
     * Prepended to the time text only when no tick listener is set; a listener gets the time text
     * without it.
     */
    private String mPrefix = "";
    private String mNormalText = "";
    /**
     * Offset added to each digit position returned by getTimeIndexes.
     */
    private int mTimeIndex = 0;
    private boolean mShowHours = true;
    private boolean mShowMillis = false;
    private boolean mShowFormatTime = true;
    private boolean mRunOnStart = false;
    private boolean mCountDownClickable = true;
    private boolean mShowComplete = true;
    /**
     * The last duration given; onAttachedToWindow restarts with this value when run-on-start is
     * on.
     */
    private long mDurationMillis = 0;
    /**
     * Text of the latest tick, kept so getTimeIndexes matches what is on screen now; empty before
     * the first tick.
     */
    private String mTimeText = "";

    private OnCountDownTickListener mTickListener;
    private OnCountDownFinishListener mFinishListener;
    /**
     * Non-null only while a countdown is running; cleared on both finish and cancel.
     */
    private CountDownTimer mTimer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** 时间文字前的固定文字 */
    public CountDownTextView setPrefix(String prefix) {
        mPrefix = prefix == null ? "" : prefix;
        return this;
    }

    /** 未计时时显示的文字, 同时作为时间前的文字 */
    public CountDownTextView setNormalText(String normalText) {
        mNormalText = normalText == null ? "" : normalText;
        // setPrefix also maps null to an empty string, so both fields stay non-null. setText runs
        // at once and replaces any countdown text being shown.
        setPrefix(normalText);
        setText(mNormalText);
        return this;
    }

    /** 时间文字在整段文字中的起始下标 (getTimeIndexes 以此为偏移) */
    public CountDownTextView setTimeIndex(int timeIndex) {
        mTimeIndex = timeIndex;
        return this;
    }

    public CountDownTextView setBeforeIndex(int beforeIndex) {
        return setTimeIndex(beforeIndex);
    }

    public CountDownTextView setShowHours(boolean showHours) {
        mShowHours = showHours;
        return this;
    }

    public CountDownTextView setShowMillis(boolean showMillis) {
        mShowMillis = showMillis;
        return this;
    }

    /** true: 显示为 时:分:秒, false: 只显示秒数 */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        mShowFormatTime = showFormatTime;
        return this;
    }

    /** 计时中是否可点击 */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        mCountDownClickable = clickable;
        return this;
    }

    /** 结束后是否恢复显示 normalText */
    public CountDownTextView setIsShowComplete(boolean showComplete) {
        mShowComplete = showComplete;
        return this;
    }

    /** 设置时长后, 视图显示在窗口上即开始计时 */
    public CountDownTextView setRunOnStart(boolean runOnStart) {
        mRunOnStart = runOnStart;
        return this;
    }

    public CountDownTextView setDurationMillis(long durationMillis) {
        mDurationMillis = durationMillis;
        // A start needs run-on-start, an attached view and a positive duration together. If the
        // view is not attached yet, onAttachedToWindow starts it later; if a timer is already
        // running, startCountDown replaces it.
        if (mRunOnStart && isAttachedToWindow() && durationMillis > 0) {
            startCountDown(durationMillis);
        }
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        mTickListener = listener;
        return this;
    }

    public CountDownTextView setTextFormatter(OnCountDownTickListener formatter) {
        return setOnCountDownTickListener(formatter);
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        mFinishListener = listener;
        return this;
    }

    public CountDownTextView setOnFinish(OnCountDownFinishListener listener) {
        return setOnCountDownFinishListener(listener);
    }

    /**
     * 开始倒计时 (已在计时则重新开始)
     */
    public void startCountDown(long millis) {
        // Cancelling first lets a new call replace a running timer. A non-positive millis still
        // cancels, then returns with nothing running.
        cancelCountDown();
        if (millis <= 0) return;
        mDurationMillis = millis;
        if (!mCountDownClickable) setClickable(false);
        // Showing hundredths needs a tick every 10 ms; otherwise one tick per second is enough.
        long interval = mShowMillis ? 10 : 1000;
        mTimer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long untilFinished) {
                showTime(untilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the listeners run, so a finish listener that calls startCountDown
                // finds nothing to cancel.
                mTimer = null;
                // The tick listener always gets a final 0. With show-complete on, the normal text
                // set next replaces the zero display.
                showTime(0);
                if (!mCountDownClickable) setClickable(true);
                if (mShowComplete) setText(mNormalText);
                if (mFinishListener != null) mFinishListener.onFinish();
            }
        };
        // Shows the full duration at once, without waiting for the timer's first callback.
        showTime(millis);
        mTimer.start();
    }

    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // Clickability and the normal text are restored only if a timer was running, so
            // cancelling an idle view changes nothing.
            if (!mCountDownClickable) setClickable(true);
            if (mShowComplete) setText(mNormalText);
        }
    }

    private void showTime(long untilFinished) {
        mTimeText = formatTime(untilFinished);
        if (mTickListener != null) {
            mTickListener.onTick(untilFinished, mTimeText, this);
        } else {
            setText(mPrefix + mTimeText);
        }
    }

    private String formatTime(long millis) {
        // 向上取整到秒, 使 59.2 秒显示为 60
        long totalSeconds = mShowMillis ? millis / 1000 : (millis + 999) / 1000;
        if (!mShowFormatTime) {
            return String.valueOf(totalSeconds);
        }
        long hours = totalSeconds / 3600;
        // With hours shown, 3 725 000 ms gives 01:02:05. With hours off the minutes absorb the
        // hours and the same value gives 62:05.
        long minutes = mShowHours ? (totalSeconds % 3600) / 60 : totalSeconds / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        if (mShowHours) sb.append(String.format(Locale.US, "%02d:", hours));
        sb.append(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        // Hundredths: 59 250 % 1000 is 250, divided by 10 is 25, written as ".25".
        if (mShowMillis) sb.append(String.format(Locale.US, ".%02d", (millis % 1000) / 10));
        return sb.toString();
    }

    /**
     * 当前时间文字中各数字在整段文字中的下标 (已加上 setTimeIndex 的偏移), 用于高亮数字
     */
    public int[] getTimeIndexes() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mTimeText.length(); i++) {
            // Only digits are counted, so colons and the dot are skipped. For "01:02" with an
            // offset of 3 the result is 3, 4, 6, 7.
            if (Character.isDigit(mTimeText.charAt(i))) list.add(mTimeIndex + i);
        }
        int[] indexes = new int[list.size()];
        for (int i = 0; i < indexes.length; i++) indexes[i] = list.get(i);
        return indexes;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The mTimer check avoids restarting a countdown that is already running.
        if (mRunOnStart && mTimer == null && mDurationMillis > 0) {
            startCountDown(mDurationMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super detaches, so the timer stops updating the text of a view that is
        // leaving the window.
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}
