/*
 * Converts crop, cross and none to codes 0, 1 and 2 and back, matching keywords without regard to
 * case.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class TrimMode extends KeywordValueParser
{
  public static final AttributeNames keywords = new AttributeNames(
    "crop",
    "cross",
    "none");

  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Any index outside 0 to 2 reaches the throw, so the method either returns true or throws, and
    // never returns false.
    switch (keywords.indexOf(StringUtils.toLower(token)))
    {
      case 0: { value[0] = 0; return true; }
      case 1: { value[0] = 1; return true; }
      case 2: { value[0] = 2; return true; }
    }
    throw new ArgumentException("value");
  }

  @Override
  public String nameOf(int value)
  {
    switch (value)
    {
      case 0: return "crop";
      case 1: return "cross";
      case 2: return "none";
    }
    throw new ArgumentException("value");
  }
};
