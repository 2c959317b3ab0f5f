/*
 * Declares an item click callback taking the child View and its adapter position.
 */
package com.seltaza.agency;

import android.view.View;

public interface OnRecyclerViewItemClick {

    void onItemClick(View childView, int adapterPosition);
}
