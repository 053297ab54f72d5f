/*
 * Callback that receives one declaration: a property name, its value term chain and whether it is
 * important.
 */
package css.parser;

public interface PropertyConsumer {
   void accept(String name, Term value, boolean important);
}
