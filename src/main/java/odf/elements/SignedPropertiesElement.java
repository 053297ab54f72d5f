/*
 * Reads and writes an element carrying Target and Id attributes and an optional SignedProperties
 * child held as a SignedPropertiesElement2. readContent matches each attribute by local name and
 * then by resolvePrefixedName, and walks children until the node of type 15 named like this
 * element, keeping a SignedProperties child and skipping all others. writeContent uses the xd
 * prefix with a fixed namespace, declares a second namespace when the writer's
 * strictToTransitional gives null for it, then writes Target, Id if set, and the child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignedPropertiesElement extends ElementBase {

    /**
     * Index 0 is the child element name used in the child loop; indexes 1 and 2 are the attribute
     * names.
     */
    public static final AttributeNames SIGNED_PROPERTIES_ATTRIBUTES = new AttributeNames(
            "SignedProperties",
            "Target",
            "Id"
    );

    public String target;
    public String id;
    public SignedPropertiesElement2 signedProperties;
    public SignedPropertiesElement2.SignedSignatureCallback signedSelf;

    /**
     * initHandlers runs before readContent; setDefaults is not called, so target and id stay null
     * unless read.
     */
    public SignedPropertiesElement(XmlReader reader) {
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        final String elementName = reader.getElementName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Same two-step lookup as in other elements: local name first, and the
            // resolvePrefixedName form only when that misses.
            boolean flag = false;
            switch (SIGNED_PROPERTIES_ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
                case 1:
                    target = reader.getValue();
                    flag = true;
                    break;
                case 2:
                    id = reader.getValue();
                    flag = true;
                    break;
            }

            if (!flag) {
                switch (SIGNED_PROPERTIES_ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 1:
                        target = reader.getValue();
                        break;
                    case 2:
                        id = reader.getValue();
                        break;
                }
            }
        }

        reader.finishStartTag();
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already sits on the next node, so it is only read again at the end of input
        boolean flag = false;
        while (((flag && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {

            if (reader.getNodeType() != 1) {
                flag = false;
                continue;
            }

            // Each SignedProperties child replaces the field, so with two such children only the
            // last one is kept.
            if (SIGNED_PROPERTIES_ATTRIBUTES.indexOf(reader.getElementName()) == 0) {
                signedProperties = new SignedPropertiesElement2(reader);
                flag = false;
                continue;
            }

            // Other elements are skipped whole; flag makes the next test reuse the node skip()
            // left current.
            reader.skip();
            flag = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {

        // The prefix parameter is not used; the element is written as xd with its own namespace
        // URI.
        writer.startElement("xd", elementName, "http://uri.etsi.org/01903/v1.3.2#");

        var nsPrefix = "";
        var ns = "http://www.w3.org/2000/09/xmldsig#";
        // The namespace is declared with an empty prefix only when strictToTransitional returns
        // null for its URI.
        if (writer.strictToTransitional(ns) == null) {
            writer.writeMappedAttribute("xmlns", nsPrefix, null, ns);
        }

        // Target is written with no null check, while Id is optional.
        writer.writeAttribute("Target", target);

        if(id != null) writer.writeAttribute("Id", id);

        // The child is written with prefix xd under the name SignedProperties.
        if (signedProperties != null)  signedProperties.writeContent("xd", writer, "SignedProperties");

        writer.endElement(false);
    }

    public SignedPropertiesElement() {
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
        // The anonymous callback's getText returns a fixed qualified-method string.
        signedSelf = new SignedPropertiesElement2.SignedSignatureCallback() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.xd_CT_QualifyingPropertiesElementData.AddSignedPropertiesInternal()";
            }
        };
    }

    public abstract static class SignedPropertiesBase extends MemberInfoBase {
    }
}
