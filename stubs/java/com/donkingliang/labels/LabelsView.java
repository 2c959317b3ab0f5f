/*
 * Stand-in for LabelsView (com.donkingliang.labels.LabelsView), written from the app's callers: lays
 * its labels out in wrapping lines as TextViews; a tap selects or deselects a label as the select
 * type allows and tells the click listener. Layout attributes read: selectType (0 none, 1 single,
 * 2 single irrevocably, 3 multi), maxSelect, labelBackground, labelTextColor, labelTextSize,
 * labelTextPaddingLeft/Top/Right/Bottom, wordMargin, lineMargin.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels are plain strings here, with no text provider and no data object per label. There is no
 * select-change listener and no minimum-select, max-lines or indicator setting, all of which the
 * library has.
 */
public class LabelsView extends ViewGroup {

    public static final int SELECT_NONE = 0;
    public static final int SELECT_SINGLE = 1;
    public static final int SELECT_SINGLE_IRREVOCABLY = 2;
    public static final int SELECT_MULTI = 3;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final int selectType;
    private final int maxSelect;
    private final int labelBackground;
    private final ColorStateList labelTextColor;
    private final float labelTextSize;
    private final int padLeft, padTop, padRight, padBottom;
    private final int wordMargin;
    private final int lineMargin;
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> selectLabels = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = attrs == null ? null : context.obtainStyledAttributes(attrs, attrIds(context,
                "selectType", "maxSelect", "labelBackground", "labelTextColor", "labelTextSize",
                "labelTextPaddingLeft", "labelTextPaddingTop", "labelTextPaddingRight", "labelTextPaddingBottom",
                "wordMargin", "lineMargin"));
        try {
            selectType = a != null ? a.getInt(0, SELECT_NONE) : SELECT_NONE;
            maxSelect = a != null ? a.getInt(1, 0) : 0;
            labelBackground = a != null ? a.getResourceId(2, 0) : 0;
            ColorStateList color = a != null ? a.getColorStateList(3) : null;
            labelTextColor = color != null ? color : ColorStateList.valueOf(0xff000000);
            labelTextSize = a != null ? a.getDimension(4, 14 * scaled) : 14 * scaled;
            padLeft = a != null ? a.getDimensionPixelSize(5, 0) : 0;
            padTop = a != null ? a.getDimensionPixelSize(6, 0) : 0;
            padRight = a != null ? a.getDimensionPixelSize(7, 0) : 0;
            padBottom = a != null ? a.getDimensionPixelSize(8, 0) : 0;
            wordMargin = a != null ? a.getDimensionPixelSize(9, 0) : 0;
            lineMargin = a != null ? a.getDimensionPixelSize(10, 0) : 0;
        } finally {
            if (a != null) a.recycle();
        }
    }

    /** The ids of the named app attributes (0 for a missing one: its default is used). */
    private static int[] attrIds(Context context, String... names) {
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
        }
        return ids;
    }

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        selectLabels.clear();
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setPadding(padLeft, padTop, padRight, padBottom);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            label.setTextColor(labelTextColor);
            if (labelBackground != 0) label.setBackgroundResource(labelBackground);
            label.setOnClickListener(v -> onLabelTapped(label, position));
            addView(label);
        }
    }

    private void onLabelTapped(TextView label, int position) {
        if (selectType != SELECT_NONE) {
            if (label.isSelected()) {
                boolean keep = selectType == SELECT_SINGLE_IRREVOCABLY;
                if (!keep) setSelected(position, false);
            } else if (selectType == SELECT_MULTI) {
                if (maxSelect <= 0 || selectLabels.size() < maxSelect) setSelected(position, true);
            } else {
                clearSelection();
                setSelected(position, true);
            }
        }
        if (onLabelClickListener != null) onLabelClickListener.onLabelClick(label, labels.get(position), position);
    }

    private void setSelected(int position, boolean selected) {
        getChildAt(position).setSelected(selected);
        if (selected) {
            if (!selectLabels.contains(position)) selectLabels.add(position);
        } else {
            selectLabels.remove(Integer.valueOf(position));
        }
    }

    private void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        selectLabels.clear();
    }

    /** Selects these labels (only the first under single select). */
    public void setSelects(int... positions) {
        if (selectType == SELECT_NONE) return;
        clearSelection();
        for (int position : positions) {
            if (position < 0 || position >= getChildCount()) continue;
            setSelected(position, true);
            if (selectType != SELECT_MULTI) break;
            if (maxSelect > 0 && selectLabels.size() >= maxSelect) break;
        }
    }

    /** The positions of the selected labels (the list the view keeps). */
    public List<Integer> getSelectLabels() {
        return selectLabels;
    }

    /** The texts of the selected labels, in the order they were selected. */
    public List<String> getSelectLabelDatas() {
        List<String> list = new ArrayList<>();
        for (int position : selectLabels) list.add(labels.get(position));
        return list;
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        onLabelClickListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, contentHeight = 0, contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (bounded && lineWidth > 0 && lineWidth + wordMargin + w > maxWidth) {
                contentHeight += lineHeight + lineMargin;
                contentWidth = Math.max(contentWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight += lineHeight;
        contentWidth = Math.max(contentWidth, lineWidth);
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
