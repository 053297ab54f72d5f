/*
 * Cmap table node over a data buffer, with a builder that wraps written data into a new node under
 * the builder's owner slot.
 */
package app.pdf.table;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.TableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class SequentialCmapTable extends TableNode {
  private SequentialCmapTable(TableSlot holder, BufferBase data)
  {
    super(holder, data);
  }

  public static class SequentialBuilder extends TableBuilder {
    @Override
    public TableNodeBase create(BufferBase source)
    {
      // The nested builder can reach the private constructor.
      SequentialCmapTable seqMap = new SequentialCmapTable(this.owner, source);
      return seqMap;
    }

    public SequentialBuilder(TableSlot holder, BufferSlice source)
    {
      super(holder, source);
    }
  }
}
