/*
 * Empty interface, used as the child type that Layer.getChild returns.
 */
package f.g.b.yf0.api;

public interface Token {

}
