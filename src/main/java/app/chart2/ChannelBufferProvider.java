package app.chart2;

import app.registry.ObjectConverter;

public class ChannelBufferProvider implements ParentProvider {

    public ElementFormat parent;

    public ChartStorageSet primaryBuffer;

    public ChartStorageSet secondaryBuffer;

    public ChartStorageSet tertiaryBuffer;

    public ChartStorageSet quaternaryBuffer;

    public ShapeList sourceContext;

    public ChannelBufferProvider(ElementFormat parent) {
        this.parent = parent;
        this.sourceContext = parent.owner;
    }

	/**
	 * Returns null unless the explosion value exists and equals 0. Otherwise the buffer is built
	 * once and then reused, keeping the legend value it was built from.
	 */
	public final Scalable getPrimaryBuffer() {
        if (sourceContext.owner.getExplosion() == null || sourceContext.owner.getExplosion().value != 0) {
            return null;
        }
        // When the legend value is 0, the workbook model is loaded before the buffer is built.
        if (sourceContext.getLegend().primary.value == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(((Chart) sourceContext.owner.getChart()).seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (primaryBuffer == null) {
            primaryBuffer = new ChartStorageSet(this, sourceContext.getLegend().primary, true);
        }
        return primaryBuffer;
    }

	/**
	 * Same explosion gate and caching as the primary buffer.
	 */
	public final Scalable getSecondaryBuffer() {
        if (sourceContext.owner.getExplosion() == null || sourceContext.owner.getExplosion().value != 0) {
            return null;
        }
        if (sourceContext.getLegend().secondary.value == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(((Chart) sourceContext.owner.getChart()).seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (secondaryBuffer == null) {
            secondaryBuffer = new ChartStorageSet(this, sourceContext.getLegend().secondary, true);
        }
        return secondaryBuffer;
    }

	/**
	 * Tertiary and quaternary buffers are gated by the line attributes value instead of explosion.
	 * Otherwise they behave like the primary buffer.
	 */
	public final Scalable getTertiaryBuffer() {
        if (sourceContext.owner.getLineAttributes() == null || sourceContext.owner.getLineAttributes().value != 0) {
            return null;
        }
        if (sourceContext.getLegend().tertiary.value == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(((Chart) sourceContext.owner.getChart()).seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (tertiaryBuffer == null) {
            tertiaryBuffer = new ChartStorageSet(this, sourceContext.getLegend().tertiary, true);
        }
        return tertiaryBuffer;
    }

	public final Scalable getQuaternaryBuffer() {
        if (sourceContext.owner.getLineAttributes() == null || sourceContext.owner.getLineAttributes().value != 0) {
            return null;
        }
        if (sourceContext.getLegend().quaternary.value == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(((Chart) sourceContext.owner.getChart()).seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (quaternaryBuffer == null) {
            quaternaryBuffer = new ChartStorageSet(this, sourceContext.getLegend().quaternary, true);
        }
        return quaternaryBuffer;
    }

    @Override
    public final ParentProvider getParent() { return parent; }
}
