/*
 * Declares a media reading contract: sniff and read take a MediaInput and may throw IOException,
 * and init receives the output source.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface lm2
{
    boolean sniff(final MediaInput input) throws IOException;

    void init(final ExtractorOutputSource output);

    int read(final MediaInput input, final SeekPositionHolder positionHolder) throws IOException;

    void seek(final long position, final long timeUs);

    List getTracks();

    void release();
}
