/*
 * Reads and writes a table element with an optional table:id attribute and up to two children,
 * cell-address and change-track-table-cell. One name table covers both: index 2 is looked up among
 * attributes, while indices 0 and 1 are looked up among children. writeContent writes table:id
 * only when it is set and each child only when present, always with prefix "table" for the
 * children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableCellAddressElement extends ElementBase {
   public TableRangeCounts cellAddress;
   public OdfTableCell changeTrackCell;
   public String tableId;
   public static final AttributeNames cellAddressAttrs;

   public TableCellAddressElement(XmlReader reader) {
      // Parses directly; unlike the no-argument constructor it doesn't call initialize().
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elemName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         // Attributes with the xmlns prefix are passed over.
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            // Only index 2 counts here, so attributes that share a child's name are ignored.
            if (cellAddressAttrs.indexOf(reader.getName()) == 2) {
               this.tableId = reader.getValue();
               handled = true;
            }

            // The resolved prefixed name is tried only when the raw name didn't match, so table:id
            // is set at most once per attribute.
            if (!handled && cellAddressAttrs.indexOf(this.resolvePrefixedName(reader)) == 2) {
               this.tableId = reader.getValue();
            }
         }
      }

      // Returns from the attributes to the element node before checking for children.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         boolean nested = false;

         // after a skip the reader already stands on the next node
         while((nested && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            nested = false;
            if (reader.getNodeType() != 1) {
               continue;
            }

            // A repeated child replaces the earlier one; unrecognized children are skipped whole,
            // and the next pass uses the node the skip leaves behind.
            switch(cellAddressAttrs.indexOf(reader.getLocalName())) {
            case 0:
               this.cellAddress = new TableRangeCounts(reader);
               break;
            case 1:
               this.changeTrackCell = new OdfTableCell(reader);
               break;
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
      if (this.tableId != null) {
         // Written as a literal qualified name, independent of the prefix argument.
         writer.writeAttribute("table:id", this.tableId);
      }

      if (this.cellAddress != null) {
         this.cellAddress.writeContent("table", writer, "cell-address");
      }

      if (this.changeTrackCell != null) {
         this.changeTrackCell.writeContent("table", writer, "change-track-table-cell");
      }

      writer.writeEndElement(false);
   }

   public TableCellAddressElement() {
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

   static {
      cellAddressAttrs = new AttributeNames(new String[]{"cell-address", "change-track-table-cell", "table:id"});
   }
}
