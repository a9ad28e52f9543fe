/*
 * Stores sample bytes in a linked chain of DataSegments, each covering an absolute byte range
 * [start, end) and backed by a DataBlock from the allocator. prepareWrite gives the write head a
 * block when it lacks one and links the next segment. discardTo returns the blocks of segments
 * that have been read past to the allocator. The static readers walk the chain from a given
 * segment to copy a byte range. readEncryptionData uses them to parse a sample's optional crypto
 * header and length-prefixed layout, and returns the segment to resume from.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SegmentedSampleQueue {

    public DataSegment writeHead;
    public long readPosition;
    public final BlockAllocator allocator;
    /**
     * Reusable scratch for header fields; it is reset to the needed length before each read.
     */
    public final Callback scratch;
    public DataSegment readHead;
    public DataSegment lastReadHead;

    public SegmentedSampleQueue(BlockAllocator allocator) {
        this.allocator = allocator;
        scratch = new Callback(32);
        DataSegment initialSegment = new DataSegment(0L);
        lastReadHead = initialSegment;
        readHead = initialSegment;
        writeHead = initialSegment;
    }

    public final void discardTo(long absolutePosition) {
        // -1 is ignored, and nothing is discarded.
        if (absolutePosition == -1L) {
            return;
        } else {
            // Drops each segment that ends at or before the position, returning its block to the
            // allocator and unlinking it. With segments [0,100) and [100,200) and a position of
            // 150, only the first goes.
            while (absolutePosition >= readHead.end) {
               allocator.release((DataBlock) readHead.block);
               readHead.block = null;
               DataSegment next = (DataSegment) readHead.next;
               readHead.next = null;
               readHead = next;
            }
        }
        // lastReadHead is moved up when it lags behind, so it never points to a released segment.
        if (lastReadHead.start < readHead.start) {
            lastReadHead = readHead;
        }
    }

    public final int prepareWrite(int remaining) {
        // The block is attached lazily, and the next segment is linked at the same time, starting
        // where this one ends.
        if (writeHead.block == null) {
            DataBlock block = allocator.obtain();
            DataSegment next = new DataSegment(writeHead.end);
            writeHead.block = block;
            writeHead.next = next;
        }
        // The result is capped by the bytes from readPosition to the write head's end.
        return Math.min(remaining, (int) (writeHead.end - readPosition));
    }

    public static DataSegment readEncryptionData(DataSegment segment, SampleInputBuffer buffer, HttpResponse2 readInfo, Callback scratch) {
        long offset;
        int subsampleCount;
        int[] clearDataSizes;
        int[] encryptedDataSizes;
        // Encrypted sample: read the crypto header first
        if (buffer.isFlagSet(1 << 30)) {
            offset = readInfo.offset;
            scratch.reset(1);
            segment = readToArray(segment, offset, scratch.data, 1);
            offset++;

            // The first header byte packs two fields: its top bit says whether subsample sizes
            // follow, and its low 7 bits give the IV length.
            byte signalByte = scratch.data[0];
            boolean isAssociatedDataPresent = (signalByte & 0x80) != 0;
            int ivSize = signalByte & 0x7F;
            byte[] iv = buffer.formatHolder.iv;

            // A new IV array is 16 bytes; an existing one is zeroed, so bytes past ivSize are 0.
            // ivSize must not exceed the array length, or the copy throws.
            if (iv == null) {
                buffer.formatHolder.iv = new byte[16];
            } else {
                Arrays.fill(iv, (byte) 0);
            }

            segment = readToArray(segment, offset, buffer.formatHolder.iv, ivSize);
            offset += ivSize;

            subsampleCount = 1;
            if (isAssociatedDataPresent) {
                scratch.reset(2);
                segment = readToArray(segment, offset, scratch.data, 2);
                offset += 2;
                subsampleCount = scratch.readVarInt();
            }

            clearDataSizes = buffer.formatHolder.numBytesOfClearData;
            // The size arrays are reused when long enough and reallocated only when shorter than
            // subsampleCount.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }

            encryptedDataSizes = buffer.formatHolder.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }

            if (isAssociatedDataPresent) {
                int associatedDataSize = 6 * subsampleCount; // 6 bytes per subsample
                scratch.reset(associatedDataSize);
                segment = readToArray(segment, offset, scratch.data, associatedDataSize);
                offset += associatedDataSize;

                scratch.setPosition(0);
                for (int i = 0; i < subsampleCount; i++) {
                    clearDataSizes[i] = scratch.readVarInt();
                    encryptedDataSizes[i] = scratch.readInt();
                }
            } else {
                clearDataSizes[0] = 0;
                // Example: a size of 100 with an 8-byte IV consumes 9 header bytes, so the single
                // subsample has 0 clear bytes and 91 encrypted bytes.
                encryptedDataSizes[0] = readInfo.size - (int) (offset - readInfo.offset);
            }

            SchemeInfo schemeInfo = (SchemeInfo) readInfo.cryptoData;
            String tag = Tags.TAG;
            byte[] key = schemeInfo.key;
            byte[] ivBytes = buffer.formatHolder.iv;
            int mode = schemeInfo.mode;
            int encryptBlocks = schemeInfo.encryptBlocks;
            int skipBlocks = schemeInfo.skipBlocks;
            // The same values go into both formatHolder and its MediaCodec.CryptoInfo, which share
            // the size and IV arrays.
            buffer.formatHolder.numSubSamples = subsampleCount;
            buffer.formatHolder.numBytesOfClearData = clearDataSizes;
            buffer.formatHolder.numBytesOfEncryptedData = encryptedDataSizes;
            buffer.formatHolder.key = key;
            buffer.formatHolder.iv = ivBytes;
            buffer.formatHolder.mode = mode;
            buffer.formatHolder.encryptBlocks = encryptBlocks;
            buffer.formatHolder.skipBlocks = skipBlocks;
            MediaCodec.CryptoInfo cryptoInfo = buffer.formatHolder.frameworkCryptoInfo;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo.key = key;
            cryptoInfo.iv = ivBytes;
            cryptoInfo.mode = mode;
            // The encrypt and skip block pattern is applied only on Android N and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CryptoPatternHolder patternHolder = buffer.formatHolder.patternHolder;
                patternHolder.updatePattern(encryptBlocks, skipBlocks);
            }

            // Moving offset and size past the header leaves them describing only the sample data;
            // in the example, both move by 9.
            int consumedBytes = (int) (offset - readInfo.offset);
            readInfo.offset += consumedBytes;
            readInfo.size -= consumedBytes;
        }

        // With this flag, the data starts with a 4-byte length: that many bytes go to buffer.data,
        // and everything left goes to supplementalData.
        if (buffer.isFlagSet(268435456)) {
            scratch.reset(4);
            segment = readToArray(segment, readInfo.offset, scratch.data, 4);
            int sampleLength = scratch.readInt();
            readInfo.offset += 4;
            readInfo.size -= 4;

            buffer.ensureSpaceForWrite(sampleLength);
            segment = readToBuffer(segment, readInfo.offset, buffer.data, sampleLength);
            readInfo.offset += sampleLength;
            readInfo.size -= sampleLength;

            int remaining = readInfo.size;
            Buffer supplementalData = buffer.supplementalData;
            // supplementalData is reused when its capacity is enough and replaced otherwise.
            if (supplementalData == null || supplementalData.capacity() < remaining) {
                buffer.supplementalData = ByteBuffer.allocate(remaining);
            } else {
                ((Buffer) buffer.supplementalData).clear();
            }

            segment = readToBuffer(segment, readInfo.offset, buffer.supplementalData, readInfo.size);
        } else {
            buffer.ensureSpaceForWrite(readInfo.size);
            segment = readToBuffer(segment, readInfo.offset, buffer.data, readInfo.size);
        }

        return segment;
    }

    /**
     * Copies length bytes starting at an absolute position. It first skips segments that end at or
     * before that position, then moves to the next segment whenever one is used up. It returns the
     * segment where reading stopped, so a following read can start there.
     */
    public static DataSegment readToBuffer(DataSegment segment, long absolutePosition, ByteBuffer target, int length) {
        while (absolutePosition >= segment.end) {
            segment = (DataSegment) segment.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int copyLength = Math.min(remaining, (int) (segment.end - absolutePosition));
            DataBlock block = (DataBlock) segment.block;
            byte[] dataArray = block.data;
            long offsetInBlock = absolutePosition - segment.start;
            target.put(dataArray, (int) offsetInBlock, copyLength);
            remaining -= copyLength;
            absolutePosition += copyLength;
            if (absolutePosition == segment.end) {
                segment = (DataSegment) segment.next;
            }
        }

        return segment;
    }


    /**
     * Same walk as readToBuffer, but it fills target from index 0. With segments [0,100) and
     * [100,200), position 90 and length 20, target[0..9] come from the first block and
     * target[10..19] from the second.
     */
    public static DataSegment readToArray(DataSegment segment, long absolutePosition, byte[] target, int length) {
        while (absolutePosition >= segment.end) {
            segment = (DataSegment) segment.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int copyLength = Math.min(remaining, (int) (segment.end - absolutePosition));
            DataBlock block = (DataBlock) segment.block;
            byte[] dataArray = block.data;
            long offsetInBlock = absolutePosition - segment.start;
            System.arraycopy(dataArray, (int) offsetInBlock, target, length - remaining, copyLength);
            remaining -= copyLength;
            absolutePosition += copyLength;
            if (absolutePosition == segment.end) {
                segment = (DataSegment) segment.next;
            }
        }

        return segment;
    }
}
