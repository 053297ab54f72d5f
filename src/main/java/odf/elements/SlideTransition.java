/*
 * Reads and writes a slide transition made of several parts. Effect, direction and speed are
 * stored as integer codes from lookup tables, the delay as ticks, the scale and ids as strings,
 * and an optional sound child is kept alongside them. The static block derives each default from
 * the same tables used for parsing, and writeContent leaves out any attribute equal to its
 * default. TRANSITION_ATTRIBUTES holds the child name "sound" at position 0 and the seven
 * attribute names at positions 1 to 7.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SlideTransition extends ElementBase {
  /**
   * These defaults are computed once in the static block and compared against on write, so they
   * come from the same lookups that parsing uses.
   */
  public static final int DEFAULT_EFFECT;
  public static final int DEFAULT_DIRECTION;
  public static final int DEFAULT_SPEED;
  public static final DurationValue DEFAULT_DELAY;
  public int effect;
  public int direction;
  public int speed;
  /**
   * Created by the field initializer, which runs before any constructor body, so setDefaults and
   * readContent can assign its ticks without a null check.
   */
  public DurationValue delay = new DurationValue();
  public String startScale;
  public String shapeId;
  public String pathId;
  public PlayMediaLink sound;

  public static final AttributeNames TRANSITION_ATTRIBUTES;

  public SlideTransition(XmlReader reader) {
    this.setDefaults();
    this.readContent(reader);
  }

  public SlideTransition() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.effect = DEFAULT_EFFECT;
    this.direction = DEFAULT_DIRECTION;
    this.speed = DEFAULT_SPEED;
    // Ticks are copied into this instance's own delay object, so later parsing never changes
    // DEFAULT_DELAY.
    this.delay.ticks = DEFAULT_DELAY.ticks;
    // "100%" is both the default and the value that writeContent treats as absent.
    this.startScale = "100%";
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.elementName();
    boolean skipped = false;

    while(reader.nextAttribute()) {
      if (!"xmlns".equals(reader.attributePrefix())) {
        boolean matched = true;
        switch (TRANSITION_ATTRIBUTES.indexOf(reader.attributeName())) {
          case 1:
            this.shapeId = reader.attributeValue();
            break;
          case 2:
            this.effect = SlideTransitionTypes.indexOf(reader.attributeValue());
            break;
          case 3:
            this.direction = LayoutNames.fromName(reader.attributeValue());
            break;
          case 4:
            // The attribute text is mapped to its table code. For example, "medium" yields
            // DEFAULT_SPEED and so is not written back.
            this.speed = SpeedEnum.indexOf(reader.attributeValue());
            break;
          case 5:
            DurationValue parsedDelay = parseDuration(reader.attributeValue());
            // Only the tick count is taken, and the delay object created by the field initializer
            // is kept.
            this.delay.ticks = parsedDelay.ticks;
            break;
          case 6:
            this.startScale = reader.attributeValue();
            break;
          case 7:
            this.pathId = reader.attributeValue();
            break;
          default:
            matched = false;
        }

        // Unknown under its raw name: retry with the resolved attribute name
        if (!matched) {
          switch (TRANSITION_ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 1:
              this.shapeId = reader.attributeValue();
              break;
            case 2:
              this.effect = SlideTransitionTypes.indexOf(reader.attributeValue());
              break;
            case 3:
              this.direction = LayoutNames.fromName(reader.attributeValue());
              break;
            case 4:
              this.speed = SpeedEnum.indexOf(reader.attributeValue());
              break;
            case 5:
              DurationValue resolvedDelay = parseDuration(reader.attributeValue());
              this.delay.ticks = resolvedDelay.ticks;
              break;
            case 6:
              this.startScale = reader.attributeValue();
              break;
            case 7:
              this.pathId = reader.attributeValue();
              break;
            default:
              break;
          }
        }
      }
    }

    reader.finishStartTag();
    if (!reader.isEmptyElement())
      do {
        // After a skip, the next node is only fetched when isEndOfElement() holds
        if (!skipped || reader.isEndOfElement()) {
          if (!reader.hasMoreNodes())
            break;
        }

        if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.elementName(), elementName))
          break;

        skipped = false;
        if (reader.nodeType() == 1)
          if (TRANSITION_ATTRIBUTES.indexOf(reader.elementName()) == 0) {
            // A later sound child replaces an earlier one.
            PlayMediaLink mediaLink = new PlayMediaLink(reader);
            this.sound = mediaLink;
          } else {
            reader.skip();
            skipped = true;
          }
      } while (true);

  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, (String)null);
    // Written unconditionally, unlike every other attribute here.
    writer.writeAttribute("draw:shape-id", this.shapeId);
    if (this.effect != DEFAULT_EFFECT) {
      writer.writeAttribute("presentation:effect", SlideTransitionTypes.nameOf(this.effect));
    }

    if (this.direction != DEFAULT_DIRECTION) {
      writer.writeAttribute("presentation:direction", LayoutNames.toName(this.direction));
    }

    if (this.speed != DEFAULT_SPEED) {
      writer.writeAttribute("presentation:speed", SpeedEnum.nameOf(this.speed));
    }

    // The delay is compared against the zero default, and formatDuration is given a copy rather
    // than the field itself.
    if (DurationValue.differs(this.delay, DEFAULT_DELAY)) {
      writer.writeAttribute("presentation:delay", formatDuration(this.delay.copy()));
    }

    if (!"100%".equals(this.startScale)) {
      writer.writeAttribute("presentation:start-scale", this.startScale);
    }

    if (this.pathId != null) {
      writer.writeAttribute("presentation:path-id", this.pathId);
    }

    if (this.sound != null) {
      this.sound.writeContent("presentation", writer, "sound");
    }

    writer.endElement(false);
  }

  static {
    // The defaults are assigned here from the lookup tables, with the delay set to a copy of
    // DurationValue.ZERO, before the attribute table is built.
    DEFAULT_EFFECT = SlideTransitionTypes.indexOf("none");
    DEFAULT_DIRECTION = LayoutNames.fromName("none");
    DEFAULT_SPEED = SpeedEnum.indexOf("medium");
    DEFAULT_DELAY = DurationValue.ZERO.copy();
    TRANSITION_ATTRIBUTES = new AttributeNames(new String[]{"sound", "draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id"});
  }
}
