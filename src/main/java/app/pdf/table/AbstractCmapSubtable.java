/*
 * Abstract cmap subtable builder that always reports it can build. It sizes and writes itself by
 * passing the active source buffer through unchanged. Its text form shows the CmapFormatRegistry
 * name for value 0.
 */
package app.pdf.table;

import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.RangeTableEntry;
import app.text.EnumFormatter;
import app.text.StringUtils;

public abstract class AbstractCmapSubtable extends RangeTableEntry.RangeBuilder {
  @Override
  public boolean canBuild()
  {
    return true;
  }

  @Override
  public int computeSize(BufferSlice target)
  {
    int written = activeSource().write(target);
    return written;
  }

  @Override
  public int sizeHint()
  {
    int hint = activeSource().size();
    return hint;
  }

  @Override
  public final String toString()
  {
    return StringUtils.format("{0}, format = {1}", null, EnumFormatter.formatEnum(
      CmapFormatRegistry.class, 0
    ));
  }
}
