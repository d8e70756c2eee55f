/*
 * Hosts two semicircular sliders, one for exposure and one for zoom, and animates them and itself
 * in and out. The sliders are built in the first onLayout after setCamera has supplied a camera.
 * Until then, show, hide, showZoom, hideZoom and setPosition only record pending flags, which
 * onLayout replays once ready becomes true. Animation targets come from the screen size read at
 * construction, and each animation runs for 800 ms.
 */
package com.beldetix.slidercamlib.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beldetix.slidercamlib.DrawableIds;
import com.beldetix.slidercamlib.ViewUtils;

public class CircularSliderWidget extends FrameLayout {
	Camera camera;
	private Bitmap zoomIcon;
	private Bitmap exposureIcon;
	private CircularSliderWidget2 zoomSlider;
	private CircularSliderWidget2 exposureSlider;
	/**
	 * Set true only in onLayout after the sliders exist; each animating method checks it first.
	 */
	private boolean ready = false;
	private boolean shown = false;
	private boolean zoomVisible = true;
	/**
	 * Compared against uppercased input, so the lowercase initial value never matches and the
	 * first setPosition call after ready always animates.
	 */
	private String position = "bottom";
	private boolean pendingZoomShow = false;
	private boolean pendingZoomHide = false;
	private boolean pendingShow = false;
	private boolean pendingHide = false;
	private String pendingPosition = null;
	public boolean hasTopOffset = false;
	/**
	 * Full display size in pixels, read once in the constructor and used for every animation
	 * target.
	 */
	private Point screenSize;

    SliderDragListener seekBarListener;

