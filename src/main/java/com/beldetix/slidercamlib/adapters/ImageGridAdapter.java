/*
 * Backs a grid of ImageItem rows. Each row view is inflated once, tagged with a holder and given
 * an ImageGridTouchListener that forwards touches to the callbacks added through addListener. When
 * a row is bound, the adapter looks for an already-loaded item with the same id and shows it
 * directly; otherwise it asks the row's GridImageView to load the item.
 */
package com.beldetix.slidercamlib.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beldetix.slidercamlib.ViewIds;
import com.beldetix.slidercamlib.callbacks.ItemTouchCallback;
import com.beldetix.slidercamlib.components.ImageItem;

import java.util.ArrayList;

public class ImageGridAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResId;
    public ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Package-visible so ImageGridTouchListener can iterate it; duplicates are not filtered out.
     */
    ArrayList<ItemTouchCallback> listeners = new ArrayList<ItemTouchCallback>();

    public ImageGridAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> items)
    {
        super(context, layoutResourceId, items);
        layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    public void addListener(ItemTouchCallback listener){
        listeners.add(listener);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        ImageGridViewHolder holder = null;

        if(row == null)
        {
            // The context must be an Activity, since its layout inflater is reached through a
            // cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ImageGridViewHolder();
            row.setTag(holder);
            // Attached only when a row is first inflated; recycled rows keep the listener they
            // already have.
            row.setOnTouchListener(new ImageGridTouchListener(this));
        } else {
            holder = (ImageGridViewHolder)row.getTag();
        }

        final ImageItem image = items.get(position);
        holder.imageView = row.findViewById(ViewIds.image);

        ImageItem loadedItem = null;
        Long thisId = image.getItemId();

        // Prefer the last already loaded item with the same id
        for(int j = 0; j < items.size(); j++){
            ImageItem item = items.get(j);
            if(item.getItemId().equals(thisId)){
                if(item.isLoaded()){
                    loadedItem = item;
                }
            }
        }

        // Example: items 0 and 3 share id 7 and only item 3 is loaded, so binding row 0 shows item
        // 3 instead of loading again.
        if(loadedItem != null){
            holder.imageView.setImageItem(loadedItem);
        } else {
            holder.imageView.loadItem(image);
        }

        return row;
    }
}
