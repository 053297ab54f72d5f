/*
 * Handles an element that carries one unsigned spokes count with a default of 4. The reading
 * constructor sets 4 before readContent; the attribute pass replaces it when a spokes attribute is
 * present, and all child elements are skipped. writeContent omits the attribute while the count
 * equals the default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RadarSpokes extends ElementBase {
   public static final AttributeNames attrNames = new AttributeNames("spokes");
   /**
    * Kept in a long so the full unsigned 32-bit range fits; only the low 32 bits are used.
    */
   public long spokes;

   public RadarSpokes(XmlReader reader) {
      this.spokes = 4L;
      this.readContent(reader);
   }

   @Override
	   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         boolean unhandled = true;
         switch(attrNames.indexOf(reader.getLocalName())) {
         case 0:
            // The mask keeps the low 32 bits, so a parsed result that comes back negative as a
            // 32-bit value, such as -1, is stored as 4294967295 rather than as a negative long.
            this.spokes = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            unhandled = false;
         }

         // unknown local name: retry with the prefixed name
         if (unhandled) {
            switch(attrNames.indexOf(this.resolvePrefixedName(reader))) {
            case 0:
               this.spokes = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            }
         }
      }

      reader.finishAttributes();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
               default:
                  reader.skip();
                  skipped = true;
               }
            }
         }
      }

   }

   @Override
public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.startElement(prefix, localName, null);
      // Compares the masked value with 4: spokes 4 writes nothing, spokes 6 writes spokes="6".
      if ((this.spokes & 4294967295L) != 4L) {
         writer.writeAttribute("spokes", XmlValues.formatUnsigned(this.spokes));
      }

      writer.endElement(false);
   }

   public RadarSpokes() {
      this.initialize();
   }
   @Override
   public void setDefaults() {
      this.spokes = 4L;
   }

   @Override
   public void initDefaults() {
   }

   @Override
public void initHandlers() {
   }
}
