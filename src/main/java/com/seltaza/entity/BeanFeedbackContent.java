/*
 * One selectable feedback option whose text is fixed at construction and whose selected flag
 * starts false.
 */
package com.seltaza.entity;

/**
 * 反馈类型选项：文字和是否选中
 */
public class BeanFeedbackContent {

    private String content;
    /**
     * Only setSelected changes it; the class does not unselect other options.
     */
    private boolean selected;

    public BeanFeedbackContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
