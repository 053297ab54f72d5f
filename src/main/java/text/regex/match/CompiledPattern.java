/*
 * Compiles a regex for java.util.regex after replacing each named-group opening with a plain "(",
 * so those groups are reachable only by number. The unchanged text stays in source and is returned
 * by toString.
 */
package text.regex.match;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wrapper for java.util.regex.Pattern.
 */
public class CompiledPattern
  {
    public Pattern pattern;
    public String source;
    
    // Opening of a named group, e.g. "(?<name>".
    public static final Pattern NAMED_GROUP = Pattern.compile("\\(\\?<(\\w+)>");
    
    public CompiledPattern(String regex, int flags)
      {
        source = regex;
        
        Matcher namedGroupMatcher = NAMED_GROUP.matcher(regex);
        // "(?<y>\d+)" becomes "(\d+)", group 1; "(?<=" and "(?<!" are left alone because = and !
        // are not word chars.
        String adaptedPattern = namedGroupMatcher.replaceAll("(");
        pattern = Pattern.compile(adaptedPattern, flags);
            
        ArrayList<String> groupNames = new ArrayList<>();
        namedGroupMatcher = NAMED_GROUP.matcher(regex);
        while (namedGroupMatcher.find())
            groupNames.add(namedGroupMatcher.group(1));
      }  

    @Override
    public String toString() 
        { return source; }
  }
