/*
 * Grid cell ImageView that loads an ImageItem in the background and then shows its bitmap,
 * rotation and source text. loadItem clears the image and starts an ImageLoadTask for the item.
 * setImageItem applies a loaded item: it rotates the view to the item's position, shows its bitmap
 * and, if setTextField was called, writes the item's source into that TextView.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public class GridImageView extends ImageView {
    private TextView textField = null;
    private ImageItem imageItem = null;
    private AsyncTask loadTask = null;
    private Long currentId = new Long(0);


    public GridImageView(Context context) {
        super(context);
    }

    public GridImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void loadItem(ImageItem imageItem) {
        // An item whose id equals currentId, which starts at 0, is skipped and no task is started.
        if (!imageItem.getItemId().equals(this.currentId)) {
            // Clears the old bitmap so the previous image is not shown while the new one loads.
            setImageBitmap(null);
            if (this.loadTask != null) {
                // Cancels the previous load so only the latest item's task keeps running for this
                // view; true allows interrupting it.
                this.loadTask.cancel(true);
            }
            this.loadTask = new ImageLoadTask(this);
            this.loadTask.execute(new ImageItem[]{imageItem});
        }
    }

    public ImageItem getImageItem() {
        return this.imageItem;
    }

    public void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
        if (getRotation() != imageItem.getPosition()) {
            setRotation(imageItem.getPosition());
        }
        setImageBitmap(imageItem.getBitmap());
        if (this.textField != null) {
            this.textField.setText(imageItem.getSource());
        }
        invalidate();
    }

    public void setTextField(TextView textView) {
        this.textField = textView;
    }
}
