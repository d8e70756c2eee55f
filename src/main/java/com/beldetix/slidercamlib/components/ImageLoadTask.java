package com.beldetix.slidercamlib.components;

import android.os.AsyncTask;

import com.beldetix.slidercamlib.ViewUtils;

class ImageLoadTask extends AsyncTask<ImageItem, Integer, ImageItem> {
	final GridImageView imageView;

	ImageLoadTask(GridImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * Runs off the UI thread. Only items[0] is loaded, as a 100x100 thumbnail, and a failure
	 * yields null.
	 */
	protected ImageItem loadItem(ImageItem... items) {
		ImageItem ii = null;
		try {
			ii = ViewUtils.loadThumbnail(imageView.getContext(), items[0], 100, 100);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ii;
	}

	/**
	 * Runs on the UI thread. A null result or missing bitmap leaves the view unchanged.
	 */
	protected void applyItem(ImageItem ii) {
		if (ii != null && ii.getBitmap()!=null) {
			imageView.setImageItem(ii);
		}
	}

	@Override
	protected ImageItem doInBackground(ImageItem... items) {
		return loadItem(items);
	}

	@Override
	protected void onPostExecute(ImageItem ii) {
		applyItem(ii);
	}

}
