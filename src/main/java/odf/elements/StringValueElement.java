/*
 * Handles an element whose only content is a string value attribute. The reading constructor
 * copies that attribute into value and skips every child element; writeContent emits it back as
 * the only attribute. The nested ValueElementBase is an abstract MemberInfoBase subtype with no
 * members of its own.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StringValueElement extends ElementBase {
   public static final AttributeNames valueAttr = new AttributeNames("value");
   /**
    * Stays null when the input has no value attribute, because nothing assigns a default before
    * readContent; writeContent passes it on as is.
    */
   public String value;

   public StringValueElement(XmlReader reader) {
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
         switch(valueAttr.indexOf(reader.getLocalName())) {
         case 0:
            // The raw attribute text is kept unchanged, with no parsing or trimming.
            this.value = reader.getValue();
            unhandled = false;
         }

         // unknown local name: retry with the prefixed name
         if (unhandled) {
            switch(valueAttr.indexOf(this.resolvePrefixedName(reader))) {
            case 0:
               this.value = reader.getValue();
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
               switch(valueAttr.indexOf(reader.getLocalName())) {
               case 0:
               default:
                  // Case 0 falls through to default, so even a child named value is skipped; only
                  // the attribute counts.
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
      writer.writeAttribute("value", this.value);
      writer.endElement(false);
   }

   public StringValueElement() {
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

   public abstract static class ValueElementBase extends MemberInfoBase {
   }
}
