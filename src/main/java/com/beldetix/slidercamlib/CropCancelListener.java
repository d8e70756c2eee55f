/*
 * On a finger lift, hides the bar and crop button row; cancelCrop then removes the crop view and
 * shows the bottom bar again, and restoreCrop rebuilds the last applied crop with filters.
 */
package com.beldetix.slidercamlib;

import android.view.MotionEvent;
import android.view.View;

class CropCancelListener implements View.OnTouchListener {final EditView editView;

	CropCancelListener(EditView editView) {
		this.editView = editView;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
	    	{
	    	
	    		case MotionEvent.ACTION_UP:
	    			editView.bottomBar.setVisibility(View.INVISIBLE);
	    			editView.findViewById(ViewIds.cropViewBtnLayout).setVisibility(View.INVISIBLE);
	    			    	editView.cancelCrop();
	    			    	editView.restoreCrop();
	    			    	break;
	    			    	
	    	}
			return false;
		}
	}
