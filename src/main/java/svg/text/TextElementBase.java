/*
 * Shared base for text and tspan nodes that reads their rotate, x and y attributes into lists.
 */
package svg.text;

import app.svg.dom.DefaultNode;
import f.g.b.yf0.svgtypes.FloatList;
import f.g.b.yf0.svgtypes.LengthList;
import app.office.util.CodecUtils;
import app.text.StringUtils;

public abstract class TextElementBase extends DefaultNode {
   /**
    * Returns null when rotate is missing, empty, or "none" after trimming. Otherwise it splits on
    * commas and whitespace characters and parses each trimmed part with parseFloatOrZero.
    */
   public final FloatList getRotate() {
      String value = attributes.get("rotate");
      boolean empty = StringUtils.isNullOrEmpty(value);
      FloatList angles = null;
      if (!empty && !StringUtils.equalsWithComparison("none", StringUtils.trim(value), (short)3)) {
         String[] parts = StringUtils.split(value, new char[]{',', ' ', '\r', '\n', '\t'}, (short)1);
         angles = new FloatList();
         for (String part : parts) {
            angles.add(CodecUtils.parseFloatOrZero(StringUtils.trim(part)));
         }
      }

      return angles;
   }

   /**
    * The x and y attributes are handed to LengthList.parse unchanged, even when they are missing.
    */
   public final LengthList getX() {
      return LengthList.parse(attributes.get("x"));
   }

   public final LengthList getY() {
      return LengthList.parse(attributes.get("y"));
   }
}
