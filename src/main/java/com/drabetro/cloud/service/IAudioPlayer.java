package com.drabetro.cloud.service;

import android.os.Binder;
import android.os.RemoteException;

/**
 * What a bound client may ask of the audio service.
 */
public interface IAudioPlayer {

    void setFullScreen(boolean fullScreen) throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    void seekTo(int time) throws RemoteException;

    /** The binder that the service returns from onBind. */
    abstract class RemoteAudioPlayer extends Binder implements IAudioPlayer {
    }
}
