/*
 * Owner whose visibility can be queried and whose ItemContainer2 color can be read and replaced.
 */
package app.chart2;

public interface FormatSource extends Owner {
    boolean isVisible();

    ItemContainer2 getColor();

    void setColor(ItemContainer2 color);

}
