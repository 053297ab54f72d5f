/*
 * Splits CSS text into a list of tokens. tokenize first rewrites each comment match, then walks
 * the text trying the static tokenRules in registration order and taking the first rule that
 * returns a token. It tracks line and column as it goes. The source, position, line and column
 * fields are per-instance state reset at the start of each call, and the list always ends with the
 * token that stops the loop.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ItemList;
import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Tokenizer
{
  /**
   * Shared by all instances and filled once by the static initializer; list order is match
   * priority.
   */
  public static ArrayList<LookupFactory> tokenRules = new ArrayList<LookupFactory>();

  /**
   * The alternation tries \r\n first, so a CRLF pair counts as one line break.
   */
  public NameMatcher lineSplitter = new NameMatcher("\\r\\n|\\r|\\n", 0);

  public String source;

  public int position;

  public int line;

  public int column;

  public Tokenizer()
  {
  }

  public final ArrayList<Token> tokenize(String input)
  {
    Pattern pt = NameMatcher.compile(CssPatterns.commentPattern, 32);
    Pattern ps = NameMatcher.compile(CssPatterns.notNewlinePattern, 32);
    Matcher m = pt.matcher(input);

    StringBuffer sb = new StringBuffer();
    // Each comment match is replaced by its own text with every match of the second pattern turned
    // into a space.
    while(m.find())
    {
      m.appendReplacement(sb, ps.matcher(m.group()).replaceAll(" "));
    }
    m.appendTail(sb);

    source = sb.toString();

    position = 0;
    line = 1;

    column = 1;

    Token entry;
    ArrayList<Token> tokens = new ArrayList<Token>();
    do
    {
      if(position < source.length())
      {
        entry = null;

        int i = 0;
        // The first non-null entry wins, so earlier rules shadow later ones for the same input.
        while(i < tokenRules.size() && entry == null)
        {
          LookupFactory factory = tokenRules.get(i);
          entry = factory.createEntry(source, position);
          i++;
        }

        if(entry == null)
        {
          // Unmatched characters become one-character tokens of type 36, so tokenizing always
          // advances here.
          entry = new Token(source.substring(position, position + 1), 36);
          position++;
        }
        else
        {
          // Position advances by the token text length, so every rule must return at least one
          // character or the loop cannot progress.
          position += entry.text.length();
        }

        // Track line and column across line breaks inside the token
        ItemList mc = lineSplitter.findAll(entry.text);
        if(mc.getCount() != 0)
        {
          line += mc.getCount();
          RegexMatcher m0 = mc.getEntry(mc.getCount() - 1);
          // column restarts after the last break. Example: token a\nbc has length 4 and its break
          // ends at 2, giving column 4 - 2 + 1 = 3 on the new line.
          column = entry.text.length() - (m0.start() + m0.length()) + 1;
        }
        else
        {
          column += entry.text.length();
        }
      }
      else
      {
        // Past the end of the source a BlankTextToken is produced; the do-while ends only after a
        // token of type 37 has been added.
        entry = new BlankTextToken();
      }

      tokens.add(entry);

    }
    while(entry.type != 37);

    return tokens;
  }

  static
  {
    LookupFactory item = new RegexStartMatcher(18, CssPatterns.whitespacePattern);
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(17, ",");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(22, CssPatterns.importantMarker);
    ByteUtil.addItem(tokenRules, item);

    item = new ExtractedTextParser();
    ByteUtil.addItem(tokenRules, item);

    item = new NamedTargetFactory();
    ByteUtil.addItem(tokenRules, item);

    item = new FieldInstruction();
    ByteUtil.addItem(tokenRules, item);

    item = new PercentValueParser();
    ByteUtil.addItem(tokenRules, item);

    item = new LengthPropertyParser();
    ByteUtil.addItem(tokenRules, item);

    item = new StringLiteralParser();
    ByteUtil.addItem(tokenRules, item);

    item = new NumericValueParser();
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(28, CssPatterns.plusChar);
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(26, CssPatterns.childChar);
    ByteUtil.addItem(tokenRules, item);

    // Registered before the single tilde rule so that ~= is taken as one token.
    item = new RegexStartMatcher(34, "~=");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(27, CssPatterns.tildeChar);
    ByteUtil.addItem(tokenRules, item);

    item = new ContentAttrHandler();
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(24, CssPatterns.notOpenPattern);
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(15, ":");
    ByteUtil.addItem(tokenRules, item);

    item = new FunctionTokenParser();
    ByteUtil.addItem(tokenRules, item);

    item = new NamedElementBuilder();
    ByteUtil.addItem(tokenRules, item);

    item = new DefaultTextRule();
    ByteUtil.addItem(tokenRules, item);

    // |= comes before the lone | rule for the same reason; likewise ^=, $= and *= precede plain =.
    item = new RegexStartMatcher(35, "\\|=");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(25, "\\|");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(29, "\\-");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(31, "\\^=");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(32, "\\$=");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(33, "\\*=");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(30, "=");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(9, "\\)");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(10, "\\{");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(11, "\\}");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(12, "\\[");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(13, "\\]");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(19, CssPatterns.dotChar);
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(16, ";");
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(20, CssPatterns.starChar);
    ByteUtil.addItem(tokenRules, item);

    item = new RegexStartMatcher(21, "/");
    ByteUtil.addItem(tokenRules, item);

  }
}