	public CircularSliderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        seekBarListener = new EmptySliderDragListener(this);
	}

    /**
     * Example: size 400 and vCenter 800 give a 400 by 200 slider shifted down by 800 - 200 + 40 =
     * 640, with progress on a 0 to 100 scale.
     */
    private CircularSliderWidget2 createSlider(int size, int radius, int vCenter, float position, String type){
		// circular seek bar view
		CircularSliderWidget2 slider = new CircularSliderWidget2(getContext(), radius, size/2, type);
		slider.setMaxProgress(100);
		slider.setProgress(position, true);
		slider.invalidate();

        addView(slider);
		
		// position it
		ViewGroup.LayoutParams lp = slider.getLayoutParams();
		lp.width = size;
		lp.height = size/2;
		slider.setLayoutParams(lp);
		slider.setTranslationX(0);
		slider.setTranslationY(vCenter-size/2 + vCenter/20);

        return slider;
	}

    public void loadIcons(){
        zoomIcon = BitmapFactory.decodeResource(getContext().getResources(), DrawableIds.zoom);
        exposureIcon = BitmapFactory.decodeResource(getContext().getResources(), DrawableIds.exposure);
    }

    public void setPosition(String newPosition){
    	if(this.ready){
    		ObjectAnimator anim = null;
    		
	    	// Names are matched without regard to case; an unknown name falls to the last branch,
	    	// which moves the exposure slider down to the screen height.
	    	newPosition = newPosition.toUpperCase();
	    	
	    	if(!position.equals(newPosition)){
	    		float currentPos = exposureSlider.getTranslationY();
	
                if (newPosition.equals("BOTTOM")) {
					// Example on a 1080 by 1920 screen: 1080 * 1.52 = 1641.6 truncates to 1641 and
					// halves to 820, so the target is 1920 - 820 + 96 = 1196; ABSBOTTOM gives 1920
					// - 540 + 96 = 1476.
					anim = ObjectAnimator.ofFloat(exposureSlider, "translationY", new float[]{currentPos, screenSize.y - (int)(this.screenSize.x * 1.52) / 2 + screenSize.y / 20});
                } else if(newPosition.equals("ABSBOTTOM")){
                    anim = ObjectAnimator.ofFloat(exposureSlider, "translationY", new float[]{currentPos, screenSize.y - this.screenSize.x / 2 + screenSize.y / 20});
                }else if (newPosition.equals("TOP")) {
					if (hasTopOffset) {
						int offset = (int) ViewUtils.dpToPx(getContext(), 33);
						anim = ObjectAnimator.ofFloat(exposureSlider, "translationY", new float[]{currentPos, offset});
					} else {
						anim = ObjectAnimator.ofFloat(exposureSlider, "translationY", new float[]{currentPos, 0});
					}
				}else{
                    anim = ObjectAnimator.ofFloat(exposureSlider, "translationY", new float[]{currentPos, screenSize.y});
                }
                anim.setDuration(800);
                anim.start();
                // Stored only after an animation starts, so repeating the current name does
                // nothing.
                position = newPosition;
			}
		}else if(!ready){
			// Only the latest name is kept; onLayout applies it after replaying the show and zoom
			// requests.
			pendingPosition = newPosition;
		}
    }
    
    public void show(){
    	if(ready && !shown){
    		float currentPos = getY();
    		// Moves the whole widget back to y 0; hide moves it down to half the screen height.
    		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "y", new float[]{currentPos, 0});
    		anim.setDuration(800);
    		anim.start();
    		shown = true;
    	}else if(!ready && !shown){
    		pendingShow = true;
    	}
    }
    
    public void hide(){
    	if(ready && shown){
	    	float currentPos = getY();
	    	ObjectAnimator anim = ObjectAnimator.ofFloat(this, "y", new float[]{currentPos, screenSize.y / 2});
	    	anim.setDuration(800);
	    	anim.start();
	    	shown = false;
	    }else if(!ready && shown){
    		pendingHide = true;
    	}else if(!ready){
    		// A hide before ready drops a queued show, since the hide came last.
    		pendingShow = false;
    	}
    }
    
    public void hideZoom(){
    	// Hiding moves the zoom slider down to the screen height; showZoom moves it back to
    	// screenY - screenX / 2 + screenY / 20, the same target as ABSBOTTOM.
    	if(ready && zoomVisible){
    		float currentPos = zoomSlider.getTranslationY();
    		ObjectAnimator anim = ObjectAnimator.ofFloat(zoomSlider, "translationY", new float[]{currentPos, screenSize.y});
    		anim.setDuration(800);
    		anim.start();
    		zoomVisible = false;
    	}else if(!ready && zoomVisible){
    		pendingZoomHide = true;
    	}
    }
    
    public void showZoom(){
    	if(ready && !zoomVisible){
	    	float currentPos = zoomSlider.getTranslationY();
	    	ObjectAnimator anim = ObjectAnimator.ofFloat(zoomSlider, "translationY", new float[]{currentPos, screenSize.y - this.screenSize.x / 2 + screenSize.y / 20});
	    	anim.setDuration(800);
	    	anim.start();
	    	zoomVisible = true;
    	}else if(!ready && !zoomVisible){
    		pendingZoomShow = true;
    	}
    }

    public SliderDragListener getSeekBarChangeListener(){
        return seekBarListener;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
        
        // The layout params' width is used as the slider size and their height as the vertical
        // center, so both must hold pixel sizes rather than match or wrap constants.
        if(ready == false && camera != null){
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            int size = lp.width;
            int vCenter = lp.height;

            loadIcons();

            // Example: size 400 gives an exposure icon of 85 at spot 4, and the zoom overlay gets
            // (int)(400 / 11.5) = 34 and 100.
            int iconSize = (int)(size/4.7);
            int spotX = size/100;

            exposureSlider = createSlider(
            		(int)(size * 1.52),
            		size/2,
            		vCenter,
                    0,
                    "exposure"
            );

            exposureSlider.setOverlay(exposureIcon, spotX, iconSize);

            if(camera != null) {
                exposureSlider.setSeekBarChangeListener(new ExposureSliderListener(this));
                // Starts exposure at the middle of the 0 to 100 range set in createSlider.
                exposureSlider.setProgress(50.0f, true);

                zoomSlider = createSlider(
                        size,
                        size/2,
                        vCenter,
                        0,
                        "zoom"
                );

                zoomSlider.setOverlay(
                        zoomIcon,
                        (int)(size / 11.5),
                        size / 4
                );

                zoomSlider.setSeekBarChangeListener(new ZoomSliderListener(this));
            }

			ready = true;

			// Queued requests are replayed in a fixed order: show, hide, zoom show, zoom hide,
			// then position.
			if(this.pendingShow){this.pendingShow = false;show();}
			if(pendingHide){pendingHide = false;hide();}
			if(pendingZoomShow){pendingZoomShow = false;showZoom();}
			if(pendingZoomHide){pendingZoomHide = false;hideZoom();}
			
			if(pendingPosition != null){
				setPosition(pendingPosition);
				pendingPosition = null;
			}
        }
    }
    
    /**
     * Must be called before a layout pass; onLayout builds nothing while camera is null and tries
     * again on each later layout.
     */
    public void setCamera(Camera camera){
    	this.camera = camera;
    }
    
    public void setSeekBarChangeListener(SliderDragListener listener) {
        this.seekBarListener = listener;
    }
    
}
