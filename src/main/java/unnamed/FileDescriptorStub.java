/*
 * Receives callbacks for a Session and completes its result. A received file descriptor becomes a
 * FileStream whose stream closes the descriptor when it is closed. An event becomes a RemoteError
 * carrying the event's code and message.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

public final class FileDescriptorStub extends BinderBase {
  public final Session owner;

  public FileDescriptorStub(Session session) {
    this.owner = session;
  }

  @Override
  public final void onFileDescriptor(ParcelFileDescriptor pfd) {
    Session session = this.owner;
    // The plain descriptor callback takes its request params from the session, whereas
    // onFileWithParams uses the ones passed in.
    FileStream fileStream = new FileStream(new ParcelFileDescriptor.AutoCloseInputStream(pfd), session.requestParams);
    session.result.set(fileStream);
  }

  @Override
  public final void onEvent(EventParcel adEventParcel) {
    this.owner.result.setError(new RemoteError(adEventParcel.code, adEventParcel.message));
  }

  @Override
  public final void onFileWithParams(ParcelFileDescriptor pfd, RequestParams data) {
    FileStream fileStream = new FileStream(new ParcelFileDescriptor.AutoCloseInputStream(pfd), data);
    this.owner.result.set(fileStream);
  }
}
