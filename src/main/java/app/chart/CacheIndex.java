/*
 * Holds an index record made of four optional sections: keyed rectangles, groups of cell ranges,
 * byte containers and a name. readFrom and writeTo move it to and from a byte buffer, guided by a
 * flags byte that tells which sections are present. computeSize must give the exact byte count
 * that writeTo produces. The constructors build a small in-memory index from a cell, a format or a
 * formula value, storing each payload with its two length words moved to the front.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class CacheIndex {
  public IndexEntry entries[];
  public IndexGroup groups[];
  public byte containers[][];
  public String name;

  public CacheIndex() {
  }

  /**
   * Makes one group of type 2 that covers just the cell's own row and column, plus one container
   * when the cell carries data.
   */
  public CacheIndex(CellContent c) {
    groups = new IndexGroup[1];
    IndexGroup gr = new IndexGroup();
    groups[0] = gr;
    gr.type = 2;
    gr.rects = new CellRect[1];
    CellRect rc = new CellRect();
    rc.firstRow = rc.lastRow = c.row;
    rc.firstCol = rc.lastCol = c.col;
    gr.rects[0] = rc;
    if (c.data != null) {
      containers = new byte[1][];
      containers[0] = reorderHeader(c.data);
    }
  }

  public CacheIndex(FormatStyle fs) {
    if (fs.textBytes != null) {
      containers = new byte[1][];
      containers[0] = reorderHeader(fs.textBytes);
    }
  }

  /**
   * Uses the same reordering as reorderHeader, but inline, and it always copies the second block
   * even when its length is 0.
   */
  public CacheIndex(CellValue3 dv) {
    if (dv.isFormula() && dv.encodeValue() != null) {
      containers = new byte[1][];
      byte data[] = dv.encodeValue();
      byte newdata[] = new byte[data.length];
      int sz1 = ByteUtil.readInt(data, 0);
      int sz2 = ByteUtil.readInt(data, 4+sz1);
      System.arraycopy(data, 0, newdata, 0, 4);
      System.arraycopy(data, 4+sz1, newdata, 4, 4);
      System.arraycopy(data, 4, newdata, 8, sz1);
      System.arraycopy(data, 8+sz1, newdata, 8+sz1, sz2);
      containers[0] = newdata;
    }
  }

  // Turns [len1][data1][len2][data2] into [len1][len2][data1][data2]
  public static byte[] reorderHeader(byte rawData[]) {
    byte data[] = rawData;
    byte newdata[] = new byte[data.length];
    // Example: [3][abc][2][de] is 13 bytes, and the output, also 13 bytes, is [3][2][abc][de]. The
    // input must hold both length words.
    int sz1 = ByteUtil.readInt(data, 0);
    int sz2 = ByteUtil.readInt(data, 4+sz1);
    System.arraycopy(data, 0, newdata, 0, 4);
    System.arraycopy(data, 4+sz1, newdata, 4, 4);
    System.arraycopy(data, 4, newdata, 8, sz1);
    if (sz2 != 0)
      System.arraycopy(data, 8+sz1, newdata, 8+sz1, sz2);
    return newdata;
  }

  /**
   * Returns null when there are no groups at all. Otherwise it returns every rectangle of every
   * group in order, and groups whose rects are null add nothing.
   */
  public ArrayList collectFiles() {
    if (groups == null) return null;
    ArrayList vec = new ArrayList();
    for (int a = 0; a < groups.length; a++) {
      IndexGroup gr = groups[a];
      if (gr.rects != null) {
        for (int b = 0; b < gr.rects.length; b++) {
          vec.add(gr.rects[b]);
          int foo = vec.size();
        }
      }
    }
    return vec;
  }

  private static int checkCount(int count, int unit, byte data[], int off) throws Exception {
    // The product is taken in long, so a huge count times the unit size cannot wrap into a small
    // positive value and pass the check.
    if (count < 0 || (long) count * unit > (long) data.length - off)
      throw new Exception("Invalid record size");
    return count;
  }

  /**
   * Sections are read in the fixed order entries, groups, containers, name, and each is present
   * only when its flag bit (1, 2, 4, 8) is set. Returns the offset just past the record.
   */
  public int readFrom(byte data[], int off) throws Exception {
    int flags = 0xff&data[off];
    // The flags take a full four-byte word, but only its first byte is read.
    off += 4;
    if ((flags&1) != 0) {
      int count = ByteUtil.readInt(data, off); off += 4;
      // Each entry is 20 bytes: a four-byte key and a 16-byte rectangle.
      checkCount(count, 20, data, off);
      entries = new IndexEntry[count];
      for (int a = 0; a < count; a++) {
        IndexEntry ie = new IndexEntry();
        ie.key = ByteUtil.readInt(data, off); off += 4;
        ie.rect = AreaRenderer.readQuad(data, off); off += 16;
        entries[a] = ie;
      }
    }
    if ((flags&2) != 0) {
      int count = ByteUtil.readInt(data, off); off += 4;
      checkCount(count, 8, data, off);
      groups = new IndexGroup[count];
      for (int a = 0; a < count; a++) {
        IndexGroup gr = new IndexGroup();
        groups[a] = gr;
        gr.type = ByteUtil.readInt(data, off); off += 4;
        int count2 = ByteUtil.readInt(data, off); off += 4;
        // A group with a zero or negative rectangle count keeps rects null, which writeTo and
        // computeSize then treat as 0.
        if (count2 > 0) {
          checkCount(count2, 16, data, off);
          gr.rects = new CellRect[count2];
          for (int b = 0; b < count2; b++) {
            CellRect rc = new CellRect();
            rc.firstRow = ByteUtil.readInt(data, off); off += 4;
            rc.lastRow = ByteUtil.readInt(data, off); off += 4;
            rc.firstCol = ByteUtil.readInt(data, off); off += 4;
            rc.lastCol = ByteUtil.readInt(data, off); off += 4;
            gr.rects[b] = rc;
          }
        }
      }
    }
    if ((flags&4) != 0) {
      int count = ByteUtil.readInt(data, off);
      // Twelve bytes is the smallest possible container: a four-byte prefix and two length words.
      checkCount(count, 12, data, off + 4);
      containers = new byte[count][];
      off += 4;
      for (int a = 0; a < count; a++) {
        // Skips the four-byte prefix that writeTo marks with 2 in its first byte.
        off += 4;
        int sz1 = ByteUtil.readInt(data, off);
        int sz2 = ByteUtil.readInt(data, off + 4);
        off += 8;
        if (sz1 < 0 || sz2 < 0)
          throw new Exception("Invalid record size");
        // Guarantees that sz1 plus sz2 bytes remain. A sum above Integer.MAX_VALUE is clamped, so
        // it still fails the check instead of overflowing.
        checkCount(1, (long) sz1 + sz2 > Integer.MAX_VALUE ? Integer.MAX_VALUE : sz1 + sz2, data, off);
        // The stored layout is [len1][len2][data1][data2], and it is kept as is, so writeTo can
        // copy it back verbatim.
        byte da[] = new byte[sz1+sz2+8];
        containers[a] = da;
        // Starts 8 bytes back so that the copy includes the two length words already read.
        System.arraycopy(data, off - 8, da, 0, sz1+sz2+8); off += sz1+sz2;
      }
    }
    if ((flags&8) != 0) {
      name = AreaRenderer.readString(data, off);
      // Advances off past the name string in the same way computeSize sizes it.
      off = Calculations.lengthProductSum(name, 2, 2, off);
    }
    return off;
  }

  /**
   * Mirrors readFrom section by section, setting a flag bit for each non-null field. The buffer
   * must have at least computeSize() bytes from off.
   */
  public int writeTo(byte data[], int off) throws Exception {
    byte flags = 0;
    if (entries != null) {
      flags |= 1;
    }
    if (groups != null) {
      flags |= 2;
    }
    if (containers != null) {
      flags |= 4;
    }
    if (name != null) {
      flags |= 8;
    }
    data[off] = flags;
    off += 4;
    if (entries != null) {
      off = CellsCalculations.copyBytesSum(entries.length, 0, data, off, 4, off, 4);
      for (int a = 0; a < entries.length; a++) {
        IndexEntry ie = entries[a];
        off = CellsCalculations.copyBytesSum(ie.key, 0, data, off, 4, off, 4);
        AreaRenderer.writeQuad(ie.rect, data, off);
        off += 16;
      }
    }
    if (groups != null) {
      off = CellsCalculations.copyBytesSum(groups.length, 0, data, off, 4, off, 4);
      for (int a = 0; a < groups.length; a++) {
        IndexGroup gp = groups[a];
        off = CellsCalculations.copyBytesSum(gp.type, 0, data, off, 4, off, 4);
        // A group with null rects is written with a count of 0, which readFrom reads back as null
        // rects.
        int nr = gp.rects == null ? 0 : gp.rects.length;
        off = CellsCalculations.copyBytesSum(nr, 0, data, off, 4, off, 4);
        for (int b = 0; b < nr; b++) {
          AreaRenderer.writeQuad(gp.rects[b], data, off);
          off += 16;
        }
      }
    }
    if (containers != null) {
      off = CellsCalculations.copyBytesSum(containers.length, 0, data, off, 4, off, 4);
      for (int a = 0; a < containers.length; a++) {
        // Only the first byte of each container's four-byte prefix is set here.
        data[off] = 2;
        off += 4;
        byte da[] = containers[a];
        System.arraycopy(da, 0, data, off, da.length); off += da.length;
      }
    }
    if (name != null) {
      off = AreaRenderer.writeString(data, off, name);
    }
    return off;
  }

  /**
   * Must stay in step with writeTo. The starting 4 is the flags word, and each present section
   * adds its own count word.
   */
  public int computeSize() {
    int size;
    if (entries != null) {
      // Entries add a count word plus 20 bytes each, so 3 entries give 4 + 4 + 60 = 68.
      size = Calculations.productPlusSum(entries.length, 20, 4, 4);
    } else {
      size = 4;
    }
    if (groups != null) {
      size += 4;
      for (int a = 0; a < groups.length; a++) {
        IndexGroup gp = groups[a];
        // Each group adds 8 bytes for its type and count, plus 16 bytes per rectangle.
        size = Calculations.productPlusSum(gp.rects == null ? 0 : gp.rects.length, 16, 8, size);
      }
    }
    if (containers != null) {
      size += 4;
      for (int a = 0; a < containers.length; a++) {
        // Each container costs its four-byte prefix plus its stored array, which already includes
        // both length words.
        size += 4 + containers[a].length;
      }
    }
    if (name != null) {
      size = Calculations.lengthProductSum(name, 2, 2, size);
    }
    return size;
  }
}
