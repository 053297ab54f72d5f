package app.chart;

import java.util.ArrayList;

/**
 * The series a plot lays out, with their values (all, and those of the primary and secondary value
 * axes), the category labels and the value ranges found per axis.
 */
public class PlotSeriesList extends ItemList15<Series> {
    public PlotContext owner;
    public ValueList values = new ValueList();
    public ValueList primaryValues = new ValueList();
    public ValueList secondaryValues = new ValueList();
    public ArrayList categories = new ArrayList();
    public Object[] categoryLevels;
    public boolean hasPrimary;
    public boolean hasSecondary;
    public double primaryMaximum;
    public double primaryMinimum;
    public double secondaryMaximum;
    public double secondaryMinimum;

    public PlotSeriesList(PlotContext owner) {
        this.owner = owner;
    }

    public ValueList getValues() {
        return this.values;
    }

    public ValueList getPrimaryValues() {
        return this.primaryValues;
    }

    public ValueList getSecondaryValues() {
        return this.secondaryValues;
    }

    public ArrayList getSeriesItems() {
        return this.items;
    }

    public Series getAt(int index) {
        return this.items.get(index);
    }

    public Series getItem(int index) {
        return this.items.get(index);
    }

    /** The multi-level category labels, one entry per level; null when the categories have one level. */
    public Object[] getCategoryLevels() {
        return this.categoryLevels;
    }

    /**
     * The number of category slots: the categories, or the values per series where there are more
     * of those (values hold every series' points in turn).
     */
    public int getPointCount() {
        int perSeries = this.items.isEmpty() ? 0 : (this.values.getCount() + this.items.size() - 1) / this.items.size();
        return Math.max(this.categories.size(), perSeries);
    }

    public void setPrimaryMaximum(double value) {
        this.primaryMaximum = value;
    }

    public void setPrimaryMinimum(double value) {
        this.primaryMinimum = value;
    }

    public void setSecondaryMaximum(double value) {
        this.secondaryMaximum = value;
    }

    public void setSecondaryMinimum(double value) {
        this.secondaryMinimum = value;
    }
}
