/*
 * Exposes the capture groups of a Match as a lazily built, cached array of MatchGroup objects,
 * indexed like Matcher groups, with group 0 as the whole match. Each group's name is the entry at
 * the same index of groupTexts. Match.groups fills groupTexts with the pattern first and then the
 * source text of each top-level capturing group.
 */
package graphics.core.regex;

import app.collections.Collection2;
import app.collections.Enumerable;
import app.collections.Enumerator;
import app.collections2.ResizableArray;
import app.text.SystemArray;

import java.util.Iterator;
import java.util.regex.Matcher;

public class GroupCollection implements Collection2, Enumerable {
    public Matcher matcher;
    public Match match;

    public GroupCollection(Match match, ResizableArray<String> groupTexts) {
        this.match = match;
        this.groupTexts = groupTexts;
        this.matcher = match.matcherOf(match);
    }

    public ResizableArray<String> groupTexts;
    public ResizableArray<MatchGroup> groupCache;

    public int groupCount() {
        // Adds one for group 0.
        return this.matcher.groupCount() + 1;
    }

    public final ResizableArray<MatchGroup> getGroups() {
        if (groupCache == null) {
            int count = groupCount();
            ResizableArray<MatchGroup> array = new ResizableArray<MatchGroup>(count);
            this.groupCache = array;

            for (int i = 0; i < count; i++) {
                String text = null;
                // When the match failed, every group becomes EMPTY without the matcher being
                // queried.
                if (match.found) text = matcher.group(i);
                if (text == null) {
                    array.add(MatchGroup.EMPTY);
                } else {
                    // Groups beyond the collected names get an empty name.
                    if (i >= groupTexts.size) {
                        array.add(new MatchGroup(text, "", true));
                    } else {
                        String input = matcher.group(0);
                        array.add(new MatchGroup(text, input, groupTexts.getAt(i), true, i));
                    }
                }
            }
        }
        return this.groupCache;
    }

    public MatchGroup getGroup(int i) {
        // Out-of-range indexes return EMPTY instead of throwing.
        if (i < groupCount() && i >= 0) {
            return getGroups().getAt(i);
        }
        return MatchGroup.EMPTY;
    }

    public MatchGroup group(int i) {
        return getGroup(i);
    }

    public MatchGroup get(int i) {
        return getGroup(i);
    }

    public void copyTo(SystemArray array, int index) {
        getGroups().copyToArray(array, index);
    }

    public int size() {
        return groupCount();
    }

    /**
     * The cached group array also serves as the lock object.
     */
    public Object getSyncRoot() {
        return getGroups();
    }

    public Enumerator getEnumerator() {
        return getGroups().getEnumerator();
    }

    public Iterator iterator() {
        return getEnumerator();
    }
}
