package f.g.a.mc.draw;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The annotations of all pages, written after the last page, and the objects that links find by
 * name (destinations by their name).
 */
public class ItemStore {
    public ArrayList items = new ArrayList();
    public HashMap lookup = new HashMap();
}
