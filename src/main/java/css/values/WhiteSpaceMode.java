/*
 * Converts the white-space keywords normal, pre, nowrap, pre-wrap and pre-line to codes 0 to 4 and
 * back. Each code equals the keyword's index in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class WhiteSpaceMode extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "normal",
    "pre",
    "nowrap",
    "pre-wrap",
    "pre-line");

  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Example: "Pre-Wrap" lowercases to index 3 and stores 3. Any other index throws, so false is
    // never returned.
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
      case 0: return "normal";
      case 1: return "pre";
      case 2: return "nowrap";
      case 3: return "pre-wrap";
      case 4: return "pre-line";
    }
    throw new ArgumentException("value");
  }
};
