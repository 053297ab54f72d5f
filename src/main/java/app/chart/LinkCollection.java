package app.chart;

import java.util.ArrayList;

/**
 * The named ranges of a workbook being loaded whose formulas wait for all sheets to exist
 * (WorksheetCollection.links): the loader resolves them once the last sheet has been read.
 */
public class LinkCollection {
    public ArrayList<LinkItem> items = new ArrayList<>();

    public int getCount() {
        return items.size();
    }

    public LinkItem get(int index) {
        return items.get(index);
    }

    public void add(LinkItem link) {
        items.add(link);
    }
}
