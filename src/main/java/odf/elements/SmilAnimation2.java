/*
 * Models a SMIL-style animation element with path, target, timing, value and easing attributes,
 * reading them from an XmlReader and writing them back under their prefixed names. Enumerated
 * attributes are turned into ints by helper parsers (CalcModeValues2, SumModes, MergeMode,
 * UpdateMode, RestartMode, AnimationFillMode), while free-form ones are kept as strings. The three
 * static defaults are computed from names once, at class initialisation. setDefaults copies them
 * in before readContent runs, and writeContent compares against them so that only non-default
 * values are emitted. Child elements are never stored: the read loop skips each one.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SmilAnimation2 extends ElementBase
{
    /**
     * Resolved from its name at class initialisation; setDefaults and writeContent both use this
     * int, so a calcMode equal to it is never written.
     */
    public static final int DEFAULT_CALC_MODE = CalcModeValues2.parse("paced");

    /**
     * Default for restart, obtained through UpdateMode, the same parser that reads smil:restart
     * text.
     */
    public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");

    /**
     * Default for restartDefault, obtained through RestartMode.indexOf, which also reads
     * smil:restartDefault text.
     */
    public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");

    /**
     * Entries carry their prefixes; positions 0 to 26 map one to one onto the fields below and
     * onto the cases of both attribute switches, so adding or reordering names means updating all
     * of them.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
        "svg:path", "svg:origin", "smil:calcMode", "smil:targetElement",
        "anim:sub-item", "smil:attributeName", "smil:accumulate",
        "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from",
        "smil:by", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur",
        "smil:repeatCount", "smil:restart", "smil:restartDefault",
        "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate",
        "smil:autoReverse", "smil:keyTimes", "smil:keySplines");

    public String path;
    public String origin;
    /**
     * Int form from CalcModeValues2; starts as DEFAULT_CALC_MODE.
     */
    public int calcMode;
    public String targetElement;
    public String subItem;
    /**
     * Written on every call, with no null check, unlike the other string attributes.
     */
    public String attributeName;
    /**
     * SumModes index; 0 is treated as absent and is not written.
     */
    public int accumulate;
    /**
     * MergeMode value; 0 is treated as absent and is not written.
     */
    public int additive;
    /**
     * Kept as raw text; no list parsing happens here.
     */
    public String values;
    public String formula;
    public String to;
    public String from;
    public String by;
    public String begin;
    public String end;
    public String dur;
    public String repeatDur;
    public String repeatCount;
    public int restart;
    public int restartDefault;
    /**
     * AnimationFillMode values; for both fill and fillDefault, 0 is left out on write.
     */
    public int fill;
    public int fillDefault;
    /**
     * Parsed with parseDouble; 0.0 is both the default and the value that suppresses writing.
     */
    public double accelerate;
    public double decelerate;
    /**
     * Only true is written; false matches the default and is omitted.
     */
    public boolean autoReverse;
    /**
     * keyTimes and keySplines are raw text, passed through unchanged.
     */
    public String keyTimes;
    public String keySplines;


    public SmilAnimation2(XmlReader reader)
    {
        // Must run first so that calcMode, restart and restartDefault start at their parsed
        // defaults, not at 0, when the attribute is missing.
        setDefaults();
        readContent(reader);
    }



    @Override
    public void readContent(XmlReader reader)
    {
        // Qualified name, later compared with getName, so the end tag must carry the same prefix
        // to end the loop.
        String elementName = reader.getName();

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean read = false;

            // The table holds prefixed names, so whether a lookup by local name matches depends on
            // what getAttributeLocalName returns; anything unmatched goes to the fallback below.
            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                    read = true;
                    this.path = reader.readValue();
                    break;

                case 1:
                    read = true;
                    this.origin = reader.readValue();
                    break;

                case 2:
                    read = true;
                    // The parsed result replaces DEFAULT_CALC_MODE whatever the text was.
                    this.calcMode = CalcModeValues2.parse(reader.readValue());
                    break;

                case 3:
                    read = true;
                    this.targetElement = reader.readValue();
                    break;

                case 4:
                    read = true;
                    this.subItem = reader.readValue();
                    break;

                case 5:
                    read = true;
                    this.attributeName = reader.readValue();
                    break;

                case 6:
                    read = true;
                    // The SumModes.indexOf result is stored even for unknown text; writeContent
                    // omits it only when it is 0.
                    this.accumulate = SumModes.indexOf(reader.readValue());
                    break;

                case 7:
                    read = true;
                    this.additive = MergeMode.parseMode(reader.readValue());
                    break;

                case 8:
                    read = true;
                    this.values = reader.readValue();
                    break;

                case 9:
                    read = true;
                    this.formula = reader.readValue();
                    break;

                case 10:
                    read = true;
                    this.to = reader.readValue();
                    break;

                case 11:
                    read = true;
                    this.from = reader.readValue();
                    break;

                case 12:
                    read = true;
                    this.by = reader.readValue();
                    break;

                case 13:
                    read = true;
                    this.begin = reader.readValue();
                    break;

                case 14:
                    read = true;
                    this.end = reader.readValue();
                    break;

                case 15:
                    read = true;
                    this.dur = reader.readValue();
                    break;

                case 16:
                    read = true;
                    this.repeatDur = reader.readValue();
                    break;

                case 17:
                    read = true;
                    this.repeatCount = reader.readValue();
                    break;

                case 18:
                    read = true;
                    // Same parser as DEFAULT_RESTART, so text equal to the default name gives an
                    // equal int and is not written back.
                    this.restart = UpdateMode.parseMode(reader.readValue());
                    break;

                case 19:
                    read = true;
                    // Same lookup as DEFAULT_RESTART_DEFAULT, so "inherit" read here compares
                    // equal to the default when writing.
                    this.restartDefault = RestartMode.indexOf(reader.readValue());
                    break;

                case 20:
                    read = true;
                    // fill and fillDefault share one parser and one name table in
                    // AnimationFillMode.
                    this.fill = AnimationFillMode.parse(reader.readValue());
                    break;

                case 21:
                    read = true;
                    this.fillDefault = AnimationFillMode.parse(reader.readValue());
                    break;

                case 22:
                    read = true;
                    // accelerate and decelerate are doubles, stored exactly as parseDouble returns
                    // them.
                    this.accelerate = parseDouble(reader.readValue());
                    break;

                case 23:
                    read = true;
                    this.decelerate = parseDouble(reader.readValue());
                    break;

                case 24:
                    read = true;
                    // XmlValues.parseBoolean decides which texts count as true.
                    this.autoReverse = XmlValues.parseBoolean(reader.readValue());
                    break;

                case 25:
                    read = true;
                    this.keyTimes = reader.readValue();
                    break;

                case 26:
                    read = true;
                    this.keySplines = reader.readValue();
                    break;
            }

            // Fall back to the prefixed attribute name
            if (!read)
            {
                // Reached only when the first lookup found nothing; the name resolvePrefixedName
                // supplies is compared against the same prefixed entries.
                String name = resolvePrefixedName(reader);

                // Each case mirrors the first switch but does not set read, since nothing later in
                // this iteration checks it.
                switch (ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        this.path = reader.readValue();
                        break;

                    case 1:
                        this.origin = reader.readValue();
                        break;

                    case 2:
                        this.calcMode = CalcModeValues2.parse(reader.readValue());
                        break;

                    case 3:
                        this.targetElement = reader.readValue();
                        break;

                    case 4:
                        this.subItem = reader.readValue();
                        break;

                    case 5:
                        this.attributeName = reader.readValue();
                        break;

                    case 6:
                        this.accumulate = SumModes.indexOf(reader.readValue());
                        break;

                    case 7:
                        this.additive = MergeMode.parseMode(reader.readValue());
                        break;

                    case 8:
                        this.values = reader.readValue();
                        break;

                    case 9:
                        this.formula = reader.readValue();
                        break;

                    case 10:
                        this.to = reader.readValue();
                        break;

                    case 11:
                        this.from = reader.readValue();
                        break;

                    case 12:
                        this.by = reader.readValue();
                        break;

                    case 13:
                        this.begin = reader.readValue();
                        break;

                    case 14:
                        this.end = reader.readValue();
                        break;

                    case 15:
                        this.dur = reader.readValue();
                        break;

                    case 16:
                        this.repeatDur = reader.readValue();
                        break;

                    case 17:
                        this.repeatCount = reader.readValue();
                        break;

                    case 18:
                        this.restart = UpdateMode.parseMode(reader.readValue());
                        break;

                    case 19:
                        this.restartDefault = RestartMode.indexOf(reader.readValue());
                        break;

                    case 20:
                        this.fill = AnimationFillMode.parse(reader.readValue());
                        break;

                    case 21:
                        this.fillDefault = AnimationFillMode.parse(reader.readValue());
                        break;

                    case 22:
                        this.accelerate = parseDouble(reader.readValue());
                        break;

                    case 23:
                        this.decelerate = parseDouble(reader.readValue());
                        break;

                    case 24:
                        this.autoReverse = XmlValues.parseBoolean(reader.readValue());
                        break;

                    case 25:
                        this.keyTimes = reader.readValue();
                        break;

                    case 26:
                        this.keySplines = reader.readValue();
                        break;
                }
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // Skip all child nodes up to this element's end tag (node type 15); node type 1 is an element
        SkipElement:
        {
            boolean skip = false;

            // When skip is set, skipElement has left the reader on the following node, so that
            // node is examined without another read; at end of input read is called instead.
            while ((skip && !reader.isEof()) || reader.read())
            {
                if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getName(), elementName))
                {
                    break SkipElement;
                }
                else if (reader.getNodeType() != 1)
                {
                    skip = false;
                    continue;
                }

                // Only a default branch exists, so every child element is skipped and none is
                // kept.
                switch (ATTRIBUTES.indexOf(reader.getName()))
                {

                    default:
                        skip = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }



    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);

        if (this.path != null)
            writer.writeAttribute("svg:path", this.path);

        if (this.origin != null)
            writer.writeAttribute("svg:origin", this.origin);

        // Compared against the int default, so a calcMode read from the same name as the default
        // is omitted on output.
        if (this.calcMode != DEFAULT_CALC_MODE)
            writer.writeAttribute("smil:calcMode", CalcModeValues2.nameOf(this.calcMode));

        if (this.targetElement != null)
            writer.writeAttribute("smil:targetElement", this.targetElement);

        if (this.subItem != null)
            writer.writeAttribute("anim:sub-item", this.subItem);

        writer.writeAttribute("smil:attributeName", this.attributeName);

        // Any nonzero index is turned back into text by SumModes.nameOf.
        if (this.accumulate != 0)
            writer.writeAttribute("smil:accumulate", SumModes.nameOf(this.accumulate));

        if (this.additive != 0)
            writer.writeAttribute("smil:additive", MergeMode.modeName(this.additive));

        if (this.values != null)
            writer.writeAttribute("smil:values", this.values);

        if (this.formula != null)
            writer.writeAttribute("anim:formula", this.formula);

        if (this.to != null)
            writer.writeAttribute("smil:to", this.to);

        if (this.from != null)
            writer.writeAttribute("smil:from", this.from);

        if (this.by != null)
            writer.writeAttribute("smil:by", this.by);

        if (this.begin != null)
            writer.writeAttribute("smil:begin", this.begin);

        if (this.end != null)
            writer.writeAttribute("smil:end", this.end);

        if (this.dur != null)
            writer.writeAttribute("smil:dur", this.dur);

        if (this.repeatDur != null)
            writer.writeAttribute("smil:repeatDur", this.repeatDur);

        if (this.repeatCount != null)
            writer.writeAttribute("smil:repeatCount", this.repeatCount);

        // Example: "default" read through UpdateMode gives DEFAULT_RESTART and is omitted; a mode
        // name that parses to a different int is written through UpdateMode.modeName.
        if (this.restart != DEFAULT_RESTART)
            writer.writeAttribute("smil:restart", UpdateMode.modeName(this.restart));

        // Example: "inherit" gives DEFAULT_RESTART_DEFAULT and is left out; other names are
        // written back through RestartMode.nameOf.
        if (this.restartDefault != DEFAULT_RESTART_DEFAULT)
        {
            writer.writeAttribute("smil:restartDefault",
                RestartMode.nameOf(this.restartDefault));
        }

        if (this.fill != 0)
            writer.writeAttribute("smil:fill", AnimationFillMode.nameOf(this.fill));

        if (this.fillDefault != 0)
            writer.writeAttribute("smil:fillDefault", AnimationFillMode.nameOf(this.fillDefault));

        // Only exactly 0.0 is omitted, so an explicit smil:accelerate of 0 is not written back,
        // while any other value is formatted by XmlValues.formatDouble.
        if (this.accelerate != 0.0)
            writer.writeAttribute("smil:accelerate", XmlValues.formatDouble(this.accelerate));

        if (this.decelerate != 0.0)
            writer.writeAttribute("smil:decelerate", XmlValues.formatDouble(this.decelerate));

        // Inside this branch the flag is always true, so the written text is "true".
        if (this.autoReverse)
            writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");

        if (this.keyTimes != null)
            writer.writeAttribute("smil:keyTimes", this.keyTimes);

        if (this.keySplines != null)
            writer.writeAttribute("smil:keySplines", this.keySplines);

        writer.endElement(false);
    }

    /**
     * Builds an instance through initialize from ElementBase, reading nothing.
     */
    public SmilAnimation2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // These values are what the reading constructor leaves in place for attributes absent from
        // the input; the string fields stay null.
        this.calcMode = DEFAULT_CALC_MODE;
        this.accumulate = 0;
        this.additive = 0;
        this.restart = DEFAULT_RESTART;
        this.restartDefault = DEFAULT_RESTART_DEFAULT;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
    }



    @Override
    public void initDefaults()
    {
    }



    @Override
    public void initHandlers()
    {
    }
}
