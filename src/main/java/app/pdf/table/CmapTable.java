/*
 * Cmap table node over a data buffer, created only through its nested builder. The builder exposes
 * the language field of its source.
 */
package app.pdf.table;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.TableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class CmapTable extends TableNode {

  private CmapTable(TableSlot holder, BufferBase cmapData)
  {
    super(holder, cmapData);
  }

  public static class CmapTableBuilder extends TableBuilder {
    public final int getLanguage()
    {
      // Reads the language as an unsigned 16-bit value at byte offset 4 of the active source.
      int language = this.activeSource().readUShort(4);
      return language;
    }

    public CmapTableBuilder(TableSlot holder, BufferSlice data)
    {
      super(holder, data);
    }

    @Override
    public TableNodeBase create(BufferBase data)
    {
      CmapTable cmap = new CmapTable(this.owner, data);
      return cmap;
    }
  }
}
