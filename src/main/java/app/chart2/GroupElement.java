/*
 * Placeholder subtype; its constructor takes a paragraph but neither stores nor uses it.
 */
package app.chart2;

import app.text.Placeholder;

public class GroupElement extends Placeholder {

    public GroupElement(Paragraph paragraph) {
    }
}
