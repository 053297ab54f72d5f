/*
 * Data holder with a name, a visibility flag that starts false, a child list, an optional font map
 * and a cache, bound at construction to an AccountStatus parent.
 */
package app.chart;

import app.util.sortedmap.SortedArrayMap;
import java.util.ArrayList;
import java.util.HashMap;

public class StyleHolder {
    public String name = null;
    public boolean visible = false;
    public ArrayList children = new ArrayList();
    public SortedArrayMap font = null;
    public HashMap cache = new HashMap();

    public AccountStatus parent;
    public StyleHolder(AccountStatus font)
    {
        this.parent = font;
    }
}
