/*
 * Chart node whose full constructor hands its formats to ItemState and then copies flags, rate,
 * power, ratio, offset and label from the shared DEFAULT instance. Those fields therefore start
 * from the values a no-argument node holds.
 */
package app.chart2;

public class DefaultChartNode extends ItemState implements ExtendedHandler {
	public static final DefaultChartNode DEFAULT = new DefaultChartNode();

	public DefaultChartNode() {

	}

	public DefaultChartNode(ParentProvider parent, LineFormat2 frame, FillFormat back,
			LineFormat2 actual, FillFormat previous, EffectFormatImpl layer, ColorFormat3 panel,
			SelectionState child) {
		super(parent, frame, back, actual, previous, layer, panel, child);
		ItemState defaultNode = DEFAULT;
		this.flags = defaultNode.flags;
		this.rate = defaultNode.rate;
		this.power = defaultNode.power;
		this.ratio = defaultNode.ratio;
		this.offset = defaultNode.offset;
		this.label = defaultNode.label;
	}
}
