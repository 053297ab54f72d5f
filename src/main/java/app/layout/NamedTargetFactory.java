/*
 * Turns a match of the CSS hash pattern into a named-value token. The token gets the raw matched
 * text, the name formed by dropping the first character and unescaping the rest, and this
 * matcher's capacity.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.RegexMatcher;

public final class NamedTargetFactory extends RegexStartMatcher {
   public NamedTargetFactory() {
      super(8, CssPatterns.hashPattern);
   }

   @Override
   public final Token buildResult(RegexMatcher matcher) {
      String text = matcher.group();
      // An empty match is unescaped as it is, which avoids calling substring(1) on an empty
      // string.
      String name = ChartXmlWriter.unescapeString(text.length() > 0 ? text.substring(1) : text, false);
      return new NamedValue5(matcher.group(), name, this.capacity);
   }
}
