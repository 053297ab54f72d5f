/*
 * Reads and writes one configuration item element: its name and type come from attributes, and its
 * text content is gathered from text and whitespace nodes. readContent fills the public fields
 * from the reader, and writeContent writes them back as config:name, config:type and the text. The
 * type is held as an index into DataTypes2.DATA_TYPES, and is 0 when the attribute is absent or
 * not in the table.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConfigItem extends ElementBase {
   public ConfigItem() {
      initialize();
   }

   @Override
   public void setDefaults() {
      valueType = 0;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public ConfigItem(XmlReader reader) {
      valueType = 0;
      readContent(reader);
   }

   public String name;
   public String content;
   public int valueType;

   @Override
   public void readContent(XmlReader reader) {
      String originalName = reader.getName();

      while (reader.moveNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         int conditionId = 0;

         // Each attribute is first matched by its local name; only when no case matched is the
         // name from resolvePrefixedName tried against the same table, so either form fills the
         // field.
         switch (CONFIG_ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 0: {
            name = reader.getValue();
            conditionId = 1;
            break;
         }

         case 1: {
            String text = reader.getValue();
            valueType = DataTypes2.DATA_TYPES.containsName(text) ? DataTypes2.DATA_TYPES.indexOf(text) : 0;
            conditionId = 1;
            break;
         }
         }

         if (conditionId == 0) {
            switch (CONFIG_ATTRS.indexOf(resolvePrefixedName(reader))) {
            case 0: {
               name = reader.getValue();
               break;
            }

            case 1: {
               String text2 = reader.getValue();
               valueType = DataTypes2.DATA_TYPES.containsName(text2) ? DataTypes2.DATA_TYPES.indexOf(text2) : 0;
               break;
            }
            }
         }
      }

      reader.finishStartTag();

      if (!reader.isEmptyElement()) {
         // node types: 1 = element, 3 = text, 13/14 = whitespace, 15 = end element
         Label0: while (true) {
            boolean canRead = false;

            // After skipNode sets canRead, the || short-circuits while not at EOF, so hasNextNode
            // is not called and the now-current node is examined directly; every other path
            // restarts Label0 with canRead false.
            while (canRead && !reader.isEof() || reader.hasNextNode()) {
               if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), originalName)) {
                  break Label0;
               }

               switch (reader.getNodeType()) {
               case 3:
               case 13:
               case 14: {
                  // Text and whitespace pieces are appended in reading order, so split runs
                  // rebuild the full content.
                  content = StringUtils.concatNonNull(content, reader.getValue());
                  continue Label0;
               }

               case 1: {
                  CONFIG_ATTRS.indexOf(reader.getName());
                  reader.skipNode();
                  canRead = true;
                  break;
               }

               default:
                  continue Label0;
               }
            }

            break;
         }
      }
   }

   @Override
   public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String nodeName) {
      writer.writeStart(nsPrefix, nodeName, null);
      writer.writeAttribute("config:name", name);
      // valueType must be a valid table index here, because it is turned back into a name by
      // subtracting baseIndex.
      writer.writeAttribute("config:type", DataTypes2.DATA_TYPES.names[valueType - DataTypes2.DATA_TYPES.baseIndex]);

      if (content != null) {
         writer.writeText(content);
      }

      writer.writeEnd(false);
   }

   public static final AttributeNames CONFIG_ATTRS = new AttributeNames("config:name", "config:type");
}
