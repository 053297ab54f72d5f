/*
 * Holds the data of one common time node element: 24 scalar attributes and up to six optional
 * child elements, read from an XmlReader and written back through an XmlWriter. Parsing runs
 * through parse, which first calls parseAttributes to fill the scalar fields from the element's
 * attributes and then walks the element's children, building a child object for each known name
 * and skipping the rest. setDefaults gives most scalars a sentinel or default value, and write
 * emits an attribute only when its field differs from that value or is non-null, so an attribute
 * absent on input stays absent on output. Children can also be attached through the Adder and
 * Setter delegates built in initDelegates. The Adder path refuses a second instance of the same
 * child, while the Setter path and parsing overwrite whatever is there.
 */
package com.aspose.slides.internal.timing;

import com.aspose.slides.exceptions.Exception;
import app.media.chunks.NameTable2;
import com.aspose.slides.internal.util.TypeConverter;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import xml.namespace.writer.XmlReader;

public class CommonTimeNodeData extends NodeBase {
    
    // child element names (0-5), then attribute names (6-29)
    private static final NameTable2 attributeNames = new NameTable2(
        "stCondLst", "endCondLst", "endSync", "iterate", "childTnLst", "subTnLst",
        "id",
        "presetID",
        "presetClass",
        "presetSubtype",
        "dur",
        "repeatCount",
        "repeatDur",
        "spd",
        "accel",
        "decel",
        "autoRev",
        "restart",
        "fill",
        "syncBehavior",
        "tmFilter",
        "evtFilter",
        "display",
        "masterRel",
        "bldLvl",
        "grpId",
        "afterEffect",
        "nodeType",
        "nodePh",
        "p14:presetBounceEnd");

    /**
     * The Adder and Setter fields are filled only by initDelegates, so their getters return null
     * until that method has run.
     */
    private TimeNodeListData.Adder childTnLstAdder;

    private TimeConditionListData.Adder endCondLstAdder;

    private String tmFilter;

    private String repeatDur;

    /**
     * Speed is held as a plain number where 100 is the default. Parsing and writing convert
     * between this number and the XML form, which is either a percent string or an integer in
     * thousandths.
     */
    private float spd;

    private String evtFilter;

    private float accel;

    /**
     * Tri-state flag: -1 means unset, otherwise it holds the byte from parseBooleanByte. write
     * emits "1" only when the value equals 1.
     */
    private byte display;

    private byte masterRel;

    private TimeNodeListData.Setter childTnLstSetter;

    private TimeConditionListData.Setter endCondLstSetter;

    /**
     * -1 marks an absent id, so write omits the attribute.
     */
    private int id;

    private TimeConditionListData stCondLst;

    private float decel;

    private TimeConditionData.Adder endSyncAdder;

    private int bldLvl;

    private TimeConditionData.Setter endSyncSetter;

    /**
     * An unsigned 32-bit value kept in a long, with 0xffffffff as the unset marker.
     */
    private long grpId;

    private byte presetClass;

    private boolean autoRev;

    /**
     * A long is used so that the unset marker, one below the smallest int, cannot collide with any
     * value parsed by toInt32.
     */
    private long presetID;

    private TimeConditionListData endCondLst;

    private long presetSubtype;

    private byte restart;

    private TimeConditionData endSync;

    private String dur;

    private IterateData.Adder iterateAdder;

    private IterateData.Setter iterateSetter;

    private IterateData iterate;

    private TimeNodeListData childTnLst;

    private byte afterEffect;

    private TimeNodeListData subTnLst;

    private TimeNodeListData.Adder subTnLstAdder;

    private byte nodeType;

    private TimeConditionListData.Adder stCondLstAdder;

    private byte fill;

    private byte nodePh;

    private TimeConditionListData.Setter stCondLstSetter;

    /**
     * Kept as the raw string. "1000" is the default and is never written.
     */
    private String repeatCount;

    private byte syncBehavior;

    private TimeNodeListData.Setter subTnLstSetter;

    /**
     * NaN marks unset. The value is written as the prefixed presetBounceEnd attribute.
     */
    private float bounceEnd;

