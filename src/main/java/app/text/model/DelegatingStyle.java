/*
 * Forwards every lookup and iteration to the wrapped resolver. getFill and getStroke are lookups
 * of the fixed keys "fill" and "stroke". enumerator and iterator both return the source's
 * objectIterator. A null source throws on first use.
 */
package app.text.model;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;

import java.util.Iterator;

public class DelegatingStyle implements StringResolver {
   public StringResolver source;

   public DelegatingStyle(StringResolver source) {
      this.source = source;
   }

   @Override
   public final String resolveString(String key) {
      return source.resolveString(key);
   }

   public final String getFill() {
      return source.resolveString("fill");
   }

   public final String getStroke() {
      return source.resolveString("stroke");
   }

   @Override
   public final ObjectIterator<String> objectIterator() {
      return source.objectIterator();
   }

   @Override
   public Enumerator enumerator() {
      return this.objectIterator();
   }

   @Override
   public Iterator iterator() {
      return this.objectIterator();
   }
}
