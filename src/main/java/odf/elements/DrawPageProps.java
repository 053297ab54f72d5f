/*
 * Parses a drawing-page properties element from an XmlReader and writes it back through an
 * OoxmlRelationshipWriter. readContent looks up each attribute's slot in NAMES and stores fill,
 * image, transition and display settings in fields. It then walks the child elements, keeping a
 * sound child as a PlayMediaLink and collecting every other child element in children.
 * writeContent emits only the attributes whose value differs from its unset marker or default,
 * then the sound element, then the children in stored order. The reading constructor calls
 * setDefaults before readContent, so attributes that are absent keep their markers.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Each setting is held in one of three forms: a raw string (null means absent), an int index into
 * a name table (0 means absent), or a tri-state byte (-1 means absent). writeContent tests these
 * markers to decide which attributes to emit.
 */
public class DrawPageProps extends ElementBase {
    /**
     * Code for "forward". The direction is written only when it differs from this, so a page with
     * a forward direction produces no smil:direction attribute.
     */
    public static final int DEFAULT_DIRECTION;
    /**
     * A copy of DurationValue.EMPTY. It supplies the initial ticks in setDefaults and is the value
     * writeContent compares against before writing presentation:duration.
     */
    public static final DurationValue DEFAULT_DURATION;
    /**
     * The order of the names must match the case numbers in both switches of readContent. Slot 0,
     * "sound", is a child element name rather than an attribute, so inserting or reordering
     * entries changes every mapping.
     */
    public static final AttributeNames NAMES;
    /**
     * Index into VisibilityEnum.visibilityValues; 0 means absent, and readContent also stores 0
     * for text not found in that table.
     */
    public int visibility;
    /**
     * Index into BorderType.borderNames; 0 means absent and is never written.
     */
    public int backgroundSize;
    /**
     * Tri-state: -1 means absent, 1 is written as "true", and any other value is written as
     * "false". The same rule applies to the five display bytes below and to hatchSolid.
     */
    public byte backgroundObjectsVisible;
    public byte backgroundVisible;
    public byte displayHeader;
    public byte displayFooter;
    public byte displayPageNumber;
    public byte displayDateTime;
    /**
     * Null unless a sound child element was read.
     */
    public PlayMediaLink soundElement;
    /**
     * Every non-sound child element, in document order.
     */
    public ResizableArray<ThemeElementHandler> children;
    public int fillType;
    public String fillColor;
    public String secondaryFillColor;
    public String gradientName;
    public long gradientStepCount;
    /**
     * 0xFFFFFFFF marks the count as absent. The value is kept as an unsigned 32-bit number in a
     * long, so a parsed 4294967295 is also treated as absent on write.
     */
    public String hatchName;
    public byte hatchSolid;
    public String imageName;
    public int imageRepeat;
    public String imageWidth;
    public String imageHeight;
    public String refPointX;
    public String refPointY;
    /**
     * Index into ReferencePointValues.POINTS; 0 means absent.
     */
    public int refPoint;
    public String tileRepeatOffset;
    public String opacity;
    public String opacityName;
    public int fillRule;
    public int transitionType;
    public int transitionStyle;
    public int transitionSpeed;
    public String smilType;
    public String smilSubtype;
    public int direction;
    public String fadeColor;
    /**
     * Each instance owns its own DurationValue. setDefaults copies ticks into it instead of
     * pointing it at the shared default.
     */
    public DurationValue duration = new DurationValue();

