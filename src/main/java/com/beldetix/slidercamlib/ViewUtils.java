/*
 * Static helpers used by the view classes: dp-to-pixel conversion, a single-step angle wrap,
 * thumbnail loading with EXIF orientation, file-extension stripping, toasts turned to match
 * RotationSensor, and releasing an ImageView's bitmap. No state is kept; the toast helpers read
 * the sensor's current rotation at call time.
 */
package com.beldetix.slidercamlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldetix.slidercamlib.components.ImageItem;
import com.beldetix.slidercamlib.components.RotatedTextView;
import com.beldetix.slidercamlib.sensors.RotationSensor;

import java.io.IOException;

public class ViewUtils {
    /**
     * Scales dp by the display density, so 12 dp becomes 24 px at density 2.0; callers cast the
     * float to int, which drops the fraction.
     */
    public static float dpToPx(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Wraps only once, so results fall in 0 to 359 only for inputs from -360 to 719: 450 becomes
     * 90, -90 becomes 270 and -360 becomes 0.
     */
    public static int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        } else if (angle < 0) {
            angle = 360 - Math.abs(angle);
        } else if (angle == 360) {
            angle = 0;
        }
        return angle;
    }

    public static ImageItem loadThumbnail(Context context, ImageItem info, int rotation, int rotationOffset) {

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point res = new Point();
        display.getSize(res);
        Bitmap myBitmap = null;
        // Screens narrower than 900 px, measured on the default display, get the smaller
        // MICRO_KIND thumbnail; all others get MINI_KIND.
        if (res.x < 900) {
            myBitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), info.getItemId(),
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);
        } else {
            myBitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), info.getItemId(),
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
        }
        info.setBitmap(myBitmap);
        try {
            // info.getName() serves as the file path for reading EXIF data.
            ExifInterface ei = new ExifInterface(info.getName());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotationDegree = 0;
            // Only the 90, 180 and 270 rotate tags map to degrees; every other orientation value,
            // flips included, gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegree = 270;
                    break;

                default:
                    break;
            }

            info.setPosition(rotationDegree);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Cuts at the last dot, so "photo.final.jpg" gives "photo.final"; a name with no dot comes
     * back unchanged.
     */
    public static String stripExtension(String file) {
        int pos = file.lastIndexOf(".");
        if (pos != -1) {
            return file.substring(0, pos);
        } else {
            return file;
        }
    }

    /**
     * Places the toast by the current rotation: 90 on the right edge, 270 on the left, and any
     * other value at the top, each inset by three paddings.
     */
    public static void showToast(Context c, String message) {

        int rotation = RotationSensor.getInstance(c).getRotation();

        Toast toast = new Toast(c);
        toast.setDuration(Toast.LENGTH_SHORT);

        RotatedTextView tv = new RotatedTextView(c, rotation);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        // At density 2.0 the padding is 24 px, which gives 48 px on the sides, 24 px above and
        // below, and a 72 px inset from the chosen edge.
        int padding = (int) ViewUtils.dpToPx(c, 12);
        tv.setPadding(padding * 2, padding, padding * 2, padding);

        toast.setView(tv);

        if (rotation == 90) {
            toast.setGravity(Gravity.RIGHT, padding * 3, 0);
        } else if (rotation == 270) {
            toast.setGravity(Gravity.LEFT, padding * 3, 0);
        } else if (rotation == 180) {
            toast.setGravity(Gravity.TOP, 0, padding * 3);
        } else {
            toast.setGravity(Gravity.TOP, 0, padding * 3);
        }
        toast.show();

    }

    /**
     * The one-argument form always asks for the shown bitmap to be recycled.
     */
    public static void recycleImage(ImageView imageView) {
        releaseImage(imageView, true);
    }

    public static void recycleImage(ImageView imageView, boolean imageRecycled) {
        releaseImage(imageView, imageRecycled);
    }

    /**
     * Works like showToast, except that it removes the text view's background.
     */
    public static void showPlainToast(Context c, String message) {

        int rotation = RotationSensor.getInstance(c).getRotation();

        Toast toast = new Toast(c);
        toast.setDuration(Toast.LENGTH_SHORT);

        RotatedTextView tv = new RotatedTextView(c, rotation);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setBackground(null);
        int padding = (int) ViewUtils.dpToPx(c, 12);
        tv.setPadding(padding * 2, padding, padding * 2, padding);

        toast.setView(tv);

        if (rotation == 90) {
            toast.setGravity(Gravity.RIGHT, padding * 3, 0);
        } else if (rotation == 270) {
            toast.setGravity(Gravity.LEFT, padding * 3, 0);
        } else if (rotation == 180) {
            toast.setGravity(Gravity.TOP, 0, padding * 3);
        } else {
            toast.setGravity(Gravity.TOP, 0, padding * 3);
        }
        toast.show();
    }

    /**
     * Recycles the bitmap only when imageRecycled is true and the drawable is a BitmapDrawable
     * holding a bitmap that is not yet recycled; the drawable is detached from the view in every
     * case.
     */
    private static void releaseImage(ImageView imageView, boolean imageRecycled) {

        if (imageView.getDrawable() instanceof BitmapDrawable && imageRecycled) {
            if (((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
                if (!((BitmapDrawable) imageView.getDrawable()).getBitmap().isRecycled()) {
                    ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
                }
            }
        }
        if (imageView.getDrawable() != null) {
            // Clearing the callback drops the drawable's reference back to this view before the
            // view lets go of the drawable.
            imageView.getDrawable().setCallback(null);
        }
        imageView.setImageDrawable(null);
        imageView.getResources().flushLayoutCache();
        imageView.destroyDrawingCache();
    }

}
