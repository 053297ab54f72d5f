/*
 * Holds FrameSortKey items in a public list, empty at first, which callers change directly.
 */
package app.layout;

import java.util.ArrayList;

public final class ElementList3 
    {
    public ArrayList<FrameSortKey> items = new ArrayList<>();
    }
