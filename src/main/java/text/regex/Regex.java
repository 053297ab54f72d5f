package text.regex;

import text.regex.match.CompiledPattern;
import text.regex.match.MatchResultAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Regex engine. 
 * Used for either a single match or for Search and replace scenarios.
 */
public class Regex
  {
    public CompiledPattern pattern;
    
    /**
     * Basic Regex
     * @param pattern regular expression
     */
    public Regex(String pattern)
        { this(pattern, 0); }
    
    /**
     * Regex with option flags.
     * Option bit 0x08 turns on multiline mode, bits 0x42 together turn on case-insensitive matching;
     * dot always matches line terminators.
     * @param pattern regular expression
     * @param options option flags
     */
    public Regex(String pattern, int options)
      {
        // Bit 0x08 alone turns on multiline mode. Case-insensitive matching needs both bits of
        // 0x42; 0x02 or 0x40 alone leaves matching case-sensitive.
        int jcells = 0;
        if ((options & 0x08) == 0x08)
            jcells |= Pattern.MULTILINE;
        if ((options & 0x42) == 0x42)
            jcells |= Pattern.CASE_INSENSITIVE;
        
        this.pattern = new CompiledPattern(pattern, jcells | Pattern.DOTALL);
      }

    /**
     * Must match the whole text, with no flags and no named-group rewriting.
     */
    public static boolean matchesEntire(String text, String regex)
        { return (Pattern.compile(regex)).matcher(text).matches(); }    
    
    /**
     * Same flag mapping as the constructor and containsMatch; all three must change together.
     */
    public static RegexMatch firstMatch(String text, String regex, int options)
      {
        int jcells = 0;
        if ((options & 0x08) == 0x08)
            jcells |= Pattern.MULTILINE;
        if ((options & 0x42) == 0x42)
            jcells |= Pattern.CASE_INSENSITIVE;
        
        CompiledPattern p = new CompiledPattern(regex, jcells | Pattern.DOTALL);
        RegexMatch mr = new RegexMatch(p, text);
        
        return mr;
      }
       
    /**
     * Return whether searching string contains a substring according to the specified regex pattern.
     * @param text - Text to search within
     * @param pattern  - Regex search pattern.
     * @param options  - Value specifying options like "IgnoreCase".
     * @return true if the pattern is found in the text
     */
    public static boolean containsMatch(String text, String pattern, int options)
      {
        int jcells = 0;
        if ((options & 0x08) == 0x08)
            jcells |= Pattern.MULTILINE;
        if ((options & 0x42) == 0x42)
            jcells |= Pattern.CASE_INSENSITIVE;
        
        CompiledPattern cp = new CompiledPattern(pattern, jcells | Pattern.DOTALL);
        return cp.pattern.matcher(text).find();
      }
    
    
    public RegexMatch match(String text)
      {
        return new RegexMatch(pattern, text);
      }
    
    public RegexMatch matchFrom(String text, int startIndex)
      {
        return new RegexMatch(pattern, text, startIndex);
      }
    
    /**
     * Each match gets its own matcher, so later searches never alter results already stored. Each
     * search starts at the previous match's end. For example, "a+" on "aab aa" finds 0-2, then
     * 4-6; ndx becomes 6, equal to the length, and the loop stops. Empty text gives an empty list
     * even if the pattern matches empty. "x*" on "ab" yields one empty match at 0.
     */
    public MatchList findAll(String text)
      {
        MatchList mrs = new MatchList();
        final int length = text.length();
        
        int ndx = 0;
        while (ndx < length)
          {
            MatchResultAdapter matcher = new MatchResultAdapter(pattern, text);
            if( !matcher.matcher.find(ndx) ) 
                break;
            
            RegexMatch mr = new RegexMatch(matcher, true, text);

            mrs.matches.add(mr);        
            int count = matcher.end();
            // An empty match would never advance, so stop there
            if (count == matcher.start())
                break;
            
            ndx = count;
          }
        
        return mrs;
      }
        
    /**
     * The replacement uses Matcher syntax: $n refers to a group and backslash escapes. Named
     * references like ${name} fail because named groups are compiled as plain groups.
     */
    public String replaceAll2(String text, String replacement)
      {
        Matcher m = pattern.pattern.matcher(text);
        return m.replaceAll(replacement);
      }
    
    // Return true if pattern matched
    public boolean hasMatch(String s)
      {
        // Finds the pattern anywhere in s, not only as the whole string.
        Matcher m = pattern.pattern.matcher(s);
        if (m.find())
            return true;
        return false;
      }
  }
