/*
 * Reads and writes a color element whose "val" attribute gives a color value and whose children
 * form an ordered list of named color transforms. readContent takes the value from the attribute.
 * It then turns each recognized child into a typed element, wraps it in a ChildEntry and appends
 * it to transforms in document order. writeContent emits the value and replays transforms in that
 * same order. TRANSFORM_NAMES is the one lookup table for reading, writing and the factory built
 * in initHandlers, so each switch maps the same index to the same element type.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SRgbColorElement extends ElementBase {
   /**
    * A name's position in this list is its case label in every switch below. Indexes 0 to 27 are
    * child transform elements and 28 is the "val" attribute. Inserting or reordering a name shifts
    * every case, so the change must be mirrored in readContent, writeContent and the factory.
    */
   public static final AttributeNames TRANSFORM_NAMES = new AttributeNames("tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff",
         "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod",
         "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma", "val");

   /**
    * Set from the "val" attribute through fromUtf8 and left at 0 when that attribute is absent.
    * Only its low 24 bits reach the output.
    */
   public long value;

   /**
    * Transform children in the order they were read or created through the factory. Each entry's
    * name selects the cast used when writing, so an entry's value must be the type readContent
    * creates for that name.
    */
   public ResizableArray<ChildEntry> transforms;

   /**
    * Built by initHandlers. Each call to its create method appends to transforms as a side effect
    * as well as returning the entry.
    */
   public ChildEntry.ElementFactory transformFactory;

   /**
    * setDefaults must run before readContent, because parsing appends to transforms and would fail
    * on a null list. initHandlers runs before parsing too, so the factory exists by the time the
    * object is returned.
    */
   public SRgbColorElement(XmlReader xr) {
      setDefaults();
      initHandlers();
      readContent(xr);
   }

   /**
    * Consumes the element the reader stands on: first its attributes, then its children up to the
    * node that closes it. Only "val" is taken from the attributes; every other attribute name is
    * passed over without effect. Children named by indexes 0 to 27 become entries. Any other
    * child, including one named "val", is skipped.
    */
   @Override
   public void readContent(XmlReader xr) {
      // Captured before the reader moves on, so the child loop can compare the closing node's name
      // against this element's own name.
      String startElementName = xr.getElementName();
      while (xr.hasNextAttribute()) {
         // Attributes with the bare name xmlns are namespace declarations, not color data, so they
         // are passed over.
         if ("xmlns".equals(xr.getAttributeName())) continue;
         boolean recognized = false;
         // The local name is tried first. The recognized flag ensures the lookup through
         // resolvePrefixedName runs only when the local name matched nothing.
         switch (TRANSFORM_NAMES.indexOf(xr.getAttributeLocalName())) {
            case 28:
               value = fromUtf8(xr.getAttributeValue());
               recognized = true;
         }
         if (!recognized) {
            // Second chance for an attribute whose name matches only in the form
            // resolvePrefixedName returns. The value is parsed exactly as in the first switch.
            switch (TRANSFORM_NAMES.indexOf(resolvePrefixedName(xr))) {
               case 28:
                  value = fromUtf8(xr.getAttributeValue());
            }
         }
      }
      xr.moveToContent();
      // A self-closed element has no children to read, so transforms keeps what it held before,
      // which is an empty list after setDefaults.
      if (!xr.isEmptyElement()) {
         boolean childProcessed;
         // Each pass of this outer loop clears childProcessed before the inner condition is tested
         // again. A branch uses continue children to have the next node fetched through hasNext().
         // The method leaves only through the return below, once the inner condition fails.
         children:
         while (true) {
            // The inner loop runs while a node is available and the reader is not on a node of
            // type 15 carrying this element's saved name. While childProcessed is true,
            // availability is tested with !isChildEnd() on the current node instead of calling
            // hasNext().
            childProcessed = false;
            // after skip() the reader already stands on the next node
            while ((childProcessed && !xr.isChildEnd() || xr.hasNext())
                  && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getElementName(), startElementName))) {
               // A node whose type is not 1 has no child to parse. Restarting the outer loop
               // fetches the following node.
               if (xr.getNodeType() != 1) continue children;
               // Case labels follow TRANSFORM_NAMES. Each child type's reader constructor parses
               // that child from the current position.
               switch (TRANSFORM_NAMES.indexOf(xr.getElementName())) {
                  case 0:
                     FloatValueElement2 element0 = new FloatValueElement2(xr);
                     // ChildEntry pairs the literal name with the parsed element. writeContent
                     // later dispatches on this name string, not on the Java type.
                     transforms.appendItem(new ChildEntry("tint", element0));
                     break;
                  case 1:
                     FloatValueElement2 element1 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("shade", element1));
                     break;
                  case 2:
                     PlainTextElement element2 = new PlainTextElement(xr);
                     transforms.appendItem(new ChildEntry("comp", element2));
                     break;
                  case 3:
                     EmptyElement4 element3 = new EmptyElement4(xr);
                     transforms.appendItem(new ChildEntry("inv", element3));
                     break;
                  case 4:
                     TextContentElement3 element4 = new TextContentElement3(xr);
                     transforms.appendItem(new ChildEntry("gray", element4));
                     break;
                  case 5:
                     FloatValueElement2 element5 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("alpha", element5));
                     break;
                  case 6:
                     FloatValueElement2 element6 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("alphaOff", element6));
                     break;
                  case 7:
                     FloatValueElement2 element7 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("alphaMod", element7));
                     break;
                  case 8:
                     // hue and hueOff are parsed as TimeOffset, unlike the neighbouring entries.
                     // writeContent casts to TimeOffset and the factory creates TimeOffset for
                     // these two names as well.
                     TimeOffset element8 = new TimeOffset(xr);
                     transforms.appendItem(new ChildEntry("hue", element8));
                     break;
                  case 9:
                     TimeOffset element9 = new TimeOffset(xr);
                     transforms.appendItem(new ChildEntry("hueOff", element9));
                     break;
                  case 10:
                     FloatValueElement2 element10 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("hueMod", element10));
                     break;
                  case 11:
                     FloatValueElement2 element11 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("sat", element11));
                     break;
                  case 12:
                     FloatValueElement2 element12 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("satOff", element12));
                     break;
                  case 13:
                     FloatValueElement2 element13 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("satMod", element13));
                     break;
                  case 14:
                     FloatValueElement2 element14 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("lum", element14));
                     break;
                  case 15:
                     FloatValueElement2 element15 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("lumOff", element15));
                     break;
                  case 16:
                     FloatValueElement2 element16 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("lumMod", element16));
                     break;
                  case 17:
                     FloatValueElement2 element17 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("red", element17));
                     break;
                  case 18:
                     FloatValueElement2 element18 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("redOff", element18));
                     break;
                  case 19:
                     FloatValueElement2 element19 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("redMod", element19));
                     break;
                  case 20:
                     FloatValueElement2 element20 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("green", element20));
                     break;
                  case 21:
                     FloatValueElement2 element21 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("greenOff", element21));
                     break;
                  case 22:
                     FloatValueElement2 element22 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("greenMod", element22));
                     break;
                  case 23:
                     FloatValueElement2 element23 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("blue", element23));
                     break;
                  case 24:
                     FloatValueElement2 element24 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("blueOff", element24));
                     break;
                  case 25:
                     FloatValueElement2 element25 = new FloatValueElement2(xr);
                     transforms.appendItem(new ChildEntry("blueMod", element25));
                     break;
                  case 26:
                     // gamma and invGamma each get their own element type here. Whatever type is
                     // chosen must match the cast in writeContent, or writing the entry throws
                     // ClassCastException.
                     IgnoredContentElement element26 = new IgnoredContentElement(xr);
                     transforms.appendItem(new ChildEntry("gamma", element26));
                     break;
                  case 27:
                     UnknownElement element27 = new UnknownElement(xr);
                     transforms.appendItem(new ChildEntry("invGamma", element27));
                     break;
                  default:
                     // Unlisted names, and "val" used as a child name, land here. Setting
                     // childProcessed makes the next condition check test isChildEnd() on the node
                     // skip() left, rather than advancing again.
                     xr.skip();
                     childProcessed = true;
                     continue;
               }
               // After a recognized child, control returns to the outer loop. There childProcessed
               // is cleared and the next node is fetched through hasNext().
               continue children;
            }
            // Reached once the inner condition fails: either nothing is left to read, or the
            // reader is on a node of type 15 with the saved start name.
            return;
         }
      }
   }

   /**
    * Writes the element under the caller's prefix and name, then the "val" attribute, then one
    * child per entry in transforms. Each child uses the fixed prefix "a" and the name stored in
    * its entry.
    */
   @Override
   public void writeContent(String elemPrefix, OoxmlRelationshipWriter writer, String elemName) {
      writer.writeStartElement(elemPrefix, elemName, null);
      // The three masks leave only the low 24 bits, since 0xffffffL is the narrowest. For example,
      // a value of 0x12AABBCC is formatted from 0xAABBCC, with "X6" passed as the spec to
      // formatInt64WithSpec.
      writer.writeAttribute("val", ShapeRenderUtil.formatInt64WithSpec(value & 0xffffffffL & 0xffffffL & 0xffffffffL, "X6"));
      // Entries are written in list order, which is the order they were read or created, so child
      // order survives a read followed by a write.
      ResizableArray.ListEnumerator<ChildEntry> iterator = transforms.iterator();
      try {
         while (iterator.hasNext()) {
            ChildEntry entry = iterator.next();
            // The index of the entry's name decides the cast. A name outside indexes 0 to 27
            // matches no case, and that entry is left out of the output without an error. A value
            // of the wrong type for its name throws ClassCastException.
            switch (TRANSFORM_NAMES.indexOf(entry.name)) {
               case 0:
                  FloatValueElement2 element0 = (FloatValueElement2) entry.value;
                  element0.writeContent("a", writer, entry.name);
                  break;
               case 1:
                  FloatValueElement2 element1 = (FloatValueElement2) entry.value;
                  element1.writeContent("a", writer, entry.name);
                  break;
               case 2:
                  PlainTextElement element2 = (PlainTextElement) entry.value;
                  element2.writeContent("a", writer, entry.name);
                  break;
               case 3:
                  EmptyElement4 element3 = (EmptyElement4) entry.value;
                  element3.writeContent("a", writer, entry.name);
                  break;
               case 4:
                  TextContentElement3 element4 = (TextContentElement3) entry.value;
                  element4.writeContent("a", writer, entry.name);
                  break;
               case 5:
                  FloatValueElement2 element5 = (FloatValueElement2) entry.value;
                  element5.writeContent("a", writer, entry.name);
                  break;
               case 6:
                  FloatValueElement2 element6 = (FloatValueElement2) entry.value;
                  element6.writeContent("a", writer, entry.name);
                  break;
               case 7:
                  FloatValueElement2 element7 = (FloatValueElement2) entry.value;
                  element7.writeContent("a", writer, entry.name);
                  break;
               case 8:
                  TimeOffset element8 = (TimeOffset) entry.value;
                  element8.writeContent("a", writer, entry.name);
                  break;
               case 9:
                  TimeOffset element9 = (TimeOffset) entry.value;
                  element9.writeContent("a", writer, entry.name);
                  break;
               case 10:
                  FloatValueElement2 element10 = (FloatValueElement2) entry.value;
                  element10.writeContent("a", writer, entry.name);
                  break;
               case 11:
                  FloatValueElement2 element11 = (FloatValueElement2) entry.value;
                  element11.writeContent("a", writer, entry.name);
                  break;
               case 12:
                  FloatValueElement2 element12 = (FloatValueElement2) entry.value;
                  element12.writeContent("a", writer, entry.name);
                  break;
               case 13:
                  FloatValueElement2 element13 = (FloatValueElement2) entry.value;
                  element13.writeContent("a", writer, entry.name);
                  break;
               case 14:
                  FloatValueElement2 element14 = (FloatValueElement2) entry.value;
                  element14.writeContent("a", writer, entry.name);
                  break;
               case 15:
                  FloatValueElement2 element15 = (FloatValueElement2) entry.value;
                  element15.writeContent("a", writer, entry.name);
                  break;
               case 16:
                  FloatValueElement2 element16 = (FloatValueElement2) entry.value;
                  element16.writeContent("a", writer, entry.name);
                  break;
               case 17:
                  FloatValueElement2 element17 = (FloatValueElement2) entry.value;
                  element17.writeContent("a", writer, entry.name);
                  break;
               case 18:
                  FloatValueElement2 element18 = (FloatValueElement2) entry.value;
                  element18.writeContent("a", writer, entry.name);
                  break;
               case 19:
                  FloatValueElement2 element19 = (FloatValueElement2) entry.value;
                  element19.writeContent("a", writer, entry.name);
                  break;
               case 20:
                  FloatValueElement2 element20 = (FloatValueElement2) entry.value;
                  element20.writeContent("a", writer, entry.name);
                  break;
               case 21:
                  FloatValueElement2 element21 = (FloatValueElement2) entry.value;
                  element21.writeContent("a", writer, entry.name);
                  break;
               case 22:
                  FloatValueElement2 element22 = (FloatValueElement2) entry.value;
                  element22.writeContent("a", writer, entry.name);
                  break;
               case 23:
                  FloatValueElement2 element23 = (FloatValueElement2) entry.value;
                  element23.writeContent("a", writer, entry.name);
                  break;
               case 24:
                  FloatValueElement2 element24 = (FloatValueElement2) entry.value;
                  element24.writeContent("a", writer, entry.name);
                  break;
               case 25:
                  FloatValueElement2 element25 = (FloatValueElement2) entry.value;
                  element25.writeContent("a", writer, entry.name);
                  break;
               case 26:
                  IgnoredContentElement element26 = (IgnoredContentElement) entry.value;
                  element26.writeContent("a", writer, entry.name);
                  break;
               case 27:
                  UnknownElement element27 = (UnknownElement) entry.value;
                  element27.writeContent("a", writer, entry.name);
            }
         }
      } finally {
         Callback.class.isInstance(iterator);
      }
      writer.writeEndElement(false);
   }

   /**
    * Creates an element without parsing. It relies on the inherited initialize() rather than the
    * explicit setDefaults, initHandlers and readContent sequence used by the reader constructor.
    */
   public SRgbColorElement() {
      initialize();
   }

   /**
    * Replaces transforms with a new empty list, dropping any entries already held. value is left
    * unchanged.
    */
   @Override
   public void setDefaults() {
      transforms = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   /**
    * Installs the factory. It captures this instance, so the entries it creates go into this
    * element's transforms.
    */
   @Override
   public void initHandlers() {
      transformFactory = new ChildEntry.ElementFactory() {
         @Override
         public ChildEntry create(String elementName) {
            SRgbColorElement parent = SRgbColorElement.this;
            ChildEntry entry;
            switch (TRANSFORM_NAMES.indexOf(elementName)) {
               case 0:
                  // Elements made here use no-argument constructors, so they hold no content read
                  // from XML until the caller fills them.
                  FloatValueElement2 element0 = new FloatValueElement2();
                  entry = new ChildEntry("tint", element0);
                  break;
               case 1:
                  FloatValueElement2 element1 = new FloatValueElement2();
                  entry = new ChildEntry("shade", element1);
                  break;
               case 2:
                  PlainTextElement element2 = new PlainTextElement();
                  entry = new ChildEntry("comp", element2);
                  break;
               case 3:
                  EmptyElement4 element3 = new EmptyElement4();
                  entry = new ChildEntry("inv", element3);
                  break;
               case 4:
                  TextContentElement3 element4 = new TextContentElement3();
                  entry = new ChildEntry("gray", element4);
                  break;
               case 5:
                  FloatValueElement2 element5 = new FloatValueElement2();
                  entry = new ChildEntry("alpha", element5);
                  break;
               case 6:
                  FloatValueElement2 element6 = new FloatValueElement2();
                  entry = new ChildEntry("alphaOff", element6);
                  break;
               case 7:
                  FloatValueElement2 element7 = new FloatValueElement2();
                  entry = new ChildEntry("alphaMod", element7);
                  break;
               case 8:
                  TimeOffset element8 = new TimeOffset();
                  entry = new ChildEntry("hue", element8);
                  break;
               case 9:
                  TimeOffset element9 = new TimeOffset();
                  entry = new ChildEntry("hueOff", element9);
                  break;
               case 10:
                  FloatValueElement2 element10 = new FloatValueElement2();
                  entry = new ChildEntry("hueMod", element10);
                  break;
               case 11:
                  FloatValueElement2 element11 = new FloatValueElement2();
                  entry = new ChildEntry("sat", element11);
                  break;
               case 12:
                  FloatValueElement2 element12 = new FloatValueElement2();
                  entry = new ChildEntry("satOff", element12);
                  break;
               case 13:
                  FloatValueElement2 element13 = new FloatValueElement2();
                  entry = new ChildEntry("satMod", element13);
                  break;
               case 14:
                  FloatValueElement2 element14 = new FloatValueElement2();
                  entry = new ChildEntry("lum", element14);
                  break;
               case 15:
                  FloatValueElement2 element15 = new FloatValueElement2();
                  entry = new ChildEntry("lumOff", element15);
                  break;
               case 16:
                  FloatValueElement2 element16 = new FloatValueElement2();
                  entry = new ChildEntry("lumMod", element16);
                  break;
               case 17:
                  FloatValueElement2 element17 = new FloatValueElement2();
                  entry = new ChildEntry("red", element17);
                  break;
               case 18:
                  FloatValueElement2 element18 = new FloatValueElement2();
                  entry = new ChildEntry("redOff", element18);
                  break;
               case 19:
                  FloatValueElement2 element19 = new FloatValueElement2();
                  entry = new ChildEntry("redMod", element19);
                  break;
               case 20:
                  FloatValueElement2 element20 = new FloatValueElement2();
                  entry = new ChildEntry("green", element20);
                  break;
               case 21:
                  FloatValueElement2 element21 = new FloatValueElement2();
                  entry = new ChildEntry("greenOff", element21);
                  break;
               case 22:
                  FloatValueElement2 element22 = new FloatValueElement2();
                  entry = new ChildEntry("greenMod", element22);
                  break;
               case 23:
                  FloatValueElement2 element23 = new FloatValueElement2();
                  entry = new ChildEntry("blue", element23);
                  break;
               case 24:
                  FloatValueElement2 element24 = new FloatValueElement2();
                  entry = new ChildEntry("blueOff", element24);
                  break;
               case 25:
                  FloatValueElement2 element25 = new FloatValueElement2();
                  entry = new ChildEntry("blueMod", element25);
                  break;
               case 26:
                  IgnoredContentElement element26 = new IgnoredContentElement();
                  entry = new ChildEntry("gamma", element26);
                  break;
               case 27:
                  UnknownElement element27 = new UnknownElement();
                  entry = new ChildEntry("invGamma", element27);
                  break;
               default:
                  // Names outside indexes 0 to 27, "val" included, throw with the offending name
                  // appended to "Wrong element: ". Nothing is appended to transforms in that case.
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
            }
            parent.transforms.appendItem(entry);
            return entry;
         }

         // Returns a fixed string identifying this handler. It does not depend on the element's
         // state.
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SRgbColorElementData.AddColorTransformInternal(System.String)";
         }
      };
   }
}
