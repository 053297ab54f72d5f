/*
 * Groups four independent Counter instances, each created fresh for every set.
 */
package app.chart2;

public class ChartStorageSet {
    public Counter primary = new Counter();
    public Counter secondary = new Counter();
    public Counter tertiary = new Counter();
    public Counter quaternary = new Counter();
}
