/*
 * Writes an allocation table for the entries in offsets after the stream's current data, then
 * records where the table's sectors lie. Those sector numbers go first into the header's sector
 * list and, when that overflows, into chained extension sectors whose first number and count are
 * set on the StorageHeader.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import app.render.emf.DataWriter;

public class TableWriter extends OffsetTable
{
  public ByteStream stream;
  public StorageHeader header;
  
  public void writeTable()
    throws Exception
  {
    ByteBuffer2 localByteBuffer22 = super.toStream();
    DataWriter localDataWriter = new DataWriter(this.stream, ByteOrders.standard());
    // l1 is the number of the first table sector; it grows by one for each sector number written
    // later.
    long l1 = ByteUtil.positionOf(this.stream.getPosition(), true);
    int i2 = this.offsets.size();
    // Treating each table sector as holding 128 entries, the table must also cover its own
    // sectors: 300 offsets need 3 sectors, then ceilDiv(303,128) gives 3.
    int i3 = MathUtil.ceilDiv(i2, 128);
    int i = MathUtil.ceilDiv(i3 + i2, 128);
    this.stream.write(localByteBuffer22.getBuffer(), 0, (int)localByteBuffer22.getLength());
    // 0xFFFFFFFD marks a sector that holds the allocation table
    for (int j = 0; j < i; j++) {
      localDataWriter.writeInt((int)4294967293L);
    }
    // i1 counts table sectors once their own marker entries are included; 300 offsets plus 3
    // markers give 3.
    int i1 = MathUtil.ceilDiv(i2 + i, 128);
    // the header keeps 109 table sectors, further ones go to extension sectors of 127 entries
    if (i1 > 109)
    {
      i3 = i1 - 109;
      int i4 = MathUtil.ceilDiv(i3, 127);
      for (int k = 0; k < i4; k++) {
        localDataWriter.writeInt((int)4294967293L);
      }
      // 0xFFFFFFFC marks an extension sector
      for (int k = 0; k < i4; k++) {
        localDataWriter.writeInt((int)4294967292L);
      }
      // With 14000 offsets, i and i1 are both 111, so 2 spill past the header and need 1 extension
      // sector; the recount ceilDiv(14112,128) stays 111.
      i1 = MathUtil.ceilDiv(i2 + i + i4, 128);
    }
    this.header.fatSectorCount = i1;
    ByteUtil.flush(localDataWriter);
    ByteStream localByteStream = this.stream;
    StorageHeader localStorageHeader = this.header;
    DataWriter localObject1 = new DataWriter(localByteStream, ByteOrders.standard());
    // The current end is saved so writing resumes there after the header list is patched.
    long l2 = localByteStream.getPosition();
    // the sector list inside the header starts at offset 76
    localByteStream.seek(76L);
    int n = Math.min(i1, 109);
    for (int k = 0; k < n; k++)
    {
      localObject1.writeInt((int)l1);
      l1 += 1L;
    }
    ByteUtil.flush(localObject1);
    localByteStream.seek(l2);
    int i5 = i1 - n;
    if (i5 > 0)
    {
      localStorageHeader.firstDifatSector = ByteUtil.positionOf(localByteStream.getPosition(), true);
      localStorageHeader.difatSectorCount = 0;
      int i6;
      while (i5 > 0)
      {
        i6 = Math.min(i5, 127);
        for (int m = 0; m < i6; m++)
        {
          localObject1.writeInt((int)l1);
          l1 += 1L;
        }
        ByteUtil.flush(localObject1);
        i5 -= i6;
        localStorageHeader.difatSectorCount += 1;
        // Step back 4 bytes from the flushed position and write there either the next extension
        // sector's number or the end marker.
        localByteStream.seek(localByteStream.getPosition() - 4L);
        if (i5 > 0) {
          localObject1.writeInt((int)(ByteUtil.positionOf(localByteStream.getPosition(), true) + 1L));
        } else {
          // 0xFFFFFFFE ends the chain
          localObject1.writeInt((int)4294967294L);
        }
      }
    }
    else
    {
      // With no extension sectors, the first-sector field gets the end-of-chain value and the
      // count is 0.
      localStorageHeader.firstDifatSector = 4294967294L;
      localStorageHeader.difatSectorCount = 0;
    }
  }
  
  public TableWriter(ByteStream paramByteStream, StorageHeader paramStorageHeader)
  {
    this.stream = paramByteStream;
    this.header = paramStorageHeader;
  }
}
