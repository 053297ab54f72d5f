/*
 * Reads and writes a SignedInfo block made of an optional Id attribute, a CanonicalizationMethod
 * child, a SignatureMethod child and any number of Reference children. The reader constructor runs
 * setDefaults first so that the references list exists before Reference children are appended to
 * it. Writing emits Id when it is set, then the two method elements built inline from their
 * algorithm strings, then each reference in list order through its own writeContent. The reference
 * callback gives a second route into the same list: it appends an empty reference and hands it
 * back.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignedInfoElement extends ElementBase {
    /**
     * Indexes 0 to 2 name child elements and index 3 names the Id attribute, so the attribute
     * switch in readContent acts only on case 3.
     */
    public static final AttributeNames attributeNames = 
        new AttributeNames(
            "CanonicalizationMethod", 
            "SignatureMethod", 
            "Reference", 
            "Id");
    public String id;
    public HashAlgorithm canonicalizationMethod;
    public AlgorithmRef signatureMethod;
    /**
     * Keeps Reference children in the order they are read or created; setDefaults creates it
     * empty.
     */
    public ResizableArray<SignatureReference2> references;
    public SignatureReference2.ReferenceElementBase referenceCallback;
    
    public SignedInfoElement(XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String str = reader.readName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            boolean handled = true;
            switch (SignedInfoElement.attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 3: {
                    this.id = reader.getValue();
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (handled) continue;
            String str2 = this.resolvePrefixedName(reader);
            switch (SignedInfoElement.attributeNames.indexOf(str2)) {
                case 3: {
                    this.id = reader.getValue();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) return;
        boolean lastResult = false;
        while ((lastResult && !reader.isElementEnd()) || reader.hasNextNode()) {
            lastResult = false;
            // A type 15 node named like this element ends the child loop.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.readName(), str)) break;
            if (reader.getNodeType() != 1) continue;
            // A repeated CanonicalizationMethod or SignatureMethod child replaces the earlier
            // object, while each Reference child adds one entry.
            switch (SignedInfoElement.attributeNames.indexOf(reader.readName())) {
                case 0: {
                    this.canonicalizationMethod = new HashAlgorithm(reader);
                    break;
                }
                case 1: {
                    this.signatureMethod = new AlgorithmRef(reader);
                    break;
                }
                case 2: {
                    this.references.appendItem(new SignatureReference2(reader));
                    break;
                }
                default: {
                    reader.skipElement();
                    // skipping already moved the reader to the next node
                    lastResult = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void writeContent(String str, OoxmlRelationshipWriter ns, String str2) {
        ns.writeStartElement(str, str2, null);
        if (this.id != null) {
            ns.writeAttribute("Id", this.id);
        }
        if (this.canonicalizationMethod == null) { 
            throw null; 
        }
        // The method elements are written inline with an empty prefix and carry only the Algorithm
        // attribute of the stored object.
        ns.writeStartElement("", "CanonicalizationMethod", null);
        ns.writeAttribute("Algorithm", this.canonicalizationMethod.algorithm);
        ns.writeEndElement(false);
        if (this.signatureMethod == null) { 
            throw null; 
        }
        ns.writeStartElement("", "SignatureMethod", null);
        ns.writeAttribute("Algorithm", this.signatureMethod.algorithm);
        ns.writeEndElement(false);
        ResizableArray.ListEnumerator<SignatureReference2> listEnumerator = this.references.iterator();
        try {
            // References are written with an empty prefix in list order, so two references read
            // from XML come out in the same order.
            while (listEnumerator.hasNext()) {
                SignatureReference2 item = listEnumerator.next();
                item.writeContent("", ns, "Reference");
            }
        }
        finally {
            Callback.class.isInstance(listEnumerator);
        }
        ns.writeEndElement(false);
    }
    
    public SignedInfoElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // Only the list is set here; the method objects are left to initDefaults.
        this.references = new ResizableArray<SignatureReference2>();
    }
    
    @Override
    public void initDefaults() {
        // Supplies empty method objects, whose algorithm field writeContent reads.
        this.canonicalizationMethod = new HashAlgorithm();
        this.signatureMethod = new AlgorithmRef();
    }
    
    @Override
    public void initHandlers() {
        this.referenceCallback = new SignatureReference2.ReferenceElementBase() {
            @Override
            public SignatureReference2 createReference() {
                SignatureReference2 value = new SignatureReference2();
                SignedInfoElement.this.references.appendItem(value);
                return value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_SignedInfoElementData.AddReferenceInternal()";
            }
        };
    }
}
