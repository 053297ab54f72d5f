/*
 * Reads and writes a table row group: a display flag from the table:display attribute and an
 * ordered mix of five kinds of child element. Each child is stored as a ChildEntry that pairs its
 * element name with its object, so writeContent can pick the type back out by name and keep
 * document order across the different kinds. Nested row groups read and write through this same
 * class, recursively.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableRowGroup extends ElementBase {
   /**
    * Indexes 0 to 4 are child element names used by both read and write; index 5 is the attribute
    * name and is matched only in the attribute loop.
    */
   public static final AttributeNames childNames = new AttributeNames("table-row-group", "table-rows", "table-row", "table-header-rows", "soft-page-break", "table:display");
   public ResizableArray<ChildEntry> rows;
   /**
    * Set to true by setDefaults and written only when false.
    */
   public boolean display;

   public TableRowGroup() {
      this.initialize();
   }

   /**
    * setDefaults runs first so a missing table:display attribute leaves display true.
    */
   public TableRowGroup(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void setDefaults() {
      this.display = true;
      this.rows = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void writeContent(String elementTitle, OoxmlRelationshipWriter writer, String requiredNs) {
      writer.writeStartElement(elementTitle, requiredNs, (String)null);
      if (!this.display) {
         writer.writeAttribute("table:display", this.display ? "true" : "false");
      }

      ResizableArray.ListEnumerator<ChildEntry> enumerator = this.rows.iterator();

      try {
         while(enumerator.hasNext()) {
            ChildEntry row = enumerator.next();
            // The stored entry name decides the cast below, so an entry must pair each name with
            // its matching type; a name outside the first five writes nothing.
            int childIndex = childNames.indexOf(row.name);

            switch(childIndex) {
            case 0:
               ((TableRowGroup)row.value).writeContent("table", writer, row.name);
               break;
            case 1:
               ((TableRowElement2)row.value).writeContent("table", writer, row.name);
               break;
            case 2:
               ((TableRow)row.value).writeContent("table", writer, row.name);
               break;
            case 3:
               ((PageBreakElement)row.value).writeContent("table", writer, row.name);
               break;
            // Soft page breaks use the text prefix, and every other kind uses table.
            case 4:
               ((EmptyElement7)row.value).writeContent("text", writer, row.name);
            }
         }
      } finally {
         Callback.class.isInstance(enumerator);
      }

      writer.writeEndElement(false);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elemName = reader.getLocalName();

      // Visits every attribute and ignores those whose prefix is xmlns.
      while(reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            // index 5 is "table:display"
            boolean isDataHandled = false;
            if (childNames.indexOf(reader.getName()) == 5) {
               this.display = XmlValues.parseBoolean(reader.getValue());
               isDataHandled = true;
            }

            // When the plain name does not match, resolvePrefixedName supplies another form of the
            // name to test against index 5.
            if (!isDataHandled) {
               String name = this.resolvePrefixedName(reader);
               if (childNames.indexOf(name) == 5) {
                  this.display = XmlValues.parseBoolean(reader.getValue());
               }
            }
         }
      }

      // Returns the reader from the attributes to the element so isEmptyElement and the child loop
      // start from the element; elemName was read before the attribute loop for the same reason.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         // set after skip(), which already leaves the reader on the next node
         boolean textHandled = false;

         ChildEntry entry;
         while((textHandled && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            textHandled = false;
            if (reader.getNodeType() == 1) {
               // Each known child becomes a ChildEntry appended in document order, e.g. table-row,
               // soft-page-break, table-row gives three entries in that order.
               switch(childNames.indexOf(reader.getLocalName())) {
               case 0:
                  entry = new ChildEntry("table-row-group", new TableRowGroup(reader));
                  this.rows.appendItem(entry);
                  break;
               case 1:
                  entry = new ChildEntry("table-rows", new TableRowElement2(reader));
                  this.rows.appendItem(entry);
                  break;
               case 2:
                  entry = new ChildEntry("table-row", new TableRow(reader));
                  this.rows.appendItem(entry);
                  break;
               case 3:
                  entry = new ChildEntry("table-header-rows", new PageBreakElement(reader));
                  this.rows.appendItem(entry);
                  break;
               case 4:
                  entry = new ChildEntry("soft-page-break", new EmptyElement7(reader));
                  this.rows.appendItem(entry);
                  break;
               default:
                  reader.skip();
                  textHandled = true;
                  break;
               }
            }
         }

      }
   }
}
