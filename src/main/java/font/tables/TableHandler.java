/*
 * Abstract handler that reads a table from a metafile record and stream.
 */
package font.tables;

import graphics.metafile.BaseRecord;
import app.io2.ByteStream;

public abstract class TableHandler {
  public abstract void readTable(BaseRecord record, ByteStream stream);
}
