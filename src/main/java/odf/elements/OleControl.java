/*
 * Reads an element carrying ax:persistence and r:id attributes plus any number of ocxPr children,
 * each parsed into a FrameFontPicture, and writes the same structure back. One AttributeNames
 * table serves both passes: index 0 names the child element, indexes 1 and 2 the attributes. The
 * reading constructor calls setDefaults before readContent, so persistence starts at -1 and the
 * properties list exists before children are appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OleControl extends ElementBase
{
    public OleControl(XmlReader in)
    {
        // Must precede readContent: without it properties would be null when the first ocxPr child
        // is appended.
        setDefaults();
        readContent(in);
    }

    /**
     * Stays null when no r:id is read, which also leaves r:id out on write.
     */
    public String relId;

    public ResizableArray<FrameFontPicture> properties;

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String rootName;
        int state, a;
        rootName = xmlReader.getName();
        for (;;)
        {
            if (!xmlReader.nextAttribute())
                break;
            if ("xmlns".equals(xmlReader.getAttributePrefix()))
            	continue;
            state = 0;
            // Index 0 is a child element name, so an attribute named ocxPr matches no case and is
            // ignored.
            switch (attributes.indexOfOrDefault(xmlReader.getAttributeName()))
            {
                case 1:
                    // persistIndex turns the text into the index that writeContent maps back
                    // through PersistTypes.persistNames.
                    persistence = PersistTypes.persistIndex(xmlReader.getAttributeValue());
                    state = 1;
                    break;
                case 2:
                    relId = xmlReader.getAttributeValue();
                    state = 1;
                    break;
            }
            if (state == 0)
            {
                a = attributes.indexOfOrDefault(resolvePrefixedName(xmlReader));
                switch (a)
                {
                    case 1:
	                    persistence = PersistTypes.persistIndex(xmlReader.getAttributeValue());
                        break;
                    case 2:
                        relId = xmlReader.getAttributeValue();
                        break;
                }
            }
        }
        xmlReader.finishStartTag();
        if (xmlReader.isEmptyElement())
        	return;
        // state is 1 while the reader already stands past a skipped element
        state = 0;
        // The condition both advances the reader and stops at the node of type 15 bearing this
        // element's name; && binds tighter than ||, so read is called when state is 0 or the
        // reader is at its end.
        while ((state != 0 && !xmlReader.atEnd() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), rootName)))
        {
        	state = 0;
        	if (xmlReader.getNodeType() == 1)
        	{
        		switch (attributes.indexOfOrDefault(xmlReader.getName()))
                {
                    case 0:
                        // Children keep their document order in properties.
                        properties.appendItem(new FrameFontPicture(xmlReader));
                        break;
                    default:
                        xmlReader.skipElement();
                        state = 1;
                        break;
                }        	
            }
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter xmlWriter, String rootName)
    {
        xmlWriter.writeStartElement(name, rootName, null);
        // -1 is the unset marker from setDefaults; otherwise the index is shifted by baseIndex,
        // e.g. persistence 5 with baseIndex 3 reads names[2].
        if (persistence != -1)
        {
            NameTable2 table = PersistTypes.persistNames;
            xmlWriter.writeAttribute("ax:persistence", table.names[persistence - table.baseIndex]);
        }
        if (relId != null)
        {
            // The r prefix is declared here only when strictToTransitional yields null for the
            // relationships namespace, before r:id uses it.
            if (xmlWriter.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            {
                xmlWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            xmlWriter.writeAttribute("r:id", relId);
        }
        for (FrameFontPicture v : properties)
        {
        	// Each child gets "ax" and "ocxPr" as its name arguments, matching the child name
        	// readContent accepts.
        	v.writeContent("ax", xmlWriter, "ocxPr");
        }
        xmlWriter.writeEndElement(false);
    }

    public static final AttributeNames attributes = new AttributeNames("ocxPr", "ax:persistence", "r:id");
    public int persistence;

    
	public OleControl()
	{
	    initialize();
	}
	
	
	@Override
	public void setDefaults()
	{
		this.persistence = -1;
		this.properties = new ResizableArray<FrameFontPicture>();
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
