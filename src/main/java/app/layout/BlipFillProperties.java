/*
 * Collects schema name pairs keyed by URI; add and addEntry both delegate to attachSchema, and
 * iteration walks the stored pairs in the map's value order.
 */
package app.layout;

import app.codec2.NameValuePair;

import app.codec2.ChartXmlWriter;
import app.codec2.StringKeyMap;
import java.util.Iterator;

public final class BlipFillProperties implements Iterable<NameValuePair> {
   public StringKeyMap<NameValuePair> schemas = new StringKeyMap<>(true);

   public void attachSchema(String uri, String name) {
      ChartXmlWriter.checkNotEmpty(uri, "uri");
      // Attaching a URI that is already stored throws instead of overwriting the first pair.
      if (this.schemas.indexOfKey(uri) >= 0) {
         throw new IllegalStateException("Document already has attached schema with such Uri.");
      }

      this.schemas.put(uri, new NameValuePair(uri, name));
   }

   public void add(String uri, String name) {
      attachSchema(uri, name);
   }

   public void addEntry(String uri, String name) {
      attachSchema(uri, name);
   }

   @Override
   public Iterator<NameValuePair> iterator() {
      return this.schemas.values().iterator();
   }
}
