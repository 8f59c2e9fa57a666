/*
 * Wraps a SoundPool for short sounds. add loads a raw resource and stores the sample id under a
 * caller key. play looks that key up and plays the sample once at the music stream's current
 * level. The stop, pause and resume calls go straight to the pool. destroy releases both pools and
 * nulls both fields of the first, so any later call on this instance fails. A second pool,
 * soundPool, is built separately by buildBeforeAPI21 or buildSoundPool and has its own load flag.
 */
package com.landalin.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;

public class SoundManager {

  private SoundPool mSoundPool;
  /**
   * Maps a caller key to the sample id returned by SoundPool.load.
   */
  private HashMap<Integer, Integer> mSoundPoolMap;
  private AudioManager mAudioManager;
  private Context context;

  public SoundManager(Context theContext)
  {
    context = theContext;
    mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    mSoundPoolMap = new HashMap<Integer, Integer>();
    mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public void add(int key, int SoundID){        
    // SoundPool loads in the background, so playing a key before its sample is ready may give no
    // sound.
    mSoundPoolMap.put(key, mSoundPool.load(context, SoundID, 1));
  }

  /**
   * The key must have been added; otherwise get returns null and unboxing throws. The stream id
   * returned by SoundPool.play is discarded.
   */
  public void play(int res) {    
    float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    float volume = streamVolumeCurrent / streamVolumeMax;
    /** Play sound with same right and left volume, with a priority of 1, 
     * zero repeats (i.e play once), and a playback rate of 1f */
    mSoundPool.play(mSoundPoolMap.get(res), volume, volume, 1, 0, 1f);
  }

  /**
   * SoundPool's stop, pause and resume take a stream id, not a sample id or an add key.
   */
  public void stop(int res)
  {
    mSoundPool.stop(res);
  }
  public void pause(int res)
  {
    mSoundPool.pause(res);
  }
  public void pause()
  {
    mSoundPool.autoPause();
  }
  public void resume(int res)
  {
    mSoundPool.resume(res);
  }
  public void resume()
  {
    mSoundPool.autoResume();
  }
  public void destroy() 
  {
    mSoundPool.release();
    mSoundPool = null;
    mSoundPoolMap.clear();
    mSoundPoolMap = null;
    if (soundPool != null) soundPool.release();
  }

  /** 
   * Implementazione per API < 21
   */

  float actVolume;
  float maxVolume;
  float volume;
  int counter;
  boolean plays = false, loaded = false;
  AudioManager audioManager;
  private SoundPool soundPool;

  private int soundID;

  public void buildBeforeAPI21()
  {
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    actVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    volume = actVolume / maxVolume;
    counter = 0;
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {     
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Set by any finished load in soundPool, whatever its status.
        loaded = true;
      }
    }); 
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private SoundPool buildSoundPool() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // if API level is 21 or greater
    {
      AudioAttributes attributes;
      attributes = new AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_GAME)
      .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
      .build();
      // Up to 25 streams at once, tagged as game sonification.
      soundPool = new SoundPool.Builder().setMaxStreams(25).setAudioAttributes(attributes).build();
    }       
    else                           // API level lower than 21 
      buildBeforeAPI21();

    return soundPool;
  }
}
