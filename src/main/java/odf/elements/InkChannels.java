/*
 * Holds an ordered list of ink channel elements that is read from and written back to XML. The
 * reading constructor creates the empty list, sets up the listener, and then appends each channel
 * child in document order. writeContent emits the channels in that same order under the fixed
 * prefix inkml.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class InkChannels extends ElementBase
{
    /**
     * Only one child name is recognized: index 0, the channel element.
     */
    public static final AttributeNames CHANNEL_NAMES = new AttributeNames("channel");

    /**
     * Set by setDefaults; an element without channels leaves the list empty, and writeContent then
     * emits only the enclosing element.
     */
    public ResizableArray<InkChannel> channels;

    public InkChannel.InkChannelVisitor channelListener;

    public abstract static class InkChannelsBuilder extends MemberInfoBase
    {
    }

    /**
     * setDefaults must run before readContent, because reading appends to the list that
     * setDefaults creates.
     */
    public InkChannels(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * @override
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        ResizableArray.ListEnumerator<InkChannel> iterator = this.channels.iterator();
        try
        {
            while (iterator.hasNext())
            {
                InkChannel item = iterator.next();
                item.writeContent("inkml", writer, "channel");
            }
        }
        finally
        {
            Callback.class.isInstance(iterator);
        }
        writer.writeEndElement(false);
    }

    public InkChannels()
    {
        initialize();
    }

    /**
     * @override
     */
    @Override
    public void setDefaults()
    {
        this.channels = new ResizableArray<InkChannel>();
    }

    /**
     * @override
     */
    @Override
    public void readContent(XmlReader reader)
    {
        String expectedName = reader.getLocalName();
        // No attributes are read here, so the reader must already stand on the element start; a
        // self-closing element leaves the list empty.
        if (reader.isEmptyElement())
        {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), expectedName))
            {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Each channel element becomes a new InkChannel appended at the end, so repeats are
            // kept in input order; any other child is skipped along with its content.
            switch (CHANNEL_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    InkChannel item = new InkChannel(reader);
                    this.channels.appendItem(item);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    /**
     * @override
     */
    @Override
    public void initDefaults()
    {
    }

    /**
     * @override
     */
    @Override
    public void initHandlers()
    {
        // The listener appends the given channel to the same list that readContent fills.
        this.channelListener = new InkChannel.InkChannelVisitor()
        {
            @Override
            public void apply(InkChannel item)
            {
                InkChannels.this.channels.appendItem(item);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_IntermittentChannelsElementData.AppendChannelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ChannelElementData)";
            }
        };
    }
}
