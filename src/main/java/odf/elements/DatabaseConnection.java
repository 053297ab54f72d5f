/*
 * Reads and writes a database field element: table, table type, database, data style and column
 * attributes fill fields, and the element's content is kept as an ordered list of
 * connection-resource children and text runs. COLUMN_ATTRS holds attribute names at positions 1 to
 * 5 and content tags at positions 0 and 6. writeContent replays the attributes, followed by the
 * stored content.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

public class DatabaseConnection extends ElementBase {
   /**
    * Each entry is named either connection-resource with an XlinkHrefElement value or _TEXT with a
    * String value, and writeContent casts the value according to that name.
    */
   public ResizableArray<StyleEntry> resources;
   public static final AttributeNames COLUMN_ATTRS;
   public String databaseName;
   public String tableName;
   public String columnName;
   /**
    * Zero means no table type: setDefaults sets it, and writeContent omits the attribute while it
    * stays zero.
    */
   public int tableType;
   public String dataStyleName;

   public DatabaseConnection(XmlReader xmlReader) {
      this.setDefaults();
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      String elementName = xmlReader.getLocalName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         // Positions 0 and 6 are content tags, not attributes, so they fall through with every
         // unknown name and leave handled false.
         switch(COLUMN_ATTRS.indexOf(xmlReader.getLocalName())) {
         case 0:
         case 6:
         default:
            break;
         case 1:
            this.tableName = xmlReader.getValue();
            handled = true;
            break;
         case 2:
            this.tableType = SourceKindAttr.parseSource(xmlReader.getValue());
            handled = true;
            break;
         case 3:
            this.databaseName = xmlReader.getValue();
            handled = true;
            break;
         case 4:
            this.dataStyleName = xmlReader.getValue();
            handled = true;
            break;
         case 5:
            this.columnName = xmlReader.getValue();
            handled = true;
         }

         // Only names that missed as local names are tried again, in the form resolvePrefixedName
         // returns.
         if (!handled) {
            switch(COLUMN_ATTRS.indexOf(this.resolvePrefixedName(xmlReader))) {
            case 0:
            case 6:
            default:
               break;
            case 1:
               this.tableName = xmlReader.getValue();
               break;
            case 2:
               this.tableType = SourceKindAttr.parseSource(xmlReader.getValue());
               break;
            case 3:
               this.databaseName = xmlReader.getValue();
               break;
            case 4:
               this.dataStyleName = xmlReader.getValue();
               break;
            case 5:
               this.columnName = xmlReader.getValue();
            }
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // keep connection resources and text nodes in document order up to this element's closing node
      boolean skipped = false;
      // After a skip, skip() has already moved the reader, so the loop tests that node without
      // calling read(), unless input has ended.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
         skipped = false;
         int nodeType = xmlReader.getNodeType();
         if (nodeType == 1) {
            int childIndex = COLUMN_ATTRS.indexOf(xmlReader.getLocalName());
            // Only a child whose local name is connection-resource is parsed; any other element is
            // skipped whole and its text is not collected. For example,
            // <x>a<connection-resource/>b</x> yields the entries _TEXT a, connection-resource,
            // _TEXT b.
            if (childIndex != 0) {
               xmlReader.skip();
               skipped = true;
            } else {
               XlinkHrefElement resource = new XlinkHrefElement(xmlReader);
               this.resources.appendItem(new StyleEntry("connection-resource", resource));
            }
         } else if (nodeType == 3 || nodeType == 13 || nodeType == 14) {
            String text = xmlReader.getValue();
            this.resources.appendItem(new StyleEntry("_TEXT", text));
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // table-name and column-name are written on every call; the other three attributes only when
      // set.
      writer.writeAttribute("text:table-name", this.tableName);
      if (this.tableType != 0) {
         writer.writeAttribute("text:table-type", SourceKindAttr.nameOf(this.tableType));
      }

      if (this.databaseName != null) {
         writer.writeAttribute("text:database-name", this.databaseName);
      }

      if (this.dataStyleName != null) {
         writer.writeAttribute("style:data-style-name", this.dataStyleName);
      }

      writer.writeAttribute("text:column-name", this.columnName);
      ResizableArray.ListEnumerator<StyleEntry> iterator = this.resources.iterator();

      try {
         while (iterator.hasNext()) {
            StyleEntry entry = iterator.next();
            // Position 0 writes the XlinkHrefElement under the form prefix with the entry name as
            // local name, position 6 writes the string as text, and any other name writes nothing.
            int entryIndex = COLUMN_ATTRS.indexOf(entry.name);
            if (entryIndex != 0) {
               if (entryIndex == 6) {
                  writer.writeString((String)entry.value);
               }
            } else {
               ((XlinkHrefElement)entry.value).writeContent("form", writer, entry.name);
            }
         }
      } finally {
         Callback.class.isInstance(iterator);
      }

      writer.writeEndElement(false);
   }

   public DatabaseConnection() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.tableType = 0;
      this.resources = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      COLUMN_ATTRS = new AttributeNames(new String[]{"connection-resource", "text:table-name", "text:table-type", "text:database-name", "style:data-style-name", "text:column-name", "_TEXT"});
   }
}
