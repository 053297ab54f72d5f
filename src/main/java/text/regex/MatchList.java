/*
 * Keeps an ordered list of RegexMatch results, which Regex.findAll fills through the public
 * matches field, and exposes it for iteration and indexed access.
 */
package text.regex;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchList implements Iterable<RegexMatch>
  {
    public ArrayList<RegexMatch> matches = null;
    public MatchList()
      {
        matches = new ArrayList<>();
      }    

    @Override
    public Iterator<RegexMatch> iterator()
      {
        return matches.iterator();
      }
    
    public int size()
      {
        return matches.size();
      }

    public RegexMatch get(int index)
      {
        return matches.get(index);
      }    
  }
