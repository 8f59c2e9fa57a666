/*
 * Plays sounds through MediaPlayer objects kept in the static mpMap, keyed by the resource id as a
 * decimal string or by the file path. Later stop, pause, resume and volume calls reach those
 * players by the same key, or all of them at once. Each player's completion listener either
 * restarts it to loop or removes it from the map and releases it. fade, fadeIn and fadeOut change
 * volume over time on a Timer or a Handler. getDeviceVolume reads the static context, which only
 * play(Context, ...) stores.
 */
package com.landalin.utilities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/** 
 * Metodi statici per la gestione dei file audio da riprodurre  
 */
public final class PlaySound {

  private static final int INT_VOLUME_MIN       = 0;
  private static final int INT_VOLUME_MAX       = 100;
  private static final float FLOAT_VOLUME_MIN   = 0f;
  private static final float FLOAT_VOLUME_MAX   = 1f;
  /**
   * Current fade step on a 0..100 scale, shared by fade and updateVolume.
   */
  private static int iVolume;
  // The fade timer walks it on its own thread, hence a concurrent map.
  private static Map<String, MediaPlayer> mpMap
  = new ConcurrentHashMap<String, MediaPlayer>();

  //--------------------------------------------------------------------------------------------

  /** 
   * Volume massimo per il file audio da riprodurre 
   */
  private static final int  maxVolume         = 90;

  //--------------------------------------------------------------------------------------------

  /** 
   * Volume corrente 
   */
  private static int currentVol                 = maxVolume;

  /**
   * Stays null until play(Context, ...) runs; getDeviceVolume depends on it.
   */
  static Context context = null;

  //--------------------------------------------------------------------------------------------

