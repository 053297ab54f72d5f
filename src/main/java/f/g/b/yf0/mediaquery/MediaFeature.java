/*
 * Represents one parenthesised media feature test, such as a name with an optional value, and
 * renders it as query text. A known feature name is turned into a concrete subclass by looking up
 * its position in a fixed name table and dispatching on that position. The caller's original
 * spelling of the name is kept for output, while only a lowercased copy is used for the lookup.
 */
package f.g.b.yf0.mediaquery;

import app.registry.AttributeNames;
import f.g.b.yf0.nodes.ArrayNode;
import f.g.b.yf0.nodes.BaseNode;
import f.g.b.yf0.nodes.ClassRefNode;
import f.g.b.yf0.nodes.ContainerNode;
import f.g.b.yf0.nodes.DataNode;
import f.g.b.yf0.nodes.ElementNode;
import f.g.b.yf0.nodes.ExtendedWrapperNode;
import f.g.b.yf0.nodes.FloatNode;
import f.g.b.yf0.nodes.FloatValueNode;
import f.g.b.yf0.nodes.IndexNode;
import f.g.b.yf0.nodes.LinkNode;
import f.g.b.yf0.nodes.NameNode;
import f.g.b.yf0.nodes.NumberNode;
import f.g.b.yf0.nodes.ObjectNode;
import f.g.b.yf0.nodes.PairNode;
import f.g.b.yf0.nodes.ReferenceNode;
import f.g.b.yf0.nodes.ScalarNode;
import f.g.b.yf0.nodes.SequenceNode;
import f.g.b.yf0.nodes.ShortPairNode;
import f.g.b.yf0.nodes.SimpleNode;
import f.g.b.yf0.nodes.StringNode;
import f.g.b.yf0.nodes.TextNode;
import f.g.b.yf0.nodes.TypeRefNode;
import f.g.b.yf0.nodes.ValueNode;
import f.g.b.yf0.nodes.WrapperNode;
import app.encoding.TextBuilder;
import app.text.model.BaseElement;
import app.text.StringUtils;

public abstract class MediaFeature extends MediaConditionBase {
   /**
    * The positions in this list are what the switch in create dispatches on, so inserting,
    * removing or reordering a name shifts every later case and changes which subclass a name
    * produces. All 25 entries are lowercase, matching the lowercased lookup key.
    */
   public static final AttributeNames FEATURE_NAMES = new AttributeNames(
      "color",
      "color-index",
      "monochrome",
      "grid",
      "width",
      "min-width",
      "max-width",
      "height",
      "min-height",
      "max-height",
      "device-width",
      "min-device-width",
      "max-device-width",
      "device-height",
      "min-device-height",
      "max-device-height",
      "orientation",
      "aspect-ratio",
      "device-aspect-ratio",
      "min-color",
      "max-color",
      "resolution",
      "min-resolution",
      "max-resolution",
      "scan"
   );
   public String featureName;
   /**
    * The value is optional; when it is null the feature renders as a bare name.
    */
   public BaseElement value;

   public MediaFeature(String featureName, BaseElement value) {
      super();
      this.featureName = featureName;
      this.value = value;
   }

   @Override
   public String toQueryString() {
      // The result is built as "(", the name, an optional ": " followed by the value's
      // description, and then ")". With name "width" and no value this gives "(width)"; with a
      // value it gives "(width: X)", where X is whatever value.describe() returns.
      TextBuilder builder = new TextBuilder((String)null);
      builder.appendString("(");
      builder.appendString(this.featureName);
      BaseElement value = this.value;
      if (value != null) {
         // The value is appended through a format pattern, so the output text is exactly
         // value.describe() and not the element's toString.
         StringUtils.formatInto(builder, null, ": {0}", value.describe());
      }

      builder.appendString(")");
      return builder.toString();
   }

   /**
    * This factory picks the subclass by table position. For example, "Min-Width" lowercases to
    * "min-width", which is index 5, so it returns a NumberNode whose featureName is still
    * "Min-Width".
    */
   public static MediaFeature create(String featureName, BaseElement value) {
      // The lowercasing makes the lookup case-insensitive, so "WIDTH" and "width" both map to
      // index 4.
      switch (FEATURE_NAMES.indexOf(StringUtils.toLower(featureName))) {
         case 0:
            return new IndexNode(featureName, value);
         case 1:
            return new ReferenceNode(featureName, value);
         case 2:
            return new NameNode(featureName, value);
         case 3:
            return new SimpleNode(featureName, value);
         case 4:
            return new ObjectNode(featureName, value);
         case 5:
            return new NumberNode(featureName, value);
         case 6:
            return new BaseNode(featureName, value);
         case 7:
            return new WrapperNode(featureName, value);
         case 8:
            return new ExtendedWrapperNode(featureName, value);
         case 9:
            return new LinkNode(featureName, value);
         case 10:
            return new ContainerNode(featureName, value);
         case 11:
            return new DataNode(featureName, value);
         case 12:
            return new SequenceNode(featureName, value);
         case 13:
            return new ValueNode(featureName, value);
         case 14:
            return new TextNode(featureName, value);
         case 15:
            return new StringNode(featureName, value);
         case 16:
            return new ClassRefNode(featureName, value);
         case 17:
            return new PairNode(featureName, value);
         case 18:
            return new ShortPairNode(featureName, value);
         case 19:
            return new ElementNode(featureName, value);
         case 20:
            return new ArrayNode(featureName, value);
         case 21:
            return new FloatValueNode(featureName, value);
         case 22:
            return new ScalarNode(featureName, value);
         case 23:
            return new FloatNode(featureName, value);
         case 24:
            return new TypeRefNode(featureName, value);
         // Any index outside 0 to 24 yields null rather than an exception, so callers must check
         // the result before using it.
         default:
            return null;
      }
   }
}
