/*
 * On a finger lift, detaches the crop view and hides the bar and crop buttons; finishCrop still
 * reads the rectangle through the cropView field, and its closing cancelCrop shows the bar again.
 */
package com.beldetix.slidercamlib;

import android.view.MotionEvent;
import android.view.View;

class CropSaveListener implements View.OnTouchListener {final EditView editView;

	CropSaveListener(EditView editView) {
		this.editView = editView;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
	    	{
	    	
	    		case MotionEvent.ACTION_UP:
	    			editView.cropContainer.removeView(editView.cropView);
	    			editView.bottomBar.setVisibility(View.INVISIBLE);
	    			editView.findViewById(ViewIds.cropViewBtnLayout).setVisibility(View.INVISIBLE);
	    			editView.finishCrop();
	    			
	    			    	break;
	    			    	
	    	}
			return false;
		}
	}
