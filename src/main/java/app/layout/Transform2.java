/*
 * Factory and base for package transforms. create maps the Algorithm attribute through
 * knownAlgorithms to XmlConverter or RelationshipsTransform, then calls init with the same reader
 * before returning the instance; subclasses produce output through apply.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public abstract class Transform2 {
   public static final NameTable knownAlgorithms = new NameTable("http://www.w3.org/TR/2001/REC-xml-c14n-20010315", "http://schemas.openxmlformats.org/package/2006/RelationshipTransform");

   public static Transform2 create(AttributeReader reader) {
      String algorithm = reader.getAttribute("Algorithm", null);
      Transform2 transform;
      switch(knownAlgorithms.lookupIndex(algorithm)) {
      case 0:
         transform = new XmlConverter();
         break;
      case 1:
         transform = new RelationshipsTransform();
         break;
      // Any algorithm not found in the table stops with IllegalStateException.
      default:
         throw new IllegalStateException(StringUtils2.format("Unknown transform algorithm '{0}'", algorithm));
      }

      transform.init(reader);
      return transform;
   }

   public abstract ByteBuffer2 apply(ByteStream2 input) throws Exception;

   public abstract void init(AttributeReader reader);
}
