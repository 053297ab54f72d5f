/*
 * Reads and writes an enhanced-geometry drawing element, keeping each attribute in a typed public
 * field and its equation and handle children in two lists. Building from an XmlReader runs
 * setDefaults, initHandlers and readContent in that order, so any attribute absent from the input
 * keeps the value setDefaults gave it. readContent parses booleans, numbers and enumerated names
 * through XmlValues and the mode lookup classes, then walks child nodes until this element's own
 * closing node. writeContent mirrors that: it emits draw:type unconditionally and each other
 * attribute only when its field differs from the setDefaults value or, for fields with no default,
 * is non-null, then writes the children. The DEFAULT_* constants link both sides by holding the
 * parsed form of each enumerated default.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class EnhancedGeometryElement extends ElementBase {

    /**
     * Each default is parsed by the same lookup readContent uses for that attribute, so
     * writeContent can compare a field with it directly; a shadeMode equal to the parsed form of
     * flat is therefore left out on write.
     */
    public static final int DEFAULT_SHADE_MODE = ShadeModels.parseModel("flat");
    public static final int DEFAULT_PROJECTION = ProjectionModes.parseMode("parallel");
    public static final int DEFAULT_GLUE_POINT_TYPE = SegmentMode.parse("none");
    public static final int DEFAULT_PATH_MODE = ShapeTypeParser.parseShapeType("normal");
    public static final int DEFAULT_PATH_SCALE = ShapeTypeLookup.shapeOf("path");

    /**
     * Indexes 0 and 1 are child element names, matched in the child loop of readContent; indexes 2
     * to 44 are attribute names, matched by the two attribute switches. Every case number there
     * depends on this order, so inserting or removing an entry shifts all later cases.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            "equation",
            "handle",
            "draw:type",
            "svg:viewBox",
            "draw:mirror-vertical",
            "draw:mirror-horizontal",
            "draw:text-rotate-angle",
            "draw:extrusion-allowed",
            "draw:text-path-allowed",
            "draw:concentric-gradient-fill-allowed",
            "draw:extrusion",
            "draw:extrusion-brightness",
            "draw:extrusion-depth",
            "draw:extrusion-diffusion",
            "draw:extrusion-number-of-line-segments",
            "draw:extrusion-light-face",
            "draw:extrusion-first-light-harsh",
            "draw:extrusion-second-light-harsh",
            "draw:extrusion-first-light-level",
            "draw:extrusion-second-light-level",
            "draw:extrusion-first-light-direction",
            "draw:extrusion-second-light-direction",
            "draw:extrusion-metal",
            "dr3d:shade-mode",
            "draw:extrusion-rotation-angle",
            "draw:extrusion-rotation-center",
            "draw:extrusion-shininess",
            "draw:extrusion-skew",
            "draw:extrusion-specularity",
            "dr3d:projection",
            "draw:extrusion-viewpoint",
            "draw:extrusion-origin",
            "draw:extrusion-color",
            "draw:enhanced-path",
            "draw:path-stretchpoint-x",
            "draw:path-stretchpoint-y",
            "draw:text-areas",
            "draw:glue-points",
            "draw:glue-point-type",
            "draw:glue-point-leaving-directions",
            "draw:text-path",
            "draw:text-path-mode",
            "draw:text-path-scale",
            "draw:text-path-same-letter-heights",
            "draw:modifiers");

    /**
     * Filled in read order from equation children and written back after all attributes;
     * setDefaults replaces it with an empty list.
     */
    public ResizableArray<DrawNameFormula> equations;
    public ResizableArray<DrawHandleElement> handles;
    public String type;
    public boolean mirrorVertical;
    public boolean mirrorHorizontal;
    /**
     * Zero means no rotation and is not written.
     */
    public double textRotateAngle;
    public boolean extrusionAllowed;
    public boolean textPathAllowed;
    public boolean concentricGradientFillAllowed;
    public boolean extrusion;
    /**
     * Extrusion settings kept as raw strings are written back verbatim, and only when they differ
     * from the literal defaults in setDefaults, such as 33% for brightness.
     */
    public String extrusionBrightness;
    public String extrusionDepth;
    public String extrusionDiffusion;
    /**
     * Defaults to 30; any other count is written through XmlValues.formatInt.
     */
    public int extrusionLineSegments;
    /**
     * Unlike most flags, this one and the two harsh-light flags default to true, so writeContent
     * emits them only when false.
     */
    public boolean extrusionLightFace;
    public boolean firstLightHarsh;
    public boolean secondLightHarsh;
    public String firstLightLevel;
    public String secondLightLevel;
    public String firstLightDirection;
    public String secondLightDirection;
    public boolean extrusionMetal;
    /**
     * Holds the ShadeModels index rather than the name; ShadeModels.modelName turns it back into
     * text on write.
     */
    public int shadeMode;
    public String rotationAngle;
    public String rotationCenter;
    public String shininess;
    public String skew;
    public String specularity;
    /**
     * Holds a ProjectionModes index, turned back into text by ProjectionModes.formatMode.
     */
    public int projection;
    public String viewpoint;
    public String origin;
    public boolean extrusionColor;
    public String enhancedPath;
    public double stretchPointX;
    public double stretchPointY;
    public String textAreas;
    public String gluePoints;
    /**
     * An index into SegmentMode.modes, offset by that table's baseIndex when the name is
     * recovered.
     */
    public int gluePointType;
    public String gluePointLeavingDirections;
    public boolean textPath;
    /**
     * textPathMode indexes ShapeTypeParser.shapeTypeValues and textPathScale indexes
     * ShapeTypeLookup.SHAPE_TYPES, each offset by its own table's baseIndex.
     */
    public int textPathMode;
    public int textPathScale;
    public boolean textPathSameLetterHeights;
    public String modifiers;
    /**
     * No default: stays null unless svg:viewBox is read, and is written only when non-null.
     */
    public String viewBox;
    /**
     * Assigned by initHandlers to a handler whose getText returns a fixed string.
     */
    public DrawNameFormula.DrawNameFormulaHandler equationInfo;

    /**
     * setDefaults must run first so absent attributes keep their defaults and the equation and
     * handle lists exist before readContent appends to them.
     */
    public EnhancedGeometryElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured before the attribute walk moves the reader, so the child loop can recognise
        // this element's own closing node by name.
        final String elementName = reader.getElementName();

        // Attributes named exactly xmlns are passed over; any other attribute that matches no case
        // is dropped without error.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            boolean flag = false;
            // The first lookup uses the attribute's local name; flag records whether a handled
            // case matched, so the second lookup below runs only on a miss.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 2:
                    type = reader.getValue();
                    flag = true;
                    break;
                case 3:
                    viewBox = reader.getValue();
                    flag = true;
                    break;
                case 4:
                    mirrorVertical = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 5:
                    mirrorHorizontal = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 6:
                    // parseDouble is inherited; a value of 90 stores 90.0, which writeContent
                    // later writes because it is not 0.0.
                    textRotateAngle = parseDouble(reader.getValue());
                    flag = true;
                    break;
                case 7:
                    extrusionAllowed = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 8:
                    textPathAllowed = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 9:
                    concentricGradientFillAllowed = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 10:
                    extrusion = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 11:
                    extrusionBrightness = reader.getValue();
                    flag = true;
                    break;
                case 12:
                    extrusionDepth = reader.getValue();
                    flag = true;
                    break;
                case 13:
                    extrusionDiffusion = reader.getValue();
                    flag = true;
                    break;
                case 14:
                    // A count such as 12 differs from the default 30 and is therefore written
                    // back.
                    extrusionLineSegments = XmlValues.parseInt(reader.getValue());
                    flag = true;
                    break;
                case 15:
                    extrusionLightFace = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 16:
                    firstLightHarsh = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 17:
                    secondLightHarsh = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 18:
                    firstLightLevel = reader.getValue();
                    flag = true;
                    break;
                case 19:
                    secondLightLevel = reader.getValue();
                    flag = true;
                    break;
                case 20:
                    firstLightDirection = reader.getValue();
                    flag = true;
                    break;
                case 21:
                    secondLightDirection = reader.getValue();
                    flag = true;
                    break;
                case 22:
                    extrusionMetal = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 23:
                    // Enumerated attributes are stored as table indexes so they compare directly
                    // with the DEFAULT_* constants.
                    shadeMode = ShadeModels.parseModel(reader.getValue());
                    flag = true;
                    break;
                case 24:
                    rotationAngle = reader.getValue();
                    flag = true;
                    break;
                case 25:
                    rotationCenter = reader.getValue();
                    flag = true;
                    break;
                case 26:
                    shininess = reader.getValue();
                    flag = true;
                    break;
                case 27:
                    skew = reader.getValue();
                    flag = true;
                    break;
                case 28:
                    specularity = reader.getValue();
                    flag = true;
                    break;
                case 29:
                    projection = ProjectionModes.parseMode(reader.getValue());
                    flag = true;
                    break;
                case 30:
                    viewpoint = reader.getValue();
                    flag = true;
                    break;
                case 31:
                    origin = reader.getValue();
                    flag = true;
                    break;
                case 32:
                    extrusionColor = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 33:
                    enhancedPath = reader.getValue();
                    flag = true;
                    break;
                case 34:
                    stretchPointX = parseDouble(reader.getValue());
                    flag = true;
                    break;
                case 35:
                    stretchPointY = parseDouble(reader.getValue());
                    flag = true;
                    break;
                case 36:
                    textAreas = reader.getValue();
                    flag = true;
                    break;
                case 37:
                    gluePoints = reader.getValue();
                    flag = true;
                    break;
                case 38:
                    gluePointType = SegmentMode.parse(reader.getValue());
                    flag = true;
                    break;
                case 39:
                    gluePointLeavingDirections = reader.getValue();
                    flag = true;
                    break;
                case 40:
                    textPath = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 41:
                    textPathMode = ShapeTypeParser.parseShapeType(reader.getValue());
                    flag = true;
                    break;
                case 42:
                    textPathScale = ShapeTypeLookup.shapeOf(reader.getValue());
                    flag = true;
                    break;
                case 43:
                    textPathSameLetterHeights = XmlValues.parseBoolean(reader.getValue());
                    flag = true;
                    break;
                case 44:
                    modifiers = reader.getValue();
                    flag = true;
                    break;
            }

            // Fallback: the same mapping is tried with the name resolvePrefixedName builds, since
            // ATTRIBUTE_NAMES lists these attributes with prefixes such as draw: and dr3d:. Any
            // change to a case above must be repeated here, or attributes that only match on this
            // path will be read differently.
            if (!flag) {
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 2:
                        type = reader.getValue();
                        break;
                    case 3:
                        viewBox = reader.getValue();
                        break;
                    case 4:
                        mirrorVertical = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 5:
                        mirrorHorizontal = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 6:
                        textRotateAngle = parseDouble(reader.getValue());
                        break;
                    case 7:
                        extrusionAllowed = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 8:
                        textPathAllowed = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 9:
                        concentricGradientFillAllowed = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 10:
                        extrusion = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 11:
                        extrusionBrightness = reader.getValue();
                        break;
                    case 12:
                        extrusionDepth = reader.getValue();
                        break;
                    case 13:
                        extrusionDiffusion = reader.getValue();
                        break;
                    case 14:
                        extrusionLineSegments = XmlValues.parseInt(reader.getValue());
                        break;
                    case 15:
                        extrusionLightFace = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 16:
                        firstLightHarsh = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 17:
                        secondLightHarsh = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 18:
                        firstLightLevel = reader.getValue();
                        break;
                    case 19:
                        secondLightLevel = reader.getValue();
                        break;
                    case 20:
                        firstLightDirection = reader.getValue();
                        break;
                    case 21:
                        secondLightDirection = reader.getValue();
                        break;
                    case 22:
                        extrusionMetal = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 23:
                        shadeMode = ShadeModels.parseModel(reader.getValue());
                        break;
                    case 24:
                        rotationAngle = reader.getValue();
                        break;
                    case 25:
                        rotationCenter = reader.getValue();
                        break;
                    case 26:
                        shininess = reader.getValue();
                        break;
                    case 27:
                        skew = reader.getValue();
                        break;
                    case 28:
                        specularity = reader.getValue();
                        break;
                    case 29:
                        projection = ProjectionModes.parseMode(reader.getValue());
                        break;
                    case 30:
                        viewpoint = reader.getValue();
                        break;
                    case 31:
                        origin = reader.getValue();
                        break;
                    case 32:
                        extrusionColor = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 33:
                        enhancedPath = reader.getValue();
                        break;
                    case 34:
                        stretchPointX = parseDouble(reader.getValue());
                        break;
                    case 35:
                        stretchPointY = parseDouble(reader.getValue());
                        break;
                    case 36:
                        textAreas = reader.getValue();
                        break;
                    case 37:
                        gluePoints = reader.getValue();
                        break;
                    case 38:
                        gluePointType = SegmentMode.parse(reader.getValue());
                        break;
                    case 39:
                        gluePointLeavingDirections = reader.getValue();
                        break;
                    case 40:
                        textPath = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 41:
                        textPathMode = ShapeTypeParser.parseShapeType(reader.getValue());
                        break;
                    case 42:
                        textPathScale = ShapeTypeLookup.shapeOf(reader.getValue());
                        break;
                    case 43:
                        textPathSameLetterHeights = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 44:
                        modifiers = reader.getValue();
                        break;
                }
            }
        }

        // A self-closing element has no children to read, so the method returns with equations and
        // handles still empty.
        reader.finishStartTag();
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already sits on the next node, so it is only read again at the end of input
        boolean flag = false;
        // The loop ends when read() reports no more input, or when the current node has type 15
        // and a name equal to this element's name; closing nodes of nested children with other
        // names do not stop it.
        while (((flag && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {

            // Only nodes of type 1 are dispatched; every other node is passed over, and clearing
            // flag makes the next test call read().
            if (reader.getNodeType() != 1) {
                flag = false;
                continue;
            }

            // Child names are looked up in the same table as attributes, where equation is index 0
            // and handle is index 1.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getElementName())) {
                case 0:
                    // The child constructor consumes the child from the reader; flag stays false
                    // so the next test calls read() to move past it.
                    equations.appendItem(new DrawNameFormula(reader));
                    flag = false;
                    break;
                case 1:
                    handles.appendItem(new DrawHandleElement(reader));
                    flag = false;
                    break;
                default:
                    // Unknown children are skipped together with their nested content; setting
                    // flag makes the next test reuse the node skip() left current instead of
                    // reading past it.
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        // All attributes are written before any child element; the equation and handle children
        // come last.
        writer.startElement(prefix, elementName, null);

        // draw:type is written with no null or default check, unlike every other attribute in this
        // method.
        writer.writeAttribute("draw:type", type);

        if (viewBox != null) {
            writer.writeAttribute("svg:viewBox", viewBox);
        }

        // Flags that default to false appear only when set, written as true.
        if (mirrorVertical) {
            writer.writeAttribute("draw:mirror-vertical", mirrorVertical ? "true" : "false");
        }

        if (mirrorHorizontal) {
            writer.writeAttribute("draw:mirror-horizontal", mirrorHorizontal ? "true" : "false");
        }

        // A non-zero angle such as 45.0 is formatted by XmlValues.formatDouble; the default 0.0 is
        // left out.
        if (textRotateAngle != 0.0) {
            writer.writeAttribute("draw:text-rotate-angle", XmlValues.formatDouble(textRotateAngle));
        }

        if (extrusionAllowed) {
            writer.writeAttribute("draw:extrusion-allowed", extrusionAllowed ? "true" : "false");
        }

        if (textPathAllowed) {
            writer.writeAttribute("draw:text-path-allowed", textPathAllowed ? "true" : "false");
        }

        if (concentricGradientFillAllowed) {
            writer.writeAttribute("draw:concentric-gradient-fill-allowed",
                    concentricGradientFillAllowed ? "true" : "false");
        }

        if (extrusion) {
            writer.writeAttribute("draw:extrusion", extrusion ? "true" : "false");
        }

        // String settings are compared with the same literals setDefaults assigns: a brightness of
        // 40% is written, 33% is not.
        if (!"33%".equals(extrusionBrightness)) {
            writer.writeAttribute("draw:extrusion-brightness", extrusionBrightness);
        }

        if (!"36pt 0".equals(extrusionDepth)) {
            writer.writeAttribute("draw:extrusion-depth", extrusionDepth);
        }

        if (!"0%".equals(extrusionDiffusion)) {
            writer.writeAttribute("draw:extrusion-diffusion", extrusionDiffusion);
        }

        // The default of 30 is left out; a count of 24 is written as 24.
        if (extrusionLineSegments != 30) {
            writer.writeAttribute("draw:extrusion-number-of-line-segments", XmlValues.formatInt(extrusionLineSegments));
        }

        // These three flags default to true, so only a false value is written, for example
        // draw:extrusion-light-face as false.
        if (!extrusionLightFace) {
            writer.writeAttribute("draw:extrusion-light-face", extrusionLightFace ? "true" : "false");
        }

        if (!firstLightHarsh) {
            writer.writeAttribute("draw:extrusion-first-light-harsh", firstLightHarsh ? "true" : "false");
        }

        if (!secondLightHarsh) {
            writer.writeAttribute("draw:extrusion-second-light-harsh", secondLightHarsh ? "true" : "false");
        }

        if (!"66%".equals(firstLightLevel)) {
            writer.writeAttribute("draw:extrusion-first-light-level", firstLightLevel);
        }

        if (!"66%".equals(secondLightLevel)) {
            writer.writeAttribute("draw:extrusion-second-light-level", secondLightLevel);
        }

        // Directions compare as whole strings, so (5 0 1) with different spacing counts as a
        // change and is written.
        if (!"(5 0 1)".equals(firstLightDirection)) {
            writer.writeAttribute("draw:extrusion-first-light-direction", firstLightDirection);
        }

        if (!"(-5 0 1)".equals(secondLightDirection)) {
            writer.writeAttribute("draw:extrusion-second-light-direction", secondLightDirection);
        }

        if (extrusionMetal) {
            writer.writeAttribute("draw:extrusion-metal", extrusionMetal ? "true" : "false");
        }

        // The stored index is turned back into its name by ShadeModels.modelName.
        if (shadeMode != DEFAULT_SHADE_MODE) {
            writer.writeAttribute("dr3d:shade-mode", ShadeModels.modelName(shadeMode));
        }

        if (!"0 0".equals(rotationAngle)) {
            writer.writeAttribute("draw:extrusion-rotation-angle", rotationAngle);
        }

        // Rotation center gets no value in setDefaults, so it is written only when one was read or
        // assigned.
        if (rotationCenter != null) {
            writer.writeAttribute("draw:extrusion-rotation-center", rotationCenter);
        }

        if (!"50%".equals(shininess)) {
            writer.writeAttribute("draw:extrusion-shininess", shininess);
        }

        if (!"50 45".equals(skew)) {
            writer.writeAttribute("draw:extrusion-skew", skew);
        }

        if (!"0%".equals(specularity)) {
            writer.writeAttribute("draw:extrusion-specularity", specularity);
        }

        // Projection is compared with the parsed form of parallel and formatted back by
        // ProjectionModes.formatMode.
        if (projection != DEFAULT_PROJECTION) {
            writer.writeAttribute("dr3d:projection", ProjectionModes.formatMode(projection));
        }

        if (!"3.5cm -3.5cm 25cm".equals(viewpoint)) {
            writer.writeAttribute("draw:extrusion-viewpoint", viewpoint);
        }

        if (!"0.5 -0.5".equals(origin)) {
            writer.writeAttribute("draw:extrusion-origin", origin);
        }

        if (extrusionColor) {
            writer.writeAttribute("draw:extrusion-color", extrusionColor ? "true" : "false");
        }

        // Path, text-area and glue-point strings have no defaults and are written only when
        // present.
        if(enhancedPath != null) {
            writer.writeAttribute("draw:enhanced-path", enhancedPath);
        }

        // Stretch points default to 0.0 and are written only when non-zero.
        if(stretchPointX != 0) {
            writer.writeAttribute("draw:path-stretchpoint-x", XmlValues.formatDouble(stretchPointX));
        }

        if(stretchPointY != 0) {
            writer.writeAttribute("draw:path-stretchpoint-y", XmlValues.formatDouble(stretchPointY));
        }

        if(textAreas != null) {
            writer.writeAttribute("draw:text-areas", textAreas);
        }

        if(gluePoints != null) {
            writer.writeAttribute("draw:glue-points", gluePoints);
        }

        // The name is recovered by subtracting the table's baseIndex from the stored index, so an
        // index equal to baseIndex maps to names[0].
        if(gluePointType != DEFAULT_GLUE_POINT_TYPE) {
            writer.writeAttribute("draw:glue-point-type",
                    SegmentMode.modes.names[gluePointType - SegmentMode.modes.baseIndex]);
        }

        if(gluePointLeavingDirections != null) {
            writer.writeAttribute("draw:glue-point-leaving-directions", gluePointLeavingDirections);
        }

        if(textPath) {
            writer.writeAttribute("draw:text-path", textPath ? "true" : "false");
        }

        // Same base-offset mapping as the glue point type, using ShapeTypeParser.shapeTypeValues.
        if(textPathMode != DEFAULT_PATH_MODE) {
            writer.writeAttribute("draw:text-path-mode",
                    ShapeTypeParser.shapeTypeValues.names[textPathMode - ShapeTypeParser.shapeTypeValues.baseIndex]);
        }

        // Same base-offset mapping, using ShapeTypeLookup.SHAPE_TYPES.
        if(textPathScale != DEFAULT_PATH_SCALE) {
            writer.writeAttribute("draw:text-path-scale",
                    ShapeTypeLookup.SHAPE_TYPES.names[textPathScale - ShapeTypeLookup.SHAPE_TYPES.baseIndex]);
        }

        if(textPathSameLetterHeights) {
            writer.writeAttribute("draw:text-path-same-letter-heights",
                    textPathSameLetterHeights ? "true" : "false");
        }

        if(modifiers != null) {
            writer.writeAttribute("draw:modifiers", modifiers);
        }

        // Equations are written before handles, each with prefix draw and its fixed element name,
        // whatever prefix this method was given.
        for (var item : equations) {
            item.writeContent("draw", writer, "equation");
        }

        for (var item : handles) {
            item.writeContent("draw", writer, "handle");
        }

        writer.endElement(false);
    }

    /**
     * Builds an element without parsing any input, through the inherited initialize().
     */
    public EnhancedGeometryElement() {
        initialize();
    }

    /**
     * These values are the reference points writeContent compares against, so changing a default
     * means changing the matching check there too. String fields not set here (type, viewBox,
     * rotationCenter, enhancedPath, textAreas, gluePoints, gluePointLeavingDirections, modifiers)
     * keep whatever they already held, null on a new element.
     */
    @Override
    public void setDefaults() {
        mirrorVertical = false;
        mirrorHorizontal = false;
        textRotateAngle = 0.0;
        extrusionAllowed = false;
        textPathAllowed = false;
        concentricGradientFillAllowed = false;
        extrusion = false;
        extrusionBrightness = "33%";
        extrusionDepth = "36pt 0";
        extrusionDiffusion = "0%";
        extrusionLineSegments = 30;
        extrusionLightFace = true;
        firstLightHarsh = true;
        secondLightHarsh = true;
        firstLightLevel = "66%";
        secondLightLevel = "66%";
        firstLightDirection = "(5 0 1)";
        secondLightDirection = "(-5 0 1)";
        extrusionMetal = false;
        shadeMode = DEFAULT_SHADE_MODE;
        rotationAngle = "0 0";
        shininess = "50%";
        skew = "50 45";
        specularity = "0%";
        projection = DEFAULT_PROJECTION;
        viewpoint = "3.5cm -3.5cm 25cm";
        origin = "0.5 -0.5";
        extrusionColor = false;
        stretchPointX = 0.0;
        stretchPointY = 0.0;
        gluePointType = DEFAULT_GLUE_POINT_TYPE;
        textPath = false;
        textPathMode = DEFAULT_PATH_MODE;
        textPathScale = DEFAULT_PATH_SCALE;
        textPathSameLetterHeights = false;
        // Fresh lists are created on every call, so calling setDefaults on a parsed element drops
        // its equations and handles.
        equations = new ResizableArray<>();
        handles = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {
        // Installs an anonymous handler whose getText returns a fixed qualified-method string.
        equationInfo = new DrawNameFormula.DrawNameFormulaHandler() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EnhancedGeometryElementData.AddEquationInternal()";
            }
        };
    }

    /**
     * Returns the equation children in the order they were read, as an array.
     */
    public final DrawNameFormula[] getEquations() {
        return equations.toArray(new DrawNameFormula[0]);
    }

    public abstract static class EquationInfoBase extends MemberInfoBase {
    }

    public abstract static class HandleInfoBase extends MemberInfoBase {
    }
}
