/*
 * Base type for stylesheet rules; it passes the owning sheet, the parent node and a numeric rule
 * type up to NamedNode2.
 */
package app.css;

import app.text.model.NamedNode;
import app.text.model.NamedNode2;

public abstract class AbstractRule extends NamedNode2 {
    public AbstractRule(StyleSheet stylesheet, NamedNode parent, short type) {
        super(stylesheet, parent, type);
    }
}
