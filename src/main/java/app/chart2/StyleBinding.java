/*
 * Holds an ImageLoader as log and the automatic styles it was built from. The constructor passes
 * every style entry to CssValues.addNamedEntry twice: as a style element into themeMap, and as
 * list-level styles into chartMap. The shape and paragraph maps start empty.
 */
package app.chart2;

import app.collections2.LookupMap;
import odf.elements.AutomaticStyles;
import odf.elements.ListLevelStyles;
import odf.elements.StyleElement2;
import odf.elements.StyleEntry;

public class StyleBinding extends ResourceRegistry {
    public final ImageLoader log;
    public final AutomaticStyles styles;

    public StyleResolver styleResolver;

    public final LookupMap<String, Shape> shapeMap = new LookupMap<String, Shape>();
    public final LookupMap<String, Paragraph> paragraphMap = new LookupMap<String, Paragraph>();

    public StyleBinding(ImageLoader log, AutomaticStyles styles) {
        this.log = log;
        this.styles = styles;

        // Each call gets a new labeler bound to this binding: ItemLabeler for the "style" kind and
        // LabelProvider for "list-style".
        for (StyleEntry entry : styles.getStyles()) {
            CssValues.addNamedEntry(StyleElement2.class, themeMap, "style", entry, new ItemLabeler(this));
            CssValues.addNamedEntry(ListLevelStyles.class, chartMap, "list-style", entry, new LabelProvider(this));
        }
    }
}
