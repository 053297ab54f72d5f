/*
 * Holds the attributes and child elements of an ODF graphic-properties element as public fields,
 * fills them from an XmlReader and writes them back through an OoxmlRelationshipWriter. Reading
 * goes through readContent, which calls readAttributes to map each attribute onto a field and then
 * sorts child start elements into fillChildren or otherChildren. Writing walks the fields in a
 * fixed order and then writes the two child lists. Each field has an absent marker: null strings,
 * 0 codes, -1 flags, 4294967295 counts, DEFAULT_DELAY for delay and DEFAULT_WRAP_INFLUENCE for
 * wrapInfluenceOnPosition. writeContent emits an attribute only when its field differs from that
 * marker. ATTRIBUTE_NAMES is shared by both directions, because its positions are the case labels
 * in the attribute switches and in the child dispatch.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * The fields are public, so a caller that stores values directly must use the same absent markers
 * that setDefaults assigns. Otherwise writeContent treats the stored value as present and emits an
 * attribute for it, or skips a value that happens to equal the marker.
 */
public class GraphicProperties extends ElementBase {
    /**
     * This is the absent state for the delay field. setDefaults copies its ticks into delay, and
     * writeContent compares delay against it with DurationValue.notEquals to decide whether
     * text:animation-delay is written.
     */
    public static final DurationValue DEFAULT_DELAY;
    /**
     * Holds the IterationModeTable code for the text "iterative". It is both the starting value
     * and the skip value of wrapInfluenceOnPosition, so a document that states "iterative"
     * explicitly reads back as this code and the attribute is not written out again.
     */
    public static final int DEFAULT_WRAP_INFLUENCE;
    /**
     * A fixed-order name table. Positions 0 to 2 are child element local names, and positions 3 to
     * 172 are qualified attribute names. The case labels in readAttributes, readContent and
     * writeContent are these positions, so inserting, removing or reordering an entry shifts every
     * case after it and silently routes values into the wrong fields.
     */
    public static final AttributeNames ATTRIBUTE_NAMES;

    /**
     * Int code fields like this one hold a position from a name table, with 0 meaning absent.
     * Where the reader uses the containsName/indexOf pattern, unknown text also becomes 0, so an
     * unrecognised value is read as absent and dropped when the element is written again.
     */
    public int stroke;
    /**
     * String fields keep the attribute text exactly as read, units and all. null means absent.
     * Neither readAttributes nor writeContent checks the format, so whatever text is stored here
     * is written back unchanged.
     */
    public String strokeDash;
    public String strokeDashNames;
    public String strokeWidth;
    public String strokeColor;
    public String markerStart;
    public String markerEnd;
    public String markerStartWidth;
    public String markerEndWidth;
    /**
     * Byte flags are tri-state: -1 means absent, 1 is written as "true", and any other value,
     * including 0, is written as "false". The reader fills them from parseBoolean.
     */
    public byte markerStartCenter;
    public byte markerEndCenter;
    public String strokeOpacity;
    public int strokeLinejoin;
    public String symbolColor;
    public int animation;
    public int directionAttr;
    public byte animationStartInside;
    public byte animationStopInside;
    /**
     * Unsigned 32-bit counts are kept in long fields, with 4294967295 (0xFFFFFFFF) as the absent
     * marker. Reads mask the parsed value to its low 32 bits, and writes compare only those bits,
     * so the upper half of the long plays no part in either direction.
     */
    public long animationRepeat;
    /**
     * The same instance stays in place through setDefaults and readAttributes, because both copy
     * ticks into it rather than assigning a new DurationValue. This initializer runs before the
     * constructor body, so the object already exists when setDefaults first copies into it.
     */
    public DurationValue delay = new DurationValue();
    public String steps;
    public byte autoGrowWidth;
    public byte autoGrowHeight;
    public byte fitToSize;
    public byte fitToContour;
    public int alignVert;
    public int alignHoriz;
    public int wrapOption;
    public int colorMode;
    public byte colorInversion;
    public String luminance;
    public String contrast;
    public String gamma;
    public String red;
    public String green;
    public String blue;
    public String imageOpacity;
    public int shadow;
    public String shadowOffsetX;
    public String shadowOffsetY;
    public String shadowColor;
    public String shadowOpacity;
    public String startLineSpacingHorizontal;
    public String startLineSpacingVertical;
    public String endLineSpacingHorizontal;
    public String endLineSpacingVertical;
    public String lineDistance;
    public String guideOverhang;
    public String guideDistance;
    public String startGuide;
    public String endGuide;
    public int anchor;
    public byte parallelLines;
    public int measureAlign;
    public int measureVertAlign;
    public int unit;
    public byte showUnit;
    public long decimalPlaces;
    public int captionType;
    public int captionAngleType;
    public long captionAngle;
    public String captionGap;
    public int captionEscapeDirection;
    public String captionEscape;
    public String captionLineLength;
    public byte captionFitLineLength;
    public long horizontalSegments;
    public long verticalSegments;
    public String edgeRounding;
    public int edgeRoundingMode;
    public String backScale;
    public String depth;
    public int backfaceCulling;
    public long endAngle;
    public byte closeFront;
    public byte closeBack;
    public int lightingMode;
    public int normalsKind;
    public int normalsDirection;
    public int textureGenerationModeX;
    public int textureGenerationModeY;
    public int textureKind;
    public int textureFilterType;
    public int textureMode;
    public String ambientColor;
    public String emissiveColor;
    public String specularColor;
    public String diffuseColor;
    public String shininess;
    public int shadow3d;
    /**
     * Sizes, margins, borders and padding from here on are raw strings. Side values such as
     * marginLeft and the shorthand margin are stored and written independently, with no attempt to
     * reconcile them.
     */
    public String width;
    public String height;
    public String relWidth;
    public String relHeight;
    public String minWidth;
    public String minHeight;
    public String maxHeight;
    public String maxWidth;
    public String marginLeft;
    public String marginRight;
    public String marginTop;
    public String marginBottom;
    public String margin;
    public byte printContent;
    public String protect;
    /**
     * horizontalPos and horizontalRel are written through nameOf-style lookups. verticalPos and
     * verticalRel are written by indexing a NameTable2 array at code minus baseIndex, so their
     * parse helpers must return codes in that offset numbering.
     */
    public int horizontalPos;
    public String positionX;
    public int horizontalRel;
    public int verticalPos;
    public String positionY;
    public int verticalRel;
    public int anchorType;
    public long anchorPageNumber;
    public String border;
    public String borderTop;
    public String borderBottom;
    public String borderLeft;
    public String borderRight;
    public String borderLineWidth;
    public String borderLineWidthTop;
    public String borderLineWidthBottom;
    public String borderLineWidthLeft;
    public String borderLineWidthRight;
    public String padding;
    public String paddingTop;
    public String paddingBottom;
    public String paddingLeft;
    public String paddingRight;
    /**
     * This is the text of style:shadow and is separate from the int shadow field (draw:shadow) and
     * from shadow3d (dr3d:shadow). The three are read and written under different attribute names.
     */
    public String shadowStyle;
    public String backgroundColor;
    public byte editable;
    public int wrap;
    public String dynamicWrap;
    public String numberWrappedParagraphs;
    public byte wrapContour;
    public int wrapContourMode;
    public int runThrough;
    public byte flow;
    public int clipOverflowBehavior;
    public String mirror;
    public String clip;
    /**
     * This is the only int code field whose absent marker is not 0. Its marker is
     * DEFAULT_WRAP_INFLUENCE, and writeContent compares against that constant.
     */
    public int wrapInfluenceOnPosition;
    public int writingMode;
    public byte frameDisplayScrollBar;
    public byte frameDisplayBorder;
    public String frameMarginHorizontal;
    public String frameMarginVertical;
    public String visibleAreaLeft;
    public String visibleAreaTop;
    public String visibleAreaWidth;
    public String visibleAreaHeight;
    public long imageDrawAspect;
    /**
     * The 0 check happens before the offset lookup. Code 0 therefore always counts as absent, even
     * if the fill table's baseIndex made 0 a valid position.
     */
    public int fill;
    public String fillColor;
    public String secondaryFillColor;
    public String fillGradientName;
    public long gradientStepCount;
    public String hatchName;
    public byte fillHatchSolid;
    public String imageName;
    public int repeat;
    public String imageWidth;
    public String imageHeight;
    public String fillImageRefPointX;
    public String fillImageRefPointY;
    public int fillImageRefPoint;
    public String tileRepeatOffset;
    public String opacity;
    public String opacityName;
    public int fillRule;
    /**
     * Holds children recognised by name: list-style, background-image and columns. Each one is
     * kept in a StyleEntry together with that name, so writeContent can look the name up again to
     * pick the cast and the element prefix.
     */
    public ResizableArray<StyleEntry> fillChildren;
    /**
     * Holds every other child start element, in the order read. They are written back after all
     * the named children, with empty strings passed for prefix and local name.
     */
    public ResizableArray<ThemeElementHandler> otherChildren;

