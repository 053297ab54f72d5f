/*
 * Reads and writes a signature property element that carries an optional Id attribute and a list
 * of child entries. Its name table puts "SignatureProperty" at index 0 and "Id" at index 1, so
 * children are recognised only when they share that local name. Each recognised child becomes a
 * SignatureInfo2 appended in document order. Writing emits Id if set, then every entry under that
 * same local name with an empty prefix. setDefaults must create the list before reading, which the
 * reader constructor does.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

public class SignatureProperty extends ElementBase {

    public static final AttributeNames ELEMENT_NAME = new AttributeNames("SignatureProperty", "Id");


    /**
     * Null when no Id attribute was read, in which case none is written.
     */
    public String signatureId;

    public ResizableArray<SignatureInfo2> entries;
    public SignatureInfo2.SignatureParser ownerCallback;

    public SignatureProperty(XmlReader reader) {

        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * Abstract hook for producing new instances; each implementation decides how create() builds
     * one.
     */
    public static abstract class Factory extends MemberInfoBase {
        public abstract SignatureProperty create();
    }

    @Override
    public void readContent(XmlReader input) {
        String endElementName = input.getLocalName();

        while (input.moveToNextAttribute()) {
            if ("xmlns".equals(input.getPrefix()))
                continue;

            boolean processed = false;
            // Tried first by the reported name, then by the result of resolvePrefixedName.
            if (ELEMENT_NAME.indexOf(input.getName()) == 1) {
                signatureId = input.getValue();
                processed = true;
            }
            if (!processed
                && ELEMENT_NAME.indexOf(resolvePrefixedName(input)) == 1) {
                signatureId = input.getValue();
            }
        }

        // Brings the reader back from the attributes to the element before the child loop.
        input.moveToElement();

        if (input.isEmptyElement()) {
            return;
        }

        // true after a skipped child: the reader already stands on the next node
        boolean isParsed = false;

        // node type 1: element start, 15: element end
        while ((isParsed && !input.isEof() || input.read())
                && (input.getNodeType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), endElementName))) {

            if (input.getNodeType() != 1) {
                isParsed = false;
                continue;
            }

            // A child named Id would match index 1 and be skipped along with the rest.
            int elementIndex = ELEMENT_NAME.indexOf(input.getLocalName());
            switch (elementIndex) {
            case 0: {
                // Each matching child builds its own entry, so duplicates are all kept.
                SignatureInfo2 si = new SignatureInfo2(input);
                entries.appendItem(si);
                isParsed = false;
                break;
            }
            default: {
                isParsed = true;
                input.skip();
                break;
            }
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {
        writer.writeStartElement(prefix, elementLocalName,  null);
    
        final String attrName = "Id";
    
        if (signatureId != null) {
            writer.writeAttribute(attrName, signatureId);
        }

        
        ResizableArray.ListEnumerator<SignatureInfo2> it = entries.iterator();
        try {
            while (it.hasNext()) {
                SignatureInfo2 item = it.next();
                // Entries are written with an empty prefix under the name "SignatureProperty",
                // matching the name they were read from.
                item.writeContent("", writer, "SignatureProperty");
            }
        } finally {
            Callback.class.isInstance(it);
        }

    
    
        writer.writeEndElement(false);
    }

    public SignatureProperty() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // A fresh empty list; calling this after reading discards the entries.
        entries = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Supplies only the descriptive text.
        ownerCallback = new SignatureInfo2.SignatureParser() {
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_SignaturePropertiesElementData.AddSignaturePropertyInternal()";
            }
        };
        
    }
}
