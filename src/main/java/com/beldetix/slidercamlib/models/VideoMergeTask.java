package com.beldetix.slidercamlib.models;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.c.a.a.h;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Joins clips into one file off the main thread and can register it with the media store; the
 * listener runs on the main thread.
 */
class VideoMergeTask extends AsyncTask<ArrayList, Integer, Boolean> {
    final VideoFile videoFile;
    final boolean toGallery;
    final Context context;

    VideoMergeTask(VideoFile file, boolean gallery, Context context) {
        this.videoFile = file;
        this.toGallery = gallery;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(ArrayList... params) {
        return mergeClips(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyListener(result);
    }

    protected Boolean mergeClips(ArrayList... params) {
        ArrayList clips = params[0];
        int clipTotal = clips.size();
        com.c.a.a.e[] videos = new com.c.a.a.e[clipTotal];
        // Load a movie for each clip
        for (int i = 0; i < clipTotal; i++) {
            VideoClip currentClip = (VideoClip) clips.get(i);
            try {
                videos[i] = com.c.a.a.b.a.a_2.a(currentClip.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        List<h> videoTracks = new LinkedList<h>();
        // Parse through our results and extract audio/video channels
        List<h> AudioTracks = new LinkedList<h>();
        // Tracks are gathered in list order, so the joined result plays the clips in that order.
        // Tracks whose o() is neither "soun" nor "vide" are dropped.
        for (com.c.a.a.e v : videos) {
            for (h trak : v.a()) {
                if (trak.o().equals("soun")) {
                    AudioTracks.add(trak);
                }
                if (trak.o().equals("vide")) {
                    videoTracks.add(trak);
                }
            }
        }
        com.c.a.a.e finishedVideo = new com.c.a.a.e();
        try {
            // Each kind is added only if present, so clips without sound give a file with a single
            // track.
            if (AudioTracks.size() > 0) {
                finishedVideo.a(new com.c.a.a.d.a_2(AudioTracks
                        .toArray(new h[AudioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                finishedVideo.a(new com.c.a.a.d.a_2(videoTracks
                        .toArray(new h[videoTracks.size()])));
            }

            // run merged video through mp4parser
            com.b.a.a.f out = new com.c.a.a.a.a_2().a(finishedVideo);
            // Set before reading the path, so the result is named VID_<timestamp>_final.mp4 in the
            // usual directory, reusing the stored timestamp.
            videoFile.getPath().setPrefix("VID_");
            videoFile.getPath().setSuffix("_final");
            String finalPath = videoFile.getPath().getPath();
            // "rw" mode creates the file when it is missing and writes from offset zero.
            FileChannel fc = new RandomAccessFile(finalPath, "rw").getChannel();
            out.b(fc);
            fc.close();

            //add it to the gallery
            if (toGallery) {
                try {
                    //now insert it into the content provider
                    ContentValues values = new ContentValues(4);
                    values.put(MediaStore.Video.Media.TITLE, videoFile.getPath().getTimestamp());
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.DATA, finalPath);
                    context.getContentResolver().insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // Any IOException during the merge is only logged; true is still returned and the
            // listener still runs.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Notify the listener that we have finished processing
     *
     * @param result
     */
    protected void notifyListener(Boolean result) {
        // The listener receives the path with the _final suffix already applied.
        if (videoFile.listener != null) {
            videoFile.listener.onSaved(videoFile.getPath());
        }
        super.onPostExecute(result);
    }
}
