/*
 * Holds the style attributes of a tab position and its leader: position, alignment type,
 * character, and the leader's type, style, width, color, text and text style. Names are matched
 * through attributeKeys, raw first and then namespace-resolved, and enumerated values become
 * integers through AlignmentKinds, BorderLineStyle and LineStyles. writeContent always writes
 * position and writes each other attribute only when it is non-null or differs from what
 * setDefaults gives, so defaults round-trip by being left out.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.NameTable2;

public class TabLeader extends ElementBase
{

    public String position;
    /**
     * Index into AlignmentKinds.alignNames; 0 means no type, and an unknown name also reads as 0.
     */
    public int typeIndex;
    /**
     * The zero character means unset and keeps style:char out of the output.
     */
    public char leaderChar;
    public int leaderType;
    public int leaderStyle;
    public String leaderWidth;
    public String leaderColor;
    /**
     * Defaults to a single space, which writeContent treats as the default and leaves out.
     */
    public String leaderText;
    public String leaderTextStyle;

    public TabLeader(XmlReader xmlReader)
    {
        // setDefaults runs first so attributes absent from the source keep their defaults.
        setDefaults();
        readContent(xmlReader);
    }

    public TabLeader()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        typeIndex = 0;
        leaderChar = '\0';
        leaderType = 0;
        leaderStyle = 0;
        // Only leaderText gets a non-empty default; leaderWidth, leaderColor and leaderTextStyle
        // stay null and are not written.
        leaderText = " ";
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String nodeName = xmlReader.getLocalName();
        while(xmlReader.moveToNextAttribute())
        {
            if("xmlns".equals(xmlReader.getPrefix()))
                continue;
            boolean handled = true;
            // Case numbers follow attributeKeys order, from style:position at 0 to
            // style:leader-text-style at 8.
            switch(attributeKeys.lookup(xmlReader.getName()))
            {
                case 0:
                    position = xmlReader.getValue();
                    break;

                case 1:
                {
                    String alignvalue = xmlReader.getValue();
                    // A name absent from alignNames, such as a misspelling, becomes 0 and is then
                    // not written back.
                    typeIndex = AlignmentKinds.alignNames.containsName(alignvalue) ? AlignmentKinds.alignNames.indexOf(alignvalue) : 0;
                    break;
                }

                case 2:
                    leaderChar = XmlValues.parseChar(xmlReader.getValue());
                    break;

                case 3:
                    leaderType = BorderLineStyle.parse(xmlReader.getValue());
                    break;

                case 4:
                    leaderStyle = LineStyles.toStyleIndex(xmlReader.getValue());
                    break;

                case 5:
                    leaderWidth = xmlReader.getValue();
                    break;

                case 6:
                    leaderColor = xmlReader.getValue();
                    break;

                case 7:
                    leaderText = xmlReader.getValue();
                    break;

                case 8:
                    leaderTextStyle = xmlReader.getValue();
                    break;

                default:
                    handled = false;
                    break;
            }
            if(handled)
                continue;
            // retry with the namespace-resolved attribute name
            switch(attributeKeys.lookup(resolvePrefixedName(xmlReader)))
            {
                case 0:
                    position = xmlReader.getValue();
                    break;

                case 1:
                {
                    String alignvalue = xmlReader.getValue();
                    typeIndex = AlignmentKinds.alignNames.containsName(alignvalue) ? AlignmentKinds.alignNames.indexOf(alignvalue) : 0;
                    break;
                }

                case 2:
                    leaderChar = XmlValues.parseChar(xmlReader.getValue());
                    break;

                case 3:
                    leaderType = BorderLineStyle.parse(xmlReader.getValue());
                    break;

                case 4:
                    leaderStyle = LineStyles.toStyleIndex(xmlReader.getValue());
                    break;

                case 5:
                    leaderWidth = xmlReader.getValue();
                    break;

                case 6:
                    leaderColor = xmlReader.getValue();
                    break;

                case 7:
                    leaderText = xmlReader.getValue();
                    break;

                case 8:
                    leaderTextStyle = xmlReader.getValue();
                    break;
            }
        }
        xmlReader.moveToElement();
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            for(boolean nextRead = false; (nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)); nextRead = true)
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                String localname = xmlReader.getLocalName();
                attributeKeys.lookup(localname);
                // Child elements are not stored; skip consumes each one with its content.
                xmlReader.skip();
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Written unconditionally, even when the source had no style:position.
        writer.writeAttribute("style:position", position);
        if(typeIndex != 0)
        {
            NameTable2 alignnames = AlignmentKinds.alignNames;
            // Turns the stored index back into a name by subtracting the table's baseIndex before
            // indexing names.
            writer.writeAttribute("style:type", alignnames.names[typeIndex - alignnames.baseIndex]);
        }
        if(leaderChar != 0)
        {
            String chavalue = XmlValues.formatChar(leaderChar);
            writer.writeAttribute("style:char", chavalue);
        }
        if(leaderType != 0)
        {
            String typevalue = BorderLineStyle.toName(leaderType);
            writer.writeAttribute("style:leader-type", typevalue);
        }
        if(leaderStyle != 0)
        {
            String stylevalue = LineStyles.toStyleName(leaderStyle);
            writer.writeAttribute("style:leader-style", stylevalue);
        }
        if(leaderWidth != null)
            writer.writeAttribute("style:leader-width", leaderWidth);
        if(leaderColor != null)
            writer.writeAttribute("style:leader-color", leaderColor);
        // Compared by value, so only leader text other than one space is written.
        if(!" ".equals(leaderText))
            writer.writeAttribute("style:leader-text", leaderText);
        if(leaderTextStyle != null)
            writer.writeAttribute("style:leader-text-style", leaderTextStyle);
        writer.writeEndElement(false);
    }

    /**
     * The order here fixes the case numbers used in readContent.
     */
    public static final AttributeNames attributeKeys = new AttributeNames("style:position", "style:type", "style:char", "style:leader-type", "style:leader-style", "style:leader-width", "style:leader-color", "style:leader-text", "style:leader-text-style");

}
