/*
 * Converts five line-end keywords to codes 0 to 4 and back. Each code equals the keyword's
 * position in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class LineEndMode extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "none",
    "first",
    "last",
    "force-end",
    "allow-end"
  );
  
  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Example: "Force-End" lowercases to index 3 and stores 3. An unmatched index throws instead
    // of returning false, so callers get either a code or an exception.
    switch (keywords.indexOf(StringUtils.toLower(token)))
    {
      case 0: { value[0] = 0; return true; }
      case 1: { value[0] = 1; return true; }
      case 2: { value[0] = 2; return true; }
      case 3: { value[0] = 3; return true; }
      case 4: { value[0] = 4; return true; }
    }
    throw new ArgumentException("value");
  }

  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "none";
      case 1: return "first";
      case 2: return "last";
      case 3: return "force-end";
      case 4: return "allow-end";
    }
    throw new ArgumentException("value");
  }
};
