/*
 * Models an element that carries link attributes (href, type, show, actuate, plus a
 * notify-on-update-of-ranges value) and at most one embedded child, either a document or a math
 * element. readContent maps type, show and actuate to ints through SimpleModeValues, EmbedTypes
 * and TriggerTypes, and wraps the child in a StyleEntry tagged with its element name. writeContent
 * reverses this: it leaves out attributes that hold their defaults and picks the child's writer
 * and prefix from that name tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmbeddedObject2 extends ElementBase {

	// fields
	
	public StyleEntry child;

	public String href;
    public String notifyOnUpdate;
	/**
	 * Parsed codes. simpleType for type and 0 for show and actuate count as defaults and are not
	 * written back.
	 */
	public int type;
	public int show;
	public int actuate;

	/**
	 * Code that parseMode returns for "simple", used as the default link type.
	 */
	public static final int simpleType =  SimpleModeValues.parseMode("simple");
	
	// attributes and child element names
	
    public static final AttributeNames attributes = new AttributeNames(
            "document",
            "math",
            "draw:notify-on-update-of-ranges", 
			"xlink:href", 
			"xlink:type", 
			"xlink:show",
	        "xlink:actuate");
	
	// parse methods

	public EmbeddedObject2(XmlReader r) {
		this.setDefaults();
		this.readContent(r);
	}
	
	@Override
	public void readContent(XmlReader r) {
		
		String name0 = r.getLocalName();
		while (r.moveToNextAttribute()) {
			if ("xmlns".equals(r.getPrefix())) {
				continue;
			}
			boolean isAttr = false;
			// Indexes 2 to 6 are attributes; indexes 0 and 1 name the child elements, which are
			// matched only in the child loop, by local name.
			switch (attributes.indexOf(r.getName())) {
			case 2:
			    notifyOnUpdate = r.getValue();
				isAttr = true;
				break;		
			case 3:				
				href = r.getValue();
				isAttr = true;
				break;
			case 4:				
				type = SimpleModeValues.parseMode(r.getValue());
				isAttr = true;
				break;
			case 5:				
				show = EmbedTypes.parseEmbedType(r.getValue());
				isAttr = true;
				break;
            case 6:             
                actuate = TriggerTypes.indexOf(r.getValue());
                isAttr = true;
                break;
			}
			if (!isAttr) {
				switch (attributes.indexOf(this.resolvePrefixedName(r))) {
				case 2:
                    notifyOnUpdate = r.getValue();
					break;			
				case 3:				
					href = r.getValue();
					break;
				case 4:				
					type = SimpleModeValues.parseMode(r.getValue());
					break;
				case 5:				
					show = EmbedTypes.parseEmbedType(r.getValue());
					break;
	            case 6:             
	                actuate = TriggerTypes.indexOf(r.getValue());
	                break;
				}
			}
		}
		r.moveToElement();
	
		if (r.isEmptyElement()) {
			return;
		}
		
		loop: while (true) {
			// set after a skipped element, whose skip already moved the reader on
			boolean isEl = false;
			while (isEl && !r.isEof() || r.read()) {
				switch (r.getNodeType()) {
				case 1:
					switch (attributes.indexOf(r.getLocalName())) {
					case 0:
						// Only one child is kept: a later document or math element replaces the
						// earlier one.
						child = new StyleEntry("document", new OfficeDocumentElement(r));
						isEl = false;
						break;
					case 1:
						child = new StyleEntry("math", new MixedContentElement(r));
						isEl = false;
						break;
					default:
						r.skip();
						isEl = true;
					}
					break;
					
				case 15:
					if (StringUtils.equalsNullSafe(r.getLocalName(), name0)) {
						break loop;
					}
					isEl = false;
					break;
					
				default:
					isEl = false;
					continue loop;
				}
			}
			break;
		}
	}
	
	// save methods
	
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name0)
    {
        w.writeStartElement(ns, name0, null); // start tag
        
        if (notifyOnUpdate != null) {
            w.writeAttribute("draw:notify-on-update-of-ranges", notifyOnUpdate);
        }
        if (href != null) {
            w.writeAttribute("xlink:href", href);
        }
        if (type != simpleType) {
            w.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
        }
        if (show != 0) {
            w.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(show));
        }
        if (actuate != 0) {
            w.writeAttribute("xlink:actuate", TriggerTypes.nameOf(actuate));
        }
        
        if (child != null)
        {
            // The cast follows the tag: "document" is written as an OfficeDocumentElement under
            // the office prefix, and "math" as a MixedContentElement under the math prefix.
            switch (attributes.indexOf(child.name))
            {
            case 0:
                ((OfficeDocumentElement)child.value).writeContent("office", w, child.name);
                break;
                
            case 1:
                ((MixedContentElement)child.value).writeContent("math", w, child.name);
                break;
            }
        }
        
        w.writeEndElement(false);
    }

    // defaults methods

	@Override
	public void setDefaults() {
		// href and notifyOnUpdate are not reset here; they stay null unless read or set.
		type = simpleType;
		show = 0;
		actuate = 0;
	}

	@Override
	public void initDefaults() {}
	
	@Override
	public void initHandlers() {}
	
    public EmbeddedObject2()
    {
        this.initialize();
    }
}
