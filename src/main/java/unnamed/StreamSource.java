/*
 * Contract for a chunk reader that is opened from a spec and then closed. It exposes its URI and
 * attributes and accepts a read observer.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface StreamSource extends ChunkReader {

    long open(StreamSpec spec) throws OpenFailure;

    Uri getUri();

	Map getAttributes();
	
	void attachReader(ReadObserver metadataReader);
	
	void close() throws CloseFailure;
}
