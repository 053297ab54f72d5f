/*
 * Converts the five alignment keywords to codes 0 to 4 and back. applyOption stores the code in
 * value[0], and nameOf reverses it, so a keyword round-trips to its own lowercase spelling.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Alignment extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "top",
    "center",
    "bottom",
    "left",
    "right");

  @Override
  public boolean applyOption(String token, int[] value)
  {
    // The token is lowercased before lookup, so "TOP" gives 0. Any index outside 0 to 4 reaches
    // the throw, so this never returns false.
    switch (keywords.indexOf(StringUtils.toLower(token)))
    {
      case 0: { value[0] = 0; return true; }
      case 1: { value[0] = 1; return true; }
      case 2: { value[0] = 2; return true; }
      case 3: { value[0] = 3; return true; }
      case 4: { value[0] = 4; return true; }
    }
    throw new ArgumentException("token");
  }

  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "top";
      case 1: return "center";
      case 2: return "bottom";
      case 3: return "left";
      case 4: return "right";
    }
    throw new ArgumentException("value");
  }
};
