/*
 * Carries a DrawingML transform: rotation and horizontal and vertical flips read from attributes,
 * plus optional offset (off) and extent (ext) child elements. readContent scans the attributes,
 * returns the reader to the element, then builds a PositionElement2 or an Extent for those
 * children. writeContent writes only the non-default attributes, then off before ext. Rotation is
 * stored as the XML value divided by 60000 and multiplied back on write, and initHandlers installs
 * factories that create the single off and ext objects.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TransformParser extends ElementBase
{
    public TransformParser(XmlReader ch)
    {
        this.setDefaults();
        // setDefaults zeroes the rotation and clears both flips first, so attributes missing from
        // the input keep those values.
        this.initHandlers();
        this.readContent(ch);
    }

    @Override
    public void readContent(XmlReader ch)
    {
        final String elementName = ch.getLocalName();

        while (ch.hasNextAttribute())
        {
            boolean attrFound = false;
            if ("xmlns".equals(ch.getAttributeName())) {continue;}

            // OFFSET_NAMES holds both kinds of name: indexes 0 and 1 are child elements and 2 to 4
            // are attributes. Only the attribute indexes are handled here, and an unmatched local
            // name is retried with the name from resolvePrefixedName.
            int idx = TransformParser.OFFSET_NAMES.indexOf(ch.getAttributeLocalName());
            switch (idx)
            {
                case 2:
                {
                    attrFound = true;
                    // The cast binds before the division, so the quotient is a float and fractions
                    // survive: a parsed 5400000 gives 90, and 30000 gives 0.5 rather than 0.
                    this.rotation = (float)XmlValues.parseAngle(ch.getAttributeValue()) / 60000;
                    break;
                }
                case 3:
                {
                    attrFound = true;
                    this.flipH = XmlValues.parseBoolean(ch.getAttributeValue());
                    break;
                }
                case 4:
                {
                    attrFound = true;
                    this.flipV = XmlValues.parseBoolean(ch.getAttributeValue());
                    break;
                }
            }

            if (!attrFound)
            {
                String prefix = this.resolvePrefixedName(ch);
                switch (TransformParser.OFFSET_NAMES.indexOf(prefix))
                {
                    case 2:
                    {
                        this.rotation = (float)XmlValues.parseAngle(ch.getAttributeValue()) / 60000;
                        break;
                    }
                    case 3:
                    {
                        this.flipH = XmlValues.parseBoolean(ch.getAttributeValue());
                        break;
                    }
                    case 4:
                    {
                        this.flipV = XmlValues.parseBoolean(ch.getAttributeValue());
                        break;
                    }
                }
            }
        }

        // Returns the reader from the attribute list to the element before checking for content.
        ch.moveToContent();
        if (ch.isEmptyElement()) {return;}
        // after a skip the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !ch.isAtEnd()) || ch.hasMore())
        {
            // node type 15: end element
            if (ch.getNodeType() == 15 && StringUtils.equalsNullSafe(ch.getLocalName(), elementName)) {return;}
            skipped = false;
            // node type 1: element
            if (ch.getNodeType() != 1) {continue;}

            int idx = TransformParser.OFFSET_NAMES.indexOf(ch.getLocalName());
            switch (idx)
            {
                case 0:
                {
                    // A repeated off replaces the earlier one here; the one-only check lives in
                    // offsetFactory.
                    this.offset = new PositionElement2(ch);
                    break;
                }
                case 1:
                {
                    this.extent = new Extent(ch);
                    break;
                }
                default:
                {
                    ch.skipElement(); skipped = true; break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String ln)
    {
        if (!"a".equals(wr.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main"))) {wr.writeStartElement(prefix,ln,"http://schemas.openxmlformats.org/drawingml/2006/main");} else{wr.writeStartElement(prefix,ln, (String)null);}
        // A zero rotation writes no rot attribute. Otherwise the stored value is scaled back by
        // 60000, e.g. 90 becomes 5400000, before storeEncodedValue writes it under rot.
        if (this.rotation != 0) {RuntimeCalculations.storeEncodedValue(this.rotation * 60000, 14, wr, "rot");}
        // Flips are written as 1 only when set, so false and absent both come back as no
        // attribute.
        if (this.flipH != false) {wr.writeAttribute("flipH", this.flipH ? "1" : "0");}
        if (this.flipV != false) {wr.writeAttribute("flipV", this.flipV ? "1" : "0");}
        // Children are written off then ext regardless of their order in the input, and each only
        // if present.
        if (this.offset != null) {this.offset.writeContent("a", wr, "off");}
        if (this.extent != null) {this.extent.writeContent("a", wr, "ext");}
        wr.writeEndElement(false);
    }

    public TransformParser()
    {
        initialize();
    }

    public static final AttributeNames OFFSET_NAMES = new AttributeNames("off", "ext", "rot", "flipH", "flipV");

    @Override
    public void setDefaults()
    {
        this.rotation = 0F;
        this.flipH = false;
        this.flipV = false;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Each factory hands out a fresh empty object stored on this transform and throws if one
        // already exists, so through the factories a transform gets at most one off and one ext.
        this.offsetFactory = new PositionElement2.Factory()
        {
            @Override
            public PositionElement2 create()
            {
                if (TransformParser.this.offset != null) {throw new Exception("Only one <off> element can be added.");}
                TransformParser.this.offset = new PositionElement2();
                return TransformParser.this.offset;
            }

            @Override
            public String getText() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData.AddOffInternal()";}
        };

        this.extentFactory = new Extent.ExtentBuilder()
        {
            @Override
            public Extent createExtent()
            {
                if (TransformParser.this.extent != null) {throw new Exception("Only one <ext> element can be added.");}
                TransformParser.this.extent = new Extent();
                return TransformParser.this.extent;
            }

            @Override
            public String getText() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData.AddExtInternal()";}
        };
    }

    /**
     * Abstract supplier of a TransformParser.
     */
    public static abstract class TransformFactory extends MemberInfoBase
    {
        public abstract TransformParser create();
    }

    /**
     * Abstract receiver that is handed a TransformParser value.
     */
    public static abstract class TransformApplier extends MemberInfoBase
    {
        public abstract void apply(TransformParser value);
    }

    /**
     * The XML value divided by 60000; 0 means no rotation and suppresses the rot attribute.
     */
    public float rotation;
    public boolean flipH;
    public boolean flipV;
    public PositionElement2 offset;
    public Extent extent;
    public PositionElement2.Factory offsetFactory;
    public Extent.ExtentBuilder extentFactory;
}
