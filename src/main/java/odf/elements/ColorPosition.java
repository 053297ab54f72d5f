/*
 * Reads and writes an element that pairs a numeric position attribute with a nested color child
 * element. readContent takes the position from the attributes, then scans the children for a color
 * element and skips all others. writeContent always writes the position and then delegates the
 * color to Color2.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ColorPosition extends ElementBase {
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("color", "position");
   public Color2 colorSpec;
   /**
    * NaN means no position attribute was read.
    */
   public double position;

   public ColorPosition(XmlReader reader) {
      this.position = Double.NaN;
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if("xmlns".equals(reader.getPrefix())) {
            continue;
         }

         boolean handled = false;
         // The position is parsed when the attribute's written name matches. Otherwise it is
         // looked up again under the name from resolvePrefixedName.
         if(ATTRIBUTE_NAMES.indexOf(reader.getQualifiedName()) == 1) {
            this.position = parseDouble(reader.getValue());
            handled = true;
         }

         if(!handled && ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) == 1) {
            this.position = parseDouble(reader.getValue());
         }
      }

      reader.moveToElement();
      if(reader.isEmptyElement()) {
         return;
      }

      // Node type 1 is a start element, 15 an end element
      boolean skipped = false;
      // When skipped is set, the reader is already past the skipped subtree, so the loop only
      // checks for end of file instead of reading.
      while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
         skipped = false;
         if(reader.getNodeType() != 1) {
            continue;
         }

         // Only a child whose local name is "color" is kept. If there are several, the last one
         // read wins.
         if(ATTRIBUTE_NAMES.indexOf(reader.getLocalName()) == 0) {
            this.colorSpec = new Color2(reader);
            continue;
         }

         reader.skip();
         skipped = true;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // The position is written even when it is still NaN, and XmlValues.formatDouble decides how
      // that is rendered.
      writer.writeAttribute("position", XmlValues.formatDouble(this.position));
      // colorSpec is dereferenced here, so it must have been set by a color child or by
      // initDefaults. It is always written with the ssml prefix, whatever prefix this element
      // uses.
      this.colorSpec.writeContent("ssml", writer, "color");
      writer.writeEndElement(false);
   }

   public ColorPosition() {
      initialize();
   }

   @Override
   public void setDefaults() {
      this.position = Double.NaN;
   }

   @Override
   public void initDefaults() {
      // Supplies an empty Color2 so that writeContent has a color to write.
      this.colorSpec = new Color2();
   }

   @Override
   public void initHandlers() {
   }
}
