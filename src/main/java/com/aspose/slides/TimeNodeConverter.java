/*
 * Translates animation time-node settings in both directions between the binary presentation
 * records (TimeNodeAtom, TimePropertyList, TimeAttrAtom, sequence and iterate atoms) and the
 * CommonTimeNodeData timing model. Reading enters at readTimeNode, which fills the node from each
 * record of an ExtTimeNodeContainer and passes conditions, sequence settings, children and
 * sub-effects to other readers. Each write* method appends one new record to a TimeNodeContainer.
 * Most optional model bytes use -1 for "not set": readers return -1 for a missing record or an
 * unknown code, and writers skip any field still at -1. Paired parse/encode helpers map model enum
 * bytes to stored codes, usually shifted by one.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;
import app.media.chunks.NameTable2;
import com.aspose.slides.internal.lo.Operators;
import com.aspose.slides.internal.lp.BoolProperty;
import com.aspose.slides.internal.lp.ExtTimeNodeContainer;
import com.aspose.slides.internal.lp.IntProperty;
import com.aspose.slides.internal.lp.SequenceInfo;
import com.aspose.slides.internal.lp.StringProperty;
import com.aspose.slides.internal.lp.TargetAtom;
import com.aspose.slides.internal.lp.TimeAttrAtom;
import com.aspose.slides.internal.lp.TimeIterateDataAtom;
import com.aspose.slides.internal.lp.TimeNodeAtom;
import com.aspose.slides.internal.lp.TimeNodeContainer;
import com.aspose.slides.internal.lp.TimePropertyList;
import com.aspose.slides.internal.lp.TimeSequenceDataAtom;
import com.aspose.slides.internal.timing.CommonTimeNodeData;
import com.aspose.slides.internal.timing.ConditionList;
import com.aspose.slides.internal.timing.IterateSettings;
import com.aspose.slides.internal.timing.NumericAttribute;
import com.aspose.slides.internal.timing.SequenceNode;
import com.aspose.slides.internal.timing.SequenceSettings;
import com.aspose.slides.internal.timing.StringAttribute;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Single;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;

/** Converts time-node data between the PPT binary records and the timing model. */
class TimeNodeConverter {
	/**
	 * Order matters: writeIterate uses the index from indexOf, so "tmAbs" must stay at 0 and
	 * "tmPct" at 1 to match the interval types 0 and 1 that readTimeNode uses.
	 */
	private static final NameTable2 TIME_MODE_NAMES = new NameTable2("tmAbs", "tmPct");

