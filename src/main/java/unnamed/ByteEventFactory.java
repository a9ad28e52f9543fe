/*
 * Wraps a byte array and builds a ByteEvent for a given position, with the constructor's kind
 * choosing the event's last argument.
 */
package unnamed;

public final class ByteEventFactory extends ByteBuffer2 {
  public final int kind;

  public ByteEventFactory(int kind, byte[] data) {
    super(data);
    this.kind = kind;
  }

  @Override
  public final Event createEvent(int position, byte[] data) {
    // Kind 0 gives 0; every other kind, negatives included, gives 1.
    switch (this.kind) {
      case 0: {
        return new ByteEvent(data, position, 0);
      }
      default: {
        return new ByteEvent(data, position, 1);
      }
    }
  }
}
