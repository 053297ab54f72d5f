/*
 * Reads and writes a frame element carrying a name, display name, size and an xlink reference with
 * its type, show and actuate settings. readContent fills the public fields from attributes and
 * skips any child elements; writeContent writes them back, leaving out optional attributes that
 * are null or still at their defaults. The three xlink settings are stored as codes from
 * SimpleModeValues, EmbedTypes and TriggerTypes and are converted back to names on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DrawFrame2 extends ElementBase {
   public DrawFrame2() {
      initialize();
   }

   @Override
   public void setDefaults() {
      // These defaults are exactly the values writeContent treats as absent, so a frame read
      // without xlink:type, xlink:show or xlink:actuate writes none of them back.
      linkType = DEFAULT_TYPE;
      linkShow = 0;
      linkActuate = 0;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public DrawFrame2(XmlReader reader) {
      // Applies the defaults before parsing so that attributes missing from the element keep them.
      setDefaults();
      readContent(reader);
   }

   public String name;
   public String displayName;
   public String width;
   public String height;
   public String href;
   public int linkType;
   public int linkShow;
   public int linkActuate;

   @Override
   public void readContent(XmlReader reader) {
      String originalName = reader.getName();

      while (reader.moveNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         int conditionId = 0;

         // Attributes are matched first by local name, then, if no case hit, by the name
         // resolvePrefixedName gives; case indices follow the order of FRAME_ATTRS.
         switch (FRAME_ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 0: {
            name = reader.getValue();
            conditionId = 1;
            break;
         }

         case 1: {
            displayName = reader.getValue();
            conditionId = 1;
            break;
         }

         case 2: {
            width = reader.getValue();
            conditionId = 1;
            break;
         }

         case 3: {
            height = reader.getValue();
            conditionId = 1;
            break;
         }

         case 4: {
            href = reader.getValue();
            conditionId = 1;
            break;
         }

         case 5: {
            linkType = SimpleModeValues.parseMode(reader.getValue());
            conditionId = 1;
            break;
         }

         case 6: {
            linkShow = EmbedTypes.parseEmbedType(reader.getValue());
            conditionId = 1;
            break;
         }

         case 7: {
            linkActuate = TriggerTypes.indexOf(reader.getValue());
            conditionId = 1;
         }
         }

         if (conditionId == 0) {
            switch (FRAME_ATTRS.indexOf(resolvePrefixedName(reader))) {
            case 0: {
               name = reader.getValue();
               break;
            }

            case 1: {
               displayName = reader.getValue();
               break;
            }

            case 2: {
               width = reader.getValue();
               break;
            }

            case 3: {
               height = reader.getValue();
               break;
            }

            case 4: {
               href = reader.getValue();
               break;
            }

            case 5: {
               linkType = SimpleModeValues.parseMode(reader.getValue());
               break;
            }

            case 6: {
               linkShow = EmbedTypes.parseEmbedType(reader.getValue());
               break;
            }

            case 7: {
               linkActuate = TriggerTypes.indexOf(reader.getValue());
            }
            }
         }
      }

      reader.finishStartTag();

      if (!reader.isEmptyElement()) {
         // node types: 1 = element, 15 = end element
         Label0: while (true) {
            boolean canRead = false;

            // Once skipNode has run, canRead keeps the loop on the current node without calling
            // hasNextNode unless at EOF; the loop ends at the end tag whose qualified name equals
            // the start tag's.
            while (canRead && !reader.isEof() || reader.hasNextNode()) {
               if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), originalName)) {
                  break Label0;
               }

               switch (reader.getNodeType()) {
               case 1: {
                  FRAME_ATTRS.indexOf(reader.getName());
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
      writer.writeAttribute("draw:name", name);

      if (displayName != null) {
         writer.writeAttribute("draw:display-name", displayName);
      }

      if (width != null) {
         writer.writeAttribute("svg:width", width);
      }

      if (height != null) {
         writer.writeAttribute("svg:height", height);
      }

      writer.writeAttribute("xlink:href", href);

      // A linkType equal to DEFAULT_TYPE is omitted; for example, reading xlink:type="simple"
      // yields DEFAULT_TYPE, so no xlink:type is written back.
      if (linkType != DEFAULT_TYPE) {
         writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(linkType));
      }

      // A code of 0 for show or actuate means no attribute; nonzero codes are formatted back
      // through their own tables.
      if (linkShow != 0) {
         writer.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(linkShow));
      }

      if (linkActuate != 0) {
         writer.writeAttribute("xlink:actuate", TriggerTypes.nameOf(linkActuate));
      }

      writer.writeEnd(false);
   }

   /**
    * Computed once at class load from the name "simple", so it follows whatever code
    * SimpleModeValues assigns to that name.
    */
   public static final int DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
   public static final AttributeNames FRAME_ATTRS = new AttributeNames("draw:name", //
         "draw:display-name", "svg:width", "svg:height", "xlink:href", //
         "xlink:type", "xlink:show", "xlink:actuate");
}
