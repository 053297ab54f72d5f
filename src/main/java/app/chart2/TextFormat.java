/*
 * Interface that adds a fill format, an alpha byte and an enabled flag.
 */
package app.chart2;

public interface TextFormat extends StyleHost, DataModelHolder {
    LayoutNode4 getFillFormat();

    byte getAlpha();

    boolean isEnabled();
}
