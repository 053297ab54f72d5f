/*
 * Holds a conditional formatting element: its pivot and sqref attributes, a list of cfRule
 * children and an optional extLst child. The reader constructor sets defaults, then readContent
 * reads the attributes, returns to the element and walks its children, skipping unknown ones.
 * writeContent emits the attributes, then the rules in reading order, then the extension list,
 * with all children under the "ssml" prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

//----------------------------------------------------------------------------------
/**
 * Conditional formatting: its rules, an extension list and the pivot and sqref attributes.
 */
public class ConditionalFormatting extends ElementBase
{
    /**
     * One table serves both passes: indices 0 and 1 name child elements, 2 and 3 name attributes,
     * and each switch reacts only to its own indices.
     */
    public static final AttributeNames childNames = new AttributeNames(
            "cfRule","extLst","pivot","sqref");
    
    public ResizableArray<ConditionalFormattingRule> cfRules;
    public ExtensionListElement extensions;
    public boolean pivot;
    public String sqref;
//----------------------------------------------------------------------------------
    public ConditionalFormatting()
    {
        initialize();
    }
//----------------------------------------------------------------------------------
    public ConditionalFormatting(final XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }
 //----------------------------------------------------------------------------------
    @Override
    public void initHandlers()
    {
    }
//----------------------------------------------------------------------------------
    @Override
    public void setDefaults()
    {
        // sqref and extensions are not set here, so after reading an element without them they
        // stay null and writeContent leaves them out.
        pivot = false;
        cfRules = new ResizableArray<>();
    }

    
//----------------------------------------------------------------------------------
    @Override
    public void initDefaults()
    {

    }

 //----------------------------------------------------------------------------------
    @Override
    public void writeContent(final String namespace,final OoxmlRelationshipWriter xmlWriter, final String arrayFileId)
    {
        xmlWriter.startElement(namespace, arrayFileId, null);
        
        // pivot is written only when true, as "1"; false, the default, produces no attribute.
        if(pivot)
        {
            xmlWriter.writeAttribute("pivot", pivot ? "1" : "0");
        }
        if(sqref != null)
        {
            xmlWriter.writeAttribute("sqref", sqref);
        }
        
        for (ConditionalFormattingRule element : this.cfRules )
        {
            element.writeContent("ssml", xmlWriter, "cfRule");
        }       
        
        if( extensions != null)
        {
            extensions.writeContent("ssml", xmlWriter, "extLst");
        }
        xmlWriter.endElement(false);
    }
    
    //----------------------------------------------------------------------------------
    @Override
    public void readContent(final XmlReader reader)
    {
        int component;
        String text;
        String name;
        boolean skipped;
        final String elementName = reader.getLocalName();
        
        while (reader.moveToNextAttribute())
        {
            name = reader.getName();
            // Namespace declarations named "xmlns" are passed over before any name lookup.
            if("xmlns".equals(name))
            {
                continue;
            }

            // An attribute matched by neither lookup, or one that maps to index 0 or 1, is ignored
            // without error.
            component = childNames.indexOf(reader.getAttributeName());
            switch(component)
            {
            case 2:
                text = reader.getValue();
                pivot = XmlValues.parseBoolean(text);
                continue;
            case 3:
                text = reader.getValue();
                sqref = text;
                continue;
            }
            // not matched directly: retry with the resolved prefixed name
            component = childNames.indexOf(resolvePrefixedName(reader));
            switch(component)
            {
            case 2:
                text = reader.getValue();
                pivot = XmlValues.parseBoolean(text);
                continue;
            case 3:
                text = reader.getValue();
                sqref = text;
                continue;
            }
        }
        // Moves the reader from the last attribute back to the element node, so isEmptyElement and
        // the reads that follow start from the element itself.
        reader.moveToElement();
        
        int eventType;
        
        if(reader.isEmptyElement())
        {
            return;
        }
        
        skipped = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while((skipped && !reader.isEof()) || reader.read())
        {
            skipped = false;
            eventType = reader.getNodeType();
            
            // 15: end element, 1: start element
            if(eventType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                // Leaves the reader on this element's end tag.
                return;
            }
            
            if(eventType != 1)
            {
                continue;
            }
        
            ElementBase element = null;
            
            switch(childNames.indexOf(reader.getLocalName()))
            {
            case 0:
                element = new ConditionalFormattingRule(reader);
                cfRules.appendItem((ConditionalFormattingRule) element);
                break;
            case 1:
                // Each extLst child replaces the one before, so only the last is kept, whereas
                // every cfRule child is appended.
                extensions = new ExtensionListElement(reader);
                continue;
            default:
                reader.skip();
                skipped = true;
                continue;
            }
        }
    }
 
//----------------------------------------------------------------------------------
    public abstract static class MemberInfo extends MemberInfoBase
    {
    }
}
