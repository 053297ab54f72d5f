/*
 * Reads the attributes of an ODF table:table-column element and appends one column layout per
 * repeated column to the given list. The importer's readStyleName picks up the style name, the
 * repeat count is read as an integer, the three other known attributes raise an unsupported
 * warning, and any other attribute raises an unexpected-attribute warning.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;

public final class TableColumnHandler {
   public static final NameTable ATTRIBUTE_NAMES = new NameTable("number-columns-repeated", "default-cell-style-name", "visibility", "id");

   public static void processTableColumns(OdfDocumentImporter context, ItemList2 items) {
      // Clearing styleName first keeps a name read for an earlier element out of this element's
      // lookup.
      context.styleName = null;
      StreamReader reader = context.xmlReader;
      // Without number-columns-repeated, exactly one column is added.
      int count = 1;

      while(reader.advance()) {
         if (!context.readStyleName(reader)) {
            int code = ATTRIBUTE_NAMES.lookup(reader.getAttributeName());
            switch(code) {
               case 0:
                  count = reader.readInt();
                  break;
               case 1:
               case 2:
               case 3:
                  context.warnUnsupported(256, false, "table:table-column");
                  break;
               default:
                  context.warnUnexpected("handle", reader.getAttributeName());
            }
         }
      }

      if (items != null) {
         // Each repetition looks the style up again and adds the result if it is an IndexBounds,
         // else a new empty IndexBounds. A count of zero or less adds nothing, and a null list
         // skips this step after the attributes are read.
         while(count-- > 0) {
            KeyValuePair item = context.styleRegistry.lookupStyle(context.styleName, "table-column", context.isPresentation);
            IndexBounds layout = item instanceof IndexBounds ? (IndexBounds)item : null;
            if (layout == null) {
               layout = new IndexBounds();
            }

            ByteUtil.addItem(items.items, layout);
         }
      }
   }
}
