/*
 * Reads and writes an element with three attributes and no content of its own: a label cell range,
 * a data cell range and an orientation. BarDirection2.parseDirection turns the orientation into an
 * int, and the BarDirection2.DIRECTIONS name table turns it back into text. Every child element
 * met while reading is skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableRangeElement extends ElementBase {
   public String labelCellRange;
   public String dataCellRange;
   /**
    * Starts at 0 in both the reading constructor and setDefaults.
    */
   public int orientation;
   public static final AttributeNames rangeAttrs;

   public TableRangeElement(XmlReader reader) {
      // Set before parsing so a missing table:orientation attribute leaves 0.
      this.orientation = 0;
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elemName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            // The raw qualified name is tried first; resolvePrefixedName is tried only when
            // nothing matched, so one attribute never sets a value twice.
            switch(rangeAttrs.indexOf(reader.getName())) {
            case 0:
               this.labelCellRange = reader.getValue();
               handled = true;
               break;
            case 1:
               this.dataCellRange = reader.getValue();
               handled = true;
               break;
            case 2:
               this.orientation = BarDirection2.parseDirection(reader.getValue());
               handled = true;
            }

            if (!handled) {
               switch(rangeAttrs.indexOf(this.resolvePrefixedName(reader))) {
               case 0:
                  this.labelCellRange = reader.getValue();
                  break;
               case 1:
                  this.dataCellRange = reader.getValue();
                  break;
               case 2:
                  this.orientation = BarDirection2.parseDirection(reader.getValue());
               }
            }
         }
      }

      // Returns from the last attribute to the element node before checking for children.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         boolean nested = false;

         // after a skip the reader already stands on the next node
         while((nested && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            nested = false;
            if (reader.getNodeType() != 1) {
               continue;
            }

            // The switch has only a default branch, so no child name is recognized: every child is
            // skipped and the loop just walks to the element's end.
            switch(rangeAttrs.indexOf(reader.getLocalName())) {
            default:
               reader.skip();
               nested = true;
            }
         }

      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.writeStartElement(prefix, name, null);
      // All three attributes are written unconditionally, even when a range string is null.
      writer.writeAttribute("table:label-cell-range-address", this.labelCellRange);
      writer.writeAttribute("table:data-cell-range-address", this.dataCellRange);
      // orientation must lie between baseIndex and baseIndex plus the table length minus one, or
      // the array lookup throws.
      writer.writeAttribute("table:orientation", BarDirection2.DIRECTIONS.names[this.orientation - BarDirection2.DIRECTIONS.baseIndex]);
      writer.writeEndElement(false);
   }

   public TableRangeElement() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.orientation = 0;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      // The order of this array fixes the case numbers 0 to 2 used in readContent.
      rangeAttrs = new AttributeNames(new String[]{"table:label-cell-range-address", "table:data-cell-range-address", "table:orientation"});
   }
}
