/*
 * Base for records made of an EsHeader and a body. Subclasses supply readData and writeData, and
 * writeBox frames the body by writing the header, then the body, then the header again once the
 * body length is known.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.BinaryReader2;
import app.codec2.StringUtils2;

public abstract class Box {

  public EsHeader header;
  public byte[] payload;

  public Visitor3 source;

  public Box() {
    this.header = new EsHeader();
  }

  public abstract void readData(BinaryReader2 source) throws Exception;

  public abstract void writeData(StreamWriter2 sd) throws Exception;

  // Writes header and data, then rewrites the header with the data length; returns the total bytes written
  public final int writeBox(StreamWriter2 sd) throws Exception {
    // Example: a header at 100 taking 8 bytes and a 20-byte body give headerPos 108, endPos 128, a
    // length of 20 (body only) and a return of 28. The header must write the same number of bytes
    // both times, or the rewrite would run into the body.
    int offsetPos = (int)sd.stream.sink.getPosition();
    this.header.write(sd);

    int headerPos = (int)sd.stream.sink.getPosition();
    this.writeData(sd);

    int endPos = (int)sd.stream.sink.getPosition();

    this.header.length = endPos - headerPos;

    sd.stream.sink.seek(offsetPos);
    this.header.write(sd);
    sd.stream.sink.seek(endPos);

    return endPos - offsetPos;
  }

  /** writeBox under the name the drawing writers call. */
  public final int write(StreamWriter2 sd) throws Exception {
    return writeBox(sd);
  }

  @Override
  public String toString() {
    return StringUtils2.format("{0}, Header:{1}, Data:{2}", getClass().getName(), this.header.toString(), ArrayUtils2.toHexString(this.payload));
  }

  public Box(int type, int version) {
    this();
    header.type = type;
    header.version = version;
  }
}
