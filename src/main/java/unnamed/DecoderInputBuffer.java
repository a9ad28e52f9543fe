/*
 * Holds one encoded input sample for a decoder: a main data buffer, an optional supplemental
 * buffer, a flags bitmask, a timestamp and format and crypto holders. Callers grow data with
 * ensureSpaceForWrite while writing, call flip before reading, and call clear to reuse the object.
 * When a buffer must be created or grown, createReplacementBuffer allocates it on the heap or
 * directly, or refuses, depending on bufferMode fixed at construction.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    public final int bufferMode;
    public CryptoInfo cryptoInfo;
    public ByteBuffer data;
    public final FormatHolder formatHolder;
    public int flags;
    public ByteBuffer supplementalData;
    public long timeUs;
    public boolean waitingForKeys;

    static {
        NativeLibraryLoader.registerModule("media3.decoder");
    }

    public DecoderInputBuffer(int bufferMode) {
        this.formatHolder = new FormatHolder();
        this.bufferMode = bufferMode;
    }

    /**
     * Resets position and limit but keeps both buffers and their capacity for reuse; timeUs and
     * cryptoInfo are left unchanged.
     */
    public void clear() {
        this.flags = 0;
        ByteBuffer data = this.data;
        if (data != null) {
            ((Buffer) data).clear();
        }
        ByteBuffer supplementalData = this.supplementalData;
        if (supplementalData != null) {
            ((Buffer) supplementalData).clear();
        }
        this.waitingForKeys = false;
    }

    public final boolean isKeyFrame() {
        return isFlagSet(1);
    }

    /**
     * True only if every bit of flag is set: with flags 0b101, flag 0b100 gives true but 0b110
     * gives false.
     */
    public final boolean isFlagSet(int flag) {
        if ((this.flags & flag) == flag) {
            return true;
        }
        return false;
    }

    public final void ensureSpaceForWrite(int length) {
        ByteBuffer data = this.data;
        if (data == null) {
            this.data = createReplacementBuffer(length);
            return;
        }
        int capacity = data.capacity();
        int position = data.position();
        // Capacity is measured from the current write position, not from zero: with position 10
        // and length 20, a capacity of 30 is enough.
        int requiredCapacity = length + position;
        if (capacity >= requiredCapacity) {
            this.data = data;
            return;
        }
        ByteBuffer buffer = createReplacementBuffer(requiredCapacity);
        // Keeps the old byte order, since a newly allocated ByteBuffer starts big-endian.
        buffer.order(data.order());
        // Only bytes already written are copied: flip sets the limit to the old position, so put
        // copies exactly those bytes and leaves the new buffer positioned after them for further
        // writes.
        if (position > 0) {
            ((Buffer) data).flip();
            buffer.put(data);
        }
        this.data = buffer;
    }

    public final boolean isEncrypted() {
        return isFlagSet(1073741824);
    }

    /**
     * Switches both buffers from writing to reading: the limit becomes the bytes written and the
     * position returns to 0.
     */
    public final void flip() {
        ByteBuffer data = this.data;
        if (data != null) {
            ((Buffer) data).flip();
        }
        ByteBuffer supplementalData = this.supplementalData;
        if (supplementalData != null) {
            ((Buffer) supplementalData).flip();
        }
    }

    /**
     * Mode 1 allocates on the heap and mode 2 allocates direct memory. Any other mode cannot grow
     * and throws instead; for example, capacity 16 and size 32 gives "Buffer too small (16 < 32)".
     */
    public final ByteBuffer createReplacementBuffer(int size) {
        int bufferMode = this.bufferMode;
        if (bufferMode == 1) {
            return ByteBuffer.allocate(size);
        }
        if (bufferMode == 2) {
            return ByteBuffer.allocateDirect(size);
        }
        ByteBuffer data = this.data;
        int currentCapacity;
        if (data == null) {
            currentCapacity = 0;
        } else {
            currentCapacity = data.capacity();
        }
        StringBuilder sb = new StringBuilder("Buffer too small (");
        sb.append(currentCapacity);
        sb.append(new StringBuilder(21).append(" < ").append(size).toString());
        sb.append(")");
        throw new ConfigStateException(sb.toString());
    }
}
