/*
 * Converts eight baseline keywords to codes 0 to 7 and back. The code stored by applyOption is the
 * keyword's index in keywords, and nameOf returns the same spellings in the same order.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class BaselineType extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "central",
    "middle",
    "after-edge",
    "text-after-edge",
    "ideographic",
    "alphabetic",
    "hanging",
    "mathematical"
  );
  
  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Example: "Alphabetic" is lowercased, found at index 5 and stored as 5. An index outside 0 to
    // 7 throws, so the method never returns false.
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
    }
    throw new ArgumentException("value");
  }

  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "central";
      case 1: return "middle";
      case 2: return "after-edge";
      case 3: return "text-after-edge";
      case 4: return "ideographic";
      case 5: return "alphabetic";
      case 6: return "hanging";
      case 7: return "mathematical";
    }
    throw new ArgumentException("value");
  }
};
