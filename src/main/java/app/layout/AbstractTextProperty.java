/*
 * Declares an abstract subtype of AbstractTableFilter that adds nothing beyond a no-argument
 * constructor.
 */
package app.layout;

public abstract class AbstractTextProperty extends AbstractTableFilter {
    public AbstractTextProperty() {
    }
}
