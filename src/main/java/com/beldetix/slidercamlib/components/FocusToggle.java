/*
 * Cycle button for camera focus modes, built on IconCycleButton. setFocusModes turns the supported
 * mode names into parallel icon and modeNames lists, hands the icons to the superclass and
 * restores the index saved under focusMode in the CamAppPrefs preferences. advance and selectMode
 * move the index with wrap-around, report the chosen mode name to each listener and save the
 * index. The constructor passes an empty icon list, and advance and selectMode do nothing while
 * there are no icons.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.beldetix.slidercamlib.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class FocusToggle extends IconCycleButton {
    private List<String> modeNames = new ArrayList<String>();

    public FocusToggle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, createBitmapList(context));
        this.defaultIcon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.smallerbutton_touch);
        setPadding(10.0f, 10.0f);
    }

    private static ArrayList<Bitmap> createBitmapList(Context context) {
        return new ArrayList<Bitmap>();
    }

    @Override
    public int advance() {
        if (this.icons.size() > 0) {
            // Running past the last icon is left to selectMode, which wraps to 0: with 3 icons at
            // index 2, index becomes 3 and selectMode sets it to 0.
            this.index++;
            selectMode(this.index);
        }
        return this.index;
    }

    @Override
    public boolean selectIcon(int i) {
        boolean selected = super.selectIcon(i);
        if (selected) {
            // Saves only when the superclass reports a successful selection; commit writes the
            // preference before returning.
            SharedPreferences.Editor edit = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit();
            edit.putInt("focusMode", this.index);
            edit.commit();
        }
        return selected;
    }

    /**
     * Any i past the last icon, or of 0 or less, selects the first mode.
     * icons and modeNames are read at the same index, so they must keep the same length and order.
     */
    public int selectMode(int i) {
        if (this.icons.size() > 0) {
            // Wraps around to the first mode once the index runs past the last icon
            if (i >= this.icons.size()) {
                this.index = 0;
            } else if (i > 0) {
                this.index = i;
            } else {
                this.index = 0;
            }
            this.currentIcon = this.icons.get(this.index);
            i = this.index;
            int size = this.listeners.size();
            if (size > 0) {
                for (int j = 0; j < size; j++) {
                    // modeNames is read at the same index as icons, so a mode name reaches
                    // listeners only for a mode that has an icon.
                    this.listeners.get(j).onModeSelected(this.modeNames.get(i));
                }
            }
            // Saves on every call, even when the index did not change, so advance also persists
            // its new index through this path.
            SharedPreferences.Editor edit = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit();
            edit.putInt("focusMode", this.index);
            edit.commit();
            invalidate();
        }
        return this.index;
    }

    public void setFocusModes(List<String> list) {
        // True once continuous-picture or auto is offered; infinity and fixed are then never
        // added.
        boolean hasAutoMode = false;
        this.modeNames.clear();
        Context context = getContext();
        ArrayList<Bitmap> modeIcons = new ArrayList<Bitmap>();
        // The check order sets the cycle order: continuous-picture, auto, macro. At most one of
        // infinity or fixed is added, and only when none of those three are supported.
        if (list.contains("continuous-picture")) {
            modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_auto));
            this.modeNames.add("continuous-picture");
            hasAutoMode = true;
        }
        if (list.contains("auto")) {
            modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_tap));
            this.modeNames.add("auto");
            hasAutoMode = true;
        }
        if (list.contains("macro")) {
            modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_macro));
            this.modeNames.add("macro");
        } else {
            if (!hasAutoMode) {
                if (list.contains("infinity")) {
                    this.modeNames.add("infinity");
                    modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_infinity));
                } else if (list.contains("fixed")) {
                    this.modeNames.add("fixed");
                    modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_fixed));
                }
            }
        }
        // If no listed mode matched, the icon list is empty and the selectMode call below changes
        // nothing.
        setIcons(modeIcons);
        // -1 means nothing saved. The saved index is compared with the size of the given list, not
        // the icon count, and selectMode turns anything past the last icon into 0: with 5 listed
        // modes, 2 icons and a saved 3, this check passes and selectMode picks 0.
        int i = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).getInt("focusMode", -1);
        if (i <= -1 || i >= list.size()) {
            selectMode(0);
        } else {
            selectMode(i);
        }
    }
}
