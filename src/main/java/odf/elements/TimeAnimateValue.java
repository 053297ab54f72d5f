/*
 * Reads and writes an animation time-value element: tm and fmla attributes plus an optional val
 * child held as AnimVariantData. setDefaults sets tm to "indefinite" and fmla to empty.
 * writeContent omits each attribute while it equals that default, so a round trip keeps only
 * non-default values. initHandlers builds a factory that creates the val child at most once.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TimeAnimateValue extends ElementBase {
    /**
     * One table serves both lookups: 0 is the val child, while 1 tm and 2 fmla are attributes.
     */
    public static final AttributeNames attributeNames = new AttributeNames("val", "tm", "fmla");
    public String timeMode;
    public String formula;
    public AnimVariantData value;
    public AnimVariantData.AnimVariantDataFactory valBuilder;

    public TimeAnimateValue() {
        this.initialize();
    }

    /**
     * setDefaults must run before readContent so that absent attributes keep their defaults
     * instead of staying null.
     */
    public TimeAnimateValue(XmlReader xmlReader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        this.timeMode = "indefinite";
        this.formula = "";
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.valBuilder = new AnimVariantData.AnimVariantDataFactory() {
            public AnimVariantData create() {
                TimeAnimateValue owner = TimeAnimateValue.this;
                if (owner.value != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <val> element can be added.");
                }
                return owner.value = new AnimVariantData();
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeAnimateValueElementData.AddValInternal()";
            }
        };
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String nodeName = xmlReader.getLocalName();

        while(xmlReader.moveToNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                boolean attributeParsed = false;
                // Index 0 (val) is not handled as an attribute. A val attribute falls through to
                // the prefix-resolved lookup and is ignored there as well.
                switch(attributeNames.indexOf(xmlReader.getAttributeLocalName())) {
                    case 1:
                        this.timeMode = xmlReader.readValue();
                        attributeParsed = true;
                        break;
                    case 2:
                        this.formula = xmlReader.readValue();
                        attributeParsed = true;
                }

                if (!attributeParsed) {
                    // Second chance, through resolvePrefixedName, for attributes whose local name
                    // did not match the table.
                    switch(attributeNames.indexOf(this.resolvePrefixedName(xmlReader))) {
                        case 1:
                            this.timeMode = xmlReader.readValue();
                            break;
                        case 2:
                            this.formula = xmlReader.readValue();
                    }
                }
            }
        }

        xmlReader.moveToContent();
        if (!xmlReader.isEmptyElement()) {
            // skip() already leaves the reader on the following node, so no advance is needed after it
            boolean skipped = false;

            while(skipped && !xmlReader.isEof() || xmlReader.advance()) {
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
                    break;
                }

                if (xmlReader.getNodeType() != 1) {
                    skipped = false;
                } else {
                    switch(attributeNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            // A repeated val child replaces the earlier one, because the factory's
                            // duplicate check is not used while parsing.
                            this.value = new AnimVariantData(xmlReader);
                            skipped = false;
                            break;
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementKindName) {
        xmlWriter.writeStartElement(prefix, elementKindName, (String)null);
        // An explicit tm="indefinite" in the input cannot be told apart from an absent one, so it
        // is not written back.
        if (!"indefinite".equals(this.timeMode)) {
            xmlWriter.writeAttribute("tm", this.timeMode);
        }

        // fmla follows the same rule: an empty formula, set or defaulted, is omitted.
        if (!"".equals(this.formula)) {
            xmlWriter.writeAttribute("fmla", this.formula);
        }

        if (this.value != null) {
            // val is always written with prefix p, not the caller's prefix.
            this.value.writeContent("p", xmlWriter, "val");
        }

        xmlWriter.writeEndElement(false);
    }

    public static abstract class TimeAnimateValueFactory extends MemberInfoBase {
    }
}
