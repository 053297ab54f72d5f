/*
 * Mutable Copyable holder of one public value, whose equality, hash and text all follow that
 * value.
 */
package app.registry;

import app.text.Copyable;

public class ValueBox<T> extends Copyable<T> {
  public T value;
  public ValueBox(T value) { this.value = value; }
  @Override public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (!(o instanceof ValueBox)) return false;
    final ValueBox other = (ValueBox) o;
    // A null value equals only another null value, matching hashCode's zero.
    return (this.value == null) ? (other.value == null) : this.value.equals(other.value);
  }
  @Override public int hashCode() { return (value != null) ? value.hashCode() : 0; }
  @Override public String toString() { return String.valueOf(value); }
  /**
   * Copying always fails with IllegalStateException.
   */
  @Override public T copyValue() { throw new IllegalStateException(); }
}
