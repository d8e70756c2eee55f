/*
 * Shows one image scaled so its longer side is 2048 px, and turns button taps, menu picks and
 * sensor rotation into calls on registered listeners. setImage must run first: it stores the
 * bitmaps, finds the child views, creates gestureDetector and then calls initViews, which hooks up
 * the rotation sensor, the buttons and the menu trigger. The helper listener classes hold this
 * page and read or write its package-private fields menuList, container, rotation, rotationOffset
 * and flingCallback directly. release undoes the sensor registration and frees the bitmaps.
 */
package com.beldetix.slidercamlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldetix.slidercamlib.adapters.MenuAdapter;
import com.beldetix.slidercamlib.callbacks.ProgressCallback;
import com.beldetix.slidercamlib.components.CustomListView;
import com.beldetix.slidercamlib.components.LabeledImage;
import com.beldetix.slidercamlib.components.MyImageButton;
import com.beldetix.slidercamlib.progressbar.ProgressWheel;
import com.beldetix.slidercamlib.sensors.RotationSensor;

import java.util.ArrayList;
import java.util.List;

public class ImagePageView extends RelativeLayout {


    /**
     * Receivers of dispatchAction's numeric codes; release clears them.
     */
    private List<ProgressCallback> listeners = new ArrayList<ProgressCallback>();
    private ImageView imageView;
    private ImageView bottomBar;
    /**
     * Set by setOnFlingListener and read by FlingForwarder; it may stay null.
     */
    StringValueListener flingCallback;
    Context context;
    /**
     * Latest sensor rotation, first read in initViews and then overwritten by RotationForwarder.
     */
    int rotation;
    /**
     * Non-null while the popup menu is open; MenuToggleListener, MenuActionForwarder and
     * dispatchAction each set it back to null when they remove the menu from container.
     */
    CustomListView menuList = null;
    b.a.a.a.d gestureDetector;
    private Bitmap scaledBitmap;
    private Bitmap originalBitmap;
    private String filePath;
    private Long mediaId = null;
    private RotationForwarder rotationForwarder;

