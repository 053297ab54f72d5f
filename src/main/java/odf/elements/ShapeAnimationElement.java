/*
 * Models one shape animation. Its attributes give the target shape id, effect, direction, speed,
 * delay, start scale and path id, and an optional "sound" child is parsed into a PlayMediaLink.
 * setDefaults sets effect "none", direction "none", speed "medium", the default delay and "100%"
 * before readContent overwrites whatever the attributes supply. writeContent always writes the
 * shape id, writes each other attribute only when it differs from its default or is non-null, and
 * then writes the sound child if one was read.
 */
package odf.elements;

import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Represents an element of an animation shape in a slide.
 */
public class ShapeAnimationElement extends ElementBase
{
    public String shapeId;
    public int effect;
    public int direction;
    public int speed;
    /**
     * The delay object is created along with the instance and then updated in place through its
     * ticks, never replaced by the code here.
     */
    public DurationValue delay = new DurationValue();
    public String startScale;
    public String pathId;
    public PlayMediaLink sound;


    /**
     * Constructor initializes the animation shape element from an XmlReader.
     *
     * @param reader The XmlReader to read the element from.
     */
    public ShapeAnimationElement(XmlReader reader)
    {
        // Defaults are set first so that attributes absent from the element keep them.
        setDefaults();
        readContent(reader);
    }


    /**
     * Sets the default values for the animation shape element.
     */
    @Override
    public void setDefaults()
    {
        this.effect = DEFAULT_EFFECT;
        this.direction = DEFAULT_DIRECTION;
        this.speed = DEFAULT_SPEED;
        // Copying ticks, instead of assigning the object, keeps DEFAULT_DELAY from changing when
        // this delay is later modified.
        this.delay.ticks = DEFAULT_DELAY.ticks;
        this.startScale = "100%";
    }


    /**
     * Reads the content of the animation shape element from an XmlReader.
     *
     * @param reader The XmlReader to read the element from.
     */
    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        
        r1attr:
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            
            // There is no case 0 here, because "sound" is looked for only among child elements; an
            // attribute with that name is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 1/*draw-shape-id*/:
                    shapeId = reader.getValue();
                    continue r1attr;

                case 2/*pres-effect*/:
                    // Effect, direction and speed are stored as positions in their lookup tables,
                    // and writeContent turns them back into names.
                    effect = SlideTransitionTypes.indexOf(reader.getValue());
                    continue r1attr;

                case 3/*pres-direction*/:
                    direction = LayoutNames.fromName(reader.getValue());
                    continue r1attr;

                case 4/*pres-speed*/:
                    speed = SpeedEnum.indexOf(reader.getValue());
                    continue r1attr;

                case 5/*pres-delay*/:
                    delay.ticks = parseDuration(reader.getValue()).ticks;
                    continue r1attr;

                case 6/*pres-start-scale*/:
                    startScale = reader.getValue();
                    continue r1attr;

                case 7/*pres-path-id*/:
                    pathId = reader.getValue();
                    continue r1attr;

                default:
                    // Using break lets a written name with no match fall through to the
                    // resolved-name lookup below.
                    break;
            }

            // not found by its written name: retry with the namespace-resolved name
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
            {
                case 1/*draw-shape-id*/:
                    shapeId = reader.getValue();
                    continue r1attr;

                case 2/*pres-effect*/:
                    effect = SlideTransitionTypes.indexOf(reader.getValue());
                    continue r1attr;

                case 3/*pres-direction*/:
                    direction = LayoutNames.fromName(reader.getValue());
                    continue r1attr;

                case 4/*pres-speed*/:
                    speed = SpeedEnum.indexOf(reader.getValue());
                    continue r1attr;

                case 5/*pres-delay*/:
                    delay.ticks = parseDuration(reader.getValue()).ticks;
                    continue r1attr;

                case 6/*pres-start-scale*/:
                    startScale = reader.getValue();
                    continue r1attr;

                case 7/*pres-path-id*/:
                    pathId = reader.getValue();
                    continue r1attr;

                default:
                    continue r1attr;
            }
        }

        reader.moveToElement();
        // A self-closing element has no sound child, so sound stays null.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        r2elem:
        while ((skipped && !reader.isEof()) || reader.read())
        {
            skipped = false;
            // An end tag with this element's own local name ends the scan of its children.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                break;

            switch (reader.getNodeType())
            {
                case 1/*Element*/:
                    
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0/*sound*/:
                            // Each "sound" child replaces the field, so only the last one is kept.
                            sound = new PlayMediaLink(reader);
                            continue r2elem;

                        default:
                            // skip() leaves the reader on the following node, and the flag stops
                            // the loop from calling read() past it.
                            reader.skip();
                            skipped = true;
                            break;
                    }
                    break;
                
                default:
                    continue r2elem;
            }
        }
    }


    /**
     * Writes the content of the animation shape element to an XML writer.
     *
     * @param currentNamespace The namespace prefix.
     * @param writer   The XML writer.
     * @param elementName    The name of the XML element.
     */
    @Override
    public void writeContent(String currentNamespace, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(currentNamespace, elementName, null);

        // The shape id is written unconditionally, unlike every other attribute.
        writer.writeAttribute("draw:shape-id", this.shapeId);

        if (this.effect != DEFAULT_EFFECT)
            writer.writeAttribute("presentation:effect", SlideTransitionTypes.nameOf(this.effect));

        if (this.direction != DEFAULT_DIRECTION)
            writer.writeAttribute("presentation:direction", LayoutNames.toName(this.direction));

        if (this.speed != DEFAULT_SPEED)
            writer.writeAttribute("presentation:speed", SpeedEnum.nameOf(this.speed));

        if (DurationValue.isDifferent(this.delay, DEFAULT_DELAY))
            writer.writeAttribute("presentation:delay", formatDuration(this.delay.copy()));

        // The start scale is compared as text, so "100%" is left out while a value such as "50%"
        // is written.
        if (!"100%".equals(this.startScale))
            writer.writeAttribute("presentation:start-scale", this.startScale);

        if (this.pathId != null)
            writer.writeAttribute("presentation:path-id", this.pathId);

        // The sound child comes last, after all attributes, and uses the "presentation" prefix.
        if (this.sound != null)
            this.sound.writeContent("presentation", writer, "sound");

        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults() {
        
    }


    @Override
    public void initHandlers() {
        
    }


    public ShapeAnimationElement()
    {
        initialize();
    }


    /**
     * These defaults are table positions looked up by name once, when the class loads; setDefaults
     * assigns them and writeContent compares against them.
     */
    public static final int DEFAULT_EFFECT = SlideTransitionTypes.indexOf("none");
    public static final int DEFAULT_DIRECTION = LayoutNames.fromName("none");
    public static final int DEFAULT_SPEED = SpeedEnum.indexOf("medium");

    public static final DurationValue DEFAULT_DELAY = DurationValue.DEFAULT.copy();

    /**
     * The position of each name drives both switches: index 0, "sound", is the child element, and
     * indexes 1 ("draw:shape-id") to 7 ("presentation:path-id") are attributes.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            "sound", "draw:shape-id",
            "presentation:effect", "presentation:direction",
            "presentation:speed", "presentation:delay",
            "presentation:start-scale", "presentation:path-id");
    }
