/*
 * Reads and writes a sheet entry that records a sheet's name, numeric id, visibility state and
 * relationship id. readContent fills these fields from the attributes and discards every child
 * element. writeContent writes them back out and leaves out the state when it equals the default,
 * visible. Before writing r:id, it declares the relationships namespace if that namespace is not
 * yet bound to the r prefix.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetEntry extends ElementBase {
   /**
    * The index of "visible" in VisibilityStates. It serves both as the initial state and as the
    * value that writeContent omits.
    */
   public static final int DEFAULT_STATE = VisibilityStates.indexOf("visible");
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("name", "sheetId", "state", "r:id");
   public String name;
   public long sheetId;
   public String relationId;
   /**
    * Stored as an index from VisibilityStates.indexOf, not as the attribute text.
    */
   public int state;

   public SheetEntry(XmlReader reader) {
      this.state = DEFAULT_STATE;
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
         switch(ATTRIBUTE_NAMES.indexOf(reader.getQualifiedName())) {
         case 0:
            this.name = reader.getValue();
            handled = true;
            break;
         case 1:
            // Masking with 4294967295L keeps the low 32 bits, so a parsed value whose int form is
            // negative becomes its unsigned magnitude in the long.
            this.sheetId = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            handled = true;
            break;
         case 2:
            // The state is converted to an index here, and writeContent converts it back through
            // visibilityNames.
            this.state = VisibilityStates.indexOf(reader.getValue());
            handled = true;
            break;
         case 3:
            this.relationId = reader.getValue();
            handled = true;
            break;
         default:
            break;
         }

         if(!handled) {
            switch(ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
            case 0:
               this.name = reader.getValue();
               break;
            case 1:
               this.sheetId = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
               break;
            case 2:
               this.state = VisibilityStates.indexOf(reader.getValue());
               break;
            case 3:
               this.relationId = reader.getValue();
               break;
            default:
               break;
            }
         }
      }

      reader.moveToElement();
      if(reader.isEmptyElement()) {
         return;
      }

      // Node type 1 is a start element, 15 an end element; child elements are skipped
      boolean skipped = false;
      // Child elements carry nothing this class keeps, so each one is skipped as a whole subtree.
      while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
         skipped = false;
         if(reader.getNodeType() != 1) {
            continue;
         }

         ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
         reader.skip();
         skipped = true;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      writer.writeAttribute("name", this.name);
      // sheetId is always written, even when no sheetId attribute was read.
      writer.writeAttribute("sheetId", XmlValues.formatLong(this.sheetId));
      // For example, a sheet read without a state attribute keeps DEFAULT_STATE, so it is written
      // with no state attribute at all.
      if(this.state != DEFAULT_STATE) {
         NameTable2 stateNames = VisibilityStates.visibilityNames;
         // Subtracting baseIndex turns the stored index back into a position in the names array.
         writer.writeAttribute("state", stateNames.names[this.state - stateNames.baseIndex]);
      }

      // The r: prefix must be bound before r:id is written, or the attribute would use an
      // undeclared prefix. The declaration is added only when that namespace is not already bound
      // to the r prefix.
      if(!"r".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships"))) {
         writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

      // r:id is always written, even when relationId is null.
      writer.writeAttribute("r:id", this.relationId);
      writer.writeEndElement(false);
   }

   /**
    * This constructor prepares the object through initialize, not by setting the state directly.
    */
   public SheetEntry() {
      initialize();
   }

   @Override
   public void setDefaults() {
      this.state = DEFAULT_STATE;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public abstract static class SheetEntryBase extends MemberInfoBase {
   }
}
