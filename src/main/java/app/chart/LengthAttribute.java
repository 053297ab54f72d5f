/*
 * Reads one measure of an SVG path's bounds as a float, chosen by a kind number that is either
 * passed in or parsed from a property name.
 */
package app.chart;

import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.registry.AttributeNames;

public class LengthAttribute extends FloatSource {
  public static final AttributeNames NAMES =
          new AttributeNames("pi", "left","top", "right", "bottom", "xstretch",
                                "ystretch","hasstroke","hasfill", "width", "height",
                                "logwidth", "logheight");

  public LengthAttribute(SvgPath source, String property) {
    super(source);
    this.kind = parseKind(property);
  }

  /**
   * Matching ignores case, and the name at index i in NAMES gives kind i + 1, so "width" gives 10;
   * a blank name or any other index gives 0.
   */
  public static int parseKind(String property) {
    if(StringUtil.isBlank(property)) {
      return 0;
    }

    property = property.toLowerCase();
    switch(NAMES.indexOf(property)) {
      case 0:
        return 1;
      case 1:
        return 2;
      case 2:
        return 3;
      case 3:
        return 4;
      case 4:
        return 5;
      case 5:
        return 6;
      case 6:
        return 7;
      case 7:
        return 8;
      case 8:
        return 9;
      case 9:
        return 10;
      case 10:
        return 11;
      case 11:
        return 12;
      case 12:
        return 13;
      default:
        return 0;
    }
  }

  public int kind;

  public LengthAttribute(SvgPath source, int kind) {
    super(source);
    this.kind = kind;
  }

  @Override
  public float read() {
    Bounds bounds = this.source.bounds;

    // Kinds 0 and 6 to 9 have no case here, so they read as 0.
    switch(this.kind) {
      case 1:
        return 3.1415927F;
      case 2:
        return bounds.x;
      case 3:
        return bounds.y;
      case 4:
        return bounds.getRight();
      case 5:
        return bounds.getBottom();
      case 10:
        return bounds.width;
      case 11:
        return bounds.height;
      case 12:
        // The scaled width is floored to four decimals and then multiplied by 100, so width 10
        // gives 3.5277 and then about 352.77.
        return (float)Math.floor((double)(bounds.width * 0.35277715F * 10000.0F)) / 10000.0F * 100.0F;
      case 13:
        return (float)Math.floor((double)(bounds.height * 0.35277715F * 10000.0F)) / 10000.0F * 100.0F;
      default:
        return 0.0F;
    }
  }
}
