/*
 * Shows one bitmap from a list and moves to the next one, wrapping around, each time advance runs,
 * which IconTouchListener triggers on touch release. advance and selectIcon update index and
 * currentIcon together and tell every registered ValueCallback the new index. setIcons resets to
 * the first icon without notifying. The icon is stretched to fill the view minus the dp padding.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class IconCycleButton extends MyImageButton {

	ArrayList<Bitmap> icons;
	protected Bitmap defaultIcon;
	private int paddingX = 0;
	private int paddingY = 0;
	protected int index = 0;
	protected List<ValueCallback> listeners = new ArrayList<ValueCallback>();
	Bitmap currentIcon;

	public IconCycleButton(Context context, AttributeSet attrs, ArrayList<Bitmap> icons) {
		super(context, attrs);
		this.icons = icons;

		if (this.icons.size() > 0) {
			currentIcon = this.icons.get(0);
		}

		addTouchListener(new IconTouchListener(this));

	}

	/**
	 * Needs a non-empty icon list, since get(0) on an empty list throws; listeners run before the
	 * redraw is requested.
	 */
	public int advance() {
		index++;

		if (index >= icons.size()) {
			index = 0;
		}
		currentIcon = icons.get(index);

		int size = listeners.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				// pass new index to callback listeners
				listeners.get(i).onIndexSelected(index);
			}
		}
		invalidate();
		return index;
	}

	/**
	 * Values are given in dp and stored in pixels; they inset the icon on each side in onDraw and
	 * leave the View's own padding untouched.
	 */
	public void setPadding(float paddingX, float paddingY) {
		this.paddingX = (int) ViewUtils.dpToPx(this.getContext(), paddingX);
		this.paddingY = (int) ViewUtils.dpToPx(this.getContext(), paddingY);
	}

	public void addListener(ValueCallback callback) {
		listeners.add(callback);
	}

	/**
	 * Only the upper bound is checked, so a negative index reaches icons.get and throws; an index
	 * at or past the size returns false and changes nothing.
	 */
	public boolean selectIcon(int iconIndex) {
		boolean success = false;

		if (iconIndex < icons.size()) {

			index = iconIndex;
			currentIcon = icons.get(iconIndex);

			int size = listeners.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// pass new index to callback listeners
					listeners.get(i).onIndexSelected(index);
				}
			}
			success = true;
		}
		return success;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (currentIcon != null) {
			// The source is the whole bitmap and the destination is the view inset by the padding,
			// so the icon is scaled to that box.
			canvas.drawBitmap(currentIcon, new Rect(0, 0,
					currentIcon.getWidth(), currentIcon.getHeight()),
					new Rect(paddingX, paddingY, getWidth() - paddingX,
					getHeight() - paddingY), null);
		}

	}

	public void setIcons(ArrayList<Bitmap> icons) {
		this.icons = icons;

		if (this.icons.size() > 0) {
			currentIcon = icons.get(0);
			this.index = 0;
			this.setVisibility(View.VISIBLE);

		} else {
			// INVISIBLE hides the button but keeps its layout space.
			this.setVisibility(View.INVISIBLE);
		}
		invalidate();

	}

}
