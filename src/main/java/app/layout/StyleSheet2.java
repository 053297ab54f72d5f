/*
 * Per-level style lists for fills, borders, tabs and numberings. Each getter clamps the level to
 * the last item, so with 3 fills level 5 returns index 2. A negative level reaches ArrayList.get
 * and throws. When a list is empty, each call returns a new default object that is not stored in
 * the list. copyStyleSheet copies every fill, border and tab through their own copy methods, but
 * the new numberings list holds the same LayoutContext objects as the original.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class StyleSheet2 implements Cloneable
{
    public String styleId;
    public ArrayList<FillStyleBase> fills;
    public ArrayList<FillStyleBase> borders;
    public ArrayList<ShapeStyle2> tabs;
    public ArrayList<LayoutContext> numberings;

    public final FillStyleBase getFillAt(final int level) {
        if (this.fills.size() == 0) {
            return new ContourlessWrap();
        }
        return this.fills.get((level >= this.fills.size()) ? (this.fills.size() - 1) : level);
    }

    public final LayoutContext getNumberingAt(final int level) {
        if (this.numberings.size() == 0) {
            return new LayoutContext();
        }
        return this.numberings.get((level >= this.numberings.size()) ? (this.numberings.size() - 1) : level);
    }

    public final FillStyleBase getBorderAt(final int level) {
        if (this.borders.size() == 0) {
            return new ContourlessWrap();
        }
        return this.borders.get((level >= this.borders.size()) ? (this.borders.size() - 1) : level);
    }

    public final ShapeStyle2 getTabAt(final int level) {
        if (this.tabs.size() == 0) {
            return new ShapeStyle2();
        }
        return this.tabs.get((level >= this.tabs.size()) ? (this.tabs.size() - 1) : level);
    }

    public final StyleSheet2 copyStyleSheet() {
        StyleSheet2 copy;
        try {
            copy = (StyleSheet2) this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        copy.fills = new ArrayList<>();
        for (final FillStyleBase item : this.fills) {
            ByteUtil.addItem(copy.fills, item.copy());
        }
        copy.borders = new ArrayList<>();
        for (final FillStyleBase item2 : this.borders) {
            ByteUtil.addItem(copy.borders, item2.copy());
        }
        copy.tabs = new ArrayList<>();
        for (final ShapeStyle2 item3 : this.tabs) {
            ByteUtil.addItem(copy.tabs, item3.copy());
        }
        copy.numberings = new ArrayList<>(this.numberings);
        return copy;
    }

    public StyleSheet2() {
        this.fills = new ArrayList<>();
        this.borders = new ArrayList<>();
        this.tabs = new ArrayList<>();
        this.numberings = new ArrayList<>();
    }

    public ArrayList<ShapeStyle2> getTabs() {
        return tabs;
    }

    public ArrayList<FillStyleBase> getFills() {
        return fills;
    }

    public ArrayList<FillStyleBase> getBorders() {
        return borders;
    }
}
