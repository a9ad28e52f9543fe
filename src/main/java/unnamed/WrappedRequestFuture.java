/*
 * A concrete RequestFutureBase that only passes the request to the superclass constructor.
 */
package unnamed;

public final class WrappedRequestFuture extends RequestFutureBase {
        public WrappedRequestFuture(sf0 request) {
            super(request);
        }
    }
