/*
 * Records one search of a pattern over a string: the adapter holds the Matcher, found records the
 * search outcome, and group, start and length read the Matcher's last match.
 */
package text.regex;

import text.regex.match.CompiledPattern;
import text.regex.match.MatchResultAdapter;

public class RegexMatch
  {        
    public MatchResultAdapter result;
    public boolean found;
    public CompiledPattern pattern;        
    
    public RegexMatch(CompiledPattern pttn, String input)
      {
        pattern = pttn;
        result = new MatchResultAdapter(pattern, input);
        found = result.matcher.find();
      }
    
    public RegexMatch(CompiledPattern pttn, String input, int startIndex)
      {
        pattern = pttn;
        result = new MatchResultAdapter(pattern, input);
        found = result.matcher.find(startIndex);          
      }
    
    /**
     * Wraps an adapter whose find has already run; pattern stays null and the string argument is
     * not used.
     */
    public RegexMatch(MatchResultAdapter res, boolean f, String captures)
      {
        result = res;
        found = f;
      }
    
    public String group() { return result.group(); }
    public int start() { return result.start(); }
    public int length() { return result.end() - result.start(); }
  }
