/*
 * Chart element that builds a DefaultChartNode from its inherited geometry and text fields,
 * reports a change version, and lends out an AxisData cache. The owner is resolved once at
 * construction from the parent provider. getVersion and getCache both read that owner: one for its
 * text formatting versions, the other for its text body.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class ChartElement3 extends ShapeProxy implements ExtendedHandler {
	public ThemeFormatHolder owner;
	public AxisData cache;

	public ChartElement3(ParentProvider dp) {
		super(dp);

		// The one-element array is an out parameter for resolveOwner, and slot 0 is copied back
		// into owner.
		ThemeFormatHolder[] holders = { this.owner };
		MathUtil.resolveOwner(ThemeFormatHolder.class, dp, holders);
		this.owner = holders[0];
	}

	@Override
	public Object createContent() {

		return new DefaultChartNode(this.parent, this.topEdge, this.startPoint, this.bottomEdge, this.endPoint,
				this.transform, this.textFrame, this.getTextStyle());
	}

	@Override
	public long getVersion() {
		// The element's own version comes from the lazily created node when it exists; otherwise
		// it defaults to 1.
		long v = this.lazyRef.isSet() ? ((VersionedNode) this.lazyRef.value).getVersion() : 1L;

		long v2 = 0L;
		TextBody m = null;

		// Only these three owner kinds supply a text body; any other owner leaves m null and v2 at
		// 0.
		if (ObjectConverter.isInstanceOfType(this.owner, ChartElement6.class)) {
			m = ObjectConverter.castOrNull(this.owner, ChartElement6.class).chartModel;
		} else if (ObjectConverter.isInstanceOfType(this.owner, ChartSeries4.class)) {
			m = ObjectConverter.castOrNull(this.owner, ChartSeries4.class).labels;
		} else if (ObjectConverter.isInstanceOfType(this.owner, DataLabelFormat.class)
				&& ObjectConverter.isInstanceOfType(((DataLabelFormat) this.owner).parent, ShapeTextFrame.class)) {
			m = ObjectConverter.castOrNull(((DataLabelFormat) this.owner).parent, ShapeTextFrame.class).textFrame;
		}

		if (m != null) {
			ParagraphCollection paragraphs = m.paragraphs;

			if (paragraphs.paragraphs.size > 0) {
				long version = ((ShapeNode2) paragraphs.getAt(0).getParagraphFormat().getColorModel()).getVersion();

				// with portions, the first portion's version is added to the paragraph version (32-bit wrap)
				v2 = ((PortionCollection) m.paragraphs.getAt(0).getPortions()).portions.size > 0
						? (version & 4294967295L)
								+ ((((PortionCollection) m.paragraphs.getAt(0).getPortions()).getAt(0)
										.getFormat()).getVersion() & 4294967295L) & 4294967295L
						: version;
			}
		}

		// The sum wraps at 32 bits: v = 4294967295 and v2 = 2 give 1.
		return 4294967295L & (v & 4294967295L) + (v2 & 4294967295L);
	}

	public final AxisData getCache() {
		if (this.cache == null) {
			// A non-null result from createEmpty is returned directly, neither stored nor
			// prepared, so the next call tries again.
			AxisData p = AxisData.createEmpty(this);

			if (p != null) {
				return p;
			}

			this.cache = new AxisData(this);
		}

		// This runs on every call, so the stored cache is always rebound to the owner's current
		// text body.
		this.cache.prepare(this.owner.getTextBody4());

		return this.cache;
	}
}
