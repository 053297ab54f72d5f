/*
 * Reads a font collection element: an optional unsigned count attribute and a sequence of font
 * child elements. Each font is parsed into a FontProperties and appended in document order, and
 * other children are skipped. The count uses 0xFFFFFFFF as its unset marker. writeContent writes
 * count only when it differs from that marker, then writes every font under the "ssml" prefix.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Stores font descriptions.
 */
public class FontTable extends ElementBase {

	public static final AttributeNames attributeNames = new AttributeNames("font", "count");
	
	/**
	 * Kept in a long masked to 32 bits so the whole unsigned range fits. Because 0xFFFFFFFF marks
	 * no count, a literal count of 4294967295 is not written back.
	 */
	public long count;
    public ResizableArray<FontProperties> fonts;
	
	
	public FontTable(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	
	
	/**
     * Initializes default values (part of inner logic of the class)
     */
	@Override
	public void setDefaults() {
		// The fonts list is created fresh here, so readContent can append to it without a null
		// check.
		count = 0xFFFFFFFFL;
		fonts = new ResizableArray<>();
	}
	
	
	/** Fills member variables using values from XML (part of inner logic of the class) */
	@Override
	public void readContent(XmlReader reader) {
		String tag = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
		    if ("xmlns".equals(reader.getPrefix())) continue;
		    boolean handled = false;
		    switch (attributeNames.indexOf(reader.getLocalName())) { // No prefix
		        // If parseUnsignedInt yields a negative int, the mask turns it into its unsigned
		        // value; for example, -1 becomes 4294967295.
		        case 1: count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; handled = true; break;
		    }
		    if (!handled) {
		        switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
		            case 1: count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; break;
		        }
		    }
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// after skip() the reader already stands on the next node, so it is not read again
	    boolean skip = false;

	    while (skip && !reader.isEof() || reader.read()) {
	    
		    if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
		        return;
		    }
		    skip = false;
			
		    if (reader.getNodeType() == 1) {
		        // attributeNames doubles as the child element table here: only index 0, font,
		        // creates an entry, and any other element is skipped.
		        switch (attributeNames.indexOf(reader.getLocalName())) { // element names
		            case 0:
		        		// Each font is built by its own constructor from the current reader
		        		// position.
		        		FontProperties font = new FontProperties(reader);
		        		fonts.appendItem(font);
		        		break;
		            default:
		                reader.skip();
		                skip = true;
		                break;
		        }
		    }
		}
	}

	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localTag) {
		writer.writeStartElement(prefix, localTag, null);
		// The mask compares only the low 32 bits against the unset marker.
		if ((count & 0xFFFFFFFFL) != 0xFFFFFFFFL) { // Max VALUE
			writer.writeAttribute("count", XmlValues.formatUnsignedInt(count));
		}
		
		// Fonts are written in the order they were read, each with the fixed tag "font".
		ResizableArray.ListEnumerator<FontProperties> it = fonts.typedIterator();
		try {
			while (it.hasNext()) {
				it.next().writeContent("ssml", writer, "font");
			}
		} finally {
			Disposable.class.isInstance(it);
		}
		
		writer.writeEndElement(false);
	}
	
	
	@Override
	public void initDefaults() {
	}
	
	
	@Override
	public void initHandlers() {
	}
	
	
	public abstract static class FontEntryBase extends MemberInfoBase {
	}
}
