/*
 * Holds one system colour: an index into SystemColor.NAMES, an optional last-colour value and an
 * ordered list of colour-transform children. The reader constructor applies defaults, builds the
 * transform factory and then parses attributes and child elements. writeContent emits them back in
 * the same shape: val, an optional lastClr and each transform in stored order.
 * COLOR_TRANSFORM_NAMES serves both directions, with positions 0 to 27 naming child transforms and
 * 28 and 29 naming the two attributes, so every switch's case numbers depend on that order. The
 * factory built in initHandlers is a second way to add empty transforms by name.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SystemColorElement extends ElementBase
{
    /**
     * Order matters because readContent, writeContent and the factory all switch on the position
     * returned by indexOf. Inserting or moving a name shifts every case; for example "alphaMod" is
     * position 7 and "val" is 28.
     */
    public static final AttributeNames COLOR_TRANSFORM_NAMES = new AttributeNames("tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff",
        "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff",
        "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma", "val", "lastClr");

    /**
     * Stored as an index that already includes SystemColor.NAMES.baseIndex. writeContent subtracts
     * that base again to reach the array slot.
     */
    public int systemColor;

    /**
     * Only the low 32 bits count on output. 4294967295 (0xFFFFFFFF) is the value setDefaults puts
     * here, and while it is present the lastClr attribute is omitted.
     */
    public long lastColor;

    /**
     * Transform children in the order they were read or added by the factory; writeContent emits
     * them in this same order.
     */
    public ResizableArray<ChildEntry> transforms;

    /**
     * Created by initHandlers; each create call also appends the new entry to transforms.
     */
    public ChildEntry.ElementFactory transformFactory;

    /**
     * setDefaults must run first, so that transforms exists before readContent appends to it and
     * omitted attributes keep their defaults.
     */
    public SystemColorElement(XmlReader reader)
    {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Captured before the attribute walk moves the reader, so the end node of this same
        // element can be recognised later.
        String element = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            String prefix = reader.getPrefix();
            // Namespace declarations carry no element data and are passed over.
            if ("xmlns".equals(prefix))
                continue;

            boolean attrProcessed = true;
            // First lookup uses the raw qualified name. Only positions 28 and 29 are handled as
            // attributes, so a name matching a transform child still counts as unprocessed.
            int attrNameIndex = COLOR_TRANSFORM_NAMES.indexOf(reader.getName());
            switch (attrNameIndex)
            {
                case 28:
                    String attributeValue = reader.getValue();
                    // The result of SystemColor.NAMES.indexOf is stored only when it falls inside
                    // the table. writeContent later subtracts the table's base index from it to
                    // pick the name back out.
                    int colorIndex = SystemColor.NAMES.indexOf(attributeValue) - SystemColor.NAMES.baseIndex;
                    // Example: with a base of b, a value at array slot 3 gives colorIndex 3, and
                    // systemColor is stored as b+3. A value outside the table leaves systemColor
                    // unchanged.
                    if (colorIndex >= 0 && colorIndex < SystemColor.NAMES.names.length)
                        this.systemColor = colorIndex + SystemColor.NAMES.baseIndex;
                    break;
                case 29:
                    // The attribute text is converted by fromUtf8 and stored without a range
                    // check; writeContent later masks it.
                    this.lastColor = fromUtf8(reader.getValue());
                    break;
                default:
                    attrProcessed = false;
            }

            // The second lookup uses resolvePrefixedName, so an attribute written with a different
            // prefix can still match. Names that fail both lookups are ignored.
            if (!attrProcessed)
            {
                String attributeNameVal = resolvePrefixedName(reader);
                int attrNameIndexNs = COLOR_TRANSFORM_NAMES.indexOf(attributeNameVal);
                switch (attrNameIndexNs)
                {
                    case 28:
                        String attributeValue = reader.getValue();
                        int colorIndex = SystemColor.NAMES.indexOf(attributeValue) - SystemColor.NAMES.baseIndex;
                        if (colorIndex >= 0 && colorIndex < SystemColor.NAMES.names.length)
                            this.systemColor = colorIndex + SystemColor.NAMES.baseIndex;
                        break;
                    case 29:
                        this.lastColor = fromUtf8(reader.getValue());
                        break;
                    default:
                        break;
                }
            }
        }

        // Return from the attributes to the element node before checking emptiness or reading
        // children.
        reader.moveToElement();
        // A self-closing element has no children and no end node, so reading on would consume the
        // parent's content.
        if (reader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node, so no read is needed
        boolean readerFinished = false;
        // While readerFinished is true, the loop reuses the current node unless input has ended.
        // Otherwise it calls read, and a false result ends the loop.
        while (readerFinished && !reader.isEof() || reader.read())
        {
            // Reading stops at a node of type 15 whose local name equals this element's name. The
            // reader is left on that node for the caller.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), element))
                return;

            readerFinished = false;
            // Only nodes of type 1 are dispatched; every other node kind is passed over.
            if (reader.getNodeType() != 1)
                continue;

            String childElementName = reader.getLocalName();
            // Children are matched by local name only, so their prefix does not matter. "val" and
            // "lastClr" used as child names fall to the default branch and are skipped.
            int index = COLOR_TRANSFORM_NAMES.indexOf(childElementName);
            switch (index)
            {
                case 0:
                    // Each child parses itself from the reader, consuming its own subtree. It is
                    // wrapped with its literal name so that writeContent can cast back to the same
                    // type.
                    FloatValueElement2 tint = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("tint", tint));
                    break;
                case 1:
                    FloatValueElement2 shade =  new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("shade", shade));
                    break;
                case 2:
                    PlainTextElement comp = new PlainTextElement(reader);
                    this.transforms.appendItem(new ChildEntry("comp", comp));
                    break;
                case 3:
                    EmptyElement4 inv = new EmptyElement4(reader);
                    this.transforms.appendItem(new ChildEntry("inv", inv));
                    break;
                case 4:
                    TextContentElement3 gray = new TextContentElement3(reader);
                    this.transforms.appendItem(new ChildEntry("gray", gray));
                    break;
                case 5:
                    FloatValueElement2 alpha = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("alpha", alpha));
                    break;
                case 6:
                    FloatValueElement2 alphaOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("alphaOff", alphaOff));
                    break;
                case 7:
                    FloatValueElement2 alphaMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("alphaMod", alphaMod));
                    break;
                case 8:
                    // hue and hueOff are read as TimeOffset, unlike the other numeric transforms.
                    // writeContent and the factory use the same type at these two positions.
                    TimeOffset hue = new TimeOffset(reader);
                    this.transforms.appendItem(new ChildEntry("hue", hue));
                    break;
                case 9:
                    TimeOffset hueOff = new TimeOffset(reader);
                    this.transforms.appendItem(new ChildEntry("hueOff", hueOff));
                    break;
                case 10:
                    FloatValueElement2 hueMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("hueMod", hueMod));
                    break;
                case 11:
                    FloatValueElement2 sat = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("sat", sat));
                    break;
                case 12:
                    FloatValueElement2 satOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("satOff", satOff));
                    break;
                case 13:
                    FloatValueElement2 satMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("satMod", satMod));
                    break;
                case 14:
                    FloatValueElement2 lum = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("lum", lum));
                    break;
                case 15:
                    FloatValueElement2 lumOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("lumOff", lumOff));
                    break;
                case 16:
                    FloatValueElement2 lumMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("lumMod", lumMod));
                    break;
                case 17:
                    FloatValueElement2 red = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("red", red));
                    break;
                case 18:
                    FloatValueElement2 redOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("redOff", redOff));
                    break;
                case 19:
                    FloatValueElement2 redMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("redMod", redMod));
                    break;
                case 20:
                    FloatValueElement2 green = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("green", green));
                    break;
                case 21:
                    FloatValueElement2 greenOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("greenOff", greenOff));
                    break;
                case 22:
                    FloatValueElement2 greenMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("greenMod", greenMod));
                    break;
                case 23:
                    FloatValueElement2 blue = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("blue", blue));
                    break;
                case 24:
                    FloatValueElement2 blueOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("blueOff", blueOff));
                    break;
                case 25:
                    FloatValueElement2 blueMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new ChildEntry("blueMod", blueMod));
                    break;
                case 26:
                    // gamma and invGamma keep their own element types and are stored as entries,
                    // so they are written back in their original place in the order.
                    IgnoredContentElement gammaIgnored = new IgnoredContentElement(reader);
                    this.transforms.appendItem(new ChildEntry("gamma", gammaIgnored));
                    break;
                case 27:
                    UnknownElement invGamma = new UnknownElement(reader);
                    this.transforms.appendItem(new ChildEntry("invGamma", invGamma));
                    break;
                default:
                    // Unknown children are skipped whole. skip leaves the reader on the following
                    // node, so the flag stops the next loop test from calling read again.
                    reader.skip();
                    readerFinished = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String expectedNamespaceUri, OoxmlRelationshipWriter writer, String name)
    {
        // The element goes under the caller's namespace and name, while every transform child
        // below is passed "a" as its namespace argument.
        writer.writeStartElement(expectedNamespaceUri, name, null);
        NameTable2 colorNames = SystemColor.NAMES;
        // val is always written: systemColor minus baseIndex picks the array slot, so a stored b+3
        // writes names[3].
        writer.writeAttribute("val", colorNames.names[this.systemColor - colorNames.baseIndex]);
        // The mask keeps the low 32 bits, so a value carrying higher bits compares with the
        // sentinel in its 32-bit form.
        long lastColorValue = this.lastColor & 0xffffffffL;
        // Example: lastColor 0x00FF8000 is not the sentinel, so its low 24 bits 0xFF8000 are
        // formatted with the spec X6 and written as lastClr. Any bits above the low 24 are
        // dropped.
        if (lastColorValue != 4294967295L)
            writer.writeAttribute("lastClr", ShapeRenderUtil.formatInt64WithSpec(lastColorValue & 0xffffffL, "X6"));

        // Iteration follows list order, so the output keeps the order in which transforms were
        // read or added.
        ResizableArray.ListEnumerator<ChildEntry> iterator = this.transforms.iterator();
        while (iterator.hasNext())
        {
            ChildEntry childEntry;
            childEntry = iterator.next();

            // Dispatch uses the entry's stored name, so each case's cast must match the type that
            // readContent or the factory created for that name. An entry whose name is not at
            // positions 0 to 27 matches no case and is not written.
            switch (COLOR_TRANSFORM_NAMES.indexOf(childEntry.name))
            {
                case 0:
                    FloatValueElement2 tint = (FloatValueElement2)childEntry.value;
                    tint.writeContent("a", writer, childEntry.name);
                    break;
                case 1:
                    FloatValueElement2 shade = (FloatValueElement2)childEntry.value;
                    shade.writeContent("a", writer, childEntry.name);
                    break;
                case 2:
                    PlainTextElement comp = (PlainTextElement)childEntry.value;
                    comp.writeContent("a", writer, childEntry.name);
                    break;
                case 3:
                    EmptyElement4 inv = (EmptyElement4)childEntry.value;
                    inv.writeContent("a", writer, childEntry.name);
                    break;
                case 4:
                    TextContentElement3 gray = (TextContentElement3)childEntry.value;
                    gray.writeContent("a", writer, childEntry.name);
                    break;
                case 5:
                    FloatValueElement2 alpha = (FloatValueElement2)childEntry.value;
                    alpha.writeContent("a", writer, childEntry.name);
                    break;
                case 6:
                    FloatValueElement2 alphaMod = (FloatValueElement2)childEntry.value;
                    alphaMod.writeContent("a", writer, childEntry.name);
                    break;
                case 7:
                    FloatValueElement2 alphaMod2 = (FloatValueElement2)childEntry.value;
                    alphaMod2.writeContent("a", writer, childEntry.name);
                    break;
                case 8:
                    TimeOffset hue = (TimeOffset)childEntry.value;
                    hue.writeContent("a", writer, childEntry.name);
                    break;
                case 9:
                    TimeOffset hueOff = (TimeOffset)childEntry.value;
                    hueOff.writeContent("a", writer, childEntry.name);
                    break;
                case 10:
                    FloatValueElement2 val = (FloatValueElement2)childEntry.value;
                    val.writeContent("a", writer, childEntry.name);
                    break;
                case 11:
                    FloatValueElement2 hueOff2 = (FloatValueElement2)childEntry.value;
                    hueOff2.writeContent("a", writer, childEntry.name);
                    break;
                case 12:
                    FloatValueElement2 hueOff3 = (FloatValueElement2)childEntry.value;
                    hueOff3.writeContent("a", writer, childEntry.name);
                    break;
                case 13:
                    FloatValueElement2 sat = (FloatValueElement2)childEntry.value;
                    sat.writeContent("a", writer, childEntry.name);
                    break;
                case 14:
                    FloatValueElement2 satOff = (FloatValueElement2)childEntry.value;
                    satOff.writeContent("a", writer, childEntry.name);
                    break;
                case 15:
                    FloatValueElement2 satOff2 = (FloatValueElement2)childEntry.value;
                    satOff2.writeContent("a", writer, childEntry.name);
                    break;
                case 16:
                    FloatValueElement2 red = (FloatValueElement2)childEntry.value;
                    red.writeContent("a", writer, childEntry.name);
                    break;
                case 17:
                    FloatValueElement2 redOff = (FloatValueElement2)childEntry.value;
                    redOff.writeContent("a", writer, childEntry.name);
                    break;
                case 18:
                    FloatValueElement2 green = (FloatValueElement2)childEntry.value;
                    green.writeContent("a", writer, childEntry.name);
                    break;
                case 19:
                    FloatValueElement2 greenOff = (FloatValueElement2)childEntry.value;
                    greenOff.writeContent("a", writer, childEntry.name);
                    break;
                case 20:
                    FloatValueElement2 greenMod = (FloatValueElement2)childEntry.value;
                    greenMod.writeContent("a", writer, childEntry.name);
                    break;
                case 21:
                    FloatValueElement2 blue = (FloatValueElement2)childEntry.value;
                    blue.writeContent("a", writer, childEntry.name);
                    break;
                case 22:
                    FloatValueElement2 blueOff = (FloatValueElement2)childEntry.value;
                    blueOff.writeContent("a", writer, childEntry.name);
                    break;
                case 23:
                    FloatValueElement2 blueMod = (FloatValueElement2)childEntry.value;
                    blueMod.writeContent("a", writer, childEntry.name);
                    break;
                case 24:
                    FloatValueElement2 gamma = (FloatValueElement2)childEntry.value;
                    gamma.writeContent("a", writer, childEntry.name);
                    break;
                case 25:
                    FloatValueElement2 blueMod2 = (FloatValueElement2)childEntry.value;
                    blueMod2.writeContent("a", writer, childEntry.name);
                    break;
                case 26:
                    IgnoredContentElement gammaIgnored = (IgnoredContentElement)childEntry.value;
                    gammaIgnored.writeContent("a", writer, childEntry.name);
                    break;
                case 27:
                    UnknownElement invGamma = (UnknownElement)childEntry.value;
                    invGamma.writeContent("a", writer, childEntry.name);
                    break;
            }
        }
        // Closes the element opened above, after all transform children.
        writer.writeEndElement(false);
    }

    /**
     * Unlike the reader constructor, this one hands all setup to initialize.
     */
    public SystemColorElement()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        this.systemColor = 0;
        // Sentinel for no last colour; writeContent omits lastClr while the low 32 bits equal it.
        this.lastColor = 4294967295L;
        // Each instance gets a fresh list, so transforms are never shared between elements built
        // through here.
        this.transforms = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // The anonymous factory reads the transforms field when create runs, so it always appends
        // to whichever list is current at that moment.
        this.transformFactory = new ChildEntry.ElementFactory()
        {
            @Override
            public ChildEntry create(String name)
            {
                ChildEntry entry;
                // Names map to the same element types as in readContent, but each element is
                // created empty with its no-argument constructor.
                switch (COLOR_TRANSFORM_NAMES.indexOf(name))
                {
                    case 0:
                        entry = new ChildEntry("tint", new FloatValueElement2());
                        break;
                    case 1:
                        entry = new ChildEntry("shade", new FloatValueElement2());
                        break;
                    case 2:
                        entry = new ChildEntry("comp", new PlainTextElement());
                        break;
                    case 3:
                        entry = new ChildEntry("inv", new EmptyElement4());
                        break;
                    case 4:
                        entry = new ChildEntry("gray", new TextContentElement3());
                        break;
                    case 5:
                        entry = new ChildEntry("alpha", new FloatValueElement2());
                        break;
                    case 6:
                        entry = new ChildEntry("alphaOff", new FloatValueElement2());
                        break;
                    case 7:
                        entry = new ChildEntry("alphaMod", new FloatValueElement2());
                        break;
                    case 8:
                        entry = new ChildEntry("hue", new TimeOffset());
                        break;
                    case 9:
                        entry = new ChildEntry("hueOff", new TimeOffset());
                        break;
                    case 10:
                        entry = new ChildEntry("hueMod", new FloatValueElement2());
                        break;
                    case 11:
                        entry = new ChildEntry("sat", new FloatValueElement2());
                        break;
                    case 12:
                        entry = new ChildEntry("satOff", new FloatValueElement2());
                        break;
                    case 13:
                        entry = new ChildEntry("satMod", new FloatValueElement2());
                        break;
                    case 14:
                        entry = new ChildEntry("lum", new FloatValueElement2());
                        break;
                    case 15:
                        entry = new ChildEntry("lumOff", new FloatValueElement2());
                        break;
                    case 16:
                        entry = new ChildEntry("lumMod", new FloatValueElement2());
                        break;
                    case 17:
                        entry = new ChildEntry("red", new FloatValueElement2());
                        break;
                    case 18:
                        entry = new ChildEntry("redOff", new FloatValueElement2());
                        break;
                    case 19:
                        entry = new ChildEntry("redMod", new FloatValueElement2());
                        break;
                    case 20:
                        entry = new ChildEntry("green", new FloatValueElement2());
                        break;
                    case 21:
                        entry = new ChildEntry("greenOff", new FloatValueElement2());
                        break;
                    case 22:
                        entry = new ChildEntry("greenMod", new FloatValueElement2());
                        break;
                    case 23:
                        entry = new ChildEntry("blue", new FloatValueElement2());
                        break;
                    case 24:
                        entry = new ChildEntry("blueOff", new FloatValueElement2());
                        break;
                    case 25:
                        entry = new ChildEntry("blueMod", new FloatValueElement2());
                        break;
                    case 26:
                        entry = new ChildEntry("gamma", new IgnoredContentElement());
                        break;
                    case 27:
                        entry = new ChildEntry("invGamma", new UnknownElement());
                        break;
                    default:
                        // Any name outside positions 0 to 27 is rejected with an exception that
                        // includes the name, and that covers "val" and "lastClr".
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // The entry is appended before it is returned. A caller then fills the returned
                // element in place, and the list already holds it.
                transforms.appendItem(entry);

                return entry;
            }

            @Override
            public String getText()
            {
                // Returns a fixed identifying string for this factory.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SystemColorElementData.AddColorTransformInternal(System.String)";
            }
        };
    }
}
