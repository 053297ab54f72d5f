/*
 * Presents a Matcher as a MatchResult by forwarding each call to it; callers run find on the
 * public matcher field, and the accessors report whatever that last search left.
 */
package text.regex.match;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public class MatchResultAdapter implements MatchResult 
  {
    public Matcher matcher;
    
    public MatchResultAdapter(CompiledPattern pttn, CharSequence str)
      {
        matcher = pttn.pattern.matcher(str);
      }

    /**
     * Like the other position and group accessors, this throws IllegalStateException until a find
     * has succeeded.
     */
    public int end() { return matcher.end(); }

    public int end(int group) { return matcher.end(group); }

    public boolean equals(Object obj) { return matcher.equals(obj); }

    public String group() { return matcher.group(); }

    public String group(int group) { return matcher.group(group); }

    public int groupCount() { return matcher.groupCount(); }

    public int hashCode() { return matcher.hashCode(); }

    public int start() { return matcher.start(); }

    public int start(int group) { return matcher.start(group); }

    public String toString() { return matcher.toString(); }
    
  }
