/*
 * Tests the PlaySound players and SoundManager under Robolectric's ShadowMediaPlayer. The shadow
 * needs media info or an exception registered for each data source before a player can use it, and
 * any resource id works as a sound. The field helper reads private fields by reflection:
 * PlaySound's static map of players by key, and SoundManager's SoundPool. The tests cover play,
 * fade and stop for one player. They also cover releasing players that are replaced by a replay,
 * that fail to load, or that are stopped by id.
 */
package com.landalin.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.landalin.pozitiv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Звук: проигрыватели PlaySound и SoundManager (звуком служит любой ресурс)
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    static <T> T field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void playFadeAndStopAPlayer() throws Exception {
        // The source is an android.resource URI built from the package name and resource id.
        // MediaInfo(1000, 0) gives a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.drawable.tex01),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlaySound.play(context, R.drawable.tex01, false);
        Map<String, MediaPlayer> players = field(PlaySound.class, null, "mpMap");
        // Players are keyed by the resource id written as a decimal string.
        MediaPlayer player = players.get(Integer.toString(R.drawable.tex01));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        PlaySound.fade(0);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);

        // stop by id must both release the player, leaving it in END, and remove it from the map.
        PlaySound.stop(R.drawable.tex01);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(players.isEmpty());
    }

    @Test
    public void replacedFailedAndRepeatingPlayersCanBeReleased() {
        final List<MediaPlayer> made = new ArrayList<MediaPlayer>();
        // The create listener records every MediaPlayer in the order it is made, so each one's
        // state can be checked by index.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        for (int sound : new int[]{R.drawable.tex01, R.drawable.tex02}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setDataSource on the missing file is made to throw IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/missing.mp3"), new IOException("missing"));

        // The calls make six players in this order: tex01, tex01 again, song, song again, the
        // missing file, and tex02. The expected states are END, STARTED, END, STARTED, END, END.
        // Each replay releases the earlier player with the same key, the failed load is released,
        // and stop(tex02) releases the spoken one.
        PlaySound.play(context, R.drawable.tex01, false);
        PlaySound.play(context, R.drawable.tex01, false);
        PlaySound.play("/sdcard/song.mp3", false);
        PlaySound.play("/sdcard/song.mp3", false);
        PlaySound.play("/sdcard/missing.mp3", false);
        PlaySound.speak(context, R.drawable.tex02, true);
        PlaySound.stop(R.drawable.tex02);

        // States are read before the no-argument stop(), so the array shows only what the plays
        // and stop(tex02) did.
        ShadowMediaPlayer.State[] states = new ShadowMediaPlayer.State[made.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = shadowOf(made.get(i)).getState();
        }
        PlaySound.stop();
        assertArrayEquals(new ShadowMediaPlayer.State[]{ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.STARTED,
                ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.END,
                ShadowMediaPlayer.State.END}, states);
    }

    @Test
    public void soundManagerPlaysTheLoadedSample() throws Exception {
        SoundManager sounds = new SoundManager(context);
        // Sample id 1 is mapped to tex02, and play(1) goes through that id. wasResourcePlayed
        // confirms on the shadow pool that it reached the resource.
        sounds.add(1, R.drawable.tex02);
        sounds.play(1);
        SoundPool pool = field(SoundManager.class, sounds, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.drawable.tex02));
    }
}
