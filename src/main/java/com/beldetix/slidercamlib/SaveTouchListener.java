/*
 * On finger lift, shows the progress wheel, hides every edit control and the preview, then runs
 * saveImage, which filters the full image and notifies callbacks with save true.
 */
package com.beldetix.slidercamlib;

import android.view.MotionEvent;
import android.view.View;

/**
 * setupButtons passes the same EditView as both arguments.
 */
class SaveTouchListener implements View.OnTouchListener {final EditView editView;final EditView rootView;

	SaveTouchListener(EditView editView, EditView rootView) {
		this.editView = editView;this.rootView=rootView;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
	    	{
	    	
	    		case MotionEvent.ACTION_UP:
	    		
	    		editView.progressWheel.show("Saving...");
	    		
	    			
	    			    	editView.saveButton.setVisibility(View.INVISIBLE);
	    			    	editView.cancelButton.setVisibility(View.INVISIBLE);
	    			    	editView.bottomBar.setVisibility(View.INVISIBLE);
	    			    	editView.cropButton.setVisibility(View.INVISIBLE);
	    			    	editView.sliderView.setVisibility(View.INVISIBLE);
	    			    	editView.previewView.setVisibility(View.INVISIBLE);
	    			    	rootView.findViewById(ViewIds.relativeLayout).invalidate();
	    			    	// saveImage runs synchronously inside the touch callback, so the
	    			    	// invalidate above only queues a redraw that happens after it returns.
	    			    	editView.saveImage();
	    			    	
	    			    	break;
	    			    	
	    	}
			return false;
		}
	}
