/*
 * Receives a finished request's message, status code, error, raw body and headers in one call.
 */
package unnamed;

import java.util.Map;

public interface ErrorReporter {

    void onRequestComplete(String message, int statusCode, Throwable error, byte[] data, Map headers);


}