    /**
     * Reads property 2. A stored 0 gives display 1, and any other stored value gives 0. A missing
     * list or property gives -1. writeTimeNodeProperties applies the inverse mapping.
     */
    private static byte parseDisplay(TimePropertyList props, SlideContext slideContext) {
        if (props == null) {
            slideContext.reportError("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        // Operators.as yields null when the slot is absent or holds another property type, so both
        // cases count as "not set".
        IntProperty prop = Operators.as(props.getProperty(2), IntProperty.class);
        if (prop == null) {
            return -1;
        }
        int value = prop.getValue();
        if (value == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Maps stored preset class codes 1..6 to model values 0..5, the inverse of presetClassCode. A
     * missing property (-1) or any other code gives -1.
     */
    private static byte parsePresetClass(TimePropertyList props, SlideContext slideContext) {
        int code = readIntProperty(props, 11, slideContext);
        switch (code) {
        case -1: {
            return -1;
        }
        case 1: {
            return 0;
        }
        case 2: {
            return 1;
        }
        case 3: {
            return 2;
        }
        case 4: {
            return 3;
        }
        case 5: {
            return 4;
        }
        case 6: {
            return 5;
        }
        default: {
            break;
        }
        }

        return -1;
    }

    /**
     * Reads property 5 and keeps only the stored values 0 and 2. Anything else, and any missing
     * list or property, becomes -1, so writeTimeNodeProperties will not write it back.
     */
    private static byte parseMasterRel(TimePropertyList props, SlideContext slideContext) {
        if (props == null) {
            slideContext.reportError("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        IntProperty prop = Operators.as(props.getProperty(5), IntProperty.class);
        if (prop == null) {
            return -1;
        }
        int value = prop.getValue();
        switch (value) {
        case 0: {
            return 0;
        }
        case 2: {
            return 2;
        }
        default:
            break;
        }

        return -1;
    }

    /** Decodes the float bit pattern of a stored repeat count; unknown patterns give 1. */
    private static float decodeSpeed(long bits) {
        // Casting to int keeps the low 32 bits, so 0x40000000L matches the first case and decodes
        // to 2.0. The pattern for 1.0 has no case and falls to the default 1.0 as well.
        switch ((int) bits) {
        case 0x40000000: {
            return 2.0f;
        }
        case 0x40400000: {
            return 3.0f;
        }
        case 0x40800000: {
            return 4.0f;
        }
        case 0x40A00000: {
            return 5.0f;
        }
        case 0x41200000: {
            return 10.0f;
        }
        // This pattern is decoded as 0, the same value that encodeSpeed turns back into
        // 0x7F7FFFFF, so the pair round-trips.
        case 0x7F7FFFFF: {
            return 0.0f;
        }
        default:
            break;
        }

        return 1.0f;
    }

    /**
     * Stored durations are milliseconds: 2500 gives 2.5 seconds. NaN marks an atom without a
     * duration, and toTimeString turns NaN into "indefinite".
     */
    static float getDurationSeconds(TimeNodeAtom atom) {
        if (!atom.hasDuration()) {
            return Float.NaN;
        }
        return atom.getDuration() / 1000.0f;
    }

    /** Maps a node type to the value stored in the property list. */
    static int nodeTypeToCode(byte nodeType) {
        // Each node type n in 0..8 is stored as n + 1, the inverse of parseNodeType. Any other
        // value throws, so callers must pass -1-free values.
        switch (nodeType) {
        case 0:
            return 0x00000001;
        case 1:
            return 0x00000002;
        case 2:
            return 0x00000003;
        case 3:
            return 0x00000004;
        case 4:
            return 0x00000005;
        case 5:
            return 0x00000006;
        case 6:
            return 0x00000007;
        case 7:
            return 0x00000008;
        case 8:
            return 0x00000009;
        default:
            throw new NotImplementedException();
        }
    }

    /**
     * NaN maps to -1 as a "no value" marker. Otherwise seconds are scaled to milliseconds: 0.25
     * gives 250.
     */
    static int toMillis(float seconds) {
        if (Double.isNaN(seconds)) {
            return -1;
        }
        return app.text.ValueConverter.toInt32((double) (seconds * 1000.0f));
    }

    /**
     * Shared reader for integer properties by slot. It returns -1 both for a missing list
     * (reported to the slide context) and for a missing or non-integer property. A stored -1 is
     * therefore indistinguishable from absence.
     */
    private static int readIntProperty(TimePropertyList props, int slot, SlideContext slideContext) {
        if (props == null) {
            slideContext.reportError("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        IntProperty prop = Operators.as(props.getProperty(slot), IntProperty.class);
        if (prop == null) {
            return -1;
        }
        return prop.getValue();
    }

    /**
     * Shifts the raw value up by 2^31 into a long, and applyTimePropertyList shifts it back down.
     * Raw 5 becomes 2147483653 here and 5 again in the model. A missing value stays -1 here and
     * ends up as -2147483649, the unset marker writeTimeNodeProperties checks.
     */
    private static long readPresetId(TimePropertyList props, SlideContext slideContext) {
        long raw = readIntProperty(props, 9, slideContext);
        if (raw == -1) {
            return raw;
        }
        return raw - Integer.MIN_VALUE;
    }

    /**
     * Converts a SequenceNode into a SequenceInfo structure suitable
     * for writing to the PPT binary record.
     */
    static void writeSequence(SequenceNode sequence, SequenceInfo info, AudioShapeMap audioShapeMap) {
        // Both arguments are required. The three steps fill the same SequenceInfo in turn: timing
        // defaults, then node flags, then the animation sequence itself.
        if (sequence == null) {
            throw new ArgumentNullException();
        }
        if (info == null) {
            throw new ArgumentNullException();
        }
        SequenceAttributes.applyTimingDefaults(sequence, info);
        SequenceAttributes.applyNodeFlags(sequence, info);
        AnimationSerializer.writeAnimationSequence(sequence.getSequence(), info, audioShapeMap);
    }

    /**
     * Dispatches on the attribute type. Types 1 to 4 reinterpret the 32-bit raw value as a float.
     * Unknown types are ignored, leaving the defaults set by applyAttributes.
     */
    private static void applyAttribute(CommonTimeNodeData node, TimeAttrAtom attr) {
        switch ((int) attr.getAttrType()) {
        case 0: {
            // RepeatCount
            float count = decodeSpeed(attr.getRawValue());
            // The decoded count goes through toTimeString, so a count of 2 is stored as the string
            // for 2000 and a count of 1 as the string for 1000.
            node.setRepeatCount(toTimeString(count));
            break;
        }
        case 1: {
            // RepeatDur
            float secs = BitConverter.toSingle(BitConverter.getBytesUInt32(attr.getRawValue()), 0);
            node.setRepeatDur(toTimeString(secs));
            break;
        }
        case 2: {
            // SpeedValue
            float f = BitConverter.toSingle(BitConverter.getBytesUInt32(attr.getRawValue()), 0);
            // The record keeps a fraction and the model keeps a percentage: 0.5 becomes 50.
            // writeAttributes divides by 100 again. The same rule applies to accel and decel
            // below.
            node.setSpd(f * 100.0f);
            break;
        }
        case 3: {
            // AccelValue
            float f = BitConverter.toSingle(BitConverter.getBytesUInt32(attr.getRawValue()), 0);
            node.setAccel(f * 100.0f);
            break;
        }
        case 4: {
            // DecelValue
            float f = BitConverter.toSingle(BitConverter.getBytesUInt32(attr.getRawValue()), 0);
            node.setDecel(f * 100.0f);
            break;
        }
        case 5: {
            // AutoReverse
            node.setAutoRev((attr.getRawValue() & 0xFFFFFFFFL) != 0);
            break;
        }
        default:
            break;
        }
    }

    /** Reads all node-specific props from a TimeNodeAtom. */
    public static void applyTimeNodeAtom(CommonTimeNodeData node, TimeNodeAtom atom, SlideContext slideContext) {
        // A missing atom is reported and leaves the node untouched. Each field is only set when
        // its has-flag is on, so earlier values survive otherwise.
        if (atom == null) {
            slideContext.reportError("TimeNodeAtom is not exists.", 0);
            return;
        }
        if (atom.hasDuration()) {
            float secs = getDurationSeconds(atom);
            node.setDur(toTimeString(secs));
        }
        if (atom.hasRestart()) {
            node.setRestart(parseRestart(atom));
        }
        if (atom.hasFill()) {
            node.setFill(parseFillMode(atom));
        }
    }

    /**
     * Every setter runs even when props is null. Each reader then reports the missing list once
     * and returns its unset value, so one null list yields several reports.
     */
    public static void applyTimePropertyList(CommonTimeNodeData node, TimePropertyList props, SlideContext slideContext) {
        node.setPresetClass(parsePresetClass(props, slideContext));
        long presetId = readPresetId(props, slideContext);
        // Undoes the 2^31 shift from readPresetId, giving the raw stored value or -2147483649 when
        // absent. The subtype on the next line is handled the same way.
        node.setPresetID(presetId + Integer.MIN_VALUE);
        node.setPresetSubtype(readPresetSubtype(props, slideContext) + Integer.MIN_VALUE);
        node.setTmFilter(readTmFilter(props, slideContext));
        node.setEvtFilter(readEventFilter(props, slideContext));
        node.setDisplay(parseDisplay(props, slideContext));
        // Masking to unsigned turns a missing property (-1) into 0xFFFFFFFF, which
        // writeTimeNodeProperties treats as "no group id".
        node.setGrpId(readIntProperty(props, 19, slideContext) & 0xFFFFFFFFL);
        node.setAfterEffect(readAfterEffect(props, slideContext));
        node.setNodeType(parseNodeType(props, slideContext));
        node.setNodePh(readNodePh(props, slideContext));
        node.setMasterRel(parseMasterRel(props, slideContext));
    }

    /** Writes all node-specific props to a new TimePropertyList. */
    public static void writeTimeNodeProperties(CommonTimeNodeData node, TimeNodeContainer container) {
        // A null node adds nothing. Otherwise the list is attached to the container first and then
        // filled, so a node with every field unset still leaves an empty list.
        if (node == null) {
            return;
        }
        TimePropertyList props = new TimePropertyList();
        container.getItems().addItem(props);

        // Only when the container object is also a TargetAtom is an integer property of type 6
        // with value 1 added first.
        if (Operators.is(container, TargetAtom.class)) {
            IntProperty p0 = new IntProperty(1);
            p0.getHeader().setType((short) 6);
            props.getItems().addItem(p0);
        }
        // An unset id reads back as -1 shifted by Integer.MIN_VALUE.
        if (node.getPresetID() != -2147483649L) {
            IntProperty p0 = new IntProperty((int) node.getPresetID());
            p0.getHeader().setType((short) 9);
            props.getItems().addItem(p0);
        }
        if (node.getPresetClass() != -1) {
            IntProperty p0 = new IntProperty(presetClassCode(node.getPresetClass()));
            p0.getHeader().setType((short) 11);
            props.getItems().addItem(p0);
        }
        if (node.getPresetSubtype() != -2147483649L) {
            IntProperty p0 = new IntProperty((int) node.getPresetSubtype());
            p0.getHeader().setType((short) 10);
            props.getItems().addItem(p0);
        }
        if (node.getNodeType() != -1) {
            IntProperty p0 = new IntProperty(nodeTypeToCode(node.getNodeType()));
            p0.getHeader().setType((short) 20);
            props.getItems().addItem(p0);
        }
        // Compares the unsigned low 32 bits, so both 0xFFFFFFFFL and -1L count as unset.
        if ((node.getGrpId() & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            IntProperty p0 = new IntProperty((int) node.getGrpId());
            p0.getHeader().setType((short) 19);
            props.getItems().addItem(p0);
        }
        if (!StringUtils.isNullOrEmpty(node.getEvtFilter())) {
            StringProperty s = new StringProperty(node.getEvtFilter());
            s.getHeader().setType((short) 17);
            props.getItems().addItem(s);
        }
        if (!StringUtils.isNullOrEmpty(node.getTmFilter())) {
            StringProperty s = new StringProperty(node.getTmFilter());
            s.getHeader().setType((short) 16);
            props.getItems().addItem(s);
        }
        if (node.getDisplay() != -1) {
            // This is the inverse of parseDisplay: model 1 is stored as 0 and model 0 as 1.
            IntProperty p0 = new IntProperty(node.getDisplay() == 1 ? 0 : 1);
            p0.getHeader().setType((short) 2);
            props.getItems().addItem(p0);
        }
        if (node.getAfterEffect() != -1) {
            // After-effect and node placeholder are stored as booleans, with model 1 meaning true.
            // readAfterEffect and readNodePh map them back to 1 or 0.
            BoolProperty b = new BoolProperty(node.getAfterEffect() == 1);
            b.getHeader().setType((short) 13);
            props.getItems().addItem(b);
        }
        if (node.getNodePh() != -1) {
            BoolProperty b = new BoolProperty(node.getNodePh() == 1);
            b.getHeader().setType((short) 21);
            props.getItems().addItem(b);
        }
        if (node.getMasterRel() != -1) {
            // Only the value 2 is kept; everything else is written as 0.
            IntProperty p0 = new IntProperty(node.getMasterRel() == 2 ? 2 : 0);
            p0.getHeader().setType((short) 5);
            props.getItems().addItem(p0);
        }
    }

    /**
     * The atom is added to the container before its fields are set. type 3 also marks it as the
     * main sequence.
     */
    public static void writeTimeNodeAtom(CommonTimeNodeData node, TimeNodeContainer container, int type) {
        if (node == null) {
            return;
        }
        TimeNodeAtom atom = new TimeNodeAtom();
        container.getItems().addItem(atom);
        atom.setType(type);
        // The duration string is parsed by AnimationValueHelper.parseFloat and then multiplied by
        // 1000 in toMillis. An empty or null duration clears the has-flag and stores 0.
        if (!StringUtils.isNullOrEmpty(node.getDur())) {
            atom.setHasDuration(true);
            atom.setDuration(toMillis(AnimationValueHelper.parseFloat(node.getDur())));
        } else {
            atom.setHasDuration(false);
            atom.setDuration(0);
        }
        // Model restart 0..2 is stored as 1..3. parseRestart maps stored 1..3 back to 0..2 and
        // also maps stored 0 to 2. Any other non-negative model value throws.
        if (node.getRestart() != -1) {
            atom.setHasRestart(true);
            switch (node.getRestart()) {
            case 0:
                atom.setRestart(1L);
                break;
            case 1:
                atom.setRestart(2L);
                break;
            case 2:
                atom.setRestart(3L);
                break;
            default:
                throw new NotImplementedException();
            }
        } else {
            atom.setHasRestart(false);
            atom.setRestart(0L);
        }
        // Model fill 0..3 is stored as 1..4. parseFillMode reads back only stored 0, 1 and 3.
        if (node.getFill() != -1) {
            atom.setHasFill(true);
            switch (node.getFill()) {
            case 0:
                atom.setFill(1L);
                break;
            case 1:
                atom.setFill(2L);
                break;
            case 2:
                atom.setFill(3L);
                break;
            case 3:
                atom.setFill(4L);
                break;
            default:
                throw new NotImplementedException();
            }
        } else {
            atom.setHasFill(false);
            atom.setFill(0L);
        }
        if (type == 0x00000003) {
            atom.setIsMainSequence(true);
        } else {
            atom.setIsMainSequence(false);
        }
    }

    /** Reads a whole time node record into the node, its conditions and its children. */
    public static void readTimeNode(CommonTimeNodeData node, ConditionList.Items startConditions,
            ConditionList.Items endConditions, ExtTimeNodeContainer container, PptDeserializationContext context) {
        // A null node returns without reading anything. The container itself is used without a
        // null check.
        if (node == null) {
            return;
        }
        // The property list follows the atom so both use the same slide context for reporting
        // missing records. Start and end conditions are read into the caller's lists.
        applyTimeNodeAtom(node, container.getTimeNodeAtom(), context.getSlideContext());
        applyTimePropertyList(node, container.getTimePropertyList(), context.getSlideContext());
        ConditionReader.read(startConditions, container.getStartConditions(), context);
        ConditionReader.read(endConditions, container.getEndConditions(), context);
        // applyAttributes resets repeat count, speed, acceleration, deceleration and auto-reverse
        // before applying records. Any earlier values of those fields are lost even when the
        // container has no attributes.
        applyAttributes(node, container.getTimeAttributes());
        if (container.getSequenceDataAtom() != null) {
            SequenceSettingsReader.read(node.getSequenceSettingsProperty().getOrCreate(),
                    container.getSequenceDataAtom(), context);
        }
        if (container.getIterateAtom() != null) {
            IterateSettings iterate = node.getIterateProperty().getOrCreate();
            int intervalType = (int) container.getIterateAtom().getIntervalType();
            // Interval type 0 stores an absolute time under "tmAbs", converted with toTimeString.
            // Type 1 stores the raw float under "tmPct". Any other type leaves the time choice
            // unchanged, while type and direction below are still set.
            if (intervalType != 0) {
                if (intervalType == 1) {
                    ((NumericAttribute) iterate.getTimeChoice().select("tmPct").getValue())
                            .setValue(BitConverter.toSingle(
                                    BitConverter.getBytesUInt32(container.getIterateAtom().getInterval()), 0));
                }
            } else {
                ((StringAttribute) iterate.getTimeChoice().select("tmAbs").getValue())
                        .setValue(toTimeString(BitConverter.toSingle(
                                BitConverter.getBytesUInt32(container.getIterateAtom().getInterval()), 0)));
            }
            iterate.setType(decodeIterateType(container.getIterateAtom().getIterateType()));
            // A stored direction of 0 means backwards, matching writeIterate, which writes 0 for
            // backwards and 1 otherwise.
            iterate.setBackwards((container.getIterateAtom().getIterateDirection() & 0xFFFFFFFFL) == 0L);
        }
        // Child nodes and sub-effects are only created in the model when the record has at least
        // one entry. An empty or null array leaves the property unset.
        if (container.getChildTimeNodes() != null && container.getChildTimeNodes().length > 0) {
            TimeNodesPPTSerialization.readChildTimeNodes(node.getChildTimeNodesProperty().getOrCreate(),
                    container.getChildTimeNodes(), context);
        }
        if (container.getSubEffects() != null && container.getSubEffects().length > 0) {
            TimeNodesPPTSerialization.readSubEffects(node.getSubEffectsProperty().getOrCreate(),
                    container.getSubEffects(), context);
        }
    }

    /** Resets the attribute defaults, then applies each attribute record. */
    public static void applyAttributes(CommonTimeNodeData node, TimeAttrAtom[] attributes) {
        // The defaults are repeat count 1 (stored via toTimeString as the string for 1000), speed
        // 100 percent, no acceleration or deceleration, and no auto-reverse.
        // hasNonDefaultAttributes checks against these same values.
        node.setRepeatCount(toTimeString(1.0f));
        node.setSpd(100.0f);
        node.setAccel(0.0f);
        node.setDecel(0.0f);
        node.setAutoRev(false);
        if (attributes != null) {
            for (TimeAttrAtom attr : attributes) {
                applyAttribute(node, attr);
            }
        }
    }

    /**
     * No atom is written when settings is null or when concurrency, next action and previous
     * action are all -1. Otherwise each field gets a used-flag, and unset fields store 0.
     */
    public static void writeSequenceSettings(SequenceSettings settings, TimeNodeContainer container) {
        if (settings == null) {
            return;
        }
        if (settings.getConcurrent() == -1 && settings.getPreviousAction() == -1 && settings.getNextAction() == -1) {
            return;
        }
        TimeSequenceDataAtom atom = new TimeSequenceDataAtom();
        container.getItems().addItem(atom);
        if (settings.getConcurrent() != -1) {
            atom.setConcurrencyUsed(true);
            // Concurrent 1 is stored as 1, and every other set value is stored as 0.
            atom.setConcurrency((settings.getConcurrent() == 1 ? 1 : 0) & 0xFFFFFFFFL);
        } else {
            atom.setConcurrencyUsed(false);
            atom.setConcurrency(0L);
        }
        if (settings.getNextAction() != -1) {
            atom.setNextActionUsed(true);
            // Next action 0 is stored as 0, and any other set value as 1.
            atom.setNextAction((settings.getNextAction() == 0 ? 0 : 1) & 0xFFFFFFFFL);
        } else {
            atom.setNextActionUsed(false);
            atom.setNextAction(0L);
        }
        if (settings.getPreviousAction() != -1) {
            atom.setPreviousActionUsed(true);
            // Previous action uses the same rule: 0 stays 0, and any other set value becomes 1.
            atom.setPreviousAction((settings.getPreviousAction() != 0 ? 1 : 0) & 0xFFFFFFFFL);
        } else {
            atom.setPreviousActionUsed(false);
            atom.setPreviousAction(0L);
        }
    }

    /**
     * Checks against the defaults from applyAttributes. Repeat count "1000" is the default, and
     * any repeat duration makes the attributes non-default.
     */
    private static boolean hasNonDefaultAttributes(CommonTimeNodeData node) {
        return !"1000".equals(node.getRepeatCount()) || !StringUtils.isNullOrEmpty(node.getRepeatDur())
                || node.getSpd() != 100.0f || node.getAccel() != 0.0f || node.getDecel() != 0.0f
                || node.getAutoRev();
    }

    /**
     * Reads property 20 and maps stored codes 1..9 to model types 0..8, the inverse of
     * nodeTypeToCode. Missing or other codes give -1.
     */
    private static byte parseNodeType(TimePropertyList props, SlideContext slideContext) {
        switch (readIntProperty(props, 20, slideContext)) {
        case 1:
            return 0;
        case 2:
            return 1;
        case 3:
            return 2;
        case 4:
            return 3;
        case 5:
            return 4;
        case 6:
            return 5;
        case 7:
            return 6;
        case 8:
            return 7;
        case 9:
            return 8;
        default:
            return -1;
        }
    }

    /**
     * Stored 1 gives fill 0, and stored 0 or 3 both give 2. Stored 2 and unknown codes give -1,
     * which leaves the fill unset.
     */
    private static byte parseFillMode(TimeNodeAtom atom) {
        switch ((int) atom.getFill()) {
        case 0:
            return 2;
        case 1:
            return 0;
        case 3:
            return 2;
        default:
            return -1;
        }
    }

    /**
     * Iterate types 0..2 are stored unchanged. Any other value throws ArgumentOutOfRangeException
     * with "type" as the argument name.
     */
    private static long encodeIterateType(byte type) {
        switch (type) {
        case 0:
            return 0L;
        case 1:
            return 1L;
        case 2:
            return 2L;
        default:
            throw new ArgumentOutOfRangeException("type");
        }
    }

    /** Encodes a repeat count as its float bit pattern; 0 stands for FLT_MAX. */
    private static long encodeSpeed(float value) {
        // Exact float comparisons: only the listed counts get their own pattern.
        if (value == 1.0f) {
            return 0x3F800000L;
        }
        if (value == 0.0f) {
            return 0x7F7FFFFFL;
        }
        if (value == 2.0f) {
            return 0x40000000L;
        }
        if (value == 3.0f) {
            return 0x40400000L;
        }
        if (value == 4.0f) {
            return 0x40800000L;
        }
        if (value == 5.0f) {
            return 0x40A00000L;
        }
        if (value == 10.0f) {
            return 0x41200000L;
        }
        // Any other count, such as 7, is written as the pattern for 1, which decodeSpeed reads
        // back as 1.
        return 0x3F800000L;
    }

    /**
     * Reads string property 16. A missing list is reported, and a missing list or property gives
     * null; writeTimeNodeProperties skips null or empty filters.
     */
    private static String readTmFilter(TimePropertyList props, SlideContext slideContext) {
        if (props == null) {
            slideContext.reportError("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return null;
        }
        StringProperty prop = Operators.as(props.getProperty(16), StringProperty.class);
        if (prop == null) {
            return null;
        }
        return prop.getValue();
    }

    /** Writes the non-default timing attributes as TimeAttrAtom records. */
    public static void writeAttributes(CommonTimeNodeData node, TimeNodeContainer container) {
        // Only runs when some attribute differs from the defaults. Once it does, the repeat count
        // is written whenever it is non-empty, even if it is the default.
        if (node == null) {
            return;
        }
        if (!hasNonDefaultAttributes(node)) {
            return;
        }
        if (!StringUtils.isNullOrEmpty(node.getRepeatCount())) {
            TimeAttrAtom attr = new TimeAttrAtom();
            attr.setAttrType(0L);
            // The repeat count string is parsed and then encoded through the fixed table in
            // encodeSpeed.
            attr.setRawValue(encodeSpeed(AnimationValueHelper.parseFloat(node.getRepeatCount())));
            container.getItems().addItem(attr);
        }
        if (!StringUtils.isNullOrEmpty(node.getRepeatDur())) {
            TimeAttrAtom attr = new TimeAttrAtom();
            attr.setAttrType(1L);
            attr.setRawValue(BitConverter.toUInt32(
                    BitConverter.getBytes(AnimationValueHelper.parseFloat(node.getRepeatDur())), 0));
            container.getItems().addItem(attr);
        }
        if (node.getSpd() != 100.0f) {
            TimeAttrAtom attr = new TimeAttrAtom();
            attr.setAttrType(2L);
            // Converts the percentage back to a fraction and stores its float bits: speed 50
            // becomes 0.5. Acceleration and deceleration below follow the same rule.
            attr.setRawValue(BitConverter.toUInt32(BitConverter.getBytes(node.getSpd() / 100.0f), 0));
            container.getItems().addItem(attr);
        }
        if (node.getAccel() != 0.0f) {
            TimeAttrAtom attr = new TimeAttrAtom();
            attr.setAttrType(3L);
            attr.setRawValue(BitConverter.toUInt32(BitConverter.getBytes(node.getAccel() / 100.0f), 0));
            container.getItems().addItem(attr);
        }
        if (node.getDecel() != 0.0f) {
            TimeAttrAtom attr = new TimeAttrAtom();
            attr.setAttrType(4L);
            attr.setRawValue(BitConverter.toUInt32(BitConverter.getBytes(node.getDecel() / 100.0f), 0));
            container.getItems().addItem(attr);
        }
        if (node.getAutoRev()) {
            TimeAttrAtom attr = new TimeAttrAtom();
            attr.setAttrType(5L);
            attr.setRawValue((long) (node.getAutoRev() ? 1 : 0) & 0xFFFFFFFFL);
            container.getItems().addItem(attr);
        }
    }

    /**
     * Stored 1 and 2 are kept, and every other value, including 0, becomes 0. Unlike
     * encodeIterateType, this never throws.
     */
    private static byte decodeIterateType(long value) {
        switch ((int) value) {
        case 1:
            return 1;
        case 2:
            return 2;
        default:
            return 0;
        }
    }

    /**
     * parseRestart checks hasRestart itself and returns -1 when it is off. Stored 0 and 3 both
     * give 2, 1 gives 0, 2 gives 1, and anything else gives -1.
     */
    private static byte parseRestart(TimeNodeAtom atom) {
        if (!atom.hasRestart()) {
            return -1;
        }
        switch ((int) atom.getRestart()) {
        case 0:
            return 2;
        case 1:
            return 0;
        case 2:
            return 1;
        case 3:
            return 2;
        default:
            return -1;
        }
    }

    /**
     * Model preset classes 0..5 are stored as 1..6. Any other value throws, so callers must
     * already exclude -1.
     */
    private static int presetClassCode(byte presetClass) {
        switch (presetClass) {
        case 0:
            return 1;
        case 1:
            return 2;
        case 2:
            return 3;
        case 3:
            return 4;
        case 4:
            return 5;
        case 5:
            return 6;
        default:
            throw new NotImplementedException();
        }
    }

    /**
     * Same shift by 2^31 as readPresetId, reading slot 10. A missing value stays -1 for
     * applyTimePropertyList to mark as unset.
     */
    private static long readPresetSubtype(TimePropertyList props, SlideContext slideContext) {
        long raw = readIntProperty(props, 10, slideContext);
        if (raw == -1) {
            return raw;
        }
        return raw - Integer.MIN_VALUE;
    }

    /** Formats seconds as a millisecond string, or "indefinite" for NaN. */
    static String toTimeString(float seconds) {
        // Seconds are scaled to milliseconds and rounded before formatting: 1.5 gives 1500 and
        // 0.0004 gives 0.
        if (Double.isNaN(seconds)) {
            return "indefinite";
        }
        return XmlValues.toString(Operators.castNumber(MathHelper.round(seconds * 1000.0f), 14));
    }

    /** Writes the iterate settings of the node as a TimeIterateDataAtom. */
    public static void writeIterate(CommonTimeNodeData node, TimeNodeContainer container) {
        // A null node or a node without iterate settings writes nothing. Otherwise the atom is
        // attached first, and type and direction are always marked used.
        if (node != null && node.getIterate() != null) {
            IterateSettings iterate = node.getIterate();
            TimeIterateDataAtom atom = new TimeIterateDataAtom();
            container.getItems().addItem(atom);
            atom.setIterateType(encodeIterateType(iterate.getType()));
            atom.setIterateTypeUsed(true);
            // Direction 1 means forwards and 0 means backwards, the inverse of the read in
            // readTimeNode.
            atom.setIterateDirection((long) (!iterate.isBackwards() ? 1 : 0) & 0xFFFFFFFFL);
            atom.setIterateDirectionUsed(true);
            // The index in TIME_MODE_NAMES selects the branch: 0 is an absolute time string and 1
            // is a numeric value. Any other name resets the iterate type to 0 and returns with no
            // interval written.
            int timeMode = TIME_MODE_NAMES.indexOf(iterate.getTime().getSelectedName());
            long interval;
            if (timeMode != 0) {
                if (timeMode != 1) {
                    atom.setIterateType(0L);
                    return;
                }
                atom.setIntervalType(1L);
                atom.setIntervalTypeUsed(true);
                interval = BitConverter.toUInt32(
                        BitConverter.getBytes(((NumericAttribute) iterate.getTime().getValue()).getValue()), 0);
            } else {
                atom.setIntervalType(0L);
                atom.setIntervalTypeUsed(true);
                StringAttribute absolute = (StringAttribute) iterate.getTime().getValue();
                float[] parsed = {0.0f};
                // Absolute times are kept as millisecond strings, so a parsed value is divided by
                // 1000 before its float bits are stored: "500" becomes 0.5 seconds.
                boolean isParsed = Single.tryParse(absolute.getValue(), parsed);
                float value = parsed[0];
                if (isParsed) {
                    atom.setInterval(BitConverter.toUInt32(BitConverter.getBytes(value / 1000.0f), 0));
                    atom.setIntervalUsed(true);
                    return;
                }
                // If the string does not parse, the interval is built from the constant 10 passed
                // to BitConverter.getBytes.
                interval = BitConverter.toUInt32(BitConverter.getBytes(10), 0);
            }
            atom.setInterval(interval);
            atom.setIntervalUsed(true);
        }
    }

    /**
     * Reads string property 17 with the same null rules as readTmFilter.
     */
    private static String readEventFilter(TimePropertyList props, SlideContext slideContext) {
        if (props == null) {
            slideContext.reportError("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return null;
        }
        StringProperty prop = Operators.as(props.getProperty(17), StringProperty.class);
        if (prop == null) {
            return null;
        }
        return prop.getValue();
    }

    /**
     * Reads boolean property 21 as 1 or 0. A missing list is reported, and a missing list or
     * property gives -1.
     */
    private static byte readNodePh(TimePropertyList props, SlideContext slideContext) {
        if (props == null) {
            slideContext.reportError("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        BoolProperty prop = Operators.as(props.getProperty(21), BoolProperty.class);
        if (prop == null) {
            return -1;
        }
        return prop.getValue() ? (byte) 1 : (byte) 0;
    }

    /**
     * Reads boolean property 13 as 1 or 0, with -1 when the list or property is missing, matching
     * the writer's check on -1.
     */
    private static byte readAfterEffect(TimePropertyList props, SlideContext slideContext) {
        if (props == null) {
            slideContext.reportError("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }
        BoolProperty prop = Operators.as(props.getProperty(13), BoolProperty.class);
        if (prop == null) {
            return -1;
        }
        return prop.getValue() ? (byte) 1 : (byte) 0;
    }

}
