/*
 * Empty class with no fields or methods.
 */
package f.g.b.yf0.selector;

public class ReservedSelectorTwo {

}
