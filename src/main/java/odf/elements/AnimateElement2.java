/*
 * Models an animation element that holds SMIL and anim attributes. The reader constructor resets
 * the defaults, then fills fields from the current element's attributes. writeContent emits an
 * element carrying only the attributes that are set or differ from their defaults. Text attributes
 * are kept as raw strings, while mode attributes are stored as integer codes from separate lookup
 * tables and turned back into names on output. Attributes are matched by their position in
 * SMIL_ATTRIBUTES, so the two read switches and that list must change together. Child elements are
 * read past and not stored.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimateElement2 extends ElementBase {

   /**
    * Code for linear, computed once when the class loads. writeContent omits smil:calcMode
    * whenever calcMode still equals it, so a parsed linear value is written back as an absent
    * attribute.
    */
   public static final int DEFAULT_CALC_MODE = CalcModeValues2.parse("linear");
   /**
    * Restart codes come from UpdateMode, not RestartMode. This is the value setDefaults assigns
    * and the one writeContent compares against before emitting smil:restart.
    */
   public static final int DEFAULT_RESTART = UpdateMode.parseMode("default");
   /**
    * restartDefault uses RestartMode's index for inherit; an element read without
    * smil:restartDefault keeps this code and writes no attribute.
    */
   public static final int DEFAULT_RESTART_DEFAULT = RestartMode.indexOf("inherit");

   /**
    * Reference to the target element.
    */
   public String targetElement;

   /**
    * Reference to the sub-item of an element.
    */
   public String subItem;

   /**
    * Name of the attribute this animation changes.
    */
   public String attributeName;

   /**
    * Defines the interpolated values between an animation start and an
    * animation end.
    */
   public String values;

   /**
    * Raw anim:formula text, copied unparsed and written back only when non-null; like the other
    * string fields it stays null when the attribute is absent.
    */
   public String formula;

   /**
    * Animation end values.
    */
   public String to;

   /**
    * Animation start values.
    */
   public String from;

   /**
    * Animation delta value.
    */
   public String by;

   /**
    * Calculation mode of the animation.
    */
   public int calcMode;

   /**
    * Defines the points in time with animation values between an animation
    * start and an animation end.
    */
   public String keyTimes;

   /**
    * Defines a animation value reference and a way of interpolation within a
    * single animation time interval.
    */
   public String keySplines;

   /**
    * begin, end, dur, repeatDur and repeatCount are stored verbatim without validation, and each
    * is emitted only when non-null.
    */
   public String begin;

   public String end;

   public String dur;

   public String repeatDur;

   public String repeatCount;

   /**
    * Restart code parsed with UpdateMode.parseMode and rendered again with UpdateMode.modeName.
    */
   public int restart;

   /**
    * Default Restart Mode
    */
   public int restartDefault;

   /**
    * Fill code from AnimationFillMode; 0 is both the value setDefaults assigns and the value that
    * suppresses smil:fill on output.
    */
   public int fill;

   /**
    * Default Fill Mode
    */
   public int fillDefault;

   /**
    * Acceleration
    */
   public double accelerate;

   /**
    * Deceleration
    */
   public double decelerate;

   /**
    * Only true is ever written, so false cannot be told apart from an absent attribute.
    */
   public boolean autoReverse;

   /**
    * accumulate (SumModes) and additive (MergeMode) codes are left out on output when 0, the value
    * setDefaults gives them.
    */
   public int accumulate;

   public int additive;

   /**
    * setDefaults must run before readContent: fields whose attributes are absent keep their
    * defaults, which writeContent then recognises and skips.
    */
   public AnimateElement2(XmlReader reader)
   {
      setDefaults();
      readContent(reader);
   }

   /**
    * Parses the attributes and child elements of the given reader.<p>
    */
   @Override
   public void readContent(XmlReader reader)
   {
      String localName;
      boolean handled;
      String tagName;

      tagName = reader.getLocalName();

      // Read all attributes; case indices follow SMIL_ATTRIBUTES.
      while (reader.moveToNextAttribute())
      {
         handled = true;
         // Namespace declarations are passed over so they never reach the name lookup.
         if ("xmlns".equals(reader.getPrefix()))
         {
            continue;
         }

         // First lookup uses the name as written. For example, smil:dur gives index 13 and stores
         // the raw value in dur; a miss falls through to the resolved-name lookup below.
         switch (SMIL_ATTRIBUTES.indexOf(reader.getName()))
         {
            case 0:
               targetElement = reader.getValue();
               break;
            case 1:
               subItem = reader.getValue();
               break;
            case 2:
               attributeName = reader.getValue();
               break;
            case 3:
               values = reader.getValue();
               break;
            case 4:
               formula = reader.getValue();
               break;
            case 5:
               to = reader.getValue();
               break;
            case 6:
               from = reader.getValue();
               break;
            case 7:
               by = reader.getValue();
               break;
            case 8:
               calcMode = CalcModeValues2.parse(reader.getValue());
               break;
            case 9:
               keyTimes = reader.getValue();
               break;
            case 10:
               keySplines = reader.getValue();
               break;
            case 11:
               begin = reader.getValue();
               break;
            case 12:
               end = reader.getValue();
               break;
            case 13:
               dur = reader.getValue();
               break;
            case 14:
               repeatDur = reader.getValue();
               break;
            case 15:
               repeatCount = reader.getValue();
               break;
            case 16:
               restart = UpdateMode.parseMode(reader.getValue());
               break;
            case 17:
               restartDefault = RestartMode.indexOf(reader.getValue());
               break;
            case 18:
               fill = AnimationFillMode.parse(reader.getValue());
               break;
            case 19:
               fillDefault = AnimationFillMode.parse(reader.getValue());
               break;
            case 20:
               // parseDouble is the inherited helper, and its result replaces the 0.0 default.
               accelerate = parseDouble(reader.getValue());
               break;
            case 21:
               decelerate = parseDouble(reader.getValue());
               break;
            case 22:
               autoReverse = XmlValues.parseBoolean(reader.getValue());
               break;
            case 23:
               accumulate = SumModes.indexOf(reader.getValue());
               break;
            case 24:
               additive = MergeMode.parseMode(reader.getValue());
               break;

            default:
               handled = false;
               break;
         }

         if (handled)
         {
            continue;
         }

         // Retries with the name produced by resolvePrefixedName for attributes the raw name did
         // not match; a name missing from both lookups is silently dropped, since this switch has
         // no default.
         switch (SMIL_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
         {
            case 0:
               targetElement = reader.getValue();
               break;
            case 1:
               subItem = reader.getValue();
               break;
            case 2:
               attributeName = reader.getValue();
               break;
            case 3:
               values = reader.getValue();
               break;
            case 4:
               formula = reader.getValue();
               break;
            case 5:
               to = reader.getValue();
               break;
            case 6:
               from = reader.getValue();
               break;
            case 7:
               by = reader.getValue();
               break;
            case 8:
               calcMode = CalcModeValues2.parse(reader.getValue());
               break;
            case 9:
               keyTimes = reader.getValue();
               break;
            case 10:
               keySplines = reader.getValue();
               break;
            case 11:
               begin = reader.getValue();
               break;
            case 12:
               end = reader.getValue();
               break;
            case 13:
               dur = reader.getValue();
               break;
            case 14:
               repeatDur = reader.getValue();
               break;
            case 15:
               repeatCount = reader.getValue();
               break;
            case 16:
               restart = UpdateMode.parseMode(reader.getValue());
               break;
            case 17:
               restartDefault = RestartMode.indexOf(reader.getValue());
               break;
            case 18:
               fill = AnimationFillMode.parse(reader.getValue());
               break;
            case 19:
               fillDefault = AnimationFillMode.parse(reader.getValue());
               break;
            case 20:
               accelerate = parseDouble(reader.getValue());
               break;
            case 21:
               decelerate = parseDouble(reader.getValue());
               break;
            case 22:
               autoReverse = XmlValues.parseBoolean(reader.getValue());
               break;
            case 23:
               accumulate = SumModes.indexOf(reader.getValue());
               break;
            case 24:
               additive = MergeMode.parseMode(reader.getValue());
               break;
         }
      }

      // Return to the element node.
      reader.moveToElement();

      // Exit if current element is empty.
      if (reader.isEmptyElement())
      {
         // A self-closing element has no end tag with this local name, so without this return the
         // child loop would keep reading past the element.
         return;
      }

      // Read all child elements (node type 1: start element, 15: end element).
      // After a skip the reader may already stand on the next node.
      for (handled = false; (handled && !reader.needsRead() || reader.read())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tagName));)
      {
         // handled is cleared on each pass, so only a skip, not a text or other non-element node,
         // lets the loop condition avoid an extra read.
         handled = false;
         if (reader.getNodeType() != 1)
         {
            continue;
         }

         localName = reader.getLocalName();
         // No child element is recognised here: every start element falls to default and is
         // skipped.
         switch (SMIL_ATTRIBUTES.indexOf(localName))
         {

            default:
               break;
         }

         reader.skip();

         // Records that skip() has already moved the reader. The loop condition then calls read()
         // only if needsRead() is true, so the node after the skipped element is not passed over.
         handled = true;
      }
   }

   /**
    * Write the namespaces and non-default attributes of this element.
    */
   @Override
   public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName)
   {
      // Write the opening tag and namespaces.
      writer.writeStartElement(namespace, tagName, null);

      if (targetElement != null)
      {
         writer.writeAttribute("smil:targetElement", targetElement);
      }
      if (subItem != null)
      {
         writer.writeAttribute("anim:sub-item", subItem);
      }
      // smil:attributeName is written unconditionally, even when the field is null.
      writer.writeAttribute("smil:attributeName", attributeName);
      if (values != null)
      {
         writer.writeAttribute("smil:values", values);
      }
      if (formula != null)
      {
         writer.writeAttribute("anim:formula", formula);
      }
      if (to != null)
      {
         writer.writeAttribute("smil:to", to);
      }
      if (from != null)
      {
         writer.writeAttribute("smil:from", from);
      }
      if (by != null)
      {
         writer.writeAttribute("smil:by", by);
      }
      if (calcMode != DEFAULT_CALC_MODE)
      {
         writer.writeAttribute("smil:calcMode", CalcModeValues2.nameOf(calcMode));
      }
      if (keyTimes != null)
      {
         writer.writeAttribute("smil:keyTimes", keyTimes);
      }
      if (keySplines != null)
      {
         writer.writeAttribute("smil:keySplines", keySplines);
      }
      if (begin != null)
      {
         writer.writeAttribute("smil:begin", begin);
      }
      if (end != null)
      {
         writer.writeAttribute("smil:end", end);
      }
      if (dur != null)
      {
         writer.writeAttribute("smil:dur", dur);
      }
      if (repeatDur != null)
      {
         writer.writeAttribute("smil:repeatDur", repeatDur);
      }
      if (repeatCount != null)
      {
         writer.writeAttribute("smil:repeatCount", repeatCount);
      }
      if (restart != DEFAULT_RESTART)
      {
         writer.writeAttribute("smil:restart", UpdateMode.modeName(restart));
      }
      if (restartDefault != DEFAULT_RESTART_DEFAULT)
      {
         writer.writeAttribute("smil:restartDefault", RestartMode.nameOf(restartDefault));
      }
      if (fill != 0)
      {
         writer.writeAttribute("smil:fill", AnimationFillMode.nameOf(fill));
      }
      if (fillDefault != 0)
      {
         writer.writeAttribute("smil:fillDefault", AnimationFillMode.nameOf(fillDefault));
      }
      // accelerate and decelerate are formatted with XmlValues.formatDouble and left out when
      // exactly 0.0.
      if (accelerate != 0.0)
      {
         writer.writeAttribute("smil:accelerate", XmlValues.formatDouble(accelerate));
      }
      if (decelerate != 0.0)
      {
         writer.writeAttribute("smil:decelerate", XmlValues.formatDouble(decelerate));
      }
      if (autoReverse == true)
      {
         writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");
      }
      if (accumulate != 0)
      {
         writer.writeAttribute("smil:accumulate", SumModes.nameOf(accumulate));
      }
      if (additive != 0)
      {
         writer.writeAttribute("smil:additive", MergeMode.modeName(additive));
      }
      // Close the opening tag.
      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults()
   {
      // These reset values double as the omission markers in writeContent. Changing one here
      // without the matching check there would make a default start appearing in the output.
      calcMode = DEFAULT_CALC_MODE;
      restart = DEFAULT_RESTART;
      restartDefault = DEFAULT_RESTART_DEFAULT;
      fill = 0;
      fillDefault = 0;
      accelerate = 0.0;
      decelerate = 0.0;
      autoReverse = false;
      accumulate = 0;
      additive = 0;
   }

   @Override
   public void initHandlers()
   {
   }

   @Override
   public void initDefaults()
   {
   }

   /**
    * Initializes a new instance of the <code>AnimateElement2</code> class.
    */
   public AnimateElement2()
   {
      // The no-argument constructor delegates to the inherited initialize() rather than calling
      // setDefaults directly.
      this.initialize();
   }

   // Animation Attributes
   public static final AttributeNames SMIL_ATTRIBUTES = new AttributeNames(
         "smil:targetElement",
         "anim:sub-item", "smil:attributeName",
         "smil:values", "anim:formula", "smil:to",
         "smil:from", "smil:by", "smil:calcMode",
         "smil:keyTimes", "smil:keySplines",
         "smil:begin", "smil:end", "smil:dur",
         "smil:repeatDur", "smil:repeatCount",
         "smil:restart", "smil:restartDefault",
         "smil:fill", "smil:fillDefault",
         "smil:accelerate", "smil:decelerate",
         "smil:autoReverse", "smil:accumulate",
         "smil:additive");
}
