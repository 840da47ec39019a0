/*
 * Singleton that tracks one background Music and a sound volume, with both volumes set to full or
 * zero from the GameData music and sound toggles. play switches tracks by stopping the old one,
 * and loadVolumes reapplies the volume to the current track and starts it.
 */
package app.mahjong;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class MusicPlayer implements Disposable {
   public static final MusicPlayer instance = new MusicPlayer();
   private float musicVolume;
   private Music music;
   private float soundVolume;

   private MusicPlayer() {
   }

   public void playSound(Sound sound) {
      if(sound != null) {
         // With sound off the volume is 0, so the call still goes through but is silent.
         sound.play(this.soundVolume);
      }

   }

   public void applyVolumeAndPlay() {
      if(this.music != null) {
         this.music.setVolume(this.musicVolume);
         this.music.play();
      }

   }

   @Override
   public void dispose() {
      // Only drops the reference, without stopping or disposing the track.
      this.music = null;
   }

   public void loadVolumes() {
      // Volumes are all or nothing: an on toggle gives 1.0 and an off toggle gives 0.0.
      if(GameData.instance.musicToggle.isOn()) {
         this.musicVolume = 1.0F;
      } else {
         this.musicVolume = 0.0F;
      }

      if(!GameData.instance.soundToggle.isOn()) {
         this.soundVolume = 0.0F;
      } else {
         this.soundVolume = 1.0F;
      }

      this.applyVolumeAndPlay();
   }

   public void pause() {
      if(this.music != null) {
         this.music.pause();
      }

   }

   public void play(Music newMusic) {
      // Compared by reference: the same Music object is restarted only if it has stopped, so
      // playing the current track again does not rewind it.
      if(this.music != newMusic) {
         System.out.println("music is new");
         this.stop();
         this.music = newMusic;
         this.applyVolumeAndPlay();
      } else {
         System.out.println("music is old");
         if(!this.music.isPlaying()) {
            this.applyVolumeAndPlay();
         }
      }

   }

   public void reset() {
      // The track is stopped and cleared first, so loadVolumes refreshes the volumes without
      // starting anything.
      this.stop();
      this.music = null;
      this.loadVolumes();
   }

   public void stop() {
      if(this.music != null) {
         this.music.stop();
      }

   }
}
