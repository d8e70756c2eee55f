/*
 * Edits one ImageFile's bitmap: load halves it into a working copy and shrinks that again to a
 * quarter for a small preview, and the temperature, saturation, levels and contrast filters run
 * over one of them into the PreviewView on slider changes. Crop mode, entered by startCrop and
 * left through finishCrop or cancelCrop plus restoreCrop, stores the chosen region as fractions of
 * the full image. saveImage applies that crop and the same filter chain to the full-resolution
 * bitmap and passes the result to each registered ImageFileCallback. load must run before any
 * other call, since it binds the views and bitmaps the rest use.
 */
package com.beldetix.slidercamlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldetix.slidercamlib.sensors.RotationSensor;
import com.beldetix.slidercamlib.callbacks.ImageFileCallback;
import com.beldetix.slidercamlib.callbacks.IntCallback;
import com.beldetix.slidercamlib.components.ColorAdjustView;
import com.beldetix.slidercamlib.components.CircularSliderWidget2;
import com.beldetix.slidercamlib.components.CropView;
import com.beldetix.slidercamlib.components.MyImageButton;
import com.beldetix.slidercamlib.components.MyImageView;
import com.beldetix.slidercamlib.components.PreviewView;
import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.progressbar.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class EditView extends RelativeLayout
{

	ProgressWheel progressWheel;
	ImageFile imageFile;
	RelativeLayout cropContainer;MyImageButton saveButton;MyImageView cropButton;ImageView bottomBar;MyImageButton cancelButton;PreviewView previewView;
	/**
	 * Filter settings run from 0 to 100, and 50 leaves the image unchanged in every filter:
	 * contrast factor 1, saturation scale 1, levels alpha 0 and the all-255 temperature row.
	 */
	ColorAdjustView sliderView;private Context context;CropView cropView;private IntCallback rotationListener;private int contrast=50;private int saturation=50;private int temperature=50;
	private int levels=50;
	/**
	 * editedBitmap is half the source per side and previewBitmap a quarter of that; both are
	 * rebuilt together on load, crop start, crop finish and crop restore. imageWidth and
	 * imageHeight keep the full source size that crop fractions are scaled by.
	 */
	private Bitmap editedBitmap;private Bitmap previewBitmap;private List<ImageFileCallback> listeners=new ArrayList<ImageFileCallback>();private int imageWidth=0;
	/**
	 * Last device rotation, read in load and then kept current by QualityListener.
	 */
	private int imageHeight=0;int rotation=0;
	private boolean cropping=false;
	
	public EditView(Context context)
	{
		super(context);this.context=context;
		// Only inflates; the child views are looked up later in initViews.
		inflate(getContext(), LayoutIds.edit_view, this);
	}
	
	/**
	 * Scales R, G and B by t = contrast + 1 and shifts them so 127.5 stays fixed: contrast 0.5
	 * gives t 1.5 and offset -63.75, so a channel of 200 becomes 236.25 and 127.5 stays 127.5.
	 * Alpha passes through.
	 */
	ColorMatrixColorFilter buildContrastFilter(float contrast) {
	    float t = contrast + 1.f;
	    float offset = (.5f * (-t + 1.f) ) * 255.f;
	    float[] mat = new float[]{
	        t,  0,  0, 0, offset,
	        0, t,  0, 0, offset,
	        0, 0, t, 0, offset,
	        0,  0,  0,  1,  0};
	    ColorMatrix cMatrix = new ColorMatrix(mat); 
	    return new ColorMatrixColorFilter(cMatrix);  
	}
	
	/**
	 * Maps the slider value to -0.5..0.5 for buildContrastFilter, so 50 is the identity, and
	 * redraws bmp onto itself: bmp must be mutable, and the caller's bitmap is changed and
	 * returned.
	 */
	private Bitmap applyContrast(int value, Bitmap bmp)
	{
		contrast=value;
				Paint paint = new Paint();
				Canvas canvas = new Canvas(bmp);
				ColorMatrixColorFilter contrastFilter = buildContrastFilter((float)value/100.0f - 0.5f);
				paint.setColorFilter(contrastFilter);
				canvas.drawBitmap(bmp, 0, 0, paint);
				
				System.gc();
				
				return bmp;
	}

	
	/**
	 * Returns a filtered mutable copy and leaves its input untouched, which is why it runs first
	 * in both filter chains: the later steps draw in place into that copy. index = round(18 -
	 * temp/100*18), so 0 picks row 18, 50 row 9 and 100 row 0; values a few points outside the
	 * range, such as 103 or -3, give an index outside the table and throw.
	 */
	private Bitmap applyTemperature(float temp, Bitmap bitmap)
	{
		Bitmap copy = bitmap.copy(bitmap.getConfig(), true);

		int index =(int)Math.round(18-(temp/100)*18);
		
		// RGB multipliers, from warm (index 0) to cool (index 18)
		int [][] temps = 
			{
				{255,159,70},
				{255,169,91},
				{255,177,110},
				{255,193,141},
				{255,206,166},
				{255,218,187},
				{255,228,206},
				{255,237,222},
				{255,246,237},
				{255,255,255},
				{243,242,255},
				{230,235,255},
				{221,230,255},	
				{215,226,255},
				{210,223,255},
				{205,220,255},
				{202,218,255},
				{189,210,255},
				{181,205,255}
			};
		
		float[] array = new float[20];
	    // Diagonal matrix scaling each colour by its row entry over 255 and keeping alpha; row 0
	    // multiplies green by about 0.62 and blue by about 0.27.
	    array[0]=(float) temps[index][0]/255;array[1]=0;array[2]=0;array[3]=0;array[4]=0;array[5]=0;array[6]=(float) temps[index][1]/255;array[7]=0;array[8]=0;array[9]=0;array[10]=0;array[11]=0;array[12]=(float)temps[index][2]/255;array[13]=0;array[14]=0;array[15]=0;array[16]=0;array[17]=0;array[18]=1;array[19]=0;
	    
	    Paint paint = new Paint();
			Canvas canvas = new Canvas(copy);
			ColorMatrix colorMatrix = new ColorMatrix();
	    colorMatrix.postConcat(new ColorMatrix(array));

	    
	    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	    canvas.drawBitmap(copy, 0, 0, paint);
		return copy;
	}
	
	/**
	 * Above 50 overlays white, otherwise darkens with black, at alpha |value - 50| * 5: 70 gives
	 * white at alpha 100, 0 gives black at alpha 250, 50 gives alpha 0 and no change. Draws in
	 * place like applySaturation.
	 */
	private Bitmap applyLevels(int value, Bitmap bitmap)
	{
		levels=value;
		int colour=0;PorterDuff.Mode mode=PorterDuff.Mode.DARKEN;
		
		colour=(value-50>0) ? 255 : 0;
		mode=(value-50>0) ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.DARKEN;
		int newvalue=Math.abs(value-50)*5;
		Paint paint = new Paint();
		Canvas canvas = new Canvas(bitmap);
		PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.argb(newvalue, colour,colour,colour),mode);
		paint.setColorFilter(filter);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		
		return bitmap;
	}
	
	private Bitmap applySaturation(int value, Bitmap bitmap)
	{
		
		this.saturation=value;
		// 50 gives scale 1 (unchanged), 0 grayscale and 100 double saturation; the float cast
		// comes first so the division is not integer.
		float saturationScale=(float)value/100*2;
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(saturationScale);
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
			paint.setColorFilter(colorMatrixColorFilter);
			canvas.drawBitmap(bitmap, 0, 0, paint);
		
			return bitmap;
	}


	
	/**
	 * Cuts the region given as fractions of the displayed image out of the full-resolution bitmap
	 * with an identity matrix, so no pixels are rotated. For indexes other than 90 and 270 the
	 * fractions map straight: with width 4000, cl 0.1 and cr 0.6 give x 400 and width 2400 - 400 =
	 * 2000. For 90 and 270 the vertical fractions drive x and the horizontal ones y, with one axis
	 * flipped through 1 - fraction. An empty or out-of-bounds region makes Bitmap.createBitmap
	 * throw IllegalArgumentException.
	 */
	private Bitmap cropBitmap(ImageFile imageFile, float cl, float ct, float cr, float cb)
	{
		Bitmap bitmap=null;
		
		
		if(imageFile.getIndex()==90)
		{
			bitmap=Bitmap.createBitmap(imageFile.getBitmap(), (int)(imageWidth*ct), (int)(imageHeight*(1-cr)), (int)(imageWidth*cb-imageWidth*ct), (int)(imageHeight*cr-imageHeight*cl), new Matrix(), true);
		} else if(imageFile.getIndex()==270)
		{
			bitmap=Bitmap.createBitmap(imageFile.getBitmap(), (int)(imageWidth*(1-cb)), (int)(imageHeight*cl), (int)(imageWidth*cb-imageWidth*ct), (int)(imageHeight*cr-imageHeight*cl), new Matrix(), true);
		}
		else {
			
			bitmap=Bitmap.createBitmap(imageFile.getBitmap(), (int)(imageWidth*cl), (int)(imageHeight*ct), (int)(imageWidth*cr)-(int)(imageWidth*cl), (int)(imageHeight*cb)-(int)(imageHeight*ct), new Matrix(), true);
		
		}
		
		return bitmap;
	}
	

	/**
	 * Stores the value under the setting matching the slider's name, truncated to int (63.8
	 * becomes 63); any other name changes nothing but still repaints. hideSlider true renders from
	 * previewBitmap, false from editedBitmap.
	 */
	void applyAdjustment(CircularSliderWidget2 view, float value, boolean hideSlider)
	{
			if((view.getName()).equals("saturation"))this.saturation=(int)value;
			else if((view.getName()).equals("levels")) this.levels=(int)value;
			else if((view.getName()).equals("contrast")) this.contrast=(int)value;
			if((view.getName()).equals("temperature")) this.temperature=(int)value;
		
			refreshPreview(hideSlider);
	}
	
	
	
	/**
	 * Clears the crop flag and unregisters the rotation listener before calling back, whether the
	 * edit was saved or cancelled. The count is read once, so callbacks added during the loop are
	 * not called this time.
	 */
	void notifyImageChanged(boolean save, ImageFile imageFile)
	{
		cropApplied=false;
		RotationSensor.getInstance(context).removeListener(rotationListener);
		int size=listeners.size();
		if(size>0)
			for(int i=0; i<size; i++)
				listeners.get(i).onImageFile(save, imageFile);
	}
	
	/**
	 * Integer halving, for example 4000x3000 to 2000x1500; a side of 1 pixel would become 0, which
	 * createScaledBitmap rejects with IllegalArgumentException.
	 */
	private Bitmap downscale(Bitmap bmp) {
	    //computes a downscaled version of bitmap bmp,
	    return Bitmap.createScaledBitmap(bmp, 
	                    bmp.getWidth()/2,  
	                    bmp.getHeight()/2,  
	                    false);
	}

	/**
	 * Builds the slider panel in code and adds it to the slider container, then binds the buttons,
	 * bar and crop container from the inflated layout; every other method relies on these fields.
	 */
	private void initViews()
	{
		sliderView=new ColorAdjustView(getContext());
		RelativeLayout layout =this.findViewById(ViewIds.sliderContainer);
		sliderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.addView(sliderView);
		bottomBar=findViewById(ViewIds.editBottomBar);
		cropContainer=findViewById(ViewIds.editImageView);
		cropButton=findViewById(ViewIds.cropButton);
		cancelButton=findViewById(ViewIds.cancelButton);
		saveButton=findViewById(ViewIds.saveButton);
		
	}
	
	/**
	 * A 4000x3000 source gives a 2000x1500 working bitmap and a 500x375 preview. initViews must
	 * come first because setupButtons and the visibility calls use its fields, and imageWidth and
	 * imageHeight must be set before any crop. The sensor listener added here is removed by
	 * notifyImageChanged or release.
	 */
	public void load(final ImageFile imageFile, PreviewView previewView, ProgressWheel progressWheel)
	{
		
		initViews();
	
		this.imageFile=imageFile;
		this.previewView=previewView;
		this.progressWheel=progressWheel;
		cropApplied=false;
		editedBitmap=downscale(imageFile.getBitmap());
		previewBitmap=Bitmap.createScaledBitmap(editedBitmap, editedBitmap.getWidth()/4, editedBitmap.getHeight()/4, false);
		
		RotationSensor sensor=RotationSensor.getInstance(context);
		rotation=sensor.getRotation();

		rotationListener = new QualityListener(this);
		
		sensor.addListener(rotationListener);

		
		imageWidth=imageFile.getBitmap().getWidth();
		imageHeight=imageFile.getBitmap().getHeight();
		refreshPreview(false);
		sliderView.setSeekBarChangeListener(new SliderListener(EditView.this));
		setupButtons();
		saveButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		cropButton.setVisibility(View.VISIBLE);
		sliderView.setVisibility(View.VISIBLE);
		previewView.setVisibility(View.VISIBLE);
}
	
	/**
	 * Unregisters from the sensor, drops all callbacks and hands the preview to
	 * ViewUtils.recycleImage; with editedBitmap null afterwards, refreshPreview does nothing.
	 */
	public void release()
	{RotationSensor.getInstance(context).removeListener(rotationListener);
	listeners.clear();
	ViewUtils.recycleImage(previewView);
	if(editedBitmap!=null)
	{
		if(!editedBitmap.isRecycled())editedBitmap.recycle();editedBitmap=null;
	}}
	
	public void addListener(ImageFileCallback callback)
	{
		listeners.add(callback);
	}
	
	/**
	 * Save and cancel act on finger lift; setOnTouchListener replaces any earlier crop listener,
	 * and the other two buttons have clearTouchListeners called before each add.
	 */
	private void setupButtons()
	{
		
		saveButton.clearTouchListeners();
		// Both arguments are this same EditView.
		saveButton.addTouchListener(new SaveTouchListener(this, EditView.this));
		
		cancelButton.clearTouchListeners();
		cancelButton.addTouchListener(new CancelTouchListener(this));
		
		cropButton.setOnTouchListener(new CropStartListener(this));
		
	}

	/**
	 * Rebuilds both bitmaps from the uncropped source, so the crop view shows the whole image and
	 * a new crop replaces the stored one instead of narrowing it. The filtered result of
	 * refreshPreview is then overwritten by the unfiltered working bitmap. Both bitmaps must be
	 * non-null, so calling this after saveImage or release throws NullPointerException.
	 */
	final void startCrop()
	{cropping=true;
		cropButton.setVisibility(View.INVISIBLE);
		sliderView.setVisibility(View.INVISIBLE);
		cancelButton.setVisibility(View.INVISIBLE);
		saveButton.setVisibility(View.INVISIBLE);
		bottomBar.setVisibility(View.INVISIBLE);
		editedBitmap.recycle();editedBitmap=null;
		previewBitmap.recycle();previewBitmap=null;
		editedBitmap=downscale(imageFile.getBitmap());
		previewBitmap=Bitmap.createScaledBitmap(editedBitmap, editedBitmap.getWidth()/4, editedBitmap.getHeight()/4, false);
		refreshPreview(false);
		previewView.setPreviewBitmap(editedBitmap, imageFile.getIndex());
		showCropView();
	}
	
	/**
	 * Where editedBitmap appears on screen, fitted and centred in the full display size;
	 * finishCrop measures the crop rectangle against it.
	 */
	private Rect getRect()
	{
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size); 
		return fitRect(editedBitmap, size, imageFile.getIndex());
	}

	private void showCropView()
	{

		
		updateLayout();

		Rect rect=getRect();
		
		cropView=new CropView(context, editedBitmap, rect);
		// Index 1 puts the crop overlay above the container's first child.
		cropContainer.addView(cropView, 1);
		findViewById(ViewIds.cropViewBtnLayout).setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		
		MyImageButton cropCancelButton= findViewById(ViewIds.cropCancelButton);
		cropCancelButton.clearTouchListeners();
		
		cropCancelButton.addTouchListener(new CropCancelListener(this));
		
		MyImageButton cropSaveButton= findViewById(ViewIds.cropSaveButton);
		cropSaveButton.clearTouchListeners();
		
		cropSaveButton.addTouchListener(new CropSaveListener(this));
		
	}

	/**
	 * The crop comes from the full source and is then halved, and cancelCrop at the end restores
	 * the edit controls. On any exception the trace is printed and the rest is skipped, so
	 * cropApplied stays true and cancelCrop may not run.
	 */
	final void finishCrop()
	{
		try
		{
			cropApplied=true;
			Rect cropRect=cropView.getRect();
			
			// Must run before editedBitmap is recycled below: it still holds the uncropped image
			// from startCrop, which the crop view was drawn over.
			Rect imageRect=getRect();
			
			if(editedBitmap!=null)if(!editedBitmap.isRecycled()){editedBitmap.recycle();editedBitmap=null;}
			previewView.setPreviewBitmap(null, imageFile.getIndex());
			// crop edges as fractions of the displayed image
			float cl=(float)(cropRect.left-imageRect.left)/(float)(imageRect.right-imageRect.left);
			float ct= (float)(cropRect.top-imageRect.top)/(float)(imageRect.bottom-imageRect.top);
			float cr=(float)(cropRect.right-imageRect.left)/(float)(imageRect.right-imageRect.left);
			float cb=(float)(cropRect.bottom-imageRect.top)/(float)(imageRect.bottom-imageRect.top);

			cropLeft=cl;cropTop=ct;cropRight=cr;cropBottom=cb;
			
			editedBitmap=downscale(cropBitmap(imageFile, cropLeft, cropTop, cropRight, cropBottom));previewBitmap=Bitmap.createScaledBitmap(editedBitmap, editedBitmap.getWidth()/4, editedBitmap.getHeight()/4, false);
			
			refreshPreview(false);
			previewView.setPreviewBitmap(editedBitmap, imageFile.getIndex());
			updateLayout();
			
			
			
			cancelCrop();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Crop fractions of the full image, starting at the whole image (0, 0, 1, 1). cropApplied
	 * tells saveImage and restoreCrop whether to use them, and load and notifyImageChanged reset
	 * it.
	 */
	private float cropLeft=0;private float cropTop=0;private float cropRight=1;private float cropBottom=1;private boolean cropApplied=false;
	/**
	 * Sizes the preview to the fitted rectangle of the current working bitmap and translates it by
	 * that rectangle's left and top, so it sits where getRect places the image.
	 */
	private void updateLayout()
	{
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size); 
		Rect imageRect=fitRect(editedBitmap, size, imageFile.getIndex());

		LayoutParams lp=new LayoutParams(imageRect.width(), imageRect.height());
		previewView.setLayoutParams(lp);
		previewView.setTranslationY(imageRect.top);previewView.setTranslationX(imageRect.left);
		previewView.invalidate();
		previewView.forceLayout();

	}
	
	/**
	 * Shared end of both crop paths. cropView must be non-null: a second call without a new
	 * startCrop would throw NullPointerException.
	 */
	final void cancelCrop()
	{cropping=false;
		cropButton.setVisibility(View.VISIBLE);
		sliderView.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		
		cropContainer.removeView(cropView);
		cropView.release();cropView=null;
		bottomBar.setVisibility(View.VISIBLE);
		
		MyImageButton cropCancelButton= findViewById(ViewIds.cropCancelButton);
		cropCancelButton.clearTouchListeners();
		
		MyImageButton cropSaveButton= findViewById(ViewIds.cropSaveButton);
		cropSaveButton.clearTouchListeners();
		
	}
	
	/**
	 * Brings back the image as it was before startCrop: the last crop applied, if any, filtered.
	 */
	final void restoreCrop()
	{
		// After a cancelled crop the working bitmap is the uncropped one from startCrop, so a
		// stored crop is cut again from the full source; with none, that bitmap is already right.
		if(cropApplied)
		{
			editedBitmap.recycle();previewBitmap.recycle();
			editedBitmap=downscale(cropBitmap(imageFile, cropLeft, cropTop, cropRight, cropBottom));previewBitmap=Bitmap.createScaledBitmap(editedBitmap, editedBitmap.getWidth()/4, editedBitmap.getHeight()/4, false);
		}
		refreshPreview(false);
		updateLayout();
	}
	
	// fits the (rotated) bitmap into the given size and centers it
	private Rect fitRect(Bitmap bm, Point size, int rotation)
	{
		int bitmapH=bm.getHeight();
		int bitmapW=bm.getWidth();
		if(rotation==90 || rotation ==270){bitmapW=bm.getHeight();bitmapH=bm.getWidth();}
		
		int width=size.x;
		int height=size.y;
		
		int newW=bitmapW;
		int newH=bitmapH;
		
		// Shrinks to the width, then to the height. A 2000x1500 bitmap at rotation 90 on a
		// 1080x1920 screen is treated as 1500x2000, becomes 1080x1440, fits in height, and is
		// centred as (0,240,1080,1680).
		if(newW>width)
		{
			newH=(newH*width)/newW;
			
			newW=width;
		}

		if(newH>height)
		{
			newW=(bitmapW*height)/bitmapH;
		
		newH=height;
		}
		
		// A bitmap smaller than the screen on both sides is scaled up: 500x375 on 1080x1920 has
		// ratio 0.75, below 1.78, so it fills the width as 1080x810 at (0,555,1080,1365).
		if(bitmapW<width && bitmapH<height)
		{
			float wr=(float)bitmapH/bitmapW;
			float hr=(float)height/width;if(wr>=hr){newW=(bitmapW*height)/bitmapH;newH=height;}
			else {newH=(bitmapH*width)/bitmapW;newW=width;}
			
			
		}
		int l=(width - newW)/2;
		int t=(height-newH)/2;
		int r=l+newW;
		int b=t+newH;
		
		
		
		return new Rect(l,t,r,b);
	}
	
	/**
	 * Temperature makes a fresh copy and the other three filters paint into that copy, so
	 * editedBitmap and previewBitmap are not altered here and each refresh starts from clean
	 * pixels. The order matches applyFilters, so the saved image matches the preview.
	 */
	public void refreshPreview(boolean inPreviewMode)
	{
		Bitmap filtered = null;
		if(editedBitmap!=null)
		{
			if(inPreviewMode){filtered = applyTemperature(temperature, previewBitmap);
			}
			else filtered = applyTemperature(temperature, editedBitmap);
			filtered=applySaturation(saturation, filtered);
			filtered=applyLevels(levels, filtered);
			filtered=applyContrast(contrast,filtered);
			previewView.setPreviewBitmap(filtered, imageFile.getIndex());
		}
	}
	
	/**
	 * Frees the working copy before the full-size bitmap is processed. With a crop, the original
	 * is recycled once the crop is taken, unless the crop is the whole image and so the original
	 * itself; applyFilters then recycles its own input.
	 */
	final void saveImage()
	{
		
		if(editedBitmap!=null){if(!editedBitmap.isRecycled())editedBitmap.recycle();editedBitmap=null;}
		System.gc();
		Bitmap original=imageFile.getBitmap();
		Bitmap bm=original;
		if(cropApplied){
			// The fractions are scaled by the full size stored in load, so the saved region
			// matches the one previewed at half size.
			bm=cropBitmap(imageFile, cropLeft, cropTop, cropRight, cropBottom);
			if(bm!=original)original.recycle();
			System.gc();
		}
		
		previewView.setPreviewBitmap(null, imageFile.getIndex());
		Bitmap adjustedBitmap=applyFilters(bm);

		imageFile.setBitmap(adjustedBitmap);
		// The ImageFile now holds the filtered full-size bitmap; this call also clears cropApplied
		// and unregisters the rotation listener.
		notifyImageChanged(true, imageFile);
	}
	
	/**
	 * Runs the refreshPreview chain at full size. The returned bitmap is the copy made by
	 * applyTemperature, read back from the temporary ImageView's drawable, so recycling bm
	 * afterwards leaves it intact. A null bm returns null.
	 */
	public Bitmap applyFilters(Bitmap bm)
	{Bitmap returnedBitmap = null;
	
		ImageView preview = new ImageView(getContext());
		
		if(bm!=null){
		Bitmap b= applyTemperature(temperature, bm);
		b= applySaturation( saturation, b);
		b= applyLevels(levels, b);
		b= applyContrast(contrast, b);
		
		preview.setImageBitmap(b);
		returnedBitmap = ((BitmapDrawable)preview.getDrawable()).getBitmap();
		preview.setImageBitmap(null);
		bm.recycle();
		}
		return returnedBitmap;
	}

}
