/*
 * Opens the named file as a new read stream on every openStream call. copy makes a source with the
 * same name, and the no-argument constructor leaves name null.
 */
package font.opentype.layout;

import app.io2.FileStream;
import app.io2.ByteStream;

public class NameBasedStreamSource extends TableSource {
   public String name;

   public NameBasedStreamSource() {
   }

   public NameBasedStreamSource(String name) {
      this.name = name;
   }

   @Override
   public ByteStream openStream() {
      // FileMode 3 (open an existing file), FileAccess 1 (read).
      return new FileStream(-2, this.name, 3, 1);
   }

   @Override
   public Object copy() {
      return new NameBasedStreamSource(this.name);
   }
}