    public CommonTimeNodeData() {
        init();
    }

    public CommonTimeNodeData(XmlReader reader) {
        initFromXml(reader);
    }

    /**
     * Create-once: throws if a start condition list already exists, otherwise stores a fresh empty
     * list and returns it for the caller to fill. Reached through stCondLstAdder.
     */
    private TimeConditionListData addStCondLst() {
        if (stCondLst != null)
            throw new Exception("Only one <stCondLst> element can be added.");
        return stCondLst = new TimeConditionListData();
    }

    private TimeConditionListData addEndCondLst() {
        if (endCondLst != null)
            throw new Exception("Only one <endCondLst> element can be added.");
        return endCondLst = new TimeConditionListData();
    }

    /**
     * Unlike addStCondLst, this replaces any existing list without a check. Passing null clears
     * it, which makes write skip the child.
     */
    private void setStCondLst(TimeConditionListData stCondLst) {
        this.stCondLst = stCondLst;
    }

    private void setChildTnLst(TimeNodeListData childTnLst) {
        this.childTnLst = childTnLst;
    }

    private void setEndCondLst(TimeConditionListData endCondLst) {
        this.endCondLst = endCondLst;
    }

    private void setSubTnLst(TimeNodeListData subTnLst) {
        this.subTnLst = subTnLst;
    }

