/*
 * Parses an element whose children are a sequence of colour-transform elements into an ordered
 * list, and writes that list back out. readContent walks the children once and looks up each local
 * name in colorTransformNames. By that index it builds a value object from the reader and appends
 * it to transforms under the same name. writeContent goes through transforms in that stored order
 * and casts each value back to the type chosen for its name. Both switches depend on the index
 * order of colorTransformNames, so the table and the two switches must change together.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorTransformsElement2 extends ElementBase
{
    /**
     * Each name's position is the case number in both readContent and writeContent: "lumMod" is
     * index 16 and is read and written as FloatValueElement2. Inserting or reordering a name
     * shifts every later case in both switches.
     */
    public static final AttributeNames colorTransformNames = new AttributeNames("tint", "shade" , "comp", "inv", "gray", "alpha",
            "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red",
            "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");
    /**
     * Children in document order, each stored as its element name plus the parsed value. Repeated
     * names are kept as separate entries, so two tint children give two entries in their original
     * order.
     */
    public ResizableArray<StyleEntry> transforms;

    /**
     * setDefaults must run first so that transforms exists before readContent appends to it. The
     * reader is expected to stand on this element's start tag.
     */
    public ColorTransformsElement2(XmlReader reader)
    {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // Only the outer tag uses the caller's prefix and name; every child below is written with
        // the prefix "a".
        writer.writeStartElement(prefix, localName, null);
        ResizableArray.ListEnumerator<StyleEntry> enumerator = this.transforms.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                StyleEntry style = enumerator.next();
                // The stored name is looked up again to pick the cast, so the value's type must
                // match what readContent built for that name. An entry added in code with another
                // type fails here with ClassCastException.
                switch (colorTransformNames.indexOf(style.name))
                {
                    // Each case passes the stored name back as the local name, so a child read as
                    // tint is written back as a:tint.
                    case 0:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 1:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    // comp was read as PlainTextElement, not as a number, and is cast back to that
                    // type.
                    case 2:
                        ((PlainTextElement)style.value).writeContent("a", writer, style.name);
                        continue;
                    // inv was read as EmptyElement4.
                    case 3:
                        ((EmptyElement4)style.value).writeContent("a", writer, style.name);
                        continue;
                    // gray was read as TextContentElement3.
                    case 4:
                        ((TextContentElement3)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 5:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 6:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 7:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    // hue and hueOff (cases 8 and 9) were read as TimeOffset, unlike the other
                    // hue, saturation and luminance entries.
                    case 8:
                        ((TimeOffset)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 9:
                        ((TimeOffset)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 10:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 11:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 12:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 13:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 14:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 15:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 16:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 17:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 18:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 19:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 20:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 21:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 22:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 23:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 24:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 25:
                        ((FloatValueElement2)style.value).writeContent("a", writer, style.name);
                        continue;
                    // gamma and invGamma (cases 26 and 27) use IgnoredContentElement and
                    // UnknownElement, matching the same cases in readContent.
                    case 26:
                        ((IgnoredContentElement)style.value).writeContent("a", writer, style.name);
                        continue;
                    case 27:
                        ((UnknownElement)style.value).writeContent("a", writer, style.name);
                        continue;
                    // An entry whose name is not in the table is left out of the output without
                    // error.
                    default:
                        continue;
                }
            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }
        // Closes the start tag only after all children are written; with an empty list the element
        // has no children.
        writer.writeEndElement(false);
    }

    /**
     * Used when the object is built in code rather than parsed; it goes through initialize instead
     * of reading from a reader.
     */
    public ColorTransformsElement2()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        // Calling this again replaces the list and drops any transforms already read.
        this.transforms = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // The start tag's local name is kept so the loop can tell this element's own end tag from
        // other end tags it meets.
        String element = reader.getLocalName();
        // A self-closing element has no children: transforms stays empty and the reader is not
        // moved. No attributes of this element are read anywhere in this method.
        if (reader.isEmptyElement())
        {
            return;
        }

        // after skip() the reader already stands on the next node, so no read is needed then
        boolean flag = false;
        while ((flag && !reader.isEOF()) || reader.read())
        {
            flag = false;
            // A type-15 node with any other name is passed over. Only the one whose name matches
            // element ends the read, and the reader is left on it.
            if (reader.getNodeType() == 15)
            {
                String name = reader.getLocalName();
                if (StringUtils.equalsNullSafe(name, element))
                {
                    return;
                }
                continue;
            }

            // Text, comments and other non-element nodes between the children are ignored.
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String childName = reader.getLocalName();
            // Each case builds the child from the reader, which takes in that child's content,
            // then stores it under its literal name. For example, a lumOff child gives index 15, a
            // FloatValueElement2, and the entry ("lumOff", value).
            switch (colorTransformNames.indexOf(childName))
            {
                case 0:
                    FloatValueElement2 tint = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("tint", tint));
                    break;
                case 1:
                    FloatValueElement2 shade = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("shade", shade));
                    break;
                case 2:
                    PlainTextElement comp = new PlainTextElement(reader);
                    this.transforms.appendItem(new StyleEntry("comp", comp));
                    break;
                case 3:
                    EmptyElement4 inv = new EmptyElement4(reader);
                    this.transforms.appendItem(new StyleEntry("inv", inv));
                    break;
                case 4:
                    TextContentElement3 gray = new TextContentElement3(reader);
                    this.transforms.appendItem(new StyleEntry("gray", gray));
                    break;
                case 5:
                    FloatValueElement2 alpha = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("alpha", alpha));
                    break;
                case 6:
                    FloatValueElement2 alphaOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("alphaOff", alphaOff));
                    break;
                case 7:
                    FloatValueElement2 alphaMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("alphaMod", alphaMod));
                    break;
                case 8:
                    // hue is parsed as TimeOffset, so its stored value is not a FloatValueElement2
                    // even though it sits among the numeric transforms.
                    TimeOffset hue = new TimeOffset(reader);
                    this.transforms.appendItem(new StyleEntry("hue", hue));
                    break;
                case 9:
                    TimeOffset hueOff = new TimeOffset(reader);
                    this.transforms.appendItem(new StyleEntry("hueOff", hueOff));
                    break;
                case 10:
                    FloatValueElement2 hueMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("hueMod", hueMod));
                    break;
                case 11:
                    FloatValueElement2 sat = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("sat", sat));
                    break;
                case 12:
                    FloatValueElement2 satOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("satOff", satOff));
                    break;
                case 13:
                    FloatValueElement2 satMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("satMod", satMod));
                    break;
                case 14:
                    FloatValueElement2 lum = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("lum", lum));
                    break;
                case 15:
                    FloatValueElement2 lumOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("lumOff", lumOff));
                    break;
                case 16:
                    FloatValueElement2 lumMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("lumMod", lumMod));
                    break;
                case 17:
                    FloatValueElement2 red = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("red", red));
                    break;
                case 18:
                    FloatValueElement2 redOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("redOff", redOff));
                    break;
                case 19:
                    FloatValueElement2 redMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("redMod", redMod));
                    break;
                case 20:
                    FloatValueElement2 green = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("green", green));
                    break;
                case 21:
                    FloatValueElement2 greenOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("greenOff", greenOff));
                    break;
                case 22:
                    FloatValueElement2 greenMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("greenMod", greenMod));
                    break;
                case 23:
                    FloatValueElement2 blue = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("blue", blue));
                    break;
                case 24:
                    FloatValueElement2 blueOff = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("blueOff", blueOff));
                    break;
                case 25:
                    FloatValueElement2 blueMod = new FloatValueElement2(reader);
                    this.transforms.appendItem(new StyleEntry("blueMod", blueMod));
                    break;
                case 26:
                    IgnoredContentElement gamma = new IgnoredContentElement(reader);
                    this.transforms.appendItem(new StyleEntry("gamma", gamma));
                    break;
                case 27:
                    UnknownElement invGamma = new UnknownElement(reader);
                    this.transforms.appendItem(new StyleEntry("invGamma", invGamma));
                    break;
                default:
                    // An unknown child is skipped whole, with all its descendants. flag then stops
                    // the loop condition from calling read again; if the reader is at EOF, the
                    // condition falls through to read().
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    /**
     * Left empty: the only state, transforms, is set up by setDefaults.
     */
    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
