package app.layout;

import app.codec2.GlyphList;

/**
 * The tab stops of a paragraph or style, sorted by position in twips. A stop of kind 7 clears the
 * stop at its position in the list it is merged onto.
 */
public class TabStopList2 implements Copyable3 {

    public GlyphList<DrawingOptions> tabStops = new GlyphList<>();

    /** The same list under the names other callers use. */
    public GlyphList<DrawingOptions> entries = tabStops;

    public GlyphList<DrawingOptions> items = tabStops;

    /** Set when the stops change the default tabs rather than replace them. */
    public boolean useDefaults;

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public Copyable3 copy() {
        return copyTabStops();
    }

    public final TabStopList2 copyTabStops() {
        TabStopList2 result = new TabStopList2();
        result.useDefaults = useDefaults;
        for (int i = 0; i < tabStops.size; i++) {
            result.insertTabStop(getTabStop(i).copy());
        }
        return result;
    }

    public final DrawingOptions getTabStop(int index) {
        return tabStops.valueAt(index);
    }

    public final DrawingOptions getItemAt(int index) {
        return getTabStop(index);
    }

    /** The stop at a position in twips, or null. */
    public final DrawingOptions getTabStopObject(int position) {
        return tabStops.get(position);
    }

    public final int getTabPosition(int index) {
        return getTabStop(index).twips;
    }

    /** Puts the stop at its position, replacing a stop already there. */
    public final void insertTabStop(DrawingOptions tabStop) {
        tabStops.put(tabStop.twips, tabStop);
    }

    public final void add(DrawingOptions tabStop) {
        insertTabStop(tabStop);
    }

    /** A stop at a position in points with the given leader and alignment. */
    public final void addTabStop(float position, int leader, int alignment) {
        insertTabStop(new DrawingOptions((double) position, alignment, leader));
    }

    public final void removeTabStop(int index) {
        tabStops.removeAt(index);
    }

    public final void clear() {
        tabStops.clear();
    }

    /** Trims the storage of the stops to their count. */
    public final void compact() {
        tabStops.keys = java.util.Arrays.copyOf(tabStops.keys, Math.max(tabStops.size, 1));
        tabStops.values = java.util.Arrays.copyOf(tabStops.values, Math.max(tabStops.size, 1));
    }

    public final boolean hasCustomTabs() {
        return tabStops.size > 0;
    }

    /**
     * Takes in the stops of base that this list does not set: a base stop at a free position is
     * added, and a clearing stop here removes itself together with the base stop it clears.
     */
    public final void absorb(TabStopList2 base) {
        if (base == null) {
            return;
        }
        for (int i = 0; i < base.tabStops.size; i++) {
            DrawingOptions stop = base.getTabStop(i);
            int index = tabStops.indexOf(stop.twips);
            if (index < 0) {
                insertTabStop(stop.copy());
            } else if (getTabStop(index).isDefaultKind() && !stop.isDefaultKind()) {
                tabStops.removeAt(index);
            }
        }
    }

    /** A new list of these stops over the stops of target, as absorb combines them. */
    public final TabStopList2 merge(TabStopList2 target) {
        TabStopList2 result = copyTabStops();
        result.absorb(target);
        return result;
    }
}
