/*
 * Holds one untyped list, left null until a caller assigns it.
 */
package app.chart;

import java.util.ArrayList;

public class PropertyHolder {
    public ArrayList items = null;
}
