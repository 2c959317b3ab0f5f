/*
 * Wraps a non-null list of ChildrenDynamicTopic; addItem appends to it and getList returns that
 * same list, not a copy.
 */
package com.seltaza.entity;

import java.util.ArrayList;

public class BeanDynamicTopic {

    ArrayList<ChildrenDynamicTopic> listDynamicTopic = new ArrayList<>();

    public void addItem(ChildrenDynamicTopic item) {
        listDynamicTopic.add(item);
    }

    public ArrayList<ChildrenDynamicTopic> getList() {
        return listDynamicTopic;
    }


}
