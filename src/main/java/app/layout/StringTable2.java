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
}
