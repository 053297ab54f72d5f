package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

/**
 * Database column field. resources keeps connection-resource children and text nodes interleaved
 * in document order, so they are written back in that order.
 */
public class DatabaseConnection extends ElementBase {
   public ResizableArray<StyleEntry> resources;
   public static final AttributeNames COLUMN_ATTRS;
   public String databaseName;
   public String tableName;
   public String columnName;
   public int tableType;
   public String dataStyleName;

   public DatabaseConnection(XmlReader xmlReader) {
      // setDefaults must run before readContent, because reading appends to resources.
      this.setDefaults();
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      String elementName = xmlReader.e0();

      while (xmlReader.m()) {
         if ("xmlns".equals(xmlReader.b0())) {
            continue;
         }

         boolean handled = false;
         // COLUMN_ATTRS also names the child element (index 0) and the text tag (index 6). Neither
         // is an attribute, so both are ignored here, like unknown names.
         switch(COLUMN_ATTRS.a(xmlReader.h0())) {
         case 0:
         case 6:
         default:
            break;
         case 1:
            this.tableName = xmlReader.f0();
            handled = true;
            break;
         case 2:
            // The table type goes through SourceKindAttr.parseSource. 0 is the starting value from
            // setDefaults and is not written back.
            this.tableType = SourceKindAttr.parseSource(xmlReader.f0());
            handled = true;
            break;
         case 3:
            this.databaseName = xmlReader.f0();
            handled = true;
            break;
         case 4:
            this.dataStyleName = xmlReader.f0();
            handled = true;
            break;
         case 5:
            this.columnName = xmlReader.f0();
            handled = true;
         }

         if (!handled) {
            switch(COLUMN_ATTRS.a(this.resolvePrefixedName(xmlReader))) {
            case 0:
            case 6:
            default:
               break;
            case 1:
               this.tableName = xmlReader.f0();
               break;
            case 2:
               this.tableType = SourceKindAttr.parseSource(xmlReader.f0());
               break;
            case 3:
               this.databaseName = xmlReader.f0();
               break;
            case 4:
               this.dataStyleName = xmlReader.f0();
               break;
            case 5:
               this.columnName = xmlReader.f0();
            }
         }
      }

      xmlReader.X();
      if (xmlReader.d0()) {
         return;
      }

      // keep connection resources and text nodes in document order up to this element's closing node
      boolean skipped = false;
      while ((skipped && !xmlReader.r() || xmlReader.n())
            && (xmlReader.S() != 15 || !StringUtils.w0(xmlReader.e0(), elementName))) {
         skipped = false;
         int nodeType = xmlReader.S();
         if (nodeType == 1) {
            // connection-resource is the only child element kept. Any other child is skipped.
            int childIndex = COLUMN_ATTRS.a(xmlReader.e0());
            if (childIndex != 0) {
               xmlReader.j();
               skipped = true;
            } else {
               XlinkHrefElement resource = new XlinkHrefElement(xmlReader);
               this.resources.appendItem(new StyleEntry("connection-resource", resource));
            }
         } else if (nodeType == 3 || nodeType == 13 || nodeType == 14) {
            String text = xmlReader.f0();
            // Text is stored under "_TEXT" as a String, which writeContent casts back.
            this.resources.appendItem(new StyleEntry("_TEXT", text));
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.i(prefix, localName, null);
      // tableName and columnName are passed to d0 without the null check the optional attributes
      // get.
      writer.d0("text:table-name", this.tableName);
      if (this.tableType != 0) {
         writer.d0("text:table-type", SourceKindAttr.nameOf(this.tableType));
      }

      if (this.databaseName != null) {
         writer.d0("text:database-name", this.databaseName);
      }

      if (this.dataStyleName != null) {
         writer.d0("style:data-style-name", this.dataStyleName);
      }

      writer.d0("text:column-name", this.columnName);
      ResizableArray.ItemIterator<StyleEntry> iterator = this.resources.itemIterator();

      try {
         while (iterator.hasNext()) {
            StyleEntry entry = iterator.next();
            // Entries are dispatched by name. connection-resource is written with the "form"
            // prefix, "_TEXT" is written as text, and any other name is dropped.
            int entryIndex = COLUMN_ATTRS.a(entry.name);
            if (entryIndex != 0) {
               if (entryIndex == 6) {
                  writer.w((String)entry.value);
               }
            } else {
               ((XlinkHrefElement)entry.value).writeContent("form", writer, entry.name);
            }
         }
      } finally {
         Callback.class.isInstance(iterator);
      }

      writer.Y(false);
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
