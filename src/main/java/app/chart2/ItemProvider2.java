/*
 * Gives a ColorDescriptor by index, and a default one.
 */
package app.chart2;

public interface ItemProvider2
{
    ColorDescriptor getItem(int indx);
    ColorDescriptor getDefaultItem();
}
