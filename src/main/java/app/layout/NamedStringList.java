/*
 * Pairs a name with a growable list of string items.
 */
package app.layout;

import java.util.ArrayList;

public final class NamedStringList {
    public ArrayList<String> items = new ArrayList<>();
    public String name;
}
