/*
 * Shows the photos under Pictures/SliderCamera as a grid, and one at a time in an ImagePageView. A
 * GalleryTouchListener is attached to the grid adapter. showItem replaces the page and starts an
 * ImageLoadTask, while showNext, showPrevious and deleteItem move through items by the selected
 * photo's index. showEditor swaps the page for an EditView, whose result comes back in
 * onImageFile; a save ends in onSaved, which reads the grid again. The container holds at most one
 * page or one editor at a time.
 */
package com.beldetix.slidercamerapro;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.beldetix.slidercamlib.EditView;
import com.beldetix.slidercamlib.ImagePageView;
import com.beldetix.slidercamlib.LayoutIds;
import com.beldetix.slidercamlib.adapters.ImageGridAdapter;
import com.beldetix.slidercamlib.callbacks.ImageFileCallback;
import com.beldetix.slidercamlib.callbacks.MediaFileCallback;
import com.beldetix.slidercamlib.components.ImageItem;
import com.beldetix.slidercamlib.components.PreviewView;
import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.models.MediaFilePath;
import com.beldetix.slidercamlib.progressbar.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

/**
 * Gallery of the app's photos: a grid of thumbnails, a full-screen page for one photo with
 * share, delete and edit, and the editor over it.
 */
public class GalleryActivity extends Activity implements ImageFileCallback, MediaFileCallback {
    ImagePageView imagePage;
    RelativeLayout container;
    GridView thumbnail;
    ProgressWheel progressWheel;
    /**
     * The load in flight; displayPhoto cancels it before starting another.
     */
    ImageLoadTask loadTask;
    /**
     * The photo on the page; showNext and showPrevious work from its index in items.
     */
    ImageItem selectedItem;
    /**
     * Filled by loadItems and handed to the grid adapter.
     */
    private final ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    private ImageGridAdapter adapter;
    private PreviewView editPreview;
    private EditView editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        container = findViewById(R.id.galleryContainer);
        thumbnail = findViewById(R.id.thumbnail);
        progressWheel = findViewById(R.id.pw_spinner);
        editPreview = findViewById(R.id.editPreview);
        // Views are looked up first, because loadItems sets the adapter on the grid.
        loadItems();
    }

    /**
     * The photos in the app's own Pictures folder, newest first.
     */
    private void loadItems() {
        items.clear();
        // Selects only _ID and DATA. The LIKE pattern keeps rows whose path contains
        // /Pictures/SliderCamera/, sorted by _ID descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.DATA + " LIKE ?",
                new String[]{"%/" + Environment.DIRECTORY_PICTURES + "/SliderCamera/%"},
                MediaStore.Images.Media._ID + " DESC");
        // query can return null, and the grid is then shown empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new ImageItem(cursor.getLong(0), cursor.getString(1), cursor.getString(1)));
            }
            cursor.close();
        }
        // A new adapter and listener are made on every call, so the reload in onSaved replaces the
        // old ones.
        adapter = new ImageGridAdapter(this, LayoutIds.row_grid, items);
        adapter.addListener(new GalleryTouchListener(this));
        thumbnail.setAdapter(adapter);
    }

    /**
     * Loads the item's photo and shows it in the page; a load still running is dropped.
     */
    static void displayPhoto(GalleryActivity activity, ImageItem item) {
        if (activity.loadTask != null) {
            // The running load is cancelled so that an older load can't finish after the newer one
            // starts.
            activity.loadTask.cancel(true);
        }
        activity.loadTask = new ImageLoadTask(activity, item);
        activity.loadTask.execute(item);
    }

    private void showItem(ImageItem item) {
        // selectedItem is set before the old page is closed and the new load starts, so next and
        // previous work from this photo.
        progressWheel.show("Please wait...");
        selectedItem = item;
        closePage();
        displayPhoto(this, item);
    }

    void showNext() {
        int index = items.indexOf(selectedItem);
        // indexOf gives -1 when the photo isn't in items. With 5 items, index 4 has no next photo
        // and nothing changes.
        if (index >= 0 && index < items.size() - 1) {
            showItem(items.get(index + 1));
        }
    }

    void showPrevious() {
        int index = items.indexOf(selectedItem);
        // Index 0 has no previous photo, and -1 fails the test too.
        if (index > 0) {
            showItem(items.get(index - 1));
        }
    }

    /**
     * true brings back the status bar and the grid; false gives the whole screen to the page or
     * the editor.
     */
    void setBarsVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showGrid();
        } else {
            // Only the fullscreen flag is added here; this method doesn't hide the grid.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void showGrid() {
        closePage();
        progressWheel.hide();
        thumbnail.setVisibility(View.VISIBLE);
    }

    /**
     * The page is made anew for each photo, so it holds the listeners of that photo only.
     */
    private void closePage() {
        if (imagePage != null) {
            container.removeView(imagePage);
            imagePage.release(true);
            // Nulled so that onBackPressed and later closePage calls see no page.
            imagePage = null;
        }
    }

    void shareItem(String path) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // Shared as a file Uri of the photo path, typed image/jpeg.
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        sendIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(sendIntent, "Share to"));
    }

    /**
     * Deletes the photo's file and media store row, then shows the photo that takes its place
     * in the list, or the grid when none is left.
     */
    void deleteItem(ImageItem item) {
        // The index is taken before the item is removed. Math.min keeps it in range: index 3 in a
        // list of size 3 gives 2, the new last photo.
        int index = items.indexOf(item);
        // getName is used as the file path here, and the media store row is deleted by the item's
        // id.
        new File(item.getName()).delete();
        getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.getItemId()), null, null);
        adapter.remove(item);
        if (items.isEmpty()) {
            showGrid();
        } else {
            showItem(items.get(Math.min(index, items.size() - 1)));
        }
    }

    /**
     * Opens the editor on a copy of the page's bitmap; saving writes over the photo's file.
     */
    void showEditor(Bitmap bitmap, ImageItem item) {
        ImageFile imageFile = new ImageFile();
        imageFile.getPath().setPath(item.getName());
        // A mutable ARGB_8888 copy is made before closePage, while the page still holds the
        // bitmap; the editor works on the copy.
        imageFile.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        closePage();
        editor = new EditView(getApplicationContext());
        editor.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.addView(editor);
        // The editor uses editPreview and the shared progressWheel, and reports its result to this
        // activity through onImageFile.
        editor.load(imageFile, editPreview, progressWheel);
        editor.addListener(this);
    }

    private void closeEditor() {
        container.removeView(editor);
        editor.release();
        editor = null;
        // The preview view is hidden again once the editor is gone.
        editPreview.setVisibility(View.INVISIBLE);
    }

    /**
     * The editor has finished: a save writes the edited photo, a cancel drops it.
     */
    @Override
    public void onImageFile(boolean save, ImageFile imageFile) {
        // The editor is closed and the grid brought back before the save starts, so the spinner
        // shows over the grid.
        closeEditor();
        setBarsVisible(true);
        if (save) {
            progressWheel.show("Saving...");
            // This activity listens for the write, so onSaved follows it.
            imageFile.setListener(this);
            imageFile.save(getApplicationContext(), true, true);
        } else {
            // The bitmap of a cancelled edit is freed at once.
            imageFile.recycle();
        }
    }

    /**
     * The edited photo is written: the grid is read again so its thumbnail shows the edit.
     */
    @Override
    public void onSaved(MediaFilePath path) {
        progressWheel.hide();
        // Rebuilding items and the adapter picks up the edited file.
        loadItems();
    }

    @Override
    public void onBackPressed() {
        // Back closes the editor first, then the page, and leaves the activity only when neither
        // is open.
        if (editor != null) {
            closeEditor();
            setBarsVisible(true);
        } else if (imagePage != null) {
            // Leaving the page frees the screen orientation and shows the grid;
            // setBarsVisible(true) also closes the page.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            setBarsVisible(true);
        } else {
            super.onBackPressed();
        }
    }
}
