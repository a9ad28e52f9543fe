/*
 * Base for readers that pull timestamps and samples out of buffered stream data. Subclasses supply
 * the two reads and share the position, state and seek fields kept here.
 */
package unnamed;

public abstract class StreamExtractor  {
    public long lastSeekPosition;
    public int state;
    public final PacketBuffer bufferState = new PacketBuffer();
    public TrackOutputStream output;
    public ExtractorOutputSource codecInfo;
    public NativeAdImage seekMap = new NativeAdImage(0);
    public boolean initialized;
    public long timeOffset;
    public FrameReader frameReader;
    public long position;
    public int index;
    public long sampleTime;
    public boolean endOfStream;

    /**
     * true replaces seekMap, clears timeOffset and sets state 0, while false keeps both and sets
     * state 1. In both cases lastSeekPosition becomes -1 and position becomes 0.
     */
    public void reset(boolean initialized) {
        int targetIndex;
        if (initialized) {
            this.seekMap = new NativeAdImage(0);
            this.timeOffset = 0L;
            targetIndex  = 0;
        } else {
            targetIndex  = 1;
        }
        this.state = targetIndex ;
        this.lastSeekPosition  = -1;
        this.position = 0;
    }

    public void setPosition(long position) {
        this.position = position;
    }


    public abstract long readTimestamp(Callback callback);


    /**
     * Reads a sample at position into holder, and may throw StreamParseException.
     */
    public abstract boolean readSample(Callback callback, long position, NativeAdImage holder) throws StreamParseException;
}
