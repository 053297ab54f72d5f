/*
 * Converts eight arrowhead keywords to integer codes and back. Here the codes do not follow list
 * order: keywords is alphabetical, while the codes run none 0, filled 1, open 2, dot 3, circle 4,
 * double-circle 5, triangle 6, sesame 7.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ArrowheadShape extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "circle",
    "dot",
    "double-circle",
    "filled",
    "none",
    "open",
    "sesame",
    "triangle"
  );
  
  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Example: "Sesame" lowercases to index 6 in keywords and stores code 7, which nameOf turns
    // back into "sesame". An unmatched index throws.
    switch (keywords.indexOf(StringUtils.toLower(token)))
    {
      case 0: { value[0] = 4; return true; }
      case 1: { value[0] = 3; return true; }
      case 2: { value[0] = 5; return true; }
      case 3: { value[0] = 1; return true; }
      case 4: { value[0] = 0; return true; }
      case 5: { value[0] = 2; return true; }
      case 6: { value[0] = 7; return true; }
      case 7: { value[0] = 6; return true; }
    }
    throw new ArgumentException("value");
  }

  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "none";
      case 1: return "filled";
      case 2: return "open";
      case 3: return "dot";
      case 4: return "circle";
      case 5: return "double-circle";
      case 6: return "triangle";
      case 7: return "sesame";
    }
    throw new ArgumentException("value");
  }
};
