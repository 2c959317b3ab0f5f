/*
 * Connects a LetterIndexView to a ListView. Touching a letter shows it in a hint text and icon and
 * scrolls the list to that letter's row, and cancelling hides the hint again. Letter-to-row
 * positions come from the caller's map, which is read at each touch, so later changes to it take
 * effect.
 */
package com.seltaza.nim.uikit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/**
 * 字母表索引辅助类
 */
public class LetterIndexController {

	private final Map<String, Integer> letterPositions;
	private final TextView hintText;
	private final ImageView hintIcon;
	private final ListView listView;
	private final LetterIndexView indexView;

	public LetterIndexController(ListView listView, LetterIndexView indexView, TextView hintText, ImageView hintIcon,
								 Map<String, Integer> letterPositions) {
		this.listView = listView;
		this.indexView = indexView;
		this.hintText = hintText;
		this.hintIcon = hintIcon;
		this.letterPositions = letterPositions;

		// Registering here means the index responds as soon as the controller exists.
		indexView.setOnTouchingLetterChangedListener(new LetterChangeListener());
	}

	public void hide() {
		indexView.setVisibility(View.GONE);
	}

	public void show() {
		indexView.setVisibility(View.VISIBLE);
	}

	//////////////////////// 内部辅助类 ////////////////

	private class LetterChangeListener implements LetterIndexView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			hintText.setVisibility(View.VISIBLE);
			hintIcon.setVisibility(View.VISIBLE);
			hintText.setText(s);

			int position;
			if ("↑".equals(s)) { // 回到列表顶部
				position = 0;
			} else if (letterPositions.containsKey(s)) {
				position = letterPositions.get(s);
			} else {
				position = -1;
			}

			// A letter missing from the map still shows the hint but leaves the list where it is.
			if (position < 0) {
				return;
			}

			// Map positions count only adapter rows. Adding the header count turns them into
			// ListView positions, so row 5 with 2 headers selects position 7.
			position += listView.getHeaderViewsCount();

			if (position >= 0 && position < listView.getCount()) {
				listView.setSelectionFromTop(position, 0);
			}
		}

		@Override
		public void onCancel() {
			hintText.setVisibility(View.INVISIBLE);
			hintIcon.setVisibility(View.INVISIBLE);
		}
	}
}
