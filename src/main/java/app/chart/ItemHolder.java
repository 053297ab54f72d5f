/*
 * Holds a publicly settable raw list of items, exposed through a getter.
 */
package app.chart;

import java.util.ArrayList;

public class ItemHolder {
    public ArrayList items;

    public ArrayList getItems() {
        return this.items;
    }
}
