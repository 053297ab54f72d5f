/*
 * Reads an ink trace format element: an optional xml:id attribute, any number of channel children
 * and at most one intermittentChannels child, and writes them back. The reader constructor runs
 * setDefaults, initHandlers and readContent in that order, so the channel list exists before
 * either parsing or channelListener appends to it. Attributes are read before the children;
 * unknown children are skipped whole. writeContent emits xml:id if present, then every channel in
 * order, then intermittentChannels, so the output order is fixed no matter how the input was
 * ordered.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class InkTraceParser2 extends ElementBase
{
    /**
     * Keeps document order; every channel child read is appended, repeats included.
     */
    public ResizableArray<InkChannel> channels;
    /**
     * Holds the last intermittentChannels child read; an earlier one is replaced.
     */
    public InkChannels intermittentChannels;
    /**
     * Null means no xml:id attribute was read, and then none is written.
     */
    public String xmlId;
    /**
     * Listener whose apply appends the given channel to channels, so it relies on setDefaults
     * having run.
     */
    public InkChannel.InkChannelVisitor channelListener;
    /**
     * Only getText is overridden here; it does not store anything into intermittentChannels.
     */
    public InkChannels.InkChannelsBuilder intermittentListener;

    @Override
    public void initHandlers()
    {
        channelListener = new InkChannel.InkChannelVisitor() {
            @Override
            public String getText()
            {
                return  "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceFormatElementData.AppendChannelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ChannelElementData)"; 
            }
            @Override
            public void apply(InkChannel channel)
            {
                channels.appendItem(channel);
            }
        };
        intermittentListener = new InkChannels.InkChannelsBuilder() {
            @Override
            public String getText()
            {
                return  "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceFormatElementData.SetIntermittentChannelsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_IntermittentChannelsElementData)"; 
            }
        };
    }

    /**
     * One table serves both lookups: indexes 0 and 1 match child tags, index 2 matches the xml:id
     * attribute.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[] {"channel", "intermittentChannels", "xml:id"});

    public InkTraceParser2(XmlReader reader)
    {
        // setDefaults must precede readContent, since channel children are appended to the list it
        // creates.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public InkTraceParser2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        channels = new ResizableArray<InkChannel>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String name = reader.getLocalName();
        // Walks every attribute; namespace declarations named "xmlns" are passed over.
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            boolean processed = false;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
            {
                // Matches only if the attribute's local name is literally "xml:id"; otherwise the
                // resolved prefixed name is tried next.
                case 2: xmlId = reader.getAttributeValue(); processed = true;
                    break;
            }
            if (!processed)
            {
                // Second try with resolvePrefixedName, the form in which "xml:id" would normally
                // match.
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 2: xmlId = reader.getAttributeValue();
                        break;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        boolean skipRead = false;
        while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
        {
            skipRead = false;
            if (reader.getNodeType() != 1)
                continue;
            // Index 2 is not expected as a child tag; a child named "xml:id" falls to the default
            // case and is skipped.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    InkChannel channel = new InkChannel(reader);
                    channels.appendItem(channel);
                    break;
                case 1:
                    intermittentChannels = new InkChannels(reader);
                    break;
                default:
                    reader.skipNode();
                    skipRead = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter begin, String tagName)
    {
        begin.writeStartElement(prefix, tagName, null);
        // The attribute goes out before any child, since attributes must be written while the
        // start tag is still open.
        if (xmlId != null)
            begin.writeAttribute("xml:id", xmlId);
        {
            // Channels are written in list order with the fixed "inkml" prefix and tag "channel".
            ResizableArray.ListEnumerator<InkChannel> it = channels.iterator();
            try
            {
                while (it.hasNext())
                {
                    InkChannel currentItem = it.next();
                    currentItem.writeContent("inkml", begin, "channel");
                }
            }
            finally
            {
                Callback.class.isInstance(it);
            }
        }
        // Written last, after all channels, whatever its position in the input.
        if (intermittentChannels != null)
            intermittentChannels.writeContent("inkml", begin, "intermittentChannels");
        begin.writeEndElement(false);
    }

    public abstract static class InkTraceCallback extends MemberInfoBase
    {
        public abstract void apply(InkTraceParser2 element);
    }
}
