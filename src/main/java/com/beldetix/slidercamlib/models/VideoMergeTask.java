package com.beldetix.slidercamlib.models;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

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
        Movie[] videos = new Movie[clipTotal];
        // Load a movie for each clip
        for (int i = 0; i < clipTotal; i++) {
            VideoClip currentClip = (VideoClip) clips.get(i);
            try {
                videos[i] = MovieCreator.build(currentClip.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        List<Track> videoTracks = new LinkedList<Track>();
        // Parse through our results and extract audio/video channels
        List<Track> audioTracks = new LinkedList<Track>();
        // Tracks are gathered in list order, so the joined result plays the clips in that order.
        // Tracks whose handler is neither "soun" nor "vide" are dropped.
        for (Movie movie : videos) {
            for (Track track : movie.getTracks()) {
                if (track.getHandler().equals("soun")) {
                    audioTracks.add(track);
                }
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                }
            }
        }
        Movie finishedVideo = new Movie();
        try {
            // Each kind is added only if present, so clips without sound give a file with a single
            // track.
            if (audioTracks.size() > 0) {
                finishedVideo.addTrack(new AppendTrack(audioTracks
                        .toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                finishedVideo.addTrack(new AppendTrack(videoTracks
                        .toArray(new Track[videoTracks.size()])));
            }

            // run merged video through mp4parser
            Container out = new DefaultMp4Builder().build(finishedVideo);
            // Set before reading the path, so the result is named VID_<timestamp>_final.mp4 in the
            // usual directory, reusing the stored timestamp.
            videoFile.getPath().setPrefix("VID_");
            videoFile.getPath().setSuffix("_final");
            String finalPath = videoFile.getPath().getPath();
            // "rw" mode creates the file when it is missing and writes from offset zero.
            FileChannel fc = new RandomAccessFile(finalPath, "rw").getChannel();
            try {
                out.writeContainer(fc);
            } finally {
                fc.close();
            }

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
            // An IOException during the merge is logged and reported as false, so the listener
            // does not run.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Notify the listener that we have finished processing
     *
     * @param result
     */
    protected void notifyListener(Boolean result) {
        // Only a merge that finished reaches the listener, with the _final suffix already applied.
        if (result && videoFile.listener != null) {
            videoFile.listener.onSaved(videoFile.getPath());
        }
        super.onPostExecute(result);
    }
}
