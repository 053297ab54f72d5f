/*
 * Holds mutable formatting values with defaults, read and written as public fields or through
 * setters that pass each string through a non-null check first. copy clones every field and then
 * gives the clone its own frame, so the two objects don't share one StyleSettings; isUnset reports
 * whether kind or tabIndex still has its initial value.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class FormatSettings implements Cloneable {

    public int baseSize = 1;
    public String fontName = "";
    public int lineSpacing = 2;
    public String fontStyle = "";
    public String fontWeight = "";
    public int tabIndex = -1;
    public int outlineLevel = 0;
    public boolean hidden = false;
    public String language = "";
    public boolean shadowed = false;
    public boolean outlined = false;
    public String country = "";
    public int kind = 0;
    public StyleSettings frame = new StyleSettings();
    public String text = "";
    public boolean wrapped = false;
    public int lineHeight = 24;
    public int columns = 2;
    public int margin = 6;
    public int padding = 2;

    public FormatSettings copy() {
        FormatSettings copy;
        try {
            copy = (FormatSettings) this.clone();
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so this wrap only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(ex);
        }
        // Object.clone copies only the reference, so without this line an edit to one frame would
        // show in both objects.
        copy.frame = this.frame.copy();
        return copy;
    }

    public final boolean isUnset() {
        // Either field alone is enough: kind 2 with tabIndex -1 still counts as unset.
        return kind == 0 || tabIndex == -1;
    }

    public void setFontName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        fontName = value;
    }

    public void setFontStyle(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        fontStyle = value;
    }

    public void setFontWeight(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        fontWeight = value;
    }

    public void setLanguage(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        language = value;
    }

    public void setCountry(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        country = value;
    }

    public void setText(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        text = value;
    }
}
