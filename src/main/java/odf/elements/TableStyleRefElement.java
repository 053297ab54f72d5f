/*
 * Carries four style-name references, two under the table prefix and two under text, each a plain
 * string copied from and to its attribute. readContent fills whichever of the four attributes are
 * present, matching raw names and then namespace-resolved ones, and consumes any children.
 * writeContent treats all four as required and checks each with DebugLog just before writing it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.logging.DebugLog;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableStyleRefElement extends ElementBase
{

    /**
     * The four fields get no defaults: the only constructor reads, so an attribute absent from the
     * source leaves its field null.
     */
    public String tableStyleName;
    public String tableParagraphStyleName;
    public String textStyleName;
    public String textParagraphStyleName;
    /**
     * Indices 0 to 3 follow the field order above and the cases in readContent.
     */
    public static final AttributeNames styleNameKeys = new AttributeNames("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

    public TableStyleRefElement(XmlReader xmlReader)
    {
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Each check sits right before its attribute write, so a message names the property about
        // to be written, in output order.
        DebugLog.checkWithMessage(tableStyleName != null, "Required property \"Table_StyleName\" is uninitialized.");
        writer.writeAttribute("table:style-name", tableStyleName);
        DebugLog.checkWithMessage(tableParagraphStyleName != null, "Required property \"Table_ParagraphStyleName\" is uninitialized.");
        writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);
        DebugLog.checkWithMessage(textStyleName != null, "Required property \"Text_StyleName\" is uninitialized.");
        writer.writeAttribute("text:style-name", textStyleName);
        DebugLog.checkWithMessage(textParagraphStyleName != null, "Required property \"Text_ParagraphStyleName\" is uninitialized.");
        writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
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
            // Case numbers follow styleNameKeys; an attribute such as table:name matches none and
            // goes to the resolved-name retry.
            switch(styleNameKeys.lookup(xmlReader.getName()))
            {
                case 0:
                    tableStyleName = xmlReader.getValue();
                    break;

                case 1:
                    tableParagraphStyleName = xmlReader.getValue();
                    break;

                case 2:
                    textStyleName = xmlReader.getValue();
                    break;

                case 3:
                    textParagraphStyleName = xmlReader.getValue();
                    break;

                default:
                    handled = false;
                    break;
            }
            if(handled)
                continue;
            // retry with the namespace-resolved attribute name
            switch(styleNameKeys.lookup(resolvePrefixedName(xmlReader)))
            {
                case 0:
                    tableStyleName = xmlReader.getValue();
                    break;

                case 1:
                    tableParagraphStyleName = xmlReader.getValue();
                    break;

                case 2:
                    textStyleName = xmlReader.getValue();
                    break;

                case 3:
                    textParagraphStyleName = xmlReader.getValue();
                    break;
            }
        }
        // Returns to the element after the attribute pass, so isEmptyElement describes the element
        // and not the last attribute.
        xmlReader.moveToElement();
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            // nextRead, set after each skip, stops a second read; the loop ends when reading fails
            // or at node type 15 named like this element.
            for(boolean nextRead = false; (nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)); nextRead = true)
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                String localname = xmlReader.getLocalName();
                // Each child element is consumed with its content; none is stored.
                styleNameKeys.lookup(localname);
                xmlReader.skip();
            }
            return;
        }
    }

}
