/*
 * Maps one preset animation effect element between XML and fields: the shape id, effect,
 * direction, speed, delay, start scale and path id attributes, plus an optional sound child.
 * Effect, direction and speed are stored as indexes into their lookup tables. The reader
 * constructor applies defaults before parsing, so attributes missing from the input keep them. On
 * output, every one of these attributes except the shape id is written only when it differs from
 * its default, and the sound child only when present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PresetAnimationEffect extends ElementBase {
    /**
     * These are the indexes of "none" and "medium" in their tables. They serve both as the
     * defaults and as the values that suppress an attribute on write.
     */
    public static final int EFFECT_NONE = SlideTransitionTypes.indexOf("none");
    public static final int DIRECTION_NONE = LayoutNames.fromName("none");
    public static final int SPEED_MEDIUM = SpeedEnum.indexOf("medium");

    public String soundName;
    public int effect;
    public int direction;
    public int speed;
    public DurationValue delay = new DurationValue();
    /**
     * A copy of DurationValue.ZERO, used as the delay default and as the value delay is compared
     * with before writing.
     */
    public static final DurationValue DEFAULT_STYLE = DurationValue.ZERO.copy();
    public String startScale;
    public String pathId;
    public PlayMediaLink sound;
    /**
     * Entry 0 names the sound child element, and entries 1 to 7 name attributes; soundName
     * receives the draw:shape-id value. Because the attribute entries carry prefixes, a local-name
     * match needs the reported local name to equal the prefixed form. Otherwise the second lookup,
     * on resolvePrefixedName, decides.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("sound", "draw:shape-id", "presentation:effect",
                                                                        "presentation:direction", "presentation:speed",
                                                                        "presentation:delay", "presentation:start-scale",
                                                                        "presentation:path-id");

    /**
     * setDefaults runs first so that attributes missing from the input keep their default values.
     */
    public PresetAnimationEffect(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public PresetAnimationEffect() {
        initialize();
    }

    @Override
    public void setDefaults() {
        effect = EFFECT_NONE;
        direction = DIRECTION_NONE;
        speed = SPEED_MEDIUM;
        delay.ticks = DEFAULT_STYLE.ticks;
        startScale = "100%";
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();

        while (reader.moveNext()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;

            boolean attrProcessed = false;
            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
            case 1:
                soundName = reader.getAttributeValue();
                attrProcessed = true;
                break;
            case 2:
                effect = SlideTransitionTypes.indexOf(reader.getAttributeValue());
                attrProcessed = true;
                break;
            case 3:
                direction = LayoutNames.fromName(reader.getAttributeValue());
                attrProcessed = true;
                break;
            case 4:
                speed = SpeedEnum.indexOf(reader.getAttributeValue());
                attrProcessed = true;
                break;
            case 5: {
                // Only the ticks are copied, so delay stays the same object and is never replaced
                // by the parsed one.
                DurationValue dur = parseDuration(reader.getAttributeValue());
                delay.ticks = dur.ticks;
                attrProcessed = true;
                break;
            }
            case 6:
                startScale = reader.getAttributeValue();
                attrProcessed = true;
                break;
            case 7:
                pathId = reader.getAttributeValue();
                attrProcessed = true;
                break;
            }
            if (attrProcessed)
                continue;

            switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 1:
                soundName = reader.getAttributeValue();
                break;
            case 2:
                effect = SlideTransitionTypes.indexOf(reader.getAttributeValue());
                break;
            case 3:
                direction = LayoutNames.fromName(reader.getAttributeValue());
                break;
            case 4:
                speed = SpeedEnum.indexOf(reader.getAttributeValue());
                break;
            case 5: {
                DurationValue dur = parseDuration(reader.getAttributeValue());
                delay.ticks = dur.ticks;
                break;
            }
            case 6:
                startScale = reader.getAttributeValue();
                break;
            case 7:
                pathId = reader.getAttributeValue();
                break;
            }
        }
        reader.advance();

        if (reader.isEmptyElement())
            return;

        // after a skipped element the reader already sits on the next node
        boolean readerAdvanced = false;
        while (((readerAdvanced && !reader.isEof()) || reader.hasNextNode()) && (reader.getNodeType() != 15
                                                            || !StringUtils.equalsNullSafe(reader.getElementName(),
                                                                                           elementName))) {
            if (reader.getNodeType() != 1) {
                readerAdvanced = false;
                continue;
            }

            // Only a "sound" child is read, and a second one replaces the first. Every other child
            // is skipped along with its content.
            switch (ATTRIBUTES.indexOf(reader.getElementName())) {
            case 0:
                sound = new PlayMediaLink(reader);
                readerAdvanced = false;
                break;
            default:
                reader.skipElement();
                readerAdvanced = true;
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(prefix, elementName, null);

        // Unlike the attributes below, this one is written without any check against a default or
        // null.
        writer.writeAttribute("draw:shape-id", soundName);
        // A parsed value equal to its default, such as speed "medium", is dropped on output, so
        // that attribute disappears on a round trip.
        if (effect != EFFECT_NONE)
            writer.writeAttribute("presentation:effect", SlideTransitionTypes.nameOf(effect));
        if (direction != DIRECTION_NONE)
            writer.writeAttribute("presentation:direction", LayoutNames.toName(direction));
        if (speed != SPEED_MEDIUM)
            writer.writeAttribute("presentation:speed", SpeedEnum.nameOf(speed));
        // Delay is written only when its value differs from DEFAULT_STYLE, and formatDuration
        // receives a copy rather than delay itself.
        if (!DurationValue.isEqual(delay, DEFAULT_STYLE))
            writer.writeAttribute("presentation:delay", formatDuration(delay.copy()));
        // The check is an exact string match, so "100.0%" is written while "100%" is not.
        if (!"100%".equals(startScale))
            writer.writeAttribute("presentation:start-scale", startScale);
        if (pathId != null)
            writer.writeAttribute("presentation:path-id", pathId);

        if (sound != null)
            sound.writeContent("presentation", writer, "sound");

        writer.endElement(false);
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
