/*
 * Collects recorded clips, keeps their summed duration, and saves them in a background task. A
 * lone clip is registered with the media store, and any other count is merged into one file. One
 * merge task and one clip task are tracked, and starting a new one cancels the previous one.
 * Adding a clip cancels a pending merge, and a cancelled AsyncTask skips onPostExecute, so that
 * merge never calls the listener.
 */
package com.beldetix.slidercamlib.models;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoFile extends MediaFile {

    public final static Parcelable.Creator
            CREATOR = new
            VideoFileCreator();
    private ArrayList clips = new ArrayList();
    private AsyncTask mergeTask, clipTask;
    private int totalDuration = 0;

    public VideoFile() {
        super();
        this.getPath().setPrefix("VID_");
        this.getPath().setExtension("mp4");
    }

    /**
     * Clips are read before the base fields because writeToParcel writes them first.
     */
    VideoFile(Parcel source) {
        clips = (ArrayList) source.readSerializable();
        readFromParcel(source);
    }

    /**
     * Saves a single clip
     *
     * @param context
     * @param clip
     */
    private void saveClip(Context context, VideoClip clip, boolean toGallery, boolean recycle, MediaFilePath path) {
        if (clipTask != null) clipTask.cancel(true);
        clipTask = new VideoMediaStoreTask(this, toGallery, context);
        clipTask.execute(new VideoClip[]{clip});
    }

    /**
     * Sums the clips' durations, for example 1500 and 2500 give 4000, and stores the sum in the
     * field.
     */
    private int updateTotalDuration() {
        int totalDuration = 0;
        VideoClip currentClip;
        for (int i = 0; i < clips.size(); i++) {
            currentClip = (VideoClip) clips.get(i);
            totalDuration += currentClip.getDuration();
        }
        this.totalDuration = totalDuration;
        return totalDuration;
    }

    public int getType() {
        return 2; // video file type
    }

    /**
     * Merges the clips into one then save
     *
     * @param context
     * @param clips
     */
    public void mergeClips(Context context, ArrayList clips, boolean toGallery) {
        if (mergeTask != null) mergeTask.cancel(true);
        mergeTask = new VideoMergeTask(this, toGallery, context);
        mergeTask.execute(new ArrayList[]{clips});
    }

    public void save(Context context, boolean toGallery, boolean recycle) {
        ArrayList clips = this.getClips();
        // Zero clips also take the merge branch.
        if (clips.size() == 1) { //if only one clip, save it directly
            saveClip(context, (VideoClip) clips.get(0), toGallery, recycle, this.getPath());
        } else { //otherwise merge the clips
            mergeClips(context, clips, toGallery);
        }
    }

    public void addClip(VideoClip clip) {
        if (mergeTask != null) mergeTask.cancel(true);
        clips.add(clip);
        updateTotalDuration();
    }

    /**
     * The live list is returned, so adding through it skips the duration update and merge
     * cancellation that addClip does.
     */
    public ArrayList getClips() {
        return clips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.clips);
        super.writeToParcel(dest, flags);
    }

}
