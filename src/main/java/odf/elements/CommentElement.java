/*
 * Reads and writes one comment element: the attributes authorId, dt and idx, and the child
 * elements pos, text and extLst. The reader constructor runs setDefaults, initDefaults and
 * initHandlers before readContent. So dt holds the default date, pos holds an empty
 * PositionElement2 and extLstSetter exists before anything is overwritten from the XML.
 * readContent matches attributes and children against one shared name table, with children at
 * indexes 0 to 2 and attributes at 3 to 5. writeContent emits authorId and idx every time, dt only
 * when it differs from the default, then pos, text and extLst if present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;

public class CommentElement extends ElementBase
{
    /**
     * Copy of DateTimeValue.DEFAULT; setDefaults copies it into dt, and writeContent leaves dt out
     * while dt still equals it.
     */
    public static final DateTimeValue DEFAULT_DATE;
    /**
     * Shared table for child and attribute names: indexes 0 to 2 are the children pos, text and
     * extLst, and 3 to 5 the attributes authorId, dt and idx, so every switch below depends on
     * this order.
     */
    public static final AttributeNames COMMENT_ATTRS;

    public long authorId;
    public DateTimeValue dt = new DateTimeValue();
    public long idx;
    public PositionElement2 pos;
    public String text;
    public ExtListModify extLst;
    /**
     * Callback built by initHandlers that casts its argument to ExtListModify and stores it in
     * extLst.
     */
    public ChainedNode.ParentSetter extLstSetter;

    public CommentElement(XmlReader reader)
    {
        setDefaults();
        initDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            boolean handled = false;
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            int index = COMMENT_ATTRS.indexOf(reader.getAttributeLocalName());
            switch (index)
            {
                case 3:
                {
                    long val = XmlValues.parseUnsignedInt(reader.getAttributeValue());
                    // Masking with 4294967295L keeps only the low 32 bits, so the stored id lies
                    // in 0 to 4294967295; a parsed value of 4294967296, for instance, would become
                    // 0.
                    authorId = val & 4294967295L;
                    handled = true;
                    break;
                }
                case 4:
                {
                    // Parsed with the invariant culture and style flag 16, then copied into the
                    // existing dt object rather than replacing the reference.
                    DateTimeValue tmp = DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.getInvariant(), 16);
                    tmp.copyTo(dt);
                    handled = true;
                    break;
                }
                case 5:
                {
                    long val = XmlValues.parseUnsignedInt(reader.getAttributeValue());
                    idx = val & 4294967295L;
                    handled = true;
                    break;
                }
            }
            if (!handled)
            {
                // Second lookup by the name resolvePrefixedName builds, made only when the local
                // name matched no known attribute; the same three cases apply.
                index = COMMENT_ATTRS.indexOf(resolvePrefixedName(reader));
                switch (index)
                {
                    case 3:
                        long val = XmlValues.parseUnsignedInt(reader.getAttributeValue());
                        authorId = val & 4294967295L;
                        break;
                    case 4:
                        DateTimeValue tmp = DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.getInvariant(), 16);
                        tmp.copyTo(dt);
                        break;
                    case 5:
                        long val2 = XmlValues.parseUnsignedInt(reader.getAttributeValue());
                        idx = val2 & 4294967295L;
                        break;
                }
            }
        }
        reader.skipToContent();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so it is not advanced again
        boolean skipPending = false;
        while (((skipPending && !reader.isEof()) || reader.advance())
            && !(reader.getNodeType() == 15
                && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipPending = false;
            if (reader.getNodeType() != 1)
                continue;
            // Children are looked up in the same table, so only indexes 0 to 2 name children here;
            // any other name, even an element named like an attribute such as idx, falls to the
            // default and is skipped.
            int index = COMMENT_ATTRS.indexOf(reader.getLocalName());
            switch (index)
            {
                case 0:
                    pos = new PositionElement2(reader);
                    break;
                case 1:
                    // text starts with what readText returns at the start tag; for a non-empty
                    // element the loop below keeps advancing and appending each readText result
                    // until a type 15 node is current.
                    text = reader.readText();
                    if (!reader.isEmptyElement())
                    {
                        // collect the text of all nodes up to the end element
                        while (reader.getNodeType() != 15)
                        {
                            reader.advance();
                            text = StringUtils.concatStrings(text, reader.readText());
                        }
                    }
                    break;
                case 2:
                    extLst = new ExtListModify(reader);
                    break;
                default:
                    reader.skipElement();
                    skipPending = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("authorId", XmlValues.formatUnsignedLong(authorId));
        if (DateTimeValue.isDifferent(dt, DEFAULT_DATE))
        {
            DateTimeValue formatted = dt.copy();
            // dt is copied before formatting, so the field itself is never handed to the
            // formatter.
            String formattedStr = XmlValues.formatDateTime(formatted, "yyyy-MM-ddTHH:mm:ss.fffffffK");
            writer.writeAttribute("dt", formattedStr);
        }
        writer.writeAttribute("idx", XmlValues.formatUnsignedLong(idx));
        // pos is written without a null check; the reader constructor sets it through initDefaults
        // before reading.
        pos.writeContent("p", writer, "pos");
        writeStringElement("p", writer, "text", text, false);
        if (extLst != null)
        {
            extLst.writeContent("p", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    static
    {
        DEFAULT_DATE = DateTimeValue.DEFAULT.copy();
        COMMENT_ATTRS = new AttributeNames("pos", "text", "extLst", "authorId", "dt", "idx");
    }

    
    public CommentElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Copies the default date into the existing dt instance instead of assigning a new object.
        DEFAULT_DATE.copyTo(dt);
    }

    @Override
    public void initDefaults()
    {
        pos = new PositionElement2();
    }

    @Override
    public void initHandlers()
    {
        extLstSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode parent)
            {
                extLst = (ExtListModify) parent;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommentElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
    
    public static abstract class CommentElementBase extends MemberInfoBase
    {
        
    }
}
