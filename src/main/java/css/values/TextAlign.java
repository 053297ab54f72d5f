/*
 * Converts seven text alignment keywords to codes 0 to 6 and back. The code is the keyword's index
 * in keywords, and nameOf returns the lowercase spelling.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class TextAlign extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "auto",
    "left",
    "center",
    "right",
    "distribute-letter",
    "distribute-space",
    "line-edge");

  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Example: "Distribute-Space" lowercases to index 5 and stores 5 in value[0]. The array is the
    // only output, and any other index throws instead of returning false.
    switch (keywords.indexOf(StringUtils.toLower(token)))
    {
      case 0: { value[0] = 0; return true; }
      case 1: { value[0] = 1; return true; }
      case 2: { value[0] = 2; return true; }
      case 3: { value[0] = 3; return true; }
      case 4: { value[0] = 4; return true; }
      case 5: { value[0] = 5; return true; }
      case 6: { value[0] = 6; return true; }
    }
    throw new ArgumentException("token");
  }

  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "auto";
      case 1: return "left";
      case 2: return "center";
      case 3: return "right";
      case 4: return "distribute-letter";
      case 5: return "distribute-space";
      case 6: return "line-edge";
    }
    throw new ArgumentException("value");
  }
};
