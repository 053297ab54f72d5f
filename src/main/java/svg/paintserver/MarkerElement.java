/*
 * Node that only sets its tag name to marker.
 */
package svg.paintserver;

import app.svg.dom.DefaultNode;

public class MarkerElement extends DefaultNode {

    public MarkerElement() {
        this.tagName = "marker";
    }
}
