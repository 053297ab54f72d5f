/*
 * Holder of three mutable lists, one of expressions and two of strings, each starting empty.
 */
package app.codec2;

import java.util.ArrayList;

public final class NameLists {
    public ArrayList<Expression> items = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> aliases = new ArrayList<>();
}
