/*
 * Declares a contract for building chart state: callers set or remove named text and attribute
 * values, reset or clear them, and check emptiness.
 */
package app.layout;

public interface ChartBuilder {
    void reset();

    void addName(String seriesName);

    void clear();

    void setTitle(String value);

    void setLabel(String name);

    void setStyle(StyleProperties font);

    void setFormat(String numberFormat);

    void setAttribute(String propertyName, String propertyValue);

    void removeAttribute(String propertyName);

    void removeElement(String seriesId);

    boolean isEmpty();
}
