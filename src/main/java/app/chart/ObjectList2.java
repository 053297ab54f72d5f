/*
 * Wraps a mutable list that starts empty with each instance.
 */
package app.chart;

import java.util.ArrayList;

public class ObjectList2 {
    public ArrayList items = new ArrayList();

    public ObjectList2() {
    }
}
