/*
 * Models one list-level entry. It reads four attributes (level, style name, continue-numbering,
 * start value), plus at most one number-text child and one p or h content child, and writes them
 * back in that order. One AttributeNames table serves both roles: indices 0 to 2 name child
 * elements and 3 to 6 name attributes. Both readContent switches and writeContent rely on those
 * fixed positions, so reordering the table changes what each case handles. Defaults double as
 * absence markers: level 1, continueNumbering -1 and startValue 4294967295 are not written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ListLevel extends ElementBase
{
    /**
     * Unsigned 32-bit value kept in a long; the default 1 is omitted on write.
     */
    public long level;
    public String styleName;
    /**
     * Tri-state: -1 means absent, 1 writes "true", and any other value writes "false".
     */
    public byte continueNumbering;
    /**
     * 4294967295 marks "not set". A start value of 4294967295 read from input is therefore not
     * written back.
     */
    public long startValue;
    public String numberText;
    /**
     * Holds only the most recent p or h child, paired with its tag name; writeContent uses that
     * name to choose the cast.
     */
    public StyleEntry content;

    @Override
    public void setDefaults()
    {
        level = 1;
        continueNumbering = -1;
        startValue = 4294967295L;
    }

    public ListLevel(
        XmlReader reader
        )
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(
        XmlReader reader
        )
    {
        // The end of this element is found by local name, unlike classes that compare full names.
        String endName = reader.getLocalName();
        while (reader.nextAttribute())
        {
            if (!"xmlns".equals(reader.getAttributeName()))
            {
                boolean processed = false;

                switch (attributes.indexOf(reader.getAttributeLocalName()))
                {
                    case 3:
                        // Masking with 4294967295L keeps the low 32 bits, so level always lies in
                        // 0..4294967295.
                        level = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
                        processed = true;
                        break;
                    case 4:
                        styleName = reader.getValue();
                        processed = true;
                        break;
                    case 5:
                        continueNumbering = parseBoolean(reader.getValue());
                        processed = true;
                        break;
                    case 6:
                        startValue = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
                        processed = true;
                        break;
                }

                if (!processed)
                {
                    switch (attributes.indexOf(resolvePrefixedName(reader)))
                    {
                        case 3:
                            level = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
                            break;
                        case 4:
                            styleName = reader.getValue();
                            break;
                        case 5:
                            continueNumbering = parseBoolean(reader.getValue());
                            break;
                        case 6:
                            startValue = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
                            break;
                    }
                }
            }
        }

        reader.finishStartTag();
        if (reader.isEmpty())
        {
            return;
        }

        boolean bEnd = false;
        label4:
        while ((bEnd && !reader.isEof() || reader.readNext()) && (reader.getNodeType() != 15 || !(StringUtils.equalsNullSafe(reader.getLocalName(), endName))))
        {
            bEnd = false;
            switch (reader.getNodeType())
            {
                case 1:
                    {
                        StyleEntry aEntry;
                        switch (attributes.indexOf(reader.getLocalName()))
                        {
                            case 0:
                                // readText() supplies the number text. For a non-empty element the
                                // loop calls readNext() and appends each further readText() result
                                // until a node of type 15 is reached; the outer loop then
                                // continues from that node.
                                numberText = reader.readText();
                                if (reader.isEmpty())
                                {
                                    continue label4;
                                }
                                label5:
                                do
                                {
                                    if (reader.getNodeType() == 15)
                                    {
                                        break label5;
                                    }
                                    reader.readNext();
                                    numberText = StringUtils.concatNonNull(numberText, reader.readText());
                                }
                                while (true);
                                continue label4;

                            case 1:
                                // A later p or h child replaces any earlier one, so when there are
                                // several, only the last is kept.
                                aEntry = new StyleEntry("p", new MixedContentElement2(reader));
                                break;
                            case 2:
                                aEntry = new StyleEntry("h", new ListItem(reader));
                                break;
                            default:
                                // Unknown children are skipped, and bEnd makes the next pass
                                // examine the node reached by skip().
                                reader.skip();
                                bEnd = true;
                                continue label4;
                        }

                        content = aEntry;
                        continue label4;
                    }

            }
        }
    }

    @Override
    public void writeContent(
        String prefix,
        OoxmlRelationshipWriter writer,
        String tagName
        )
    {
        writer.startElement(prefix, tagName, null);
        // Both checks mask to 32 bits before comparing, so only the low 32 bits decide whether
        // level 1 or start value 4294967295 is omitted.
        if ((level & 4294967295L) != 1L)
        {
            writer.writeAttribute("text:level", XmlValues.formatUInt(level));
        }
        if (styleName != null)
        {
            writer.writeAttribute("text:style-name", styleName);
        }
        if (continueNumbering != -1)
        {
            writer.writeAttribute("text:continue-numbering", continueNumbering == 1 ? "true" : "false");
        }
        if ((startValue & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("text:start-value", XmlValues.formatUInt(startValue));
        }
        if (numberText != null)
        {
            // The number text is written as a child element under the "text" prefix, before any
            // content child.
            writeStringElement("text", writer, "number", numberText, false);
        }
        if (content != null)
        {
            // The stored tag name selects the cast; a name other than "p" or "h" writes nothing
            // for content.
            switch (attributes.indexOf(content.name))
            {
                case 1:
                    ((MixedContentElement2)content.value).writeContent("text", writer, content.name);
                    break;
                case 2:
                    ((ListItem)content.value).writeContent("text", writer, content.name);
                    break;
            }
        }
        writer.endElement(false);
    }

    public static final AttributeNames attributes = new AttributeNames(new String[]
    {
        "number",
        "p",
        "h",
        "text:level",
        "text:style-name",
        "text:continue-numbering",
        "text:start-value"
    });
    public ListLevel()
    {
        initialize();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

}
