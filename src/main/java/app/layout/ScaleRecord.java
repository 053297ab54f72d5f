/*
 * A Box holding two ints that readData and writeData handle in the same order, scaleX then scaleY;
 * changing the order in one method needs the same change in the other.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class ScaleRecord extends Box {
    public int scaleX;
    public int scaleY;

    public ScaleRecord() {
        super(61460, 0);
    }

    @Override
    public final void readData(BinaryReader2 reader) throws Exception {
		this.scaleX=reader.readInt();
		this.scaleY=reader.readInt();
    }

    @Override
    public final void writeData(StreamWriter2 writer) throws Exception {
		writer.stream.writeInt(this.scaleX);
		writer.stream.writeInt(this.scaleY);
    }
}
