/*
 * Converts eighteen cursor keywords, from auto to url, to codes 0 to 17 and back. applyOption
 * writes the keyword's index in keywords into value[0], and nameOf maps the code to the same
 * spelling. The three lists must stay in the same order, or parsing and printing will disagree.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class CursorType extends KeywordValueParser
{
  /**
   * Position in this list is the stored code. A new keyword has to be appended, with matching
   * cases in both switches, because inserting one in the middle shifts every later code.
   */
  public static final AttributeNames keywords = new AttributeNames(
    "auto",
    "crosshair",
    "default",
    "pointer",
    "move",
    "e-resize",
    "ne-resize",
    "nw-resize",
    "n-resize",
    "se-resize",
    "sw-resize",
    "s-resize",
    "w-resize",
    "text",
    "wait",
    "progress",
    "help",
    "url"
  );
  
  @Override
  public boolean applyOption(String token, int[] value)
  {
    // Example: "N-Resize" lowercases to "n-resize", which is index 8 and is stored as 8. Anything
    // outside 0 to 17 throws.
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
      case 11: { value[0] = 11; return true; }
      case 12: { value[0] = 12; return true; }
      case 13: { value[0] = 13; return true; }
      case 14: { value[0] = 14; return true; }
      case 15: { value[0] = 15; return true; }
      case 16: { value[0] = 16; return true; }
      case 17: { value[0] = 17; return true; }
    }
    throw new ArgumentException("token");
  }

  @Override
  public String nameOf(int value)
  {
    // Codes outside 0 to 17 throw rather than returning null.
    switch (value)
    {
      case 0: return "auto";
      case 1: return "crosshair";
      case 2: return "default";
      case 3: return "pointer";
      case 4: return "move";
      case 5: return "e-resize";
      case 6: return "ne-resize";
      case 7: return "nw-resize";
      case 8: return "n-resize";
      case 9: return "se-resize";
      case 10: return "sw-resize";
      case 11: return "s-resize";
      case 12: return "w-resize";
      case 13: return "text";
      case 14: return "wait";
      case 15: return "progress";
      case 16: return "help";
      case 17: return "url";
    }
    throw new ArgumentException("value");
  }
};
