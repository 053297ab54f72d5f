package app.chart;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The series of a chart. Beside the series it keeps the category labels of the primary and
 * secondary axes: the last level of each category tree (selectedItems, pendingItems), the upper
 * levels (incomingLinks, outgoingLinks) and whether the tree has several levels (dirty, locked).
 */
public class ItemCollection5 extends ItemList15<ElementNode> {
    public ChartContext4 owner;
    public NodeTree incoming;
    public NodeTree outgoing;
    public ArrayList selectedItems = new ArrayList();
    public ArrayList pendingItems = new ArrayList();
    public ArrayList previousItems = new ArrayList();
    public ArrayList[] incomingLinks;
    public ArrayList[] outgoingLinks;
    public boolean dirty;
    public boolean locked;

    public ItemCollection5(ChartContext4 owner) {
        this.owner = owner;
    }

    public void addItem(ElementNode item) {
        if (item.parent == null) {
            item.parent = this;
        }
        this.items.add(item);
    }

    public ElementNode getItemAt(int index) {
        return this.items.get(index);
    }

    public ElementNode getItem(int index) {
        return this.items.get(index);
    }

    public ElementNode getChild(int index) {
        return this.items.get(index);
    }

    public ElementNode getEntry(int index) {
        return this.items.get(index);
    }

    public ElementNode getSeries(int index) {
        return this.items.get(index);
    }

    public ArrayList getItems() {
        return this.items;
    }

    public ArrayList getChildren() {
        return this.items;
    }

    public ArrayList getSortedFlag() {
        return this.items;
    }

    /**
     * A new list in z-order; the stored order never changes.
     */
    public ArrayList sortedItems() {
        ArrayList result = new ArrayList(this.items);
        Collections.sort(result, new ZOrderComparator2());
        return result;
    }

    public ArrayList getSeriesList() {
        return sortedItems();
    }

    /**
     * The largest point count of the series, 0 when there are none.
     */
    public int getMaxSubItemCount() {
        return Geometry2.maxValueCount(this.items);
    }

    public int computeRowCount() {
        return getMaxSubItemCount();
    }

    /**
     * One palette entry for each series index.
     */
    public int getPaletteSize() {
        int size = 0;
        for (ElementNode item : this.items) {
            size = Math.max(size, item.index + 1);
        }
        return size;
    }

    /**
     * The trendlines (PointStats) of the series on the primary axis group (1), series by series.
     */
    public ArrayList getPrimaryStats() {
        ArrayList result = new ArrayList();
        for (ElementNode item : this.items) {
            if (item.getAxisGroup() == 1) {
                result.addAll(item.cellItems.items);
            }
        }
        return result;
    }

    public ArrayList getSecondaryStats() {
        ArrayList result = new ArrayList();
        for (ElementNode item : this.items) {
            if (item.getAxisGroup() != 1) {
                result.addAll(item.cellItems.items);
            }
        }
        return result;
    }

    public NodeTree getIncoming() {
        return this.incoming;
    }

    public NodeTree getOutgoing() {
        return this.outgoing;
    }

    public NodeTree getPrimaryGroups() {
        return this.incoming;
    }

    public NodeTree getSecondaryGroups() {
        return this.outgoing;
    }

    public ArrayList getSelectedItems() {
        return this.selectedItems;
    }

    public void setSelectedItems(ArrayList items) {
        this.selectedItems = items;
    }

    public ArrayList getPendingItems() {
        return this.pendingItems;
    }

    public void setPendingItems(ArrayList items) {
        this.pendingItems = items;
    }

    public ArrayList[] getIncomingLinks() {
        return this.incomingLinks;
    }

    public void setIncomingLinks(ArrayList[] links) {
        this.incomingLinks = links;
    }

    public ArrayList[] getOutgoingLinks() {
        return this.outgoingLinks;
    }

    public void setOutgoingLinks(ArrayList[] links) {
        this.outgoingLinks = links;
    }
}
