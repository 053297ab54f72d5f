package app.layout;

// Record 0xF009: a rectangle stored as a packed position and a packed size.
public final class ObjectBounds extends Box {
  // Packed (left, top).
	public long left;
  // Packed (width, height).
    public long right;

  public ObjectBounds() {
    // 61449 is 0xF009.
    super(61449, 1);
    this.left = 0L;
    this.right = 0L;
  }

  // Reads left, top, right, bottom and stores them as position and size.
  @Override
	public final void readData(app.codec2.BinaryReader2 reader) throws java.lang.Exception {
    final int l = reader.readInt();
    final int u = reader.readInt();
    final int r = reader.readInt();
    final int b = reader.readInt();
    // For example, l=10, u=20, r=110, b=70 gives position (10,20) and size (100,50).
    this.left = app.chart2.ByteUtil.combineInts(l, u);
    this.right = app.codec2.FontUtils.packInts(r - l, b - u);
  }

  // Writes left, top, right, bottom back from position and size.
  @Override
  public final void writeData(StreamWriter2 stream) throws java.lang.Exception {
    // The low half is left and the high half is top; the right and bottom edges are rebuilt by
    // adding the size, e.g. 10, 20, 110, 70.
    stream.stream.writeInt((int) this.left);
    stream.stream.writeInt((int) (this.left >> 32));
    stream.stream.writeInt((int) this.left + (int) this.right);
    stream.stream.writeInt((int) (this.left >> 32) + (int) (this.right >>> 32));
  }
}
