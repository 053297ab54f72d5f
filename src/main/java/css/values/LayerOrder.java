/*
 * Converts the keywords above, behind, front and back to codes 0 to 3 and back, matching without
 * regard to case when parsing.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class LayerOrder extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "above",
    "behind",
    "front",
    "back");

  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Each code equals the keyword's index, so "Back" stores 3. Any other index throws, so false
    // is never returned.
    switch (keywords.indexOf(StringUtils.toLower(token)))
    {
      case 0: { value[0] = 0; return true; }
      case 1: { value[0] = 1; return true; }
      case 2: { value[0] = 2; return true; }
      case 3: { value[0] = 3; return true; }
    }
    throw new ArgumentException("token");
  }

  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "above";
      case 1: return "behind";
      case 2: return "front";
      case 3: return "back";
    }
    throw new ArgumentException("value");
  }
};
