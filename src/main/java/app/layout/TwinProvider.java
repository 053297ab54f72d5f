/*
 * Supplies a pair of layout boxes, one primary and one secondary.
 */
package app.layout;

public interface TwinProvider {
   LayoutBox4 getPrimary();

   LayoutBox4 getSecondary();
}
