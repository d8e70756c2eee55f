/*
 * Loads a 100 by 100 thumbnail for one ImageItem and hands it to its GridImageView. doInBackground
 * runs loadItem on a worker thread, and onPostExecute then runs applyItem on the UI thread.
 */
package com.beldetix.slidercamlib.components;

import android.os.AsyncTask;

import com.beldetix.slidercamlib.ViewUtils;

class ImageLoadTask extends AsyncTask<ImageItem, Integer, ImageItem> {
	final GridImageView imageView;

	ImageLoadTask(GridImageView imageView) {
		this.imageView = imageView;
	}

	protected ImageItem loadItem(ImageItem... items) {
		ImageItem item = null;
		try {
			// Only the first item is used; any failure, including an empty argument list, is
			// printed and yields null.
			item = ViewUtils.loadThumbnail(imageView.getContext(), items[0], 100, 100);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	protected void applyItem(ImageItem item) {
		// A null result or a missing bitmap leaves the view unchanged.
		if (item != null && item.getBitmap()!=null) {
			imageView.setImageItem(item);
		}
	}

	@Override
	protected ImageItem doInBackground(ImageItem... items) {
		return loadItem(items);
	}

	@Override
	protected void onPostExecute(ImageItem item) {
		applyItem(item);
	}

}
