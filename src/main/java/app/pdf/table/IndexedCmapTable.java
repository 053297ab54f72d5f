/*
 * Cmap table node whose entries are read by index, 4 bytes apart. Its length comes from the
 * builder's code range.
 */
package app.pdf.table;

import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.TableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class IndexedCmapTable extends TableNode {

  public int version;
  public int length;

  private IndexedCmapTable(TableSlot owner, BufferBase data, int length, int lastCode)
  {
    super(owner, data);
    this.length = length;
  }

  public final int getValue(int index)
  {
    // Only an index above length is rejected.
    if (index > this.length) {
      throw new IndexOutOfRangeException();
    }
    // Each entry takes 4 bytes and only its first 2 are read; e.g. index 3 reads the unsigned
    // 16-bit value at offset 12.
    int loc = index * 4;
    int value = this.source.readUShort(loc);
    return value;
  }

  public static class RangeBuilder extends TableBuilder {
    public int firstCode = -1;
    public int lastCode = -1;

    public RangeBuilder(TableSlot holder, BufferSlice source)
    {
      super(holder, source);
    }

    @Override
    public TableNodeBase create(BufferBase source)
    {
      // The length counts both ends of the code range: firstCode 32 and lastCode 126 give 95. With
      // both left at -1 it is 1.
      return new IndexedCmapTable(owner, source, lastCode - firstCode + 1, lastCode);
    }
  }
}
