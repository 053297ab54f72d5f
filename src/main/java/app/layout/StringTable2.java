package app.layout;

import java.util.ArrayList;

/**
 * The user names written to an RTF file's protected-users table (\protusertbl), in order.
 */
public final class StringTable2 {
    public ArrayList<String> names = new ArrayList<>();

    public final int count() {
        return names.size();
    }

    public final String get(int index) {
        return names.get(index);
    }

    public final int size() {
        return count();
    }

    public final String stringAt(int index) {
        return get(index);
    }

    public String lookupString(int index) {
        return stringAt(index);
    }

    /** Adds text unless it is already in the table; returns its index either way. */
    public final int intern(String text) {
        int index = names.indexOf(text);
        if (index < 0) {
            names.add(text);
            index = names.size() - 1;
        }
        return index;
    }
}
