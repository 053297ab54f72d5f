/*
 * Adds each string passed to handleEntry to values through ByteUtil.addString, then reads past a
 * four-byte body from the reader.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import java.util.ArrayList;

public final class StringListHandler extends StringTableWriter {
  public ArrayList<String> values = new ArrayList<>();

  @Override
  public final int bodySize() {
    return 4;
  }

  @Override
  public final void writeBody(DataWriter writer) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final int entryKind() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void handleEntry(String str, BinaryReader2 reader) throws Exception {
    ByteUtil.addString(this.values, str);
    // bodySize is 4, so each entry consumes four bytes, which are read but not kept.
    reader.readBytes(bodySize());
  }
}
