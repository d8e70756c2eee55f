/*
 * Cycle button for ISO values, built on IconCycleButton. setIsoModes maps each supported value to
 * an icon, keeps isoModes the same length and order as the icons, hands the icons to the
 * superclass and restores the index saved under isoMode in CamAppPrefs. advance and selectMode
 * move the index with wrap-around, send the ISO string to every listener and save the index, but
 * only when more than one icon exists. isoModes keeps the caller's spelling, such as "400" or
 * "ISO400".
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

public class IsoToggle extends IconCycleButton {
    private List<String> isoModes = new ArrayList<String>();

    public IsoToggle(Context context, AttributeSet attributeSet) {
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
            // With 3 icons at index 2, index becomes 3 and selectMode wraps it to 0.
            this.index++;
            selectMode(this.index);
        }
        return this.index;
    }

    @Override
    public boolean selectIcon(int i) {
        boolean selected = super.selectIcon(i);
        // With a single icon nothing is saved, so a one-value list leaves any stored isoMode
        // untouched.
        if (selected && this.icons.size() > 1) {
            SharedPreferences.Editor edit = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit();
            edit.putInt("isoMode", this.index);
            edit.commit();
        }
        return selected;
    }

    /**
     * Any i past the last icon, or of 0 or less, selects the first icon. currentIcon indexes icons,
     * and listeners get isoModes at the same index, which holds only the values given an icon.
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
                    this.listeners.get(j).onModeSelected(this.isoModes.get(i));
                }
            }
            if (this.icons.size() > 1) {
                SharedPreferences.Editor edit = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit();
                edit.putInt("isoMode", this.index);
                edit.commit();
            }
            invalidate();
        }
        return this.index;
    }

    public void setIsoModes(List<String> list) {
        this.isoModes.clear();
        Context context = getContext();
        ArrayList<Bitmap> modeIcons = new ArrayList<Bitmap>();
        // A list of its own, so the caller's list is never cleared.
        this.isoModes = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            // Named forms such as "auto", "hjr" and "iso400" match in any case. An entry with no
            // matching icon adds nothing to the icon list, nor to isoModes.
            if (list.get(i).toUpperCase().equals("AUTO")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_auto));
            } else if (list.get(i).toUpperCase().equals("ISO_HJR") || list.get(i).toUpperCase().equals("HJR")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_hjr));
            } else if (list.get(i).toUpperCase().equals("ISO100") || list.get(i).equals("100")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_100));
            } else if (list.get(i).toUpperCase().equals("ISO200") || list.get(i).equals("200")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_200));
            } else if (list.get(i).toUpperCase().equals("ISO400") || list.get(i).equals("400")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_400));
            } else if (list.get(i).toUpperCase().equals("ISO800") || list.get(i).equals("800")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_800));
            } else if (list.get(i).toUpperCase().equals("ISO1600") || list.get(i).equals("1600")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_1600));
            } else if (list.get(i).toUpperCase().equals("ISO3200") || list.get(i).equals("3200")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_3200));
            } else if (list.get(i).toUpperCase().equals("ISO6400") || list.get(i).equals("6400")) {
                modeIcons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.iso_6400));
            }
            // An entry gave an icon exactly when the icon list grew past isoModes, which keeps
            // both lists aligned: for [auto, foo, 400], auto makes 1 icon and 1 mode, foo adds
            // neither, and 400 makes 2 and 2.
            if (modeIcons.size() > this.isoModes.size()) this.isoModes.add(list.get(i));
        }
        setIcons(modeIcons);
        // -1 means nothing saved. The index is checked against the input list size, which can
        // exceed the icon count when entries were skipped; selectMode then wraps to 0. With [auto,
        // foo, 400] and a saved 2, selectMode(2) sees 2 icons and picks 0.
        int i = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).getInt("isoMode", -1);
        if (i <= -1 || i >= list.size()) {
            selectMode(0);
        } else {
            selectMode(i);
        }
    }
}
