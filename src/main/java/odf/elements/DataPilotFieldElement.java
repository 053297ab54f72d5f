/*
 * Reads and writes one data pilot field: six attributes (source field name, orientation, selected
 * page, data-layout flag, function, used hierarchy) and up to three optional child elements.
 * readContent fills the fields from attributes and builds the child objects from their elements.
 * writeContent emits them back, leaving out each optional attribute that is null or still holds
 * its default. Orientation is kept as an index into FieldNames.names rather than as text, and
 * setDefaults must run before reading so that absent attributes keep their defaults.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataPilotFieldElement extends ElementBase {
   public DataPilotTable pilotLevel;
   public TableFieldElement fieldReference;
   public DataPilotField groups;
   public String sourceFieldName;
   /**
    * Position from FieldNames.names.indexOf; unrecognised orientation text is read as 0.
    */
   public int orientation;
   public String selectedPage;
   /**
    * Kept as text. The default "false" is never written back, so an explicit false in the input is
    * dropped on output.
    */
   public String dataLayoutField;
   public String function;
   /**
    * -1 means absent and suppresses the attribute on write.
    */
   public int usedHierarchy;
   /**
    * Entries 0–2 are child element names. Entries 3–8 are attribute names spelled with their
    * table: prefix, so they match a name only in that prefixed form.
    */
   public static final AttributeNames attrNames = new AttributeNames("data-pilot-level", "data-pilot-field-reference", "data-pilot-groups", "table:source-field-name", "table:orientation", "table:selected-page", "table:is-data-layout-field", "table:function", "table:used-hierarchy");

   public DataPilotFieldElement(XmlReader reader) {
      setDefaults();
      readContent(reader);
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.startElement(prefix, name, (String)null);
      writer.writeAttribute("table:source-field-name", sourceFieldName);
      int index = orientation;
      NameTable2 table = FieldNames.names;
      // Turns the stored index back into text by subtracting the table's baseIndex, so
      // readContent's indexOf and this lookup must use the same numbering. The source field name
      // and the orientation are written unconditionally.
      writer.writeAttribute("table:orientation", table.names[index - table.baseIndex]);
      if (selectedPage != null) {
         writer.writeAttribute("table:selected-page", selectedPage);
      }

      if (!"false".equals(dataLayoutField)) {
         writer.writeAttribute("table:is-data-layout-field", dataLayoutField);
      }

      if (function != null) {
         writer.writeAttribute("table:function", function);
      }

      if (usedHierarchy != -1) {
         writer.writeAttribute("table:used-hierarchy", XmlValues.formatInt(usedHierarchy));
      }

      // Children are written in the fixed order level, reference, groups, whatever order they had
      // in the input.
      if (pilotLevel != null) {
         pilotLevel.writeContent("table", writer, "data-pilot-level");
      }

      if (fieldReference != null) {
         fieldReference.writeContent("table", writer, "data-pilot-field-reference");
      }

      if (groups != null) {
         groups.writeContent("table", writer, "data-pilot-groups");
      }

      writer.endElement(false);
   }

   @Override
   public void readContent(XmlReader reader) {
      String name = reader.getLocalName();

      while(reader.nextAttribute()) {
         String attrName = reader.getAttributeQName();
         if (!"xmlns".equals(attrName)) {
            boolean parsed = true;
            attrName = reader.getAttributeLocalName();
            switch(attrNames.indexOf(attrName)) {
               case 3:
                  sourceFieldName = reader.getAttributeValue();
                  break;
               case 4:
                  attrName = reader.getAttributeValue();
                  // Unknown orientation text falls back to index 0 instead of failing.
                  orientation = FieldNames.names.containsName(attrName) ? FieldNames.names.indexOf(attrName) : 0;
                  break;
               case 5:
                  selectedPage = reader.getAttributeValue();
                  break;
               case 6:
                  dataLayoutField = reader.getAttributeValue();
                  break;
               case 7:
                  function = reader.getAttributeValue();
                  break;
               case 8:
                  usedHierarchy = XmlValues.parseIntValue(reader.getAttributeValue());
                  break;
               default:
                  parsed = false;
            }

            // not matched by local name: try the prefixed name
            if (!parsed) {
               attrName = resolvePrefixedName(reader);
               switch(attrNames.indexOf(attrName)) {
                  case 3:
                     sourceFieldName = reader.getAttributeValue();
                     break;
                  case 4:
                     attrName = reader.getAttributeValue();
                     orientation = FieldNames.names.containsName(attrName) ? FieldNames.names.indexOf(attrName) : 0;
                     break;
                  case 5:
                     selectedPage = reader.getAttributeValue();
                     break;
                  case 6:
                     dataLayoutField = reader.getAttributeValue();
                     break;
                  case 7:
                     function = reader.getAttributeValue();
                     break;
                  case 8:
                     usedHierarchy = XmlValues.parseIntValue(reader.getAttributeValue());
                     break;
                  default:
                     break;
               }
            }
         }
      }

      reader.moveToContent();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;

         while((skipped && !reader.isAtEnd() || reader.hasMoreContent()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
               skipped = false;
               continue;
            }

            // A repeated child of the same kind replaces the earlier object, so only the last one
            // is kept.
            switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
                  pilotLevel = new DataPilotTable(reader);
                  break;
               case 1:
                  fieldReference = new TableFieldElement(reader);
                  break;
               case 2:
                  groups = new DataPilotField(reader);
                  break;
               default:
                  reader.skip();
                  skipped = true;
                  continue;
            }
            skipped = false;
         }

      }
   }

   public DataPilotFieldElement() {
      initialize();
   }

   @Override
   public void setDefaults() {
      // These are the values writeContent treats as "leave out": "false" for the layout flag and
      // -1 for the hierarchy.
      orientation = 0;
      dataLayoutField = "false";
      usedHierarchy = -1;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
