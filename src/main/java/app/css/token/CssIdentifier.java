/*
 * Holds a CSS token whose text may contain backslash escapes and builds its unescaped form once,
 * caching it. unescape first replaces each escape matched by ESCAPE_PATTERN with the character its
 * digits parse to, then deletes any backslash still left, and stores the result. The static
 * helpers read that cached text from the CssIdentifier held as a ValueNode's scanState, and two of
 * them drop its first character.
 */
package app.css.token;

import app.css.StyleSheetContext;
import css.tree.ParseNode;
import css.tree.ValueNode;
import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import graphics.core.regex.Match;
import graphics.core.regex.MatchFormatter;
import graphics.core.regex.RegexUtil;
import pdf.core.SizedCursor;
import pdf.core.TokenBase;

public class CssIdentifier extends TokenBase {
   /**
    * Matches a backslash, one to six hex digits or line-break characters, and any whitespace after
    * them, so the whitespace ending an escape is consumed with it.
    */
   public static final RegexUtil ESCAPE_PATTERN = new RegexUtil("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*");
   public CssTokenizer.Source prefix;
   /**
    * Null until unescape first runs on a non-null text; later calls return it without scanning
    * again.
    */
   public String unescapedCache;

   public CssIdentifier(int type, CssTokenizer.Source source) {
      super(type);
      this.prefix = new CssTokenizer.Source(source);
   }

   public CssIdentifier(int type, CssTokenizer.Source source, int startOffset, int endOffset) {
      super(type);
      this.prefix = new CssTokenizer.Source(source);
      this.startOffset = startOffset;
      this.endOffset = endOffset;
   }

   public CssIdentifier(SizedCursor cursor, int type, int start, int end, int length) {
      super(cursor, type, start, end, length);
   }

   public final String unescape() {
      if (this.unescapedCache == null && this.getText() != null) {
         String text = this.getText();
         if (StringUtils.indexOfChar(text, '\\') != -1) {
            // Replace each hexadecimal escape with the character it encodes
            text = ESCAPE_PATTERN.replaceMatches(text, new MatchFormatter() {
               @Override
               public String formatMatch(Match match) {
                  // The single-element array is an out parameter for the parsed value and stays 0
                  // if parsing fails.
                  int[] parsedValue = new int[]{0};
                  // substringFrom(..., 1) drops the leading backslash, leaving the digits plus any
                  // trailing whitespace the pattern consumed.
                  boolean parsed = ValueConverter.tryParseIntWithStyle(StringUtils.substringFrom(match.getText(), 1), 515, StyleSheetContext.DEFAULT_CULTURE, parsedValue);
                  int codePoint = parsedValue[0];
                  // A value outside the Unicode code point range is narrowed to one char instead
                  // of throwing, and a failed parse deletes the escape entirely.
                  return parsed ? (Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : StringUtils.repeatChar((char)codePoint, 1)) : StringUtils.EMPTY;
               }

               public String getName() {
                  return "Aspose.Css.Grammar.CSSToken.ReplaceEscapedIdentifiers(System.Text.RegularExpressions.Match)";
               }
            });
         }

         // Backslashes not followed by an escape digit are removed here, so "\-x" becomes "-x".
         this.unescapedCache = StringUtils.indexOfChar(text, '\\') != -1 ? StringUtils.replace(text, "\\", StringUtils.EMPTY) : text;
      }

      return this.unescapedCache;
   }

   @Override
   public String toString() {
      TextBuilder builder = new TextBuilder(null);
      builder.appendString("/");
      TextBuilder continued = builder.appendObject(this.prefix);
      continued.appendString("/");
      continued.appendString(super.toString());
      return builder.toString();
   }

   public static String getUnescapedName(ParseNode node) {
      // Throws ClassCastException unless node is a ValueNode whose scanState is a CssIdentifier;
      // getUnescapedText below does the same and also drops the first character.
      String name = StringUtils.substringFrom(((CssIdentifier)((ValueNode)node).scanState).unescape(), 1);
      return name;
   }

   public static String getUnescapedText(ParseNode node) {
      String text = StringUtils.substringFrom(((CssIdentifier)((ValueNode)node).scanState).unescape(), 1);
      return text;
   }

   public static String getRawText(ParseNode node) {
      // Unlike the two helpers above, keeps the first character of the unescaped text.
      String text = ((CssIdentifier)((ValueNode)node).scanState).unescape();
      return text;
   }
}
