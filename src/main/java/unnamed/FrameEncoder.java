/*
 * Follows the current sample of a fragment and writes that sample's encryption header to a
 * TrackOutputStream. While active is false, flags come from the SampleTable and no encryption box
 * applies. While active is true, flags, runs, subsample marks and encryption data come from the
 * FragmentState. advance moves currentIndex and the position inside the current run.
 * getCurrentBlock picks the encryption box for the current sample, and writeBlock uses that box to
 * emit a prefix byte, the IV and an optional subsample table. reset returns every cursor and
 * fragment field to its start.
 */
package unnamed;

public final class FrameEncoder {
    /**
     * Reusable buffer for subsample tables that writeBlock rewrites or builds.
     */
    public final Callback scratch;
    public final aa6 timer;
    public SampleTable dataSource;
    public SampleHeader header;
    public final TrackOutputStream output;
    /**
     * One-byte buffer for the prefix that writeBlock emits first for each encrypted sample.
     */
    public final Callback prefixBuffer;
    public final FragmentState state;
    /**
     * Chooses the data source: false reads dataSource and turns encryption off, true reads state.
     */
    public boolean active;
    /**
     * Index of the current sample, used to index flags, keyFrameFlags and subsampleFlags.
     */
    public int currentIndex;
    /**
     * Wraps a box's default IV when the box has no per-sample IV size.
     */
    public final Callback dataBuffer;
    /**
     * Index of the current run in state.runSampleCounts, paired with repeatCount, the number of
     * samples already consumed in that run.
     */
    public int repeatIndex;
    public int repeatCount;
    public int lastIndex;

    public FrameEncoder(TrackOutputStream output, SampleTable initialDataSource, SampleHeader header,
            aa6 timer) {
        this.output = output;
        this.dataSource = initialDataSource;
        this.header = header;
        this.timer = timer;
        this.prefixBuffer = new Callback(1);
        this.scratch = new Callback();
        this.state = new FragmentState();
        this.dataBuffer = new Callback();
        this.dataSource = initialDataSource;
        this.header = header;
        // The output gets timer as its format once, here, before any sample data is written.
        output.format(timer);
        reset();
    }

    public final void reset() {
        FragmentState state = this.state;
        state.sampleCount = 0;
        state.decodeTime = 0L;
        state.decodeTimeSet = false;
        state.hasSubsamples = false;
        state.encryptionDataLoaded = false;
        state.encryptionBox = null;
        currentIndex = 0;
        repeatIndex = 0;
        repeatCount = 0;
        lastIndex = 0;
        active = false;
    }

    /**
     * Gives the flags for currentIndex. When inactive, the table's flags are returned as stored.
     * When active, they are reduced to 1 for a key frame or 0 otherwise. Bit 0x40000000 is added
     * when getCurrentBlock finds an encrypted box, and that can happen only while active.
     */
    public final int getFlags() {
        int flags;
        if (!active) {
            flags = dataSource.flags[currentIndex];
        } else {
            int index = currentIndex;
            flags = state.keyFrameFlags[index] ? 1 : 0;
        }
        if ((getCurrentBlock() != null)) {
            flags |= 0x40000000;
        }
        return flags;
    }

