/*
 * Reads and writes a manifest key element holding a start-key-generation name and an optional
 * unsigned 32-bit key size. The key size is kept in a long, with 4294967295 (all 32 bits set)
 * marking it as not given: the reader constructor and setDefaults start from that value, and
 * writeContent leaves the attribute out while it holds. Child elements are skipped on read.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ManifestKey extends ElementBase {
   public ManifestKey(XmlReader reader) {
      keySize = 4294967295L;
      readContent(reader);
   }

   public String startKeyGenerationName;
   public long keySize;

   public static final AttributeNames KEY_ATTRS = new AttributeNames("manifest:start-key-generation-name",
         "manifest:key-size");

   @Override
   public void readContent(XmlReader reader) {
      String originalName = reader.getName();

      while (reader.moveNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         int conditionId = 0;

         switch (KEY_ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 0: {
            startKeyGenerationName = reader.getValue();
            conditionId = 1;
            break;
         }

         case 1: {
            // The mask keeps the stored value between 0 and 4294967295; a negative int result such
            // as -1 becomes 4294967295, the not-given marker.
            keySize = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            conditionId = 1;
         }
         }

         if (conditionId == 0) {
            switch (KEY_ATTRS.indexOf(resolvePrefixedName(reader))) {
            case 0: {
               startKeyGenerationName = reader.getValue();
               break;
            }

            case 1: {
               keySize = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            }
            }
         }
      }

      reader.finishStartTag();

      if (!reader.isEmptyElement()) {
         // node types: 1 = element, 15 = end element
         Label0: while (true) {
            boolean shouldSkip = false;

            // shouldSkip, set after skipNode, keeps the loop on the current node without calling
            // hasNextNode unless at EOF; the loop ends at the end tag matching the start tag's
            // qualified name.
            while (shouldSkip && !reader.isEof() || reader.hasNextNode()) {
               if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), originalName)) {
                  break Label0;
               }

               switch (reader.getNodeType()) {
               case 1: {
                  KEY_ATTRS.indexOf(reader.getName());
                  reader.skipNode();
                  shouldSkip = true;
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
      // The name is required, so it is checked as non-null before it is written.
      DebugLog.checkWithMessage(startKeyGenerationName != null,
            "Required property \"Manifest_StartKeyGenerationName\" is uninitialized.");
      writer.writeAttribute("manifest:start-key-generation-name", startKeyGenerationName);

      // Only the low 32 bits are compared, so a key-size read as 4294967295 is treated as not
      // given and is not written back.
      if ((keySize & 4294967295L) != 4294967295L) {
         writer.writeAttribute("manifest:key-size", XmlValues.formatUnsignedLong(keySize));
      }

      writer.writeEnd(false);
   }

   @Override
   public void setDefaults() {
      keySize = 4294967295L;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public ManifestKey() {
      initialize();
   }

   public abstract static class ManifestKeyHandler extends MemberInfoBase {
   }
}
