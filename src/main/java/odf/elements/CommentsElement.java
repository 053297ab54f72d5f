/*
 * Reads and writes an element that carries an isComment flag and two optional children, cpLocks
 * and extLst, parsed into ShapeLocks and ExtensionList2. readContent sets the flag from the
 * attributes and builds each known child from the reader as it is met, skipping unknown children.
 * writeContent emits the flag only when it is false, then writes the children under the a14
 * prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CommentsElement extends ElementBase {

	// fields
	
	public boolean isComment = true;
	
	public ShapeLocks cpLocks;
	
	public ExtensionList2 extLst;
	
	// attributes
	
    public static final AttributeNames attributes = new AttributeNames(
			"cpLocks", 
			"extLst", 
			"isComment");

	// parse methods

	public CommentsElement(XmlReader r) {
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
			// Only index 2 is an attribute; indexes 0 and 1 in the same list name child elements
			// and are matched by local name in the child loop.
			switch (attributes.indexOf(r.getName())) {
			case 2:
				isComment = XmlValues.parseBoolean(r.getValue());
				isAttr = true;
				break;
			}
			if (!isAttr) {
				switch (attributes.indexOf(this.resolvePrefixedName(r))) {
				case 2:
					isComment = XmlValues.parseBoolean(r.getValue());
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
						// A repeated child replaces the earlier one, so only the last cpLocks or
						// extLst is kept.
						cpLocks = new ShapeLocks(r);
						isEl = false;
						break;
					case 1:
						extLst = new ExtensionList2(r);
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
        
        // True is the default and is left out, so the only value ever written here is 0.
        if (!isComment) {
            w.writeAttribute("isComment", isComment ? "1" : "0");
        }
        
        if (cpLocks != null)
        {
            cpLocks.writeContent("a14", w, "cpLocks");
        }
        if (extLst != null)
        {
            extLst.writeContent("a14", w, "extLst");
        }
        
        w.writeEndElement(false);
    }
	
	// defaults methods
	
	@Override
	public void setDefaults() {
		isComment = true;
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}
}
