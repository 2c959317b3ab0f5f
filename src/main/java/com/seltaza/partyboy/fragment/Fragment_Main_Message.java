/*
 * Shows the message page. It has three tabs, each holding a list, with red dot badges on the
 * second and third tabs and a clear-history button in the header. initData styles the header
 * button and builds the tabs, and AppUtils receives badgeViews while setting up the indicator.
 * Events 103 and 104 carry unread counts for tabs 1 and 2, and setTabBadge reaches those tabs'
 * title views through badgeViews. The clear button shows only while the first tab is selected, and
 * it asks for confirmation before AppUtils clears the message history.
 */
package com.seltaza.partyboy.fragment;

import app.dialog.DialogFactory;
import app.ui.fragment.BaseLazyFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.core.common.event.CityEvent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class Fragment_Main_Message extends BaseLazyFragment
{
	@BindView(R.id.ll_location)
	LinearLayout ll_location;
	@BindView(R.id.iv_location)
	ImageView iv_location;
	@BindView(R.id.tv_location)
	TextView tv_location;
	@BindView(R.id.magic_indicator)
	MagicIndicator magic_indicator;
	@BindView(R.id.magic_vp)
	NoScrollViewPager magic_vp;

	/**
	 * This class never changes it. It sets the initial tag and is passed to the indicator as the
	 * starting tab.
	 */
	int currentTab = 0; // 当前tab页签

	//角标控件
	BadgePagerTitleView[] badgeViews = new BadgePagerTitleView[TAB_COUNT];

	/**
	 * Sizes badgeViews and must match the three tabs added in initTabs. setTabBadge
	 * indexes the array by tab position.
	 */
	private static final int TAB_COUNT = 3;

	/**
	 * The button's tag records the selected position. The clear-history button is visible only on
	 * tab 0 and hidden on the other tabs.
	 */
	private void onTabSelected(int position)
	{
		ll_location.setTag(position);
		if (position != 0)
		{
			ll_location.setVisibility(View.GONE);
		} else
		{
			ll_location.setVisibility(View.VISIBLE);
		}
	}

	private void initTabs()
	{
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new Fragment_Message_RecentContact());
		fragments.add(new MessageNoticeListFragment());
		fragments.add(new MessageActionListFragment());
		// The titles come from R.array.message_tab_items, which needs an entry for each of the
		// three fragments, in the same order.
		AppUtils.setupMagicIndicator(badgeViews, getActivity(),magic_vp,magic_indicator,getChildFragmentManager(), fragments, R.array.message_tab_items, position -> onTabSelected(position), 18,currentTab);
	}

	private void confirmClearHistory()
	{
		// clearHistory runs only if the user confirms the dialog.
		DialogFactory.showConfirmDialogById(getActivity(), () ->clearHistory(), R.string.hint_clear_message);
	}

	private void clearHistory()
	{
		AppUtils.clearMsgHistory();
	}

	@Override
	protected ArrayList<Integer> getEventTypes()
	{
		ArrayList<Integer> eventList = new ArrayList<>();
		// 103 is the unread event for tab 1 and 104 the one for tab 2, as mapped in
		// onMessageEvent.
		eventList.add(103);
		eventList.add(104);
		return eventList;
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_main_message;
	}

	@Override
	protected void initData()
	{
		tv_location.setVisibility(View.GONE);
		iv_location.setImageResource(R.drawable.click_message_recycle);
		ll_location.setTag(currentTab);
		ll_location.setBackgroundResource(R.drawable.water_white_selector);
		ClickFilter_Tool.setClickFilter_Listener(ll_location, v -> confirmClearHistory());

		initTabs();
	}

	@Override
	protected void lazyLoad()
	{

	}

	@Override
	protected void onMessageEvent(CityEvent cityEvent)
	{
		int eventType = cityEvent.getEventType();
		switch (eventType)
		{
			case 103:
				setTabBadge(cityEvent, 1);
				break;
			case 104:
				setTabBadge(cityEvent, 2);
				break;
		}
	}

	/**
	 * 设置红色角标内容
	 */
	private void setTabBadge(CityEvent cityEvent, int tabIndex)
	{
		// A count of zero or less removes the badge. Any positive count shows the same red dot,
		// and the number itself is not displayed.
		int unreadCount = cityEvent.getUnreadCount();
		if (unreadCount <= 0)
		{
			// Assumes badgeViews[tabIndex] has been filled in by the indicator setup. An empty
			// entry would throw here.
			badgeViews[tabIndex].setBadgeView(null);
		} else
		{
			// A new dot view is created on every positive event and replaces the previous badge.
			View badgeView = AppUtils.createRedDotBadge(getContext());
			badgeViews[tabIndex].setBadgeView(badgeView);
		}
	}
}
