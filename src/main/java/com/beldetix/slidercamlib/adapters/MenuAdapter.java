/*
 * Builds menu rows from LabeledImage entries and shows each entry's bitmap in the row icon. Each
 * row gets a MenuTouchListener bound to its position. When a touch ends, that listener calls
 * dispatchSelection, which hands the entry's label to every StringCallback added through
 * addListener.
 */
package com.beldetix.slidercamlib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.beldetix.slidercamlib.LayoutIds;
import com.beldetix.slidercamlib.ViewIds;
import com.beldetix.slidercamlib.callbacks.StringCallback;
import com.beldetix.slidercamlib.components.LabeledImage;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends ArrayAdapter {

    /**
     * Package-visible so MenuTouchListener can read the label at its stored position.
     */
    final ArrayList<LabeledImage> items;
    private final Context context;
    private List<StringCallback> listeners = new ArrayList<StringCallback>();

    public MenuAdapter(Context context, ArrayList<LabeledImage> items) {
        super(context, LayoutIds.list_menu_row, items);

        this.context = context;
        this.items = items;
    }

    /**
     * Listeners are called in the order they were added.
     */
    void dispatchSelection(String name){
        int size = listeners.size();

        if(size > 0){
            for(int i = 0; i < size; i++){
                listeners.get(i).onString(name);
            }
        }
    }

    public void addListener(StringCallback listener){
        listeners.add(listener);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, because convertView is not reused, so each row also
        // gets a new touch listener.
        View rowView = inflater.inflate(LayoutIds.list_menu_row, parent, false);
        rowView.setClickable(true);

        ImageView imageView = rowView.findViewById(ViewIds.listIcon);
        LabeledImage image = items.get(position);

        imageView.setImageBitmap(image.image);

        rowView.setOnTouchListener(new MenuTouchListener(this, position));

        return rowView;
    }
}
