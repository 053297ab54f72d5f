/*
 * Keeps the string of a spid attribute read from an element and writes it back as an element with
 * no content in a fixed namespace. readContent copies the attribute value, passes over xmlns
 * declarations, skips every child element and returns at the element's matching end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element carrying the spid attribute, written in the drawingml compatibility namespace.
 */
public class ShapeId extends ElementBase {
    public static final AttributeNames spidAttr = new AttributeNames("spid");

	/**
	 * Stays null when the element carries no spid attribute.
	 */
	public String spid;

	public ShapeId() {
        super();
        initialize();
    }
    public ShapeId(XmlReader inputStream_) {
        super();
        readContent(inputStream_);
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

    public abstract static class ShapeIdHandler extends MemberInfoBase {
    }

	@Override
	public void readContent(XmlReader inputStream_) {
		String tagName_ = inputStream_.getLocalName(); 
        // Matches on the raw attribute name first and then on resolvePrefixedName; atbWasUsed_
        // prevents a second assignment when the first try already matched.
        for (; inputStream_.moveToNextAttribute(); ) {
            if ("xmlns".equals(inputStream_.getPrefix()))
                ;
            else {
                boolean atbWasUsed_ = false;
                if (spidAttr.indexOf(inputStream_.getName()) == 0) {
					spid = inputStream_.getValue();
					atbWasUsed_ = true;
				}
                if (!atbWasUsed_ && spidAttr.indexOf(resolvePrefixedName(inputStream_)) == 0) {
					spid = inputStream_.getValue();
				}
            }
        }
        // Returns the reader to the element node so that isEmptyElement tests the element rather
        // than its last attribute.
        inputStream_.moveToElement();

        if (inputStream_.isEmptyElement())
        	return;
		// Reads until read() fails, until EOF after a skip, or until a type 15 node has this
		// element's local name. Non-element nodes are read past, and each type 1 child is skipped
		// entirely.
		carry: while (true) {
			// after a skip the reader already stands on the next node, so it is not read again
			for (boolean outerElementEnded_ = false; (outerElementEnded_ && !inputStream_.isEof() || inputStream_.read())
					&& (inputStream_.getNodeType() != 15 || !StringUtils.equalsNullSafe(inputStream_.getLocalName(), tagName_)); outerElementEnded_ = true) {
				if (inputStream_.getNodeType() != 1)
					continue carry;
				spidAttr.indexOf(inputStream_.getLocalName());
				inputStream_.skip();
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix_, OoxmlRelationshipWriter w_, String tagName) {
		// Ignores prefix_ and writes the "com" prefix with the compatibility namespace URI,
		// whatever tag name is passed in.
		w_.writeStartElement("com", tagName,"http://schemas.openxmlformats.org/drawingml/2006/compatibility");
		// A null spid is passed to writeAttribute unchanged; the result then depends on the
		// writer.
		w_.writeAttribute("spid",spid);

		w_.writeEndElement(false);
	}
}
