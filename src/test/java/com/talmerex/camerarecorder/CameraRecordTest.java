package com.talmerex.camerarecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraRecordTest {

    /** The release date has passed, so the recorder is refused before anything is set up. */
    @Test
    public void constructingIsRefusedByTheExpiryCheck() {
        SecurityException refused = assertThrows(SecurityException.class,
                () -> new CameraRecord(RuntimeEnvironment.getApplication()));
        assertEquals("TalmeRex: your license has already expired! please contact us for renewing!", refused.getMessage());
    }
}