    /**
     * Reads every attribute of the current element into its matching field. Names not in the table
     * are ignored, and a later duplicate of the same attribute overwrites the earlier value.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no node data, so they are skipped before the lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean handled = true;
            int at = attributeNames.indexOf(reader.getName());
            switch (at) {
                case 6:
                    id = XmlConvert.toInt32(reader.getValue());
                    break;

                case 7:
                    presetID = XmlConvert.toInt32(reader.getValue());
                    break;

                case 8:
                    presetClass = PresetClassConverter.parse(reader.getValue());
                    break;

                case 9:
                    presetSubtype = XmlConvert.toInt32(reader.getValue());
                    break;

                case 10:
                    dur = reader.getValue();
                    break;

                case 11:
                    repeatCount = reader.getValue();
                    break;

                case 12:
                    repeatDur = reader.getValue();
                    break;

                case 13:
                    // The percent form is checked first: "50%" drops the sign and parses 50 as a
                    // double, giving 50f. Any other value is an integer in thousandths, so "50000"
                    // becomes 50000 / 1e3 = 50f. accel, decel and bounceEnd follow the same rule.
                    spd = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                    break;

                case 14:
                    accel = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                    break;

                case 15:
                    decel = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                    break;

                case 16:
                    autoRev = XmlConvert.toBoolean(reader.getValue());
                    break;

                case 17:
                    restart = RestartConverter.parse(reader.getValue());
                    break;

                case 18:
                    fill = FillConverter.parse(reader.getValue());
                    break;

                case 19:
                    syncBehavior = SyncBehaviorConverter.parse(reader.getValue());
                    break;

                case 20:
                    tmFilter = reader.getValue();
                    break;

                case 21:
                    evtFilter = reader.getValue();
                    break;

                case 22:
                    display = parseBooleanByte(reader.getValue());
                    break;

                case 23:
                    masterRel = MasterRelationConverter.parse(reader.getValue());
                    break;

                case 24:
                    bldLvl = XmlConvert.toInt32(reader.getValue());
                    break;

                case 25:
                    // Only the low 32 bits are kept, so "-1" yields 4294967295. That equals the
                    // unset marker, so the value is not written back.
                    grpId = XmlConvert.toInt64(reader.getValue()) & 0xffffffffL;
                    break;

                case 26:
                    afterEffect = parseBooleanByte(reader.getValue());
                    break;

                case 27:
                    nodeType = NodeTypeConverter.parse(reader.getValue());
                    break;

                case 28:
                    nodePh = parseBooleanByte(reader.getValue());
                    break;

                case 29:
                    bounceEnd = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                    break;

                // Marks the name as unmatched so the prefixed-name lookup below gets a chance.
                default:
                    handled = false;
                    break;
            }
            // Second attempt: the same cases are matched against the name returned by
            // getPrefixedName, so an attribute missed by the first lookup can still set the same
            // field. A miss here as well leaves the attribute ignored.
            if (!handled) {
                switch (attributeNames.indexOf(getPrefixedName(reader))) {
                    case 6:
                        id = XmlConvert.toInt32(reader.getValue());
                        break;

                    case 7:
                        presetID = XmlConvert.toInt32(reader.getValue());
                        break;

                    case 8:
                        presetClass = PresetClassConverter.parse(reader.getValue());
                        break;

                    case 9:
                        presetSubtype = XmlConvert.toInt32(reader.getValue());
                        break;

                    case 10:
                        dur = reader.getValue();
                        break;

                    case 11:
                        repeatCount = reader.getValue();
                        break;

                    case 12:
                        repeatDur = reader.getValue();
                        break;

                    case 13:
                        spd = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                        break;

                    case 14:
                        accel = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                        break;

                    case 15:
                        decel = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                        break;

                    case 16:
                        autoRev = XmlConvert.toBoolean(reader.getValue());
                        break;

                    case 17:
                        restart = RestartConverter.parse(reader.getValue());
                        break;

                    case 18:
                        fill = FillConverter.parse(reader.getValue());
                        break;

                    case 19:
                        syncBehavior = SyncBehaviorConverter.parse(reader.getValue());
                        break;

                    case 20:
                        tmFilter = reader.getValue();
                        break;

                    case 21:
                        evtFilter = reader.getValue();
                        break;

                    case 22:
                        display = parseBooleanByte(reader.getValue());
                        break;

                    case 23:
                        masterRel = MasterRelationConverter.parse(reader.getValue());
                        break;

                    case 24:
                        bldLvl = XmlConvert.toInt32(reader.getValue());
                        break;

                    case 25:
                        grpId = XmlConvert.toInt64(reader.getValue()) & 0xffffffffL;
                        break;

                    case 26:
                        afterEffect = parseBooleanByte(reader.getValue());
                        break;

                    case 27:
                        nodeType = NodeTypeConverter.parse(reader.getValue());
                        break;

                    case 28:
                        nodePh = parseBooleanByte(reader.getValue());
                        break;

                    case 29:
                        bounceEnd = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ? (float) XmlConvert.toDouble(StringUtils.substring(reader.getValue(), 0, reader.getValue().length() - 1)) : (XmlConvert.toInt64(reader.getValue()) / 1e3f);
                        break;

                }
            }
        }
        // Attribute iteration leaves the reader on the last attribute. Moving back to the element
        // lets parse test isEmptyElement and read the children from the right position.
        reader.moveToElement();
    }

    /**
     * Create-once, like addStCondLst: a second call throws instead of replacing the existing child
     * list.
     */
    private TimeNodeListData addChildTnLst() {
        if (childTnLst != null)
            throw new Exception("Only one <childTnLst> element can be added.");
        return childTnLst = new TimeNodeListData();
    }

    /**
     * Create-once: throws if a sub-list already exists.
     */
    private TimeNodeListData addSubTnLst() {
        if (subTnLst != null)
            throw new Exception("Only one <subTnLst> element can be added.");
        return subTnLst = new TimeNodeListData();
    }

    /**
     * Create-once: throws if an endSync condition already exists.
     */
    private TimeConditionData addEndSync() {
        if (endSync != null)
            throw new Exception("Only one <endSync> element can be added.");
        return endSync = new TimeConditionData();
    }

    /**
     * Create-once: throws if iterate data already exists.
     */
    private IterateData addIterate() {
        if (iterate != null)
            throw new Exception("Only one <iterate> element can be added.");
        return iterate = new IterateData();
    }

    public final byte getNodePh() {
        return nodePh;
    }

    public final byte getPresetClass() {
        return this.presetClass;
    }

    /**
     * Returns null before initDelegates has run.
     */
    public final TimeConditionListData.Setter getEndCondLstSetter() {
        return endCondLstSetter;
    }

