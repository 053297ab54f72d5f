package app.chart2;

import app.registry.ObjectConverter;

public class ChannelBufferProvider implements ParentProvider {

    public ElementFormat parent;

    public ChartDataValue primaryBuffer;

    public ChartDataValue secondaryBuffer;

    public ChartDataValue tertiaryBuffer;

    public ChartDataValue quaternaryBuffer;

    public ShapeList sourceContext;

    public ChannelBufferProvider(ElementFormat parent) {
        this.parent = parent;
        this.sourceContext = parent.owner;
    }

	/**
	 * Returns null unless the primary error bars exist and take custom values (valueType 0). Otherwise the buffer is built
	 * once and then reused, keeping the legend value it was built from.
	 */
	public final Scalable getPrimaryBuffer() {
        if (sourceContext.owner.getPrimaryValueSetting() == null || sourceContext.owner.getPrimaryValueSetting().valueType != 0) {
            return null;
        }
        // When the legend value is 0, the workbook model is loaded before the buffer is built.
        if (sourceContext.getLegend().primary.count == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(sourceContext.owner.getChart().seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (primaryBuffer == null) {
            primaryBuffer = new ChartDataValue(this, sourceContext.getLegend().primary, true);
        }
        return primaryBuffer;
    }

	/**
	 * Same error-bar gate and caching as the primary buffer.
	 */
	public final Scalable getSecondaryBuffer() {
        if (sourceContext.owner.getPrimaryValueSetting() == null || sourceContext.owner.getPrimaryValueSetting().valueType != 0) {
            return null;
        }
        if (sourceContext.getLegend().secondary.count == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(sourceContext.owner.getChart().seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (secondaryBuffer == null) {
            secondaryBuffer = new ChartDataValue(this, sourceContext.getLegend().secondary, true);
        }
        return secondaryBuffer;
    }

	/**
	 * Tertiary and quaternary buffers are gated by the secondary error bars instead.
	 * Otherwise they behave like the primary buffer.
	 */
	public final Scalable getTertiaryBuffer() {
        if (sourceContext.owner.getLineAttributes() == null || sourceContext.owner.getLineAttributes().valueType != 0) {
            return null;
        }
        if (sourceContext.getLegend().tertiary.count == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(sourceContext.owner.getChart().seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (tertiaryBuffer == null) {
            tertiaryBuffer = new ChartDataValue(this, sourceContext.getLegend().tertiary, true);
        }
        return tertiaryBuffer;
    }

	public final Scalable getQuaternaryBuffer() {
        if (sourceContext.owner.getLineAttributes() == null || sourceContext.owner.getLineAttributes().valueType != 0) {
            return null;
        }
        if (sourceContext.getLegend().quaternary.count == 0) {
            // called only for its side effects
            ObjectConverter.castOrNull(sourceContext.owner.getChart().seriesCollection, ExternalDataSource.class).getWorkbookModel();
        }
        if (quaternaryBuffer == null) {
            quaternaryBuffer = new ChartDataValue(this, sourceContext.getLegend().quaternary, true);
        }
        return quaternaryBuffer;
    }

    @Override
    public final ParentProvider getParent() { return parent; }
}
