/*
 * Reads an animation or timing container element into fields and writes it back out. readContent
 * copies the element's attributes into the fields below, then turns each recognised child element
 * into a typed object and keeps it, in document order, in children. writeContent emits the same
 * element again, writing each attribute only when it differs from its default and then writing
 * every stored child. The constructor that takes a reader sets defaults first and then reads, so
 * fields whose attributes are absent keep their default values. One name table, ELEMENT_NAMES,
 * serves both directions: its first eleven entries name child elements and the rest name
 * attributes.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimationNode2 extends ElementBase {
  /**
   * Default codes are looked up from their value tables when the class loads. setDefaults assigns
   * them, and writeContent compares against them to decide which attributes to leave out.
   */
  public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOf("default");

  public static final int DEFAULT_PRESET_CLASS = AnimationPresetClass.indexOf("custom");

  /**
   * smil:restart is coded through UpdateMode while smil:restartDefault uses RestartMode, so the
   * two restart attributes are parsed and named by different tables.
   */
  public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");

  public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");

  /**
   * Indices 0 to 10 are child element names and pick the child type in readContent and
   * writeContent; indices 11 to 30 are attribute names and match the case numbers in readContent's
   * attribute switches. Inserting or reordering an entry shifts every later case number.
   */
  public static final AttributeNames ELEMENT_NAMES = new AttributeNames(new String[] { "animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio", "command", "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:endsync" });

  /**
   * Code from AnimationNodeTypes, written back as a name only when it differs from
   * DEFAULT_NODE_TYPE.
   */
  public int nodeType;

  /**
   * String attributes such as this one stay null when absent, since setDefaults does not touch
   * them, and are written only when non-null.
   */
  public String presetId;

  public String presetSubType;

  public int presetClass;

  public String masterElement;

  public String groupId;

  public String animId;

  public String begin;

  public String end;

  public String dur;

  public String repeatDur;

  public String repeatCount;

  /**
   * UpdateMode code parsed from smil:restart.
   */
  public int restart;

  public int restartDefault;

  /**
   * AnimationFillMode code; 0 is what setDefaults assigns and is treated as unset, so it is not
   * written.
   */
  public int fill;

  public int fillDefault;

  /**
   * Parsed with the inherited parseDouble; a value of exactly 0.0 counts as absent and is not
   * written.
   */
  public double accelerate;

  public double decelerate;

  /**
   * Written only when true.
   */
  public boolean autoReverse;

  /**
   * ChoiceEnumCodec code for smil:endsync, where 0 means unset.
   */
  public int endSync;

  /**
   * Each entry pairs the child's local name with the object parsed from it, and the name later
   * picks the cast in writeContent. The field has no initializer, so it stays null until something
   * assigns it, as setDefaults does.
   */
  public ResizableArray<ChildEntry> children;

  /**
   * setDefaults must run before readContent, because readContent appends to children and only
   * overwrites fields whose attributes are present.
   */
  public AnimationNode2(XmlReader xr) {
    this.setDefaults();
    this.readContent(xr);
  }

  @Override
  public void readContent(XmlReader reader) {
    // Kept so the child loop can recognise this element's own end tag by local name.
    String startName = reader.getLocalName();
    // Each attribute is first looked up by its local name. When that hits none of the cases, man
    // stays false and the same cases are tried again with the name returned by
    // resolvePrefixedName.
    while (reader.nextAttribute()) {
      // Namespace declarations named xmlns carry no data for this node and are passed over.
      if ("xmlns".equals(reader.getAttributeName()))
        continue;
      boolean man = false;
      int ai = 0;
      ai = ELEMENT_NAMES.indexOf(reader.getAttributeLocalName());
      switch (ai) {
        case 11:
          // Enumerated attributes are stored as codes from their value tables and turned back into
          // names on write.
          this.nodeType = AnimationNodeTypes.indexOf(reader.getAttributeValue());
          man = true;
          break;
        case 12:
          this.presetId = reader.getAttributeValue();
          man = true;
          break;
        case 13:
          this.presetSubType = reader.getAttributeValue();
          man = true;
          break;
        case 14:
          this.presetClass = AnimationPresetClass.indexOf(reader.getAttributeValue());
          man = true;
          break;
        case 15:
          this.masterElement = reader.getAttributeValue();
          man = true;
          break;
        case 16:
          this.groupId = reader.getAttributeValue();
          man = true;
          break;
        case 17:
          this.animId = reader.getAttributeValue();
          man = true;
          break;
        case 18:
          this.begin = reader.getAttributeValue();
          man = true;
          break;
        case 19:
          this.end = reader.getAttributeValue();
          man = true;
          break;
        case 20:
          this.dur = reader.getAttributeValue();
          man = true;
          break;
        case 21:
          this.repeatDur = reader.getAttributeValue();
          man = true;
          break;
        case 22:
          this.repeatCount = reader.getAttributeValue();
          man = true;
          break;
        case 23:
          // Example: a smil:restart value is stored as its UpdateMode code and is written back
          // only if that code is not DEFAULT_RESTART.
          this.restart = UpdateMode.parseMode(reader.getAttributeValue());
          man = true;
          break;
        case 24:
          this.restartDefault = RestartMode.indexOf(reader.getAttributeValue());
          man = true;
          break;
        case 25:
          this.fill = AnimationFillMode.parse(reader.getAttributeValue());
          man = true;
          break;
        case 26:
          this.fillDefault = AnimationFillMode.parse(reader.getAttributeValue());
          man = true;
          break;
        case 27:
          // Example: smil:accelerate="0.5" stores 0.5, which writeContent formats back because it
          // is not 0.0.
          this.accelerate = parseDouble(reader.getAttributeValue());
          man = true;
          break;
        case 28:
          this.decelerate = parseDouble(reader.getAttributeValue());
          man = true;
          break;
        case 29:
          this.autoReverse = XmlValues.parseBool(reader.getAttributeValue());
          man = true;
          break;
        case 30:
          this.endSync = ChoiceEnumCodec.indexOf(reader.getAttributeValue());
          man = true;
          break;
      }
      // The fallback cases mirror the first switch but leave man alone, since nothing after them
      // reads it.
      if (!man) {
        ai = ELEMENT_NAMES.indexOf(resolvePrefixedName(reader));
        switch (ai) {
          case 11:
            this.nodeType = AnimationNodeTypes.indexOf(reader.getAttributeValue());
            break;
          case 12:
            this.presetId = reader.getAttributeValue();
            break;
          case 13:
            this.presetSubType = reader.getAttributeValue();
            break;
          case 14:
            this.presetClass = AnimationPresetClass.indexOf(reader.getAttributeValue());
            break;
          case 15:
            this.masterElement = reader.getAttributeValue();
            break;
          case 16:
            this.groupId = reader.getAttributeValue();
            break;
          case 17:
            this.animId = reader.getAttributeValue();
            break;
          case 18:
            this.begin = reader.getAttributeValue();
            break;
          case 19:
            this.end = reader.getAttributeValue();
            break;
          case 20:
            this.dur = reader.getAttributeValue();
            break;
          case 21:
            this.repeatDur = reader.getAttributeValue();
            break;
          case 22:
            this.repeatCount = reader.getAttributeValue();
            break;
          case 23:
            this.restart = UpdateMode.parseMode(reader.getAttributeValue());
            break;
          case 24:
            this.restartDefault = RestartMode.indexOf(reader.getAttributeValue());
            break;
          case 25:
            this.fill = AnimationFillMode.parse(reader.getAttributeValue());
            break;
          case 26:
            this.fillDefault = AnimationFillMode.parse(reader.getAttributeValue());
            break;
          case 27:
            this.accelerate = parseDouble(reader.getAttributeValue());
            break;
          case 28:
            this.decelerate = parseDouble(reader.getAttributeValue());
            break;
          case 29:
            this.autoReverse = XmlValues.parseBool(reader.getAttributeValue());
            break;
          case 30:
            this.endSync = ChoiceEnumCodec.indexOf(reader.getAttributeValue());
            break;
        }
      }
    }
    // Moves from the attributes back to the element node, so the empty-element test and the child
    // walk start from the element itself.
    reader.moveToElement();
    // A self-closing element has no children and no end tag to look for, so reading stops here
    // with children left empty.
    if (reader.isEmptyElement())
      return;
    // set after a skip, when the reader already stands on the next node
    boolean man = false;
    // The walk ends on a node of type 15 whose local name equals startName, or when no skip has
    // just happened and hasNext reports no further node.
    while ((man && !reader.isAtEnd() || reader.hasNext()) && (reader
            .getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
      man = false;
      // Only type 1 nodes are handled; any other node falls out of the switch, and the next pass
      // calls hasNext to move on.
      switch (reader.getNodeType()) {
        case 1:
          ChildEntry child;
          // The child's constructor reads the child element itself, and continue without setting
          // man lets the loop advance with hasNext.
          switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
            case 0:
              child = new ChildEntry("animate", new AnimateElement2(reader));
              this.children.appendItem(child);
              continue;
            case 1:
              child = new ChildEntry("set", new SmilAnimation(reader));
              this.children.appendItem(child);
              continue;
            case 2:
              child = new ChildEntry("animateMotion", new SmilAnimation2(reader));
              this.children.appendItem(child);
              continue;
            case 3:
              child = new ChildEntry("animateColor", new AnimateElement(reader));
              this.children.appendItem(child);
              continue;
            case 4:
              child = new ChildEntry("animateTransform", new AnimationElement2(reader));
              this.children.appendItem(child);
              continue;
            case 5:
              child = new ChildEntry("transitionFilter", new SmilAnimationElement(reader));
              this.children.appendItem(child);
              continue;
            case 6:
              // A par child is parsed recursively by another AnimationNode2, so nesting follows
              // the document to any depth.
              child = new ChildEntry("par", new AnimationNode2(reader));
              this.children.appendItem(child);
              continue;
            case 7:
              // Each name maps to exactly one class here, and writeContent must cast that name to
              // the same class it was created as.
              child = new ChildEntry("seq", new TimeNode(reader));
              this.children.appendItem(child);
              continue;
            case 8:
              child = new ChildEntry("iterate", new AnimationNodeElement(reader));
              this.children.appendItem(child);
              continue;
            case 9:
              child = new ChildEntry("audio", new AnimationNodeProperties(reader));
              this.children.appendItem(child);
              continue;
            case 10:
              child = new ChildEntry("command", new AnimationNode(reader));
              this.children.appendItem(child);
              continue;
          }
          // Unrecognised child elements are skipped whole and dropped, so they are not written
          // back.
          reader.skip();
          man = true;
          continue;
      }
    }
  }

  /**
   * Writes the start element, then the attributes, then the children, and closes the element;
   * attributes must come before any child is written.
   */
  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName) {
    // Each attribute below is emitted only when it differs from what setDefaults assigns, so a
    // node read without that attribute writes none.
    writer.writeStartElement(prefix, tagName, null);
    if (this.nodeType != DEFAULT_NODE_TYPE)
      writer.writeAttribute("presentation:node-type", AnimationNodeTypes.nameOf(this.nodeType));
    if (this.presetId != null)
      writer.writeAttribute("presentation:preset-id", this.presetId);
    if (this.presetSubType != null)
      writer.writeAttribute("presentation:preset-sub-type", this.presetSubType);
    if (this.presetClass != DEFAULT_PRESET_CLASS)
      writer.writeAttribute("presentation:preset-class", AnimationPresetClass.nameOf(this.presetClass));
    if (this.masterElement != null)
      writer.writeAttribute("presentation:master-element", this.masterElement);
    if (this.groupId != null)
      writer.writeAttribute("presentation:group-id", this.groupId);
    if (this.animId != null)
      writer.writeAttribute("anim:id", this.animId);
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
    if (this.restart != DEFAULT_RESTART)
      writer.writeAttribute("smil:restart", UpdateMode.modeName(this.restart));
    if (this.restartDefault != DEFAULT_RESTART_DEFAULT)
      writer.writeAttribute("smil:restartDefault", RestartMode.nameOf(this.restartDefault));
    // fill and fillDefault of 0 count as default and are left out.
    if (this.fill != 0)
      writer.writeAttribute("smil:fill", AnimationFillMode.nameOf(this.fill));
    if (this.fillDefault != 0)
      writer.writeAttribute("smil:fillDefault", AnimationFillMode.nameOf(this.fillDefault));
    if (this.accelerate != 0.0D)
      writer.writeAttribute("smil:accelerate", XmlValues.formatDouble(this.accelerate));
    if (this.decelerate != 0.0D)
      writer.writeAttribute("smil:decelerate", XmlValues.formatDouble(this.decelerate));
    // Emitted only when true, so the value written is always "true"; false is the default and is
    // omitted.
    if (this.autoReverse)
      writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
    if (this.endSync != 0)
      writer.writeAttribute("smil:endsync", ChoiceEnumCodec.nameOf(this.endSync));
    // Children are written in the order they were read, each under the anim prefix whatever prefix
    // this element itself used.
    for (ChildEntry child : this.children) {
      // The stored name picks the cast and becomes the child's tag name; a name outside indices 0
      // to 10 matches no case, and that entry is not written.
      switch (ELEMENT_NAMES.indexOf(child.name)) {
        case 0:
          ((AnimateElement2)child.value).writeContent("anim", writer, child.name);
          break;
        case 1:
          ((SmilAnimation)child.value).writeContent("anim", writer, child.name);
          break;
        case 2:
          ((SmilAnimation2)child.value).writeContent("anim", writer, child.name);
          break;
        case 3:
          ((AnimateElement)child.value).writeContent("anim", writer, child.name);
          break;
        case 4:
          ((AnimationElement2)child.value).writeContent("anim", writer, child.name);
          break;
        case 5:
          ((SmilAnimationElement)child.value).writeContent("anim", writer, child.name);
          break;
        case 6:
          ((AnimationNode2)child.value).writeContent("anim", writer, child.name);
          break;
        case 7:
          ((TimeNode)child.value).writeContent("anim", writer, child.name);
          break;
        case 8:
          ((AnimationNodeElement)child.value).writeContent("anim", writer, child.name);
          break;
        case 9:
          ((AnimationNodeProperties)child.value).writeContent("anim", writer, child.name);
          break;
        case 10:
          ((AnimationNode)child.value).writeContent("anim", writer, child.name);
          break;
      }
    }
    writer.endElement(false);
  }

  public AnimationNode2() {
    initialize();
  }

  /**
   * Restores every numeric and boolean default and replaces children with a fresh empty list. The
   * string fields are not reset, so they keep whatever value they already hold.
   */
  @Override
  public void setDefaults() {
    this.nodeType = DEFAULT_NODE_TYPE;
    this.presetClass = DEFAULT_PRESET_CLASS;
    this.restart = DEFAULT_RESTART;
    this.restartDefault = DEFAULT_RESTART_DEFAULT;
    this.fill = 0;
    this.fillDefault = 0;
    this.accelerate = 0.0D;
    this.decelerate = 0.0D;
    this.autoReverse = false;
    this.endSync = 0;
    this.children = new ResizableArray<>();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public final ChildEntry[] getChildren() {
    return this.children.toArray(new ChildEntry[0]);
  }
}
