/*
 * Keeps a color as three float channels plus an ordered list of named transform entries, and
 * converts it between XML and objects. readContent takes r, g and b from attributes, in percent or
 * plain form, and turns each recognised child element into a typed StyleEntry appended to
 * transforms. writeContent emits the channels in the writer's strict or non-strict form, then
 * every entry in list order under prefix a. One index table, transformNames, drives the attribute,
 * child and factory dispatches, so its order and every switch must change together. setDefaults
 * must run before readContent, which appends to transforms.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ColorElement2 extends ElementBase {
   /**
    * setDefaults sets each channel to NaN, and a channel whose attribute is absent during
    * readContent keeps that NaN; writeContent still writes all three.
    */
   public float red, green, blue;
   /**
    * Transform children in document order. readContent and the factory both append, so duplicates
    * such as two alpha entries are kept side by side, and writeContent emits them in this same
    * order.
    */
   public ResizableArray<StyleEntry> transforms;
   /**
    * Set by initHandlers; its create method builds an empty entry for a given name and also
    * appends it to transforms.
    */
   public StyleEntry.StyleFactory transformFactory;
   /**
    * Indices 0–27 name the transform child elements and decide each value's element type, and
    * indices 28–30 (r, g, b) are the only ones the attribute switches accept. The names red, green
    * and blue at 17, 20 and 23 count only as child elements, so an attribute named red matches no
    * case and is ignored.
    */
   public static final AttributeNames transformNames = new AttributeNames("tint", "shade", "comp", "inv", "gray", "alpha",
                                                                   "alphaOff", "alphaMod", "hue", "hueOff", "hueMod",
                                                                   "sat", "satOff", "satMod", "lum", "lumOff", "lumMod",
                                                                   "red", "redOff", "redMod", "green", "greenOff", "greenMod",
                                                                   "blue", "blueOff", "blueMod", "gamma", "invGamma", "r", "g", "b");

   /**
    * Order matters: setDefaults creates the transforms list that readContent appends to, and
    * initHandlers prepares the factory before any reading.
    */
   public ColorElement2(XmlReader reader) {
      setDefaults();
      initHandlers();
      readContent(reader);
   }

   /**
    * Builds an instance without reading any XML; setup is left to the inherited initialize().
    */
   public ColorElement2() {
      initialize();
   }

   /**
    * Writes the element as name under prefix, then the r, g and b attributes, then each transform
    * as a child with prefix a. In strict mode a channel goes through formatThousandths with "%"
    * appended. Otherwise the channel times 1000 is passed to formatEncodedValue with 14, so a red
    * of 0.25 is handed over as 250.0.
    */
   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.startElement(prefix, name, null);
      writer.writeAttribute("r", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatThousandths(red), "%")
            : Calculations.formatEncodedValue(red * 1000.0F, 14));
      writer.writeAttribute("g", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatThousandths(green), "%")
            : Calculations.formatEncodedValue(green * 1000.0F, 14));
      writer.writeAttribute("b", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatThousandths(blue), "%")
            : Calculations.formatEncodedValue(blue * 1000.0F, 14));
      ResizableArray.ListEnumerator<StyleEntry> iterator = transforms.iterator();

      try {
         while (iterator.hasNext()) {
            StyleEntry entry = iterator.next();
            // The entry name picks the type to cast to, and it must match the type readContent or
            // the factory stored for that name, or the cast throws ClassCastException. A name
            // outside 0–27 matches no case, so that entry is not written.
            switch(transformNames.indexOf(entry.name)) {
               case 0:
               case 1:
               case 5:
               case 6:
               case 7:
               case 10:
               case 11:
               case 12:
               case 13:
               case 14:
               case 15:
               case 16:
               case 17:
               case 18:
               case 19:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
               case 25:
                  ((FloatValueElement2)entry.value).writeContent("a", writer, entry.name);
                  break;
               case 2:
                  ((PlainTextElement)entry.value).writeContent("a", writer, entry.name);
                  break;
               case 3:
                  ((EmptyElement4)entry.value).writeContent("a", writer, entry.name);
                  break;
               case 4:
                  ((TextContentElement3)entry.value).writeContent("a", writer, entry.name);
                  break;
               case 8:
               case 9:
                  ((TimeOffset)entry.value).writeContent("a", writer, entry.name);
                  break;
               case 26:
                  ((IgnoredContentElement)entry.value).writeContent("a", writer, entry.name);
                  break;
               case 27:
                  ((UnknownElement)entry.value).writeContent("a", writer, entry.name);
            }
         }
      } finally {
         Callback.class.isInstance(iterator);
      }

      writer.endElement(false);
   }

   /**
    * Reads attributes first, then child elements up to the closing node of the same local name.
    * The local name is captured up front because the reader moves on to children and the end test
    * compares against it.
    */
   @Override
   public void readContent(XmlReader reader) {
      String name = reader.getLocalName();

      // Each attribute is tried by its local name first. Only if that finds no channel is it tried
      // again by the name resolvePrefixedName returns. An attribute whose qualified name is
      // exactly xmlns is passed over.
      while(reader.nextAttribute()) {
         String attrName = reader.getAttributeQName();
         if (!"xmlns".equals(attrName)) {
            boolean parsed = true;
            attrName = reader.getAttributeLocalName();
            switch(transformNames.indexOf(attrName)) {
               case 28:
                  // When charFromFieldEnd reports % for the value, it is decoded by
                  // decodeSubstringField. Any other value goes through parseThousandths and is
                  // divided by 1000, mirroring the non-strict write that multiplied by 1000. If
                  // parseThousandths returns 500, red becomes 0.5.
                  if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                     red = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                  } else {
                     red = XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                  }
                  break;
               case 29:
                  if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                     green = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                  } else {
                     green = XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                  }
                  break;
               case 30:
                  if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                     blue = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                  } else {
                     blue = XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                  }
                  break;
               default:
                  parsed = false;
            }

            // not matched by local name: try the prefixed name
            if (!parsed) {
               // Same r, g, b handling on the second lookup. A name that still matches no channel
               // is dropped silently.
               attrName = resolvePrefixedName(reader);
               switch(transformNames.indexOf(attrName)) {
               case 28:
                  if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                     red = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                  } else {
                     red = XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                  }
                  break;
               case 29:
                  if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                     green = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                  } else {
                     green = XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                  }
                  break;
               case 30:
                  if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') {
                     blue = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                  } else {
                     blue = XmlValues.parseThousandths(reader.getAttributeValue()) / 1000.0F;
                  }
                  break;
               default:
                  break;
               }
            }
         }
      }

      reader.moveToContent();
      // A self-closing element has no children, so transforms stays empty when the reading
      // constructor is used.
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;

         // Continues while content remains and stops on a node of type 15 whose local name equals
         // the captured name. A nested node of that type with a different name does not stop it.
         while((skipped && !reader.isAtEnd() || reader.hasMoreContent()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            // Only nodes of type 1 are dispatched. Any other node clears skipped, so the next test
            // calls hasMoreContent to advance.
            if (reader.getNodeType() != 1) {
               skipped = false;
               continue;
            }

            StyleEntry se;
            // For each known child, its element constructor consumes it from the reader, and the
            // resulting entry is appended, keeping document order.
            switch(transformNames.indexOf(reader.getLocalName())) {
               case 0:
                  se = new StyleEntry("tint", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 1:
                  se = new StyleEntry("shade", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 2:
                  se = new StyleEntry("comp", new PlainTextElement(reader));
                  transforms.appendItem(se);
                  break;
               case 3:
                  se = new StyleEntry("inv", new EmptyElement4(reader));
                  transforms.appendItem(se);
                  break;
               case 4:
                  se = new StyleEntry("gray", new TextContentElement3(reader));
                  transforms.appendItem(se);
                  break;
               case 5:
                  se = new StyleEntry("alpha", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 6:
                  se = new StyleEntry("alphaOff", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 7:
                  se = new StyleEntry("alphaMod", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 8:
                  se = new StyleEntry("hue", new TimeOffset(reader));
                  transforms.appendItem(se);
                  break;
               case 9:
                  se = new StyleEntry("hueOff", new TimeOffset(reader));
                  transforms.appendItem(se);
                  break;
               case 10:
                  se = new StyleEntry("hueMod", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 11:
                  se = new StyleEntry("sat", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 12:
                  se = new StyleEntry("satOff", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 13:
                  se = new StyleEntry("satMod", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 14:
                  se = new StyleEntry("lum", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 15:
                  se = new StyleEntry("lumOff", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 16:
                  se = new StyleEntry("lumMod", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 17:
                  se = new StyleEntry("red", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 18:
                  se = new StyleEntry("redOff", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 19:
                  se = new StyleEntry("redMod", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 20:
                  se = new StyleEntry("green", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 21:
                  se = new StyleEntry("greenOff", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 22:
                  se = new StyleEntry("greenMod", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 23:
                  se = new StyleEntry("blue", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 24:
                  se = new StyleEntry("blueOff", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 25:
                  se = new StyleEntry("blueMod", new FloatValueElement2(reader));
                  transforms.appendItem(se);
                  break;
               case 26:
                  se = new StyleEntry("gamma", new IgnoredContentElement(reader));
                  transforms.appendItem(se);
                  break;
               case 27:
                  se = new StyleEntry("invGamma", new UnknownElement(reader));
                  transforms.appendItem(se);
                  break;
               default:
                  // Unknown children, including any named r, g or b, are skipped whole. Setting
                  // skipped makes the next test use isAtEnd rather than advancing again with
                  // hasMoreContent.
                  reader.skip();
                  skipped = true;
                  continue;
            }
            // After a known child is read, the next step advances through hasMoreContent again.
            skipped = false;
         }

      }
   }

   /**
    * Resets to an unread color: NaN channels and a new empty transform list, dropping any entries
    * held before.
    */
   @Override
   public void setDefaults() {
      red = green = blue = Float.NaN;
      transforms = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   /**
    * Creates the factory that adds a transform by element name without XML input.
    */
   @Override
   public void initHandlers() {
      transformFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String name) {
            StyleEntry se;
            // Uses the same name-to-type mapping as readContent, but each value is built empty. An
            // unknown name, including r, g or b, throws an exception whose message is "Wrong
            // element: " followed by the name.
            switch(ColorElement2.transformNames.indexOf(name)) {
               case 0:
                  se = new StyleEntry("tint", new FloatValueElement2());
                  break;
               case 1:
                  se = new StyleEntry("shade", new FloatValueElement2());
                  break;
               case 2:
                  se = new StyleEntry("comp", new PlainTextElement());
                  break;
               case 3:
                  se = new StyleEntry("inv", new EmptyElement4());
                  break;
               case 4:
                  se = new StyleEntry("gray", new TextContentElement3());
                  break;
               case 5:
                  se = new StyleEntry("alpha", new FloatValueElement2());
                  break;
               case 6:
                  se = new StyleEntry("alphaOff", new FloatValueElement2());
                  break;
               case 7:
                  se = new StyleEntry("alphaMod", new FloatValueElement2());
                  break;
               case 8:
                  se = new StyleEntry("hue", new TimeOffset());
                  break;
               case 9:
                  se = new StyleEntry("hueOff", new TimeOffset());
                  break;
               case 10:
                  se = new StyleEntry("hueMod", new FloatValueElement2());
                  break;
               case 11:
                  se = new StyleEntry("sat", new FloatValueElement2());
                  break;
               case 12:
                  se = new StyleEntry("satOff", new FloatValueElement2());
                  break;
               case 13:
                  se = new StyleEntry("satMod", new FloatValueElement2());
                  break;
               case 14:
                  se = new StyleEntry("lum", new FloatValueElement2());
                  break;
               case 15:
                  se = new StyleEntry("lumOff", new FloatValueElement2());
                  break;
               case 16:
                  se = new StyleEntry("lumMod", new FloatValueElement2());
                  break;
               case 17:
                  se = new StyleEntry("red", new FloatValueElement2());
                  break;
               case 18:
                  se = new StyleEntry("redOff", new FloatValueElement2());
                  break;
               case 19:
                  se = new StyleEntry("redMod", new FloatValueElement2());
                  break;
               case 20:
                  se = new StyleEntry("green", new FloatValueElement2());
                  break;
               case 21:
                  se = new StyleEntry("greenOff", new FloatValueElement2());
                  break;
               case 22:
                  se = new StyleEntry("greenMod", new FloatValueElement2());
                  break;
               case 23:
                  se = new StyleEntry("blue", new FloatValueElement2());
                  break;
               case 24:
                  se = new StyleEntry("blueOff", new FloatValueElement2());
                  break;
               case 25:
                  se = new StyleEntry("blueMod", new FloatValueElement2());
                  break;
               case 26:
                  se = new StyleEntry("gamma", new IgnoredContentElement());
                  break;
               case 27:
                  se = new StyleEntry("invGamma", new UnknownElement());
                  break;
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
            }

            // The entry joins transforms before it is returned, so the caller fills in a value
            // that is already listed. Calling create twice with one name adds two entries.
            ColorElement2.this.transforms.appendItem(se);
            return se;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ScRgbColorElementData.AddColorTransformInternal(System.String)";
         }
      };
   }
}
