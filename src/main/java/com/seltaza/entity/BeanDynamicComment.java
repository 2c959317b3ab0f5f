/*
 * Row model for a multi-type comment list; getItemType tells the adapter which of the three kinds
 * of row this is.
 */
package com.seltaza.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.seltaza.partyboy.R;

public class BeanDynamicComment implements MultiItemEntity {

    /**
     * itemType defaults to 0, so a row whose type is never set counts as COMMENT_EMPTY.
     */
    public static final int COMMENT_EMPTY = 0;
    public static final int COMMENT_TITLE = 1;
    public static final int COMMENT_LIST = 2;


    BeanDynamicCommentChildren children;
    /**
     * Created eagerly, so getEntityNothing returns null only if null is set.
     */
    private Entity_Nothing entityNothing = new Entity_Nothing();
    private int itemType;
    /**
     * A string resource id, not text; it defaults to R.string.comment_news.
     */
    private int stringTitle = R.string.comment_news;

    public BeanDynamicCommentChildren getChildren() {
        return children;
    }

    public Entity_Nothing getEntityNothing() {
        return entityNothing;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getStringTitle() {
        return stringTitle;
    }

    public void setChildren(BeanDynamicCommentChildren children) {
        this.children = children;
    }

    public void setEntityNothing(Entity_Nothing entityNothing) {
        this.entityNothing = entityNothing;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setStringTitle(int stringTitle) {
        this.stringTitle = stringTitle;
    }
}
