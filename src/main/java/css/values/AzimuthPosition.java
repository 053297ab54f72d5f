/*
 * Converts eleven azimuth keywords to codes 0 to 10 and back. Each code is the keyword's position
 * in keywords, so the list order and both switches must change together.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class AzimuthPosition extends KeywordValueParser
{
  /**
   * The first nine entries run from left-side through center to right-side, so codes 0 to 8 follow
   * that order, and leftwards and rightwards take 9 and 10.
   */
  public static final AttributeNames keywords = new AttributeNames(
    "left-side",
    "far-left",
    "left",
    "center-left",
    "center",
    "center-right",
    "right",
    "far-right",
    "right-side",
    "leftwards",
    "rightwards");
  
  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Lowercasing makes "Far-Left" give 1. Any index outside 0 to 10 throws instead of returning
    // false.
    switch (keywords.indexOf(StringUtils.toLower(token)))
    {
      case 0: { value[0] = 0; return true; }
      case 1: { value[0] = 1; return true; }
      case 2: { value[0] = 2; return true; }
      case 3: { value[0] = 3; return true; }
      case 4: { value[0] = 4; return true; }
      case 5: { value[0] = 5; return true; }
      case 6: { value[0] = 6; return true; }
      case 7: { value[0] = 7; return true; }
      case 8: { value[0] = 8; return true; }
      case 9: { value[0] = 9; return true; }
      case 10: { value[0] = 10; return true; }
    }
    throw new ArgumentException("token");
  }
  
  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "left-side";
      case 1: return "far-left";
      case 2: return "left";
      case 3: return "center-left";
      case 4: return "center";
      case 5: return "center-right";
      case 6: return "right";
      case 7: return "far-right";
      case 8: return "right-side";
      case 9: return "leftwards";
      case 10: return "rightwards";
    }
    throw new ArgumentException("value");
  }
};
