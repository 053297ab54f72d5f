/*
 * An iterable list of strings backed by a public ArrayList.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public class StringList2 implements Iterable<String> {
  public ArrayList<String> items = new ArrayList<String>();
  
  @Override
  public Iterator<String> iterator() {
    return this.items.iterator();
  }
}
