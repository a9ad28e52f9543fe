/*
 * Video controller in which each playback, mute, state, layout and settings query throws
 * RemoteException. Duration and current time come from the optional metadata. Callbacks are kept
 * on the optional listener, and every read and write of them goes through one lock.
 */
package unnamed;

import android.os.RemoteException;

public final class VideoControllerProxy extends VideoControllerStub {
  /**
   * Guards listener access in setCallbacks and getCallbacks, so a set and a get never overlap.
   */
  public final Object lock = new Object();
  public final Listener2 listener;
  public final VideoMetadata metadata;

  public VideoControllerProxy(Listener2 listener, VideoMetadata metadata) {
    this.listener = listener;
    this.metadata = metadata;
  }

  @Override
  public final void play() throws RemoteException {
    // Callers must handle RemoteException here and in the other control calls, because none of
    // them is carried out.
    throw new RemoteException();
  }

  @Override
  public final void pause() throws RemoteException {
    throw new RemoteException();
  }

  @Override
  public final boolean isMuted() throws RemoteException {
    throw new RemoteException();
  }

  @Override
  public final float getDuration() {
    VideoMetadata videoMetadata = this.metadata;
    // Without metadata the duration reads as 0; getCurrentTime uses the same fallback.
    if (videoMetadata != null) {
      return videoMetadata.getDuration();
    }
    return 0.0f;
  }

  @Override
  public final void setCallbacks(VideoLifecycleCallbacks playerCallback) {
    synchronized (this.lock) {
      Listener2 listener = this.listener;
      // With no listener, the callbacks are dropped and getCallbacks returns null.
      if (listener != null) {
        listener.setCallbacks(playerCallback);
      }
    }
  }

  @Override
  public final int getPlaybackState() throws RemoteException {
    throw new RemoteException();
  }

  @Override
  public final float getCurrentTime() {
    VideoMetadata videoMetadata = this.metadata;
    if (videoMetadata != null) {
      return videoMetadata.getCurrentTime();
    }
    return 0.0f;
  }

  @Override
  public final float getAspectRatio() throws RemoteException {
    throw new RemoteException();
  }

  @Override
  public final boolean isCustomControlsEnabled() throws RemoteException {
    throw new RemoteException();
  }

  @Override
  public final VideoLifecycleCallbacks getCallbacks() {
    synchronized (this.lock) {
      Listener2 listener = this.listener;
      return listener == null ? null : listener.getCallbacks();
    }
  }

  @Override
  public final boolean isClickToExpandEnabled() throws RemoteException {
    throw new RemoteException();
  }

  @Override
  public final void mute(boolean mute) throws RemoteException {
    throw new RemoteException();
  }

  @Override
  public final void stop() throws RemoteException {
    throw new RemoteException();
  }
}
