/*
 * Keeps package parts in a StringDictionary keyed by each part's name, looks them up by name and
 * iterates over the stored parts.
 */
package app.layout;

import app.codec2.StringDictionary;
import java.util.Iterator;

public final class StyleCollection implements Iterable<PackagePart>
   {
   public StringDictionary<PackagePart> entries = new StringDictionary<>(false);

   public final PackagePart findByName(String name)
      {
      return this.entries.get(name);
      }

   public final void add(PackagePart item)
      {
      // Parts are keyed by their name field, which is what findByName matches against.
      entries.insert(item.name, item, true);
      }

   @Override
   public final Iterator<PackagePart> iterator()
      {
      return entries.values().iterator();
      }
   }
