/*
 * Reads and writes an element with four "table:" attributes: a boolean flag, a data field name, an
 * unsigned member count and a display mode held as a position in ValueTables.values. readContent
 * parses each attribute into its field and skips all child elements. writeContent always writes
 * all four attributes, converting the mode back to its name through the same table.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableSettingsElement extends ElementBase {
   /**
    * Index order drives both switches in readContent: 0 is enabled, 1 the data field, 2 the member
    * count and 3 the display mode.
    */
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("table:enabled", "table:data-field", "table:member-count", "table:display-member-mode");

   public boolean enabled;

   public String dataField;

   public long memberCount;

   /**
    * Stays 0 when the attribute is absent or its text is not a name in ValueTables.values.
    */
   public int displayMemberMode = 0;

   /**
    * Parses immediately without calling setDefaults. displayMemberMode still starts at 0 from its
    * field initializer.
    */
   public TableSettingsElement(XmlReader xr) {
      readContent(xr);
   }

   @Override
   public void readContent(XmlReader xr) {
      String startElementName = xr.getElementName();
      while (xr.hasNextAttribute()) {
         if ("xmlns".equals(xr.getAttributeName())) continue;
         boolean recognized = false;
         // The lookup by local name and the one through resolvePrefixedName apply the same
         // parsing, so either match sets a field the same way. The second lookup runs only when
         // the first matched nothing.
         switch (ATTRIBUTE_NAMES.indexOf(xr.getAttributeLocalName())) {
            case 0:
               enabled = XmlValues.parseBoolean(xr.getAttributeValue());
               recognized = true;
               break;
            case 1:
               dataField = xr.getAttributeValue();
               recognized = true;
               break;
            case 2:
               // The mask keeps the low 32 bits as a non-negative long, so a parsed result of -1
               // is stored as 4294967295.
               memberCount = XmlValues.parseUnsignedInt(xr.getAttributeValue()) & 0xffffffffL;
               recognized = true;
               break;
            case 3:
               String value0 = xr.getAttributeValue();
               // A known name stores its index from the table. Unknown text leaves the mode at 0
               // rather than failing.
               displayMemberMode = ValueTables.values.containsName(value0) ? ValueTables.values.indexOf(value0) : 0;
               recognized = true;
         }
         if (!recognized) {
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xr))) {
               case 0:
                  enabled = XmlValues.parseBoolean(xr.getAttributeValue());
                  break;
               case 1:
                  dataField = xr.getAttributeValue();
                  break;
               case 2:
                  memberCount = XmlValues.parseUnsignedInt(xr.getAttributeValue()) & 0xffffffffL;
                  break;
               case 3:
                  String value1 = xr.getAttributeValue();
                  displayMemberMode = ValueTables.values.containsName(value1) ? ValueTables.values.indexOf(value1) : 0;
            }
         }
      }
      xr.moveToContent();
      if (!xr.isEmptyElement()) {
         boolean childProcessed;
         children:
         while (true) {
            childProcessed = false;
            // after skip() the reader already stands on the next node
            while ((childProcessed && !xr.isChildEnd() || xr.hasNext())
                  && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getElementName(), startElementName))) {
               if (xr.getNodeType() != 1) continue children;
               switch (ATTRIBUTE_NAMES.indexOf(xr.getElementName())) {
                  default:
                     xr.skip();
                     childProcessed = true;
               }
            }
            return;
         }
      }
   }

   @Override
   public void writeContent(String elemPrefix, OoxmlRelationshipWriter writer, String elemName) {
      writer.writeStartElement(elemPrefix, elemName, null);
      // The boolean is written as the literal word true or false.
      writer.writeAttribute("table:enabled", enabled ? "true" : "false");
      writer.writeAttribute("table:data-field", dataField);
      writer.writeAttribute("table:member-count", XmlValues.formatUnsigned(memberCount));
      NameTable2 modeNames = ValueTables.values;
      // The stored mode is shifted by baseIndex to index names, so it must lie between baseIndex
      // and baseIndex + names.length - 1. For example, with baseIndex 1 and mode 3, names[2] is
      // written.
      writer.writeAttribute("table:display-member-mode", modeNames.names[displayMemberMode - modeNames.baseIndex]);
      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      // Resets only the display mode; the other fields keep their values.
      displayMemberMode = 0;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
