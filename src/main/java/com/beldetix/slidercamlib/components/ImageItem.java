/*
 * Holds one image entry: its id, name, source string and list position, plus an optional bitmap.
 * loaded mirrors whether that bitmap is non-null, because setBitmap sets both together.
 */
package com.beldetix.slidercamlib.components;

import android.graphics.Bitmap;

public class ImageItem {
	private Long itemId;
	private String name;
	private int position;
	private Bitmap bitmap;
	private String source;
	private boolean loaded = false;
	
	public ImageItem(Long itemId, String name, String source) {
		this.itemId = itemId;
		this.source = source;
		this.name = name;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if(bitmap!=null) {
			this.loaded = true;
		} else {
			this.loaded = false;
		}
	}
	
	public boolean isLoaded() {
		return this.loaded;
	}
	
	public Bitmap getBitmap() {
		return this.bitmap;
	}
	
	public Long getItemId() {
		return itemId;
	}
	
	public String getName() {
		return name;
	}
	
	public int getPosition() {
		return position;
	}
	
	public String getSource() {
		return source;
	}
}
