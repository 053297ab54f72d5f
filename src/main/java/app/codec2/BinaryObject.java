package app.codec2;

/** Represents an abstract binary data object.
 */
public abstract class BinaryObject<T extends ContentHolder> extends ContentHolder<AlgorithmKey> implements ByteSource3<T> {

  /** Binary data array.
   */
  public final byte[] data;

  /** Creates a new instance.
   */
	public BinaryObject(AlgorithmKey k, int type, byte[] d) {
		super(k);
    // The array is stored as given; the field is final but its contents are not.
    this.data = d;
  }

  @Override
  public final byte[] getBytes() {
    return FieldOps2.copyBytes(this.data);
  }
}