    public ImagePageView(Context context) {
        super(context);
        this.context = context;
        inflate(getContext(), LayoutIds.imageview_view, ImagePageView.this);
        this.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Example: a 3000x4000 portrait bitmap takes the first branch with scale 0.512 and becomes
     * 1536x2048, and a square image takes the else branch. Smaller images are scaled up the same
     * way, so 1000x500 becomes 2048x1024.
     */
    private Bitmap scaleBitmap(Bitmap origBmp) {
        int newWidth;
        int newHeight;

        // scale so that the longer side becomes 2048 px
        if (origBmp.getHeight() > origBmp.getWidth()) {
            float scale = 2048f / origBmp.getHeight();
            newWidth = (int) (origBmp.getWidth() * scale);
            newHeight = (int) (origBmp.getHeight() * scale);
        } else {
            float scale = 2048f / origBmp.getWidth();
            newWidth = (int) (origBmp.getWidth() * scale);
            newHeight = (int) (origBmp.getHeight() * scale);
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(origBmp, newWidth,
                newHeight, true);
        return newBitmap;
    }

    private Point screenSize;
    /**
     * Added to the sensor rotation each time the sum is handed to gestureDetector.a; setImage sets
     * it.
     */
    int rotationOffset = 0;
    private ProgressWheel progressWheel;
    RelativeLayout container;
    private MyImageButton cancelButton;
    private MyImageButton editButton;


    private void initViews() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        RotationSensor sensor = RotationSensor.getInstance(context);
        rotation = sensor.getRotation();

        // From here on, rotation changes reach this page through RotationForwarder, until release.
        rotationForwarder = new RotationForwarder(this);
        sensor.addListener(rotationForwarder);

        // Needs gestureDetector, which setImage creates just before calling initViews, so
        // initViews cannot run any earlier.
        gestureDetector.a(rotation + rotationOffset);

        cancelButton = findViewById(ViewIds.cancelButton);
        cancelButton.addTouchListener(new BackTouchListener(this));
        editButton = findViewById(ViewIds.editButton);
        editButton.addTouchListener(new EditTouchListener(this));

        setupMenuTrigger();
        progressWheel.stopSpinning();
    }

    private void setupMenuTrigger() {
        final ImageView trigger = findViewById(ViewIds.menu_trigger);

        trigger.setOnTouchListener(new MenuToggleListener(this));

    }

    /**
     * These labels are the exact strings MenuActionForwarder compares against, so renaming one
     * stops that menu action. DELETE comes first and SHARE second.
     */
    final ArrayList<LabeledImage> buildMenuItems() {
        ArrayList<LabeledImage> menuItems = new ArrayList<LabeledImage>();
        //noinspection deprecation
        menuItems.add(new LabeledImage("DELETE", ((BitmapDrawable) getResources().getDrawable(DrawableIds.menuicon_delete))
                .getBitmap()));

        menuItems.add(new LabeledImage("SHARE", ((BitmapDrawable) getResources().getDrawable(DrawableIds.menuicon_share))
                .getBitmap()));

        return menuItems;

    }

    // set action listener
    final void setMenuActionListeners(MenuAdapter adapter) {
        adapter.addListener(new MenuActionForwarder(this));
    }

    /**
     * Order matters: container, imageView and progressWheel must be set and gestureDetector
     * created before initViews, which uses all of them. Within this class, only release reads the
     * original bitmap again.
     */
    public void setImage(Bitmap bmp, String filePath, int rotationOffset, ProgressWheel progressWheel, Long mediaId) {
        originalBitmap = bmp;
        scaledBitmap = scaleBitmap(bmp);

        this.filePath = filePath;
        this.mediaId = mediaId;
        this.rotationOffset = rotationOffset;

        container = findViewById(ViewIds.viewImageView);
        this.progressWheel = progressWheel;

        bottomBar = findViewById(ViewIds.viewBottomBar);

        // set image in slider
        imageView = findViewById(ViewIds.imageView);
        imageView.setImageBitmap(scaledBitmap);

        // add gesture detector

        gestureDetector = new b.a.a.a.d(imageView);
        gestureDetector.a(new FlingForwarder(this));
        initViews();
    }

    public void addListener(ProgressCallback value) {
        listeners.add(value);
    }

    /**
     * Closes the popup menu if it is showing, then sends every listener a code for the action:
     * "EDIT" 2, "SHARE" 3, "DELETE" 4, and anything else, such as "BACK", 1. It needs container
     * from setImage, and a null action throws once at least one listener is registered.
     */
    public void dispatchAction(String action) {
        if (container.indexOfChild(menuList) > -1) {
            container.removeView(menuList);
            menuList = null;
        }
        int size = listeners.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (action.equals("EDIT")) {
                    listeners.get(i).onAction(2);
                } else if (action.equals("SHARE")) {
                    listeners.get(i).onAction(3);
                } else if (action.equals("DELETE")) {
                    listeners.get(i).onAction(4);
                } else {
                    listeners.get(i).onAction(1);
                }
            }
        }
    }

    /**
     * Clears listeners, leaves the rotation sensor and recycles both bitmaps. setImage must have
     * run first, and after this the page can no longer show its image.
     */
    public void release(boolean imageRecycled) {
        listeners.clear();
        // Removes the same forwarder instance that initViews registered, so the sensor stops
        // updating this page.
        RotationSensor.getInstance(context).removeListener(rotationForwarder);
        // scaledBitmap is also the bitmap imageView shows, so it is already recycled when
        // recycleImage runs, and the isRecycled check in releaseImage skips it.
        scaledBitmap.recycle();
        scaledBitmap = null;
        originalBitmap.recycle();
        originalBitmap = null;
        ViewUtils.recycleImage(imageView, imageRecycled);

    }

    public void setOnFlingListener(StringValueListener listener) {
        flingCallback = listener;
    }

}
