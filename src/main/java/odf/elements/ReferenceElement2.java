/*
 * Reads and writes an element whose only data is a ref attribute, kept as text in reference; child
 * elements are skipped on read and never written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ReferenceElement2 extends ElementBase {

    public static final AttributeNames refAttr = new AttributeNames(
        "ref"
        );

    public String                       reference                            ;

    /**
     * Unlike the no-argument constructor, this one does not call initialize; setDefaults is empty,
     * so reference stays null unless the element has ref.
     */
    public ReferenceElement2(XmlReader src) {
        readContent(src);
    }

    @Override
    public void readContent(XmlReader src) {
        String curr_name = src.getLocalName();

        while(src.moveToNextAttribute()) {
            if ("xmlns".equals(src.getPrefix())) {continue;}
            boolean found = false;
            // Setting found here keeps the second check from running when the plain name already
            // matched.
            if (!found && refAttr.indexOf(src.getName()) == 0) { found = true;
                reference = src.getValue();
            }
            // Fallback match on the name from resolvePrefixedName, tried only when the plain name
            // did not match.
            if (!found && refAttr.indexOf(resolvePrefixedName(src)) == 0) {
                reference = src.getValue();
            }
        }
        src.moveToElement();
        if (src.isEmptyElement()) { //empty element
        } else {
            // notCalled: skip() was not called on the previous child, so the reader has to advance
            boolean notCalled = true;
            // stop at the end tag of this element
            while (( ! notCalled && ! src.isEof() || src.read()) && ( src.getNodeType() != 15 || ! StringUtils.equalsNullSafe(src.getLocalName(), curr_name))) {
                if (src.getNodeType() == 1) {
                    String name = src.getLocalName();
                    // refAttr holds no element names, so every child element reaches the default
                    // case and is skipped.
                    switch(refAttr.indexOf(name)) {
                    default: {
                        src.skip();
                        notCalled = false;
                        break;
                    }
                    }
                } else {
                    notCalled = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespaceId, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(namespaceId, localName, null);
        // ref is written unconditionally, with no null check on reference.
        writer.writeAttribute("ref", reference);
        writer.endElement(false);
    }

    public ReferenceElement2() {
        initialize();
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

    public abstract static class ReferenceElementBase extends MemberInfoBase {
    }
 }