    public final void setNodeType(byte value) {
        this.nodeType = value;
    }

    public final TimeConditionData.Adder getEndSyncAdder() {
        return endSyncAdder;
    }

    public final void setNodePh(byte value) {
        this.nodePh = value;
    }

    public final long getPresetSubtype() {
        return this.presetSubtype;
    }

    public final IterateData.Adder getIterateAdder() {
        return iterateAdder;
    }

    public final String getDur() {
        return this.dur;
    }

    public final String getRepeatCount() {
        return this.repeatCount;
    }

    public final TimeConditionListData getStCondLst() {
        return this.stCondLst;
    }

    /**
     * Sets the sentinel values that write compares against. Each byte-coded enum and flag uses -1
     * for unset, and a field left at its sentinel is omitted on output. dur, repeatDur, tmFilter
     * and evtFilter are not touched here, so they stay null until parsed or set, and null also
     * means omitted.
     */
    @Override
    protected void setDefaults() {
        id = -1;
        // One below Integer.MIN_VALUE, which XmlConvert.toInt32 can never return.
        presetID = -2147483649L;
        presetClass = -1;
        presetSubtype = -2147483649L;
        // Default repeat count, compared by string equality in write.
        repeatCount = "1000";
        // Default speed. Only a different value produces an spd attribute.
        spd = 100f;
        accel = 0f;
        decel = 0f;
        autoRev = false;
        restart = -1;
        fill = -1;
        syncBehavior = -1;
        display = -1;
        masterRel = -1;
        bldLvl = -1;
        // All 32 low bits set, the marker that write's masked comparison treats as absent.
        grpId = 0xffffffffL;
        afterEffect = -1;
        nodeType = -1;
        nodePh = -1;
        // NaN cannot equal any parsed number, and write tests it with isNaN rather than by
        // comparison.
        bounceEnd = Float.NaN;
    }

    public final void setPresetClass(byte value) {
        this.presetClass = value;
    }

    /**
     * 100 is the default and is not written.
     */
    public final void setSpd(float value) {
        this.spd = value;
    }

    public final void setId(int value) {
        this.id = value;
    }

    public final void setPresetID(long value) {
        this.presetID = value;
    }

