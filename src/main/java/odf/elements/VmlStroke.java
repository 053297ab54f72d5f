/*
 * Models a VML stroke element with twenty-seven optional attributes that are read from XML and
 * written back. The reading constructor resets the enumerated fields to their unset markers, then
 * readContent fills fields from attributes. Free-form values such as weight, color and opacity are
 * kept as raw strings, and the rest go through per-attribute parse helpers into numeric codes.
 * writeContent emits each attribute only when its field differs from its unset marker, in the
 * order of attributeNames. String fields use null, three byte fields use -1 and the int codes use
 * 0 as that marker.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VmlStroke
extends ElementBase {

    /**
     * setDefaults must run before readContent; otherwise lineStyle, joinStyle and endCap would
     * start at 0 instead of -1 and, if absent from the input, would be treated as set by
     * writeContent.
     */
    public VmlStroke(XmlReader reader) {
        super();
        this.setDefaults();
        this.readContent(reader);
    }

    /**
     * Each attribute is matched against attributeNames by local name first; xmlns declarations are
     * skipped, and the element name is saved for the end-tag check in the skip loop.
     */
    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        while (reader.nextAttribute()) {
            int namespaceIndex;
            if ("xmlns".equals(reader.getAttributeName())) continue;
            int unprefixedName = attributeNames.indexOf(reader.getAttributeLocalName());
            // The entries v:ext, o:href, o:althref, o:title and o:forcedash include a prefix, so a
            // bare local name such as href differs from its entry o:href; those attributes reach
            // their fields through the prefixed lookup under default.
            block0 : switch (unprefixedName) {
                // ext is stored as an EditModeValues code; writeContent skips it while the code is
                // 0.
                case 0: {
                    this.ext = EditModeValues.parseValue(reader.getAttributeValue());
                    break;
                }
                // This BooleanValues code, like insetpen, imagealignshape and o:forcedash, follows
                // the rule that 0 means the attribute is not written.
                case 1: {
                    this.on = BooleanValues.parseValue(reader.getAttributeValue());
                    break;
                }
                // weight, color, color2, opacity, miterlimit, dashstyle, src, imagesize and the
                // three o: text attributes are stored verbatim with no checking, so they are
                // written back exactly as read.
                case 2: {
                    this.weight = reader.getAttributeValue();
                    break;
                }
                case 3: {
                    this.color = reader.getAttributeValue();
                    break;
                }
                case 4: {
                    this.color2 = reader.getAttributeValue();
                    break;
                }
                case 5: {
                    this.opacity = reader.getAttributeValue();
                    break;
                }
                // lineStyle, joinStyle and endCap are bytes whose unset marker is -1; writeContent
                // turns their codes back into names by indexing the helper's name table.
                case 6: {
                    this.lineStyle = CompoundLineTypes2.parse(reader.getAttributeValue());
                    break;
                }
                case 7: {
                    this.miterLimit = reader.getAttributeValue();
                    break;
                }
                case 8: {
                    this.joinStyle = LineJoinConverter.parseLineJoin(reader.getAttributeValue());
                    break;
                }
                case 9: {
                    this.endCap = LineCapCodec.parseLineCap(reader.getAttributeValue());
                    break;
                }
                case 10: {
                    this.dashStyle = reader.getAttributeValue();
                    break;
                }
                case 11: {
                    this.insetPen = BooleanValues.parseValue(reader.getAttributeValue());
                    break;
                }
                // fillType and imageAspect are int codes from FillType and ConstraintParser, and
                // they are written back through the matching name methods.
                case 12: {
                    this.fillType = FillType.fillTypeIndex(reader.getAttributeValue());
                    break;
                }
                case 13: {
                    this.src = reader.getAttributeValue();
                    break;
                }
                case 14: {
                    this.imageAspect = ConstraintParser.parseConstraint(reader.getAttributeValue());
                    break;
                }
                case 15: {
                    this.imageSize = reader.getAttributeValue();
                    break;
                }
                case 16: {
                    this.imageAlignShape = BooleanValues.parseValue(reader.getAttributeValue());
                    break;
                }
                // Both arrow ends use the same three helpers: ArrowTypeTable for the shape,
                // WidthTypes for the width and DateFormatCodec for the length, so start and end
                // values share one code space.
                case 17: {
                    this.startArrow = ArrowTypeTable.parseValue(reader.getAttributeValue());
                    break;
                }
                case 18: {
                    this.startArrowWidth = WidthTypes.parseWidth(reader.getAttributeValue());
                    break;
                }
                case 19: {
                    this.startArrowLength = DateFormatCodec.parseName(reader.getAttributeValue());
                    break;
                }
                case 20: {
                    this.endArrow = ArrowTypeTable.parseValue(reader.getAttributeValue());
                    break;
                }
                case 21: {
                    this.endArrowWidth = WidthTypes.parseWidth(reader.getAttributeValue());
                    break;
                }
                case 22: {
                    this.endArrowLength = DateFormatCodec.parseName(reader.getAttributeValue());
                    break;
                }
                case 23: {
                    this.href = reader.getAttributeValue();
                    break;
                }
                case 24: {
                    this.altHref = reader.getAttributeValue();
                    break;
                }
                case 25: {
                    this.title = reader.getAttributeValue();
                    break;
                }
                case 26: {
                    this.forceDash = BooleanValues.parseValue(reader.getAttributeValue());
                    break;
                }
                // Fallback for names that missed the first switch: the resolved prefixed name is
                // looked up in the same list, and cases 0 to 26 repeat the assignments above. A
                // name found in neither lookup is ignored.
                default: {
                    namespaceIndex = attributeNames.indexOf(this.resolvePrefixedName(reader));
                    switch (namespaceIndex) {
                        case 0: {
                            this.ext = EditModeValues.parseValue(reader.getAttributeValue());
                            break;
                        }
                        case 1: {
                            this.on = BooleanValues.parseValue(reader.getAttributeValue());
                            break;
                        }
                        case 2: {
                            this.weight = reader.getAttributeValue();
                            break;
                        }
                        case 3: {
                            this.color = reader.getAttributeValue();
                            break;
                        }
                        case 4: {
                            this.color2 = reader.getAttributeValue();
                            break;
                        }
                        case 5: {
                            this.opacity = reader.getAttributeValue();
                            break;
                        }
                        case 6: {
                            this.lineStyle = CompoundLineTypes2.parse(reader.getAttributeValue());
                            break;
                        }
                        case 7: {
                            this.miterLimit = reader.getAttributeValue();
                            break;
                        }
                        case 8: {
                            this.joinStyle = LineJoinConverter.parseLineJoin(reader.getAttributeValue());
                            break;
                        }
                        case 9: {
                            this.endCap = LineCapCodec.parseLineCap(reader.getAttributeValue());
                            break;
                        }
                        case 10: {
                            this.dashStyle = reader.getAttributeValue();
                            break;
                        }
                        case 11: {
                            this.insetPen = BooleanValues.parseValue(reader.getAttributeValue());
                            break;
                        }
                        case 12: {
                            this.fillType = FillType.fillTypeIndex(reader.getAttributeValue());
                            break;
                        }
                        case 13: {
                            this.src = reader.getAttributeValue();
                            break;
                        }
                        case 14: {
                            this.imageAspect = ConstraintParser.parseConstraint(reader.getAttributeValue());
                            break;
                        }
                        case 15: {
                            this.imageSize = reader.getAttributeValue();
                            break;
                        }
                        case 16: {
                            this.imageAlignShape = BooleanValues.parseValue(reader.getAttributeValue());
                            break;
                        }
                        case 17: {
                            this.startArrow = ArrowTypeTable.parseValue(reader.getAttributeValue());
                            break;
                        }
                        case 18: {
                            this.startArrowWidth = WidthTypes.parseWidth(reader.getAttributeValue());
                            break;
                        }
                        case 19: {
                            this.startArrowLength = DateFormatCodec.parseName(reader.getAttributeValue());
                            break;
                        }
                        case 20: {
                            this.endArrow = ArrowTypeTable.parseValue(reader.getAttributeValue());
                            break;
                        }
                        case 21: {
                            this.endArrowWidth = WidthTypes.parseWidth(reader.getAttributeValue());
                            break;
                        }
                        case 22: {
                            this.endArrowLength = DateFormatCodec.parseName(reader.getAttributeValue());
                            break;
                        }
                        case 23: {
                            this.href = reader.getAttributeValue();
                            break;
                        }
                        case 24: {
                            this.altHref = reader.getAttributeValue();
                            break;
                        }
                        case 25: {
                            this.title = reader.getAttributeValue();
                            break;
                        }
                        case 26: {
                            this.forceDash = BooleanValues.parseValue(reader.getAttributeValue());
                            // The labelled break leaves the outer switch just as the plain breaks
                            // in the other cases do, because in each case it is the last statement
                            // reached.
                            break block0;
                        }
                    }
                }
            }
        }
        // A self-closing element ends reading here.
        reader.moveToContent();
        if (reader.isEmptyElement()) return;
        // child elements carry no data here and are skipped
        boolean hasMarkupContent = false;
        // Child elements are stepped over with next(); the loop ends at end of input or at an end
        // tag whose name equals the saved element name. Once next() has moved past a child, the
        // next pass checks only isEof instead of calling hasMoreContent.
        do {
            if (!(hasMarkupContent && !reader.isEof() || reader.hasMoreContent())) return;
            // node type 15 is an end element, 1 an element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elementName)) return;
            hasMarkupContent = false;
            if (reader.getNodeType() != 1) continue;
            attributeNames.indexOf(reader.getElementName());
            reader.next();
            hasMarkupContent = true;
        } while (true);
    }

    /**
     * Attributes come out in attributeNames order, each guarded by its unset marker; ext and the
     * o: attributes are written with their prefixes and the rest bare. An element with every field
     * unset is written as a start and end with no attributes.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String namespace) {
        writer.writeStartElement(prefix, namespace, null);
        if (this.ext != 0) {
            writer.writeAttribute("v:ext", EditModeValues.getValueName(this.ext));
        }
        if (this.on != 0) {
            writer.writeAttribute("on", BooleanValues.valueName(this.on));
        }
        // String attributes are written only when non-null; an empty string read from the input is
        // still non-null and is written back.
        if (this.weight != null) {
            writer.writeAttribute("weight", this.weight);
        }
        if (this.color != null) {
            writer.writeAttribute("color", this.color);
        }
        if (this.color2 != null) {
            writer.writeAttribute("color2", this.color2);
        }
        if (this.opacity != null) {
            writer.writeAttribute("opacity", this.opacity);
        }
        // The stored code minus the table's baseIndex gives the array slot: with a baseIndex of 1,
        // a lineStyle of 3 selects names[2].
        if (this.lineStyle != -1) {
            NameTable2 table = CompoundLineTypes2.values;
            writer.writeAttribute("linestyle", table.names[this.lineStyle - table.baseIndex]);
        }
        if (this.miterLimit != null) {
            writer.writeAttribute("miterlimit", this.miterLimit);
        }
        // joinstyle uses the same code-to-slot subtraction against LineJoinConverter.lineJoins.
        if (this.joinStyle != -1) {
            NameTable2 table = LineJoinConverter.lineJoins;
            writer.writeAttribute("joinstyle", table.names[this.joinStyle - table.baseIndex]);
        }
        // endcap follows the same rule with LineCapCodec.LINE_CAP_TABLE.
        if (this.endCap != -1) {
            NameTable2 table = LineCapCodec.LINE_CAP_TABLE;
            writer.writeAttribute("endcap", table.names[this.endCap - table.baseIndex]);
        }
        if (this.dashStyle != null) {
            writer.writeAttribute("dashstyle", this.dashStyle);
        }
        // insetpen, like on, imagealignshape and o:forcedash, is skipped while its BooleanValues
        // code is 0.
        if (this.insetPen != 0) {
            writer.writeAttribute("insetpen", BooleanValues.valueName(this.insetPen));
        }
        if (this.fillType != 0) {
            writer.writeAttribute("filltype", FillType.fillTypeName(this.fillType));
        }
        if (this.src != null) {
            writer.writeAttribute("src", this.src);
        }
        if (this.imageAspect != 0) {
            writer.writeAttribute("imageaspect", ConstraintParser.constraintName(this.imageAspect));
        }
        if (this.imageSize != null) {
            writer.writeAttribute("imagesize", this.imageSize);
        }
        if (this.imageAlignShape != 0) {
            writer.writeAttribute("imagealignshape", BooleanValues.valueName(this.imageAlignShape));
        }
        // Shape, width and length for each end are guarded separately, so a start arrow width can
        // be written without a start arrow.
        if (this.startArrow != 0) {
            writer.writeAttribute("startarrow", ArrowTypeTable.valueName(this.startArrow));
        }
        if (this.startArrowWidth != 0) {
            writer.writeAttribute("startarrowwidth", WidthTypes.widthName(this.startArrowWidth));
        }
        // Lengths are read with DateFormatCodec.parseName and written with
        // DateFormatCodec.formatName, so both directions use the same helper.
        if (this.startArrowLength != 0) {
            writer.writeAttribute("startarrowlength", DateFormatCodec.formatName(this.startArrowLength));
        }
        if (this.endArrow != 0) {
            writer.writeAttribute("endarrow", ArrowTypeTable.valueName(this.endArrow));
        }
        if (this.endArrowWidth != 0) {
            writer.writeAttribute("endarrowwidth", WidthTypes.widthName(this.endArrowWidth));
        }
        if (this.endArrowLength != 0) {
            writer.writeAttribute("endarrowlength", DateFormatCodec.formatName(this.endArrowLength));
        }
        // The o: attributes are written with the prefix they carry in attributeNames.
        if (this.href != null) {
            writer.writeAttribute("o:href", this.href);
        }
        if (this.altHref != null) {
            writer.writeAttribute("o:althref", this.altHref);
        }
        if (this.title != null) {
            writer.writeAttribute("o:title", this.title);
        }
        if (this.forceDash != 0) {
            writer.writeAttribute("o:forcedash", BooleanValues.valueName(this.forceDash));
        }
        // No child content is written, which matches readContent discarding children.
        writer.writeEndElement(false);
    }

    /**
     * Only the enumerated fields are reset; the eleven string fields are not touched, so on a
     * reused instance they keep their earlier values.
     */
    @Override
    public void setDefaults() {
        this.ext = 0;
        this.on = 0;
        this.lineStyle = -1;
        this.joinStyle = -1;
        this.endCap = -1;
        this.insetPen = 0;
        this.fillType = 0;
        this.imageAspect = 0;
        this.imageAlignShape = 0;
        this.startArrow = 0;
        this.startArrowWidth = 0;
        this.startArrowLength = 0;
        this.endArrow = 0;
        this.endArrowWidth = 0;
        this.endArrowLength = 0;
        this.forceDash = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Index in this list is the case number in both readContent switches, for example linestyle is
     * 6 and o:forcedash is 26; reordering the list would remap every case.
     */
    public static final AttributeNames attributeNames = new AttributeNames("v:ext", "on", "weight", "color", "color2", "opacity", "linestyle", "miterlimit", "joinstyle", "endcap", "dashstyle", "insetpen", "filltype", "src", "imageaspect", "imagesize", "imagealignshape", "startarrow", "startarrowwidth", "startarrowlength", "endarrow", "endarrowwidth", "endarrowlength", "o:href", "o:althref", "o:title", "o:forcedash");
    /**
     * EditModeValues code; 0 means not set.
     */
    public int ext;
    /**
     * BooleanValues code for on; 0 means not set.
     */
    public int on;
    public String weight;
    public String color;
    public String color2;
    public String opacity;
    /**
     * Code from CompoundLineTypes2.parse, -1 when unset.
     */
    public byte lineStyle;
    public String miterLimit;
    /**
     * LineJoinConverter code, -1 when unset.
     */
    public byte joinStyle;
    /**
     * LineCapCodec code, -1 when unset.
     */
    public byte endCap;
    public String dashStyle;
    public int insetPen;
    /**
     * FillType code; 0 is unset.
     */
    public int fillType;
    public String src;
    /**
     * ConstraintParser code; 0 is unset.
     */
    public int imageAspect;
    public String imageSize;
    public int imageAlignShape;
    /**
     * ArrowTypeTable code for the start of the line; 0 writes nothing.
     */
    public int startArrow;
    /**
     * WidthTypes code; 0 is unset.
     */
    public int startArrowWidth;
    /**
     * DateFormatCodec code; 0 is unset.
     */
    public int startArrowLength;
    public int endArrow;
    public int endArrowWidth;
    public int endArrowLength;
    public String href;
    public String altHref;
    public String title;
    /**
     * BooleanValues code for o:forcedash; 0 is unset.
     */
    public int forceDash;
}
