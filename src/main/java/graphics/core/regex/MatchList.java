/*
 * Ordered list of Match objects with count, indexed get and iteration; get throws
 * IndexOutOfBoundsException for bad indexes, as ArrayList does.
 */
package graphics.core.regex;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchList implements Iterable<Match> {
    public ArrayList<Match> matches;

    public MatchList() {
        matches = new ArrayList<Match>();
    }

    public int count() {
        return matches.size();
    }

    public Match get(int index) {
        return matches.get(index);
    }

    public Iterator<Match> iterator() {
        return matches.iterator();
    }
}
