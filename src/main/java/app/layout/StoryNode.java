/*
 * Finds its provider in the owning document, using property 2 as the element index, or -1 when
 * that property is absent. The chart type is always 1.
 */
package app.layout;

public final class StoryNode extends RangeExpression
		implements Providable {
	@Override
	public final LayoutBox4 getProvider() {
		ChartDocument document = this.owner;
		Object index = this.properties.get(2);
		return document.getElement(
				index != null ? ((Integer) index).intValue() : -1);
	}

	@Override
	public final int getChartType() {
		return 1;
	}
}
