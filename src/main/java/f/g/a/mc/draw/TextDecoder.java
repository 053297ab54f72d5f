/*
 * Only a public list of items that starts empty, with no behavior.
 */
package f.g.a.mc.draw;

import java.util.ArrayList;

public class TextDecoder {

    public ArrayList items = new ArrayList();

}
