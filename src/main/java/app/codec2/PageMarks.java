package app.codec2;

import java.util.ArrayList;

/** The marked content of one page, under the page's /StructParents key. */
public final class PageMarks {
    public int key;
    public ArrayList<MarkedItem> items = new ArrayList<>();

    public PageMarks(int key) {
        this.key = key;
    }
}
