/*
 * Parses and writes a preset shadow effect: a preset name, an optional distance and direction, and
 * at most one color child of six kinds. colorNames serves both roles: indices 0 to 5 are color
 * element names and 6 to 8 are the prst, dist and dir attributes. readContent walks the attributes
 * first, then returns to the element and reads its children. writeContent writes the same parts
 * back in the same order and scales numbers back with the factors used on reading. colorFactory
 * adds an empty color entry by name and refuses a second one.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShadowEffectElement extends ElementBase {
   /**
    * Index returned by ShadowNames.SHADOW_NAMES.indexOf; writeContent subtracts baseIndex to pick
    * the name back out of the names array.
    */
   public int presetId;
   public double distance;
   public float direction;
   /**
    * Pairs the child element name with its parsed object; the name later selects the cast used
    * when writing.
    */
   public StyleEntry color;
   public StyleEntry.StyleFactory colorFactory;
   public static final AttributeNames colorNames;

   public ShadowEffectElement(XmlReader reader) {
      // Defaults run before parsing so absent dist and dir attributes leave zero, which
      // writeContent treats as not present.
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elemName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            // The raw attribute name is tried first; only when no case matched is the name from
            // resolvePrefixedName tried, so each attribute is assigned at most once.
            switch(colorNames.indexOf(reader.getName())) {
            case 6:
               String value = reader.getValue();
               this.presetId = ShadowNames.SHADOW_NAMES.indexOf(value);
               handled = true;
               break;
            case 7:
               // The value is scaled by 12700 through Calculations.divideEncodedField;
               // writeContent multiplies back by the same factor.
               this.distance = Calculations.divideEncodedField(reader, 12700.0D);
               handled = true;
               break;
            case 8:
               // Example: dir="5400000" gives 5400000 / 60000 = 90.0.
               this.direction = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
               handled = true;
            }

            if (!handled) {
               switch(colorNames.indexOf(this.resolvePrefixedName(reader))) {
               case 6:
                  String value = reader.getValue();
                  this.presetId = ShadowNames.SHADOW_NAMES.indexOf(value);
                  break;
               case 7:
                  this.distance = Calculations.divideEncodedField(reader, 12700.0D);
                  break;
               case 8:
                  this.direction = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
               }
            }
         }
      }

      // Moves from the last attribute back to the element so isEmptyElement and the child loop
      // start from the element node.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         boolean nested = false;

         // after a skip the reader already stands on the next node
         while((nested && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            nested = false;
            if (reader.getNodeType() != 1) {
               continue;
            }

            StyleEntry entry;
            // Each recognized color child replaces any earlier one, so the last color in the input
            // wins.
            switch(colorNames.indexOf(reader.getLocalName())) {
            case 0:
               entry = new StyleEntry("scrgbClr", new ColorElement2(reader));
               break;
            case 1:
               entry = new StyleEntry("srgbClr", new SRgbColorElement(reader));
               break;
            case 2:
               entry = new StyleEntry("hslClr", new ColorTransformsElement(reader));
               break;
            case 3:
               entry = new StyleEntry("sysClr", new SystemColorElement(reader));
               break;
            case 4:
               entry = new StyleEntry("schemeClr", new SchemeColorElement(reader));
               break;
            case 5:
               entry = new StyleEntry("prstClr", new ColorTransforms(reader));
               break;
            default:
               reader.skip();
               nested = true;
               // continue bypasses the assignment below, so an unrecognized child never clears a
               // color already read.
               continue;
            }

            this.color = entry;
         }

      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.writeStartElement(prefix, name, null);
      // prst is written on every call; presetId must map inside the names array or the lookup
      // throws.
      writer.writeAttribute("prst", ShadowNames.SHADOW_NAMES.names[this.presetId - ShadowNames.SHADOW_NAMES.baseIndex]);
      // A zero distance is omitted, matching the zero left by setDefaults when the attribute is
      // absent.
      if (this.distance != 0.0D) {
         RuntimeCalculations.storeProductEncoded(this.distance, 12700.0D, 14, writer, "dist");
      }

      if (this.direction != 0.0F) {
         RuntimeCalculations.storeEncodedValue(this.direction * 60000.0F, 14, writer, "dir");
      }

      if (this.color != null) {
         // The stored name picks the concrete type to cast to; each color is written with prefix
         // "a" under its own element name.
         switch(colorNames.indexOf(this.color.name)) {
         case 0:
            ((ColorElement2)this.color.value).writeContent("a", writer, this.color.name);
            break;
         case 1:
            ((SRgbColorElement)this.color.value).writeContent("a", writer, this.color.name);
            break;
         case 2:
            ((ColorTransformsElement)this.color.value).writeContent("a", writer, this.color.name);
            break;
         case 3:
            ((SystemColorElement)this.color.value).writeContent("a", writer, this.color.name);
            break;
         case 4:
            ((SchemeColorElement)this.color.value).writeContent("a", writer, this.color.name);
            break;
         case 5:
            ((ColorTransforms)this.color.value).writeContent("a", writer, this.color.name);
            break;
         }
      }

      writer.writeEndElement(false);
   }

   public ShadowEffectElement() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.distance = 0.0D;
      this.direction = 0.0F;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      this.colorFactory = new StyleEntry.StyleFactory() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetShadowEffectElementData.AddColorInternal(System.String)";
         }

         @Override
         public StyleEntry create(String name) {
            // Unlike readContent, which overwrites, the factory throws when a color is already
            // set.
            if (ShadowEffectElement.this.color != null) {
               throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
            } else {
               StyleEntry entry;
               switch(ShadowEffectElement.colorNames.indexOf(name)) {
               case 0:
                  entry = new StyleEntry("scrgbClr", new ColorElement2());
                  break;
               case 1:
                  entry = new StyleEntry("srgbClr", new SRgbColorElement());
                  break;
               case 2:
                  entry = new StyleEntry("hslClr", new ColorTransformsElement());
                  break;
               case 3:
                  entry = new StyleEntry("sysClr", new SystemColorElement());
                  break;
               case 4:
                  entry = new StyleEntry("schemeClr", new SchemeColorElement());
                  break;
               case 5:
                  entry = new StyleEntry("prstClr", new ColorTransforms());
                  break;
               // Names outside the six color kinds are rejected with an exception, including prst,
               // dist and dir at indices 6 to 8.
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
               }

               ShadowEffectElement.this.color = entry;
               return entry;
            }
         }
      };
   }

   static {
      colorNames = new AttributeNames(new String[]{"scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "prst", "dist", "dir"});
   }

   public abstract static class ShadowEffectBase extends MemberInfoBase {
   }
}