    /**
     * Moves to the next sample and reports whether it stays in the same run. When inactive, it
     * bumps currentIndex and returns false. Example while active, with runSampleCounts {3, 2}
     * starting from zero: the first two calls return true, and the third returns false and moves
     * to run 1 with repeatCount 0.
     */
    public final boolean advance() {
        currentIndex++;
        if (!active) {
            return false;
        } else {
            int index;
            repeatCount++;
            int[] iArr = state.runSampleCounts;
            index = repeatIndex;
            if (repeatCount == iArr[index]) {
                repeatIndex = index + 1;
                repeatCount = 0;
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Writes the encryption header for the current sample and returns its size in bytes, or
     * returns 0 and writes nothing when no encrypted box applies. The layout is a prefix byte,
     * then the IV, then an optional table made of a 2-byte count plus 6 bytes per entry.
     * headerSize goes into the first entry's bytes 2 and 3. sampleSize is used only when a table
     * has to be built from scratch.
     */
    public final int writeBlock(int sampleSize, int headerSize) {
        Callback buffer;
        int length;
        int length2;
        int available;
        int subsample;
        int writeSubsamples;
        int subsampleSize;
        int written;
        EncryptionBox currentBlock = getCurrentBlock();
        if (currentBlock == null) {
            return 0;
        } else {
            // A nonzero ivSize means the IV is taken from encryptionData at its current position,
            // the same buffer the subsample table is read from below.
            available = currentBlock.ivSize;
            if (available != 0) {

                buffer = state.encryptionData;
            } else {

                // With no per-sample IV, the box's default IV is wrapped, and its full length is
                // written as the IV.
                byte[] encryptionKeyId = currentBlock.defaultIv;
                available = encryptionKeyId.length;
                Callback dataBuffer = this.dataBuffer;
                dataBuffer.wrap(available, encryptionKeyId);
                buffer = dataBuffer;
            }

            int index = this.currentIndex;
            FragmentState state = this.state;
            if (state.hasSubsamples && state.subsampleFlags[index]) {
                subsample = 1;
            } else {
                subsample = 0;
            }
            // A table is written when the sample has its own subsample entries or when a nonzero
            // headerSize must be recorded.
            if ((subsample != 0) || (headerSize != 0)) {
                writeSubsamples = 1;
            } else {
                writeSubsamples = 0;
            }
            // The high bit of the prefix byte marks that subsample data follows.
            length2 = available | (writeSubsamples != 0 ? 128 : 0);
            Callback prefixBuffer = this.prefixBuffer;
            prefixBuffer.data[0] = (byte) length2;
            prefixBuffer.setPosition(0);

            TrackOutputStream output = this.output;
            output.sampleData(prefixBuffer, 1, 1);
            output.sampleData(buffer, available, 1);

            // Example: an 8-byte IV gives 9 bytes so far, and a table of 2 entries adds 14, for a
            // return value of 23.
            written = available + 1;
            if ((writeSubsamples != 0)) {
                if ((subsample != 0)) {
                    Callback subsampleData = state.encryptionData;
                    // Peeks the entry count, then steps back so the written table starts with the
                    // count. For 2 entries, subsampleSize is 2 + 12 = 14.
                    length = subsampleData.readUnsignedShort();
                    subsampleData.skipBytes(-2);
                    subsampleSize = 2 + length * 6;
                    Callback scratch = this.scratch;
                    if ((headerSize != 0)) {
                        scratch.reset(subsampleSize);
                        byte[] scratchData = scratch.data;
                        subsampleData.readBytes(scratchData, 0, subsampleSize);

                        // The copy advances encryptionData past the table. headerSize is added to
                        // the 16-bit field in bytes 2 and 3 of the copy, the same field that holds
                        // headerSize in the table built below. Example: a stored 100 plus
                        // headerSize 5 becomes 105.
                        int original = ((scratchData[2] & 0xFF) << 8) | (scratchData[3] & 0xFF);
                        length2 = original + headerSize;
                        scratchData[2] = (byte) ((length2 >> 8) & 0xFF);
                        scratchData[3] = (byte) (length2 & 0xFF);
                    } else {
                        // With no headerSize, the table is written straight from encryptionData.
                        scratch = subsampleData;
                    }

                    output.sampleData(scratch, subsampleSize, 1);
                    written += subsampleSize;
                } else {
                    // There are no per-sample entries, so a one-entry table is built: count 1,
                    // headerSize in byte 3, and sampleSize as a big-endian 32-bit value in bytes 4
                    // to 7.
                    buffer = this.scratch;
                    buffer.reset(8);
                    byte[] scratchData = buffer.data;
                    scratchData[0] = (byte) 0;
                    scratchData[1] = (byte) 1;
                    scratchData[2] = (byte) 0;
                    scratchData[3] = (byte) headerSize;
                    scratchData[4] = (byte) ((sampleSize >> 24) & 0xFF);
                    scratchData[5] = (byte) ((sampleSize >> 16) & 0xFF);
                    scratchData[6] = (byte) ((sampleSize >> 8) & 0xFF);
                    scratchData[7] = (byte) (sampleSize & 0xFF);
                    output.sampleData(buffer, 8, 1);
                    written += 8;
                }
            }

            return written;
        }
    }

    /**
     * Gives the box for the current sample, or null when inactive or when the chosen box is
     * missing or not encrypted. A box set on the fragment is used first; otherwise the track's box
     * at the header's descriptionIndex is used.
     */
    public final EncryptionBox getCurrentBlock() {
        int i;
        EncryptionBox drmInitData;
        if (!active) {
            return null;
        } else {
            FragmentState state = this.state;
            SampleHeader track = state.header;
            i = track.descriptionIndex;
            drmInitData = state.encryptionBox;
            if (drmInitData == null) {
                drmInitData = dataSource.track.encryptionBoxes[i];
            }
            return drmInitData != null && drmInitData.encrypted ? drmInitData : null;
        }
    }
}
