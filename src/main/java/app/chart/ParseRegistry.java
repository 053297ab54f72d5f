/*
 * Plain holder of a name, a HashMap that starts null, and four lists created empty; no behavior.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseRegistry {

    public String name = null;
    public HashMap index = null;
    public ArrayList entries = new ArrayList();
    public ArrayList keys = new ArrayList();
    public ArrayList paths = new ArrayList();
    public ArrayList results = new ArrayList(1);

}
