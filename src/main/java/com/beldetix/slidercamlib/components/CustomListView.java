/*
 * A ListView subclass that adds nothing beyond a context-only constructor.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.widget.ListView;

public class CustomListView extends ListView {

	
	public CustomListView(Context context) {
		super(context);
	}
}
