/*
 * Handles playback command broadcasts by changing the owning MusicPlayService's player, current
 * index and story list. Most branches then announce the new state with an ISPLAY, ISPAUSE or
 * ISSTOP broadcast. The static MusicPlayService.paused flag decides whether PAUSE_PLAY resumes the
 * player or starts the selected story. Actions are checked in turn and the first match returns, so
 * each intent runs at most one branch.
 */
package com.torrovel.hulubao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class PlayControlReceiver
  extends BroadcastReceiver
{
  final MusicPlayService service;
  
  PlayControlReceiver(MusicPlayService service)
  {
    this.service = service;
  }
  
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("com.hulubao.action.PLAY".equals(paramIntent.getAction())) {
      return;
    }
    if ("com.hulubao.action.NET_PLAY".equals(paramIntent.getAction()))
    {
      // Without Wi-Fi only a toast about data traffic is shown; playback still goes ahead.
      if (!MusicPlayService.isWifiAvailable(this.service)) {
        this.service.showDataTrafficToast();
      }
      // A missing "index" extra selects index 0. currentIndex is written before playStoryAt, so
      // the service's stored position matches the story being played.
      this.service.currentIndex = paramIntent.getIntExtra("index", 0);
      this.service.playStoryAt(this.service.currentIndex);
      return;
    }
    if ("com.hulubao.action.PAUSE_PLAY".equals(paramIntent.getAction()))
    {
      // Resume if paused, otherwise start playing
      if (MusicPlayService.paused)
      {
        this.service.mediaPlayer.start();
        // MusicPlayService.paused is set only by a successful PAUSE, so clearing it here makes the
        // next PAUSE_PLAY without a pause in between go through playSelectedStory() instead of resuming.
        MusicPlayService.paused = false;
        this.service.sendBroadcast(new Intent("com.hulubao.action.ISPLAY"));
        return;
      }
      if (!MusicPlayService.isWifiAvailable(this.service)) {
        this.service.showDataTrafficToast();
      }
      this.service.playSelectedStory();
      return;
    }
    if ("com.hulubao.action.PAUSE".equals(paramIntent.getAction()))
    {
      // Pausing while nothing plays does nothing: paused stays unchanged and ISPAUSE is not
      // broadcast.
      if (!this.service.mediaPlayer.isPlaying()) {
        return;
      }
      MusicPlayService.paused = true;
      this.service.mediaPlayer.pause();
      this.service.sendBroadcast(new Intent("com.hulubao.action.ISPAUSE"));
      return;
    }
    if ("com.hulubao.action.STOP".equals(paramIntent.getAction()))
    {
      // Stopping leaves MusicPlayService.paused as it is, so a flag set by an earlier PAUSE stays
      // set afterwards.
      this.service.mediaPlayer.stop();
      this.service.sendBroadcast(new Intent("com.hulubao.action.ISSTOP"));
      return;
    }
    if ("com.hulubao.action.NEXT".equals(paramIntent.getAction()))
    {
      if (this.service.stories != null)
      {
        // Skipping needs at least two stories; with a null list or a single story, a short toast
        // is shown and nothing changes.
        if (this.service.stories.size() > 1)
        {
          this.service.playNextStory();
          return;
        }
      }
      Toast.makeText(this.service.getApplicationContext(), "没有下一个故事了", Toast.LENGTH_SHORT).show();
      return;
    }
    if ("com.hulubao.action.LAST".equals(paramIntent.getAction()))
    {
      if (this.service.stories != null)
      {
        if (this.service.stories.size() > 1)
        {
          // Same rule as NEXT: two or more stories are needed, otherwise only the toast appears.
          MusicPlayService.playPreviousStory(this.service);
          return;
        }
      }
      Toast.makeText(this.service.getApplicationContext(), "没有上一个故事了", Toast.LENGTH_SHORT).show();
    }
  }
}
