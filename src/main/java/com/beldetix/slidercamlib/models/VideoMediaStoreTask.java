/*
 * Registers one clip's existing file with the media store off the main thread, then tells the
 * video file's listener on the main thread. The clip itself is neither copied nor renamed.
 */
package com.beldetix.slidercamlib.models;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

class VideoMediaStoreTask extends AsyncTask<VideoClip, Integer, Boolean> {
    final VideoFile videoFile;
    final boolean toGallery;
    final Context context;

    VideoMediaStoreTask(VideoFile file, boolean gallery, Context context) {
        this.videoFile = file;
        this.toGallery = gallery;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(VideoClip... params) {
        return insertClip(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyListener(result);
    }

    protected Boolean insertClip(VideoClip... clips) {
        if (toGallery) {
            try { //add it to the gallery
                VideoClip toSave = clips[0];
                String sourcePath = toSave.getPath();

                //now insert it into the content provider
                ContentValues values = new ContentValues(4);
                // The title is the video file's timestamp, while the stored data path is the
                // clip's own path.
                values.put(MediaStore.Video.Media.TITLE, videoFile.getPath().getTimestamp());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DATA, sourcePath);
                context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True is returned even when the insert throws or toGallery is false, so every completed
        // run calls the listener, passing the video file's path rather than the clip's.
        return true;
    }

    /**
     * Notify the listener that we have finished processing
     *
     * @param result
     */
    protected void notifyListener(Boolean result) {
        if (videoFile.listener != null) {
            videoFile.listener.onSaved(videoFile.getPath());
        }
        super.onPostExecute(result);
    }
}
