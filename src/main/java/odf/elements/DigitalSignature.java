/*
 * Reads and writes a signature element. It has an optional Id attribute, single SignedInfo,
 * SignatureValue and KeyInfo children, and any number of Object children kept in order.
 * readContent dispatches each child name through CHILD_NAMES to the matching constructor.
 * writeContent always writes the element in its own default namespace and may declare two extra
 * prefixes before writing the children in a fixed order. The reader constructor calls setDefaults
 * first so that the objects list exists before Object children are appended to it; objectFactory
 * appends to that same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class DigitalSignature extends ElementBase {
    public String signatureId;
    /**
     * Written without a null check, so it must be set before writeContent; the reader constructor
     * sets it only if the input contains SignedInfo.
     */
    public odf.elements.SignedInfoElement signedInfo;
    /**
     * Also written without a null check, so it must be non-null at write time.
     */
    public odf.elements.IdElement2 signatureValue;
    public odf.elements.KeyInfoParser keyInfo;
    /**
     * Holds each Object child in input order; created by setDefaults.
     */
    public ResizableArray<odf.elements.SignatureElement> objects;
    public odf.elements.KeyInfoParser.KeyInfoBase keyInfoFactory;
    public odf.elements.SignatureElement.SignatureObjectBase objectFactory;

    @Override
    public void readContent(XmlReader r) {
        String nsElementBase = r.getLocalName();

        {
            while (r.moveToNextAttribute())
            {
                boolean skipReading = false;

                if ("xmlns".equals(r.getAttributeName()))
                    continue;

                // CHILD_NAMES serves both children and attributes: index 4 is the "Id" attribute
                // and indexes 0 to 3 are the child names.
                if (!skipReading && CHILD_NAMES.indexOf(r.getAttributeLocalName()) == 4)
                {
                    skipReading = true;
                    signatureId = r.getAttributeValue();
                }

                if (!skipReading && CHILD_NAMES.indexOf(resolvePrefixedName(r)) == 4)
                {
                    skipReading = true;
                    signatureId = r.getAttributeValue();
                }
            }

            // Moves the reader back to the element so the empty test and the child loop start from
            // there.
            r.moveToElement();
        }

        if (r.isEmptyElement()) return;

        while (true)
        {
            // After r.skip() the reader already sits on the next node, so skipCurrentRead stops
            // read() from moving past it. The loop ends at the matching end tag.
            boolean skipCurrentRead = false;
            // node type 1 is an element, 15 an end element
            while(((skipCurrentRead && !r.isEof()) || r.read()) 
                && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), nsElementBase)))
            {
                skipCurrentRead = false;

                if (r.getNodeType() != 1)
                    continue;

                // A repeated SignedInfo, SignatureValue or KeyInfo replaces the earlier one; only
                // Object children add up.
                switch (CHILD_NAMES.indexOf(r.getLocalName()))
                {
                case 0:
                    signedInfo = new odf.elements.SignedInfoElement(r);
                    break;
                
                case 1:
                    signatureValue = new IdElement2(r);
                    break;
                
                case 2:
                    keyInfo = new odf.elements.KeyInfoParser(r);
                    break;
                
                case 3:
                    {
                        odf.elements.SignatureElement signatureProperties = new odf.elements.SignatureElement(r);
                        objects.appendItem(signatureProperties);
                    }
                    break;
                
                default:
                    r.skip();
                    skipCurrentRead = true;
                    break;
                }
            }
        
            // end of while loop
            break;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String tagName) {
        // The prefix argument is not used: the element always gets an empty prefix and the xmldsig
        // namespace as its default.
        w.writeStartElement("", tagName, "http://www.w3.org/2000/09/xmldsig#");

        String ns20 = "http://schemas.openxmlformats.org/package/2006/digital-signature";
        String ns21 = "http://uri.etsi.org/01903/v1.3.2#";

        // The mdssi and xd prefixes are declared only when the writer's strictToTransitional
        // lookup returns null for their namespace.
        if (w.strictToTransitional(ns20) == null)
            w.writeMappedAttribute("xmlns", "mdssi", null, ns20);

        if (w.strictToTransitional(ns21) == null)
            w.writeMappedAttribute("xmlns", "xd", null, ns21);

        {
            String s = signatureId;
            if (s != null) w.writeAttribute("Id", s);
        }

        // Children are written in the order SignedInfo, SignatureValue, KeyInfo, Object, whatever
        // order they had in the input.
        signedInfo.writeContent("", w, "SignedInfo");

        signatureValue.writeContent("", w, "SignatureValue");

        {
            // KeyInfo is optional and is left out when null.
            KeyInfoParser s = keyInfo;
            if (s != null) s.writeContent("", w, "KeyInfo");
        }

        {{
            ResizableArray.ListEnumerator<odf.elements.SignatureElement> enumerator = objects.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    odf.elements.SignatureElement item = enumerator.next();
                    item.writeContent("", w, "Object");
                }
            }
            finally
            {
                Disposable.class.isInstance(enumerator);
            }
        }}

        // end of writing children
        w.endElement(false);
    }

    public DigitalSignature() {
        initialize();
    }

    @Override
    public void setDefaults() {
        objects = new ResizableArray<odf.elements.SignatureElement>();
    }

    public DigitalSignature(XmlReader r) {
        setDefaults();
        initHandlers();
        readContent(r);
    }

    @Override
    public void initDefaults() {
        // Creates empty instances of the two children that writeContent writes without a null
        // check.
        signedInfo = new odf.elements.SignedInfoElement();
        signatureValue = new IdElement2();
    }

    @Override
    public void initHandlers() {
        // This factory only supplies a fixed descriptive text.
        keyInfoFactory = new KeyInfoParser.KeyInfoBase() {

            @Override
            public String getText() { return
            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_SignatureElementData.AddKeyInfoInternal()";
            }
        };

        objectFactory = new SignatureElement.SignatureObjectBase() {

            @Override
            public String getText() { return
            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_SignatureElementData.AddObjectInternal()";
            }

            @Override
            public SignatureElement createSignatureProperties() {
                odf.elements.SignatureElement signatureProperties = new odf.elements.SignatureElement();
                objects.appendItem(signatureProperties);

                return signatureProperties;
            }
        };
    }

    public static final AttributeNames CHILD_NAMES = new AttributeNames("SignedInfo", "SignatureValue", "KeyInfo", "Object", "Id");
}
