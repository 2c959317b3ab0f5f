/*
 * List entity for a multi-type adapter. It holds one BeanDynamic and an Entity_Nothing that the
 * constructor presets with the empty-dynamic image and text, so an empty-state row has content
 * without extra setup. The caller sets itemType, which getItemType returns to choose the row type.
 */
package com.seltaza.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltaza.partyboy.R;

public class BeanDynamicTopicDetail implements MultiItemEntity{
    private int itemType;
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
    private BeanDynamic beanDynamic;
    private Entity_Nothing entityNothing =new Entity_Nothing();

    public BeanDynamicTopicDetail() {
        entityNothing.setDrawableNothing(R.mipmap.empty_dynamic);
        entityNothing.setStringNothing(R.string.http_no_dynamic);
    }

    public BeanDynamic getBeanDynamic() {
        return beanDynamic;
    }

    public void setBeanDynamic(BeanDynamic beanDynamic) {
        this.beanDynamic = beanDynamic;
    }

    public Entity_Nothing getEntityNothing() {
        return entityNothing;
    }

    public void setEntityNothing(Entity_Nothing entityNothing) {
        this.entityNothing = entityNothing;
    }
}
