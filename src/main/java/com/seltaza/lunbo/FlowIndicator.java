/*
 * Indicator contract for a ViewFlow: it is given the flow to track and receives page switches and
 * raw scroll offsets.
 */
package com.seltaza.lunbo;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

  public void setViewFlow(ViewFlow view);
  public void onScrolled(int h, int v, int oldh, int oldv);
}