    static {
		DEFAULT_DELAY = DurationValue.DEFAULT.copy();
		// Resolved once at class load. It must match what IterationModeTable.modeIndex returns for
		// the same text at read time, or an explicit "iterative" would be treated as a real change
		// and written back.
		DEFAULT_WRAP_INFLUENCE = IterationModeTable.modeIndex("iterative");
		// 173 names in all: three child names, then the attributes in the order writeContent emits
		// them. Adding an attribute means adding a case in both readAttributes switches and a
		// block in writeContent at the matching position.
		ATTRIBUTE_NAMES = new AttributeNames(
			"list-style",  "background-image", "columns", 
			"draw:stroke", "draw:stroke-dash", "draw:stroke-dash-names", 
			"svg:stroke-width", "svg:stroke-color", "draw:marker-start", 
			"draw:marker-end", "draw:marker-start-width", "draw:marker-end-width", 
			"draw:marker-start-center", "draw:marker-end-center", "svg:stroke-opacity", 
			"draw:stroke-linejoin", "draw:symbol-color", "text:animation", 
			"text:animation-direction", "text:animation-start-inside", "text:animation-stop-inside", "text:animation-repeat", 
			"text:animation-delay", "text:animation-steps", "draw:auto-grow-width", 
			"draw:auto-grow-height", "draw:fit-to-size", "draw:fit-to-contour", 
			"draw:textarea-vertical-align", "draw:textarea-horizontal-align", "fo:wrap-option", 
			"draw:color-mode", "draw:color-inversion", 
			"draw:luminance", "draw:contrast", "draw:gamma", 
			"draw:red", "draw:green", "draw:blue", 
			"draw:image-opacity", "draw:shadow", 
			"draw:shadow-offset-x", "draw:shadow-offset-y", "draw:shadow-color", "draw:shadow-opacity", 
			"draw:start-line-spacing-horizontal", "draw:start-line-spacing-vertical", "draw:end-line-spacing-horizontal", "draw:end-line-spacing-vertical", 
			"draw:line-distance", "draw:guide-overhang", "draw:guide-distance", 
			"draw:start-guide", "draw:end-guide", "draw:placing", 
			"draw:parallel", "draw:measure-align", "draw:measure-vertical-align", 
			"draw:unit", "draw:show-unit", "draw:decimal-places", 
			"draw:caption-type", "draw:caption-angle-type", "draw:caption-angle", 
			"draw:caption-gap", "draw:caption-escape-direction", "draw:caption-escape", 
			"draw:caption-line-length", "draw:caption-fit-line-length", "dr3d:horizontal-segments", 
			"dr3d:vertical-segments", "dr3d:edge-rounding", "dr3d:edge-rounding-mode", 
			"dr3d:back-scale", "dr3d:depth", "dr3d:backface-culling", 
			"dr3d:end-angle", "dr3d:close-front", "dr3d:close-back", 
			"dr3d:lighting-mode", "dr3d:normals-kind", "dr3d:normals-direction", 
			"dr3d:texture-generation-mode-x", "dr3d:texture-generation-mode-y", "dr3d:texture-kind", 
			"dr3d:texture-filter", "dr3d:texture-mode", "dr3d:ambient-color", 
			"dr3d:emissive-color", "dr3d:specular-color", "dr3d:diffuse-color", 
			"dr3d:shininess", "dr3d:shadow", "svg:width", 
			"svg:height", "style:rel-width", "style:rel-height", 
			"fo:min-width", "fo:min-height", "fo:max-height", 
			"fo:max-width", "fo:margin-left", "fo:margin-right", 
			"fo:margin-top", "fo:margin-bottom", "fo:margin", 
			"style:print-content", "style:protect", "style:horizontal-pos", 
			"svg:x", "style:horizontal-rel", "style:vertical-pos", 
			"svg:y", "style:vertical-rel", "text:anchor-type", 
			"text:anchor-page-number", "fo:border", "fo:border-top", 
			"fo:border-bottom", "fo:border-left", "fo:border-right", 
			"style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", 
			"style:border-line-width-left", "style:border-line-width-right", "fo:padding", 
			"fo:padding-top", "fo:padding-bottom", "fo:padding-left", 
			"fo:padding-right", "style:shadow", "fo:background-color", "style:editable", 
			"style:wrap", "style:wrap-dynamic-threshold", "style:number-wrapped-paragraphs", 
			"style:wrap-contour", "style:wrap-contour-mode", "style:run-through", 
			"style:flow-with-text", "style:overflow-behavior", "style:mirror", 
			"fo:clip", "draw:wrap-influence-on-position", "style:writing-mode", 
			"draw:frame-display-scrollbar", "draw:frame-display-border", "draw:frame-margin-horizontal", 
			"draw:frame-margin-vertical", "draw:visible-area-left", "draw:visible-area-top", 
			"draw:visible-area-width", "draw:visible-area-height", "draw:ole-draw-aspect", 
			"draw:fill", "draw:fill-color", "draw:secondary-fill-color", 
			"draw:fill-gradient-name", "draw:gradient-step-count", "draw:fill-hatch-name", 
			"draw:fill-hatch-solid", "draw:fill-image-name", "style:repeat", 
			"draw:fill-image-width", "draw:fill-image-height", "draw:fill-image-ref-point-x", 
			"draw:fill-image-ref-point-y", "draw:fill-image-ref-point", "draw:tile-repeat-offset", 
			"draw:opacity", "draw:opacity-name", "svg:fill-rule"
		);
	}

    /**
     * Builds the object from the element the reader is on. setDefaults must run first, so the two
     * child lists exist and every coded field starts at its absent marker before readContent
     * overwrites the ones the element actually carries.
     */
    public GraphicProperties(final XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }

