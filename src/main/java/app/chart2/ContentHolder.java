/*
 * Adds access to flag properties and a text frame style.
 */
package app.chart2;

public interface ContentHolder extends CountedItem {
    FlagProperties getContent();

    TextFrameProperties getStyle4();
}
