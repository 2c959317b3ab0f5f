/*
 * Fragment that only supplies the layout id fragment_empty; lazyLoad and initLayout are left as
 * no-ops.
 */
package com.seltaza.partyboy.fragment;

import com.seltaza.core.fragment.BaseFragment;
import com.seltaza.partyboy.R;

/**
 * Description:空fragment
 */
public class Fragment_Empty extends BaseFragment {
  @Override
  protected int setLayoutId() {
    return R.layout.fragment_empty;
  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  protected void initLayout() {

  }
}
