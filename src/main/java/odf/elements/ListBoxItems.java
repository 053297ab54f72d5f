/*
 * Reads and writes a list element with a property name, a value type and a sequence of list-value
 * children. readContent takes the two attributes, parses each list-value child into a CellValue2
 * kept in order, and skips other children; writeContent writes the attributes and then each item.
 * The value type is stored as a DataTypes code and converted back to its name on output.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ListBoxItems extends ElementBase {
   public ListBoxItems() {
      initialize();
   }

   @Override
   public void setDefaults() {
      valueType = 0;
      // The items list must exist before readContent appends to it, which is why the reader
      // constructor calls setDefaults first.
      items = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public ListBoxItems(XmlReader reader) {
      setDefaults();
      readContent(reader);
   }

   public String propertyName;
   public int valueType;
   public ResizableArray<CellValue2> items;

   /**
    * Index 0 is the child element local name and indices 1 and 2 are the attributes, so an
    * attribute whose name matches index 0 hits no case and is ignored.
    */
   public static final AttributeNames LIST_ATTRS = new AttributeNames("list-value", "form:property-name", "office:value-type");

   @Override
   public void readContent(XmlReader reader) {
      String originalName = reader.getLocalName();

      while (reader.moveNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         int conditionId = 0;

         switch (LIST_ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 1: {
            propertyName = reader.getValue();
            conditionId = 1;
            break;
         }

         case 2: {
            valueType = DataTypes.parseDataType(reader.getValue());
            conditionId = 1;
         }
         }

         if (conditionId == 0) {
            switch (LIST_ATTRS.indexOf(resolvePrefixedName(reader))) {
            case 1: {
               propertyName = reader.getValue();
               break;
            }

            case 2: {
               valueType = DataTypes.parseDataType(reader.getValue());
            }
            }
         }
      }

      reader.finishStartTag();

      if (!reader.isEmptyElement()) {
         // node types: 1 = element, 15 = end element
         Label0: while (true) {
            boolean shouldSkip = false;

            // After skipNode, shouldSkip keeps the loop on the current node without calling
            // hasNextNode unless at EOF; a parsed CellValue2 instead restarts Label0 with the flag
            // reset.
            while (shouldSkip && !reader.isEof() || reader.hasNextNode()) {
               // Matching the end tag by local name lets a prefixed closing tag end the loop.
               if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), originalName)) {
                  break Label0;
               }

               switch (reader.getNodeType()) {
               case 1: {
                  switch (LIST_ATTRS.indexOf(reader.getLocalName())) {
                  case 0: {
                     CellValue2 value2 = new CellValue2(reader);
                     items.appendItem(value2);
                     continue Label0;
                  }

                  default:
                     reader.skipNode();
                     shouldSkip = true;
                  }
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
      writer.writeAttribute("form:property-name", propertyName);
      // valueType must be a valid code at write time; its name is found by subtracting
      // DataTypes.dataTypes.baseIndex from it.
      writer.writeAttribute("office:value-type", DataTypes.dataTypes.names[valueType - DataTypes.dataTypes.baseIndex]);

      ResizableArray.ListEnumerator<CellValue2> enumerator = items.iterator();

      try {
         while (enumerator.hasNext()) {
            CellValue2 value2 = enumerator.next();
            // Each item is written as list-value with this element's prefix; readContent matches
            // the local name.
            value2.writeContent(nsPrefix, writer, "list-value");
         }
      } finally {
         Disposable.class.isInstance(enumerator);
      }

      writer.writeEnd(false);
   }
}
