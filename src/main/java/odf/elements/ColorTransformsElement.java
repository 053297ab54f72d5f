/*
 * Holds an HSL-style color read from XML: hue, saturation and luminance attributes plus an ordered
 * list of color transform children. readContent parses the three attributes first. It then appends
 * one ChildEntry per recognized child element, wrapping an element object whose class is picked by
 * the child's index in TRANSFORM_NAMES. writeContent emits the attributes and replays the list in
 * the same order, using the same index-to-class mapping, while transformFactory offers a second
 * way to fill the list by creating empty children by name. All these paths share the list, the
 * three floats and TRANSFORM_NAMES, so an index change in one switch must be mirrored in the
 * others.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ColorTransformsElement extends ElementBase {
    /**
     * Serves both as the attribute lookup, where indices 8, 11 and 14 are hue, sat and lum, and as
     * the child element lookup; every switch in this class depends on this exact order, so
     * inserting or reordering a name shifts every case number after it.
     */
    public static final AttributeNames TRANSFORM_NAMES = new AttributeNames(new String[]{"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma"});

    /**
     * Hue as the parsed angle divided by 60000; setDefaults leaves it NaN until a hue attribute is
     * read.
     */
    public float hue;
    /**
     * Either the number decoded when the value ends in a percent sign, or the parsed percent
     * divided by 1000.
     */
    public float saturation;
    /**
     * Filled the same two ways as saturation, from the lum attribute.
     */
    public float luminance;
    /**
     * Transform children in document order; duplicates are kept, and both readContent and
     * transformFactory append here.
     */
    public ResizableArray<ChildEntry> transforms;
    /**
     * Built by initHandlers; each create call adds a new empty child to transforms and also
     * returns it.
     */
    public ChildEntry.ElementFactory transformFactory;
    /**
     * Defaults are set before reading because readContent only overwrites the fields whose
     * attributes are present.
     */
    public ColorTransformsElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }
    @Override
    public void readContent(XmlReader reader) {
        String tagName;
        // Remembered so the child loop can recognize the node that closes this same element.
        tagName = reader.getLocalName();
        // Attributes are visited while the reader is still on the start tag; names outside the
        // table fall through both switches and are ignored.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations with the xmlns prefix carry no color data and are skipped
            // before any lookup.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean attributeParsed = false;
            // The first lookup uses the attribute name as the reader reports it; only indices 8,
            // 11 and 14 are handled.
            switch (TRANSFORM_NAMES.indexOf(reader.getName())) {
                case 8:
                    // If parseAngleValue yields 5400000, hue becomes 90.0, and writeContent
                    // multiplies by 60000 to give 5400000 back.
                    hue = XmlValues.parseAngleValue(reader.getValue()) / 60000.0f;
                    attributeParsed = true;
                    break;
                case 11:
                    // When charFromFieldEnd reports a percent sign, the value is decoded directly
                    // as a number; otherwise the parsed percent is divided by 1000, so a parsed
                    // 50000 gives 50.0.
                    saturation = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) : XmlValues.parsePercentValue(reader.getValue()) / 1000.0f;
                    attributeParsed = true;
                    break;
                case 14:
                    // Same two forms as saturation; for instance, a parsed percent of 75000 stores
                    // 75.0.
                    luminance = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) : XmlValues.parsePercentValue(reader.getValue()) / 1000.0f;
                    attributeParsed = true;
                    break;
            }
            if (!attributeParsed) {
                // Second chance for attributes the first switch did not match: the name is
                // resolved through resolvePrefixedName and looked up again with the same three
                // cases.
                switch (TRANSFORM_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 8:
                        hue = XmlValues.parseAngleValue(reader.getValue()) / 60000.0f;
                        break;
                    case 11:
                        saturation = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) : XmlValues.parsePercentValue(reader.getValue()) / 1000.0f;
                        break;
                    case 14:
                        luminance = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) : XmlValues.parsePercentValue(reader.getValue()) / 1000.0f;
                        break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element node, so the empty check
        // and the child loop start from the tag itself.
        reader.moveToElement();
        // A self-closing tag has no children and no closing node, so reading on would consume
        // content that follows this element.
        if (reader.isEmptyElement()) {
            return;
        }
        // after skip() the reader already stands on the next node, so it is not read again
        boolean elementEnded = false;
        // Runs until end of input or until a node of type 15 whose local name equals tagName;
        // after a skip, the current node is examined without another read.
        while ((elementEnded && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName))) {
            // Cleared on each pass, so the next iteration calls read() again unless another skip
            // happens.
            elementEnded = false;
            // Only nodes of type 1 are dispatched; every other node type is passed over.
            if (reader.getNodeType() == 1) {
                Object obj;
                ResizableArray<ChildEntry> x;
                // Each recognized name passes the reader to its element class's constructor; the
                // name string stored in the entry is what writeContent later switches on.
                switch (TRANSFORM_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        x = transforms;
                        obj = new ChildEntry("tint", new FloatValueElement2(reader));
                        break;
                    case 1:
                        x = transforms;
                        obj = new ChildEntry("shade", new FloatValueElement2(reader));
                        break;
                    case 2:
                        x = transforms;
                        obj = new ChildEntry("comp", new PlainTextElement(reader));
                        break;
                    case 3:
                        x = transforms;
                        obj = new ChildEntry("inv", new EmptyElement4(reader));
                        break;
                    case 4:
                        x = transforms;
                        obj = new ChildEntry("gray", new TextContentElement3(reader));
                        break;
                    case 5:
                        x = transforms;
                        obj = new ChildEntry("alpha", new FloatValueElement2(reader));
                        break;
                    case 6:
                        x = transforms;
                        obj = new ChildEntry("alphaOff", new FloatValueElement2(reader));
                        break;
                    case 7:
                        x = transforms;
                        obj = new ChildEntry("alphaMod", new FloatValueElement2(reader));
                        break;
                    case 8:
                        x = transforms;
                        // Both hue and hueOff children use TimeOffset rather than
                        // FloatValueElement2, and writeContent casts them back to TimeOffset.
                        obj = new ChildEntry("hue", new TimeOffset(reader));
                        break;
                    case 9:
                        x = transforms;
                        obj = new ChildEntry("hueOff", new TimeOffset(reader));
                        break;
                    case 10:
                        x = transforms;
                        obj = new ChildEntry("hueMod", new FloatValueElement2(reader));
                        break;
                    case 11:
                        x = transforms;
                        obj = new ChildEntry("sat", new FloatValueElement2(reader));
                        break;
                    case 12:
                        x = transforms;
                        obj = new ChildEntry("satOff", new FloatValueElement2(reader));
                        break;
                    case 13:
                        x = transforms;
                        obj = new ChildEntry("satMod", new FloatValueElement2(reader));
                        break;
                    case 14:
                        x = transforms;
                        obj = new ChildEntry("lum", new FloatValueElement2(reader));
                        break;
                    case 15:
                        x = transforms;
                        obj = new ChildEntry("lumOff", new FloatValueElement2(reader));
                        break;
                    case 16:
                        x = transforms;
                        obj = new ChildEntry("lumMod", new FloatValueElement2(reader));
                        break;
                    case 17:
                        x = transforms;
                        obj = new ChildEntry("red", new FloatValueElement2(reader));
                        break;
                    case 18:
                        x = transforms;
                        obj = new ChildEntry("redOff", new FloatValueElement2(reader));
                        break;
                    case 19:
                        x = transforms;
                        obj = new ChildEntry("redMod", new FloatValueElement2(reader));
                        break;
                    case 20:
                        x = transforms;
                        obj = new ChildEntry("green", new FloatValueElement2(reader));
                        break;
                    case 21:
                        x = transforms;
                        obj = new ChildEntry("greenOff", new FloatValueElement2(reader));
                        break;
                    case 22:
                        x = transforms;
                        obj = new ChildEntry("greenMod", new FloatValueElement2(reader));
                        break;
                    case 23:
                        x = transforms;
                        obj = new ChildEntry("blue", new FloatValueElement2(reader));
                        break;
                    case 24:
                        x = transforms;
                        obj = new ChildEntry("blueOff", new FloatValueElement2(reader));
                        break;
                    case 25:
                        x = transforms;
                        obj = new ChildEntry("blueMod", new FloatValueElement2(reader));
                        break;
                    case 26:
                        x = transforms;
                        obj = new ChildEntry("gamma", new IgnoredContentElement(reader));
                        break;
                    case 27:
                        x = transforms;
                        obj = new ChildEntry("invGamma", new UnknownElement(reader));
                        break;
                    // Unrecognized children are skipped whole; skip already leaves the reader on
                    // the following node, so elementEnded is set and continue bypasses appendItem.
                    default:
                        reader.skip();
                        elementEnded = true;
                        continue;
                }
                // Appending rather than replacing keeps every transform in source order, and
                // writeContent reproduces that order.
                x.appendItem((ChildEntry) obj);
            }
        }
    }
    @Override
    public void writeContent(String xmlTag, OoxmlRelationshipWriter writer, String rootNamespace) {
        writer.writeStartElement(xmlTag, rootNamespace, null);
        // Scales hue back by 60000, the inverse of the division in readContent, and hands it to
        // storeEncodedValue under the name hue.
        RuntimeCalculations.storeEncodedValue(hue * 60000.0f, 14, writer, "hue");
        // In strict mode sat is the formatted float followed by a percent sign, so 50.0 gives
        // formatFloat(50.0) plus %; otherwise it is multiplied by 1000, so 50.0 becomes 50000
        // before formatting.
        writer.writeAttribute("sat", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(saturation), "%") : Calculations.formatEncodedValue(saturation * 1000.0f, 14));
        // Luminance follows the same two output forms as saturation.
        writer.writeAttribute("lum", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(luminance), "%") : Calculations.formatEncodedValue(luminance * 1000.0f, 14));
        // Children are written in list order, each as its own element after the three attributes.
        ResizableArray.ListEnumerator<ChildEntry> enumerator = transforms.iterator();
        try {
            while (enumerator.hasNext()) {
                ChildEntry item = enumerator.next();
                // Every case casts to the class that readContent and the factory create for that
                // name, so adding a transform means updating all three switches together; a
                // mismatched class fails the cast at write time.
                switch (TRANSFORM_NAMES.indexOf(item.name)) {
                    case 0:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 1:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 2:
                        ((PlainTextElement) item.element).writeContent("a", writer, item.name);
                        break;
                    case 3:
                        ((EmptyElement4) item.element).writeContent("a", writer, item.name);
                        break;
                    case 4:
                        ((TextContentElement3) item.element).writeContent("a", writer, item.name);
                        break;
                    case 5:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 6:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 7:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 8:
                        ((TimeOffset) item.element).writeContent("a", writer, item.name);
                        break;
                    case 9:
                        ((TimeOffset) item.element).writeContent("a", writer, item.name);
                        break;
                    case 10:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 11:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 12:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 13:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 14:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 15:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 16:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 17:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 18:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 19:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 20:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 21:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 22:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 23:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 24:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 25:
                        ((FloatValueElement2) item.element).writeContent("a", writer, item.name);
                        break;
                    case 26:
                        ((IgnoredContentElement) item.element).writeContent("a", writer, item.name);
                        break;
                    case 27:
                        ((UnknownElement) item.element).writeContent("a", writer, item.name);
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(enumerator);
        }
        // Closes the element opened at the start of writeContent, after all transform children.
        writer.writeEndElement(false);
    }
    public ColorTransformsElement() {
        initialize();
    }
    @Override
    public void setDefaults() {
        // NaN marks the three HSL fields as not yet read; readContent overwrites each one only
        // when its attribute appears.
        hue = Float.NaN;
        saturation = Float.NaN;
        luminance = Float.NaN;
        // A fresh empty list on each call, so this instance never shares children with another.
        transforms = new ResizableArray<ChildEntry>();
    }
    @Override
    public void initDefaults() {
    }
    @Override
    public void initHandlers() {
        // The anonymous factory reaches this instance through ColorTransformsElement.this, so the
        // entries it makes land in this object's transforms.
        transformFactory = new ChildEntry.ElementFactory() {
            @Override
            public ChildEntry create(String name) {
                ColorTransformsElement self = ColorTransformsElement.this;
                Object obj;
                ChildEntry tempChildEntry;
                // Uses the same name-to-class mapping as readContent, but builds each element with
                // its no-argument constructor instead of from a reader.
                switch (TRANSFORM_NAMES.indexOf(name)) {
                    case 0:
                        tempChildEntry = new ChildEntry("tint", new FloatValueElement2());
                        break;
                    case 1:
                        tempChildEntry = new ChildEntry("shade", new FloatValueElement2());
                        break;
                    case 2:
                        tempChildEntry = new ChildEntry("comp", new PlainTextElement());
                        break;
                    case 3:
                        tempChildEntry = new ChildEntry("inv", new EmptyElement4());
                        break;
                    case 4:
                        tempChildEntry = new ChildEntry("gray", new TextContentElement3());
                        break;
                    case 5:
                        tempChildEntry = new ChildEntry("alpha", new FloatValueElement2());
                        break;
                    case 6:
                        tempChildEntry = new ChildEntry("alphaOff", new FloatValueElement2());
                        break;
                    case 7:
                        tempChildEntry = new ChildEntry("alphaMod", new FloatValueElement2());
                        break;
                    case 8:
                        tempChildEntry = new ChildEntry("hue", new TimeOffset());
                        break;
                    case 9:
                        tempChildEntry = new ChildEntry("hueOff", new TimeOffset());
                        break;
                    case 10:
                        tempChildEntry = new ChildEntry("hueMod", new FloatValueElement2());
                        break;
                    case 11:
                        tempChildEntry = new ChildEntry("sat", new FloatValueElement2());
                        break;
                    case 12:
                        tempChildEntry = new ChildEntry("satOff", new FloatValueElement2());
                        break;
                    case 13:
                        tempChildEntry = new ChildEntry("satMod", new FloatValueElement2());
                        break;
                    case 14:
                        tempChildEntry = new ChildEntry("lum", new FloatValueElement2());
                        break;
                    case 15:
                        tempChildEntry = new ChildEntry("lumOff", new FloatValueElement2());
                        break;
                    case 16:
                        tempChildEntry = new ChildEntry("lumMod", new FloatValueElement2());
                        break;
                    case 17:
                        tempChildEntry = new ChildEntry("red", new FloatValueElement2());
                        break;
                    case 18:
                        tempChildEntry = new ChildEntry("redOff", new FloatValueElement2());
                        break;
                    case 19:
                        tempChildEntry = new ChildEntry("redMod", new FloatValueElement2());
                        break;
                    case 20:
                        tempChildEntry = new ChildEntry("green", new FloatValueElement2());
                        break;
                    case 21:
                        tempChildEntry = new ChildEntry("greenOff", new FloatValueElement2());
                        break;
                    case 22:
                        tempChildEntry = new ChildEntry("greenMod", new FloatValueElement2());
                        break;
                    case 23:
                        tempChildEntry = new ChildEntry("blue", new FloatValueElement2());
                        break;
                    case 24:
                        tempChildEntry = new ChildEntry("blueOff", new FloatValueElement2());
                        break;
                    case 25:
                        tempChildEntry = new ChildEntry("blueMod", new FloatValueElement2());
                        break;
                    case 26:
                        tempChildEntry = new ChildEntry("gamma", new IgnoredContentElement());
                        break;
                    case 27:
                        tempChildEntry = new ChildEntry("invGamma", new UnknownElement());
                        break;
                    // A name whose index is not 0 to 27 is rejected with an exception carrying the
                    // name, and nothing is appended.
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                obj = tempChildEntry;
                // The new entry goes after existing ones, so a transform created here is written
                // after those already read.
                self.transforms.appendItem((ChildEntry) obj);
                return (ChildEntry) obj;
            }
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HslColorElementData.AddColorTransformInternal(System.String)";
            }
        };
    }
}
