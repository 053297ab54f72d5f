/*
 * Holds one LayoutFactory, given at construction and kept in a public field.
 */
package app.css;

import app.text.model.LayoutFactory;

public class ContextHolder {

    public LayoutFactory context;

    public ContextHolder(LayoutFactory layoutFactory) {
        this.context = layoutFactory;
    }
}
