package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.audiofx.Equalizer;
import android.widget.LinearLayout;
import android.widget.SeekBar;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.util.ReflectionHelpers;

/** The drawer's equalizer shows a control a band; moving one sets that band's level. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class EqualizerTest {

    /**
     * The device's equalizer: Robolectric's has 5 bands but answers 0 in an int for any other
     * unset parameter, so its level range is [0, 0] and reading a band's level (a short) overflows.
     * This one gives the usual range of -1500..1500 mB with every band at 0 until set.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            int p = parameter.order(ByteOrder.nativeOrder()).getInt(0);
            ByteBuffer value = ByteBuffer.allocate(p == Equalizer.PARAM_LEVEL_RANGE ? 4 : 2).order(ByteOrder.nativeOrder());
            if (p == Equalizer.PARAM_LEVEL_RANGE) return Optional.of(value.putShort(0, (short) -1500).putShort(2, (short) 1500));
            if (p == Equalizer.PARAM_BAND_LEVEL) return Optional.of(value);
            return super.getDefaultParameter(parameter);
        }
    }

    @Before
    public void reset() throws Exception {
        Host.start(null);
    }

    @Test
    public void equalizerBandControlSetsLevel() throws Exception {
        MainActivity_iloop main = Host.launch();
        main.findViewById(R.id.Equilizer).performClick();
        Activity screen = Host.follow();
        LinearLayout bands = screen.findViewById(R.id.bands);
        assertEquals(10, bands.getChildCount());
        SeekBar band2 = (SeekBar) bands.getChildAt(5);
        assertEquals(3000, band2.getMax());
        assertEquals(1500, band2.getProgress());

        band2.setProgress(2000);
        Equalizer equalizer = ReflectionHelpers.getField(screen, "equalizer");
        assertEquals(500, equalizer.getBandLevel((short) 2));
        assertEquals(0, equalizer.getBandLevel((short) 1));
        assertTrue(equalizer.getEnabled());
    }
}
