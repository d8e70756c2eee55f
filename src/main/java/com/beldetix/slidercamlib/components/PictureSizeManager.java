/*
 * Builds a labelled list of camera picture sizes and tracks the selected one, saving the choice
 * per camera facing in the CamAppPrefs preferences. chooseSize must run first: it refills sizes
 * and labels, sets prefs, and restores the saved index or picks a default. Table matches get the
 * table label, other sizes of at least 5,000,000 pixels get a megapixel label, and the rest are
 * dropped unless nothing qualified.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera.Size;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureSizeManager {

    /**
     * Parallel to labels: index i in one matches index i in the other.
     */
    List<Size> sizes = new ArrayList<Size>();
    List<String> labels = new ArrayList<String>();

    int selectedIndex = 0;

    Size selectedSize;

    SharedPreferences prefs;

    private Context context;

    /**
     * "front" selects the pictureSizeFront key; any other value uses pictureSize.
     */
    private String cameraFacing = "rear";

    public PictureSizeManager(final Context context) {
        this.context = context;
    }

    public Size chooseSize(List<Size> supportedSizes, String facing) {

        cameraFacing = facing;

        sizes.clear();
        labels.clear();

        // setSelectedIndex relies on prefs being set here, so it must follow at least one
        // chooseSize call.
        this.prefs = this.context.getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE);

        int prefsIndex;
        if ("front".equals(cameraFacing)) {
            prefsIndex = prefs.getInt("pictureSizeFront", -1);
        } else {
            prefsIndex = prefs.getInt("pictureSize", -1);
        }

        Iterator<Size> iterator = supportedSizes.iterator();
        while(iterator.hasNext()) {
            boolean exists = false;
            Size size = iterator.next();

            // Table size strings are all distinct, so a size matches at most one row.
            for(int i = 0; i < sizeTable.length; i++) {

                if(sizeTable[i][1].equals(size.width+"x"+size.height)) {
                    labels.add(sizeTable[i][0]);
                    sizes.add(size);
                    exists = true;
                }
            }

            if(!exists) {

                // Example: an unlisted 2880x2160 has 6,220,800 pixels, rounds to 62 tenths and is
                // labelled 6.2M; 2560x1920 at 4,915,200 pixels is dropped.
                int pixels = size.width * size.height;
                if(pixels >= 5000000) {

                    float megapixels = (Math.round((float)pixels / 100000f)) / 10f;

                    DecimalFormat megapixelFormat = new DecimalFormat();
                    megapixelFormat.setDecimalSeparatorAlwaysShown(false);
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    // Separator fixed to '.' regardless of locale.
                    symbols.setDecimalSeparator('.');
                    megapixelFormat.setDecimalFormatSymbols(symbols);

                    labels.add(megapixelFormat.format(megapixels)+"M");
                    sizes.add(size);
                }
            }

        }

        // Fallback: list every supported size labelled WxH. supportedSizes must be non-empty, or
        // sizes.get(0) below throws.
        if(sizes.size() == 0) {
            iterator = supportedSizes.iterator();

            while(iterator.hasNext()) {
                Size size = iterator.next();
                labels.add(size.width+"x"+size.height);
                sizes.add(size);
            }
        }

        Size lastsize;
        if(prefsIndex == -1) {
            lastsize = sizes.get(0);
            int index = 0;

            // picks the first size that is larger than the first one
            for(int i = 0, count = sizes.size(); i < count; i++) {
                Size size = sizes.get(i);
                if(size.width * size.height > lastsize.width * lastsize.height) {
                    lastsize = size;
                    // indexOf yields i here, since an earlier entry of equal size would already
                    // have been picked.
                    index = sizes.indexOf(size);
                    break;
                }
            }
            // If no later entry has more pixels than the first, index stays 0.
            selectedIndex = index;
        } else {
            // The saved index is used as stored, so it must still lie inside the rebuilt list.
            lastsize = sizes.get(prefsIndex);
            selectedIndex = prefsIndex;
        }

        selectedSize = lastsize;

        return lastsize;
    }


    public List<Size> getSizes() {
        return sizes;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        selectedSize = sizes.get(index);

        SharedPreferences.Editor editor = prefs.edit();
        if ("front".equals(cameraFacing)) {
            editor.putInt("pictureSizeFront", selectedIndex);
        } else {
            editor.putInt("pictureSize", selectedIndex);
        }
        // commit writes synchronously, and the index is stored under the current facing's key.
        editor.commit();
    }

    public Size getSize(int index) {
        return sizes.get(index);
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    String[][] sizeTable = {
            {"W20M","5248x3936"},
            {"16M","4608x3456"},
            {"20M","4992x3744"},
            {"13M","4160x3120"},
            {"13M","4128x3096"},
            {"13M","4368x2912"},
            {"12M","4000x3000"},
            {"W10M","4160x2340"},
            {"10M","3648x2736"},
            {"10M","4128x2322"},
            {"4K","3840x2160"},
            {"9M","3120x3120"},
            {"8M","3456x2304"},
            {"8M","3504x2336"},
            {"8M","3264x2448"},
            {"5M","2592x1944"},
            {"QXGA","2048x1536"},
            {"QWXGA","2048x1152"},
            {"FHD","1920x1080"},
            {"UXGA","1600x1200"},
            {"SQGA","1280x960"},
            {"HD","1280x720"},
            {"XGA","1024x768"},
            {"SVGA","800x600"},
            {"XGA","640x480"}
    };
}
