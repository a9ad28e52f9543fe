/*
 * Contract for a loadable playback period. It is prepared with a callback and start position. It
 * then exposes its track groups and binds track selections to sample streams. It also manages
 * buffering, discarding and seeking.
 */
package unnamed;

public interface PlaybackPeriod extends ContinuousLoader {

    void prepare(PeriodCallback callback, long positionUs);

    void maybeThrowPrepareError();

    TrackSet getTrackGroups();

    long selectTracks(TrackChoice[] selections, boolean[] mayRetainStreamFlags, SampleFeed[] streams, boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs);

    long getBufferedPositionUs();

    long seekToUs(long positionUs, SeekMode seekParameters);

    long getAdjustedSeekPositionUs(long positionUs);

}
