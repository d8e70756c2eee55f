/*
 * Pairs a text label with a bitmap in two public, mutable fields.
 */
package com.beldetix.slidercamlib.components;

import android.graphics.Bitmap;

public class LabeledImage {
	public String label;
	public Bitmap image;

	public LabeledImage(String label, Bitmap image) {
		this.label = label;
		this.image = image;
	}
}
