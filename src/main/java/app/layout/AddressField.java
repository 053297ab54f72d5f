/*
 * Builds an address block result by walking a merge context's display text, copying plain
 * characters and replacing each placeholder match with a reference from a MergeFieldProcessor.
 * When no TextResolver is registered for the field, a fixed «AddressBlock» placeholder result is
 * returned instead. A static dictionary pairs field codes with labels, and format wraps an
 * evaluated field in a style's prefix and suffix.
 */
package app.layout;

import app.codec2.ItemList;
import app.codec2.NameTable;
import app.codec2.RegexMatcher;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class AddressField extends FieldInstruction2 implements TextSource2, NameLookup
{
  public AddressField()
  {
  }

  @Override
  @Deprecated
  public String getDisplayName()
  {
    return getCodeEvaluator().getSwitchArgument("\\f", false);
  }

  @Override
  @Deprecated
  public int lookupId(String key)
  {
    // Codes from patterns map as follows: 0 gives 1, 1 through 4 give 2, and every other code
    // gives 0.
    switch(patterns.get(key))
    {
    case 0:
    {
      return 1;
    }
    case 1:
    case 2:
    case 3:
    case 4:
    {
      return 2;
    }
    default:
    {
      return 0;
    }
    }
  }

  @Override
  @Deprecated
  public Document getFormat()
  {
    return state.startNode.getMainDocument();
  }

  /**
   * Shared by every instance and filled once by the static initializer; getValues hands out this
   * same object.
   */
  public static StringDictionary<String> fieldNames;

  @Override
  @Deprecated
  public StringDictionary<String> getValues()
  {
    return fieldNames;
  }

  @Override
  @Deprecated
  public String format(Keyed source, LabelStyle style) throws Exception
  {
    // The cast requires source to be a MergeFieldProcessor; any other Keyed fails with
    // ClassCastException.
    String text = ((MergeFieldProcessor) source).evaluateField(style.fieldName);
    if(StringUtil.hasText(text))
    {
      return StringUtils2.format("{0}{1}{2}", style.prefix, text, style.suffix);
    }
    else
    {
      // A blank field contributes nothing at all, not even its prefix or suffix.
      return "";
    }
  }

  static
  {
    fieldNames = new StringDictionary<String>(false);
    fieldNames.insert("TITLE0", "Courtesy Title", true);
    fieldNames.insert("NICK0", "Nickname", true);
    fieldNames.insert("FIRST0", "First Name", true);
    fieldNames.insert("MIDDLE0", "Middle Name", true);
    fieldNames.insert("LAST0", "Last Name", true);
    fieldNames.insert("SUFFIX0", "Suffix", true);

    fieldNames.insert("TITLE1", "Spouse Courtesy Title", true);
    fieldNames.insert("NICK1", "Spouse Nickname", true);
    fieldNames.insert("FIRST1", "Spouse First Name", true);
    fieldNames.insert("MIDDLE1", "Spouse Middle Name", true);
    fieldNames.insert("LAST1", "Spouse Last Name", true);
    fieldNames.insert("SUFFIX1", "Spouse Suffix", true);

    fieldNames.insert("COMPANY", "Company", true);
    fieldNames.insert("STREET1", "Address 1", true);
    fieldNames.insert("STREET2", "Address 2", true);
    fieldNames.insert("CITY", "City", true);
    fieldNames.insert("STATE", "State", true);
    fieldNames.insert("POSTAL", "Postal Code", true);
    fieldNames.insert("COUNTRY", "Country or Region", true);

  }

  @Override
  public final ContextTask buildResult() throws Exception
  {
    TextResolver dl = (TextResolver) getTreeRoot().delegate.itemList.find(this);
    if(dl == null)
    {
      return NodeUtil.fieldPlaceholder(this, "\u00abAddressBlock\u00bb");
    }

    NodeUtil.commitField(this, null, false);

    MergeFieldProcessor bp = new MergeFieldProcessor(this, dl);
    bp.refreshFields();

    StringBuilder sb = new StringBuilder();

    String s = bp.context.getDisplayName();

    int sc = 0;
    int max = 0;
    // A null display name is searched as empty, so there are no matches; the count check then
    // short-circuits before s.length() is read, and the later null check skips the tail.
    ItemList rc = MergeFieldProcessor.placeholderPattern.findAll(bp.context.getDisplayName() == null ? ""
        : bp.context.getDisplayName());
    // Relies on matches in ascending start order: characters before a match are copied one per
    // pass, then the match is replaced and skipped. Example: a 7-character text with a match at 2
    // of length 3 copies indexes 0 and 1, appends the reference, sets sc to 5, and the tail copies
    // 5 and 6.
    while(max < rc.getCount() && sc < s.length())
    {
      RegexMatcher m = rc.getEntry(max);

      if(sc < m.start())
      {
        sb.append(s.charAt(sc++));
      }
      else
      {
        String addition = bp.buildReference(m);
        if(addition != null)
        {
          sb.append(addition);
        }

        sc += m.length();
        max++;
      }
    }
    if(s != null && sc < s.length())
    {
      sb.append(s.substring(sc));
    }

    return new ContentProcessor(this, sb.toString(), true);
  }

  public static final NameTable patterns = new NameTable("\\d", "\\c", "\\e", "\\f", "\\l");
}
