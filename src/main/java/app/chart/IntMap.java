/*
 * Maps int keys to objects through a HashMap of boxed keys; put replaces any existing entry.
 */
package app.chart;

import java.util.HashMap;

public class IntMap
{
  public void put(int key, Object value)
  {
    if (values.containsKey(key))
      values.remove(Integer.valueOf(key));
    values.put(key, value);
  }

  public Object get(int key) {
    return values.get(key);
  }

  public HashMap values = new HashMap();
}