    /**
     * Creates an unread object by calling initialize rather than setDefaults. fillChildren and
     * otherChildren are assigned only in setDefaults in this class, and writeContent iterates
     * both, so they must be non-null before this object is written.
     */
    public GraphicProperties() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
		stroke = 0;
		markerStartCenter = -1;
		markerEndCenter = -1;
		strokeLinejoin = 0;
		animation = 0;
		directionAttr = 0;
		animationStartInside = -1;
		animationStopInside = -1;
		// 4294967295 is 0xFFFFFFFF, the marker writeContent treats as absent. The other long count
		// fields below are set to the same value for the same reason.
		animationRepeat = 4294967295L;
		final DurationValue defaultDelay = GraphicProperties.DEFAULT_DELAY;
		// Only ticks are copied. delay stays this object's own DurationValue, and this object
		// holds no reference to DEFAULT_DELAY that later changes to delay could reach.
		delay.ticks = defaultDelay.ticks;
		autoGrowWidth = -1;
		autoGrowHeight = -1;
		fitToSize = -1;
		fitToContour = -1;
		alignVert = 0;
		alignHoriz = 0;
		wrapOption = 0;
		colorMode = 0;
		colorInversion = -1;
		shadow = 0;
		anchor = 0;
		parallelLines = -1;
		measureAlign = 0;
		measureVertAlign = 0;
		unit = 0;
		showUnit = -1;
		decimalPlaces = 4294967295L;
		captionType = 0;
		captionAngleType = 0;
		captionAngle = 4294967295L;
		captionEscapeDirection = 0;
		captionFitLineLength = -1;
		horizontalSegments = 4294967295L;
		verticalSegments = 4294967295L;
		edgeRoundingMode = 0;
		backfaceCulling = 0;
		endAngle = 4294967295L;
		closeFront = -1;
		closeBack = -1;
		lightingMode = 0;
		normalsKind = 0;
		normalsDirection = 0;
		textureGenerationModeX = 0;
		textureGenerationModeY = 0;
		textureKind = 0;
		textureFilterType = 0;
		textureMode = 0;
		shadow3d = 0;
		printContent = -1;
		horizontalPos = 0;
		horizontalRel = 0;
		verticalPos = 0;
		verticalRel = 0;
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		editable = -1;
		wrap = 0;
		wrapContour = -1;
		wrapContourMode = 0;
		runThrough = 0;
		flow = -1;
		clipOverflowBehavior = 0;
		// This must be DEFAULT_WRAP_INFLUENCE rather than 0. Otherwise writeContent would see a
		// difference and emit draw:wrap-influence-on-position with the name of code 0 for an
		// object that never read that attribute.
		wrapInfluenceOnPosition = GraphicProperties.DEFAULT_WRAP_INFLUENCE;
		writingMode = 0;
		frameDisplayScrollBar = -1;
		frameDisplayBorder = -1;
		imageDrawAspect = 4294967295L;
		fill = 0;
		gradientStepCount = 4294967295L;
		fillHatchSolid = -1;
		repeat = 0;
		fillImageRefPoint = 0;
		fillRule = 0;
		// New lists are made on every call, so setDefaults also discards any children collected by
		// an earlier readContent.
		fillChildren = new ResizableArray<StyleEntry>();
		otherChildren = new ResizableArray<ThemeElementHandler>();
    }

    @Override
	public void initDefaults() {
	}

    @Override
	public void initHandlers() {
	}

    @Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        // The attributes that follow must come directly after this start tag and before any child
        // is written, which is why the children are written only after the last attribute block.
        xmlWriter.writeStartElement(prefix, localName, null);
        // Skips the absent code 0. Any other code is turned back into its name by
        // LineStyles2.nameOf, matching how the reader took positions from
        // LineStyles2.LINE_STYLE_NAMES.
        if (this.stroke != 0) {
            xmlWriter.writeAttribute("draw:stroke", LineStyles2.nameOf(this.stroke));
        }
        if (this.strokeDash != null) {
            xmlWriter.writeAttribute("draw:stroke-dash", this.strokeDash);
        }
        if (this.strokeDashNames != null) {
            xmlWriter.writeAttribute("draw:stroke-dash-names", this.strokeDashNames);
        }
        if (this.strokeWidth != null) {
            xmlWriter.writeAttribute("svg:stroke-width", this.strokeWidth);
        }
        if (this.strokeColor != null) {
            xmlWriter.writeAttribute("svg:stroke-color", this.strokeColor);
        }
        if (this.markerStart != null) {
            xmlWriter.writeAttribute("draw:marker-start", this.markerStart);
        }
        if (this.markerEnd != null) {
            xmlWriter.writeAttribute("draw:marker-end", this.markerEnd);
        }
        if (this.markerStartWidth != null) {
            xmlWriter.writeAttribute("draw:marker-start-width", this.markerStartWidth);
        }
        if (this.markerEndWidth != null) {
            xmlWriter.writeAttribute("draw:marker-end-width", this.markerEndWidth);
        }
        // Only -1 is skipped. For example, markerStartCenter 1 prints "true", and 0 or any other
        // byte prints "false", so a byte set outside -1 and 1 still produces "false".
        if (markerStartCenter != -1) {
            xmlWriter.writeAttribute("draw:marker-start-center", markerStartCenter == 1 ? "true" : "false");
        }
        if (markerEndCenter != -1) {
            xmlWriter.writeAttribute("draw:marker-end-center", markerEndCenter == 1 ? "true" : "false");
        }
        if (strokeOpacity != null) {
            xmlWriter.writeAttribute("svg:stroke-opacity", this.strokeOpacity);
        }
        if (strokeLinejoin != 0) {
            xmlWriter.writeAttribute("draw:stroke-linejoin", LineJoinValues.nameOf(this.strokeLinejoin));
        }
        if (symbolColor != null) {
            xmlWriter.writeAttribute("draw:symbol-color", symbolColor);
        }
        if (animation != 0) {
            xmlWriter.writeAttribute("text:animation", TextAnimationType.toName(this.animation));
        }
        if (directionAttr != 0) {
            xmlWriter.writeAttribute("text:animation-direction", Direction.lookupName(this.directionAttr));
        }
        if (animationStartInside != -1) {
            xmlWriter.writeAttribute("text:animation-start-inside", animationStartInside == 1 ? "true" : "false");
        }
        if (animationStopInside != -1) {
            xmlWriter.writeAttribute("text:animation-stop-inside", animationStopInside == 1 ? "true" : "false");
        }
        // Masking keeps the low 32 bits before the test. For example, animationRepeat 3 prints
        // "3", while the default 4294967295 equals 0xFFFFFFFF and is skipped. A document value
        // whose low 32 bits are all ones is therefore indistinguishable from absent.
        if ((animationRepeat & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("text:animation-repeat", XmlValues.formatUnsignedInt(animationRepeat));
        }
        // Written only when DurationValue.notEquals reports a difference from DEFAULT_DELAY.
        // formatDuration receives the result of delay.copy() rather than the field itself.
        if (DurationValue.notEquals(this.delay, GraphicProperties.DEFAULT_DELAY)) {
            xmlWriter.writeAttribute("text:animation-delay", formatDuration(this.delay.copy()));
        }
        if (steps != null) {
            xmlWriter.writeAttribute("text:animation-steps", steps);
        }
        if (autoGrowWidth != -1) {
            xmlWriter.writeAttribute("draw:auto-grow-width", autoGrowWidth == 1 ? "true" : "false");
        }
        if (autoGrowHeight != -1) {
            xmlWriter.writeAttribute("draw:auto-grow-height", autoGrowHeight == 1 ? "true" : "false");
        }
        if (fitToSize != -1) {
            xmlWriter.writeAttribute("draw:fit-to-size", fitToSize == 1 ? "true" : "false");
        }
        if (fitToContour != -1) {
            xmlWriter.writeAttribute("draw:fit-to-contour", fitToContour == 1 ? "true" : "false");
        }
        if (alignVert != 0) {
            xmlWriter.writeAttribute("draw:textarea-vertical-align", VerticalAlignCodec.toName(this.alignVert));
        }
        if (alignHoriz != 0) {
            xmlWriter.writeAttribute("draw:textarea-horizontal-align", HorizontalAlign.alignName(this.alignHoriz));
        }
        if (wrapOption != 0) {
            // NameTable2 tables store names from baseIndex onward, so code c is written as names[c
            // - baseIndex]. For example, with baseIndex 1, code 3 reads names[2].
            // WrapModes.parseWrap must return codes in this numbering, and a nonzero code below
            // baseIndex or past the end throws ArrayIndexOutOfBoundsException.
            final NameTable2 wrapOptionNames = WrapModes.wrapModes;
            xmlWriter.writeAttribute("fo:wrap-option", wrapOptionNames.names[this.wrapOption - wrapOptionNames.baseIndex]);
        }
        if (colorMode != 0) {
            xmlWriter.writeAttribute("draw:color-mode", ImageModeNames.formatMode(this.colorMode));
        }
        if (colorInversion != -1) {
            xmlWriter.writeAttribute("draw:color-inversion", colorInversion == 1 ? "true" : "false");
        }
        if (luminance != null) {
            xmlWriter.writeAttribute("draw:luminance", luminance);
        }
        if (contrast != null) {
            xmlWriter.writeAttribute("draw:contrast", contrast);
        }
        if (gamma != null) {
            xmlWriter.writeAttribute("draw:gamma", gamma);
        }
        if (red != null) {
            xmlWriter.writeAttribute("draw:red", red);
        }
        if (green != null) {
            xmlWriter.writeAttribute("draw:green", green);
        }
        if (blue != null) {
            xmlWriter.writeAttribute("draw:blue", blue);
        }
        if (imageOpacity != null) {
            xmlWriter.writeAttribute("draw:image-opacity", imageOpacity);
        }
        // draw:shadow comes from the int shadow field through VisibilityValues. This is a
        // different attribute from style:shadow (shadowStyle) and dr3d:shadow (shadow3d) further
        // down.
        if (shadow != 0) {
            xmlWriter.writeAttribute("draw:shadow", VisibilityValues.visibilityName(this.shadow));
        }
        if (shadowOffsetX != null) {
            xmlWriter.writeAttribute("draw:shadow-offset-x", shadowOffsetX);
        }
        if (shadowOffsetY != null) {
            xmlWriter.writeAttribute("draw:shadow-offset-y", shadowOffsetY);
        }
        if (shadowColor != null) {
            xmlWriter.writeAttribute("draw:shadow-color", shadowColor);
        }
        if (shadowOpacity != null) {
            xmlWriter.writeAttribute("draw:shadow-opacity", shadowOpacity);
        }
        if (startLineSpacingHorizontal != null) {
            xmlWriter.writeAttribute("draw:start-line-spacing-horizontal", startLineSpacingHorizontal);
        }
        if (startLineSpacingVertical != null) {
            xmlWriter.writeAttribute("draw:start-line-spacing-vertical", startLineSpacingVertical);
        }
        if (endLineSpacingHorizontal != null) {
            xmlWriter.writeAttribute("draw:end-line-spacing-horizontal", endLineSpacingHorizontal);
        }
        if (endLineSpacingVertical != null) {
            xmlWriter.writeAttribute("draw:end-line-spacing-vertical", endLineSpacingVertical);
        }
        if (lineDistance != null) {
            xmlWriter.writeAttribute("draw:line-distance", lineDistance);
        }
        if (guideOverhang != null) {
            xmlWriter.writeAttribute("draw:guide-overhang", guideOverhang);
        }
        if (guideDistance != null) {
            xmlWriter.writeAttribute("draw:guide-distance", guideDistance);
        }
        if (startGuide != null) {
            xmlWriter.writeAttribute("draw:start-guide", startGuide);
        }
        if (endGuide != null) {
            xmlWriter.writeAttribute("draw:end-guide", endGuide);
        }
        if (anchor != 0) {
            xmlWriter.writeAttribute("draw:placing", FloatDirection.formatValue(this.anchor));
        }
        if (parallelLines != -1) {
            xmlWriter.writeAttribute("draw:parallel", parallelLines == 1 ? "true" : "false");
        }
        if (measureAlign != 0) {
            xmlWriter.writeAttribute("draw:measure-align", PageSideValues.nameOf(this.measureAlign));
        }
        if (measureVertAlign != 0) {
            xmlWriter.writeAttribute("draw:measure-vertical-align", TextPositionEnum.toName(this.measureVertAlign));
        }
        if (unit != 0) {
            xmlWriter.writeAttribute("draw:unit", LengthUnits.formatUnit(this.unit));
        }
        if (showUnit != -1) {
            xmlWriter.writeAttribute("draw:show-unit", showUnit == 1 ? "true" : "false");
        }
        // decimalPlaces is a count, so 0 is a real value here and is written as "0". Only the
        // all-ones marker is skipped, unlike the int code fields, where 0 means absent.
        if ((decimalPlaces & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("draw:decimal-places", XmlValues.formatUnsignedInt(decimalPlaces));
        }
        if (captionType != 0) {
            xmlWriter.writeAttribute("draw:caption-type", ConnectorTypeValues.connectorTypeName(this.captionType));
        }
        if (captionAngleType != 0) {
            xmlWriter.writeAttribute("draw:caption-angle-type", PositionModeCodec.toName(this.captionAngleType));
        }
        if ((captionAngle & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("draw:caption-angle", XmlValues.formatUnsignedInt(captionAngle));
        }
        if (captionGap != null) {
            xmlWriter.writeAttribute("draw:caption-gap", captionGap);
        }
        if (captionEscapeDirection != 0) {
            xmlWriter.writeAttribute("draw:caption-escape-direction", OrientationConstants.toName(this.captionEscapeDirection));
        }
        if (captionEscape != null) {
            xmlWriter.writeAttribute("draw:caption-escape", captionEscape);
        }
        if (captionLineLength != null) {
            xmlWriter.writeAttribute("draw:caption-line-length", captionLineLength);
        }
        if (captionFitLineLength != -1) {
            xmlWriter.writeAttribute("draw:caption-fit-line-length", captionFitLineLength == 1 ? "true" : "false");
        }
        if ((horizontalSegments & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("dr3d:horizontal-segments", XmlValues.formatUnsignedInt(horizontalSegments));
        }
        if ((verticalSegments & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("dr3d:vertical-segments", XmlValues.formatUnsignedInt(verticalSegments));
        }
        if (edgeRounding != null) {
            xmlWriter.writeAttribute("dr3d:edge-rounding", edgeRounding);
        }
        if (edgeRoundingMode != 0) {
            xmlWriter.writeAttribute("dr3d:edge-rounding-mode", AnswerQualityValues.nameOf(this.edgeRoundingMode));
        }
        if (backScale != null) {
            xmlWriter.writeAttribute("dr3d:back-scale", backScale);
        }
        if (depth != null) {
            xmlWriter.writeAttribute("dr3d:depth", depth);
        }
        if (backfaceCulling != 0) {
            xmlWriter.writeAttribute("dr3d:backface-culling", EnableStates.formatState(this.backfaceCulling));
        }
        if ((endAngle & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("dr3d:end-angle", XmlValues.formatUnsignedInt(endAngle));
        }
        if (closeFront != -1) {
            xmlWriter.writeAttribute("dr3d:close-front", closeFront == 1 ? "true" : "false");
        }
        if (closeBack != -1) {
            xmlWriter.writeAttribute("dr3d:close-back", closeBack == 1 ? "true" : "false");
        }
        if (lightingMode != 0) {
            xmlWriter.writeAttribute("dr3d:lighting-mode", Duplex.toName(this.lightingMode));
        }
        if (normalsKind != 0) {
            xmlWriter.writeAttribute("dr3d:normals-kind", ShadeTypes.formatShadeType(this.normalsKind));
        }
        if (normalsDirection != 0) {
            xmlWriter.writeAttribute("dr3d:normals-direction", ReverseType.toName(this.normalsDirection));
        }
        if (textureGenerationModeX != 0) {
            xmlWriter.writeAttribute("dr3d:texture-generation-mode-x", DrawingKinds.kindName(this.textureGenerationModeX));
        }
        if (textureGenerationModeY != 0) {
            xmlWriter.writeAttribute("dr3d:texture-generation-mode-y", ObjectKind.nameOf(this.textureGenerationModeY));
        }
        if (textureKind != 0) {
            xmlWriter.writeAttribute("dr3d:texture-kind", ColorModeCodes.colorModeName(this.textureKind));
        }
        if (textureFilterType != 0) {
            xmlWriter.writeAttribute("dr3d:texture-filter", ToggleStates.toName(this.textureFilterType));
        }
        if (textureMode != 0) {
            xmlWriter.writeAttribute("dr3d:texture-mode", BlendModeValues.nameOf(this.textureMode));
        }
        if (ambientColor != null) {
            xmlWriter.writeAttribute("dr3d:ambient-color", ambientColor);
        }
        if (emissiveColor != null) {
            xmlWriter.writeAttribute("dr3d:emissive-color", emissiveColor);
        }
        if (specularColor != null) {
            xmlWriter.writeAttribute("dr3d:specular-color", specularColor);
        }
        if (diffuseColor != null) {
            xmlWriter.writeAttribute("dr3d:diffuse-color", diffuseColor);
        }
        if (shininess != null) {
            xmlWriter.writeAttribute("dr3d:shininess", shininess);
        }
        if (shadow3d != 0) {
            xmlWriter.writeAttribute("dr3d:shadow", VisibilityValues2.toXmlValue(this.shadow3d));
        }
        if (width != null) {
            xmlWriter.writeAttribute("svg:width", width);
        }
        if (height != null) {
            xmlWriter.writeAttribute("svg:height", height);
        }
        if (relWidth != null) {
            xmlWriter.writeAttribute("style:rel-width", relWidth);
        }
        if (relHeight != null) {
            xmlWriter.writeAttribute("style:rel-height", relHeight);
        }
        if (minWidth != null) {
            xmlWriter.writeAttribute("fo:min-width", minWidth);
        }
        if (minHeight != null) {
            xmlWriter.writeAttribute("fo:min-height", minHeight);
        }
        if (maxHeight != null) {
            xmlWriter.writeAttribute("fo:max-height", maxHeight);
        }
        if (maxWidth != null) {
            xmlWriter.writeAttribute("fo:max-width", maxWidth);
        }
        if (marginLeft != null) {
            xmlWriter.writeAttribute("fo:margin-left", marginLeft);
        }
        if (marginRight != null) {
            xmlWriter.writeAttribute("fo:margin-right", marginRight);
        }
        if (marginTop != null) {
            xmlWriter.writeAttribute("fo:margin-top", marginTop);
        }
        if (marginBottom != null) {
            xmlWriter.writeAttribute("fo:margin-bottom", marginBottom);
        }
        // fo:margin is emitted after the four side margins whenever it is set. The writer does not
        // check whether the shorthand and the side values agree.
        if (margin != null) {
            xmlWriter.writeAttribute("fo:margin", margin);
        }
        if (printContent != -1) {
            xmlWriter.writeAttribute("style:print-content", printContent == 1 ? "true" : "false");
        }
        if (protect != null) {
            xmlWriter.writeAttribute("style:protect", protect);
        }
        if (horizontalPos != 0) {
            xmlWriter.writeAttribute("style:horizontal-pos", AlignmentValues4.nameOf(this.horizontalPos));
        }
        if (positionX != null) {
            xmlWriter.writeAttribute("svg:x", positionX);
        }
        if (horizontalRel != 0) {
            xmlWriter.writeAttribute("style:horizontal-rel", OdfNameTable.nameAt(this.horizontalRel));
        }
        if (verticalPos != 0) {
            // verticalPos uses the same offset lookup as wrapOption.
            // TextAnchorParser.parseAlignment must produce codes numbered from
            // verticalPosNames.baseIndex, or this index lands on the wrong name or outside the
            // array.
            final NameTable2 verticalPosNames = TextAnchorParser.alignments;
            xmlWriter.writeAttribute("style:vertical-pos", verticalPosNames.names[this.verticalPos - verticalPosNames.baseIndex]);
        }
        if (positionY != null) {
            xmlWriter.writeAttribute("svg:y", positionY);
        }
        if (verticalRel != 0) {
            // verticalRel follows the same offset rule, so TextElementKind.parseIndex must return
            // codes numbered from TextElementKind.NAMES.baseIndex.
            final NameTable2 verticalRelNames = TextElementKind.NAMES;
            xmlWriter.writeAttribute("style:vertical-rel", verticalRelNames.names[this.verticalRel - verticalRelNames.baseIndex]);
        }
        if (anchorType != 0) {
            xmlWriter.writeAttribute("text:anchor-type", AnchorTypes.toName(this.anchorType));
        }
        // Page number 0 is written as "0". Only a value whose low 32 bits are all ones counts as
        // absent.
        if ((anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("text:anchor-page-number", XmlValues.formatUnsignedInt(this.anchorPageNumber));
        }
        if (border != null) {
            xmlWriter.writeAttribute("fo:border", border);
        }
        if (borderTop != null) {
            xmlWriter.writeAttribute("fo:border-top", borderTop);
        }
        if (borderBottom != null) {
            xmlWriter.writeAttribute("fo:border-bottom", borderBottom);
        }
        if (borderLeft != null) {
            xmlWriter.writeAttribute("fo:border-left", borderLeft);
        }
        if (borderRight != null) {
            xmlWriter.writeAttribute("fo:border-right", borderRight);
        }
        if (borderLineWidth != null) {
            xmlWriter.writeAttribute("style:border-line-width", borderLineWidth);
        }
        if (borderLineWidthTop != null) {
            xmlWriter.writeAttribute("style:border-line-width-top", borderLineWidthTop);
        }
        if (borderLineWidthBottom != null) {
            xmlWriter.writeAttribute("style:border-line-width-bottom", borderLineWidthBottom);
        }
        if (borderLineWidthLeft != null) {
            xmlWriter.writeAttribute("style:border-line-width-left", borderLineWidthLeft);
        }
        if (borderLineWidthRight != null) {
            xmlWriter.writeAttribute("style:border-line-width-right", borderLineWidthRight);
        }
        if (padding != null) {
            xmlWriter.writeAttribute("fo:padding", padding);
        }
        if (paddingTop != null) {
            xmlWriter.writeAttribute("fo:padding-top", paddingTop);
        }
        if (paddingBottom != null) {
            xmlWriter.writeAttribute("fo:padding-bottom", paddingBottom);
        }
        if (paddingLeft != null) {
            xmlWriter.writeAttribute("fo:padding-left", paddingLeft);
        }
        if (paddingRight != null) {
            xmlWriter.writeAttribute("fo:padding-right", paddingRight);
        }
        if (shadowStyle != null) {
            xmlWriter.writeAttribute("style:shadow", shadowStyle);
        }
        if (backgroundColor != null) {
            xmlWriter.writeAttribute("fo:background-color", backgroundColor);
        }
        if (editable != -1) {
            xmlWriter.writeAttribute("style:editable", editable == 1 ? "true" : "false");
        }
        if (wrap != 0) {
            xmlWriter.writeAttribute("style:wrap", PresetDirectionValues.nameOf(this.wrap));
        }
        if (dynamicWrap != null) {
            xmlWriter.writeAttribute("style:wrap-dynamic-threshold", dynamicWrap);
        }
        if (numberWrappedParagraphs != null) {
            xmlWriter.writeAttribute("style:number-wrapped-paragraphs", numberWrappedParagraphs);
        }
        if (wrapContour != -1) {
            xmlWriter.writeAttribute("style:wrap-contour", wrapContour == 1 ? "true" : "false");
        }
        if (wrapContourMode != 0) {
            xmlWriter.writeAttribute("style:wrap-contour-mode", AlignmentValues2.nameOf(this.wrapContourMode));
        }
        if (runThrough != 0) {
            xmlWriter.writeAttribute("style:run-through", FillTypeNames.toName(this.runThrough));
        }
        if (flow != -1) {
            xmlWriter.writeAttribute("style:flow-with-text", flow == 1 ? "true" : "false");
        }
        if (clipOverflowBehavior != 0) {
            xmlWriter.writeAttribute("style:overflow-behavior", ClipFrameOptions.nameOf(this.clipOverflowBehavior));
        }
        if (mirror != null) {
            xmlWriter.writeAttribute("style:mirror", mirror);
        }
        if (clip != null) {
            xmlWriter.writeAttribute("fo:clip", clip);
        }
        // Compared with DEFAULT_WRAP_INFLUENCE instead of 0, matching the value setDefaults
        // assigns. A parsed "iterative" is therefore not written back.
        if (wrapInfluenceOnPosition != GraphicProperties.DEFAULT_WRAP_INFLUENCE) {
            xmlWriter.writeAttribute("draw:wrap-influence-on-position", IterationModeTable.modeName(this.wrapInfluenceOnPosition));
        }
        if (writingMode != 0) {
            xmlWriter.writeAttribute("style:writing-mode", WritingMode.nameOf(this.writingMode));
        }
        if (frameDisplayScrollBar != -1) {
            xmlWriter.writeAttribute("draw:frame-display-scrollbar", frameDisplayScrollBar == 1 ? "true" : "false");
        }
        if (frameDisplayBorder != -1) {
            xmlWriter.writeAttribute("draw:frame-display-border", frameDisplayBorder == 1 ? "true" : "false");
        }
        if (frameMarginHorizontal != null) {
            xmlWriter.writeAttribute("draw:frame-margin-horizontal", frameMarginHorizontal);
        }
        if (frameMarginVertical != null) {
            xmlWriter.writeAttribute("draw:frame-margin-vertical", frameMarginVertical);
        }
        if (visibleAreaLeft != null) {
            xmlWriter.writeAttribute("draw:visible-area-left", visibleAreaLeft);
        }
        if (visibleAreaTop != null) {
            xmlWriter.writeAttribute("draw:visible-area-top", visibleAreaTop);
        }
        if (visibleAreaWidth != null) {
            xmlWriter.writeAttribute("draw:visible-area-width", visibleAreaWidth);
        }
        if (visibleAreaHeight != null) {
            xmlWriter.writeAttribute("draw:visible-area-height", visibleAreaHeight);
        }
        if ((imageDrawAspect & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("draw:ole-draw-aspect", XmlValues.formatUnsignedInt(imageDrawAspect));
        }
        // This uses the same offset rule. FormatGroup.fillTypeIndex must return values in that
        // numbering.
        if (fill != 0) {
            final NameTable2 fillNames = FormatGroup.FILL_TYPE_NAMES;
            xmlWriter.writeAttribute("draw:fill", fillNames.names[this.fill - fillNames.baseIndex]);
        }
        if (fillColor != null) {
            xmlWriter.writeAttribute("draw:fill-color", fillColor);
        }
        if (secondaryFillColor != null) {
            xmlWriter.writeAttribute("draw:secondary-fill-color", secondaryFillColor);
        }
        if (fillGradientName != null) {
            xmlWriter.writeAttribute("draw:fill-gradient-name", fillGradientName);
        }
        if ((gradientStepCount & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("draw:gradient-step-count", XmlValues.formatUnsignedInt(gradientStepCount));
        }
        if (hatchName != null) {
            xmlWriter.writeAttribute("draw:fill-hatch-name", hatchName);
        }
        if (fillHatchSolid != -1) {
            xmlWriter.writeAttribute("draw:fill-hatch-solid", (fillHatchSolid == 1) ? "true" : "false");
        }
        if (imageName != null) {
            xmlWriter.writeAttribute("draw:fill-image-name", imageName);
        }
        if (repeat != 0) {
            xmlWriter.writeAttribute("style:repeat", TileModes.tileModeName(this.repeat));
        }
        if (imageWidth != null) {
            xmlWriter.writeAttribute("draw:fill-image-width", imageWidth);
        }
        if (imageHeight != null) {
            xmlWriter.writeAttribute("draw:fill-image-height", imageHeight);
        }
        if (fillImageRefPointX != null) {
            xmlWriter.writeAttribute("draw:fill-image-ref-point-x", fillImageRefPointX);
        }
        if (fillImageRefPointY != null) {
            xmlWriter.writeAttribute("draw:fill-image-ref-point-y", fillImageRefPointY);
        }
        if (fillImageRefPoint != 0) {
            // This uses the same offset rule. ReferencePointValues.parse must return values in that
            // numbering.
            final NameTable2 refPointNames = ReferencePointValues.POINTS;
            xmlWriter.writeAttribute("draw:fill-image-ref-point", refPointNames.names[this.fillImageRefPoint - refPointNames.baseIndex]);
        }
        if (tileRepeatOffset != null) {
            xmlWriter.writeAttribute("draw:tile-repeat-offset", tileRepeatOffset);
        }
        if (opacity != null) {
            xmlWriter.writeAttribute("draw:opacity", opacity);
        }
        if (opacityName != null) {
            xmlWriter.writeAttribute("draw:opacity-name", opacityName);
        }
        if (fillRule != 0) {
            // fill-rule uses the offset lookup too, so FillRuleValues.parse must return codes
            // numbered from fillRuleNames.baseIndex.
            final NameTable2 fillRuleNames = FillRuleValues.fillRules;
            xmlWriter.writeAttribute("svg:fill-rule", fillRuleNames.names[this.fillRule - fillRuleNames.baseIndex]);
        }
        // Named children are written in the order they were read. Each one is routed by looking
        // its stored name up in ATTRIBUTE_NAMES, so the name text kept in the StyleEntry decides
        // both the cast and the prefix.
        final ResizableArray.ListEnumerator<StyleEntry> enumerator = this.fillChildren.iterator();
        try {
            while (enumerator.hasNext()) {
                final StyleEntry styleEntry = enumerator.next();
                // Only positions 0 to 2 have cases here. An entry whose name maps to any other
                // position, or to none, falls out of the switch and is not written.
                switch (GraphicProperties.ATTRIBUTE_NAMES.indexOf(styleEntry.name)) {
                    // list-style children are written with the "text" prefix, while
                    // background-image and columns use "style". The cast on each line must match
                    // the type readContent stored for that name, or a ClassCastException is
                    // thrown.
                    case 0: {
                        ((ListLevelStyles)styleEntry.value).writeContent("text", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 1: {
                        ((ImageElement)styleEntry.value).writeContent("style", xmlWriter, styleEntry.name);
                        continue;
                    }
                    case 2: {
                        ((TextColumns)styleEntry.value).writeContent("style", xmlWriter, styleEntry.name);
                        continue;
                    }
                }
            }
        }
        finally {
            Disposable.class.isInstance(enumerator);
        }
        // All other children follow all named children. If the input interleaved the two kinds,
        // the written order of child elements differs from the order read.
        final ResizableArray.ListEnumerator<ThemeElementHandler> enumerator2 = this.otherChildren.iterator();
        try {
            while (enumerator2.hasNext()) {
                // Each handler is given empty strings for prefix and local name, not this
                // element's own prefix.
                enumerator2.next().writeContent("", xmlWriter, "");
            }
        }
        finally {
            Disposable.class.isInstance(enumerator2);
        }
        xmlWriter.writeEndElement(false);
    }

    /**
     * Walks every attribute of the current element, looks its qualified name up in ATTRIBUTE_NAMES
     * and stores the value in the matching field. A name not found there is looked up a second
     * time through resolvePrefixedName. When the same field is hit twice, the later attribute
     * wins. Attributes found in neither pass are ignored, leaving their fields as they were.
     */
    public final void readAttributes(final XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			// Namespace declarations carry the xmlns prefix and are not properties, so they are
			// skipped before any lookup.
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			// Set to true by each recognised case. It stays false for names outside positions 3 to
			// 172, including the child names at 0 to 2, and in that case the second lookup below
			// runs.
			boolean matched = false;
			// getName returns the name as written, prefix included. This first pass therefore
			// matches only documents that use the same prefixes as the table, such as draw:stroke.
			final int i = ATTRIBUTE_NAMES.indexOf(xmlReader.getName());
			switch (i) {
			case 3: {
				matched = true;
				final String valueText = xmlReader.getValue();
				// Text not in LINE_STYLE_NAMES gives 0, the absent code. An unknown stroke value
				// is thus read as absent and not written back.
				stroke = (LineStyles2.LINE_STYLE_NAMES.containsName(valueText) ? LineStyles2.LINE_STYLE_NAMES.indexOf(valueText)
						: 0);
				break;
			}
			case 4: {
				matched = true;
				strokeDash = xmlReader.getValue();
				break;
			}
			case 5: {
				matched = true;
				strokeDashNames = xmlReader.getValue();
				break;
			}
			case 6: {
				matched = true;
				strokeWidth = xmlReader.getValue();
				break;
			}
			case 7: {
				matched = true;
				strokeColor = xmlReader.getValue();
				break;
			}
			case 8: {
				matched = true;
				markerStart = xmlReader.getValue();
				break;
			}
			case 9: {
				matched = true;
				markerEnd = xmlReader.getValue();
				break;
			}
			case 10: {
				matched = true;
				markerStartWidth = xmlReader.getValue();
				break;
			}
			case 11: {
				matched = true;
				markerEndWidth = xmlReader.getValue();
				break;
			}
			case 12: {
				matched = true;
				// The byte from parseBoolean goes straight into the tri-state flag. writeContent
				// treats -1 as absent, 1 as "true" and anything else as "false".
				markerStartCenter = parseBoolean(xmlReader.getValue());
				break;
			}
			case 13: {
				matched = true;
				markerEndCenter = parseBoolean(xmlReader.getValue());
				break;
			}
			case 14: {
				matched = true;
				strokeOpacity = xmlReader.getValue();
				break;
			}
			case 15: {
				matched = true;
				final String valueText = xmlReader.getValue();
				strokeLinejoin = (LineJoinValues.VALUES.containsName(valueText) ? LineJoinValues.VALUES.indexOf(valueText) : 0);
				break;
			}
			case 16: {
				matched = true;
				symbolColor = xmlReader.getValue();
				break;
			}
			case 17: {
				matched = true;
				final String valueText = xmlReader.getValue();
				animation = (TextAnimationType.animationNames.containsName(valueText) ? TextAnimationType.animationNames
						.indexOf(valueText) : 0);
				break;
			}
			case 18: {
				matched = true;
				final String valueText = xmlReader.getValue();
				directionAttr = (Direction.DIRECTION_NAMES.containsName(valueText) ? Direction.DIRECTION_NAMES
						.indexOf(valueText) : 0);
				break;
			}
			case 19: {
				matched = true;
				animationStartInside = parseBoolean(xmlReader.getValue());
				break;
			}
			case 20: {
				matched = true;
				animationStopInside = parseBoolean(xmlReader.getValue());
				break;
			}
			case 21: {
				matched = true;
				// The parsed value is reduced to its low 32 bits. For example, "10" stores 10,
				// while a result whose low 32 bits are all ones stores 4294967295 and is then
				// treated as absent on write.
				animationRepeat = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 22: {
				matched = true;
				final DurationValue parsedDelay = parseDuration(xmlReader.getValue());
				// Only the ticks are copied into the existing delay object. parsedDelay itself is
				// not kept, so delay remains the instance created with this object.
				delay.ticks = parsedDelay.ticks;
				break;
			}
			case 23: {
				matched = true;
				steps = xmlReader.getValue();
				break;
			}
			case 24: {
				matched = true;
				autoGrowWidth = parseBoolean(xmlReader.getValue());
				break;
			}
			case 25: {
				matched = true;
				autoGrowHeight = parseBoolean(xmlReader.getValue());
				break;
			}
			case 26: {
				matched = true;
				fitToSize = parseBoolean(xmlReader.getValue());
				break;
			}
			case 27: {
				matched = true;
				fitToContour = parseBoolean(xmlReader.getValue());
				break;
			}
			case 28: {
				matched = true;
				final String valueText = xmlReader.getValue();
				alignVert = (VerticalAlignCodec.VALUES.containsName(valueText) ? VerticalAlignCodec.VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 29: {
				matched = true;
				final String valueText = xmlReader.getValue();
				alignHoriz = (HorizontalAlign.alignNames.containsName(valueText) ? HorizontalAlign.alignNames
						.indexOf(valueText) : 0);
				break;
			}
			case 30: {
				matched = true;
				// Uses a WrapModes parse helper rather than the containsName/indexOf pattern. Its
				// result feeds the offset lookup in writeContent, so it must be in that numbering.
				wrapOption = WrapModes.parseWrap(xmlReader.getValue());
				break;
			}
			case 31: {
				matched = true;
				final String valueText = xmlReader.getValue();
				colorMode = (ImageModeNames.MODE_TABLE.containsName(valueText) ? ImageModeNames.MODE_TABLE
						.indexOf(valueText) : 0);
				break;
			}
			case 32: {
				matched = true;
				colorInversion = parseBoolean(xmlReader.getValue());
				break;
			}
			case 33: {
				matched = true;
				luminance = xmlReader.getValue();
				break;
			}
			case 34: {
				matched = true;
				contrast = xmlReader.getValue();
				break;
			}
			case 35: {
				matched = true;
				gamma = xmlReader.getValue();
				break;
			}
			case 36: {
				matched = true;
				red = xmlReader.getValue();
				break;
			}
			case 37: {
				matched = true;
				green = xmlReader.getValue();
				break;
			}
			case 38: {
				matched = true;
				blue = xmlReader.getValue();
				break;
			}
			case 39: {
				matched = true;
				imageOpacity = xmlReader.getValue();
				break;
			}
			case 40: {
				matched = true;
				final String valueText = xmlReader.getValue();
				shadow = (VisibilityValues.VISIBILITY_VALUES.containsName(valueText) ? VisibilityValues.VISIBILITY_VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 41: {
				matched = true;
				shadowOffsetX = xmlReader.getValue();
				break;
			}
			case 42: {
				matched = true;
				shadowOffsetY = xmlReader.getValue();
				break;
			}
			case 43: {
				matched = true;
				shadowColor = xmlReader.getValue();
				break;
			}
			case 44: {
				matched = true;
				shadowOpacity = xmlReader.getValue();
				break;
			}
			case 45: {
				matched = true;
				startLineSpacingHorizontal = xmlReader.getValue();
				break;
			}
			case 46: {
				matched = true;
				startLineSpacingVertical = xmlReader.getValue();
				break;
			}
			case 47: {
				matched = true;
				endLineSpacingHorizontal = xmlReader.getValue();
				break;
			}
			case 48: {
				matched = true;
				endLineSpacingVertical = xmlReader.getValue();
				break;
			}
			case 49: {
				matched = true;
				lineDistance = xmlReader.getValue();
				break;
			}
			case 50: {
				matched = true;
				guideOverhang = xmlReader.getValue();
				break;
			}
			case 51: {
				matched = true;
				guideDistance = xmlReader.getValue();
				break;
			}
			case 52: {
				matched = true;
				startGuide = xmlReader.getValue();
				break;
			}
			case 53: {
				matched = true;
				endGuide = xmlReader.getValue();
				break;
			}
			case 54: {
				matched = true;
				final String valueText = xmlReader.getValue();
				anchor = (FloatDirection.positionValues.containsName(valueText) ? FloatDirection.positionValues
						.indexOf(valueText) : 0);
				break;
			}
			case 55: {
				matched = true;
				parallelLines = parseBoolean(xmlReader.getValue());
				break;
			}
			case 56: {
				matched = true;
				final String valueText = xmlReader.getValue();
				measureAlign = (PageSideValues.VALUES.containsName(valueText) ? PageSideValues.VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 57: {
				matched = true;
				final String valueText = xmlReader.getValue();
				measureVertAlign = (TextPositionEnum.positions.containsName(valueText) ? TextPositionEnum.positions
						.indexOf(valueText) : 0);
				break;
			}
			case 58: {
				matched = true;
				final String valueText = xmlReader.getValue();
				unit = (LengthUnits.units.containsName(valueText) ? LengthUnits.units.indexOf(valueText) : 0);
				break;
			}
			case 59: {
				matched = true;
				showUnit = parseBoolean(xmlReader.getValue());
				break;
			}
			case 60: {
				matched = true;
				decimalPlaces = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 61: {
				matched = true;
				final String valueText = xmlReader.getValue();
				captionType = (ConnectorTypeValues.CONNECTOR_TYPE_VALUES
						.containsName(valueText) ? ConnectorTypeValues.CONNECTOR_TYPE_VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 62: {
				matched = true;
				final String valueText = xmlReader.getValue();
				captionAngleType = (PositionModeCodec.VALUES.containsName(valueText) ? PositionModeCodec.VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 63: {
				matched = true;
				captionAngle = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 64: {
				matched = true;
				captionGap = xmlReader.getValue();
				break;
			}
			case 65: {
				matched = true;
				final String valueText = xmlReader.getValue();
				captionEscapeDirection = (OrientationConstants.orientations
						.containsName(valueText) ? OrientationConstants.orientations.indexOf(valueText) : 0);
				break;
			}
			case 66: {
				matched = true;
				captionEscape = xmlReader.getValue();
				break;
			}
			case 67: {
				matched = true;
				captionLineLength = xmlReader.getValue();
				break;
			}
			case 68: {
				matched = true;
				captionFitLineLength = parseBoolean(xmlReader.getValue());
				break;
			}
			case 69: {
				matched = true;
				horizontalSegments = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 70: {
				matched = true;
				verticalSegments = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 71: {
				matched = true;
				edgeRounding = xmlReader.getValue();
				break;
			}
			case 72: {
				matched = true;
				final String valueText = xmlReader.getValue();
				edgeRoundingMode = (AnswerQualityValues.values.containsName(valueText) ? AnswerQualityValues.values
						.indexOf(valueText) : 0);
				break;
			}
			case 73: {
				matched = true;
				backScale = xmlReader.getValue();
				break;
			}
			case 74: {
				matched = true;
				depth = xmlReader.getValue();
				break;
			}
			case 75: {
				matched = true;
				final String valueText = xmlReader.getValue();
				backfaceCulling = (EnableStates.enableStates.containsName(valueText) ? EnableStates.enableStates
						.indexOf(valueText) : 0);
				break;
			}
			case 76: {
				matched = true;
				endAngle = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 77: {
				matched = true;
				closeFront = parseBoolean(xmlReader.getValue());
				break;
			}
			case 78: {
				matched = true;
				closeBack = parseBoolean(xmlReader.getValue());
				break;
			}
			case 79: {
				matched = true;
				final String valueText = xmlReader.getValue();
				lightingMode = (Duplex.VALUES.containsName(valueText) ? Duplex.VALUES.indexOf(valueText) : 0);
				break;
			}
			case 80: {
				matched = true;
				final String valueText = xmlReader.getValue();
				normalsKind = (ShadeTypes.SHADE_TYPES.containsName(valueText) ? ShadeTypes.SHADE_TYPES
						.indexOf(valueText) : 0);
				break;
			}
			case 81: {
				matched = true;
				final String valueText = xmlReader.getValue();
				normalsDirection = (ReverseType.VALUES.containsName(valueText) ? ReverseType.VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 82: {
				matched = true;
				final String valueText = xmlReader.getValue();
				textureGenerationModeX = (DrawingKinds.KIND_NAMES.containsName(valueText) ? DrawingKinds.KIND_NAMES
						.indexOf(valueText) : 0);
				break;
			}
			case 83: {
				matched = true;
				final String valueText = xmlReader.getValue();
				textureGenerationModeY = (ObjectKind.kinds.containsName(valueText) ? ObjectKind.kinds
						.indexOf(valueText) : 0);
				break;
			}
			case 84: {
				matched = true;
				final String valueText = xmlReader.getValue();
				textureKind = (ColorModeCodes.COLOR_MODES.containsName(valueText) ? ColorModeCodes.COLOR_MODES
						.indexOf(valueText) : 0);
				break;
			}
			case 85: {
				matched = true;
				final String valueText = xmlReader.getValue();
				textureFilterType = (ToggleStates.STATE_NAMES.containsName(valueText) ? ToggleStates.STATE_NAMES
						.indexOf(valueText) : 0);
				break;
			}
			case 86: {
				matched = true;
				final String valueText = xmlReader.getValue();
				textureMode = (BlendModeValues.VALUES.containsName(valueText) ? BlendModeValues.VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 87: {
				matched = true;
				ambientColor = xmlReader.getValue();
				break;
			}
			case 88: {
				matched = true;
				emissiveColor = xmlReader.getValue();
				break;
			}
			case 89: {
				matched = true;
				specularColor = xmlReader.getValue();
				break;
			}
			case 90: {
				matched = true;
				diffuseColor = xmlReader.getValue();
				break;
			}
			case 91: {
				matched = true;
				shininess = xmlReader.getValue();
				break;
			}
			case 92: {
				matched = true;
				final String valueText = xmlReader.getValue();
				shadow3d = (VisibilityValues2.visibilityValues.containsName(valueText) ? VisibilityValues2.visibilityValues
						.indexOf(valueText) : 0);
				break;
			}
			case 93: {
				matched = true;
				width = xmlReader.getValue();
				break;
			}
			case 94: {
				matched = true;
				height = xmlReader.getValue();
				break;
			}
			case 95: {
				matched = true;
				relWidth = xmlReader.getValue();
				break;
			}
			case 96: {
				matched = true;
				relHeight = xmlReader.getValue();
				break;
			}
			case 97: {
				matched = true;
				minWidth = xmlReader.getValue();
				break;
			}
			case 98: {
				matched = true;
				minHeight = xmlReader.getValue();
				break;
			}
			case 99: {
				matched = true;
				maxHeight = xmlReader.getValue();
				break;
			}
			case 100: {
				matched = true;
				maxWidth = xmlReader.getValue();
				break;
			}
			case 101: {
				matched = true;
				marginLeft = xmlReader.getValue();
				break;
			}
			case 102: {
				matched = true;
				marginRight = xmlReader.getValue();
				break;
			}
			case 103: {
				matched = true;
				marginTop = xmlReader.getValue();
				break;
			}
			case 104: {
				matched = true;
				marginBottom = xmlReader.getValue();
				break;
			}
			case 105: {
				matched = true;
				margin = xmlReader.getValue();
				break;
			}
			case 106: {
				matched = true;
				printContent = parseBoolean(xmlReader.getValue());
				break;
			}
			case 107: {
				matched = true;
				protect = xmlReader.getValue();
				break;
			}
			case 108: {
				matched = true;
				final String valueText = xmlReader.getValue();
				horizontalPos = (AlignmentValues4.alignValues.containsName(valueText) ? AlignmentValues4.alignValues
						.indexOf(valueText) : 0);
				break;
			}
			case 109: {
				matched = true;
				positionX = xmlReader.getValue();
				break;
			}
			case 110: {
				matched = true;
				final String valueText = xmlReader.getValue();
				horizontalRel = (OdfNameTable.nameTable.containsName(valueText) ? OdfNameTable.nameTable
						.indexOf(valueText) : 0);
				break;
			}
			case 111: {
				matched = true;
				verticalPos = TextAnchorParser.parseAlignment(xmlReader.getValue());
				break;
			}
			case 112: {
				matched = true;
				positionY = xmlReader.getValue();
				break;
			}
			case 113: {
				matched = true;
				verticalRel = TextElementKind.parseIndex(xmlReader.getValue());
				break;
			}
			case 114: {
				matched = true;
				// The code from AnchorTypes.fromName is written back through AnchorTypes.toName.
				// Both must agree on which code is 0, since 0 is skipped as absent.
				anchorType = AnchorTypes.fromName(xmlReader.getValue());
				break;
			}
			case 115: {
				matched = true;
				anchorPageNumber = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 116: {
				matched = true;
				border = xmlReader.getValue();
				break;
			}
			case 117: {
				matched = true;
				borderTop = xmlReader.getValue();
				break;
			}
			case 118: {
				matched = true;
				borderBottom = xmlReader.getValue();
				break;
			}
			case 119: {
				matched = true;
				borderLeft = xmlReader.getValue();
				break;
			}
			case 120: {
				matched = true;
				borderRight = xmlReader.getValue();
				break;
			}
			case 121: {
				matched = true;
				borderLineWidth = xmlReader.getValue();
				break;
			}
			case 122: {
				matched = true;
				borderLineWidthTop = xmlReader.getValue();
				break;
			}
			case 123: {
				matched = true;
				borderLineWidthBottom = xmlReader.getValue();
				break;
			}
			case 124: {
				matched = true;
				borderLineWidthLeft = xmlReader.getValue();
				break;
			}
			case 125: {
				matched = true;
				borderLineWidthRight = xmlReader.getValue();
				break;
			}
			case 126: {
				matched = true;
				padding = xmlReader.getValue();
				break;
			}
			case 127: {
				matched = true;
				paddingTop = xmlReader.getValue();
				break;
			}
			case 128: {
				matched = true;
				paddingBottom = xmlReader.getValue();
				break;
			}
			case 129: {
				matched = true;
				paddingLeft = xmlReader.getValue();
				break;
			}
			case 130: {
				matched = true;
				paddingRight = xmlReader.getValue();
				break;
			}
			case 131: {
				matched = true;
				shadowStyle = xmlReader.getValue();
				break;
			}
			case 132: {
				matched = true;
				backgroundColor = xmlReader.getValue();
				break;
			}
			case 133: {
				matched = true;
				editable = parseBoolean(xmlReader.getValue());
				break;
			}
			case 134: {
				matched = true;
				final String valueText = xmlReader.getValue();
				wrap = (PresetDirectionValues.directions.containsName(valueText) ? PresetDirectionValues.directions
						.indexOf(valueText) : 0);
				break;
			}
			case 135: {
				matched = true;
				dynamicWrap = xmlReader.getValue();
				break;
			}
			case 136: {
				matched = true;
				numberWrappedParagraphs = xmlReader.getValue();
				break;
			}
			case 137: {
				matched = true;
				wrapContour = parseBoolean(xmlReader.getValue());
				break;
			}
			case 138: {
				matched = true;
				final String valueText = xmlReader.getValue();
				wrapContourMode = (AlignmentValues2.ALIGN_VALUES.containsName(valueText) ? AlignmentValues2.ALIGN_VALUES
						.indexOf(valueText) : 0);
				break;
			}
			case 139: {
				matched = true;
				final String valueText = xmlReader.getValue();
				runThrough = (FillTypeNames.fillTypeNames.containsName(valueText) ? FillTypeNames.fillTypeNames
						.indexOf(valueText) : 0);
				break;
			}
			case 140: {
				matched = true;
				flow = parseBoolean(xmlReader.getValue());
				break;
			}
			case 141: {
				matched = true;
				final String valueText = xmlReader.getValue();
				clipOverflowBehavior = (ClipFrameOptions.clipFrameValues.containsName(valueText) ? ClipFrameOptions.clipFrameValues
						.indexOf(valueText) : 0);
				break;
			}
			case 142: {
				matched = true;
				mirror = xmlReader.getValue();
				break;
			}
			case 143: {
				matched = true;
				clip = xmlReader.getValue();
				break;
			}
			case 144: {
				matched = true;
				// The text "iterative" yields DEFAULT_WRAP_INFLUENCE, so an explicit "iterative"
				// in the input is not reproduced on output.
				wrapInfluenceOnPosition = IterationModeTable.modeIndex(xmlReader
						.getValue());
				break;
			}
			case 145: {
				matched = true;
				writingMode = WritingMode.indexOf(xmlReader.getValue());
				break;
			}
			case 146: {
				matched = true;
				frameDisplayScrollBar = parseBoolean(xmlReader.getValue());
				break;
			}
			case 147: {
				matched = true;
				frameDisplayBorder = parseBoolean(xmlReader.getValue());
				break;
			}
			case 148: {
				matched = true;
				frameMarginHorizontal = xmlReader.getValue();
				break;
			}
			case 149: {
				matched = true;
				frameMarginVertical = xmlReader.getValue();
				break;
			}
			case 150: {
				matched = true;
				visibleAreaLeft = xmlReader.getValue();
				break;
			}
			case 151: {
				matched = true;
				visibleAreaTop = xmlReader.getValue();
				break;
			}
			case 152: {
				matched = true;
				visibleAreaWidth = xmlReader.getValue();
				break;
			}
			case 153: {
				matched = true;
				visibleAreaHeight = xmlReader.getValue();
				break;
			}
			case 154: {
				matched = true;
				imageDrawAspect = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 155: {
				matched = true;
				fill = FormatGroup.fillTypeIndex(xmlReader.getValue());
				break;
			}
			case 156: {
				matched = true;
				fillColor = xmlReader.getValue();
				break;
			}
			case 157: {
				matched = true;
				secondaryFillColor = xmlReader.getValue();
				break;
			}
			case 158: {
				matched = true;
				fillGradientName = xmlReader.getValue();
				break;
			}
			case 159: {
				matched = true;
				gradientStepCount = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
				break;
			}
			case 160: {
				matched = true;
				hatchName = xmlReader.getValue();
				break;
			}
			case 161: {
				matched = true;
				fillHatchSolid = parseBoolean(xmlReader.getValue());
				break;
			}
			case 162: {
				matched = true;
				imageName = xmlReader.getValue();
				break;
			}
			case 163: {
				matched = true;
				// The code is written back with TileModes.tileModeName. A result of 0 is skipped
				// as absent.
				repeat = TileModes.tileModeIndex(xmlReader.getValue());
				break;
			}
			case 164: {
				matched = true;
				imageWidth = xmlReader.getValue();
				break;
			}
			case 165: {
				matched = true;
				imageHeight = xmlReader.getValue();
				break;
			}
			case 166: {
				matched = true;
				fillImageRefPointX = xmlReader.getValue();
				break;
			}
			case 167: {
				matched = true;
				fillImageRefPointY = xmlReader.getValue();
				break;
			}
			case 168: {
				matched = true;
				fillImageRefPoint = ReferencePointValues.parse(xmlReader.getValue());
				break;
			}
			case 169: {
				matched = true;
				tileRepeatOffset = xmlReader.getValue();
				break;
			}
			case 170: {
				matched = true;
				opacity = xmlReader.getValue();
				break;
			}
			case 171: {
				matched = true;
				opacityName = xmlReader.getValue();
				break;
			}
			case 172: {
				matched = true;
				fillRule = FillRuleValues.parse(xmlReader.getValue());
				break;
			}
			// Positions 0 to 2, which are child names, and names missing from the table land here
			// and go on to the second lookup.
			default: {
				matched = false;
				break;
			}
			}
			if (!matched) {
				// Retry with the attribute name resolved through its namespace prefix
				final int itemType = GraphicProperties.ATTRIBUTE_NAMES.indexOf(
						resolvePrefixedName(xmlReader));
				// This switch has no matched flag and no default. A name still not found, or one
				// resolving to positions 0 to 2, changes no field. Its cases assign the same
				// fields as the first switch.
				switch (itemType) {
				case 3: {
					final String valueText = xmlReader.getValue();
					stroke = (LineStyles2.LINE_STYLE_NAMES.containsName(valueText) ? LineStyles2.LINE_STYLE_NAMES
							.indexOf(valueText) : 0);
					break;
				}
				case 4: {
					strokeDash = xmlReader.getValue();
					break;
				}
				case 5: {
					strokeDashNames = xmlReader.getValue();
					break;
				}
				case 6: {
					strokeWidth = xmlReader.getValue();
					break;
				}
				case 7: {
					strokeColor = xmlReader.getValue();
					break;
				}
				case 8: {
					markerStart = xmlReader.getValue();
					break;
				}
				case 9: {
					markerEnd = xmlReader.getValue();
					break;
				}
				case 10: {
					markerStartWidth = xmlReader.getValue();
					break;
				}
				case 11: {
					markerEndWidth = xmlReader.getValue();
					break;
				}
				case 12: {
					markerStartCenter = parseBoolean(xmlReader.getValue());
					break;
				}
				case 13: {
					markerEndCenter = parseBoolean(xmlReader.getValue());
					break;
				}
				case 14: {
					strokeOpacity = xmlReader.getValue();
					break;
				}
				case 15: {
					final String valueText = xmlReader.getValue();
					strokeLinejoin = (LineJoinValues.VALUES.containsName(valueText) ? LineJoinValues.VALUES
							.indexOf(valueText) : 0);
					break;
				}
				case 16: {
					symbolColor = xmlReader.getValue();
					break;
				}
				case 17: {
					final String valueText = xmlReader.getValue();
					animation = (TextAnimationType.animationNames.containsName(valueText) ? TextAnimationType.animationNames
							.indexOf(valueText) : 0);
					break;
				}
				case 18: {
					final String valueText = xmlReader.getValue();
					directionAttr = (Direction.DIRECTION_NAMES.containsName(valueText) ? Direction.DIRECTION_NAMES
							.indexOf(valueText) : 0);
					break;
				}
				case 19: {
					animationStartInside = parseBoolean(xmlReader.getValue());
					break;
				}
				case 20: {
					animationStopInside = parseBoolean(xmlReader.getValue());
					break;
				}
				case 21: {
					animationRepeat = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 22: {
					final DurationValue parsedDelay = parseDuration(xmlReader.getValue());
					delay.ticks = parsedDelay.ticks;
					break;
				}
				case 23: {
					steps = xmlReader.getValue();
					break;
				}
				case 24: {
					autoGrowWidth = parseBoolean(xmlReader.getValue());
					break;
				}
				case 25: {
					autoGrowHeight = parseBoolean(xmlReader.getValue());
					break;
				}
				case 26: {
					fitToSize = parseBoolean(xmlReader.getValue());
					break;
				}
				case 27: {
					fitToContour = parseBoolean(xmlReader.getValue());
					break;
				}
				case 28: {
					final String valueText = xmlReader.getValue();
					alignVert = (VerticalAlignCodec.VALUES.containsName(valueText) ? VerticalAlignCodec.VALUES
							.indexOf(valueText) : 0);
					break;
				}
				case 29: {
					final String valueText = xmlReader.getValue();
					alignHoriz = (HorizontalAlign.alignNames.containsName(valueText) ? HorizontalAlign.alignNames
							.indexOf(valueText) : 0);
					break;
				}
				case 30: {
					wrapOption = WrapModes.parseWrap(xmlReader.getValue());
					break;
				}
				case 31: {
					final String valueText = xmlReader.getValue();
					colorMode = (ImageModeNames.MODE_TABLE.containsName(valueText) ? ImageModeNames.MODE_TABLE
							.indexOf(valueText) : 0);
					break;
				}
				case 32: {
					colorInversion = parseBoolean(xmlReader.getValue());
					break;
				}
				case 33: {
					luminance = xmlReader.getValue();
					break;
				}
				case 34: {
					contrast = xmlReader.getValue();
					break;
				}
				case 35: {
					gamma = xmlReader.getValue();
					break;
				}
				case 36: {
					red = xmlReader.getValue();
					break;
				}
				case 37: {
					green = xmlReader.getValue();
					break;
				}
				case 38: {
					blue = xmlReader.getValue();
					break;
				}
				case 39: {
					imageOpacity = xmlReader.getValue();
					break;
				}
				case 40: {
					final String valueText = xmlReader.getValue();
					shadow = (VisibilityValues.VISIBILITY_VALUES.containsName(valueText) ? VisibilityValues.VISIBILITY_VALUES
							.indexOf(valueText) : 0);
					break;
				}
				case 41: {
					shadowOffsetX = xmlReader.getValue();
					break;
				}
				case 42: {
					shadowOffsetY = xmlReader.getValue();
					break;
				}
				case 43: {
					shadowColor = xmlReader.getValue();
					break;
				}
				case 44: {
					shadowOpacity = xmlReader.getValue();
					break;
				}
				case 45: {
					startLineSpacingHorizontal = xmlReader.getValue();
					break;
				}
				case 46: {
					startLineSpacingVertical = xmlReader.getValue();
					break;
				}
				case 47: {
					endLineSpacingHorizontal = xmlReader.getValue();
					break;
				}
				case 48: {
					endLineSpacingVertical = xmlReader.getValue();
					break;
				}
				case 49: {
					lineDistance = xmlReader.getValue();
					break;
				}
				case 50: {
					guideOverhang = xmlReader.getValue();
					break;
				}
				case 51: {
					guideDistance = xmlReader.getValue();
					break;
				}
				case 52: {
					startGuide = xmlReader.getValue();
					break;
				}
				case 53: {
					endGuide = xmlReader.getValue();
					break;
				}
				case 54: {
					// For several code fields this pass calls each type's own parse helper instead
					// of the containsName/indexOf test used in the first switch. For example,
					// FloatDirection.parseValue here versus positionValues above. The result must
					// use the numbering that the matching lookup in writeContent expects.
					anchor = FloatDirection.parseValue(xmlReader.getValue());
					break;
				}
				case 55: {
					parallelLines = parseBoolean(xmlReader.getValue());
					break;
				}
				case 56: {
					measureAlign = PageSideValues.indexOf(xmlReader.getValue());
					break;
				}
				case 57: {
					measureVertAlign = TextPositionEnum
							.fromName(xmlReader.getValue());
					break;
				}
				case 58: {
					final String valueText = xmlReader.getValue();
					unit = LengthUnits.parseUnit(valueText);
					break;
				}
				case 59: {
					showUnit = parseBoolean(xmlReader.getValue());
					break;
				}
				case 60: {
					decimalPlaces = XmlValues.parseUnsignedInt(xmlReader.getValue())
							& 0xFFFFFFFFL;
					break;
				}
				case 61: {
					final String valueText = xmlReader.getValue();
					captionType = ConnectorTypeValues
							.connectorTypeCode(valueText);
					break;
				}
				case 62: {
					final String valueText = xmlReader.getValue();
					captionAngleType = PositionModeCodec
							.parse(valueText);
					break;
				}
				case 63: {
					captionAngle = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 64: {
					captionGap = xmlReader.getValue();
					break;
				}
				case 65: {
					final String valueText = xmlReader.getValue();
					captionEscapeDirection = OrientationConstants
							.parse(valueText);
					break;
				}
				case 66: {
					captionEscape = xmlReader.getValue();
					break;
				}
				case 67: {
					captionLineLength = xmlReader.getValue();
					break;
				}
				case 68: {
					captionFitLineLength = parseBoolean(xmlReader.getValue());
					break;
				}
				case 69: {
					horizontalSegments = XmlValues.parseUnsignedInt(xmlReader.getValue())
							& 0xFFFFFFFFL;
					break;
				}
				case 70: {
					verticalSegments = XmlValues.parseUnsignedInt(xmlReader.getValue())
							& 0xFFFFFFFFL;
					break;
				}
				case 71: {
					edgeRounding = xmlReader.getValue();
					break;
				}
				case 72: {
					final String valueText = xmlReader.getValue();
					edgeRoundingMode = AnswerQualityValues.parseValue(valueText);
					break;
				}
				case 73: {
					backScale = xmlReader.getValue();
					break;
				}
				case 74: {
					depth = xmlReader.getValue();
					break;
				}
				case 75: {
					final String valueText = xmlReader.getValue();
					backfaceCulling = EnableStates.parseState(valueText);
					break;
				}
				case 76: {
					endAngle = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 77: {
					closeFront = parseBoolean(xmlReader.getValue());
					break;
				}
				case 78: {
					closeBack = parseBoolean(xmlReader.getValue());
					break;
				}
				case 79: {
					final String valueText = xmlReader.getValue();
					lightingMode = Duplex.fromName(valueText);
					break;
				}
				case 80: {
					final String valueText = xmlReader.getValue();
					normalsKind = ShadeTypes.parseShadeType(valueText);
					break;
				}
				case 81: {
					final String valueText = xmlReader.getValue();
					normalsDirection = ReverseType.parseReverse(valueText);
					break;
				}
				case 82: {
					final String valueText = xmlReader.getValue();
					textureGenerationModeX = DrawingKinds.parseKind(valueText);
					break;
				}
				case 83: {
					final String valueText = xmlReader.getValue();
					textureGenerationModeY = ObjectKind.parse(valueText);
					break;
				}
				case 84: {
					final String valueText = xmlReader.getValue();
					textureKind = ColorModeCodes.parseColorMode(valueText);
					break;
				}
				case 85: {
					final String valueText = xmlReader.getValue();
					textureFilterType = ToggleStates.fromName(valueText);
					break;
				}
				case 86: {
					final String valueText = xmlReader.getValue();
					textureMode = BlendModeValues.indexOf(valueText);
					break;
				}
				case 87: {
					ambientColor = xmlReader.getValue();
					break;
				}
				case 88: {
					emissiveColor = xmlReader.getValue();
					break;
				}
				case 89: {
					specularColor = xmlReader.getValue();
					break;
				}
				case 90: {
					diffuseColor = xmlReader.getValue();
					break;
				}
				case 91: {
					shininess = xmlReader.getValue();
					break;
				}
				case 92: {
					final String valueText = xmlReader.getValue();
					shadow3d = VisibilityValues2.parseValue(valueText);
					break;
				}
				case 93: {
					width = xmlReader.getValue();
					break;
				}
				case 94: {
					height = xmlReader.getValue();
					break;
				}
				case 95: {
					relWidth = xmlReader.getValue();
					break;
				}
				case 96: {
					relHeight = xmlReader.getValue();
					break;
				}
				case 97: {
					minWidth = xmlReader.getValue();
					break;
				}
				case 98: {
					minHeight = xmlReader.getValue();
					break;
				}
				case 99: {
					maxHeight = xmlReader.getValue();
					break;
				}
				case 100: {
					maxWidth = xmlReader.getValue();
					break;
				}
				case 101: {
					marginLeft = xmlReader.getValue();
					break;
				}
				case 102: {
					marginRight = xmlReader.getValue();
					break;
				}
				case 103: {
					marginTop = xmlReader.getValue();
					break;
				}
				case 104: {
					marginBottom = xmlReader.getValue();
					break;
				}
				case 105: {
					margin = xmlReader.getValue();
					break;
				}
				case 106: {
					printContent = parseBoolean(xmlReader.getValue());
					break;
				}
				case 107: {
					protect = xmlReader.getValue();
					break;
				}
				case 108: {
					final String valueText = xmlReader.getValue();
					horizontalPos = AlignmentValues4.indexOf(valueText);
					break;
				}
				case 109: {
					positionX = xmlReader.getValue();
					break;
				}
				case 110: {
					final String valueText = xmlReader.getValue();
					horizontalRel = OdfNameTable.indexOfName(valueText);
					break;
				}
				case 111: {
					verticalPos = TextAnchorParser.parseAlignment(xmlReader.getValue());
					break;
				}
				case 112: {
					positionY = xmlReader.getValue();
					break;
				}
				case 113: {
					verticalRel = TextElementKind.parseIndex(xmlReader.getValue());
					break;
				}
				case 114: {
					anchorType = AnchorTypes.fromName(xmlReader.getValue());
					break;
				}
				case 115: {
					anchorPageNumber = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 116: {
					border = xmlReader.getValue();
					break;
				}
				case 117: {
					borderTop = xmlReader.getValue();
					break;
				}
				case 118: {
					borderBottom = xmlReader.getValue();
					break;
				}
				case 119: {
					borderLeft = xmlReader.getValue();
					break;
				}
				case 120: {
					borderRight = xmlReader.getValue();
					break;
				}
				case 121: {
					borderLineWidth = xmlReader.getValue();
					break;
				}
				case 122: {
					borderLineWidthTop = xmlReader.getValue();
					break;
				}
				case 123: {
					borderLineWidthBottom = xmlReader.getValue();
					break;
				}
				case 124: {
					borderLineWidthLeft = xmlReader.getValue();
					break;
				}
				case 125: {
					borderLineWidthRight = xmlReader.getValue();
					break;
				}
				case 126: {
					padding = xmlReader.getValue();
					break;
				}
				case 127: {
					paddingTop = xmlReader.getValue();
					break;
				}
				case 128: {
					paddingBottom = xmlReader.getValue();
					break;
				}
				case 129: {
					paddingLeft = xmlReader.getValue();
					break;
				}
				case 130: {
					paddingRight = xmlReader.getValue();
					break;
				}
				case 131: {
					shadowStyle = xmlReader.getValue();
					break;
				}
				case 132: {
					backgroundColor = xmlReader.getValue();
					break;
				}
				case 133: {
					editable = parseBoolean(xmlReader.getValue());
					break;
				}
				case 134: {
					final String valueText = xmlReader.getValue();
					wrap = PresetDirectionValues.parse(valueText);
					break;
				}
				case 135: {
					dynamicWrap = xmlReader.getValue();
					break;
				}
				case 136: {
					numberWrappedParagraphs = xmlReader.getValue();
					break;
				}
				case 137: {
					wrapContour = parseBoolean(xmlReader.getValue());
					break;
				}
				case 138: {
					final String valueText = xmlReader.getValue();
					wrapContourMode = AlignmentValues2.indexOf(valueText);
					break;
				}
				case 139: {
					final String valueText = xmlReader.getValue();
					runThrough = FillTypeNames.fromName(valueText);
					break;
				}
				case 140: {
					flow = parseBoolean(xmlReader.getValue());
					break;
				}
				case 141: {
					final String valueText = xmlReader.getValue();
					clipOverflowBehavior = ClipFrameOptions
							.parseClipFrame(valueText);
					break;
				}
				case 142: {
					mirror = xmlReader.getValue();
					break;
				}
				case 143: {
					clip = xmlReader.getValue();
					break;
				}
				case 144: {
					wrapInfluenceOnPosition = IterationModeTable
							.modeIndex(xmlReader.getValue());
					break;
				}
				case 145: {
					final String valueText = xmlReader.getValue();
					writingMode = WritingMode.indexOf(valueText);
					break;
				}
				case 146: {
					frameDisplayScrollBar = parseBoolean(xmlReader.getValue());
					break;
				}
				case 147: {
					frameDisplayBorder = parseBoolean(xmlReader.getValue());
					break;
				}
				case 148: {
					frameMarginHorizontal = xmlReader.getValue();
					break;
				}
				case 149: {
					frameMarginVertical = xmlReader.getValue();
					break;
				}
				case 150: {
					visibleAreaLeft = xmlReader.getValue();
					break;
				}
				case 151: {
					visibleAreaTop = xmlReader.getValue();
					break;
				}
				case 152: {
					visibleAreaWidth = xmlReader.getValue();
					break;
				}
				case 153: {
					visibleAreaHeight = xmlReader.getValue();
					break;
				}
				case 154: {
					imageDrawAspect = XmlValues.parseUnsignedInt(xmlReader.getValue())
							& 0xFFFFFFFFL;
					break;
				}
				case 155: {
					final String valueText = xmlReader.getValue();
					fill = FormatGroup.fillTypeIndex(valueText);
					break;
				}
				case 156: {
					fillColor = xmlReader.getValue();
					break;
				}
				case 157: {
					secondaryFillColor = xmlReader.getValue();
					break;
				}
				case 158: {
					fillGradientName = xmlReader.getValue();
					break;
				}
				case 159: {
					gradientStepCount = XmlValues.parseUnsignedInt(xmlReader.getValue())
							& 0xFFFFFFFFL;
					break;
				}
				case 160: {
					hatchName = xmlReader.getValue();
					break;
				}
				case 161: {
					fillHatchSolid = parseBoolean(xmlReader.getValue());
					break;
				}
				case 162: {
					imageName = xmlReader.getValue();
					break;
				}
				case 163: {
					final String valueText = xmlReader.getValue();
					repeat = TileModes.tileModeIndex(valueText);
					break;
				}
				case 164: {
					final String valueText = xmlReader.getValue();
					imageWidth = valueText;
					break;
				}
				case 165: {
					imageHeight = xmlReader.getValue();
					break;
				}
				case 166: {
					fillImageRefPointX = xmlReader.getValue();
					break;
				}
				case 167: {
					fillImageRefPointY = xmlReader.getValue();
					break;
				}
				case 168: {
					fillImageRefPoint = ReferencePointValues
							.parse(xmlReader.getValue());
					break;
				}
				case 169: {
					tileRepeatOffset = xmlReader.getValue();
					break;
				}
				case 170: {
					opacity = xmlReader.getValue();
					break;
				}
				case 171: {
					opacityName = xmlReader.getValue();
					break;
				}
				case 172: {
					final String valueText = xmlReader.getValue();
					fillRule = FillRuleValues.parse(valueText);
					break;
				}
			}
			}
		}
		// Moves the reader from the last attribute back to the element node. readContent needs
		// this so isEmptyElement and the following read calls apply to the element and its
		// children.
		xmlReader.moveToElement();
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // Captured before readAttributes moves the reader onto attributes, so the loop can
        // recognise this element's own end tag by local name.
        final String elementName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        // An empty element has no end tag. Reading on would run past this element and consume
        // nodes that belong to what follows it.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Node type 15 is an end element, 1 a start element
        while (xmlReader.read() && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
            // Text, whitespace and child end tags are skipped. Only start elements create entries.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Local names carry no prefix, so only positions 0 to 2 can match here. The qualified
            // attribute names from position 3 onward contain a colon and do not equal a
            // prefix-free local name.
            switch (GraphicProperties.ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // The name stored with each entry is the one writeContent looks up to choose
                    // the cast and prefix. It must match the table text exactly, or the child is
                    // read but never written.
                    this.fillChildren.appendItem(new StyleEntry("list-style", new ListLevelStyles(xmlReader)));
                    continue;
                }
                case 1: {
                    this.fillChildren.appendItem(new StyleEntry("background-image", new ImageElement(xmlReader)));
                    continue;
                }
                case 2: {
                    this.fillChildren.appendItem(new StyleEntry("columns", new TextColumns(xmlReader)));
                    continue;
                }
                default: {
                    // Any other start element, whatever its namespace, is handed to
                    // ThemeElementHandler with the reader positioned on it.
                    this.otherChildren.appendItem(new ThemeElementHandler(xmlReader));
                    continue;
                }
            }
        }
    }
}
