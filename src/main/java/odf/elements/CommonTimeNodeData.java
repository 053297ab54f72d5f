/*
 * Reads a common time node's attributes and child elements from an XmlReader into public fields,
 * and writes them back as one element. One name table, ATTRIBUTE_NAMES, serves both directions:
 * positions 0 to 5 are child element names and 6 to 29 are attribute names, and readContent
 * switches on those positions. The values setDefaults assigns also act as absent markers, so
 * writeContent emits only fields that differ from them. While reading, each child is built by
 * passing the reader to its constructor. initHandlers adds factories and setters that create or
 * attach the same children from outside, and the factories refuse a second instance.
 */
package odf.elements;

import app.helpers.Calculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CommonTimeNodeData extends ElementBase
{
    /**
     * readContent's switch cases and child tests compare against positions in this table, so
     * inserting, removing or reordering a name shifts every case after it. The last entry keeps
     * its p14 prefix, so the first attribute lookup matches it only when the raw qualified name is
     * exactly that string.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            "stCondLst",
            "endCondLst",
            "endSync",
            "iterate",
            "childTnLst",
            "subTnLst",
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
     * For every scalar field, the value setDefaults assigns is exactly the value writeContent
     * treats as absent and leaves out. The same holds for null in the four string fields
     * setDefaults does not touch (dur, repeatDur, tmFilter, evtFilter). Keep the two methods in
     * step when changing a default.
     */
    public int id;
    /**
     * Kept as a long so its absent marker, -2147483649, sits one below the int range and cannot
     * equal any int-range id; presetSubtype uses the same marker.
     */
    public long presetId;
    /**
     * Holds the position AnimationEventTypes.animationTypes.indexOf returned, narrowed to byte.
     * writeContent subtracts that table's baseIndex to pick the name back out. restart, fill,
     * syncBehavior, masterRel and nodeType use the same scheme with their own tables.
     */
    public byte presetClass;
    public long presetSubtype;
    public String dur;
    public String repeatCount;
    public String repeatDur;
    /**
     * Stored as a plain number: a value without the percent suffix is divided by 1000 on read, so
     * "50000" becomes 50. The default 100 means spd is not written.
     */
    public float speed;
    public float accel;
    public float decel;
    public boolean autoRev;
    public byte restart;
    public byte fill;
    public byte syncBehavior;
    public String tmFilter;
    public String evtFilter;
    /**
     * Filled by the inherited parseBoolean as a byte rather than a boolean, so -1 can mean absent.
     * On write, 1 becomes "1" and any other value except -1 becomes "0". afterEffect and nodePh
     * follow the same rule.
     */
    public byte display;
    public byte masterRel;
    public int bldLvl;
    /**
     * Holds an unsigned 32-bit value in a long; low 32 bits of all ones, 4294967295, mark it as
     * absent.
     */
    public long grpId;
    public byte afterEffect;
    public byte nodeType;
    public byte nodePh;
    /**
     * NaN marks absent, and writeContent has to test it with isFloatNaN because NaN never compares
     * equal to anything, itself included.
     */
    public float presetBounceEnd;
    /**
     * Each child field stays null until its element is read or a factory from initHandlers creates
     * it, and a null child is not written.
     */
    public TimeConditionList stCond;
    public TimeConditionList endCondLst;
    public TimeCondition endSync;
    public IterateInterval iterate;
    public TimeNodeListElement childTnLst;
    public TimeNodeListElement subTnLst;

    /**
     * setDefaults must run before readContent so that every attribute missing from the input keeps
     * its absent marker. initHandlers also runs before reading, so the factories and setters exist
     * once the constructor returns.
     */
    public CommonTimeNodeData(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public CommonTimeNodeData()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        id = -1;
        presetId = -2147483649L;
        presetClass = -1;
        presetSubtype = -2147483649L;
        // Kept as the string "1000", and writeContent compares strings. So an input of "1000" is
        // dropped on write, while "1000.0" would be written back.
        repeatCount = "1000";
        speed = 100f;
        accel = 0f;
        decel = 0f;
        autoRev = false;
        restart = -1;
        fill = -1;
        syncBehavior = -1;
        display = -1;
        masterRel = -1;
        bldLvl = -1;
        grpId = 4294967295L;
        afterEffect = -1;
        nodeType = -1;
        nodePh = -1;
        presetBounceEnd = Float.NaN;
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Captured while the reader is still on the start element, before moving to attributes or
        // children changes what getLocalName returns. It identifies the end tag that stops the
        // child loop.
        String containerName = reader.getLocalName();
        boolean isEndOfParent;
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations carry no node data, so they are passed over.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // Set when the raw name matches, so that the second, prefix-resolved lookup below is
            // skipped for this attribute.
            isEndOfParent = false;
            // Indexes 0 to 5 name child elements, so an attribute carrying one of those names
            // falls to default like any unknown name.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 6:
                {
                    String tmp = reader.getValue();
                    id = XmlValues.parseInt(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 7:
                {
                    String tmp = reader.getValue();
                    // parseInt's result is widened into the long field, so a parsed value can
                    // never equal the absent marker -2147483649.
                    presetId = XmlValues.parseInt(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 8:
                {
                    String tmp = reader.getValue();
                    // A value's index is narrowed to byte; writeContent later reads names at that
                    // index minus baseIndex, so read and write must use the same table.
                    presetClass = (byte) (AnimationEventTypes.animationTypes.indexOf(tmp));
                    isEndOfParent = true;
                    break;
                }
                case 9:
                {
                    String tmp = reader.getValue();
                    presetSubtype = XmlValues.parseInt(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 10:
                {
                    String tmp = reader.getValue();
                    dur = tmp;
                    isEndOfParent = true;
                    break;
                }
                case 11:
                {
                    String tmp = reader.getValue();
                    repeatCount = tmp;
                    isEndOfParent = true;
                    break;
                }
                case 12:
                {
                    String tmp = reader.getValue();
                    repeatDur = tmp;
                    isEndOfParent = true;
                    break;
                }
                case 13:
                {
                    String tmp = reader.getValue();
                    // Branches on whether charFromFieldEnd reports '%', the suffix writeContent
                    // adds in strict mode. The percent form goes through decodeSubstringField; the
                    // other form is parsed as an unsigned integer in thousandths.
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        speed = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        // Integer form in thousandths: "50000" gives 50.0 and "100000" gives the
                        // default 100.
                        speed = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    isEndOfParent = true;
                    break;
                }
                case 14:
                {
                    String tmp = reader.getValue();
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        accel = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        // Same two-form parse as spd; for example "25000" gives 25.0.
                        accel = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    isEndOfParent = true;
                    break;
                }
                case 15:
                {
                    String tmp = reader.getValue();
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        decel = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        decel = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    isEndOfParent = true;
                    break;
                }
                case 16:
                {
                    String tmp = reader.getValue();
                    autoRev = XmlValues.parseBoolean(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 17:
                {
                    String tmp = reader.getValue();
                    // The restart text is mapped to its position in ActivationModeValues.values
                    // and stored as a byte.
                    restart = (byte) (ActivationModeValues.values.indexOf(tmp));
                    isEndOfParent = true;
                    break;
                }
                case 18:
                {
                    String tmp = reader.getValue();
                    // The fill text is mapped to its position in ActionModeCodes.ACTION_MODES.
                    fill = (byte) (ActionModeCodes.ACTION_MODES.indexOf(tmp));
                    isEndOfParent = true;
                    break;
                }
                case 19:
                {
                    String tmp = reader.getValue();
                    syncBehavior = (byte) (LockValues.lockValues.indexOf(tmp));
                    isEndOfParent = true;
                    break;
                }
                case 20:
                {
                    String tmp = reader.getValue();
                    tmFilter = tmp;
                    isEndOfParent = true;
                    break;
                }
                case 21:
                {
                    String tmp = reader.getValue();
                    evtFilter = tmp;
                    isEndOfParent = true;
                    break;
                }
                case 22:
                {
                    String tmp = reader.getValue();
                    // The inherited parseBoolean returns a byte, which leaves -1 free to mean the
                    // attribute was absent.
                    display = parseBoolean(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 23:
                {
                    String tmp = reader.getValue();
                    masterRel = (byte) (ClickEventNames.clickEventNames.indexOf(tmp));
                    isEndOfParent = true;
                    break;
                }
                case 24:
                {
                    String tmp = reader.getValue();
                    // bldLvl shares -1 as its absent marker with id, so a parsed -1 is not written
                    // back.
                    bldLvl = XmlValues.parseInt(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 25:
                {
                    String tmp = reader.getValue();
                    long tmp2 = XmlValues.parseUnsignedInt(tmp);
                    // The value comes unsigned, so 4294967295 (the absent sentinel) stays positive.
                    grpId = tmp2 & 4294967295L;
                    isEndOfParent = true;
                    break;
                }
                case 26:
                {
                    String tmp = reader.getValue();
                    afterEffect = parseBoolean(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 27:
                {
                    String tmp = reader.getValue();
                    // The nodeType text is mapped to its position in
                    // AnimationNodeTypes2.NODE_NAMES.
                    nodeType = (byte) (AnimationNodeTypes2.NODE_NAMES.indexOf(tmp));
                    isEndOfParent = true;
                    break;
                }
                case 28:
                {
                    String tmp = reader.getValue();
                    nodePh = parseBoolean(tmp);
                    isEndOfParent = true;
                    break;
                }
                case 29:
                {
                    String tmp = reader.getValue();
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        presetBounceEnd = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        // Integer form in thousandths, as for spd: "40000" gives 40.0.
                        presetBounceEnd = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    isEndOfParent = true;
                    break;
                }
                default:
                    break;
            }

            // A match in the first switch finishes the work for this attribute.
            if (isEndOfParent)
            {
                continue;
            }

            // Only attributes whose raw name matched nothing reach this point. The lookup is
            // retried with the name resolvePrefixedName returns. The cases repeat the first switch
            // but continue the attribute loop directly instead of setting the flag.
            String tmpElemName = resolvePrefixedName(reader);
            switch (ATTRIBUTE_NAMES.indexOf(tmpElemName))
            {
                case 6:
                {
                    String tmp = reader.getValue();
                    id = XmlValues.parseInt(tmp);
                    continue;
                }
                case 7:
                {
                    String tmp = reader.getValue();
                    presetId = XmlValues.parseInt(tmp);
                    continue;
                }
                case 8:
                {
                    String tmp = reader.getValue();
                    presetClass = (byte) (AnimationEventTypes.animationTypes.indexOf(tmp));
                    continue;
                }
                case 9:
                {
                    String tmp = reader.getValue();
                    presetSubtype = XmlValues.parseInt(tmp);
                    continue;
                }
                case 10:
                {
                    String tmp = reader.getValue();
                    dur = tmp;
                    continue;
                }
                case 11:
                {
                    String tmp = reader.getValue();
                    repeatCount = tmp;
                    continue;
                }
                case 12:
                {
                    String tmp = reader.getValue();
                    repeatDur = tmp;
                    continue;
                }
                case 13:
                {
                    String tmp = reader.getValue();
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        speed = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        speed = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    continue;
                }
                case 14:
                {
                    String tmp = reader.getValue();
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        accel = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        accel = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    continue;
                }
                case 15:
                {
                    String tmp = reader.getValue();
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        decel = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        decel = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    continue;
                }
                case 16:
                {
                    String tmp = reader.getValue();
                    autoRev = XmlValues.parseBoolean(tmp);
                    continue;
                }
                case 17:
                {
                    String tmp = reader.getValue();
                    restart = (byte) (ActivationModeValues.values.indexOf(tmp));
                    continue;
                }
                case 18:
                {
                    String tmp = reader.getValue();
                    fill = (byte) (ActionModeCodes.ACTION_MODES.indexOf(tmp));
                    continue;
                }
                case 19:
                {
                    String tmp = reader.getValue();
                    syncBehavior = (byte) (LockValues.lockValues.indexOf(tmp));
                    continue;
                }
                case 20:
                {
                    String tmp = reader.getValue();
                    tmFilter = tmp;
                    continue;
                }
                case 21:
                {
                    String tmp = reader.getValue();
                    evtFilter = tmp;
                    continue;
                }
                case 22:
                {
                    String tmp = reader.getValue();
                    display = parseBoolean(tmp);
                    continue;
                }
                case 23:
                {
                    String tmp = reader.getValue();
                    masterRel = (byte) (ClickEventNames.clickEventNames.indexOf(tmp));
                    continue;
                }
                case 24:
                {
                    String tmp = reader.getValue();
                    bldLvl = XmlValues.parseInt(tmp);
                    continue;
                }
                case 25:
                {
                    String tmp = reader.getValue();
                    long tmp23 = XmlValues.parseUnsignedInt(tmp);
                    grpId = tmp23 & 4294967295L;
                    continue;
                }
                case 26:
                {
                    String tmp = reader.getValue();
                    afterEffect = parseBoolean(tmp);
                    continue;
                }
                case 27:
                {
                    String tmp = reader.getValue();
                    nodeType = (byte) (AnimationNodeTypes2.NODE_NAMES.indexOf(tmp));
                    continue;
                }
                case 28:
                {
                    String tmp = reader.getValue();
                    nodePh = parseBoolean(tmp);
                    continue;
                }
                case 29:
                {
                    String tmp = reader.getValue();
                    if (Calculations.charFromFieldEnd(reader, 1, tmp) == '%')
                    {
                        tmp = reader.getValue();
                        presetBounceEnd = (float) Calculations.decodeSubstringField(reader, 1, tmp, 0);
                    }
                    else
                    {
                        presetBounceEnd = XmlValues.parseUnsignedInt(tmp) / 1000f;
                    }

                    continue;
                }
                // An attribute still unknown after both lookups is ignored.
                default:
                    break;
            }
        }

        // Returns from the last attribute to the element node, so that isEmptyElement and the
        // following read calls act on the element itself.
        reader.moveToElement();
        // An empty element has no children, so every child field keeps its prior value, which is
        // null on a freshly constructed object.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Every continue readChildren restarts this outer loop, which resets skipped to false so
        // the next node is fetched with read(). The inner loop carries on by itself only after a
        // skip().
        readChildren:
        while (true)
        {
            // after skip() the reader already sits on the next node, so no read() is needed then
            boolean skipped = false;
            // node type 1 is an element, 15 an end element
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), containerName)))
            {
                // Any node that is not an element is passed over by restarting the outer loop,
                // which reads the next node.
                if (reader.getNodeType() != 1)
                {
                    continue readChildren;
                }

                // Children are looked up in the same table as attributes. Positions 6 and above
                // are attribute names, so a child element with such a name falls through to
                // skip().
                int childIndex = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                if (childIndex == 0)
                {
                    // The child's constructor reads from the reader positioned on the child's
                    // start tag. A repeated stCondLst here simply replaces the earlier one, unlike
                    // stCondLstFactory, which throws.
                    stCond = new TimeConditionList(reader);
                    continue readChildren;
                }

                if (childIndex == 1)
                {
                    endCondLst = new TimeConditionList(reader);
                    continue readChildren;
                }

                if (childIndex == 2)
                {
                    endSync = new TimeCondition(reader);
                    continue readChildren;
                }

                if (childIndex == 3)
                {
                    iterate = new IterateInterval(reader);
                    continue readChildren;
                }

                if (childIndex == 4)
                {
                    childTnLst = new TimeNodeListElement(reader);
                    continue readChildren;
                }

                if (childIndex == 5)
                {
                    subTnLst = new TimeNodeListElement(reader);
                    continue readChildren;
                }

                reader.skip();
                skipped = true;
            }

            // Reached when read() returns false, when the reader is at end of file after a skip,
            // or when the container's own end tag is seen.
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        int vInt = id;
        if (vInt != -1)
        {
            writer.writeAttribute("id", XmlValues.formatInt(vInt));
        }

        long vLong = presetId;
        // The attribute is written as presetID, matching the table entry, even though the field is
        // named presetId.
        if (vLong != -2147483649L)
        {
            writer.writeAttribute("presetID", XmlValues.formatLong(vLong));
        }

        byte vByte = presetClass;
        if (vByte != -1)
        {
            // This reverses the read-side lookup: the stored index minus the table's baseIndex
            // selects the name to write.
            writer.writeAttribute("presetClass", AnimationEventTypes.animationTypes.names[vByte - AnimationEventTypes.animationTypes.baseIndex]);
        }

        vLong = presetSubtype;
        if (vLong != -2147483649L)
        {
            writer.writeAttribute("presetSubtype", XmlValues.formatLong(vLong));
        }

        String vString = dur;
        if (vString != null)
        {
            writer.writeAttribute("dur", vString);
        }

        // The string literal comes first in the comparison, so a null repeatCount does not throw
        // here and is passed to writeAttribute.
        if (!"1000".equals(repeatCount))
        {
            writer.writeAttribute("repeatCount", repeatCount);
        }

        vString = repeatDur;
        if (vString != null)
        {
            writer.writeAttribute("repeatDur", vString);
        }

        float vFloat = speed;
        // In strict mode the value is written as formatFloat's text plus '%'. Otherwise it is
        // multiplied by 1000 and passed to formatEncodedValue with 14, so a speed of 50 is written
        // from 50000, matching the read side's division by 1000.
        if (vFloat != 100f)
        {
            if (writer.strictMode)
            {
                writer.writeAttribute("spd", StringUtils.concatStrings(XmlValues.formatFloat(vFloat), "%"));
            }
            else
            {
                writer.writeAttribute("spd", Calculations.formatEncodedValue(vFloat * 1000f, 14));
            }
        }

        vFloat = accel;
        // -0f compares equal to 0f, so a negative zero is treated as the default and is not
        // written either.
        if (0f != vFloat)
        {
            if (writer.strictMode)
            {
                writer.writeAttribute("accel", StringUtils.concatStrings(XmlValues.formatFloat(vFloat), "%"));
            }
            else
            {
                writer.writeAttribute("accel", Calculations.formatEncodedValue(vFloat * 1000f, 14));
            }
        }

        vFloat = decel;
        if (0f != vFloat)
        {
            if (writer.strictMode)
            {
                writer.writeAttribute("decel", StringUtils.concatStrings(XmlValues.formatFloat(vFloat), "%"));
            }
            else
            {
                writer.writeAttribute("decel", Calculations.formatEncodedValue(vFloat * 1000f, 14));
            }
        }

        boolean vBoolean = autoRev;
        // Only true gets past this test, so autoRev is always written as "1".
        if (vBoolean != false)
        {
            writer.writeAttribute("autoRev", vBoolean ? "1" : "0");
        }

        vByte = restart;
        if (vByte != -1)
        {
            writer.writeAttribute("restart", ActivationModeValues.values.names[vByte - ActivationModeValues.values.baseIndex]);
        }

        vByte = fill;
        if (vByte != -1)
        {
            writer.writeAttribute("fill", ActionModeCodes.ACTION_MODES.names[vByte - ActionModeCodes.ACTION_MODES.baseIndex]);
        }

        vByte = syncBehavior;
        if (vByte != -1)
        {
            writer.writeAttribute("syncBehavior", LockValues.lockValues.names[vByte - LockValues.lockValues.baseIndex]);
        }

        vString = tmFilter;
        if (vString != null)
        {
            writer.writeAttribute("tmFilter", vString);
        }

        vString = evtFilter;
        if (vString != null)
        {
            writer.writeAttribute("evtFilter", vString);
        }

        vByte = display;
        if (vByte != -1)
        {
            // Only a stored 1 writes "1"; any other value except the -1 marker writes "0".
            writer.writeAttribute("display", vByte == 1 ? "1" : "0");
        }

        vByte = masterRel;
        if (vByte != -1)
        {
            writer.writeAttribute("masterRel", ClickEventNames.clickEventNames.names[vByte - ClickEventNames.clickEventNames.baseIndex]);
        }

        vInt = bldLvl;
        if (vInt != -1)
        {
            writer.writeAttribute("bldLvl", XmlValues.formatInt(vInt));
        }

        vLong = grpId;
        // Only the low 32 bits are compared, so any long whose low half is all ones counts as
        // absent and grpId is not written.
        if ((vLong & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("grpId", XmlValues.formatUnsignedInt(vLong));
        }

        vByte = afterEffect;
        if (vByte != -1)
        {
            writer.writeAttribute("afterEffect", vByte == 1 ? "1" : "0");
        }

        vByte = nodeType;
        if (vByte != -1)
        {
            writer.writeAttribute("nodeType", AnimationNodeTypes2.NODE_NAMES.names[vByte - AnimationNodeTypes2.NODE_NAMES.baseIndex]);
        }

        vByte = nodePh;
        if (vByte != -1)
        {
            writer.writeAttribute("nodePh", vByte == 1 ? "1" : "0");
        }

        vFloat = presetBounceEnd;
        // NaN is the absent marker, and this check is needed because a != test against NaN is
        // always true.
        if (!ValueConverter.isFloatNaN(vFloat))
        {
            if (writer.strictMode)
            {
                // The prefixed name is passed whole as the attribute name, exactly as it appears
                // in the table.
                writer.writeAttribute("p14:presetBounceEnd", StringUtils.concatStrings(XmlValues.formatFloat(vFloat), "%"));
            }
            else
            {
                writer.writeAttribute("p14:presetBounceEnd", Calculations.formatEncodedValue(vFloat * 1000f, 14));
            }
        }

        TimeConditionList vTimeConditionList = stCond;
        if (vTimeConditionList != null)
        {
            // Children are written with the fixed prefix "p" and fixed element names, whatever
            // prefix the caller passed for this element.
            vTimeConditionList.writeContent("p", writer, "stCondLst");
        }

        vTimeConditionList = endCondLst;
        if (vTimeConditionList != null)
        {
            vTimeConditionList.writeContent("p", writer, "endCondLst");
        }

        TimeCondition vTimeCondition = endSync;
        if (vTimeCondition != null)
        {
            vTimeCondition.writeContent("p", writer, "endSync");
        }

        IterateInterval vIterateInterval = iterate;
        if (vIterateInterval != null)
        {
            vIterateInterval.writeContent("p", writer, "iterate");
        }

        TimeNodeListElement vTimeNodeListElement = childTnLst;
        if (vTimeNodeListElement != null)
        {
            vTimeNodeListElement.writeContent("p", writer, "childTnLst");
        }

        vTimeNodeListElement = subTnLst;
        if (vTimeNodeListElement != null)
        {
            vTimeNodeListElement.writeContent("p", writer, "subTnLst");
        }

        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers()
    {
        stCondLstFactory = new TimeConditionList.TimeConditionFactory()
        {
            @Override
            public TimeConditionList create()
            {
                // A second create() call, whether the existing child was read or created, throws
                // instead of replacing it.
                if (stCond != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <stCondLst> element can be added.");
                }

                stCond = new TimeConditionList();
                return stCond;
            }
            
            @Override
            public String getText()
            {
                // Returns a fixed label string for this handler.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLstInternal()";
            }
        };
        
        stCondLstSetter = new TimeConditionList.TimeConditionVisitor()
        {
            @Override
            public void visit(TimeConditionList list)
            {
                stCond = list;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetStCondLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData)";
            }
        };
        
        endCondLstFactory = new TimeConditionList.TimeConditionFactory()
        {
            @Override
            public TimeConditionList create()
            {
                if (endCondLst != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <endCondLst> element can be added.");
                }

                endCondLst = new TimeConditionList();
                return endCondLst;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLstInternal()";
            }
        };
        
        endCondLstSetter = new TimeConditionList.TimeConditionVisitor()
        {
            @Override
            public void visit(TimeConditionList list)
            {
                endCondLst = list;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetEndCondLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData)";
            }
        };
        
        endSyncFactory = new TimeCondition.TimeConditionBase()
        {
            @Override
            public TimeCondition createCondition()
            {
                if (endSync != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <endSync> element can be added.");
                }

                endSync = new TimeCondition();
                return endSync;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndSyncInternal()";
            }
        };
        
        iterateFactory = new IterateInterval.IterateIntervalFactory()
        {
            @Override
            public IterateInterval create()
            {
                if (iterate != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <iterate> element can be added.");
                }

                iterate = new IterateInterval();
                return iterate;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddIterateInternal()";
            }
        };
        
        childTnLstFactory = new TimeNodeListElement.ChildFactory()
        {
            @Override
            public TimeNodeListElement create()
            {
                if (childTnLst != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <childTnLst> element can be added.");
                }

                childTnLst = new TimeNodeListElement();
                return childTnLst;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddChildTnLstInternal()";
            }
        };
        
        subTnLstFactory = new TimeNodeListElement.ChildFactory()
        {
            @Override
            public TimeNodeListElement create()
            {
                if (subTnLst != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <subTnLst> element can be added.");
                }

                subTnLst = new TimeNodeListElement();
                return subTnLst;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddSubTnLstInternal()";
            }
        };
        
        subTnLstSetter = new TimeNodeListElement.ChildVisitor()
        {
            @Override
            public void visit(TimeNodeListElement list)
            {
                subTnLst = list;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.SetSubTnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData)";
            }
        };
    }

    @Override
    public void initDefaults()
    {
    }
    
    /**
     * Set by initHandlers. Each factory stores the child it creates in its field, so the object it
     * returns and the field are the same.
     */
    public TimeConditionList.TimeConditionFactory stCondLstFactory;
    public TimeConditionList.TimeConditionVisitor stCondLstSetter;
    public TimeConditionList.TimeConditionFactory endCondLstFactory;
    public TimeConditionList.TimeConditionVisitor endCondLstSetter;
    public TimeCondition.TimeConditionBase endSyncFactory;
    public IterateInterval.IterateIntervalFactory iterateFactory;
    public TimeNodeListElement.ChildFactory childTnLstFactory;
    public TimeNodeListElement.ChildFactory subTnLstFactory;
    public TimeNodeListElement.ChildVisitor subTnLstSetter;
}
