/*
 * Holds the text of a SignaturePolicyImplied child in policyId. readContent collects that child's
 * text and skips any other child. writeContent always calls writeStringElement for it under the xd
 * prefix, whatever policyId holds. The reader constructor parses straight away without calling
 * setDefaults or initHandlers, both of which are empty here.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignaturePolicyElement extends ElementBase {
    public abstract static class SignaturePolicyBase extends MemberInfoBase {
    };
    public String policyId;

    public static final AttributeNames signaturePolicyNames = new AttributeNames
    (
        "SignaturePolicyImplied"
    );



    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name)
    {
        w.writeStartElement(ns, name, null);
            // No null check comes before this call, so whatever policyId holds is handed to
            // writeStringElement.
            writeStringElement("xd", w, "SignaturePolicyImplied", policyId, false);
        w.writeEndElement(false);
    }

    public SignaturePolicyElement(XmlReader r) {
        readContent(r);
    }

public SignaturePolicyElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        
    }

    @Override
    public void readContent(XmlReader r) {
        String parentName = r.getLocalName();
        if (r.isEmptyElement())
            return;
        // After skip the reader is already on the following node. The flag makes the next pass
        // test isEof instead of reading, so that node is examined.
        boolean skipped = false;
        // node type 15 is an end element, 1 an element
        while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
            skipped = false;
            if (r.getNodeType() != 1)
                continue;
            // A second SignaturePolicyImplied child overwrites the text taken from the first.
            switch (signaturePolicyNames.indexOf(r.getLocalName())) {
                case 0:
                    // The text starts from the reader's value on the start tag and grows with each
                    // following node's value until an end element is met. An empty element keeps
                    // just that first value.
                    policyId = r.getValue();
                    if (r.isEmptyElement())
                        break;
                    while (r.getNodeType() != 15)
                    {
                        r.read();
                        policyId = StringUtils.concatNonNull(policyId, r.getValue());
                    }
                    break;
                default:
                    r.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        
    }
}
