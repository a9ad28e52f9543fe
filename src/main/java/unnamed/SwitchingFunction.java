/*
 * Returns a future for one of four operations on a single FileSystemHolder, chosen by the mode
 * given at construction. Mode 0 returns the holder's current future under its lock. Mode 1 reads
 * data from the holder's uri, and mode 2 writes the input to that uri. Any other mode renames a
 * file onto the input uri. Modes 1 and 2 pass uriFuture through kf0.b to get the uri.
 */
package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class SwitchingFunction implements sb {
    public final int mode;
    public final FileSystemHolder holder;

    public SwitchingFunction(FileSystemHolder fileSystemHolder, int n) {
        this.mode = n;
        this.holder = fileSystemHolder;
    }

    @Override
    public final ListenableFuture apply(Object object) throws IOException {
        int n = this.mode;
        FileSystemHolder fileSystemHolder = this.holder;
        switch (n) {
            default: {
                // Moves the file at the derived path onto the given uri when it exists
                Uri uri = (Uri)object;
                Uri uri2 = uri.buildUpon().path(String.valueOf(uri.getPath()).concat("")).build();
                try {
                    FileStorage storage = (FileStorage) fileSystemHolder.storage;
                    ResolvedUri source = storage.resolve(uri2);
                    // When the source does not exist, nothing is moved and the call still
                    // completes with VOID_FUTURE.
                    if (source.backend.exists(source.uri)) {
                        ResolvedUri from = storage.resolve(uri2);
                        ResolvedUri to = storage.resolve(uri);
                        FileBackend backend = from.backend;
                        // A rename must stay within one backend; differing backends cause a
                        // FileOperationException to be thrown.
                        if (backend != to.backend) {
                            throw new FileOperationException("Cannot rename file across backends");
                        }
                        backend.rename(from.uri, to.uri);
                    }
                    return CompletedFutures.VOID_FUTURE;
                }
                catch (IOException iOException) {
                    return kf0.c(iOException);
                }
            }
            case 2: {
                fileSystemHolder.writeData((Uri) kf0.b((ListenableFuture) fileSystemHolder.uriFuture), object);
                return CompletedFutures.VOID_FUTURE;
            }
            case 1: {
                Void unused = (Void)object;
                return kf0.d(fileSystemHolder.readData((Uri) kf0.b((ListenableFuture) fileSystemHolder.uriFuture)));
            }
            // Mode 0 has no body, so it leaves the switch and reaches the locked read below.
            case 0: 
        }
        synchronized (fileSystemHolder.lock) {
            return (ListenableFuture) fileSystemHolder.currentFuture;
        }
    }
}
