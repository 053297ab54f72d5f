/*
 * Holds an untyped item list on a StringPair whose two strings start empty.
 */
package app.chart;

import java.util.ArrayList;

public class TextRunList extends StringPair {

    public ArrayList items = new ArrayList();

    public TextRunList() {
        super("", "");
    }

}
