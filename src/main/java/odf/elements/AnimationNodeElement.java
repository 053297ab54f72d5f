/*
 * Reads and writes one presentation animation timing node. Its attributes are parsed from an
 * XmlReader into typed fields, and writeContent writes those fields back as attributes, leaving
 * out each one that still equals its default. Nested timing and effect elements are kept in the
 * children list as name/value StyleEntry pairs in document order, and each is built or written by
 * the class matched to its element name. ANIM_ATTR_NAMES serves both directions: its first eleven
 * slots name child elements and the rest name attributes, so the numeric cases in readContent and
 * writeContent depend on that order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimationNodeElement extends ElementBase {
    /**
     * Enum-like fields hold table indices, and these constants are the indices treated as absent,
     * so writeContent omits an attribute whose field still equals its constant.
     */
    public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOf("default");
    public static final int DEFAULT_PRESET_CLASS = AnimationPresetClass.indexOf("custom");
    /**
     * Template for iterateInterval; instances copy its ticks rather than holding this object.
     */
    public static final DurationValue DEFAULT_INTERVAL = DurationValue.DEFAULT.copy();
    /**
     * restart is parsed and named through UpdateMode while restartDefault goes through
     * RestartMode, so the two defaults come from different tables.
     */
    public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");
    public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");
    /**
     * Indices 0 to 10 are child element names and 11 to 34 are attribute names; for example
     * "smil:dur" sits at 24, the case that fills duration.
     */
    public static final AttributeNames ANIM_ATTR_NAMES;
    public int nodeType;
    /**
     * String attributes stay null until read, null means the attribute is left out on write, and
     * any value read is written back unparsed.
     */
    public String presetId;
    public String presetSubType;
    public int presetClass;
    public String masterElement;
    public String groupId;
    public String animId;
    public String targetElement;
    public String subItem;
    public String iterateType;
    /**
     * Each node gets its own instance; within this class only its ticks are ever assigned, so the
     * object itself is never replaced.
     */
    public DurationValue iterateInterval = new DurationValue();
    public String beginTime;
    public String endTime;
    public String duration;
    public String repeatDuration;
    public String repeatCount;
    public int restart;
    public int restartDefault;
    public int fill;
    public int fillDefault;
    public double accelerate;
    public double decelerate;
    public boolean autoReverse;
    public int endSync;
    /**
     * Child elements in document order; each entry's name decides which concrete type its value is
     * cast to when writing, so name and value type must agree.
     */
    public ResizableArray<StyleEntry> children;

    /**
     * Opens the element, writes each attribute only when it differs from its default, then writes
     * every child with the "anim" prefix and closes the element. Example: a node read with only
     * smil:dur="2s" writes just that one attribute, because every other field still holds its
     * default.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(prefix, name, null);
        int nodeType = this.nodeType;
        // The stored index is turned back into its name through the same table used when reading.
        if (nodeType != DEFAULT_NODE_TYPE) {
            writer.writeAttribute("presentation:node-type", AnimationNodeTypes.nameOf(nodeType));
        }
        String presetId = this.presetId;
        if (presetId != null) {
            writer.writeAttribute("presentation:preset-id", presetId);
        }
        String presetSubType = this.presetSubType;
        if (presetSubType != null) {
            writer.writeAttribute("presentation:preset-sub-type", presetSubType);
        }
        int presetClass = this.presetClass;
        if (presetClass != DEFAULT_PRESET_CLASS) {
            writer.writeAttribute("presentation:preset-class", AnimationPresetClass.nameOf(presetClass));
        }
        String masterElement = this.masterElement;
        if (masterElement != null) {
            writer.writeAttribute("presentation:master-element", masterElement);
        }
        String groupId = this.groupId;
        if (groupId != null) {
            writer.writeAttribute("presentation:group-id", groupId);
        }
        String animId = this.animId;
        if (animId != null) {
            writer.writeAttribute("anim:id", animId);
        }
        String targetElement = this.targetElement;
        if (targetElement != null) {
            writer.writeAttribute("smil:targetElement", targetElement);
        }
        String subItem = this.subItem;
        if (subItem != null) {
            writer.writeAttribute("anim:sub-item", subItem);
        }
        String iterateType = this.iterateType;
        if (iterateType != null) {
            writer.writeAttribute("anim:iterate-type", iterateType);
        }
        // Compared by value against the template with isDifferent, and formatDuration is handed a
        // copy rather than the field itself.
        if (DurationValue.isDifferent(this.iterateInterval, DEFAULT_INTERVAL)) {
            writer.writeAttribute("anim:iterate-interval", formatDuration(this.iterateInterval.copy()));
        }
        String beginTime = this.beginTime;
        if (beginTime != null) {
            writer.writeAttribute("smil:begin", beginTime);
        }
        String endTime = this.endTime;
        if (endTime != null) {
            writer.writeAttribute("smil:end", endTime);
        }
        String duration = this.duration;
        if (duration != null) {
            writer.writeAttribute("smil:dur", duration);
        }
        String repeatDuration = this.repeatDuration;
        if (repeatDuration != null) {
            writer.writeAttribute("smil:repeatDur", repeatDuration);
        }
        String repeatCount = this.repeatCount;
        if (repeatCount != null) {
            writer.writeAttribute("smil:repeatCount", repeatCount);
        }
        int restart = this.restart;
        // Each of these two is compared with its own table's default and written as the name for
        // its index.
        if (restart != DEFAULT_RESTART) {
            writer.writeAttribute("smil:restart", UpdateMode.modeName(restart));
        }
        int restartDefault = this.restartDefault;
        if (restartDefault != DEFAULT_RESTART_DEFAULT) {
            writer.writeAttribute("smil:restartDefault", RestartMode.nameOf(restartDefault));
        }
        int fill = this.fill;
        // fill, fillDefault and endSync treat index 0 as absent, unlike nodeType and presetClass,
        // which compare against looked-up constants.
        if (fill != 0) {
            writer.writeAttribute("smil:fill", AnimationFillMode.nameOf(fill));
        }
        int fillDefault = this.fillDefault;
        if (fillDefault != 0) {
            writer.writeAttribute("smil:fillDefault", AnimationFillMode.nameOf(fillDefault));
        }
        double accelerate = this.accelerate;
        // A zero rate is not written; any other value, negative included, goes through
        // XmlValues.formatDouble.
        if (accelerate != 0.0) {
            writer.writeAttribute("smil:accelerate", XmlValues.formatDouble(accelerate));
        }
        double decelerate = this.decelerate;
        if (decelerate != 0.0) {
            writer.writeAttribute("smil:decelerate", XmlValues.formatDouble(decelerate));
        }
        boolean autoReverse = this.autoReverse;
        // Only true is ever written because false is the default, so the conditional below always
        // yields "true".
        if (autoReverse) {
            writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
        }
        int endSync = this.endSync;
        if (endSync != 0) {
            writer.writeAttribute("smil:endsync", ChoiceEnumCodec.nameOf(endSync));
        }
        // Children are written in list order; an entry whose name is not one of the eleven child
        // names at indices 0 to 10 matches no case and is not written.
        ResizableArray.ListEnumerator<StyleEntry> enumerator = this.children.iterator();
        try {
            while (enumerator.hasNext()) {
                StyleEntry entry = enumerator.next();
                // Dispatch is on the entry's name index, not on the value's runtime class.
                switch (ANIM_ATTR_NAMES.indexOf(entry.name)) {
                    case 0:
                        ((AnimateElement2) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 1:
                        ((SmilAnimation) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 2:
                        ((SmilAnimation2) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 3:
                        ((AnimateElement) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 4:
                        ((AnimationElement2) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 5:
                        ((SmilAnimationElement) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 6:
                        ((AnimationNode2) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 7:
                        ((TimeNode) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    // An iterate child is another AnimationNodeElement, so nested iterate nodes
                    // recurse through this same method.
                    case 8:
                        ((AnimationNodeElement) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 9:
                        ((AnimationNodeProperties) entry.value).writeContent("anim", writer, entry.name);
                        break;
                    case 10:
                        ((AnimationNode) entry.value).writeContent("anim", writer, entry.name);
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(enumerator);
        }
        writer.endElement(false);
    }

    static {
        // This order fixes every numeric case in both switches; inserting a name shifts all later
        // indices, which must then be matched in readContent and writeContent.
        ANIM_ATTR_NAMES = new AttributeNames("animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio", "command", "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "smil:targetElement", "anim:sub-item", "anim:iterate-type", "anim:iterate-interval", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:endsync");
    }

    /**
     * Builds a node from a reader positioned on its start element: defaults first, so attributes
     * missing from the input keep them, then readContent consumes the attributes and children.
     */
    public AnimationNodeElement(XmlReader reader) {
        super();
        this.setDefaults();
        this.readContent(reader);
    }

    public AnimationNodeElement() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Resets enum indices, rates and flags to the values writeContent treats as absent and
        // gives children a fresh empty list; the String fields are not touched here.
        this.nodeType = DEFAULT_NODE_TYPE;
        this.presetClass = DEFAULT_PRESET_CLASS;
        // Copies the ticks into the existing iterateInterval so no node shares DEFAULT_INTERVAL.
        this.iterateInterval.ticks = DEFAULT_INTERVAL.ticks;
        this.restart = DEFAULT_RESTART;
        this.restartDefault = DEFAULT_RESTART_DEFAULT;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
        this.endSync = 0;
        this.children = new ResizableArray<>();
    }

    /**
     * Reads attributes first, then child elements until the matching end node. Each attribute is
     * looked up by its local name; if that misses cases 11 to 34, the name from
     * resolvePrefixedName is tried with the same cases, and unmatched attributes are ignored. For
     * a repeated attribute the last occurrence wins.
     */
    @Override
    public void readContent(XmlReader reader) {
        // Remembered so the child loop can recognise the node that closes this element.
        String startName = reader.name();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations named exactly xmlns are passed over before any lookup.
            if ("xmlns".equals(reader.attributeName())) {
                continue;
            }
            // Records whether the local-name lookup matched, which decides whether the
            // prefixed-name fallback runs.
            boolean parsed = false;
            switch (ANIM_ATTR_NAMES.indexOf(reader.attributeLocalName())) {
                case 11:
                    this.nodeType = AnimationNodeTypes.indexOf(reader.value());
                    parsed = true;
                    break;
                case 12:
                    this.presetId = reader.value();
                    parsed = true;
                    break;
                case 13:
                    this.presetSubType = reader.value();
                    parsed = true;
                    break;
                case 14:
                    this.presetClass = AnimationPresetClass.indexOf(reader.value());
                    parsed = true;
                    break;
                case 15:
                    this.masterElement = reader.value();
                    parsed = true;
                    break;
                case 16:
                    this.groupId = reader.value();
                    parsed = true;
                    break;
                case 17:
                    this.animId = reader.value();
                    parsed = true;
                    break;
                case 18:
                    this.targetElement = reader.value();
                    parsed = true;
                    break;
                case 19:
                    this.subItem = reader.value();
                    parsed = true;
                    break;
                case 20:
                    this.iterateType = reader.value();
                    parsed = true;
                    break;
                case 21:
                    // Only the ticks of the parsed duration are kept; the node's own interval
                    // object stays in place.
                    this.iterateInterval.ticks = parseDuration(reader.value()).ticks;
                    parsed = true;
                    break;
                case 22:
                    this.beginTime = reader.value();
                    parsed = true;
                    break;
                case 23:
                    this.endTime = reader.value();
                    parsed = true;
                    break;
                case 24:
                    this.duration = reader.value();
                    parsed = true;
                    break;
                case 25:
                    this.repeatDuration = reader.value();
                    parsed = true;
                    break;
                case 26:
                    this.repeatCount = reader.value();
                    parsed = true;
                    break;
                case 27:
                    this.restart = UpdateMode.parseMode(reader.value());
                    parsed = true;
                    break;
                case 28:
                    this.restartDefault = RestartMode.indexOf(reader.value());
                    parsed = true;
                    break;
                case 29:
                    this.fill = AnimationFillMode.parse(reader.value());
                    parsed = true;
                    break;
                case 30:
                    this.fillDefault = AnimationFillMode.parse(reader.value());
                    parsed = true;
                    break;
                case 31:
                    this.accelerate = parseDouble(reader.value());
                    parsed = true;
                    break;
                case 32:
                    this.decelerate = parseDouble(reader.value());
                    parsed = true;
                    break;
                case 33:
                    this.autoReverse = XmlValues.parseBool(reader.value());
                    parsed = true;
                    break;
                case 34:
                    this.endSync = ChoiceEnumCodec.indexOf(reader.value());
                    parsed = true;
                    break;
            }
            if (!parsed) {
                // Fallback with the same assignments as above; every branch moves to the next
                // attribute, including default for names neither lookup knows.
                switch (ANIM_ATTR_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 11:
                        this.nodeType = AnimationNodeTypes.indexOf(reader.value());
                        continue;
                    case 12:
                        this.presetId = reader.value();
                        continue;
                    case 13:
                        this.presetSubType = reader.value();
                        continue;
                    case 14:
                        this.presetClass = AnimationPresetClass.indexOf(reader.value());
                        continue;
                    case 15:
                        this.masterElement = reader.value();
                        continue;
                    case 16:
                        this.groupId = reader.value();
                        continue;
                    case 17:
                        this.animId = reader.value();
                        continue;
                    case 18:
                        this.targetElement = reader.value();
                        continue;
                    case 19:
                        this.subItem = reader.value();
                        continue;
                    case 20:
                        this.iterateType = reader.value();
                        continue;
                    case 21:
                        this.iterateInterval.ticks = parseDuration(reader.value()).ticks;
                        continue;
                    case 22:
                        this.beginTime = reader.value();
                        continue;
                    case 23:
                        this.endTime = reader.value();
                        continue;
                    case 24:
                        this.duration = reader.value();
                        continue;
                    case 25:
                        this.repeatDuration = reader.value();
                        continue;
                    case 26:
                        this.repeatCount = reader.value();
                        continue;
                    case 27:
                        this.restart = UpdateMode.parseMode(reader.value());
                        continue;
                    case 28:
                        this.restartDefault = RestartMode.indexOf(reader.value());
                        continue;
                    case 29:
                        this.fill = AnimationFillMode.parse(reader.value());
                        continue;
                    case 30:
                        this.fillDefault = AnimationFillMode.parse(reader.value());
                        continue;
                    case 31:
                        this.accelerate = parseDouble(reader.value());
                        continue;
                    case 32:
                        this.decelerate = parseDouble(reader.value());
                        continue;
                    case 33:
                        this.autoReverse = XmlValues.parseBool(reader.value());
                        continue;
                    case 34:
                        this.endSync = ChoiceEnumCodec.indexOf(reader.value());
                        continue;
                    default:
                        continue;
                }
            }
        }
        // Attribute handling ends here; for an empty element there are no children, so reading
        // stops with children still empty.
        reader.finishAttributes();
        if (reader.isEmpty()) {
            return;
        }
        // skipped is true right after reader.skip(); the next pass then inspects the node skip()
        // left the reader on instead of calling read(), unless atEnd() reports true. Whenever
        // read() is called and returns false, the method returns.
        boolean skipped = false;
        while (true) {
            if ((!skipped || reader.atEnd()) && !reader.read()) {
                return;
            }
            // A node of type 15 carrying the start element's name ends this element's content;
            // other nodes not of type 1 are passed over.
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.name(), startName)) {
                return;
            }
            skipped = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            // Each recognised child name builds its object from the reader and is appended under
            // that same name, which writeContent later uses to choose the cast; any other element
            // goes to reader.skip().
            switch (ANIM_ATTR_NAMES.indexOf(reader.name())) {
                case 0: {
                    AnimateElement2 animate = new AnimateElement2(reader);
                    this.children.appendItem(new StyleEntry("animate", animate));
                    break;
                }
                case 1: {
                    SmilAnimation set = new SmilAnimation(reader);
                    this.children.appendItem(new StyleEntry("set", set));
                    break;
                }
                case 2: {
                    SmilAnimation2 animateMotion = new SmilAnimation2(reader);
                    this.children.appendItem(new StyleEntry("animateMotion", animateMotion));
                    break;
                }
                case 3: {
                    AnimateElement animateColor = new AnimateElement(reader);
                    this.children.appendItem(new StyleEntry("animateColor", animateColor));
                    break;
                }
                case 4: {
                    AnimationElement2 animateTransform = new AnimationElement2(reader);
                    this.children.appendItem(new StyleEntry("animateTransform", animateTransform));
                    break;
                }
                case 5: {
                    SmilAnimationElement transitionFilter = new SmilAnimationElement(reader);
                    this.children.appendItem(new StyleEntry("transitionFilter", transitionFilter));
                    break;
                }
                case 6: {
                    AnimationNode2 par = new AnimationNode2(reader);
                    this.children.appendItem(new StyleEntry("par", par));
                    break;
                }
                case 7: {
                    TimeNode seq = new TimeNode(reader);
                    this.children.appendItem(new StyleEntry("seq", seq));
                    break;
                }
                case 8: {
                    AnimationNodeElement iterate = new AnimationNodeElement(reader);
                    this.children.appendItem(new StyleEntry("iterate", iterate));
                    break;
                }
                case 9: {
                    AnimationNodeProperties audio = new AnimationNodeProperties(reader);
                    this.children.appendItem(new StyleEntry("audio", audio));
                    break;
                }
                case 10: {
                    AnimationNode command = new AnimationNode(reader);
                    this.children.appendItem(new StyleEntry("command", command));
                    break;
                }
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    /**
     * Both hooks do nothing for this element.
     */
    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
