/*
 * Holds an outer-shadow element: numeric attributes for blur, distance, direction, scale, skew,
 * alignment and rotation, plus at most one color child chosen among six color kinds. readContent
 * converts each attribute from its file form by fixed factors (12700 for lengths, 60000 for
 * angles, 1000 or a percent form for scales), and writeContent applies the reverse factors and
 * leaves out any value still equal to what setDefaults assigns. The shared elementTags table
 * selects the case in the read, write and factory switches. The reading constructor runs
 * setDefaults, then initHandlers, then readContent, so absent attributes keep their defaults and
 * the color factory exists before parsing.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import com.aspose.slides.exceptions.Exception;

public class OuterShadowEffect extends ElementBase{

    /**
     * Positions 0 to 5 are color child tags and 6 to 14 are attributes; these indexes are the case
     * labels in readContent, writeContent and the color factory, so reordering breaks all three.
     */
    public static final AttributeNames elementTags =
            new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "blurRad", "dist",
                    "dir", "sx", "sy", "kx", "ky", "algn", "rotWithShape");

    /**
     * Alignment code for "b"; used as the default in setDefaults and as the value that
     * writeContent leaves out.
     */
    public static final byte defaultAlign = AnchorPosition.codeOf("b");

    /**
     * Holds one color choice; the tag name in the entry selects the class used to write it.
     */
    public StyleEntry color;

    /**
     * Read through divideEncodedField with factor 12700 and written through storeProductEncoded
     * with the same factor, so both sites must change together.
     */
    public double blurRadius;
    public double distance;
    /**
     * Degrees-style value: the parsed angle is divided by 60000, so a parsed 5400000 becomes 90.0,
     * and writeContent multiplies by 60000 again.
     */
    public float direction;
    /**
     * Percent scale where 100 means unscaled: a value ending in '%' is decoded directly, otherwise
     * the parsed number is divided by 1000, so a parsed 50000 gives 50.0.
     */
    public float scaleX;
    public float scaleY;
    public float skewX;
    public float skewY;
    /**
     * AnchorPosition code, converted back to a name with AnchorPosition.nameOf on write.
     */
    public byte align;
    /**
     * Defaults to true, so only a false value is ever written.
     */
    public boolean rotateWithShape;
    /**
     * Created by initHandlers; lets a caller add the color child after construction.
     */
    public StyleEntry.StyleFactory colorFactory;

    /**
     * initHandlers must precede readContent so the factory is in place; setDefaults must come
     * first so unspecified attributes keep their defaults.
     */
    public OuterShadowEffect(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public OuterShadowEffect() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        // Saved before the attribute loop moves the reader; the content loop ends only at an end
        // tag with this name.
        String startTagName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean isParsed = true;
            // An attribute is looked up by local name, then by its resolvePrefixedName form;
            // indexes 0 to 5 are child tags, so a color tag used as an attribute is ignored.
            switch (elementTags.indexOf(reader.getLocalName())) {
                case 6:
                    this.blurRadius = Calculations.divideEncodedField(reader,  12700.0);
                    break;
                
                case 7:
                    this.distance = Calculations.divideEncodedField(reader,  12700.0);
                    break;
            
                case 8:
                    this.direction = XmlValues.parseAngle(reader.getValue()) / 60000.0F;
                    break;
            
                case 9:    
                    // The percent form and the thousandths form both land in the same range: "50%"
                    // and a thousandths value of 50000 each give 50.0.
                    this.scaleX = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ?
                            (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                            XmlValues.parseThousandths(reader.getValue()) / 1000.0F;
                    break;
            
                case 10:   
                    this.scaleY = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ?
                            (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                            XmlValues.parseThousandths(reader.getValue()) / 1000.0F;
                    break;
            
                case 11:
                    this.skewX = XmlValues.parseAngle(reader.getValue()) / 60000.0F;
                    break;
            
                case 12:
                    this.skewY = XmlValues.parseAngle(reader.getValue()) / 60000.0F;
                    break;

                case 13:
                    this.align = AnchorPosition.codeOf(reader.getValue());
                    break;

                case 14:
                    this.rotateWithShape = XmlValues.parseBoolean(reader.getValue());
                    break;

                default:
                    isParsed = false;
                    break;
            }

            if (!isParsed) {
                
                // Same cases as the switch above; both must be kept in step when an attribute is
                // added or its conversion changes.
                switch(elementTags.indexOf(resolvePrefixedName(reader))) {
                    case 6:
                        this.blurRadius = Calculations.divideEncodedField(reader,  12700.0);
                        break;
                    
                    case 7:
                        this.distance = Calculations.divideEncodedField(reader,  12700.0);
                        break;
                
                    case 8:
                        this.direction = XmlValues.parseAngle(reader.getValue()) / 60000.0F;
                        break;
                
                    case 9:    
                        this.scaleX = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ?
                                (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                                XmlValues.parseThousandths(reader.getValue()) / 1000.0F;
                        break;
                
                    case 10:   
                        this.scaleY = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ?
                                (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                                XmlValues.parseThousandths(reader.getValue()) / 1000.0F;
                        break;
                
                    case 11:
                        this.skewX = XmlValues.parseAngle(reader.getValue()) / 60000.0F;
                        break;
                
                    case 12:
                        this.skewY = XmlValues.parseAngle(reader.getValue()) / 60000.0F;
                        break;

                    case 13:
                        this.align = AnchorPosition.codeOf(reader.getValue());
                        break;

                    case 14:
                        this.rotateWithShape = XmlValues.parseBoolean(reader.getValue());
                        break;
                }
            }
        }

        // Called after all attributes are read and before child nodes are examined.
        reader.finishStartTag();
        // An empty element leaves color null.
        if (!reader.isEmptyElement()) {
            // After skipElement, short-circuiting makes the next loop test check only atEnd
            // instead of calling hasMoreNodes.
            boolean name1Finished = false;
            // node type 15 closes an element, node type 1 opens one
            while ((name1Finished && !reader.atEnd() || reader.hasMoreNodes()) &&
                    (reader.getNodeType() != 15 ||
                            !StringUtils.equalsNullSafe(reader.getLocalName(), startTagName))) {
                name1Finished = false;
                if (reader.getNodeType() == 1) {
                    // Each recognized color child replaces any earlier one, so with several color
                    // children the last one is kept.
                    switch (elementTags.indexOf(reader.getLocalName())) {
                        case  0:
                            this.color = new StyleEntry("scrgbClr", new ColorElement2(reader));
                            break;
                        
                        case 1:
                            this.color = new StyleEntry("srgbClr", new SRgbColorElement(reader));
                            break;

                        case 2:
                            this.color = new StyleEntry("hslClr", new ColorTransformsElement(reader));
                            break;

                        case 3:
                            this.color = new StyleEntry("sysClr", new SystemColorElement(reader));
                            break;

                        case 4:
                            this.color = new StyleEntry("schemeClr", new SchemeColorElement(reader));
                            break;

                        case 5:
                            this.color = new StyleEntry("prstClr", new ColorTransforms(reader));
                            break;

                        // Unrecognized children are skipped and not kept, so they are lost on a
                        // round trip.
                        default:
                            reader.skipElement();
                            name1Finished = true;
                            break;
                    }
                } 
            }
        }
    }


    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String name) {
        // All attributes are written before the color child, since child content must follow the
        // start tag's attributes.
        writer.startElement(namespacePrefix, name, null);
        // Zero is the setDefaults value, so omitting it lets a reread restore the same number.
        if(this.blurRadius != 0.0) 
            RuntimeCalculations.storeProductEncoded(this.blurRadius, 12700.0, 14, writer, "blurRad");
        if(this.distance != 0.0) 
            RuntimeCalculations.storeProductEncoded(this.distance, 12700.0, 14, writer, "dist");
        // The reverse of the read conversion: a direction of 90.0 is written from 5400000.
        if (this.direction != 0.0F)
            RuntimeCalculations.storeEncodedValue((this.direction * 60000.0F), 14, writer, "dir");
        // In strict mode the scale is written as a percent string, so 50.0 becomes "50%";
        // otherwise it is multiplied by 1000, giving 50000. 100 is the default and is not written.
        if (this.scaleX != 100.0F)
            writer.writeAttribute("sx", (writer.strictMode ? 
                    StringUtils.concatStrings(XmlValues.formatDecimal(this.scaleX), "%") : 
                    Calculations.formatEncodedValue((this.scaleX * 1000.0F), 14)));
        if (this.scaleY != 100.0F)
            writer.writeAttribute("sy", (writer.strictMode ? 
                    StringUtils.concatStrings(XmlValues.formatDecimal(this.scaleY), "%") : 
                    Calculations.formatEncodedValue((this.scaleY * 1000.0F), 14)));
        if (this.skewX != 0.0F)
            RuntimeCalculations.storeEncodedValue((this.skewX * 60000.0F), 14, writer, "kx");
        if (this.skewY != 0.0F)
            RuntimeCalculations.storeEncodedValue((this.skewY * 60000.0F), 14, writer, "ky");
        // Alignment is written by name only when it differs from the "b" default.
        if(this.align != defaultAlign)
            writer.writeAttribute("algn", AnchorPosition.nameOf(this.align));
        // Only false reaches this line, so the written value is always "0".
        if(!this.rotateWithShape)
            writer.writeAttribute("rotWithShape", this.rotateWithShape ? "1" : "0");

        // A shadow without a color child writes no child element.
        if (this.color != null) {
            // The stored entry name chooses the cast; it must name the same class readContent or
            // the factory created for that index.
            switch (elementTags.indexOf(this.color.name)) {
                case  0:
                    ((ColorElement2)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                
                case 1:
                    ((SRgbColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;

                case 2:
                    ((ColorTransformsElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;

                case 3:
                    ((SystemColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;

                case 4:
                    ((SchemeColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;

                case 5:
                    ((ColorTransforms)this.color.value).writeContent("a", writer, this.color.name);
                    break;
            }
        }

        writer.endElement(false);
    }

    /**
     * These values are what writeContent compares against to omit attributes; changing one here
     * without changing the matching test there would write or drop attributes wrongly.
     */
    @Override
    public void setDefaults() {
        this.blurRadius = 0.0D;
        this.distance = 0.0D;
        this.direction = 0.0F;
        this.scaleX = 100.0F;
        this.scaleY = 100.0F;
        this.skewX = 0.0F;
        this.skewY = 0.0F;
        this.align = defaultAlign;
        this.rotateWithShape = true;
    }

    @Override
    public void initDefaults() {}

    /**
     * Installs a factory that builds an empty color element of the requested kind, stores it in
     * color and returns it.
     */
    @Override
    public void initHandlers() {
        this.colorFactory = new StyleEntry.StyleFactory() {
            
            @Override
            public StyleEntry create(String memberType) {
                // Only one color is allowed: any call after color is set, whether by parsing or by
                // an earlier call, throws.
                if (OuterShadowEffect.this.color != null)
                    throw new Exception("Color already is initialized.");
                StyleEntry obj;
                switch (elementTags.indexOf(memberType)) {
                    case 0:
                        obj = new StyleEntry("scrgbClr", new ColorElement2());
                        break;

                    case 1:
                        obj = new StyleEntry("srgbClr", new SRgbColorElement());
                        break;

                    case 2:
                        obj = new StyleEntry("hslClr", new ColorTransformsElement());
                        break;

                    case 3:
                        obj = new StyleEntry("sysClr", new SystemColorElement());
                        break;

                    case 4:
                        obj = new StyleEntry("schemeClr", new SchemeColorElement());
                        break;

                    case 5:
                        obj = new StyleEntry("prstClr", new ColorTransforms());
                        break;
                
                    // Names outside positions 0 to 5, including attribute names such as "dist",
                    // are rejected.
                    default:
                        throw new Exception(StringUtils.concatStrings("Wrong element: ", memberType));
                }
                // Stored before returning, so a second call to create fails the check above.
                OuterShadowEffect.this.color = obj;
                return obj;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_OuterShadowEffectElementData.AddColorInternal(System.String)";
            }
        };
    }

    /**
     * Subclasses supply build to produce an OuterShadowEffect.
     */
    public static abstract class OuterShadowBuilder extends MemberInfoBase{
        public abstract OuterShadowEffect build();
    }
}
