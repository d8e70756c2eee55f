/*
 * Builds the file name for a saved picture or video as prefix, timestamp, suffix and extension
 * inside a directory picked by type or by a custom directory, and carries those parts through a
 * Parcel. getPath is the hub: it returns an explicit path when one was set. Otherwise it asks
 * createFile, which also creates the directory on disk, and records the result as computedPath.
 * Getters fill missing parts lazily, so the timestamp fixed on the first call keeps later names
 * stable, while prefix or suffix can still change them.
 */
package com.beldetix.slidercamlib.models;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFilePath implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MediaFilePathCreator();
    /**
     * path is set only through setPath(String) and wins over the computed name; computedPath just
     * holds the last computed result.
     */
    protected String path, prefix, suffix, timestamp, extension, customDirectory, computedPath;
    protected int type;

    /**
     * Computing the path at once fixes the timestamp and creates the target directory as a side
     * effect of construction.
     */
    public MediaFilePath(int type) {
        this.type = type;
        getPath();
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    MediaFilePath(Parcel source) {
        // The explicit path field is not part of the parcel, so a restored instance rebuilds its
        // name from the parts.
        this.suffix = source.readString();
        this.prefix = source.readString();
        this.extension = source.readString();
        this.timestamp = source.readString();
        this.customDirectory = source.readString();
        this.computedPath = source.readString();
        this.type = source.readInt();
    }

    /**
     * constructor used to make a copy
     *
     * @param filetype
     * @param timestamp
     * @param prefix
     * @param suffix
     */
    public MediaFilePath(int filetype, String timestamp, String prefix, String suffix, String extension) {
        this.type = filetype;
        this.timestamp = timestamp;
        this.prefix = prefix;
        this.suffix = suffix;
        this.extension = extension;
        getPath();
    }

    private void setComputedPath(String path) {
        this.computedPath = path;
    }

    /**
     * The copy keeps type, timestamp, prefix, suffix and extension, but not the custom directory
     * or an explicit path, so it names the same file in the default directory. The getters fill in
     * defaults, so the copy carries no null parts.
     */
    public MediaFilePath copy() {
        return new MediaFilePath(this.getType(), this.getTimestamp(), this.getPrefix(), this.getSuffix(),
                this.getExtension());
    }

    /**
     * @param suffix    The suffix to add to the fileName after the timestamp
     * @param prefix    The prefix to add to the fileName before the timestamp
     * @param extension The extension to add to the fileName
     * @return the filepath
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    protected File createFile(String timestamp, String prefix, String suffix, String extension) {
        File filepath = null;
        String dirname;
        // A null or empty custom directory selects the public Pictures or Movies folder, each with
        // a SliderCamera subfolder; any other type returns null.
        if (this.getCustomDirectory() == null || this.getCustomDirectory().length() == 0) {
            // type 1 is an image, type 2 a video
            if (this.getType() == 1) {
                dirname = Environment.DIRECTORY_PICTURES;
                filepath = new File(
                        Environment.getExternalStoragePublicDirectory(dirname),
                        "SliderCamera");

            } else if (this.getType() == 2) {
                dirname = Environment.DIRECTORY_MOVIES;
                filepath = new File(
                        Environment.getExternalStoragePublicDirectory(dirname),
                        "SliderCamera");
            } else {
                Log.d("SliderCamera", "Error. Wrong filetype given");
                return null;
            }
        } else {
            filepath = new File(this.getCustomDirectory());
        }
        File returnVal = null;
        // Building a path creates the directory on disk as a side effect; when that fails, the path
        // is still returned, and writing to it fails.
        if (!filepath.exists()) {
            if (!filepath.mkdirs()) {
                Log.d("SliderCamera", "failed to create directory");
                returnVal = new File(filepath, prefix + timestamp + suffix + "." + extension);
            } else {
                returnVal = new File(
                        filepath.getPath() + File.separator +
                                prefix + timestamp + suffix + "." + extension
                );
            }
        } else {
            returnVal = new File(
                    filepath.getPath() + File.separator +
                            prefix + timestamp + suffix + "." + extension
            );
        }
        return returnVal;
    }

    /**
     * Nothing is cached here except the extension: a null extension is stored as empty, so later
     * getExtension calls return empty rather than jpg. An empty timestamp is replaced by the
     * current time in yyyyMMdd_HHmmss form.
     */
    public String createFilePath(String timestamp, String prefix, String suffix) {
        if (prefix == null) prefix = "";
        if (suffix == null) suffix = "";
        if (this.extension == null) this.extension = "";
        if (timestamp == null || timestamp.length() == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date();
            timestamp = sdf.format(date);
        }
        File file = createFile(timestamp, prefix, suffix, this.extension);
        return file.getPath();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        if (suffix == null) {
            this.suffix = "";
        }
        return this.suffix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        if (prefix == null) {
            this.prefix = "";
        }
        return this.prefix;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Object clone() {
        return copy();
    }

    public String getExtension() {
        if (extension == null) {
            this.extension = "jpg";
        }
        return this.extension;
    }

    public void setPath(String val) {
        this.path = val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The first call with an empty timestamp stores the current time, and later names built from
     * this instance reuse it. For example, prefix VID_, suffix _final and extension mp4 give VID_,
     * then that timestamp, then _final.mp4.
     */
    public String getTimestamp() {
        if (timestamp == null || timestamp.length() == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date();
            timestamp = sdf.format(date);
        }
        return timestamp;
    }

    public String getCustomDirectory() {
        return customDirectory;
    }

    /**
     * Each call without an explicit path rebuilds the name from the current parts and may create
     * the directory again. Changing prefix or suffix between calls therefore changes the returned
     * path.
     */
    public String getPath() {
        if (path != null && path.length() > 0) {
            return this.path;
        } else {
            File file = createFile(
                    this.getTimestamp(),
                    this.getPrefix(),
                    this.getSuffix(),
                    this.getExtension()
            );
            this.setComputedPath(file.getPath());
            return computedPath;
        }


    }

    /**
     * The file's URL, file:///..., as other apps open it.
     */
    public String getUrl() {
        return Uri.fromFile(new File(getPath())).toString();
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: suffix, prefix,
        // extension, timestamp, directory, computed path, type.
        dest.writeString(this.suffix);
        dest.writeString(this.prefix);
        dest.writeString(this.extension);
        dest.writeString(this.timestamp);
        dest.writeString(this.customDirectory);
        dest.writeString(this.computedPath);
        dest.writeInt(this.type);
    }
}
