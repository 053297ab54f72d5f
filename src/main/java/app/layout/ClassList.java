/*
 * Holds PropertyBinding items in insertion order, iterates them and finds one by key.
 */
package app.layout;

import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ClassList implements Iterable<PropertyBinding>
{
  public ArrayList<PropertyBinding> items = new ArrayList<PropertyBinding>();

  /**
   * Linear scan that returns the first item whose key equals name, compared null-safely, or null
   * when none matches.
   */
  public final PropertyBinding findByName(String name){
	  PropertyBinding item = null;
	  for (PropertyBinding i : items){
		  if (StringUtils2.equalsNullSafe(i.key, name)){
			  item = i;
			  break;
		  }
	  }
	  return item;
  }

  @Override
  public final Iterator<PropertyBinding> iterator() 
  {
    return this.items.iterator();
  }
}
