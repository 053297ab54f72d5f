/*
 * Field instruction whose presentation range comes from ListUtil, with a switch lookup over two
 * keywords and a helper that parses a number starting with a digit.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class NumberField extends FieldInstruction2 implements NameLookup
{
  public NumberField()
  {

  }

  @Override
  public final ElementRange getPresentationRange() throws Exception
  {
    return ListUtil.getFieldRange(this);
  }

  @Override
  @Deprecated
  public int lookupId(String key)
  {
    // Codes 0 and 1 give 2; every other code gives 0.
    switch(keywords.get(key))
    {
    case 0:
    case 1:
    {
      return 2;
    }
    default:
    {
      return 0;
    }
    }
  }

  public static int parseNumeric(String s)
  {
    // Returns -1 for null or empty text, for a first character that is not a digit (so -5 gives
    // -1), or when tryParseInt reports Integer.MIN_VALUE.
    if(StringUtils2.isNullOrEmpty(s) == false && Character.isDigit(s.charAt(0)))
    {
      int i = NumberFormats.tryParseInt(StringUtil.stripSpaces(s));
      if(i != Integer.MIN_VALUE)
      {
        return i;
      }
    }

    return -1;
  }

  public static final NameTable keywords = new NameTable("\\l", "\\s");

}
