/*
 * Two-icon cycle button, built on IconCycleButton, over the focus_mode_auto and focus_mode_hdr
 * icons. It saves the current index under sceneMode in the CamAppPrefs preferences after each
 * advance and after each successful selectIcon.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.beldetix.slidercamlib.DrawableIds;

import java.util.ArrayList;

public class SceneToggle extends IconCycleButton {
    public SceneToggle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, createBitmapList(context));
        setPadding(10.0f, 10.0f);
    }

    private static ArrayList<Bitmap> createBitmapList(Context context) {
        ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
        icons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_mode_auto));
        icons.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_mode_hdr));
        return icons;
    }

    @Override
    public int advance() {
        // The superclass moves the index first, so the value saved below is the new index; it is
        // saved even if the index did not change.
        int newIndex = super.advance();
        SharedPreferences.Editor edit = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit();
        edit.putInt("sceneMode", this.index);
        edit.commit();
        return newIndex;
    }

    @Override
    public boolean selectIcon(int i) {
        // Saves only when the superclass reports that the selection succeeded.
        boolean selected = super.selectIcon(i);
        if (selected) {
            SharedPreferences.Editor edit = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit();
            edit.putInt("sceneMode", this.index);
            edit.commit();
        }
        return selected;
    }
}
