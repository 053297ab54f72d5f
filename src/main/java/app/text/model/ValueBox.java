/*
 * Pairs a ValueHolder source, set at construction, with a value field that starts null.
 */
package app.text.model;

public class ValueBox<T> {
   public T value;

   public ValueHolder<T> source;

   public ValueBox(ValueHolder<T> source) {
      this.source = source;
   }
}
