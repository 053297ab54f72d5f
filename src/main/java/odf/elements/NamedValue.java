/*
 * Holds three string attributes, name, value and units, read from one element and written back as
 * attributes of an element with no content. Any child elements are skipped, so only the attributes
 * survive a round trip. The reader constructor parses at once, while the no-argument constructor
 * calls initialize instead and does no parsing.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedValue extends ElementBase {
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("name", "value", "units");
   public String name;
   public String value;
   public String units;

   public NamedValue(XmlReader reader) {
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      // An attribute in the xmlns prefix is not dropped here, unlike in LayoutDefinition. It falls
      // through to the resolvePrefixedName lookup like any other unmatched attribute.
      while(reader.moveToNextAttribute()) {
         byte handled;
         label51: {
            String prefix = reader.getPrefix();
            if (!"xmlns".equals(prefix)) {
               switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                  case 0:
                     this.name = reader.getValue();
                     handled = 1;
                     break label51;
                  case 1:
                     this.value = reader.getValue();
                     handled = 1;
                     break label51;
                  case 2:
                     this.units = reader.getValue();
                     handled = 1;
                     break label51;
                  default:
               }

               handled = 0;
            } else {
               handled = 0;
            }
         }

         // The fallback applies the same three-way assignment to the name that resolvePrefixedName
         // returns.
         if (handled == 0) {
            String resolvedName = this.resolvePrefixedName(reader);
            switch(ATTRIBUTE_NAMES.indexOf(resolvedName)) {
               case 0:
                  this.name = reader.getValue();
                  break;
               case 1:
                  this.value = reader.getValue();
                  break;
               case 2:
                  this.units = reader.getValue();
            }
         }
      }

      // Returns to the element node before isEmptyElement is checked, so the check applies to the
      // element and not to its last attribute.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         boolean skipped = false;

         // after skip() the reader already stands on the next node
         while(skipped && !reader.isEof() || reader.read()) {
            boolean wasSkipped;
            int nodeType;
            if ((nodeType = reader.getNodeType()) == 15) {
               String endName = reader.getLocalName();
               if (StringUtils.equalsNullSafe(endName, elementName)) {
                  // Returning here leaves the reader on the closing node, which the caller then
                  // moves past.
                  return;
               }
            }

            // Every child element is skipped whatever its name, so none of them is kept.
            if (nodeType == 1) {
               String childName = reader.getLocalName();
               ATTRIBUTE_NAMES.indexOf(childName);
               reader.skip();
               wasSkipped = true;
            } else {
               wasSkipped = false;
            }

            skipped = wasSkipped;
         }

      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // name and value are always passed to writeAttribute, while units is written only when it is
      // set.
      String attributeValue = this.name;
      writer.writeAttribute("name", attributeValue);
      attributeValue = this.value;
      writer.writeAttribute("value", attributeValue);
      attributeValue = this.units;
      if (attributeValue != null) {
         writer.writeAttribute("units", attributeValue);
      }

      writer.writeEndElement(false);
   }

   public NamedValue() {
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

   /**
    * Declares only add, which subclasses implement to accept a NamedValue.
    */
   public abstract static class NamedValueParser extends MemberInfoBase {
      public abstract void add(NamedValue value);
   }
}
