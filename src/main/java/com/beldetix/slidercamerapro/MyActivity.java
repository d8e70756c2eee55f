/*
 * Runs the main camera screen. onCreate binds the layout's views, subscribes to the rotation
 * sensor, notes whether an image-capture intent started it and what output URI it gave, installs
 * the crash handler and shows the welcome overlay on first run. The first onResume then builds the
 * CameraPreview and wires the shutters, toggles and stored preferences. Helper listener classes in
 * this package use the package-private fields and reach private methods through the static call*
 * methods. setViewState moves the screen between live, captured and hidden states, kept in
 * cameraState, which the back key uses to decide what to undo.
 */
package com.beldetix.slidercamerapro;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.beldetix.slidercamlib.CameraPreview;
import com.beldetix.slidercamlib.EditView;
import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.WelcomeView;
import com.beldetix.slidercamlib.adapters.MenuAdapter;
import com.beldetix.slidercamlib.components.Balancer;
import com.beldetix.slidercamlib.components.CameraHelper;
import com.beldetix.slidercamlib.components.CircularSliderWidget;
import com.beldetix.slidercamlib.components.CustomListView;
import com.beldetix.slidercamlib.components.FlashToggle;
import com.beldetix.slidercamlib.components.FocusToggle;
import com.beldetix.slidercamlib.components.IsoToggle;
import com.beldetix.slidercamlib.components.LabeledImage;
import com.beldetix.slidercamlib.components.MyImageButton;
import com.beldetix.slidercamlib.components.PreviewView;
import com.beldetix.slidercamlib.components.SceneToggle;
import com.beldetix.slidercamlib.components.Shutter;
import com.beldetix.slidercamlib.components.VideoShutter;
import com.beldetix.slidercamlib.components.PictureSizeManager;
import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.progressbar.ProgressWheel;
import com.beldetix.slidercamlib.sensors.RotationSensor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyActivity extends Activity {

    /**
     * The screen states setViewState accepts; cameraState starts at 1, the value of STATE_LIVE.
     */
    public static int STATE_LIVE = 1;
    public static int STATE_CAPTURED = 2;
    public static int STATE_HIDDEN = 3;
    private int cameraState = 1;
    private final int initialFlag = 1;
    ImageFile imageFile;
    private FrameLayout previewContainer;
    RelativeLayout mainLayout, cameraLayout;
    private RelativeLayout bottomBarContainer, smallButtons;
    PreviewView previewImage;
    CircularSliderWidget sliderWidget;
    private Shutter shutter;
    VideoShutter videoShutter;
    EditView extraPanel;
    WelcomeView infoOverlay;
    FocusToggle focusToggle;
    FlashToggle flashToggle;
    IsoToggle isoToggle;
    RotationSensor orientationSensor;
    private Switch cameraModeSwitch;
    Balancer balancer;
    private ImageView bottomBar, menuTrigger, linesTrigger;
    private CustomListView resolutionMenu;
    private View topButtonDisabler, bottomButtonDisabler;
    private MyImageButton okButton, noButton, shareButton, editButton;
    private boolean firstTimeRun, keyguardLocked;
    ProgressWheel progressWheel;
    private String captureMode = "photo";
    private SceneToggle sceneToggle;
    /**
     * orientation is refreshed from the rotation sensor right before a focus or a capture;
     * initialOrientation is read once in onCreate.
     */
    int orientation = 0, initialOrientation = 0;
    /**
     * Grid and balancer combination, 1 to 4, restored from preferences in setupControls; the
     * mapping is listed there.
     */
    int helperMode;
    PictureSizeManager resolutionList;
    private Point screenSize;
    private Intent intent;
    private Uri outputUri;
    Context appContext;
    /**
     * Default handler found in onCreate before this activity installs its own;
     * ActivityExceptionHandler forwards crashes to it and onDestroy puts it back.
     */
    Thread.UncaughtExceptionHandler previousExceptionHandler;
    CameraPreview cameraPreview;
    private Thread.UncaughtExceptionHandler exceptionHandler;
    private ModeChangeListener modeChangeListener;
    /**
     * isImageCaptureIntent is set in onCreate when the activity was started with the image-capture
     * action. It hides the gallery menu item and share button, shows the spinner during saving and
     * lets savePhoto use outputUri.
     */
    boolean restarted = false, isImageCaptureIntent = false;
    boolean flashAvailable = false;
    /**
     * Receives the picture data when a picture has been taken
     */
    public Camera.PictureCallback pictureCallback;
    /**
     * Receives picture results; pressing back in the captured state removes all its queued
     * callbacks and messages before the screen resets.
     */
    Handler uiHandler;

    /**
     * Listener objects are created once here so the same instances are registered in onCreate and
     * removed or compared by identity in onDestroy; no views exist yet, so only plain state is
     * set.
     */
    public MyActivity() {
        resolutionMenu = null;
        isImageCaptureIntent = false;
        firstTimeRun = false;
        pictureCallback = new PictureTakenCallback(this);
        uiHandler = new PictureResultHandler(this);
        exceptionHandler = new ActivityExceptionHandler(this);
        modeChangeListener = new ModeChangeListener(this);
        this.helperMode = 1;
        this.flashAvailable = false;
        this.orientation = 0;
        this.initialOrientation = 0;
        this.keyguardLocked = false;
        this.restarted = false;
    }

    /**
     * Must run right after setContentView: findViewById returns null before the layout is set, and
     * every later setup method and state change dereferences these fields.
     */
    private void bindViews() {
        previewContainer = findViewById(R.id.camera_preview);
        bottomBarContainer = findViewById(R.id.bottomBarContainer);
        smallButtons = findViewById(R.id.smallButtons);
        bottomButtonDisabler = findViewById(R.id.btmButtonDisabler);
        topButtonDisabler = findViewById(R.id.topButtonDisabler);
        cameraLayout = findViewById(R.id.cameraRelView);
        previewImage = findViewById(R.id.previewImage);
        bottomBar = findViewById(R.id.bottomBar);
        progressWheel = findViewById(R.id.pw_spinner);
        mainLayout = findViewById(R.id.mainlayout);
        menuTrigger = findViewById(R.id.menu_trigger);
        sceneToggle = findViewById(R.id.sceneToggle);
        linesTrigger = findViewById(R.id.linesTrigger);
        balancer = findViewById(R.id.balancer);
        noButton = findViewById(R.id.noButton);
        shareButton = findViewById(R.id.shareBtn);
        okButton = findViewById(R.id.okButton);
        editButton = findViewById(R.id.editButton);
        sliderWidget = findViewById(R.id.sliderWidget);
        shutter = findViewById(R.id.shutter);
        videoShutter = findViewById(R.id.videoshutter);
        flashToggle = findViewById(R.id.flashToggle);
        isoToggle = findViewById(R.id.isoToggle);
        focusToggle = findViewById(R.id.focusToggle);
        cameraModeSwitch = findViewById(R.id.cameraModeSwitch);
    }

    /** Adjusts view visibility according to the new state */
    private void setViewState(int state) {

        // Hidden hides every control and the live camera layout; onKeyUp treats this state with a
        // non-null extraPanel as the edit panel being open.
        if (state == STATE_HIDDEN) {
            bottomBarContainer.setVisibility(View.INVISIBLE);
            smallButtons.setVisibility(View.INVISIBLE);
            bottomButtonDisabler.setVisibility(View.INVISIBLE);
            topButtonDisabler.setVisibility(View.INVISIBLE);
            cameraLayout.setVisibility(View.INVISIBLE);
            sliderWidget.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);

        } else if (state == STATE_CAPTURED) {
            bottomBarContainer.setVisibility(View.VISIBLE);
            smallButtons.setVisibility(View.VISIBLE);
            bottomButtonDisabler.setVisibility(View.VISIBLE);
            topButtonDisabler.setVisibility(View.VISIBLE);
            sliderWidget.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.VISIBLE);
            sliderWidget.setVisibility(View.INVISIBLE);
            cameraLayout.setVisibility(View.INVISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            previewImage.invalidate();

        } else if (state == STATE_LIVE) {
            bottomBarContainer.setVisibility(View.VISIBLE);
            previewImage.setImageBitmap(null);
            editButton.setVisibility(View.INVISIBLE);
            smallButtons.setVisibility(View.INVISIBLE);
            bottomButtonDisabler.setVisibility(View.INVISIBLE);
            topButtonDisabler.setVisibility(View.INVISIBLE);
            sliderWidget.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.INVISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
        }
        // Recorded even for a value matching no state, in which case no visibility changes.
        cameraState = state;
    }

    /** Shows the photo which has just been taken to the user */
    private void showCapturedPhoto(Bitmap bitmap) {
        // Fits the image to the screen width and centres it vertically. For a 4000x3000 bitmap,
        // coef is 0.75 and ratio is about 1.333. On a 1080x1920 screen, a 90 or 270 index gives
        // height 1080/0.75 = 1440 and translation (1920-1440)/2 = 240. Any other index gives
        // height 810 and translation 555.
        int imageHeight = bitmap.getHeight(), imageWidth = bitmap.getWidth(), height, width;
        float coef = (float) imageHeight / (float) imageWidth, ratio = (float) imageWidth / (float) imageHeight;
        RelativeLayout.LayoutParams params;

        // Reads the rotation index from the imageFile field, so that field must be set before this
        // runs; a quarter-turn index uses the inverted aspect for the box.
        if (imageFile.getIndex() == 90 || imageFile.getIndex() == 270) {
            width = screenSize.x;
            height = (int) (width / coef);
            params = new RelativeLayout.LayoutParams(width, height);
            previewImage.setLayoutParams(params);
            previewImage.setTranslationY((screenSize.y - height) / 2);

        } else {
            width = screenSize.x;
            height = (int) (width / ratio);
            previewImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            previewImage.setTranslationY((screenSize.y - height) / 2);
        }
        // The view gets a half-size copy, for example 2000x1500 from 4000x3000, together with the
        // rotation index.
        previewImage.setPreviewBitmap(scaleHalf(bitmap), imageFile.getIndex());
        setViewState(MyActivity.STATE_CAPTURED);
    }

    // Static entry points that let the listener classes reach the private methods
    static void callShowCapturedPhoto(MyActivity activity, Bitmap bitmap) {
        activity.showCapturedPhoto(bitmap);
    }

    static void callSetCaptureMode(MyActivity activity, String mode) {
        activity.setCaptureMode(mode);
    }

    /**
     * Called every time toggleMenu builds a fresh adapter, so each new menu routes its choices to
     * MenuActionListener.
     */
    private void bindMenuAdapter(MenuAdapter menuAdapter) {
        menuAdapter.addListener(new MenuActionListener(this));
    }

    /** Saves the captured image, to the capture intent's output path if one was given */
    final void savePhoto(ImageFile imageFile, boolean saveToCameraFolder, boolean share) {

        if (isImageCaptureIntent) {
            progressWheel.show("Please wait...");
        }

        // The caller's output path replaces the file's own path only when the intent supplied a
        // non-empty path that resolves outside this app's data directory; otherwise the default
        // path stands.
        if (isImageCaptureIntent && outputUri != null && outputUri.getPath().length() > 0 && isOutsideAppData(outputUri.getPath())) {
            imageFile.getPath().setPath(outputUri.getPath());
        }
        // Registered before save so the outcome reaches MediaSaveListener together with the share
        // flag.
        imageFile.setListener(new MediaSaveListener(this, share, imageFile));
        imageFile.save(getApplicationContext(), saveToCameraFolder, true);
    }

    /** Switches between video and photo capture, showing the matching shutter */
    private void setCaptureMode(String mode) {
        // Both branches store the mode in captureMode, return the screen to the live state and
        // pass the mode to cameraPreview; video also registers a VideoFileListener for recordings.
        // Any other string changes nothing.
        if (mode.equals("video")) {
            captureMode = "video";
            videoShutter.setVisibility(View.VISIBLE);
            shutter.setVisibility(View.INVISIBLE);
            setViewState(STATE_LIVE);
            cameraPreview.setMode(captureMode);
            cameraPreview.addRecordingListener(new VideoFileListener(this));

        } else if (mode.equals("photo")) {
            videoShutter.setVisibility(View.INVISIBLE);
            shutter.setVisibility(View.VISIBLE);
            setViewState(STATE_LIVE);
            captureMode = "photo";
            cameraPreview.setMode(captureMode);
        }
    }

    /** Tells whether the given path resolves to a location outside this app's data directory */
    private boolean isOutsideAppData(String path) {
        try {
            // Canonical paths resolve ".." segments and symbolic links before comparing. With data
            // dir /data/data/app, /data/data/app/files/x.jpg is inside (false), while
            // /data/data/apps/x.jpg is outside (true), because the prefix test includes the
            // separator.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return !target.equals(dataDir) && !target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as inside, so savePhoto keeps the file's
            // default path.
            return false;
        }
    }

    private Bitmap scaleHalf(Bitmap b) {
        // Integer halving without filtering: 4000x3000 becomes 2000x1500, and an odd width of 3001
        // becomes 1500.
        return Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, false);
    }

    private void setupMenuTrigger() {
        // Opening the menu from its trigger icon is left to TouchUpListener.
        menuTrigger.setOnTouchListener(new TouchUpListener(this));
    }

    static void callSetViewState(MyActivity activity, int state) {
        activity.setViewState(state);
    }

    static void callShareImage(MyActivity activity, String pathToFile) {
        activity.shareImage(pathToFile);
    }

    /** Opens a chooser with a list of options to share the image with other apps */
    private void shareImage(String pathToFile) {

        // pathToFile is parsed as-is into the stream URI.
        Intent sendIntent = new Intent();
        // The chooser lets the user pick the target app each time; the spinner is hidden once it
        // has been launched.
        sendIntent.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.parse(pathToFile);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(sendIntent, "Share to"));
        progressWheel.hide();

    }

    /** Toggles the slide-up menu */
    final void toggleMenu() {

        // A null resolutionMenu means closed. Each opening builds a new list, so its items reflect
        // the camera in use and the lock state at that moment; it is 90 dp wide and bottom-aligned
        // with a 36 dp margin.
        if (resolutionMenu == null) {
            resolutionMenu = new CustomListView(getApplicationContext());
            resolutionMenu.setClickable(true);
            resolutionMenu.setDivider(new ColorDrawable(0xFF666666));
            resolutionMenu.setDividerHeight(1);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) ViewUtils.dpToPx(getApplicationContext(), 90), RelativeLayout.LayoutParams.WRAP_CONTENT);
            resolutionMenu.setLayoutParams(p);
            p.setMargins(0, 0, 0, (int) ViewUtils.dpToPx(getApplicationContext(), 36));
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            MenuAdapter menuAdapter = new MenuAdapter(getApplicationContext(), buildMenuItems());
            resolutionMenu.setAdapter(menuAdapter);
            cameraLayout.addView(resolutionMenu);
            bindMenuAdapter(menuAdapter);

        } else {
            // Closing removes the list only if it is still attached, then forgets it so the next
            // call rebuilds it.
            if (cameraLayout.indexOfChild(resolutionMenu) > -1) {
                cameraLayout.removeView(resolutionMenu);
            }
            resolutionMenu = null;
        }
    }

    /** Hides the slide-up menu if it is shown */
    final void hideMenu() {

        // Does nothing when the menu is closed, so touch and drag handlers can call it on every
        // event.
        if (resolutionMenu != null) {
            if (cameraLayout.indexOfChild(resolutionMenu) > -1) {
                cameraLayout.removeView(resolutionMenu);
            }
            resolutionMenu = null;
        }
    }

    /**
     * Labels must match the strings MenuActionListener compares. The order is INSTRUCTIONS, then
     * SELFIE on the rear camera or NORMALMODE otherwise, then GALLERY unless answering a capture
     * intent or behind the lock screen, then RESOLUTION. The list therefore has three or four
     * entries.
     */
    private ArrayList<LabeledImage> buildMenuItems() {

        ArrayList<LabeledImage> menuItemList = new ArrayList<LabeledImage>();
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.menuicon_instructions)).getBitmap();
        menuItemList.add(new LabeledImage("INSTRUCTIONS", bitmap));
        String cameraInUse = cameraPreview.getCameraInUse();

        if (cameraInUse.equals("rear")) {
            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.menuicon_mode_selfie)).getBitmap();
            menuItemList.add(new LabeledImage("SELFIE", bitmap));

        } else {
            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.menuicon_mode_normal)).getBitmap();
            menuItemList.add(new LabeledImage("NORMALMODE", bitmap));
        }

        if (!isImageCaptureIntent && !keyguardLocked) {
            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.menuicon_gallery)).getBitmap();
            menuItemList.add(new LabeledImage("GALLERY", bitmap));
        }

        bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.menuicon_resolution)).getBitmap();
        menuItemList.add(new LabeledImage("RESOLUTION", bitmap));

        return menuItemList;
    }

    /**
     * Needs cameraPreview, so it is only called from onResume after the camera is created.
     */
    private void setupCameraCallbacks() {
        shutter.setCamera(cameraPreview.getCamera());
        shutter.addShutterListener(new PhotoCaptureStarter(this));
        videoShutter.setOnTouchListener(new RecordTouchListener(this));
        cameraModeSwitch.setOnCheckedChangeListener(new VideoModeListener(this));
    }

    private void setupControls() {
        // Restores saved modes from the CamAppPrefs preferences; -1, the default when a key is
        // missing, means nothing was saved, and icon 0 is selected instead.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE);

        int restoreFlashMode = prefs.getInt("flashMode", -1);
        flashAvailable = cameraPreview.supportsFlash();
        List<String> flashModes = cameraPreview.getCamera().getParameters().getSupportedFlashModes();

        // The torch icon is offered only when the camera lists a torch flash mode.
        if (flashModes != null && flashModes.size() > 0 && flashModes.contains("torch")) flashToggle.addTorchIcon();
        flashToggle.addListener(new FlashModeListener(this));

        // Without flash the toggle is hidden and no saved flash mode is restored.
        if (flashAvailable) {
            if (restoreFlashMode != -1) flashToggle.selectIcon(restoreFlashMode);
            else flashToggle.selectIcon(0);

        } else {
            flashToggle.setVisibility(View.INVISIBLE);
        }

        focusToggle.setFocusModes(cameraPreview.getFocusModes());
        focusToggle.addListener(new FocusModeListener(this));
        isoToggle.setIsoModes(cameraPreview.getIsoValues());
        isoToggle.addListener(new IsoModeListener(this));
        List<Camera.Size> sizeList = cameraPreview.getCamera().getParameters().getSupportedPictureSizes();
        // The picture size is chosen from the sizes the current camera supports; the same
        // resolutionList later fills and answers the resolution context menu.
        cameraPreview.setResolution(resolutionList.chooseSize(sizeList, cameraPreview.getCameraInUse()));
        editButton.addTouchListener(new EditTouchListener(this));
        okButton.setOnTouchListener(new OkTouchListener(this));

        // Sharing is not offered when answering an image capture intent
        if (isImageCaptureIntent) {
            shareButton.setVisibility(View.INVISIBLE);
        }

        shareButton.setOnTouchListener(new ShareTouchListener(this));
        noButton.setOnTouchListener(new CancelTouchListener(this));
        linesTrigger.setOnTouchListener(new HelperModeTouchListener(this));
        // Helper modes: 1 hides the grid and stops the balancer, 2 starts only the balancer, 3
        // shows both, 4 shows only the grid; any other stored value leaves both as they are.
        int helperMode = prefs.getInt("helpersMode", 1);
        // HelperModeTouchListener steps on from the restored mode.
        this.helperMode = helperMode;

        if (helperMode == 1) {
            cameraPreview.hideGrid();
            balancer.stopBalancing();

        } else if (helperMode == 2) {
            cameraPreview.hideGrid();
            balancer.startBalancing();

        } else if (helperMode == 3) {
            cameraPreview.showGrid();
            balancer.startBalancing();

        } else if (helperMode == 4) {
            cameraPreview.showGrid();
            balancer.stopBalancing();
        }
        int restoreSceneMode = prefs.getInt("sceneMode", -1);
        List<String> sceneModes = cameraPreview.getCamera().getParameters().getSupportedSceneModes();
        // The scene toggle is made visible only when hdr is a supported scene mode, but its
        // listener and restored icon are set either way.
        if (sceneModes != null && sceneModes.size() > 0 && sceneModes.contains("hdr"))  sceneToggle.setVisibility(View.VISIBLE);
        sceneToggle.addListener(new SceneModeListener(this));

        if (restoreSceneMode != -1) {
            sceneToggle.selectIcon(restoreSceneMode);
        } else {
            sceneToggle.selectIcon(0);
        }
    }

    @Override
    public void onAttachedToWindow () {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        System.out.println("onAttachedToWindow");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item order is the size index, because onCreateContextMenu adds each entry with order x;
        // the choice is stored in resolutionList and applied to the preview.
        int index = item.getOrder();
        resolutionList.setSelectedIndex(index);
        Camera.Size calculatedResolution = resolutionList.getSize(index);
        cameraPreview.setResolution(calculatedResolution);
        return super.onOptionsItemSelected(item);
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView; bindViews must follow the layout and come
        // before anything that touches views.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_my);
        bindViews();
        orientationSensor = RotationSensor.getInstance(getApplicationContext());
        orientationSensor.addListener(modeChangeListener);
        initialOrientation = orientationSensor.getRotation();
        intent = getIntent();

        // Only the image-capture action turns on capture-intent behaviour; EXTRA_OUTPUT is read
        // only if the intent carries extras.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            isImageCaptureIntent = true;
            Bundle extras = intent.getExtras();
            if (extras != null) this.outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }

        appContext = getApplicationContext();
        // The current default handler is saved before being replaced, so crashes are still passed
        // on and onDestroy can restore it.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        Display display = ((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        // screenSize holds the display size in pixels and drives the captured-photo layout and the
        // slider size.
        display.getSize(screenSize);

        resolutionList = new PictureSizeManager(appContext);
        setupMenuTrigger();
        // A missing firstTime value counts as first run, which shows the welcome overlay with
        // MediaClearListener as its close handler.
        firstTimeRun = appContext.getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).getBoolean("firstTime", true);

        if (firstTimeRun) {
            infoOverlay = new WelcomeView(getApplicationContext(), true);
            mainLayout.addView(infoOverlay);
            infoOverlay.setOnCloseListener(new MediaClearListener(this));
            firstTimeRun = false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.resolution, menu);
        List<Camera.Size> sizes = resolutionList.getSizes();
        List<String> labels = resolutionList.getLabels();
        int startingIndex = resolutionList.getSelectedIndex();
        String padding = "       ";

        for (int x = 0; x < sizes.size(); x++) {
            if (labels.get(x).length() == 2) {
                padding = "            ";
            } else if (labels.get(x).length() == 3) {
                padding = "          ";

            } else if (labels.get(x).length() == 4) {
                padding = "       ";

            } else if (labels.get(x).length() == 45) {
                padding = "      ";
            }

            MenuItem item = menu.add(R.id.resolutionGroup, 0, x, labels.get(x) + padding + sizes.get(x).width + "x" + sizes.get(x).height);

            // The stored selection is shown checked, and the group is then made single-choice.
            if (x == startingIndex) item.setChecked(true);
        }

        menu.setGroupCheckable(R.id.resolutionGroup, true, true);
    }

    @Override
    public void onDestroy() {
        progressWheel.hide();

        // If onResume never created cameraPreview, the failure is caught here too. super.onDestroy
        // always runs.
        try {
            if (cameraPreview.getCamera() != null) {
                cameraPreview.getCamera().stopPreview();
                cameraPreview.getCamera().setPreviewCallback(null);
                cameraPreview.getCamera().release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unsubscribes from the rotation sensor so it no longer notifies this activity.
        orientationSensor.removeListener(modeChangeListener);
        // The handler saved in onCreate comes back, unless a later screen has put its own.
        if (Thread.getDefaultUncaughtExceptionHandler() == exceptionHandler) Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        System.out.println("onDestroy");
        super.onDestroy();
    }

    /**
     * Volume and camera keys act as a shutter: the rotation at the press is stored in orientation
     * before the capture starts, and returning true keeps the volume from changing.
     */
    public boolean onKeyDown(int code, KeyEvent keyEvent) {

        switch (code) {

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
                this.orientation = this.orientationSensor.getRotation();
                this.cameraPreview.takePicture(null, null, this.pictureCallback);
                return true;

            default:
            return super.onKeyDown(code, keyEvent);
        }
    }

    public boolean onKeyUp(int code, KeyEvent keyEvent) {

        switch (code) {

            // Key-ups for the shutter keys are consumed too, matching onKeyDown.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
                return true;

            // Back undoes the topmost layer in this order: edit panel, menu, overlay, captured
            // photo; otherwise it leaves the screen.
            case KeyEvent.KEYCODE_BACK:

                if(extraPanel != null && cameraState == MyActivity.STATE_HIDDEN) {

                    // Leaving the edit panel returns to live preview and saves the photo to the
                    // camera folder without sharing, then removes and releases the panel. If the
                    // panel is no longer attached, the default back handling runs.
                    if(mainLayout.indexOfChild(extraPanel) > -1) {
                        setViewState(MyActivity.STATE_LIVE);
                        cameraPreview.startPreview();
                        savePhoto(imageFile, true, false);
                        mainLayout.removeView(extraPanel);
                        extraPanel.release();
                        extraPanel = null;
                        return true;
                    }

                    return super.onKeyUp(code, keyEvent);

                } else if (resolutionMenu != null) {
                    hideMenu();
                    return true;

                } else if(infoOverlay != null) {

                    if(mainLayout.indexOfChild(infoOverlay) > -1) {
                        mainLayout.removeView(infoOverlay);
                        infoOverlay = null;
                    }

                    return true;

                } else if (cameraState == STATE_CAPTURED) {
                    // Discarding a capture drops queued picture results, frees the image and
                    // restarts the preview.
                    uiHandler.removeCallbacksAndMessages(null);
                    setViewState(STATE_LIVE);
                    imageFile.recycle();
                    cameraPreview.startPreview();
                    ViewUtils.showToast(appContext, "Cancelled");

                } else {
                    // The exit is recorded first; finish runs only when CameraHelper does not
                    // intercept it.
                    CameraHelper.recordExit(this);
                    if(!CameraHelper.interceptExit(this)) finish();
                }
                return true;

            case KeyEvent.KEYCODE_MENU:
                // The menu key opens or closes the slide-up menu, then passes on to the default
                // handling.
                toggleMenu();
                return super.onKeyUp(code, keyEvent);

            default:
                return super.onKeyUp(code, keyEvent);
        }
    }

    protected void onPause(){
        System.out.println("onPause");
        super.onPause();
    }

    protected void onRestart() {
        // Clears any spinner left from before the activity was stopped and shows the main layout
        // again.
        progressWheel.hide();
        restarted = false;
        super.onRestart();
        System.out.println("onRestart");
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressWheel.hide();
        mainLayout.setVisibility(View.VISIBLE);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The lock state is refreshed on each resume, so menus built later offer the gallery only
        // while the device is unlocked.
        keyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();

        // Camera and controls are set up only once, while cameraPreview is null, so later resumes
        // skip this. cameraPreview must exist before setupCameraCallbacks and setupControls run.
        if (cameraPreview == null) {
            cameraPreview = new CameraPreview(appContext, pictureCallback);
            previewContainer.addView(cameraPreview);
            sliderWidget.setCamera(cameraPreview.getCamera());
            sliderWidget.setSeekBarChangeListener(new SeekBarListener(this));
            sliderWidget.hasTopOffset = false;
            sliderWidget.setOnTouchListener(new ActivityTouchListener(this));
            // The slider is stretched to the full display size taken in onCreate.
            ViewGroup.LayoutParams layoutParams = sliderWidget.getLayoutParams();
            layoutParams.width = screenSize.x;
            layoutParams.height = screenSize.y;
            setupCameraCallbacks();
            setupControls();
            cameraPreview.addCameraListener(new CameraChangeListener(this));
            cameraPreview.addShutterListener(new CameraStoppedListener(this));
        }
    }

    protected void onStop(){
        System.out.println("onStop");
        // The spinner is hidden whenever the screen stops, so it is not left showing on return.
        progressWheel.hide();
        super.onStop();
    }
}
