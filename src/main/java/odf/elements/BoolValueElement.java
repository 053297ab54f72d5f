/*
 * Reads and writes an element whose single boolean is carried in a val attribute. The reading
 * constructor takes val from the reader's attributes and then skips every child, so only the
 * attribute affects the object; writeContent always emits val as "1" or "0".
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BoolValueElement extends ElementBase {
   public static final AttributeNames valAttr = new AttributeNames("val");
   /**
    * Stays false when the element has no val attribute, because the reading constructor sets no
    * default before readContent.
    */
   public boolean value;

   public BoolValueElement(XmlReader reader) {
      this.readContent(reader);
   }

   @Override
	   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         // Only the bare default-namespace declaration is passed over; prefixed declarations reach
         // the lookup and match nothing.
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         boolean unhandled = true;
         switch(valAttr.indexOf(reader.getLocalName())) {
         case 0:
            this.value = XmlValues.parseBoolean(reader.getValue());
            unhandled = false;
         }

         // unknown local name: retry with the prefixed name
         if (unhandled) {
            switch(valAttr.indexOf(this.resolvePrefixedName(reader))) {
            case 0:
               this.value = XmlValues.parseBoolean(reader.getValue());
            }
         }
      }

      reader.finishAttributes();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;
         // Runs until it reaches a node of type 15 carrying this element's own name; while skipped
         // is true and the reader is not at its end, hasMoreNodes() is not evaluated.
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               switch(valAttr.indexOf(reader.getLocalName())) {
               case 0:
               default:
                  // Case 0 falls through to default, so even a child named val is skipped rather
                  // than read.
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
      writer.writeAttribute("val", this.value ? "1" : "0");
      writer.endElement(false);
   }

   public BoolValueElement() {
      this.initialize();
   }
   @Override
   public void setDefaults() {
   }

   @Override
   public void initDefaults() {
   }

   @Override
public void initHandlers() {
   }
}
