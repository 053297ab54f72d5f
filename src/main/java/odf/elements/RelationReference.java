/*
 * Reads and writes an element whose only content is an r:id relationship identifier. readContent
 * takes the id from the attribute, matched by local name or by the name resolvePrefixedName gives,
 * and skips any child elements; writeContent writes the id back, first declaring the r prefix when
 * the writer's strictToTransitional lookup returns null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelationReference extends ElementBase {
   public RelationReference(XmlReader reader) {
      readContent(reader);
   }

   public String id;

   @Override
   public void readContent(XmlReader reader) {
      // The qualified start-tag name is kept so the matching end tag can be recognised.
      String originalName = reader.getName();

      while (reader.moveNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         int conditionId = 0;

         switch (RELATION_ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 0: {
            id = reader.getValue();
            conditionId = 1;
         }
         }

         if (conditionId == 0) {
            switch (RELATION_ATTRS.indexOf(resolvePrefixedName(reader))) {
            case 0: {
               id = reader.getValue();
            }
            }
         }
      }

      reader.finishStartTag();

      if (!reader.isEmptyElement()) {
         // node types: 1 = element, 15 = end element
         Label0: while (true) {
            boolean canRead = false;

            // canRead, set after skipNode, keeps the loop on the current node without calling
            // hasNextNode unless at EOF.
            while (canRead && !reader.isEof() || reader.hasNextNode()) {
               if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), originalName)) {
                  break Label0;
               }

               switch (reader.getNodeType()) {
               case 1: {
                  RELATION_ATTRS.indexOf(reader.getName());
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

      // When strictToTransitional returns null for the relationships namespace URI, an xmlns:r
      // declaration binding r to that URI is added on this element, so the r:id written next has
      // its prefix declared.
      if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
         writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

      // id is written whatever its value; if the attribute was absent on read, it is still null
      // here.
      writer.writeAttribute("r:id", id);
      writer.writeEnd(false);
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

   public static final AttributeNames RELATION_ATTRS = new AttributeNames("r:id");

   public abstract static class RelationHandler extends MemberInfoBase {
      public abstract void handle(RelationReference reference);
   }
}
