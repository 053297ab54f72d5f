/*
 * Collects a table's tracked changes: cell-content-change, insertion, deletion and movement
 * children are each parsed into their own type and stored in document order as StyleEntry pairs of
 * element name and parsed object, alongside a table:track-changes flag. writeContent replays the
 * list, using each stored name both to choose the cast and as the element name. Both passes share
 * one AttributeNames table, whose indexes 0 to 3 name children and index 4 the attribute.
 * setDefaults must run before readContent so the changes list exists.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TrackChanges extends ElementBase
{
	public TrackChanges(XmlReader in)
	{
		// Creates the changes list; readContent appends to it without checking for null.
		setDefaults();
		readContent(in);
	}

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String rootName = xmlReader.getName();
        int state;
        for (;;)
        {
            if (!xmlReader.nextAttribute())
            	break;
            if ("xmlns".equals(xmlReader.getAttributePrefix()))
            	continue;
            state = 0;
            // Only index 4 is an attribute; a child name such as insertion appearing as an
            // attribute falls to no case and is dropped.
            switch (attributes.indexOfOrDefault(xmlReader.getAttributeName()))
            {
                case 4:
                    // When the attribute is absent the flag keeps the false from setDefaults.
                    trackChanges = XmlValues.parseBoolean(xmlReader.getAttributeValue());
                    state = 1;
                    break;
            }
            if (state == 0)
            {
                switch (attributes.indexOfOrDefault(resolvePrefixedName(xmlReader)))
                {
                    case 4:
                        trackChanges = XmlValues.parseBoolean(xmlReader.getAttributeValue());
                        break;
                }
            }
        }
        xmlReader.finishStartTag();
        if (xmlReader.isEmptyElement())
        	return;
        // state is 1 while the reader already stands past a skipped element
        state = 0;
        // Reads until the node of type 15 bearing the root name; after a skipped child (state 1),
        // atEnd is tested instead of read so the node following it is not lost.
        while ((state != 0 && !xmlReader.atEnd() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), rootName)))
        {
        	state = 0;
        	if (xmlReader.getNodeType() == 1)
        	{
                switch (attributes.indexOfOrDefault(xmlReader.getName()))
                {
                    case 0:
                        // The entry name is stored literally so writeContent can look it up in the
                        // same table and pick the matching cast.
                        changes.appendItem(new StyleEntry("cell-content-change", new TableChangeInfo(xmlReader)));
                        break;
                    case 1:
                        changes.appendItem(new StyleEntry("insertion", new ChangeInfo(xmlReader)));
                        break;
                    case 2:
                        changes.appendItem(new StyleEntry("deletion", new ChangeInfoElement2(xmlReader)));
                        break;
                    case 3:
                        changes.appendItem(new StyleEntry("movement", new TrackedTableChange(xmlReader)));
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
        // Written only when the flag is true, so a false flag round-trips as an absent attribute.
        if (trackChanges)
        {
            xmlWriter.writeAttribute("table:track-changes", trackChanges ? "true" : "false");
        }
        for (StyleEntry v : changes)
        {
            // An entry whose name is not at indexes 0 to 3 matches no case and is not written.
            switch (attributes.indexOfOrDefault(v.name))
            {
                // Each change is written with "table" and its stored name as name arguments.
                case 0:
                    ((TableChangeInfo)v.value).writeContent("table", xmlWriter, v.name);
                    break;
                case 1:
                    ((ChangeInfo)v.value).writeContent("table", xmlWriter, v.name);
                    break;
                case 2:
                    ((ChangeInfoElement2)v.value).writeContent("table", xmlWriter, v.name);
                    break;
                case 3:
                    ((TrackedTableChange)v.value).writeContent("table", xmlWriter, v.name);
                    break;
            }
        }
        xmlWriter.writeEndElement(false);
    }

    public static final AttributeNames attributes = new AttributeNames("cell-content-change", "insertion", "deletion", "movement", "table:track-changes");

    
        public boolean trackChanges;
        public ResizableArray<StyleEntry> changes;

        @Override
    	public void setDefaults()
    	{
    		trackChanges = false;
    		// A fresh list on each call, so setDefaults also discards changes read earlier.
    		changes = new ResizableArray<StyleEntry>();
    	}
    	
    	@Override
    	public void initHandlers() {}
    	@Override
    	public void initDefaults() {}
}
