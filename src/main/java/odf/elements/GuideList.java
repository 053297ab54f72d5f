/*
 * Reads the child elements named guide into AxisPositionElement objects and writes them back out
 * in the same order. The constructor builds an empty list and then parses from the reader's
 * current element. writeContent emits the outer element with the caller's prefix and name, and
 * writes each guide under the p prefix. Attributes on the outer element are not read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GuideList extends ElementBase {
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("guide");
   public ResizableArray<AxisPositionElement> guides;

   /**
    * setDefaults must run before readContent, because readContent appends to guides and that field
    * stays null until setDefaults creates the list.
    */
   public GuideList(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.writeStartElement(prefix, name, null);
      ResizableArray.ListEnumerator<AxisPositionElement> enumerator = this.guides.iterator();

      try {
         while(enumerator.hasNext()) {
            AxisPositionElement guide = enumerator.next();
            guide.writeContent("p", writer, "guide");
         }
      } finally {
         Callback.class.isInstance(enumerator);
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      this.guides = new ResizableArray<>();
   }

   @Override
   public void readContent(XmlReader reader) {
      // The opening element's local name is kept so that a node of type 15 with the same name ends
      // the loop. Returning there leaves the reader on that node for the caller to read past.
      String elementName = reader.getLocalName();
      if (!reader.isEmptyElement()) {
         boolean skipped = false;

         // after skip() the reader already stands on the next node
         while(skipped && !reader.isEof() || reader.read()) {
            boolean wasSkipped;
            int nodeType;
            if ((nodeType = reader.getNodeType()) == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
               return;
            }

            if (nodeType == 1) {
               String childName = reader.getLocalName();
               // Only position 0 of ATTRIBUTE_NAMES, guide, is accepted. Any other child element
               // is skipped, and the next pass then starts from the node that skip() moved to.
               if (ATTRIBUTE_NAMES.indexOf(childName) == 0) {
                  AxisPositionElement guide = new AxisPositionElement(reader);
                  this.guides.appendItem(guide);
                  wasSkipped = false;
               } else {
                  reader.skip();
                  wasSkipped = true;
               }
            } else {
               wasSkipped = false;
            }

            skipped = wasSkipped;
         }

      }
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