    /**
     * setDefaults must run first: readContent only overwrites fields for attributes that are
     * present, and it appends to children, which setDefaults creates.
     */
    public DrawPageProps(final XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        // A zero in any of these index fields means the attribute was not read, and writeContent
        // skips it.
        this.fillType = 0;
        // Sentinel for an absent gradient step count; see the writeContent check.
        this.gradientStepCount = 0xFFFFFFFFL;
        this.hatchSolid = -1;
        this.imageRepeat = 0;
        this.refPoint = 0;
        this.fillRule = 0;
        this.transitionType = 0;
        this.transitionStyle = 0;
        this.transitionSpeed = 0;
        this.direction = DrawPageProps.DEFAULT_DIRECTION;
        // Only the ticks are copied, so later parsing into this.duration never changes the shared
        // DEFAULT_DURATION.
        final DurationValue m = DrawPageProps.DEFAULT_DURATION;
        this.duration.ticks = m.ticks;
        this.visibility = 0;
        this.backgroundSize = 0;
        this.backgroundObjectsVisible = -1;
        this.backgroundVisible = -1;
        this.displayHeader = -1;
        this.displayFooter = -1;
        this.displayPageNumber = -1;
        this.displayDateTime = -1;
        // A fresh array, so calling setDefaults again drops any children read earlier.
        this.children = new ResizableArray<ThemeElementHandler>();
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // Captured before the attributes are consumed, so the child loop can recognise the end
        // node of this same element.
        final String name = xmlReader.getLocalName();
        while (xmlReader.moveNextAttribute()) {
            // Namespace declarations carry no property and are passed over.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            // Set to false by the default branch, which triggers the lookup by prefixed name
            // below.
            boolean b = true;
            // The case numbers are the slots of NAMES. Case 0 is missing on purpose, because slot
            // 0 names the sound child, not an attribute.
            switch (DrawPageProps.NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 1: {
                    this.fillType = FormatGroup.fillTypeIndex(xmlReader.getValue());
                    break;
                }
                case 2: {
                    this.fillColor = xmlReader.getValue();
                    break;
                }
                case 3: {
                    this.secondaryFillColor = xmlReader.getValue();
                    break;
                }
                case 4: {
                    this.gradientName = xmlReader.getValue();
                    break;
                }
                case 5: {
                    // The mask keeps the low 32 bits as an unsigned value. For example, the text
                    // "16" stores 16, which differs from the sentinel and is written back.
                    this.gradientStepCount = (XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL);
                    break;
                }
                case 6: {
                    this.hatchName = xmlReader.getValue();
                    break;
                }
                case 7: {
                    // The result of parseBoolean is stored directly in the tri-state byte.
                    // writeContent reads 1 as true and any other value except -1 as false.
                    this.hatchSolid = parseBoolean(xmlReader.getValue());
                    break;
                }
                case 8: {
                    this.imageName = xmlReader.getValue();
                    break;
                }
                case 9: {
                    this.imageRepeat = TileModes.tileModeIndex(xmlReader.getValue());
                    break;
                }
                case 10: {
                    this.imageWidth = xmlReader.getValue();
                    break;
                }
                case 11: {
                    this.imageHeight = xmlReader.getValue();
                    break;
                }
                case 12: {
                    this.refPointX = xmlReader.getValue();
                    break;
                }
                case 13: {
                    this.refPointY = xmlReader.getValue();
                    break;
                }
                case 14: {
                    this.refPoint = ReferencePointValues.parse(xmlReader.getValue());
                    break;
                }
                case 15: {
                    this.tileRepeatOffset = xmlReader.getValue();
                    break;
                }
                case 16: {
                    this.opacity = xmlReader.getValue();
                    break;
                }
                case 17: {
                    this.opacityName = xmlReader.getValue();
                    break;
                }
                case 18: {
                    this.fillRule = FillRuleValues.parse(xmlReader.getValue());
                    break;
                }
                case 19: {
                    final String value = xmlReader.getValue();
                    // Text not found in UpdateModeValues.MODES stores 0. For example, "xyz"
                    // becomes 0 and is then omitted by writeContent, as though the attribute had
                    // been absent.
                    this.transitionType = (UpdateModeValues.MODES.containsName(value) ? UpdateModeValues.MODES.indexOf(value) : 0);
                    break;
                }
                case 20: {
                    final String value2 = xmlReader.getValue();
                    this.transitionStyle = (FillTransitionValues.transitionTypes.containsName(value2) ? FillTransitionValues.transitionTypes.indexOf(value2) : 0);
                    break;
                }
                case 21: {
                    this.transitionSpeed = SpeedEnum.indexOf(xmlReader.getValue());
                    break;
                }
                case 22: {
                    this.smilType = xmlReader.getValue();
                    break;
                }
                case 23: {
                    this.smilSubtype = xmlReader.getValue();
                    break;
                }
                case 24: {
                    this.direction = DirectionValues2.parseDirection(xmlReader.getValue());
                    break;
                }
                case 25: {
                    this.fadeColor = xmlReader.getValue();
                    break;
                }
                case 26: {
                    // Only the ticks are taken from the parsed value, which keeps this instance's
                    // own DurationValue object in place.
                    this.duration.ticks = parseDuration(xmlReader.getValue()).ticks;
                    break;
                }
                case 27: {
                    final String value3 = xmlReader.getValue();
                    this.visibility = VisibilityEnum.visibilityValues.containsName(value3) ? VisibilityEnum.visibilityValues.indexOf(value3) : 0;
                    break;
                }
                case 28: {
                    final String value4 = xmlReader.getValue();
                    // Unknown text falls back to 0, the absent marker.
                    this.backgroundSize = (BorderType.borderNames.containsName(value4) ? BorderType.borderNames.indexOf(value4) : 0);
                    break;
                }
                case 29: {
                    this.backgroundObjectsVisible = parseBoolean(xmlReader.getValue());
                    break;
                }
                case 30: {
                    this.backgroundVisible = parseBoolean(xmlReader.getValue());
                    break;
                }
                case 31: {
                    this.displayHeader = parseBoolean(xmlReader.getValue());
                    break;
                }
                case 32: {
                    this.displayFooter = parseBoolean(xmlReader.getValue());
                    break;
                }
                case 33: {
                    this.displayPageNumber = parseBoolean(xmlReader.getValue());
                    break;
                }
                case 34: {
                    this.displayDateTime = parseBoolean(xmlReader.getValue());
                    break;
                }
                default: {
                    b = false;
                    break;
                }
            }
            // not matched by local name: retry with the prefixed name
            if (!b) {
                // This switch repeats the first one case for case, so any change to an attribute's
                // handling must be made in both places.
                switch (DrawPageProps.NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 1: {
                        this.fillType = FormatGroup.fillTypeIndex(xmlReader.getValue());
                        break;
                    }
                    case 2: {
                        this.fillColor = xmlReader.getValue();
                        break;
                    }
                    case 3: {
                        this.secondaryFillColor = xmlReader.getValue();
                        break;
                    }
                    case 4: {
                        this.gradientName = xmlReader.getValue();
                        break;
                    }
                    case 5: {
                        this.gradientStepCount = (XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xFFFFFFFFL);
                        break;
                    }
                    case 6: {
                        this.hatchName = xmlReader.getValue();
                        break;
                    }
                    case 7: {
                        this.hatchSolid = parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 8: {
                        this.imageName = xmlReader.getValue();
                        break;
                    }
                    case 9: {
                        this.imageRepeat = TileModes.tileModeIndex(xmlReader.getValue());
                        break;
                    }
                    case 10: {
                        this.imageWidth = xmlReader.getValue();
                        break;
                    }
                    case 11: {
                        this.imageHeight = xmlReader.getValue();
                        break;
                    }
                    case 12: {
                        this.refPointX = xmlReader.getValue();
                        break;
                    }
                    case 13: {
                        this.refPointY = xmlReader.getValue();
                        break;
                    }
                    case 14: {
                        this.refPoint = ReferencePointValues.parse(xmlReader.getValue());
                        break;
                    }
                    case 15: {
                        this.tileRepeatOffset = xmlReader.getValue();
                        break;
                    }
                    case 16: {
                        this.opacity = xmlReader.getValue();
                        break;
                    }
                    case 17: {
                        this.opacityName = xmlReader.getValue();
                        break;
                    }
                    case 18: {
                        this.fillRule = FillRuleValues.parse(xmlReader.getValue());
                        break;
                    }
                    case 19: {
                        final String value5 = xmlReader.getValue();
                        this.transitionType = (UpdateModeValues.MODES.containsName(value5) ? UpdateModeValues.MODES.indexOf(value5) : 0);
                        break;
                    }
                    case 20: {
                        final String value6 = xmlReader.getValue();
                        this.transitionStyle = (FillTransitionValues.transitionTypes.containsName(value6) ? FillTransitionValues.transitionTypes.indexOf(value6) : 0);
                        break;
                    }
                    case 21: {
                        this.transitionSpeed = SpeedEnum.indexOf(xmlReader.getValue());
                        break;
                    }
                    case 22: {
                        this.smilType = xmlReader.getValue();
                        break;
                    }
                    case 23: {
                        this.smilSubtype = xmlReader.getValue();
                        break;
                    }
                    case 24: {
                        this.direction = DirectionValues2.parseDirection(xmlReader.getValue());
                        break;
                    }
                    case 25: {
                        this.fadeColor = xmlReader.getValue();
                        break;
                    }
                    case 26: {
                        this.duration.ticks = parseDuration(xmlReader.getValue()).ticks;
                        break;
                    }
                    case 27: {
                        final String value7 = xmlReader.getValue();
                        this.visibility = VisibilityEnum.visibilityValues.containsName(value7) ? VisibilityEnum.visibilityValues.indexOf(value7) : 0;
                        break;
                    }
                    case 28: {
                        final String value8 = xmlReader.getValue();
                        this.backgroundSize = (BorderType.borderNames.containsName(value8) ? BorderType.borderNames.indexOf(value8) : 0);
                        break;
                    }
                    case 29: {
                        this.backgroundObjectsVisible = parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 30: {
                        this.backgroundVisible = parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 31: {
                        this.displayHeader = parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 32: {
                        this.displayFooter = parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 33: {
                        this.displayPageNumber = parseBoolean(xmlReader.getValue());
                        break;
                    }
                    case 34: {
                        this.displayDateTime = parseBoolean(xmlReader.getValue());
                        break;
                    }
                }
            }
        }
        // The start element is finished before the empty check and the reading of children.
        xmlReader.finishStartElement();
        // An empty element has no children, so children stays empty and soundElement stays null.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // The loop runs until a node of type 15 carries the start element's local name, or until
        // the reader has nothing more to give.
        while (xmlReader.hasMore() && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
            // Only nodes of type 1 are dispatched; all other node types are passed over by the
            // loop.
            if (xmlReader.getNodeType() == 1) {
                // "sound" (index 0) is the media link, every other child element is collected
                if (DrawPageProps.NAMES.indexOf(xmlReader.getLocalName()) != 0) {
                    // The child's constructor receives the reader positioned at the child, in
                    // document order.
                    this.children.appendItem(new ThemeElementHandler(xmlReader));
                }
                else {
                    // A later sound child replaces an earlier one.
                    this.soundElement = new PlayMediaLink(xmlReader);
                }
            }
        }
    }

    @Override
    public void writeContent(final String s, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String s2) {
        // The attributes must be written right after startElement and before any child elements.
        ooxmlRelationshipWriter.startElement(s, s2, null);
        // A stored index is turned back into text with names[index - baseIndex]. A nonzero index
        // outside the table's range would make the array access throw.
        if (this.fillType != 0) {
            final NameTable2 fillTypes = FormatGroup.FILL_TYPE_NAMES;
            ooxmlRelationshipWriter.writeAttribute("draw:fill", fillTypes.names[this.fillType - fillTypes.baseIndex]);
        }
        if (this.fillColor != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-color", this.fillColor);
        }
        if (this.secondaryFillColor != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:secondary-fill-color", this.secondaryFillColor);
        }
        if (this.gradientName != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-gradient-name", this.gradientName);
        }
        // Written only when the low 32 bits differ from the sentinel set by setDefaults.
        if ((this.gradientStepCount & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            ooxmlRelationshipWriter.writeAttribute("draw:gradient-step-count", XmlValues.formatUnsigned(this.gradientStepCount));
        }
        if (this.hatchName != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-hatch-name", this.hatchName);
        }
        if (this.hatchSolid != -1) {
            // 1 gives "true"; any other value except -1 gives "false".
            ooxmlRelationshipWriter.writeAttribute("draw:fill-hatch-solid", (this.hatchSolid == 1) ? "true" : "false");
        }
        if (this.imageName != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-image-name", this.imageName);
        }
        if (this.imageRepeat != 0) {
            // Unlike the other index fields, this one is converted through TileModes.tileModeName
            // rather than direct array indexing.
            ooxmlRelationshipWriter.writeAttribute("style:repeat", TileModes.tileModeName(this.imageRepeat));
        }
        if (this.imageWidth != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-image-width", this.imageWidth);
        }
        if (this.imageHeight != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-image-height", this.imageHeight);
        }
        if (this.refPointX != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-image-ref-point-x", this.refPointX);
        }
        if (this.refPointY != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:fill-image-ref-point-y", this.refPointY);
        }
        if (this.refPoint != 0) {
            final NameTable2 points = ReferencePointValues.POINTS;
            ooxmlRelationshipWriter.writeAttribute("draw:fill-image-ref-point", points.names[this.refPoint - points.baseIndex]);
        }
        if (this.tileRepeatOffset != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:tile-repeat-offset", this.tileRepeatOffset);
        }
        if (this.opacity != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:opacity", this.opacity);
        }
        if (this.opacityName != null) {
            ooxmlRelationshipWriter.writeAttribute("draw:opacity-name", this.opacityName);
        }
        if (this.fillRule != 0) {
            final NameTable2 fillRules = FillRuleValues.fillRules;
            ooxmlRelationshipWriter.writeAttribute("svg:fill-rule", fillRules.names[this.fillRule - fillRules.baseIndex]);
        }
        if (this.transitionType != 0) {
            final NameTable2 modes = UpdateModeValues.MODES;
            ooxmlRelationshipWriter.writeAttribute("presentation:transition-type", modes.names[this.transitionType - modes.baseIndex]);
        }
        if (this.transitionStyle != 0) {
            final NameTable2 transitionTypes = FillTransitionValues.transitionTypes;
            ooxmlRelationshipWriter.writeAttribute("presentation:transition-style", transitionTypes.names[this.transitionStyle - transitionTypes.baseIndex]);
        }
        if (this.transitionSpeed != 0) {
            ooxmlRelationshipWriter.writeAttribute("presentation:transition-speed", SpeedEnum.nameOf(this.transitionSpeed));
        }
        if (this.smilType != null) {
            ooxmlRelationshipWriter.writeAttribute("smil:type", this.smilType);
        }
        if (this.smilSubtype != null) {
            ooxmlRelationshipWriter.writeAttribute("smil:subtype", this.smilSubtype);
        }
        // Compared with the "forward" code rather than with 0, because setDefaults starts
        // direction at that code.
        if (this.direction != DrawPageProps.DEFAULT_DIRECTION) {
            final NameTable2 directions = DirectionValues2.DIRECTIONS;
            ooxmlRelationshipWriter.writeAttribute("smil:direction", directions.names[this.direction - directions.baseIndex]);
        }
        if (this.fadeColor != null) {
            ooxmlRelationshipWriter.writeAttribute("smil:fadeColor", this.fadeColor);
        }
        // The attribute is written only when the duration differs from DEFAULT_DURATION, and
        // formatDuration receives a copy rather than the field itself.
        if (DurationValue.differs(this.duration, DrawPageProps.DEFAULT_DURATION)) {
            ooxmlRelationshipWriter.writeAttribute("presentation:duration", formatDuration(this.duration.copy()));
        }
        if (this.visibility != 0) {
            final NameTable2 visibilityValues = VisibilityEnum.visibilityValues;
            ooxmlRelationshipWriter.writeAttribute("presentation:visibility", visibilityValues.names[this.visibility - visibilityValues.baseIndex]);
        }
        if (this.backgroundSize != 0) {
            final NameTable2 borderNames = BorderType.borderNames;
            ooxmlRelationshipWriter.writeAttribute("draw:background-size", borderNames.names[this.backgroundSize - borderNames.baseIndex]);
        }
        if (this.backgroundObjectsVisible != -1) {
            ooxmlRelationshipWriter.writeAttribute("presentation:background-objects-visible", (this.backgroundObjectsVisible == 1) ? "true" : "false");
        }
        if (this.backgroundVisible != -1) {
            ooxmlRelationshipWriter.writeAttribute("presentation:background-visible", (this.backgroundVisible == 1) ? "true" : "false");
        }
        if (this.displayHeader != -1) {
            ooxmlRelationshipWriter.writeAttribute("presentation:display-header", (this.displayHeader == 1) ? "true" : "false");
        }
        if (this.displayFooter != -1) {
            ooxmlRelationshipWriter.writeAttribute("presentation:display-footer", (this.displayFooter == 1) ? "true" : "false");
        }
        if (this.displayPageNumber != -1) {
            ooxmlRelationshipWriter.writeAttribute("presentation:display-page-number", (this.displayPageNumber == 1) ? "true" : "false");
        }
        if (this.displayDateTime != -1) {
            ooxmlRelationshipWriter.writeAttribute("presentation:display-date-time", (this.displayDateTime == 1) ? "true" : "false");
        }
        // The sound child is written before the other children, with the prefix "presentation" and
        // the name "sound".
        if (this.soundElement != null) {
            this.soundElement.writeContent("presentation", ooxmlRelationshipWriter, "sound");
        }
        // The children are written in the order they were read, each given empty strings for both
        // name arguments.
        final ResizableArray.ListEnumerator<ThemeElementHandler> enumerator = this.children.iterator();
        try {
            while (enumerator.hasNext()) {
                enumerator.next().writeContent("", ooxmlRelationshipWriter, "");
            }
        }
        finally {
            Callback.class.isInstance(enumerator);
        }
        // Closes the element opened by startElement at the top of this method.
        ooxmlRelationshipWriter.endElement(false);
    }
    
    static {
        // Runs at class initialisation, before any instance exists, so setDefaults and
        // writeContent always see the final defaults.
        DEFAULT_DIRECTION = DirectionValues2.parseDirection("forward");
        DEFAULT_DURATION = DurationValue.EMPTY.copy();
        NAMES = new AttributeNames("sound", "draw:fill", "draw:fill-color", "draw:secondary-fill-color", "draw:fill-gradient-name", "draw:gradient-step-count", "draw:fill-hatch-name", "draw:fill-hatch-solid", "draw:fill-image-name", "style:repeat", "draw:fill-image-width", "draw:fill-image-height", "draw:fill-image-ref-point-x", "draw:fill-image-ref-point-y", "draw:fill-image-ref-point", "draw:tile-repeat-offset", "draw:opacity", "draw:opacity-name", "svg:fill-rule", "presentation:transition-type", "presentation:transition-style", "presentation:transition-speed", "smil:type", "smil:subtype", "smil:direction", "smil:fadeColor", "presentation:duration", "presentation:visibility", "draw:background-size", "presentation:background-objects-visible", "presentation:background-visible", "presentation:display-header", "presentation:display-footer", "presentation:display-page-number", "presentation:display-date-time");
    }

    /**
     * Unlike the reading constructor, this one calls neither setDefaults nor readContent directly;
     * it only calls initialize.
     */
    public DrawPageProps() {
        this.initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
