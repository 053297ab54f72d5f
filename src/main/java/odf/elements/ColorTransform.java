/*
 * Reads an element carrying an optional val attribute and an ordered list of child adjustments,
 * and writes them back in the same order. Attribute parsing looks only for the val entry of
 * TRANSFORM_NAMES. Child parsing maps each of the first 28 names to a particular element class,
 * wraps it with its name in a StyleEntry and appends it to transforms. writeContent switches on
 * that stored name and casts the value back to the class readContent used, so the two switches
 * must agree name for name. setDefaults must run before readContent, as the constructor ensures,
 * because reading appends to transforms.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorTransform extends ElementBase
{
    /**
     * Indices 0 to 27 are child element names and index 28 is the attribute val. Both switches
     * rely on these positions, so inserting a name shifts every case number after it.
     */
    public static final AttributeNames TRANSFORM_NAMES = new AttributeNames("tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma", "val");

    /**
     * Raw text of the val attribute, kept unparsed. It is null when the attribute is absent, and
     * writeContent then omits it.
     */
    public String value;

    /**
     * Children in document order. A name may repeat: two alpha children give two entries, and both
     * are written back.
     */
    public ResizableArray<StyleEntry> transforms;


    public ColorTransform(XmlReader reader)
    {
        // Must precede readContent, because the child loop appends to transforms, which stays null
        // until setDefaults creates it.
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        // The starting element's local name is saved before attributes move the reader, and the
        // child loop compares against it to find where this element ends.
        String str = reader.getLocalName();

        do {

            // Attributes are visited one at a time, and the loop ends when none remain.
            if (!reader.moveToNextAttribute())
                break;

            // Namespace declarations with the xmlns prefix are not data and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Reset for each attribute; it records whether the raw name already matched val, so
            // the resolved-name lookup can be bypassed.
            boolean b = false;

            // Only index 28 is taken from attributes, so an attribute named like a child, such as
            // tint, is ignored.
            if (TRANSFORM_NAMES.indexOf(reader.getName()) == 28) {
                //"val"
                this.value = reader.getValue();
                b = true;
            }

            // When the raw name is not val, the name from resolvePrefixedName gets a second
            // chance. With several matching attributes, the last one read wins.
            if (b || TRANSFORM_NAMES.indexOf(resolvePrefixedName(reader)) != 28) continue;

            // Reached only when the resolved name, not the raw one, is val.
            this.value = reader.getValue();


        } while (true);


        // Returns from the last attribute to the element node, so that isEmptyElement and the
        // reads below start from the element itself.
        reader.moveToElement();

        // An empty element has no children to read, which leaves transforms empty.
        if (reader.isEmptyElement())
            return;


        // after skip() the reader already stands on the next node, so it is not read again
        boolean b = false;

        do {

            // If skip left the reader at end of input, read is still called, and its false result
            // ends the method instead of looping forever.
            if ((!b || reader.isEof()) && !reader.read())
                return;

            // Reading stops at a type-15 node carrying the starting element's local name.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), str)) {
                return;
            }

            // Nodes of other types, such as text between children, fall through to reset b, so the
            // next iteration reads on.
            if (reader.getNodeType() == 1) {

                StyleEntry styleEntry;

                ResizableArray<StyleEntry> resizableArray;

                // The lookup uses the local name only, so a child's prefix plays no part in
                // choosing its class.
                switch (TRANSFORM_NAMES.indexOf(reader.getLocalName())) {

                    // Each case passes the reader to the element's constructor and then appends
                    // the result; the order of appends is the order used later for writing.
                    case 0: {
                        //"tint"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        // The list is fetched on every append, so it must already exist; without
                        // setDefaults the first known child fails here with a
                        // NullPointerException.
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("tint", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 1: {
                        //"shade"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("shade", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    // comp, inv and gray each use their own class here, with matching casts in
                    // writeContent. Changing the class on one side alone causes a
                    // ClassCastException when writing.
                    case 2: {
                        //"comp"
                        PlainTextElement valueElement = new PlainTextElement(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("comp", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    case 3: {
                        //"inv"
                        EmptyElement4 valueElement = new EmptyElement4(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("inv", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    case 4: {
                        //"gray"
                        TextContentElement3 valueElement = new TextContentElement3(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("gray", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    // The entry name is written here as a literal and must match TRANSFORM_NAMES
                    // exactly, because writeContent looks that string up again to choose the cast.
                    case 5: {
                        //"alpha"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("alpha", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 6: {
                        //"alphaOff"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("alphaOff", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 7: {
                        //"alphaMod"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("alphaMod", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    // hue and hueOff are built as TimeOffset, while hueMod uses FloatValueElement2
                    // like the other Off and Mod adjustments.
                    case 8: {
                        //"hue"
                        TimeOffset valueElement = new TimeOffset(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("hue", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 9: {
                        //"hueOff"
                        TimeOffset valueElement = new TimeOffset(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("hueOff", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 10: {
                        //"hueMod"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("hueMod", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    case 11: {
                        //"sat"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("sat", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 12: {
                        //"satOff"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("satOff", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 13: {
                        //"satMod"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("satMod", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    case 14: {
                        //"lum"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("lum", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 15: {
                        //"lumOff"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("lumOff", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 16: {
                        //"lumMod"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("lumMod", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    case 17: {
                        //"red"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("red", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 18: {
                        //"redOff"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("redOff", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 19: {
                        //"redMod"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("redMod", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    case 20: {
                        //"green"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("green", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 21: {
                        //"greenOff"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("greenOff", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 22: {
                        //"greenMod"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("greenMod", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    case 23: {
                        //"blue"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("blue", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 24: {
                        //"blueOff"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("blueOff", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 25: {
                        //"blueMod"
                        FloatValueElement2 valueElement = new FloatValueElement2(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("blueMod", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }


                    // gamma and invGamma use IgnoredContentElement and UnknownElement. They are
                    // stored and written back like the rest, so they keep their place in the list.
                    case 26: {
                        //"gamma"
                        IgnoredContentElement valueElement = new IgnoredContentElement(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("gamma", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    case 27: {
                        //"invGamma"
                        UnknownElement valueElement = new UnknownElement(reader);
                        resizableArray = this.transforms;
                        styleEntry = new StyleEntry("invGamma", valueElement);

                        resizableArray.appendItem(styleEntry);
                        break;
                    }

                    // Unknown children, including one named val, are skipped rather than stored,
                    // so they are absent from the written output.
                    default:
                        reader.skip();
                        b = true;
                        continue;
                }
            }

            // Clearing b after any node that was not skipped makes the next iteration call read
            // again.
            b = false;
        } while (true);
    }


    @Override
    public void writeContent(String str, OoxmlRelationshipWriter writer, String str2) {

        // The caller supplies the wrapper element's name parts; the children below receive "a"
        // together with the entry's name.
        writer.writeStartElement(str, str2, null);

        // val is written before any child element, and only when it was present on input or set
        // directly.
        if (this.value != null) {
            writer.writeAttribute("val", this.value);
        }


        ResizableArray.ListEnumerator<StyleEntry> listEnumerator = this.transforms.iterator();

        try {

            while (listEnumerator.hasNext()) {

                // The value is cast without a type check, so a value of the wrong class for its
                // name throws mid-write, after earlier children are already written.
                StyleEntry styleEntry = listEnumerator.next();

                FloatValueElement2 valueElement;

                // The stored name picks the cast. For 21 of the 28 names the value is a
                // FloatValueElement2, and the single call after the switch writes it.
                switch (TRANSFORM_NAMES.indexOf(styleEntry.name)) {

                    case 0:
                        //"tint"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 1:
                        //"shade"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    // Cases that write their own value end with continue, so they bypass the
                    // shared FloatValueElement2 write after the switch.
                    case 2:
                        //"comp"
                        ((PlainTextElement)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        continue;

                    case 3:
                        //"inv"
                        ((EmptyElement4)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        continue;

                    case 4:
                        //"gray"
                        ((TextContentElement3)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        continue;

                    case 5:
                        //"alpha"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 6:
                        //"alphaOff"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 7:
                        //"alphaMod"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 8:
                        //"hue"
                        ((TimeOffset)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        continue;

                    case 9:
                        //"hueOff"
                        ((TimeOffset)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        continue;

                    case 10:
                        //"hueMod"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 11:
                        //"sat"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 12:
                        //"satOff"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 13:
                        //"satMod"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 14:
                        //"lum"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 15:
                        //"lumOff"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 16:
                        //"lumMod"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 17:
                        //"red"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 18:
                        //"redOff"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 19:
                        //"redMod"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 20:
                        //"green"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 21:
                        //"greenOff"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 22:
                        //"greenMod"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 23:
                        //"blue"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 24:
                        //"blueOff"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 25:
                        //"blueMod"
                        valueElement = (FloatValueElement2)styleEntry.value;
                        break;

                    case 26:
                        //"gamma"
                        ((IgnoredContentElement)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        continue;

                    case 27:
                        //"invGamma"
                        ((UnknownElement)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        continue;

                    // A name outside the 28 child names, such as an entry added directly to the
                    // public list, is not written.
                    default:
                        continue;
                }

                // Reached only from the break cases, each of which has assigned valueElement.
                valueElement.writeContent("a", writer, styleEntry.name);
            }
        } finally {

            Callback.class.isInstance(listEnumerator);
        }

        // The wrapper closes after all children, so an empty transforms list yields an element
        // with at most the val attribute.
        writer.writeEndElement(false);
    }


    @Override
    public void setDefaults() {

        // Replaces any existing list, so calling setDefaults after reading drops the parsed
        // children.
        this.transforms = new ResizableArray<StyleEntry>();
    }


    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
