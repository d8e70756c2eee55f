/*
 * One Robolectric test of ImageGridAdapter. Asked for the cell at position 1, an unloaded item
 * that shares id 7 with the loaded item at position 0, the adapter must show the loaded item and
 * its bitmap.
 */
package com.beldetix.slidercamlib.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.beldetix.slidercamlib.LayoutIds;
import com.beldetix.slidercamlib.components.GridImageView;
import com.beldetix.slidercamlib.components.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ImageGridAdapterTest {

    @Test
    public void aCellShowsTheLoadedItemOfTheSameIdWithoutLoadingAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageItem loaded = new ImageItem(7L, "/a.jpg", "/a.jpg");
        loaded.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageItem again = new ImageItem(7L, "/a.jpg", "/a.jpg");
        ImageGridAdapter adapter = new ImageGridAdapter(activity, LayoutIds.row_grid, new ArrayList(Arrays.asList(loaded, again)));

        // No view to reuse is passed, so the adapter builds a new cell.
        GridImageView cell = (GridImageView) adapter.getView(1, null, new GridView(activity));
        assertSame(loaded, cell.getImageItem());
        assertSame(loaded.getBitmap(), ((android.graphics.drawable.BitmapDrawable) cell.getDrawable()).getBitmap());
    }
}
