/*
 * Hosts the chatting page. It has a city label in the header, a search entry and a filter popup
 * above four chat tabs. The child fragments are created in lazyLoad and shown through a
 * MagicIndicator. The indicator's page callback keeps currentTab in step, and getCurrentFragment
 * uses currentTab to reach the visible tab. The filter popup reads gender and age from that tab's
 * resetHeader() and writes them back to it, and confirming only dismisses the popup and asks the
 * tab to show its loading dialog. City events of type 111 update the label in the header.
 */
package com.seltaza.partyboy.fragment;

import com.seltaza.constant.Constant;
import app.ui.fragment.BaseLazyFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.core.common.event.CityEvent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Chat_Search;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.NoScrollViewPager;
import com.donkingliang.labels.LabelsView;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_Main_Chatting extends BaseLazyFragment
{
	/**
	 * Starts empty and is replaced with the four tabs in lazyLoad. Any call that reaches
	 * getCurrentFragment earlier finds no element.
	 */
	List<Fragment> fragments = new ArrayList<>();

	@BindView(R.id.location_chatting)
	LinearLayout location_chatting;
	@BindView(R.id.tv_chatting_location)
	TextView tv_chatting_location;
	@BindView(R.id.tv_search)
	TextView tv_search;
	@BindView(R.id.ll_location)
	LinearLayout ll_location;
	@BindView(R.id.iv_location)
	ImageView iv_location;
	@BindView(R.id.tv_location)
	TextView tv_location;
	@BindView(R.id.divide_line)
	View divide_line;
	@BindView(R.id.magic_indicator)
	MagicIndicator magic_indicator;
	@BindView(R.id.magic_vp)
	NoScrollViewPager magic_vp;

	/**
	 * A new popup is assigned each time showFilterPopup runs. filterView is created once and
	 * reused for every later popup.
	 */
	PopupWindow filterPopup;
	View filterView;
	/**
	 * Written only by the indicator's page callback, so it starts at 0 until the user changes
	 * page.
	 */
	private int currentTab;

	private void setCurrentTab(int index)
	{
		currentTab = index;
	}

	/**
	 * Casts without checking, so every entry in fragments must be a ChattingFragment. With the
	 * list still empty, get throws IndexOutOfBoundsException.
	 */
	private ChattingFragment getCurrentFragment()
	{
		return (ChattingFragment) fragments.get(currentTab);
	}

	private void showFilterPopup()
	{
		if (filterView == null)
		{
			filterView = AppUtils.addFadeView(getActivity());
		}
		// The lambda wires the controls of the view it is passed. It then copies the current tab's
		// filter values into those controls.
		filterPopup = AppUtils.showPopupWindow(getActivity(), filterView, divide_line, v -> {
			TextView tv_age_range = v.findViewById(R.id.tv_age_range);
			//控件范围滑动条
			RangeSeekBar seekBar = v.findViewById(R.id.sb_range_8);
			//修改滑块图片
			seekBar.getLeftSeekBar().setThumbDrawableId(R.mipmap.chatting_filter_thumb);

			seekBar.getRightSeekBar().setThumbDrawableId(R.mipmap.chatting_filter_thumb);

			//初始范围
			int[] defaultRange = Constant.AGE_VALUE;
			// The seek bar's limits come from the first two entries of Constant.AGE_VALUE. Reset
			// uses the same pair as its defaults.
			seekBar.setRange(defaultRange[0], defaultRange[1]);
			//最小步长，整数
			seekBar.setSteps(1);
			// The listener receives this fragment and the age text view.
			seekBar.setOnRangeChangedListener(new RangeSeekListener(this, tv_age_range));

			LabelsView labels = v.findViewById(R.id.labels);
			labels.setLabels(Arrays.asList(getResources().getStringArray(R.array.filter_tab_items)));
			// A label click writes the clicked position into the current tab's header at once.
			// labels is passed as null because the click has already changed the selection on
			// screen.
			labels.setOnLabelClickListener((label, data, position) -> updateGenderFilter(null, position, true));

			TextView tv_reset = v.findViewById(R.id.tv_reset);
			ClickFilter_Tool.setClickFilter_Listener(tv_reset, view -> {
				// Reset uses gender index 3, which clears every label selection, and restores the
				// age range from Constant.AGE_VALUE.
				updateGenderFilter(labels, 3, true);
				int[] defaultRanges = Constant.AGE_VALUE;
				updateAgeRange(seekBar, tv_age_range, defaultRanges[0], defaultRanges[1], true);
			});

			TextView tv_confirm = v.findViewById(R.id.tv_confirm);
			// Confirm writes nothing itself; it dismisses the popup and starts the current tab's
			// loading dialog.
			ClickFilter_Tool.setClickFilter_Listener(tv_confirm, view -> {
				filterPopup.dismiss();
				getCurrentFragment().showLoadingDialog();
			});

			// resetHeader() is called three times here, once for each value, and the values come
			// from whichever tab is current when the popup opens.
			int gender = getCurrentFragment().resetHeader().getGender();
			int startAge = getCurrentFragment().resetHeader().getStartAge();
			int endAge = getCurrentFragment().resetHeader().getEndAge();

			// setFilter is false, so showing the stored values does not write them back into the
			// header.
			updateGenderFilter(labels, gender, false);
			updateAgeRange(seekBar, tv_age_range, startAge, endAge, false);
		}, R.layout.page_chatting_filter);
	}

	@Override
	protected ArrayList<Integer> getEventTypes()
	{
		ArrayList<Integer> eventList = new ArrayList<>();
		// Subscribes only to event type 111, which onMessageEvent handles as a city change.
		eventList.add(111);
		return eventList;
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_main_chatting;
	}

	@Override
	protected void initData()
	{
		ClickFilter_Tool.setClickFilter_Listener(location_chatting, v -> AppUtils.openCityPicker(getActivity()));

		iv_location.setImageResource(R.drawable.click_filter);
		tv_location.setText(R.string.chatting_filter);

		// Shows the stored city, or the default from AppUtils, before any city event arrives.
		setLocationText(AppUtils.getCityOrDefault(getActivity()));
		ClickFilter_Tool.setClickFilter_Listener(tv_search, v -> {
			AppUtils.startActivityWithBundle(getActivity(), Activity_Chat_Search.class, null);
		});

		ll_location.setBackgroundResource(R.drawable.water_white_selector);
		ClickFilter_Tool.setClickFilter_Listener(ll_location, v -> showFilterPopup());
	}

	@Override
	protected void lazyLoad()
	{
		// The four tab fragments must stay in the same order as R.array.chatting_tab_items. The
		// position callback maps each page index to currentTab.
		fragments = new ArrayList<>();
		fragments.add(new ChattingTypeZeroFragment());
		fragments.add(new ChattingTypeOneFragment());
		fragments.add(new ChattingTypeTwoFragment());
		fragments.add(new ChattingTypeThreeFragment());
		AppUtils.setupMagicIndicatorSimple(getActivity(), magic_vp, magic_indicator, getChildFragmentManager(), fragments, R.array.chatting_tab_items, position -> setCurrentTab(position), 18, 0);
	}

	@Override
	protected void onMessageEvent(CityEvent cityEvent)
	{
		int eventType = cityEvent.getEventType();
		switch (eventType)
		{
			case 111:
				String newCity = cityEvent.getCity();
				setLocationText(newCity);
				break;
		}
	}

	private void setLocationText(String newCity)
	{
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_chatting_location.getLayoutParams();
		// Names longer than 4 characters get the fixed location_width, and shorter ones wrap their
		// content. For example, a 5-character city gets the fixed width and a 4-character one does
		// not.
		if (newCity.length() > 4)
		{
			layoutParams.width = AppUtils.getDimenPixelSize(getActivity(), R.dimen.location_width);
		} else
		{
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		tv_chatting_location.setText(newCity);
		tv_chatting_location.setSelected(true);
	}

	/**
	 * labels may be null, and then only the header is updated. Index 3 also reaches setGender when
	 * setFilter is true.
	 */
	private void updateGenderFilter(LabelsView labels, int genderIndex, boolean setFilter)
	{
		if (labels != null)
		{
			// Index 3 selects nothing: every label is deselected and the selected list is
			// emptied. Any other index selects that label.
			if (genderIndex != 3)
			{
				labels.setSelects(genderIndex);
			} else
			{
				// Each child is cast to TextView, so this branch assumes LabelsView holds only
				// TextView children.
				for (int i = 0; i < labels.getChildCount(); i++)
				{
					TextView childAt = (TextView) labels.getChildAt(i);
					childAt.setSelected(false);
				}
				labels.getSelectLabels().clear();
			}
		}

		if (setFilter)
		{
			getCurrentFragment().resetHeader().setGender(genderIndex);
		}
	}

	/**
	 * Shows the range as "start—end", so 18 and 30 become "18—30". A null seek bar updates only
	 * the text, and the header changes only when setFilter is true.
	 */
	final void updateAgeRange(RangeSeekBar seekBar, TextView tv_age_range, int startAge, int endAge, boolean setFilter)
	{
		tv_age_range.setText(startAge + "—" + endAge);
		if (seekBar != null)
		{
			seekBar.setProgress(startAge, endAge);
		}

		if (setFilter)
		{
			getCurrentFragment().resetHeader().setStartAge(startAge);
			getCurrentFragment().resetHeader().setEndAge(endAge);
		}
	}
}
