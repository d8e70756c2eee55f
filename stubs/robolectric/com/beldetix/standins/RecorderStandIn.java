// Stand-in for video recording under Robolectric, whose MediaRecorder writes nothing: stopping a
// recording writes a real small MP4 clip to the output path.
package com.beldetix.standins;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Implements(MediaRecorder.class)
public class RecorderStandIn extends ShadowMediaRecorder {

    @Implementation
    protected void stop() {
        super.stop();
        // The same bundled clip is written every time, whatever source, size or length was
        // recorded.
        try (InputStream in = RecorderStandIn.class.getResourceAsStream("/clip.mp4");
             OutputStream out = new FileOutputStream(getOutputPath())) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
