package app.layout;

import app.codec2.StringUtils2;
import java.util.Iterator;

/**
 * Turns declaration items into style rules. Each item's property name is lower-cased and looked up
 * in the property set. Its value text is parsed with parseValues for font-family and with
 * parseValueList for everything else. Each parsed result goes through the property's toRule, and
 * the rules are merged into one collection whose snapshot is returned.
 */
public final class StyleComputer {
    public SelectorParser stylesheet;
    public StyleSheet3 propertySet;

    public StyleComputer(SelectorParser stylesheet, StyleSheet3 propertySet) {
        this.stylesheet = stylesheet;
        this.propertySet = propertySet;
    }

    public final StyleProperties computeStyle(ParagraphList propTable) {
        NamedItemCollection shorthandCount = new NamedItemCollection();
        for(Iterator<LineItem> iterator = propTable.iterator(); iterator.hasNext(); ) {
            LineItem s = iterator.next();
            StyleProperty o = this.propertySet.getProperty(StringUtils2.toLowerInvariant(s.font.getText()));
            ElementList2 cvs;
            if("font-family".equals(o.name)) {
                cvs = CssValueFactory.parseValues(s.style);
            }
            else {
                cvs = CssValueFactory.parseValueList(s.style);
            }
            // Declarations whose value parses to nothing, or whose toRule returns null, are
            // dropped.
            if(cvs.getCount() != 0) {
                StyleProperties h = o.toRule(cvs, s.italic);
                if(h != null) {
                    shorthandCount.addAll(h);
                }
            }
        }
        return shorthandCount.snapshot();
    }
}
