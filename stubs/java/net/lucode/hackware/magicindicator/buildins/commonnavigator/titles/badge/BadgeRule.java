/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule),
 * written from the app's callers: a badge's anchor and its offset from it, in px.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
    private final BadgeAnchor mAnchor;
    private final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }
}
