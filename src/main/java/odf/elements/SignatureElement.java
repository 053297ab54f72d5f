/*
 * Represents an element with an optional Id attribute and up to three optional children: Manifest,
 * SignatureProperties and QualifyingProperties, each parsed into its own element object.
 * readContent reads the attributes first, then dispatches the children by local name. writeContent
 * writes Id and then whichever children are present, in a fixed order and with an empty namespace
 * prefix. initHandlers builds the listener and factory objects, and the reader constructor calls
 * it before parsing.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignatureElement extends ElementBase {
    public ManifestElement manifest;

    public SignatureProperty signatureProperties;

    public SignedPropertiesElement qualifyingProperties;

    public ManifestElement.ManifestElementBase manifestListener;
    /**
     * This nested abstract base's create method only forwards to createSignatureProperties.
     */
    public abstract static class SignatureObjectBase extends MemberInfoBase {
        public abstract SignatureElement createSignatureProperties();

        /** The form of {@link #createSignatureProperties} that some callers use. */
        public final SignatureElement create() { return createSignatureProperties(); }
    };
    /**
     * This factory creates and stores signatureProperties at most once; its body is in
     * initHandlers.
     */
    public SignatureProperty.Factory signaturePropertiesFactory;
    public SignedPropertiesElement.SignedPropertiesBase qualifyingListener;

    /**
     * Indexes 0 to 2 are child element names and index 3 is the Id attribute. The switches below
     * rely on these positions.
     */
    public static final AttributeNames signatureNames = new AttributeNames
    (
        "Manifest",
        "SignatureProperties",
        "QualifyingProperties",
        "Id"
    );

    public String id;




    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name)
    {
        w.writeStartElement(ns, name, null);
        if (id != null)
            w.writeAttribute("Id", id);
        // Children are written in the order Manifest, SignatureProperties, QualifyingProperties,
        // whatever order they were read in, each with an empty prefix.
        if (manifest != null)
            manifest.writeContent("", w, "Manifest");
        if (signatureProperties != null)
            signatureProperties.writeContent("", w, "SignatureProperties");
        if (qualifyingProperties != null)
            qualifyingProperties.writeContent("", w, "QualifyingProperties");
        w.writeEndElement(false);
    }

    public SignatureElement(XmlReader r) {
        initHandlers();
        readContent(r);
    }

public SignatureElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        
    }

    @Override
    public void readContent(XmlReader r) {
        {
            boolean hasChildren = true;
            String parentName = r.getLocalName();
            while (r.moveToNextAttribute())
            {
                if ("xmlns".equals(r.getPrefix()))
                    continue;
                boolean done = false;
                switch (signatureNames.indexOf(r.getLocalName()))
                {
                    // Only index 3 is an attribute. An attribute carrying one of the child names
                    // matches no case and is ignored.
                    case 3:
                        id = r.getAttributeValue();
                        done = true;
                        break;
                }
                // A local name that matches no case gets a second lookup through
                // resolvePrefixedName before it is dropped.
                if (!done)
                switch (signatureNames.indexOf(resolvePrefixedName(r)))
                {
                    case 3:
                        id = r.getAttributeValue();
                        break;
                }
            }
            r.moveToElement();
            if (r.isEmptyElement())
                hasChildren = false;
            if (!hasChildren)
                return;
            boolean skipped = false;
            // node type 15 is an end element, 1 an element
            while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
                skipped = false;
                if (r.getNodeType() != 1)
                    continue;
                // A repeated child name builds a new object that replaces the earlier one, so only
                // the last occurrence is kept.
                switch (signatureNames.indexOf(r.getLocalName())) {
                    case 0:
                        manifest = new ManifestElement(r);
                        break;
                    case 1:
                        signatureProperties = new SignatureProperty(r);
                        break;
                    case 2:
                        qualifyingProperties = new SignedPropertiesElement(r);
                        break;
                    // Unknown children are skipped whole. The flag keeps the loop from reading
                    // past the node that skip left the reader on.
                    default:
                        r.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        manifestListener = new ManifestElement.ManifestElementBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_ObjectElementData.AddManifestInternal()"; }};
        // create throws if signatureProperties is already set, so a second call fails. Otherwise
        // it makes an empty SignatureProperty, stores it in the field and returns it. The getText
        // overrides only return fixed strings.
        signaturePropertiesFactory = new SignatureProperty.Factory() { @Override public SignatureProperty create() { if (signatureProperties != null) throw new com.aspose.slides.exceptions.Exception("Only one <signatureProperties> element can be added.");
        signatureProperties = new SignatureProperty(); return signatureProperties; }
        @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_ObjectElementData.AddSignaturePropertiesInternal()"; }};
        qualifyingListener = new SignedPropertiesElement.SignedPropertiesBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_ObjectElementData.AddQualifyingPropertiesInternal()"; }};
    }
}
