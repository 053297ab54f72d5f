/*
 * Reads and writes an animation element tied to a shape. Attributes are matched against a shared
 * name table, an optional sound child becomes a media link, and all other children are skipped.
 * The reading constructor applies defaults first, so any attribute absent from the input keeps its
 * default. On writing, shape-id is always emitted, and each other attribute only when it differs
 * from its default or is set, so an explicit default value in the input does not survive a round
 * trip.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnimationElement3 extends ElementBase {
    public String shapeId;
    public int effect; // optional
    public int direction; // optional
    public int speed; // optional
    public DurationValue delay = new DurationValue(); // optional
    public String startScale; // optional
    public String pathId; // optional
    public PlayMediaLink sound; // optional

    /**
     * Defaults are looked up by name once, when the class loads; writeContent compares against
     * these same values to decide which attributes to omit.
     */
    public static final int defaultEffect = SlideTransitionTypes.indexOf("none");
    public static final int defaultDirection = LayoutNames.fromName("none");
    public static final int defaultSpeed = SpeedEnum.indexOf("medium");
    /**
     * Template for the delay default: setDefaults copies its ticks into the instance's own delay,
     * and writeContent compares delay against it with DurationValue.differs.
     */
    public static final DurationValue defaultStyle = DurationValue.DEFAULT.copy();

    public AnimationElement3(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public AnimationElement3() {
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {

    }

    /**
     * Index 0 names the sound child element and indexes 1 to 7 name attributes, so the attribute
     * switches start at case 1 and the child switch uses only case 0.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "sound",
        "draw:shape-id",
        "presentation:effect",
        "presentation:direction",
        "presentation:speed",
        "presentation:delay",
        "presentation:start-scale",
        "presentation:path-id"
    );

    @Override
    public void setDefaults() {
        effect = defaultEffect;
        direction = defaultDirection;
        speed = defaultSpeed;
        // Copies ticks into the existing delay object rather than pointing delay at the static
        // template, so later parsing that writes delay.ticks cannot alter the shared default.
        delay.ticks = defaultStyle.ticks;
        startScale = "100%";
    }

    @Override
    public void readContent(XmlReader reader) {
        String startingTagName = reader.getLocalName();

        // parse attributes
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }

            boolean attributeConsumed = false;

            // The first pass matches the attribute name as the reader reports it; a name with no
            // case here leaves attributeConsumed false and falls through to the second pass.
            switch (attributeNames.indexOf(reader.getAttributeName())) {

                case 1:
                    shapeId = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 2:
                    effect = SlideTransitionTypes.indexOf(reader.readValue());
                    attributeConsumed = true;
                    break;

                case 3:
                    direction = LayoutNames.fromName(reader.readValue());
                    attributeConsumed = true;
                    break;

                case 4:
                    speed = SpeedEnum.indexOf(reader.readValue());
                    attributeConsumed = true;
                    break;

                case 5: {
                    DurationValue durVal = parseDuration(reader.readValue());
                    delay.ticks = durVal.ticks;
                    attributeConsumed = true;
                    break;
                }

                case 6:
                    startScale = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 7:
                    pathId = reader.readValue();
                    attributeConsumed = true;
                    break;

            }

            if (!attributeConsumed) {
                // The second pass retries with the name given by resolvePrefixedName; each case
                // uses continue to go straight to the next attribute, and a name unknown to both
                // passes is ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {

                    case 1:
                        shapeId = reader.readValue();
                        continue;

                    case 2:
                        effect = SlideTransitionTypes.indexOf(reader.readValue());
                        continue;

                    case 3:
                        direction = LayoutNames.fromName(reader.readValue());
                        continue;

                    case 4:
                        speed = SpeedEnum.indexOf(reader.readValue());
                        continue;

                    case 5: {
                        DurationValue durVal = parseDuration(reader.readValue());
                        delay.ticks = durVal.ticks;
                        continue;
                    }

                    case 6:
                        startScale = reader.readValue();
                        continue;

                    case 7:
                        pathId = reader.readValue();
                        continue;

                }
            }
        }

        reader.moveToContent();

        // An empty element has no children, so parsing ends here with only the attributes and
        // defaults applied.
        if (reader.isEmptyElement()) {
            return;
        }

        // parse child elements; after a skip the reader already stands on the next node
        boolean skipped = false;
        // On ordinary nodes hasNext is the only call that moves the reader; after a skip the loop
        // tests isDone instead, so the node that follows the skipped subtree is examined rather
        // than stepped over.
        while ((skipped && !reader.isDone()) || reader.hasNext()) {
            skipped = false;
            int element = reader.getNodeType();
            // Node type 15 ends the loop only when its local name equals the starting tag; node
            // types other than 15 and 1 are passed over.
            if (element == 15) {
                String currentTagName = reader.getLocalName();
                if (StringUtils.equalsNullSafe(currentTagName, startingTagName)) {
                    break;
                }
            } else if (element == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // PlayMediaLink reads the sound subtree from the reader; a second sound
                        // child replaces the first.
                        sound = new PlayMediaLink(reader);
                        break;

                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStart(namespacePrefix, tagName, null);

        writer.writeAttribute("draw:shape-id", shapeId);
        if (effect != defaultEffect) {
            writer.writeAttribute("presentation:effect", SlideTransitionTypes.nameOf(effect));
        }
        if (direction != defaultDirection) {
            writer.writeAttribute("presentation:direction", LayoutNames.toName(direction));
        }
        if (speed != defaultSpeed) {
            writer.writeAttribute("presentation:speed", SpeedEnum.nameOf(speed));
        }
        // When the delay is written, formatDuration receives a copy of delay rather than the field
        // itself.
        if (DurationValue.differs(delay, defaultStyle)) {
            writer.writeAttribute("presentation:delay", formatDuration(delay.copy()));
        }
        // Plain string equality decides this, so only the exact text "100%" is omitted; "100.0%"
        // would still be written.
        if (!"100%".equals(startScale)) {
            writer.writeAttribute("presentation:start-scale", startScale);
        }
        if (pathId != null) {
            writer.writeAttribute("presentation:path-id", pathId);
        }

        if (sound != null) {
            sound.writeContent("presentation", writer, "sound");
        }

        writer.writeEnd(false);
    }
}
