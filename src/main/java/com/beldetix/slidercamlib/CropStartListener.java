/*
 * Enters crop mode on finger down rather than on lift as the other buttons do; returning false
 * leaves the event unconsumed for the button's own handling.
 */
package com.beldetix.slidercamlib;

import android.view.MotionEvent;
import android.view.View;

class CropStartListener implements View.OnTouchListener {final EditView editView;

	CropStartListener(EditView editView) {
		this.editView = editView;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
	    	{
	    	
	    		case MotionEvent.ACTION_DOWN:
	    			
	    			    	editView.startCrop();
	    			    	break;
	    			    	
	    	}
			return false;
		}
	}
