/*
 * A PropertyTable built from a storage directory or a binary reader, each passed straight to the
 * parent constructor.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StorageDirectory;

public final class OleReader
   extends PropertyTable {

   public OleReader(StorageDirectory dir) throws Exception {
      super(dir);
   }

   public OleReader(BinaryReader2 reader) throws Exception {
      super(reader);
   }
}
