/*
 * Base for one chart value, which finds its Chart and ChartData by walking up the parent chain.
 * The data source type lives either in a shared DataSourceTypeHolder or in a local field. Under
 * the centralized restriction the constructor requires a holder and setDataSourceType refuses
 * changes.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Represents a single chart value.
 * 
 */
public abstract class BaseChartValue implements IBaseChartValue, ILayoutHost {
	ILayoutHost parent;
	private int dataSourceTypeValue;
	private DataSourceTypeHolder dataSourceTypeHolder;
	private Chart chart;
	private boolean centralizedRestriction;

	@Override
	public abstract void setData(Object value);

	@Override
	public abstract Object getData();

	final void refreshChartData() {
		ILayoutHost node = this.parent;
		// Climbs the parents until it reaches a ChartData or the chain ends. When there is no
		// ChartData ancestor, nothing is notified.
		while (!(ObjectConverter.isInstance(node, ChartData.class)) && (node != null)) {

			node = node.getParent_Immediate();
		}

		if (ObjectConverter.isInstance(node, ChartData.class)) {
			((ChartData) ObjectConverter.asType(node, ChartData.class)).notifyChanged();
		}
	}

	/**
	 * Gets the type of the data source.
	 * 
	 */
	@Override
	public final int getDataSourceType() {
		// A holder takes precedence when one is given, and the local field is then never written,
		// so it stays 0.
		return this.dataSourceTypeHolder != null ? this.dataSourceTypeHolder.getDataSourceType()
				: this.dataSourceTypeValue;
	}

	BaseChartValue(ILayoutHost newParent, DataSourceTypeHolder dataSourceTypeHolder,
			boolean centralizedTypeChangingRestriction) {
		if (centralizedTypeChangingRestriction && dataSourceTypeHolder == null) {
			throw new ArgumentException(
					StringUtils.concat("centralizedTypeChangingRestriction paranenter is true ",
							"and so dataSourceTypeHolder can't be null"));
		}

		this.parent = newParent;
		this.centralizedRestriction = centralizedTypeChangingRestriction;
		this.dataSourceTypeHolder = dataSourceTypeHolder;
	}

	/**
	 * Gets the parent of this item.
	 * 
	 */
	@Override
	public final ILayoutHost getParent_Immediate() {
		return this.parent;
	}

	final Chart getChart() {
		// The chart is found once and cached. A null lookup is retried on the next call.
		if (this.chart == null) {
			Chart init0[] = { this.chart };
			ComponentFinder.findAncestor(Chart.class, this.parent, init0);
			this.chart = init0[0];
		}
		return this.chart;
	}

	/**
	 * Sets the type of the data source.
	 * 
	 */
	@Override
	public final void setDataSourceType(int value) {
		// Centralized instances reject every change here, so only the holder passed to the
		// constructor can change the type.
		if (centralizedRestriction) {
			throw new InvalidOperationException(
					StringUtils.concat("This BaseChartValue instance is created with ",
							"CentralizedTypeChangingRestriction and so DataSourceType is ",
							"centralized managed with dataSourceTypeHolder whitch is passed as parameter into constructor."));
		}

		if (this.dataSourceTypeHolder != null) {
			this.dataSourceTypeHolder.setDataSourceType(value);
		} else {
			this.dataSourceTypeValue = value;
		}
	}
}
