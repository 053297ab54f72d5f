/*
 * Declares two ways to combine with another Mergeable: one returns nothing, the other returns a
 * Mergeable.
 */
package app.layout;

public interface Mergeable extends Copyable3 {
   void absorb(Mergeable other);

   Mergeable merge(Mergeable other);
}
