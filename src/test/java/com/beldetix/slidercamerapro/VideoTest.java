package com.beldetix.slidercamerapro;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.beldetix.slidercamlib.models.VideoClip;
import com.beldetix.slidercamlib.models.VideoFile;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() {
        Device.install();
    }

    /**
     * The paths of the media store's video rows.
     */
    private static java.util.List<String> videoRows() {
        java.util.List<String> paths = new java.util.ArrayList<>();
        try (Cursor rows = Device.app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            while (rows.moveToNext()) {
                assertEquals("video/mp4", rows.getString(1));
                paths.add(rows.getString(0));
            }
        }
        return paths;
    }

    @Test
    public void theVideoSwitchAndTwoTapsRecordAClipIntoTheMediaStore() {
        MyActivity activity = Device.startCamera(false);
        Device.tap(activity.findViewById(R.id.cameraModeSwitch));
        View videoShutter = activity.findViewById(R.id.videoshutter);
        assertTrue(videoShutter.isShown());
        assertFalse(activity.findViewById(R.id.shutter).isShown());

        Device.touch(videoShutter, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(activity.cameraHelper.recording);
        Device.touch(videoShutter, MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();
        assertFalse(activity.cameraHelper.recording);

        File[] clips = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "SliderCamera").listFiles();
        assertEquals(1, clips.length);
        assertTrue(clips[0].getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertTrue(clips[0].length() > 0);
        assertEquals(java.util.Collections.singletonList(clips[0].getPath()), videoRows());
    }

    private static String clip(String name) throws Exception {
        File file = new File(Device.app().getCacheDir(), name);
        try (InputStream in = VideoTest.class.getResourceAsStream("/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    private static long samples(Movie movie, String handler) {
        long count = 0;
        for (Track track : movie.getTracks()) {
            if (track.getHandler().equals(handler)) count += track.getSamples().size();
        }
        return count;
    }

    @Test
    public void theClipsOfOneVideoFileAreJoinedIntoItsFinalFile() throws Exception {
        VideoFile video = new VideoFile();
        video.addClip(new VideoClip(clip("a.mp4"), 1000));
        video.addClip(new VideoClip(clip("b.mp4"), 1000));
        video.save(Device.app(), true, true);
        Device.idle();

        String joined = video.getPath().getPath();
        assertTrue(joined.matches(".*/Movies/SliderCamera/VID_\\d{8}_\\d{6}_final\\.mp4"));
        // clip.mp4 holds 10 video and 9 audio samples.
        Movie both = MovieCreator.build(joined);
        assertEquals(20, samples(both, "vide"));
        assertEquals(18, samples(both, "soun"));
        assertEquals(java.util.Collections.singletonList(joined), videoRows());
    }
}
