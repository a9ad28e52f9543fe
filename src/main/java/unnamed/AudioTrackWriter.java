/*
 * Wraps one AudioTrack to write audio buffers, count the frames written so far, and report
 * underruns and write failures. The constructor works out the PCM frame size from the config and
 * builds a PositionTracker over the same track. Before each write, write checks for underruns,
 * using that tracker and getWrittenFrames below API 24. After each write it adds to either the PCM
 * byte count or the encoded frame count. Underrun checks and event dispatch run only when write is
 * called on the thread that constructed the writer.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.os.Build;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;

public final class AudioTrackWriter {
    public static ScheduledExecutorService executor;
    public static int sessionCounter;
    public static final Object lock = new Object();
    public boolean released;
    /**
     * Bytes the track has accepted, for PCM only; getWrittenFrames turns this into frames.
     */
    public long writtenPcmBytes;
    /**
     * Frames written for non-PCM encodings, advanced only when a whole buffer is accepted.
     */
    public long writtenEncodedFrames;
    /**
     * Zero until the first non-PCM write parses it from a buffer; it never changes after that.
     */
    public int framesPerEncodedBuffer;
    /**
     * Last underrun count seen; an increase between writes raises one UnderrunEvent.
     */
    public int underrunCount;
    /**
     * Whether written frames were past the playback position at the last check; used only below
     * API 24.
     */
    public boolean aheadOfPlayback;
    public final AudioTrack audioTrack;
    public final AudioTrackConfig config;
    public final AudioSinkListener listener;
    public final EventDispatcher eventDispatcher;
    public final boolean isPcm;
    public final int pcmFrameSize;
    public final PositionTracker positionTracker;
    public RoutingListener routingListener;
    public final OffloadCallback offloadCallback;

    public AudioTrackWriter(AudioTrack audioTrack, AudioTrackConfig config, AudioSinkListener listener, TimeSource timeSource) {
        this.audioTrack = audioTrack;
        this.config = config;
        this.listener = listener;
        eventDispatcher = new EventDispatcher(Thread.currentThread());
        // Frame size is bytes per sample times channel count, e.g. a 2-byte sample with two mask
        // bits set gives 4; non-PCM gets -1, which getWrittenFrames never divides by.
        if (isPcm = MediaUtil.isPcmEncoding(config.encoding)) {
            int channelCount = Integer.bitCount(config.channelMask);
            pcmFrameSize = MediaUtil.getBytesPerSample(config.encoding) * channelCount;
        } else {
            pcmFrameSize = -1;
        }
        positionTracker = new PositionTracker(new IndexedCallback(this, 10), timeSource, audioTrack, config.encoding, pcmFrameSize, config.bufferSize);
        // The routing listener is created only on API 24 and above, and only when a sink listener
        // exists.
        if (Build.VERSION.SDK_INT >= 24 && listener != null) {
            routingListener = new RoutingListener(audioTrack, listener);
        }
        offloadCallback = isOffloadedPlayback() ? new OffloadCallback(this) : null;
    }

    public final boolean write(int encodedFrameCount, ByteBuffer buffer) {
        try {
            boolean isPcm = this.isPcm;
            // Only the first encoded buffer is parsed, so every later buffer is counted with the
            // same frames per buffer.
            if (!isPcm && framesPerEncodedBuffer == 0) {
                framesPerEncodedBuffer = AudioFrames.parseFrameCount(config.encoding, buffer);
            }
            EventDispatcher dispatcher = this.eventDispatcher;
            AudioTrack track = this.audioTrack;
            // The dispatcher holds the constructing thread, so writes from any other thread skip
            // underrun detection entirely.
            if (Thread.currentThread() == dispatcher.thread) {
                long writtenFrames = getWrittenFrames();
                int underruns;
                if (Build.VERSION.SDK_INT >= 24) {
                    underruns = track.getUnderrunCount();
                } else {
                    // Without getUnderrunCount, an underrun is counted when playback catches up with the written frames.
                    boolean wasAhead = this.aheadOfPlayback;
                    long positionUs = positionTracker.getPlaybackPositionUs();
                    int sampleRate = track.getSampleRate();
                    // Example: 480 frames written, position 10000 us at 48000 Hz scales up to 480,
                    // so not ahead; if the last check was ahead and the play state isn't 1, one
                    // underrun is counted.
                    boolean ahead = writtenFrames > MediaUtil.scaleLargeValue(positionUs, sampleRate, 1000000L, RoundingMode.UP);
                    this.aheadOfPlayback = ahead;
                    if (wasAhead && !ahead && track.getPlayState() != 1) {
                        underruns = this.underrunCount + 1;
                    } else {
                        underruns = this.underrunCount;
                    }
                }
                int previousUnderruns = this.underrunCount;
                this.underrunCount = underruns;
                if (underruns > previousUnderruns) {
                    dispatcher.queueEvent(-1, UnderrunEvent.INSTANCE);
                    // Flushing right after queueing delivers the underrun event during this write.
                    dispatcher.flushEvents();
                }
            }
            // Taken before the write because track.write advances the buffer position by the bytes
            // it consumes.
            int remaining = buffer.remaining();
            int written = track.write(buffer, buffer.remaining(), 1);
            if (written < 0) {
                // Codes judged recoverable first hand WRITE_FAILED to the sink's error listener
                // and store it as the output's last error; every negative result then throws
                // WriteException with the code and that flag.
                boolean recoverable = Build.VERSION.SDK_INT >= 24 && written == -6 || written == -32;
                if (recoverable) {
                    AudioSinkListener listener = this.listener;
                    if (listener != null) {
                        AudioOutput output = (AudioOutput) listener.sink;
                        ErrorListener errorListener = output.errorListener;
                        if (errorListener != null) {
                            errorListener.onError(output.lastError = OutputError.WRITE_FAILED);
                        }
                    }
                }
                throw new WriteException(written, recoverable);
            }
            // A partial write returns false and leaves the buffer positioned at the unwritten
            // bytes.
            boolean fullyWritten = written == remaining;
            if (isPcm) {
                writtenPcmBytes += (long) written;
                return fullyWritten;
            }
            if (fullyWritten) {
                long frames = this.writtenEncodedFrames;
                // Example: 1536 frames per buffer and encodedFrameCount 2 add 3072 frames.
                this.writtenEncodedFrames = (long) framesPerEncodedBuffer * encodedFrameCount + frames;
            }
            return fullyWritten;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including WriteException and checked
            // exceptions, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isOffloadedPlayback() {
        // The version check comes first, so isOffloadedPlayback is only called where the track API
        // has it.
        return Build.VERSION.SDK_INT >= 29 && audioTrack.isOffloadedPlayback();
    }

    /**
     * On API 31 and above, reads the log session id under the player identity's monitor and
     * applies it to the track unless it is LOG_SESSION_ID_NONE; throws NullPointerException if no
     * holder is set.
     */
    public final void setLogSessionId(PlayerIdentity playerId) {
        if (Build.VERSION.SDK_INT >= 31) {
            LogSessionId logSessionId;
            synchronized (playerId) {
                LogSessionHolder holder = playerId.sessionHolder;
                if (holder == null) {
                    throw new NullPointerException();
                }
                logSessionId = (LogSessionId) holder.logSessionId;
            }
            if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
                audioTrack.setLogSessionId(logSessionId);
            }
        }
    }

    /**
     * Example: 10 PCM bytes with a 4-byte frame gives (10 + 3) / 4 = 3 frames.
     */
    public final long getWrittenFrames() {
        if (isPcm) {
            long bytes = this.writtenPcmBytes;
            long frameSize = pcmFrameSize;
            // Rounds up to whole frames.
            return (bytes + frameSize + -1L) / frameSize;
        }
        return writtenEncodedFrames;
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
