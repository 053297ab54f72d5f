/*
 * Groups a raw list of items under one char key; the list starts empty.
 */
package app.chart;

import java.util.ArrayList;

public class CharGroup {
    public ArrayList items = new ArrayList<>();
    public char key;

    public CharGroup(char key) {
        this.key = key;
    }
}