    /**
     * Consumes the current element: its attributes first, then its children up to the matching end
     * node.
     */
    @Override
    protected void parse(XmlReader reader) {
        // The element's own local name is used to recognise its closing node.
        String expectedEnd = reader.getLocalName();
        // set right after a skip: the reader already stands on the next node
        int depth = 0;

        parseAttributes(reader);

        // A self-closing element has no children and no end node, so reading further would consume
        // sibling nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        while (true) {
            // After a skip (depth 1) the reader already stands on the next node, so read is not
            // called unless input has ended. Otherwise read advances, and a false result ends the
            // loop.
            if ((depth != 0 && !reader.isEof()) || reader.read()) {
                depth = 0;
                // A node of type 15 carrying this element's local name stops parsing. Nested nodes
                // of the same name are consumed by the child constructors or by skip before this
                // check sees them.
                if (reader.getNodeType() == 15 && StringUtils.areEqual(reader.getLocalName(), expectedEnd)) {
                    break;
                }
                if (reader.getNodeType() == 1) {
                    // Child names are matched by local name only, ignoring the prefix, and each
                    // constructor reads its child from the reader. Assigning the field directly
                    // bypasses the add methods' duplicate check, so a repeated child replaces the
                    // earlier one.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            stCondLst = new TimeConditionListData(reader);
                            // Continues without setting depth, so the next pass calls read to move
                            // on.
                            continue;

                        case 1:
                            endCondLst = new TimeConditionListData(reader);
                            continue;

                        case 2:
                            endSync = new TimeConditionData(reader);
                            continue;

                        case 3:
                            iterate = new IterateData(reader);
                            continue;

                        case 4:
                            childTnLst = new TimeNodeListData(reader);
                            continue;

                        case 5:
                            subTnLst = new TimeNodeListData(reader);
                            continue;

                        default:
                            break;
                    }

                    // Unknown child: skip moves past its whole subtree and lands on the following
                    // node, hence depth 1 to suppress the next read.
                    reader.skip();
                    depth = 1;
                    continue;
                }
                // Text, whitespace and other non-element nodes are ignored.
                continue;
            }
            break;
        }
    }

    public final void setRepeatDur(String value) {
        this.repeatDur = value;
    }

    /**
     * Opens nodeName with wrapperName as the first writeStartElement argument, the same slot in
     * which the children below receive "p". Attributes are written first, then the children.
     */
    @Override
    public void write(String wrapperName, XmlWriter writer, String nodeName) {
        writer.writeStartElement(wrapperName, nodeName, null);
        // Each attribute is written only when its field differs from the sentinel set in
        // setDefaults, or, for strings, when it is non-null.
        if (id != -1)
            writer.writeAttribute("id", XmlConvert.int32ToString(id));
        if (presetID != -2147483649L)
            writer.writeAttribute("presetID", XmlConvert.int64ToString(presetID));
        if (presetClass != -1)
            writer.writeAttribute("presetClass", PresetClassConverter.toXml(presetClass));
        if (presetSubtype != -2147483649L)
            writer.writeAttribute("presetSubtype", XmlConvert.int64ToString(presetSubtype));
        if (dur != null)
            writer.writeAttribute("dur", dur);
        if (!"1000".equals(repeatCount))
            writer.writeAttribute("repeatCount", repeatCount);
        if (repeatDur != null)
            writer.writeAttribute("repeatDur", repeatDur);
        // usePercentValues picks the form: spd 50f becomes "50%". Otherwise round(50 * 1000) =
        // 50000 is written as an integer, which is the inverse of the parsing rule.
        if (spd != 100f)
            writer.writeAttribute("spd", writer.usePercentValues ? StringUtils.concat(XmlConvert.floatToString(spd), "%") : XmlConvert.int32ToString(TypeConverter.toInt32(Double.valueOf(MathHelper.round(spd * 1e3f)), 14)));
        if (accel != 0f)
            writer.writeAttribute("accel", writer.usePercentValues ? StringUtils.concat(XmlConvert.floatToString(accel), "%") : XmlConvert.int32ToString(TypeConverter.toInt32(Double.valueOf(MathHelper.round(accel * 1e3f)), 14)));
        if (decel != 0f)
            writer.writeAttribute("decel", writer.usePercentValues ? StringUtils.concat(XmlConvert.floatToString(decel), "%") : XmlConvert.int32ToString(TypeConverter.toInt32(Double.valueOf(MathHelper.round(decel * 1e3f)), 14)));
        // autoRev is written only when true, so the emitted value is always "1".
        if (autoRev)
            writer.writeAttribute("autoRev", autoRev ? "1" : "0");
        if (restart != -1)
            writer.writeAttribute("restart", RestartConverter.toXml(restart));
        if (fill != -1)
            writer.writeAttribute("fill", FillConverter.toXml(fill));
        if (syncBehavior != -1)
            writer.writeAttribute("syncBehavior", SyncBehaviorConverter.toXml(syncBehavior));
        if (tmFilter != null)
            writer.writeAttribute("tmFilter", tmFilter);
        if (evtFilter != null)
            writer.writeAttribute("evtFilter", evtFilter);
        // For these tri-state flags, any set value other than 1 is written as "0".
        if (display != -1)
            writer.writeAttribute("display", (display == 1) ? "1" : "0");
        if (masterRel != -1)
            writer.writeAttribute("masterRel", MasterRelationConverter.toXml(masterRel));
        if (bldLvl != -1)
            writer.writeAttribute("bldLvl", XmlConvert.int32ToString(bldLvl));
        // Only the low 32 bits are compared against the unset marker, matching the mask applied
        // when parsing and also covering values set unmasked through setGrpId.
        if ((grpId & 0xffffffffL) != 0xffffffffL)
            writer.writeAttribute("grpId", XmlConvert.uint32ToString(grpId));
        if (afterEffect != -1)
            writer.writeAttribute("afterEffect", (afterEffect == 1) ? "1" : "0");
        if (nodeType != -1)
            writer.writeAttribute("nodeType", NodeTypeConverter.toXml(nodeType));
        if (nodePh != -1)
            writer.writeAttribute("nodePh", (nodePh == 1) ? "1" : "0");
        // bounceEnd is written under the prefixed name with the same percent-or-thousandths choice
        // as spd.
        if (!Double.isNaN(bounceEnd))
            writer.writeAttribute("p14:presetBounceEnd", writer.usePercentValues ? StringUtils.concat(XmlConvert.floatToString(bounceEnd), "%") : XmlConvert.int32ToString(TypeConverter.toInt32(Double.valueOf(MathHelper.round(bounceEnd * 1e3f)), 14)));

        // Children follow the attributes in this fixed order, each under prefix p, whatever order
        // they were read in.
        if (stCondLst != null)
            stCondLst.write("p", writer, "stCondLst");
        if (endCondLst != null)
            endCondLst.write("p", writer, "endCondLst");
        if (endSync != null)
            endSync.write("p", writer, "endSync");
        if (iterate != null)
            iterate.write("p", writer, "iterate");
        if (childTnLst != null)
            childTnLst.write("p", writer, "childTnLst");
        if (subTnLst != null)
            subTnLst.write("p", writer, "subTnLst");

        // Closes the element opened at the top of write, after all attributes and children.
        writer.writeEndElement();
    }

    /**
     * null omits dur from the output.
     */
    public final void setDur(String value) {
        this.dur = value;
    }

    public final void setAutoRev(boolean value) {
        this.autoRev = value;
    }

    public final byte getFill() {
        return this.fill;
    }

    public final TimeNodeListData.Adder getChildTnLstAdder() {
        return childTnLstAdder;
    }

    public final TimeConditionListData getEndCondLst() {
        return this.endCondLst;
    }

    public final String getRepeatDur() {
        return this.repeatDur;
    }

    public final IterateData getIterate() {
        return this.iterate;
    }

    public final float getSpd() {
        return this.spd;
    }

    /**
     * Creates nothing, so every child stays null until it is parsed, added or set, and write skips
     * null children.
     */
    @Override
    protected void initChildren() {

    }

    public final void setFill(byte value) {
        this.fill = value;
    }

    public final void setDecel(float value) {
        this.decel = value;
    }

    /**
     * Stored as given, without a mask. write compares only the low 32 bits against the unset
     * marker.
     */
    public final void setGrpId(long value) {
        this.grpId = value;
    }

    public final TimeNodeListData.Adder getSubTnLstAdder() {
        return subTnLstAdder;
    }

    /**
     * Wraps the add and set methods in delegate objects exposed through the getters, each pairing
     * its action with a fixed identifier string from getDelegateId. Adders create a child once and
     * throw on a second call, while setters overwrite.
     */
    @Override
    protected void initDelegates() {
        stCondLstAdder = new TimeConditionListData.Adder() {
            
            @Override
            public TimeConditionListData invoke() {
                return addStCondLst();
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLstInternal()";
            }
        }
        
        ;

        stCondLstSetter = new TimeConditionListData.Setter() {
            
            @Override
            public void invoke(TimeConditionListData value) {
                setStCondLst(value);
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetStCondLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData)";
            }
        }
        
        ;

        endCondLstAdder = new TimeConditionListData.Adder() {
            
            @Override
            public TimeConditionListData invoke() {
                return addEndCondLst();
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLstInternal()";
            }
        }
        
        ;

        endCondLstSetter = new TimeConditionListData.Setter() {
            
            @Override
            public void invoke(TimeConditionListData value) {
                setEndCondLst(value);
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetEndCondLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData)";
            }
        }
        
        ;

        endSyncAdder = new TimeConditionData.Adder() {
            
            @Override
            public TimeConditionData invoke() {
                return addEndSync();
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndSyncInternal()";
            }
        }
        
        ;

        endSyncSetter = new TimeConditionData.Setter() {

            @Override
            public void invoke(TimeConditionData value) {
                // Assigns the field directly, with the same effect as the private setter methods
                // used by the other Setter delegates.
                endSync = value;
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetEndSyncInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionElementData)";
            }
        }
        
        ;

        iterateAdder = new IterateData.Adder() {
            
            @Override
            public IterateData invoke() {
                return addIterate();
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddIterateInternal()";
            }
        }
        
        ;

        iterateSetter = new IterateData.Setter() {

            @Override
            public void invoke(IterateData value) {
                // Direct assignment, so any existing iterate data is replaced without a check.
                iterate = value;
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetIterateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLIterateDataElementData)";
            }
        }
        
        ;

        childTnLstAdder = new TimeNodeListData.Adder() {
            
            @Override
            public TimeNodeListData invoke() {
                return addChildTnLst();
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddChildTnLstInternal()";
            }
        }
        
        ;

        childTnLstSetter = new TimeNodeListData.Setter() {
            
            @Override
            public void invoke(TimeNodeListData value) {
                setChildTnLst(value);
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetChildTnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData)";
            }
        }
        
        ;

        subTnLstAdder = new TimeNodeListData.Adder() {
            
            @Override
            public TimeNodeListData invoke() {
                return addSubTnLst();
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddSubTnLstInternal()";
            }
        }
        
        ;

        subTnLstSetter = new TimeNodeListData.Setter() {
            
            @Override
            public void invoke(TimeNodeListData value) {
                setSubTnLst(value);
            }
            
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetSubTnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData)";
            }
        }
        
        ;
    }

    public final void setRestart(byte value) {
        this.restart = value;
    }

    public final void setAccel(float value) {
        this.accel = value;
    }

    public final void setPresetSubtype(long value) {
        this.presetSubtype = value;
    }

    /**
     * Setting "1000" makes write omit the attribute, because it equals the default.
     */
    public final void setRepeatCount(String value) {
        this.repeatCount = value;
    }

    public final String getTmFilter() {
        return this.tmFilter;
    }

    public final TimeConditionListData.Adder getStCondLstAdder() {
        return stCondLstAdder;
    }

    public final void setDisplay(byte value) {
        this.display = value;
    }

    public final void setTmFilter(String value) {
        this.tmFilter = value;
    }

    public final TimeNodeListData.Setter getSubTnLstSetter() {
        return subTnLstSetter;
    }

    public final String getEvtFilter() {
        return this.evtFilter;
    }

    public final TimeConditionListData.Setter getStCondLstSetter() {
        return stCondLstSetter;
    }

    public final void setMasterRel(byte value) {
        this.masterRel = value;
    }

    public final void setEvtFilter(String value) {
        this.evtFilter = value;
    }

    public final TimeNodeListData getChildTnLst() {
        return childTnLst;
    }

    public final TimeNodeListData getSubTnLst() {
        return subTnLst;
    }

    public final byte getDisplay() {
        return this.display;
    }

    public final byte getMasterRel() {
        return this.masterRel;
    }

    public final float getAccel() {
        return this.accel;
    }

    /**
     * Returns 0xffffffff when the attribute was absent. A value from setGrpId is returned exactly
     * as it was stored.
     */
    public final long getGrpId() {
        return this.grpId;
    }

    public final float getDecel() {
        return decel;
    }

    public final byte getAfterEffect() {
        return this.afterEffect;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * The absent default is false, and only true is ever written.
     */
    public final boolean getAutoRev() {
        return this.autoRev;
    }

    public final byte getNodeType() {
        return this.nodeType;
    }

    public final TimeConditionListData.Adder getEndCondLstAdder() {
        return endCondLstAdder;
    }

    public final void setAfterEffect(byte value) {
        this.afterEffect = value;
    }

    /**
     * Returns -2147483649 when the attribute was absent.
     */
    public final long getPresetID() {
        return this.presetID;
    }

    /**
     * Returns -1 when unset. Other values are whatever RestartConverter.parse or setRestart
     * produced.
     */
    public final byte getRestart() {
        return this.restart;
    }
}
