/*
 * Reads two signed 32-bit values into a SizeS and stores it as offset10 of an OffsetRecord2, which
 * replaces the header in records[0]; it returns true on every path.
 */
package app.emf.records;

import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.OffsetRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class WindowOrgRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    OffsetRecord2 res = new OffsetRecord2(rec0);
    SizeS siz = new SizeS();
    // width precedes height in the stream, so the first int read always becomes width.
    siz.width = bin.readInt32();
    siz.height = bin.readInt32();
    res.offset10 = siz;
    records[0] = res;
    return true;
  }
}
