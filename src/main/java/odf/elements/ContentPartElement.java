package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/// <summary>Represents the CT_RelElement complex type.</summary>
public class ContentPartElement extends ElementBase
{
    /// <summary>Represents the nvContentPartPr element.</summary>
    public NonVisualContentPart nvContentPartPr;
    /// <summary>Handler for the nvContentPartPr element.</summary>
    public NonVisualContentPart.ContentPartBase nvContentPartPrSetter;
    /// <summary>Represents the xfrm element.</summary>
    public TransformParser xfrm;
    /// <summary>Factory that creates the single xfrm element.</summary>
    public TransformParser.TransformFactory xfrmFactory;
    /// <summary>Represents the extLst element.</summary>
    public ExtListModify extLst;
    /// <summary>Black-and-white mode.</summary>
    public byte bwMode;
    /// <summary>Relationship identifier that references
    /// a part within a document.</summary>
    public String rId;

    /// <summary>Initializes a new instance of the CT_RelElementData class.</summary>
    public ContentPartElement()
    {
        initialize();
    }

    /// <summary>Initializes a new instance of the CT_RelElementData class using XML data.</summary>
    public ContentPartElement(XmlReader metaInfo)
    {
        // -1 marks bwMode as absent. It is set before reading so that a missing attribute leaves
        // it absent and unwritten.
        bwMode = -1;
        initHandlers();
        readContent(metaInfo);
    }

    /// <summary>Reads the contents from an XML stream.</summary>
    @Override
    public void readContent(XmlReader metaInfo)
    {
        String _nodeName_ = metaInfo.getLocalName();
        while (metaInfo.moveToNextAttribute()) {
            if ("xmlns".equals(metaInfo.getPrefix())) {

                continue;
            }
            boolean read = false;
            // ATTRIBUTES holds the attribute names with their prefixes, p14:bwMode and r:id. When
            // the raw name does not match, the name from resolvePrefixedName is tried. Entries 0
            // to 2 are child elements.
            switch (ATTRIBUTES.indexOf(metaInfo.getName())) {
            case 3:
                bwMode = PatternCodec.parseCode(metaInfo.getValue());
                read = true;
                break;
            case 4:
                rId = metaInfo.getValue();
                read = true;
                break;
            default:
                break;
            }

            if (!read) {
                String key = resolvePrefixedName(metaInfo);
                switch (ATTRIBUTES.indexOf(key)) {
                case 3:
                    bwMode = PatternCodec.parseCode(metaInfo.getValue());
                    break;
                case 4:
                    rId = metaInfo.getValue();
                    break;
                }
            }
        }

        metaInfo.moveToElement();
        if (metaInfo.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        // Node type 15 is an end element, 1 is an element.
        boolean skipped = false;
        while ((skipped && !metaInfo.isEof() || metaInfo.read())
                && (metaInfo.getNodeType() != 15 || !StringUtils.equalsNullSafe(metaInfo.getLocalName(), _nodeName_))) {
            skipped = false;
            if (metaInfo.getNodeType() != 1) {
                continue;
            }
            // A repeated child replaces the earlier one. xfrm is assigned directly here, so the
            // one-xfrm check in xfrmFactory does not apply while reading.
            switch (ATTRIBUTES.indexOf(metaInfo.getLocalName())) {
            case 0:
                nvContentPartPr = new NonVisualContentPart(metaInfo);
                break;
            case 1:
                xfrm = new TransformParser(metaInfo);
                break;
            case 2:
                extLst = new ExtListModify(metaInfo);
                break;
            default:
                metaInfo.skip();
                skipped = true;
                break;
            }
        }
    }

    /// <summary>Writes the contents to the specified XmlWriter stream.</summary>
    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter pWriter, String tagName)
    {
        pWriter.writeStartElement(namespaceUri, tagName, null);
        if (bwMode != -1) {
            pWriter.writeAttribute("p14:bwMode", PatternCodec.toName(bwMode));
        }

        // Declares the r prefix on this element when it is not already in scope, so the r:id
        // attribute written next resolves to the relationships namespace.
        if (pWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            pWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // r:id is always written, unlike bwMode.
        pWriter.writeAttribute("r:id", rId);
        // Children are always written with the p14 prefix, whatever namespaceUri was passed.
        if (nvContentPartPr != null) {
            nvContentPartPr.writeContent("p14", pWriter, "nvContentPartPr");
        }

        if (xfrm != null) {
            xfrm.writeContent("p14", pWriter, "xfrm");
        }

        if (extLst != null) {
            extLst.writeContent("p14", pWriter, "extLst");
        }

        pWriter.writeEndElement(false);
    }

    /// <summary>Sets default values of the object.</summary>
    @Override
    public void setDefaults()
    {
        bwMode = -1;
    }

    /// <summary>Initializes default values of the object.</summary>
    @Override
    public void initDefaults()
    {
    }

    /// <summary>Initializes object listeners.</summary>
    @Override
    public void initHandlers()
    {
        // getSignature returns a fixed identifying string. This handler defines no apply.
        nvContentPartPrSetter = new NonVisualContentPart.ContentPartBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_RelElementData.SetNvContentPartPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p14_CT_ContentPartNonVisualElementData)";
            }
        };
        xfrmFactory = new TransformParser.TransformFactory()
        {
            @Override
            public TransformParser create()
            {
                // Only one xfrm is allowed. A second create call throws instead of replacing the
                // first.
                if (xfrm != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <xfrm> element can be added.");
                }
                return xfrm = new TransformParser();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_RelElementData.AddXfrmInternal()";
            }
        };
    }

    /// <summary>Provides the attribute names collection.</summary>
    public static final AttributeNames ATTRIBUTES = new AttributeNames("nvContentPartPr", "xfrm", "extLst", "p14:bwMode", "r:id");
}
