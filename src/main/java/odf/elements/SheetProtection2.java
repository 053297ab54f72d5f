/*
 * Reads and writes a protection element with a password, an sqref, a name and an optional security
 * descriptor. readContent fills the fields from unprefixed attributes and skips child elements;
 * writeContent writes them back. The password is an int of which only the low 16 bits matter on
 * output, and 65535 marks it as not given.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;

public class SheetProtection2 extends ElementBase {
   public SheetProtection2(XmlReader reader) {
      // Starts at the not-given marker so that a missing password attribute is not written back.
      password = 65535;
      readContent(reader);
   }

   public int password;
   public String sqref;
   public String protectedName;
   public String securityDescriptor;

   public static final AttributeNames PROTECTION_ATTRS = new AttributeNames("password", //
         "sqref", "name", "securityDescriptor");

   @Override
   public void readContent(XmlReader reader) {
      String originalName = reader.getLocalName();

      while (reader.moveNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         int conditionId = 0;

         switch (PROTECTION_ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 0: {
            // The stored int is not masked here; only writeContent reduces it to 16 bits.
            password = ShapeRenderUtil.parseIntRadix(reader.getValue(), 515);
            conditionId = 1;
            break;
         }

         case 1: {
            sqref = reader.getValue();
            conditionId = 1;
            break;
         }

         case 2: {
            protectedName = reader.getValue();
            conditionId = 1;
            break;
         }

         case 3: {
            securityDescriptor = reader.getValue();
            conditionId = 1;
         }
         }

         if (conditionId == 0) {
            switch (PROTECTION_ATTRS.indexOf(resolvePrefixedName(reader))) {
            case 0: {
               password = ShapeRenderUtil.parseIntRadix(reader.getValue(), 515);
               break;
            }

            case 1: {
               sqref = reader.getValue();
               break;
            }

            case 2: {
               protectedName = reader.getValue();
               break;
            }

            case 3: {
               securityDescriptor = reader.getValue();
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
            // hasNextNode unless at EOF; the loop ends at the end tag with the start tag's local
            // name.
            while (canRead && !reader.isEof() || reader.hasNextNode()) {
               if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), originalName)) {
                  break Label0;
               }

               switch (reader.getNodeType()) {
               case 1: {
                  PROTECTION_ATTRS.indexOf(reader.getLocalName());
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

      // Only the low 16 bits are compared, so for example 0x1FFFF masks to 0xFFFF and counts as
      // not given, while 0x0ABC is written using the X4 format.
      if ((password & 0xFFFF) != 65535) {
         writer.writeAttribute("password", ValueConverter.formatIntWithFormat((password & 0xFFFF) & 0xFFFF, "X4"));
      }

      // sqref and name are written without a null check, while securityDescriptor is left out when
      // it is null.
      writer.writeAttribute("sqref", sqref);
      writer.writeAttribute("name", protectedName);

      if (securityDescriptor != null) {
         writer.writeAttribute("securityDescriptor", securityDescriptor);
      }

      writer.writeEnd(false);
   }

   @Override
   public void setDefaults() {
      password = 65535;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public SheetProtection2() {
      initialize();
   }
}
