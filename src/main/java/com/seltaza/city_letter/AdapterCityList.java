/*
 * Drives a sectioned city picker whose rows take four item types: the city being viewed, the
 * located city, a grid of hot cities, and the letter-grouped city list. The constructor records
 * the first index of each pinyin initial in the list it is given, so getLetterPosition can jump to
 * a letter. Clicks on any row go to OnCityClickListener, and updateLocateState redraws the
 * location row for a LocateState value.
 */
package com.seltaza.city_letter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.LabelGridView;
import com.seltaza.utils.PageTools;

import java.util.HashMap;
import java.util.List;

public class AdapterCityList extends BaseMultiItemQuickAdapter<CityItem, BaseViewHolder>{

  private static final int INDEX_POSITION = 1;

  /**
   * Starts as LOCATING, so the location row first shows the ready text with no click action and no
   * reload button.
   */
  private int locateState = LocateState.LOCATING;

  public void updateLocateState(int locateState) {
    this.locateState = locateState;
    notifyDataSetChanged();
  }

  OnCityClickListener onCityClickListener;
  FragmentActivity context;

  public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
    this.onCityClickListener = onCityClickListener;

  }

  /**
   * Item types must be 0 to 3 to match these layouts and the cases in convert.
   */
  public AdapterCityList(FragmentActivity context,@Nullable List<CityItem> data) {
    super(data);
    // 0:在看 1:定位 2:热门 3:字母列表
    addItemType(0, R.layout.item_city_looking);
    addItemType(1, R.layout.item_city_location);
    addItemType(2, R.layout.item_city_hotting);
    addItemType(3,R.layout.item_city_letter);

    this.context = context;

    //计算字母所在位置
    int size = getData().size() ;
    letterIndexes = new HashMap<>();
    sections = new String[size];

    for (int i = 0; i < size; i++) {
      String currentStr = PinyinUtils.getFirstLetter(getData().get(i).getPinyin());
      String previewStr = (i - 1) >= 0 ? PinyinUtils.getFirstLetter(getData().get(i - 1).getPinyin()) : "";
      if (!TextUtils.equals(currentStr, previewStr)) {
        letterIndexes.put(currentStr,i);
        sections[i] = currentStr;
      }
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, CityItem item) {
    int itemType = helper.getItemViewType();
    switch (itemType) {
      case 0: {
        TextViewUtils.setTextFormat((TextView) helper.getView(R.id.item_looking_name),
                R.string.city_looking, PageTools.getDisplayCity(context),context);
        break;
      }
      case 1: {
        LinearLayout lyLocationReady = ((LinearLayout) helper.getView(R.id.location_ready_container));
        TextView tvLocationReady = ((TextView) helper.getView(R.id.location_ready));
        LinearLayout reloadContainer = ((LinearLayout) helper.getView(R.id.reload_container));
        // LOCATING hides reload and disables the row. FAILED shows the last known city as
        // clickable if there is one, otherwise the failure text with no click action. SUCCESS
        // makes the located city clickable. FAILED and SUCCESS both show the reload button, which
        // calls onLocateClick.
        switch (locateState) {
          case LocateState.LOCATING: {
            tvLocationReady.setText(R.string.city_ready_location);
            ClickFilter_Tool.setClickFilter_Listener(lyLocationReady,null);
            reloadContainer.setVisibility(View.GONE);
            break;
          }
          case LocateState.FAILED: {
            String locatedCity = PageTools.getLocationCity();
            if (PageTools.isEmpty(locatedCity)) {
              locatedCity = context.getResources().getString(R.string.city_location_fail);
              ClickFilter_Tool.setClickFilter_Listener(lyLocationReady,null);
            } else {
              // Copied into a local because locatedCity is reassigned above, so the lambda below
              // cannot capture it.
              String thisLocatedCity = locatedCity;
              ClickFilter_Tool.setClickFilter_Listener(lyLocationReady,v -> {
                if (onCityClickListener != null) onCityClickListener.onCityClick(thisLocatedCity);
              });
            }
            tvLocationReady.setText(locatedCity);
            reloadContainer.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(reloadContainer,v -> {
              if (onCityClickListener != null) onCityClickListener.onLocateClick();
            });
            break;
          }
          case LocateState.SUCCESS: {
            String locatedCity = PageTools.getLocationCity();
            tvLocationReady.setText(locatedCity);
            ClickFilter_Tool.setClickFilter_Listener(lyLocationReady,v -> {
              if (onCityClickListener != null) onCityClickListener.onCityClick(locatedCity);
            });
            reloadContainer.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(reloadContainer,v -> {
              if (onCityClickListener != null) onCityClickListener.onLocateClick();
            });
          }
        }
        break;
      }
      case 2: {
        LabelGridView gvHotCity = (LabelGridView) helper.getView(R.id.gridview_hot_city);

        // A new grid adapter is built on every bind, and a click passes on the name of the tapped
        // hot city.
        AdapterHotCityGrid hotCityGridAdapter = new AdapterHotCityGrid(context);
        gvHotCity.setAdapter(hotCityGridAdapter);
        gvHotCity.setOnItemClickListener((parent, view, position, id) -> {
          if (onCityClickListener != null) {
            onCityClickListener.onCityClick(hotCityGridAdapter.getItem(position));
          }
        });
        break;
      }
      case 3: {
        LinearLayout cityLinearLayout = (LinearLayout) helper.getView(R.id.city_name_container);
        ClickFilter_Tool.setClickFilter_Listener(cityLinearLayout,v -> {
          if (onCityClickListener != null) {
            onCityClickListener.onCityClick(item.getName());
          }
        });
        ((TextView) helper.getView(R.id.tv_item_city_listview_name)).setText(item.getName());
        TextView tvLetter = (TextView) helper.getView(R.id.tv_item_city_listview_letter);
        String currentStr = PinyinUtils.getFirstLetter(item.getPinyin());
        // The letter header shows only on the first row of each initial, so rows B, B, C show B,
        // hide, then show C. Row 0 compares against an empty string, which getFirstLetter never
        // returns, so that row always shows its header.
        int position = helper.getLayoutPosition();
        String previewStr = (position - 1) >= 0 ?
                PinyinUtils.getFirstLetter(getData().get(position - 1).getPinyin()) : "";
        if (!TextUtils.equals(currentStr, previewStr)) {
          tvLetter.setVisibility(View.VISIBLE);
          tvLetter.setText(currentStr);
        } else {
          tvLetter.setVisibility(View.GONE);
        }
        break;
      }
      default: break;
    }
  }

  private String[] sections;

  HashMap<String,Integer> letterIndexes;

  /**
   * Returns the first index recorded for the letter, or -1 when no item starts with it.
   */
  public int getLetterPosition(String letter) {
    Integer integer = letterIndexes.get(letter);
    return integer == null ? -1 : integer;
  }

}
