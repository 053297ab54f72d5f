/*
 * Reads and writes an element that holds a blend attribute and one nested content child. On
 * reading, the blend name becomes an integer through BlendModes, and on writing the same table
 * turns it back into a name. The child is parsed by EffectDagProperties and always written as
 * "cont" under the prefix "a", whatever prefix the caller passes for the element itself.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ContentBlendElement extends ElementBase {
   /**
    * One table serves both lookups: index 0 is the child element name and index 1 the attribute
    * name, so the indexes tested in readContent depend on this order.
    */
   public static final AttributeNames childNames = new AttributeNames("cont", "blend");
   public int blend;
   public EffectDagProperties contentElement;

   public ContentBlendElement(XmlReader reader) {
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            // The name as written is tried first. If it doesn't match, the lookup is repeated on
            // resolvePrefixedName's result, so the attribute is also recognised when its written
            // form differs from the table entry but resolves to it.
            if (childNames.indexOf(reader.getName()) == 1) {
               this.blend = BlendModes.indexOf(reader.getValue());
               handled = true;
            }

            if (!handled && childNames.indexOf(this.resolvePrefixedName(reader)) == 1) {
               this.blend = BlendModes.indexOf(reader.getValue());
            }
         }
      }

      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         // after skipping an unknown child the reader already stands on the next node
         boolean skipped = false;

         // The loop ends when read() fails or when it reaches a type 15 node whose local name
         // equals this element's own.
         while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            if (reader.getNodeType() != 1) {
               skipped = false;
            } else if (childNames.indexOf(reader.getLocalName()) == 0) {
               // A repeated cont child replaces the earlier one, so only the last is kept.
               this.contentElement = new EffectDagProperties(reader);
               skipped = false;
            } else {
               reader.skip();
               skipped = true;
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // blend is stored offset by the table's base index, and subtracting baseIndex gives the
      // array slot; with a base of 1, a stored 3 selects names[2].
      writer.writeAttribute("blend", BlendModes.BLEND_MODES.names[this.blend - BlendModes.BLEND_MODES.baseIndex]);
      // contentElement is used without a null check, so it must be set before writing, either by a
      // cont child during reading or by initDefaults.
      this.contentElement.writeContent("a", writer, "cont");
      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initDefaults() {
      this.contentElement = new EffectDagProperties();
   }

   @Override
   public void initHandlers() {
   }

   public ContentBlendElement() {
      this.initialize();
   }
}
