/*
 * Plain holder for a name, two untyped lists and a count starting at zero.
 */
package app.chart;

import java.util.ArrayList;

public class NodeGroup {

    public String name;
    public ArrayList entries = new ArrayList();
    public ArrayList extras = new ArrayList();
    public int count = 0;

    public NodeGroup() {
    }
}
