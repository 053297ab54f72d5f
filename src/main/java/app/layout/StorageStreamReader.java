/*
 * Form stream reader built over a storage directory, adding no behaviour of its own.
 */
package app.layout;

import app.codec2.StorageDirectory;

public final class StorageStreamReader extends FormStreamReader {
   public StorageStreamReader(StorageDirectory directory) throws Exception {
      super(directory);
   }
}
