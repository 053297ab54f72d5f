/*
 * Combines Tag3 and ItemCollection2 into one interface with no added members.
 */
package app.chart2;

public interface StyledElement extends Tag3, ItemCollection2 {
}
