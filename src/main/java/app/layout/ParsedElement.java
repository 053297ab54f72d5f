/*
 * Adds no behaviour of its own; both constructors pass their storage directory or binary reader
 * straight to PropertyTable.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StorageDirectory;

public final class ParsedElement extends PropertyTable
{
  public ParsedElement(StorageDirectory dir) throws Exception
  {
    super(dir);
  }

  public ParsedElement(BinaryReader2 reader) throws Exception
  {
    super(reader);
  }
}
