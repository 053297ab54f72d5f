/*
 * Reads and writes an element carrying four string attributes, channel, name, value and units,
 * each stored exactly as read with no conversion. readContent first walks the attributes, then
 * skips every child element until it reaches this element's own end tag. writeContent emits the
 * same attributes on an element with no child content.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataChannelValue extends ElementBase
{
    /**
     * Positions in this array are the case numbers readContent switches on: 0 channel, 1 name, 2
     * value, 3 units; reordering the array remaps the attributes.
     */
    public static final AttributeNames CHANNEL_ATTRS;
    public String channel;
    public String name;
    public String value;
    public String units;
    
    public DataChannelValue(final XmlReader reader) {
        this.readContent(reader);
    }
    
    @Override
    public void readContent(final XmlReader reader) {
        // Saved before the attribute walk moves the reader, so the child loop can recognise this
        // element's own end tag.
        final String startName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Prefixed namespace declarations such as xmlns:r are not data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            final String name = reader.getName();
            boolean handled = true;
            switch (DataChannelValue.CHANNEL_ATTRS.indexOf(name)) {
                case 0: {
                    this.channel = reader.getValue();
                    break;
                }
                case 1: {
                    this.name = reader.getValue();
                    break;
                }
                case 2: {
                    this.value = reader.getValue();
                    break;
                }
                case 3: {
                    this.units = reader.getValue();
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            // An attribute not matched under its name as written gets a second lookup under the
            // name resolvePrefixedName returns; if that also misses, the attribute is dropped.
            if (!handled) {
                final String name2 = this.resolvePrefixedName(reader);
                switch (DataChannelValue.CHANNEL_ATTRS.indexOf(name2)) {
                    case 0: {
                        this.channel = reader.getValue();
                        break;
                    }
                    case 1: {
                        this.name = reader.getValue();
                        break;
                    }
                    case 2: {
                        this.value = reader.getValue();
                        break;
                    }
                    case 3: {
                        this.units = reader.getValue();
                        break;
                    }
                }
            }
        }
        // Returns from the attributes to the element node itself, which the empty-element test and
        // the read loop start from.
        reader.moveToElement();
        // A self-closing element has no end tag to wait for, so reading stops here.
        if (reader.isEmptyElement()) {
            return;
        }
        // true right after skip(), which already moved the reader on
        boolean found = false;
    readLoop:
        while ((found && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                found = false;
                continue;
            }
            final String nodeName = reader.getLocalName();
            // The switch has only a default branch, so every child element, whatever its name, is
            // skipped whole.
            final int handlerId = DataChannelValue.CHANNEL_ATTRS.indexOf(nodeName);
            switch (handlerId) {
                default: {
                    found = true;
                    reader.skip();
                    continue readLoop;
                }
            }
        }
    }

    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        writer.writeAttribute("channel", this.channel);
        writer.writeAttribute("name", this.name);
        writer.writeAttribute("value", this.value);
        // units is the only optional attribute; channel, name and value are passed to the writer
        // unconditionally.
        if (this.units != null) {
            writer.writeAttribute("units", this.units);
        }
        writer.writeEndElement(false);
    }

    public DataChannelValue() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
    
    public abstract static class ChannelParser extends MemberInfoBase
    {
    }
    
    static {
        CHANNEL_ATTRS = new AttributeNames(new String[] { "channel", "name", "value", "units" });
    }
}