  /** 
   * Riproduce l'audio della risorsa indicata 
   * 
   * @param context
   *      Il Context per indicare {@link Context} 
   * @param id_res
   *      id della risorsa audio 
   * @param repeat
   *      Se deve ripetere la riproduzione del file
   */
  public static void play(Context context, int id_res, final boolean repeat){

    PlaySound.context   = context;
    final MediaPlayer mp =  MediaPlayer.create(context,id_res);
    /** Listener del file multimediale in riproduzione  */
    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
      @Override
      public void onCompletion(MediaPlayer arg0) {
        if(repeat) 
          arg0.start(); 
        else synchronized (PlaySound.class) // rimuovo e rilascio il player
        {
          // Removes the first map entry that holds this player, so map-wide calls no longer reach
          // it after it is released.
          mpMap.values().remove(arg0);
          arg0.stop();
          arg0.release();
        }
      }
    });

    // Stored under the decimal resource id, which stop(int) rebuilds to find it; playing the same
    // id again stops and releases the player it replaces.
    stop(id_res);
    mpMap.put(Integer.toString(id_res), mp);

    mp.setVolume(100f, 100f);

    mp.start();
  }
  public static void setVolume(float vol){
      // Applies one volume to every player in the map; speak puts only repeating players in it.
      Iterator<String> keySetIterator = mpMap.keySet().iterator();
      while(keySetIterator.hasNext())
      {
        MediaPlayer mpp = mpMap.get(keySetIterator.next());
        if(mpp != null)
          mpp.setVolume(vol, vol);
      }
  }
  /**
   * Riproduce l'audio dato il file di path 
   * 
   * @param path
   *      \sdcard.....mp3
   * 
   * @param repeat
   *      Se deve ripetere la riproduzione del file
   */
  public static void play(String path, final boolean repeat){

    // the player it replaces is stopped and released
    stop(path);
    MediaPlayer mp = new MediaPlayer();
    try 
    {
      /** Inizializzo il file da riprodurre */
      mp.setDataSource(path);
      /** Listener del file multimediale in riproduzione  */
      mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
        @Override
        public void onCompletion(MediaPlayer arg0) {
          if(repeat) 
            arg0.start(); 
          else synchronized (PlaySound.class) // rimuovo e rilascio il player
          {
            mpMap.values().remove(arg0);
            arg0.stop();
            arg0.release();
          }
        }
      });

      /** Preparo i dati per la riproduzione */
      mp.prepare();

      /** Avvio la riproduzione dell'audio  */
      mp.setVolume(100f, 100f);

      mp.start();

      // Stored under the path, which is the key stop(String), pause(String) and resume(String)
      // expect; only a player that started is stored.
      mpMap.put(path, mp);
    } 
    catch (IllegalArgumentException e){
      // Failures from setDataSource, prepare or start are printed and not rethrown, so the caller
      // gets no signal; the failed player is released.
      e.printStackTrace();
      mp.release();
    } 
    catch (SecurityException e) {
      e.printStackTrace();
      mp.release();
    } 
    catch (IllegalStateException e) {
      e.printStackTrace();
      mp.release();
    } 
    catch (IOException e) {
      e.printStackTrace();
      mp.release();
    }
  }

  /**
   * With ms > 0 the volume first jumps to full, then a daemon Timer lowers it one step every
   * ms/100 milliseconds until it reaches 0. For example, 2000 ms gives 20 ms ticks and about 2 s
   * to silence. With ms <= 0 every tracked player is silenced at once.
   */
  public static void fade(int ms)
  {
    try{

      if (ms>0) iVolume=INT_VOLUME_MAX;
      else iVolume=INT_VOLUME_MIN;
      updateVolume(0);
      if (ms>0)
      {
        final Timer timer = new Timer(true);
        TimerTask timerTask = new TimerTask()
        {
          @Override
          public void run()
          {
            updateVolume(-1);
            if (iVolume==INT_VOLUME_MIN)
            {
              timer.cancel();
              timer.purge();
            }
          }
        };
        long delay = ms/INT_VOLUME_MAX;
        // Below 100 ms the integer division gives 0, which Timer.schedule rejects as a period, so
        // the tick is at least 1 ms.
        if (delay==0) delay=1;
        timer.schedule(timerTask,delay,delay);
      }
    }
    catch (Exception e) { e.printStackTrace(); }
  }

  private static synchronized void updateVolume(int change)
  {
    iVolume = iVolume + change;
    if (iVolume<INT_VOLUME_MIN) iVolume=INT_VOLUME_MIN;
    else if (iVolume>INT_VOLUME_MAX)iVolume=INT_VOLUME_MAX;
    // Logarithmic curve: step 100 gives log(0) = -infinity, and the result clamps to 1; step 50
    // gives 1 - log 50/log 100 ≈ 0.15; step 0 gives 0.
    float fVolume = 1 - (float)Math.log(INT_VOLUME_MAX-iVolume)/(float)Math.log(INT_VOLUME_MAX);
    if (fVolume<FLOAT_VOLUME_MIN) fVolume=FLOAT_VOLUME_MIN;
    else if (fVolume>FLOAT_VOLUME_MAX) fVolume=FLOAT_VOLUME_MAX;

    Iterator<String> keySetIterator = mpMap.keySet().iterator();
    while(keySetIterator.hasNext())
    {
      MediaPlayer mpp = mpMap.get(keySetIterator.next());
      if(mpp != null)
        mpp.setVolume(fVolume, fVolume);
    }
  }

  /** 
   * Riproduce esclusivamente il SUONO di testo passato. esempio (ti mancano x secondi) 
   * 
   * @param context
   *      Il Context per indicare {@link Context} 
   * @param id_res
   *      id della risorsa audio 
   * @param repeat
   *      Se deve ripetere la riproduzione del file
   */
  public static void speak(Context context, int id_res, final boolean repeat){

    // A repeating player is tracked in mpMap under the resource id like play, so stop(int) can end
    // it; any other stays out of mpMap and is released when it finishes.
    final MediaPlayer mp =  MediaPlayer.create(context,id_res);
    /** Listener del file multimediale in riproduzione  */
    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
      @Override
      public void onCompletion(MediaPlayer arg0) {
        if(repeat) 
          arg0.start(); 
        else // rilascio il player
        {
          arg0.stop();
          arg0.release();
        }
      }
    });

    if (repeat) {
      stop(id_res);
      mpMap.put(Integer.toString(id_res), mp);
    }
    mp.setVolume((float)maxVolume,(float)maxVolume);

    mp.start();
  }

  /** 
   * Permette di fermare la riproduzioni di una file audio attualmente in riproduzione 
   */
  public static synchronized void stop(){
    Iterator<String> keySetIterator = mpMap.keySet().iterator();
    while(keySetIterator.hasNext())
    {
      MediaPlayer mpp = mpMap.get(keySetIterator.next());
      if(mpp != null)
      {
        mpp.stop();
        mpp.release();
      }
    }
    // Every player has been released, and clearing the map keeps later lookups from reaching them.
    mpMap.clear();
  }

  /**
   * A key that is not in the map is a no-op.
   */
  public static synchronized void stop(String key) {
    MediaPlayer mpp = mpMap.get(key);
    if(mpp != null)
    {
      mpp.stop();
      mpp.release();
    }
    mpMap.remove(key);
  }

  public static synchronized void stop(int res) {
    MediaPlayer mpp = mpMap.get(Integer.toString(res));
    if(mpp != null)
    {
      mpp.stop();
      mpp.release();
    }
    mpMap.remove(Integer.toString(res));
  }

  public static void pause()
  {
    try 
    {
      Iterator<String> keySetIterator = mpMap.keySet().iterator();
      while(keySetIterator.hasNext())
      {
        MediaPlayer mpp = mpMap.get(keySetIterator.next());
        // Only players that are currently playing are paused; any exception is printed and ends
        // the loop.
        if (mpp.isPlaying()) mpp.pause();
      }
    }
    catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * The key must be in the map; otherwise get returns null and the pause call throws.
   */
  public static void pause(String file)
  {
    MediaPlayer mpp = mpMap.get(file);
    mpp.pause();
  }

  public static void resume()
  {
    try 
    {
      // Restores full player volume first, undoing any fade, then starts every tracked player.
      setVolume(FLOAT_VOLUME_MAX);//sempre a massimo del volume di sistema
      Iterator<String> keySetIterator = mpMap.keySet().iterator();
      while(keySetIterator.hasNext())
      {
        MediaPlayer mpp = mpMap.get(keySetIterator.next());
        if(mpp != null)
          mpp.start();
      }
    }
    catch(Exception e) { e.printStackTrace(); }
  }

  public static void resume(String file)
  {
    // The key must be present, and the volume of every tracked player is reset to 1 before this
    // one starts.
    setVolume(FLOAT_VOLUME_MAX);
    MediaPlayer mpp = mpMap.get(file);
    mpp.start();
  }

  //Fading in / out
  public static void fadeIn(final MediaPlayer _player,
      final int duration)
  {
    final float deviceVolume = getDeviceVolume();
    // The Handler binds to the calling thread's Looper. Every 100 ms the volume rises by
    // deviceVolume*100/duration, so a device level of 0.5 and 1000 ms gives 0.05 per tick and
    // reaches 0.5 after 10 ticks.
    final Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      private float time = 0.0f;
      private float volume = 0.0f;

      @Override
      public void run() {
        if (!_player.isPlaying()) {
          _player.start();
        }
        
        // can call h again after work!
        time += 100.0f;
        volume = deviceVolume * time / duration;
          _player.setVolume(volume, volume);
        if (time < duration) {
          handler.postDelayed(this, 100);
        } 

      }
    }, 100);
  } 
  public static void fadeOut(final MediaPlayer _player,
      final int duration) 
  {
    final float deviceVolume = getDeviceVolume();
    final Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      // Counts down from duration in 100 ms ticks: with 1000 ms and a device level of 0.5, the
      // volume goes 0.45, 0.40 and on down to 0, and on that last tick the player is stopped and
      // released.
      private float time = duration;
      private float volume = 0.0f;

      @Override
      public void run() {
        if (!_player.isPlaying()) {
          _player.start();
        }
        
        // can call h again after work!
        time -= 100.0f;
        volume = deviceVolume * time / duration;
          _player.setVolume(volume, volume);
        if (time > 0.0f) {
          handler.postDelayed(this, 100);
        } else {
          // stop the audio
          _player.stop();
          _player.release();
        }

      }
    }, 100);
  }
  public static float getDeviceVolume() {
    // The volume on the stream  
    AudioManager audioManager;
    audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);  
    float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
    float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
    // Music stream level as a 0..1 ratio, so 7 of 15 gives about 0.47.
    float volume = actualVolume / maxVolume;  

    return volume;
  }

}
