/*
 * On a finger lift on the cancel button, tells every EditView callback the image changed with save
 * false, passing the unmodified ImageFile; the event is reported unconsumed.
 */
package com.beldetix.slidercamlib;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener {final EditView editView;

	CancelTouchListener(EditView editView) {
		this.editView = editView;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
	    	{
	    	
	    		case MotionEvent.ACTION_UP:
	    			
	    			    	editView.notifyImageChanged(false, editView.imageFile);
	    			    	break;
	    			    	
	    	}
			return false;
		}
	}
