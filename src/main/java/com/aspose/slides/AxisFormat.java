/*
 * Holds the fill, line and effect formats of a chart axis, each one parented to this object. It
 * reports the axis as its immediate parent and finds the presentation component by searching
 * upward from it.
 */
package com.aspose.slides;

public class AxisFormat implements IAxisFormat, IFormatParent {
	private FillFormat fill;
	private LineFormat line;
	private EffectFormat effect;
	private AxisFormatData formatData;

	@Override
	public final IEffectFormat getEffect() {
		return this.effect;
	}

	@Override
	public final IFillFormat getFill() {
		return this.fill;
	}

	@Override
	public final ILineFormat getLine() {
		return this.line;
	}

	private Axis axis;

	AxisFormat(Axis axis) {
		this.formatData = new AxisFormatData();
		this.axis = axis;
		this.fill = new FillFormat(this);
		this.line = new LineFormat(this);
		this.line.getFillFormat()
				.getSolidFillColor().setColorType(0);
		this.effect = new EffectFormat(this);
	}

	final AxisFormatData getFormatData() {
		return this.formatData;
	}

	private IPresentationComponent parentComponent;

	@Override
	public final IPresentationComponent getParent_IPresentationComponent() {
		// The component is looked up once from the axis and cached. A null result is searched for
		// again on the next call.
		if (this.parentComponent == null) {
			IPresentationComponent init0[] = { this.parentComponent };
			ComponentFinder.findAncestor(IPresentationComponent.class, this.axis, init0);
			this.parentComponent = init0[0];
		}
		return this.parentComponent;
	}

	@Override
	public final ILayoutHost getParent_Immediate() {
		return this.axis;
	}

	@Override
	public final long getVersion() {
		// Adds the three versions as unsigned 32-bit values and wraps to 32 bits after each
		// addition. For example, 0xFFFFFFFF plus 2 gives 1.
		long ver = (fill.getVersion() & 0xffffffffL);
		ver += (line.getVersion() & 0xffffffffL);
		ver &= 0xffffffffL;
		ver += (effect.getVersion() & 0xffffffffL);
		ver &= 0xffffffffL;
		return ver;
	}
}
