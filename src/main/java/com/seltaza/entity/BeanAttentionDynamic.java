/*
 * Wraps a non-null list of ChildrenAttentionDynamic; addItem appends to it and getList returns
 * that same list, not a copy.
 */
package com.seltaza.entity;

import java.util.ArrayList;

public class BeanAttentionDynamic {

    ArrayList<ChildrenAttentionDynamic> listAttentionDynamic = new ArrayList<>();

    public void addItem(ChildrenAttentionDynamic item) {
        listAttentionDynamic.add(item);
    }

    public ArrayList<ChildrenAttentionDynamic> getList() {
        return listAttentionDynamic;
    }

}
