/*
 * Parses one drawing element that carries the link attributes xlink:href, xlink:type, xlink:show,
 * office:target-frame-name, office:name and draw:nohref, plus svg:cx, svg:cy and svg:r, with
 * optional title, desc and event-listeners children, and writes it out again. The reader
 * constructor applies defaults and then consumes the current element up to its own end tag.
 * writeContent emits it under a prefix and local name chosen by the caller. Both directions share
 * attributeNames: its first three entries are child names and the other nine are qualified
 * attribute names, so each switch index is a position in that table.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class CircleShape extends ElementBase
{
    /**
     * Defaults must be set before parsing, so attributes absent from the input keep the values
     * that writeContent treats as not to be written.
     */
    public CircleShape(XmlReader reader)
    {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute())
        {
            if (!"xmlns".equals(reader.getPrefix()))
            {
                String attributeName = reader.getName();
                // The lookup uses the qualified name as written; for example, svg:cx gives index
                // 9. Indexes 0 to 2 name children and have no case here, so such a name falls
                // through to the retry.
                int index = CircleShape.attributeNames.indexOf(attributeName);
                boolean handled = false;

                switch (index)
                {
                    case 3:
                        this.href = reader.getValue();
                        handled = true;
                        break;

                    case 4:
                        // Link type, show and nohref are stored as integer codes from their value
                        // tables. The coordinates and radius stay as raw text.
                        this.type = SimpleModeValues.parseMode(reader.getValue());
                        handled = true;
                        break;

                    case 5:
                        this.targetFrameName = reader.getValue();
                        handled = true;
                        break;

                    case 6:
                        this.show = CopyMode.modeIndex(reader.getValue());
                        handled = true;
                        break;

                    case 7:
                        this.name = reader.getValue();
                        handled = true;
                        break;

                    case 8:
                        this.noHref = ShowValues.parseValue(reader.getValue());
                        handled = true;
                        break;

                    case 9:
                        this.cx = reader.getValue();
                        handled = true;
                        break;

                    case 10:
                        this.cy = reader.getValue();
                        handled = true;
                        break;

                    case 11:
                        this.radius = reader.getValue();
                        handled = true;
                }

                // Unknown names are retried with the namespace prefix resolved
                if (!handled)
                {
                    attributeName = this.resolvePrefixedName(reader);
                    index = CircleShape.attributeNames.indexOf(attributeName);

                    switch (index)
                    {
                        case 3:
                            this.href = reader.getValue();
                            break;

                        case 4:
                            this.type = SimpleModeValues.parseMode(reader.getValue());
                            break;

                        case 5:
                            this.targetFrameName = reader.getValue();
                            break;

                        case 6:
                            this.show = CopyMode.modeIndex(reader.getValue());
                            break;

                        case 7:
                            this.name = reader.getValue();
                            break;

                        case 8:
                            this.noHref = ShowValues.parseValue(reader.getValue());
                            break;

                        case 9:
                            this.cx = reader.getValue();
                            break;

                        case 10:
                            this.cy = reader.getValue();
                            break;

                        case 11:
                            this.radius = reader.getValue();
                    }
                }
            }
        }

        // Returns from the last attribute to the element node, so that isEmptyElement and read act
        // on the element itself.
        reader.moveToElement();

        // A self-closing element has no children and no end tag, so the whole loop is bypassed.
        if (!reader.isEmptyElement())
        {
            boolean skipped = false;

            // After skip() the reader already stands on the next node, so no further read is needed
            do
            {
                // After a skip, read is called only at end of file, where its false result ends
                // the loop.
                if ((!skipped || reader.isEof()) && !reader.read())
                {
                    break;
                }

                // 15 = end element
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                {
                    // Matching on local name stops the loop at this element's closing tag. An end
                    // tag with a different name lets the loop continue.
                    break;
                }

                skipped = false;

                // 1 = start element
                if (reader.getNodeType() == 1)
                {
                    AttributeNames names = attributeNames;
                    String childName = reader.getLocalName();
                    int childIndex = names.indexOf(childName);

                    switch (childIndex)
                    {
                        case 0:
                            // After the first readString, each further readString result is joined
                            // onto title with concatNonNull until an end element node is reached.
                            this.title = reader.readString();

                            if (!reader.isEmptyElement())
                            {
                                while (reader.getNodeType() != 15)
                                {
                                    reader.read();
                                    this.title = StringUtils.concatNonNull(this.title, reader.readString());
                                }
                            }

                            break;

                        case 1:
                            this.desc = reader.readString();

                            if (!reader.isEmptyElement())
                            {
                                while (reader.getNodeType() != 15)
                                {
                                    reader.read();
                                    this.desc = StringUtils.concatNonNull(this.desc, reader.readString());
                                }
                            }

                            break;

                        case 2:
                            // The child parser consumes the event-listeners element, and the next
                            // pass of the loop reads on from there.
                            this.eventListeners = new EventListenerList(reader);
                            break;

                        default:
                            // Unrecognised children are passed over with skip. The flag stops the
                            // next pass from reading past the node that skip already moved to.
                            reader.skip();
                            skipped = true;
                    }
                }
            }
            while (true);
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // Optional attributes are written only when they differ from null or from the setDefaults
        // values. An input that spells out a default, such as xlink:type simple, comes back
        // without that attribute.
        writer.writeStartElement(prefix, localName, null);

        if (this.href != null)
        {
            writer.writeAttribute("xlink:href", this.href);
        }

        if (this.type != CircleShape.defaultType)
        {
            writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.type));
        }

        if (this.targetFrameName != null)
        {
            writer.writeAttribute("office:target-frame-name", this.targetFrameName);
        }

        if (this.show != 0)
        {
            writer.writeAttribute("xlink:show", CopyMode.modeName(this.show));
        }

        if (this.name != null)
        {
            writer.writeAttribute("office:name", this.name);
        }

        if (this.noHref != 0)
        {
            writer.writeAttribute("draw:nohref", ShowValues.toName(this.noHref));
        }

        // Centre and radius are written on every call with no null check, unlike the optional
        // attributes above.
        writer.writeAttribute("svg:cx", this.cx);
        writer.writeAttribute("svg:cy", this.cy);
        writer.writeAttribute("svg:r", this.radius);

        if (this.title != null)
        {
            // After all attributes, title and desc go out as svg-prefixed child elements, followed
            // by office:event-listeners.
            this.writeStringElement("svg", writer, "title", this.title, false);
        }

        if (this.desc != null)
        {
            this.writeStringElement("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null)
        {
            this.eventListeners.writeContent("office", writer, "event-listeners");
        }

        writer.writeEndElement(false);
    }

    public CircleShape()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        // writeContent compares against these values to decide whether xlink:type, xlink:show and
        // draw:nohref are written.
        this.type = CircleShape.defaultType;
        this.show = 0;
        this.noHref = 0;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    /**
     * The code parsed from the text simple. It is both the default type and the value that
     * suppresses xlink:type on output.
     */
    public static final int defaultType = SimpleModeValues.parseMode("simple");
    /**
     * Order matters: each position is a case label in readContent, so inserting a name shifts
     * every later index.
     */
    public static final AttributeNames attributeNames = new AttributeNames(new String[] {"title", "desc", "event-listeners", "xlink:href", "xlink:type", "office:target-frame-name", "xlink:show", "office:name", "draw:nohref", "svg:cx", "svg:cy", "svg:r"});
    public String title;
    public String desc;
    public EventListenerList eventListeners;
    public String href;
    public int type;
    public String targetFrameName;
    public int show;
    public String name;
    public int noHref;
    public String cx;
    public String cy;
    /**
     * Kept as attribute text rather than a number, so any units in the input pass through
     * unchanged.
     */
    public String radius;
}
