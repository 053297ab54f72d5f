/*
 * Holds a named resource with its ImageFrame and its byte data, all set once by the constructor.
 */
package app.doc.image;

import f.g.b.yf0.tiff.ImageFrame;

public class Resource {
   public final String name;
   public final ImageFrame type;
   public final byte[] data;

   public Resource(String name, ImageFrame type, byte[] data) {
      this.name = name;
      this.type = type;
      this.data = data;
   }
}
