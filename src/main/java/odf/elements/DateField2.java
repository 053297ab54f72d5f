/*
 * Holds a date text field: it reads four optional attributes and any character content from an
 * XmlReader, then writes them back through a writer. Every field starts at a sentinel: fixed is
 * -1, dateValue equals nullDate and dateAdjust carries nullAdjust's ticks. writeContent emits an
 * attribute only when its field differs from that sentinel, so an attribute absent on read stays
 * absent on write. The reader constructor runs setDefaults before readContent, which is why unread
 * attributes still hold their sentinels.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DateField2 extends ElementBase
{
    /**
     * Shared sentinels used by setDefaults and writeContent; this class copies from them (copyTo,
     * ticks) and compares against them, and never assigns into them.
     */
    public static final DateTimeValue nullDate = DateTimeValue.DEFAULT.getValue();
    public static final DurationValue nullAdjust = DurationValue.EMPTY.copy();

    public DateTimeValue dateValue = new DateTimeValue();
    public String styleName;
    public DurationValue dateAdjust = new DurationValue();
    /**
     * Tri-state: -1 means the attribute was absent and is not written, 1 is written as "true", and
     * any other value is written as "false".
     */
    public byte fixed;
    public String text;

    @Override
    public void setDefaults()
    {
        fixed = -1;
        nullDate.copyTo(dateValue);
        dateAdjust.ticks = nullAdjust.ticks;
    }

    public DateField2(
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
        String endName = reader.getName();
        // Each attribute is looked up first by its local name; if no case matched, it is looked up
        // again by the name resolvePrefixedName returns. An attribute named exactly "xmlns", or
        // one that matches neither lookup, is ignored.
        while (reader.nextAttribute())
        {
            if (!"xmlns".equals(reader.getAttributeName()))
            {
                boolean processed = false;

                switch (attributes.indexOf(reader.getAttributeLocalName()))
                {
                    case 0:
                        fixed = parseBoolean(reader.getValue());
                        processed = true;
                        break;
                    case 1:
                        styleName = reader.getValue();
                        processed = true;
                        break;
                    case 2:
                        // The parsed date is copied into the existing dateValue object, so the
                        // reference set up in setDefaults is kept.
                        DateTimeValue.parseDate(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(dateValue);
                        processed = true;
                        break;
                    case 3:
                        // Only the ticks are taken from the parsed duration; the dateAdjust object
                        // itself is kept.
                        dateAdjust.ticks = parseDuration(reader.getValue()).ticks;
                        processed = true;
                        break;
                }

                if (!processed)
                {
                    switch (attributes.indexOf(resolvePrefixedName(reader)))
                    {
                        case 0:
                            fixed = parseBoolean(reader.getValue());
                            break;
                        case 1:
                            styleName = reader.getValue();
                            break;
                        case 2:
                            DateTimeValue.parseDate(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(dateValue);
                            break;
                        case 3:
                            dateAdjust.ticks = parseDuration(reader.getValue()).ticks;
                            break;
                    }
                }
            }
        }

        // The start tag is finished before the empty check; for an empty element the method
        // returns with text still null.
        reader.finishStartTag();
        if (reader.isEmpty())
        {
            return;
        }

        boolean bEnd = false;
        // After skip() bEnd is true, so the next pass tests the node the reader already sits on
        // instead of calling readNext() again. The loop ends when readNext() returns false, or at
        // a node of type 15 whose full name equals the start tag's name.
        label4:
        while ((bEnd && !reader.isEof() || reader.readNext()) && (reader.getNodeType() != 15 || !(StringUtils.equalsNullSafe(reader.getName(), endName))))
        {
            bEnd = false;
            switch (reader.getNodeType())
            {
                case 1:
                    {
                        // The lookup result is discarded: every child element is skipped, whatever
                        // its name.
                        attributes.indexOf(reader.getName());
                        reader.skip();
                        bEnd = true;
                    }
                    continue label4;

                case 3:
                case 13:
                case 14:
                    // Text from node types 3, 13 and 14 is appended in document order, so text on
                    // both sides of a skipped child ends up in one string.
                    text = StringUtils.concatNonNull(text, reader.getValue());
                    continue label4;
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
        if (fixed != -1)
        {
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }
        if (styleName != null)
        {
            writer.writeAttribute("style:data-style-name", styleName);
        }
        // Written only when dateValue differs from nullDate, formatted with seven
        // fractional-second digits and the K zone designator.
        if (DateTimeValue.notEqual(dateValue, nullDate))
        {
            writer.writeAttribute("text:date-value", XmlValues.formatDateTime(dateValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (DurationValue.notEqual(dateAdjust, nullAdjust))
        {
            // The attribute is formatted from a copy of dateAdjust and is skipped when its value
            // equals nullAdjust.
            writer.writeAttribute("text:date-adjust", formatDuration(dateAdjust.copy()));
        }
        if (text != null)
        {
            writer.writeText(text);
        }
        writer.endElement(false);
    }

    public static final AttributeNames attributes = new AttributeNames(new String[]
    {
        "text:fixed",
        "style:data-style-name",
        "text:date-value",
        "text:date-adjust"
    });
    public DateField2()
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
