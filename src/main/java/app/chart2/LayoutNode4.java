/*
 * Exposes fill, line, shadow and effect formats, plus a visibility flag, for a styled drawable
 * node.
 */
package app.chart2;

public interface LayoutNode4 extends StyleHost, DrawTarget {

	ItemProvider2 getFillFormat();

	CollectingWriter getLineFormat();

	ItemProvider2 getShadowFormat();

	ItemProvider2 getEffectFormat();

	void setVisible(boolean value);

	boolean isVisible5();

}
