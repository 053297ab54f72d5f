/*
 * Declares what a layoutable item exposes: an enabled flag, items for a style, depth, style and
 * parent.
 */
package app.chart2;

public interface Layoutable extends StyleHost, DataModelHolder {
   boolean isEnabled();

   TextContainer[] getItems(StyledNamed styledNamed);

   int getDepth();

   TextFormat getStyle();

   NotesSlideProvider getParent5();
}
