package com.torrovel.hulubao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class MusicPlayService$PhoneStatRec extends BroadcastReceiver
{

	final MusicPlayService service;
	
	public MusicPlayService$PhoneStatRec(MusicPlayService musicplayservice)
	{
        super();
        service = musicplayservice;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
        switch(((TelephonyManager)context.getSystemService("phone")).getCallState())
        {
        case 0: // 空闲：恢复因来电暂停的播放
                if(service.mediaPlayer != null && service.pausedByCall)
                {
                    service.mediaPlayer.start();
                    service.pausedByCall = false;
                }
                break;

        case 1: // 响铃
        case 2: // 通话中
                if(service.mediaPlayer != null && service.mediaPlayer.isPlaying())
                {
                    service.mediaPlayer.pause();
                    service.pausedByCall = true;
                }
                break;
        }
	}
	

}
