/*
 * Holds the condition, apply-style-name and base-cell-address attributes of a table cell condition
 * element, read from an XmlReader and written back without a namespace URI. Reading stores the
 * three attribute values and skips every child element. Writing emits only the start and end tags
 * with those attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableCellCondition extends ElementBase {
   /**
    * Left null when the attribute is absent; writeContent passes it to writeAttribute unchecked,
    * like applyStyleName.
    */
   public String conditionName;
   public String applyStyleName;
   /**
    * Optional, and written only when it is not null.
    */
   public String baseCellAddress;
   /**
    * The entries carry the style: prefix, so a bare local name such as condition misses the first
    * lookup; the name from resolvePrefixedName is the one that can match.
    */
   public static final AttributeNames attributeNames = new AttributeNames(new String[]{
      "style:condition", "style:apply-style-name", "style:base-cell-address"
   });

   /**
    * Unlike the other readers, this constructor calls neither setDefaults nor initHandlers; both
    * are empty in this class.
    */
   public TableCellCondition(XmlReader reader) {
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      // Uses the full name with its prefix, and the end-of-element test compares against it with
      // getName as well.
      String myEnd = reader.getName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getAttributeName())) {
            boolean matched = false;
            int idx = attributeNames.indexOf(reader.getLocalName());
            switch (idx) {
               case 0:
                  this.conditionName = reader.getValue();
                  matched = true;
                  break;
               case 1:
                  this.applyStyleName = reader.getValue();
                  matched = true;
                  break;
               case 2:
                  this.baseCellAddress = reader.getValue();
                  matched = true;
            }

            if (!matched) {
               String fullName = this.resolvePrefixedName(reader);
               idx = attributeNames.indexOf(fullName);
               switch (idx) {
                  case 0:
                     this.conditionName = reader.getValue();
                     break;
                  case 1:
                     this.applyStyleName = reader.getValue();
                     break;
                  case 2:
                     this.baseCellAddress = reader.getValue();
               }
            }
         }
      }

      reader.moveToElementContent();
      if (!reader.isEmptyElement()) {
         // After each child is skipped, this flag short-circuits the next test past hasNextNode,
         // so the node the skip leaves current is examined.
         boolean requireNextStep = false;

         // skip all child elements until the closing tag of this element
         while ((requireNextStep && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), myEnd))) {
            requireNextStep = false;
            if (reader.getNodeType() == 1) {
               attributeNames.indexOf(reader.getName());
               reader.skipElement();
               requireNextStep = true;
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      String targetNamespace = null;
      // No namespace URI is passed, so the element carries only the given prefix and name.
      writer.writeStartElement(prefix, name, targetNamespace);
      writer.writeAttribute("style:condition", this.conditionName);
      writer.writeAttribute("style:apply-style-name", this.applyStyleName);
      if (this.baseCellAddress != null) {
         writer.writeAttribute("style:base-cell-address", this.baseCellAddress);
      }

      writer.writeEndElement(false);
   }

   public TableCellCondition() {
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
