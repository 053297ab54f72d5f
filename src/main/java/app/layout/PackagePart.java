/*
 * A named package entry with a byte payload, where the name must pass ChartXmlWriter.checkNotEmpty
 * and getUriName returns the part after the last slash.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;

public final class PackagePart {
   public static final NameTable ignoredExtensions = new NameTable(".xml", ".rdf", ".png");
   public String name;
   public ByteBuffer2 payload;


   public final String getUriName() {
      return OfficeStyleUtils.afterLastSlash(this.name);
   }

   public PackagePart(String name) throws Exception {
      // Without a given payload, the part starts with a new ByteBuffer2 created with 0.
      ByteBuffer2 buffer = new ByteBuffer2(0);
      ChartXmlWriter.checkNotEmpty(name, "PackagePart.Name");
      this.name = name;
      this.payload = buffer;
   }

   public PackagePart(String name, ByteBuffer2 payload) {
      ChartXmlWriter.checkNotEmpty(name, "PackagePart.Name");
      this.name = name;
      this.payload = payload;
   }
}
