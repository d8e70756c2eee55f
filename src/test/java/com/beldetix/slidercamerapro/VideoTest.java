/*
 * Robolectric tests of the video side of the camera screen and of parcelling media files. The
 * first test switches the camera screen to video and taps the video shutter to start and stop
 * recordings. It checks both the files written under Movies/SliderCamera and the media store's
 * video rows. Within one video session, each later recording is expected to be joined with the
 * earlier ones into a "_final" file, while a new session starts afresh. The second test writes a
 * VideoFile and an ImageFile to a Parcel and reads them back.
 */
package com.beldetix.slidercamerapro;

import android.database.Cursor;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.models.MediaFile;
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
        // No selection or sort order is passed, so every video row is read, and the lists compared
        // below depend on the order the resolver returns rows in.
        try (Cursor rows = Device.app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            while (rows.moveToNext()) {
                // A row of any other type fails the test here instead of being skipped.
                assertEquals("video/mp4", rows.getString(1));
                paths.add(rows.getString(0));
            }
        }
        return paths;
    }

    /**
     * Adds up samples over every track with the given handler, so the count is the same whether
     * the joined movie keeps one track of each kind or several.
     */
    private static long samples(Movie movie, String handler) {
        long count = 0;
        for (Track track : movie.getTracks()) {
            if (track.getHandler().equals(handler)) count += track.getSamples().size();
        }
        return count;
    }

    @Test
    public void theVideoSwitchAndTapsRecordClipsThatOneVideoSessionJoins() throws Exception {
        MyActivity activity = Device.startCamera(false);
        View modeSwitch = activity.findViewById(R.id.cameraModeSwitch);
        Device.tap(modeSwitch);
        View videoShutter = activity.findViewById(R.id.videoshutter);
        assertTrue(videoShutter.isShown());
        assertFalse(activity.findViewById(R.id.shutter).isShown());

        Device.tap(videoShutter);
        assertTrue(activity.cameraPreview.recording);
        Device.tap(videoShutter);
        assertFalse(activity.cameraPreview.recording);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "SliderCamera");
        // Only one recording exists at this point, so the first entry of the folder is that
        // recording, whatever order listFiles gives.
        File first = folder.listFiles()[0];
        assertTrue(first.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertEquals(java.util.Collections.singletonList(first.getPath()), videoRows());

        Device.tap(videoShutter);
        Device.tap(videoShutter);
        // The joined file is named after the session's first clip, so VID_x.mp4 becomes
        // VID_x_final.mp4.
        String joined = first.getPath().replace(".mp4", "_final.mp4");
        // The second clip gets no row of its own: only the first clip and the joined file are
        // listed.
        assertEquals(java.util.Arrays.asList(first.getPath(), joined), videoRows());
        // clip.mp4 holds 10 video and 9 audio samples.
        Movie both = MovieCreator.build(joined);
        // 20 and 18 are two clips' worth of each kind, so both recordings are in the joined file
        // whole.
        assertEquals(20, samples(both, "vide"));
        assertEquals(18, samples(both, "soun"));

        // A new video session's first recording is saved as it is, not joined with the last ones.
        Device.tap(modeSwitch);
        // Leaving video mode and coming back is what starts the new session.
        Device.tap(modeSwitch);
        Device.tap(videoShutter);
        Device.tap(videoShutter);
        java.util.List<String> rows = videoRows();
        assertEquals(3, rows.size());
        // The third row is a plain clip name with no "_final", so it was saved unjoined.
        assertTrue(rows.get(2).matches(".*/VID_\\d{8}_\\d{6}\\.mp4"));
        // With that clip gone, the next recording can't be joined: nothing more is saved.
        new File(rows.get(2)).delete();
        Device.tap(videoShutter);
        Device.tap(videoShutter);
        assertEquals(rows, videoRows());
    }

    @Test
    public void mediaFilesComeBackWholeFromAParcel() {
        VideoFile video = new VideoFile();
        video.addClip(new VideoClip("/clips/a.mp4", 1500));
        // The index 90 must survive the round trip as well as the path.
        video.setIndex(90);
        ImageFile image = new ImageFile();
        image.setBitmap(Device.scene());
        for (MediaFile file : new MediaFile[]{video, image}) {
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(file, 0);
            // Rewinds to the start; without it, the read would begin after the data just written.
            parcel.setDataPosition(0);
            MediaFile back = parcel.readParcelable(MediaFile.class.getClassLoader());
            assertEquals(file.getPath().getPath(), back.getPath().getPath());
            assertEquals(file.getIndex(), back.getIndex());
            // Only the video carries clips, so only it gets this extra check on its first clip's
            // path.
            if (back instanceof VideoFile) assertEquals("/clips/a.mp4", ((VideoClip) ((VideoFile) back).getClips().get(0)).getPath());
        }
    }
}
