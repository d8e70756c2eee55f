/*
 * Icon-cycling button for flash mode. It saves the selected index under flashMode in the
 * CamAppPrefs preferences whenever it advances or a selection succeeds. Icons load in the order
 * auto, off, on, so stored indexes 0, 1 and 2 map to those modes, and addTorchIcon appends torch
 * as index 3.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.beldetix.slidercamlib.DrawableIds;

import java.util.ArrayList;

public class FlashToggle extends IconCycleButton {

	public FlashToggle(Context context, AttributeSet attrs) {
		super(context, attrs, loadFlashIcons(context));
		
		// Assigned after the superclass constructor, which receives only the three flash icons.
		defaultIcon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.smallerbutton_touch);
		
		this.setPadding(10.0f,10.0f);
	}
	
	private static ArrayList<Bitmap> loadFlashIcons(Context context){
		ArrayList<Bitmap> images = new ArrayList<Bitmap>();
		
		images.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.flash_auto));
		images.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.flash_off));
		images.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.flash_on));
		
		return images;
	}
	
	@Override
	public int advance(){
		int i = super.advance();

        SharedPreferences prefs = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Stores the inherited index field as read after super.advance returns; commit writes
        // synchronously.
        prefsEditor.putInt("flashMode", index);
        prefsEditor.commit();
		
		return i;
	}
	
	@Override
	public boolean selectIcon(int index){
		boolean res = super.selectIcon(index);
		
		// Nothing is saved when the superclass rejects the index.
		if(res){
			SharedPreferences prefs = getContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE);
	        SharedPreferences.Editor prefsEditor = prefs.edit();
	        prefsEditor.putInt("flashMode", this.index);
	        prefsEditor.commit();
		}
		
		return res;
	}
	
	public void addTorchIcon(){
		icons.add(BitmapFactory.decodeResource(getContext().getResources(), DrawableIds.flash_torch));
	}
}
