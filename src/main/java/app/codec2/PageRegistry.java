package app.codec2;

import java.util.ArrayList;

/** The pages of a PDF document in order; nextIndex is the index the next page gets. */
public final class PageRegistry {
    public int nextIndex;
    public ArrayList<PageReference> pages = new ArrayList<>();
}
