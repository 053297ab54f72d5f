/*
 * Lays out one chart series whose data labels can be joined to their points by leader lines. Each
 * data point has a node in points and a second node in reversedPoints. In bar and area charts the
 * reversed nodes hold the lower edge, and labels and line sources are placed at midpoints between
 * the two nodes. onLayout sizes the children. onResize places categories, then labels, then lines.
 * onFinish passes every node position to the chart's plot data.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import com.aspose.slides.internal.geometry.FloatRect;
import com.aspose.slides.internal.plotting.PlotData;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.DoubleHelper;
import app.text.IDisposable;
import com.aspose.slides.ms.System.ItemComparison;

import java.util.Iterator;

class LeaderLinesLayout extends ChartSeriesBase {
	private List<ChildNode> reversedPoints = new List<ChildNode>();
	private List<LeaderLineInfo> leaderLineInfos = new List<LeaderLineInfo>();
	
 	LeaderLinesLayout(ChartAxisGroup chartGroup, ChartSeriesModel chartSeries) {
		super(chartGroup, chartSeries);
		
		// Computed once. When it is true, only the first point can get a label and a leader line.
		boolean isSeriesNameOnly = isSeriesNameOnly(getChart2());
		
		for (int i = 0; i < getChart2().getDataPoints().size(); i++) {
			ChartPointFormatter dataPoint = (ChartPointFormatter)getChart2().getDataPoints().get_Item(i);
			ChildNode point = new PointNode(dataPoint);
			points.addItem(point);
			addChild(point);
			
			if (!isSeriesNameOnly || i <= 0) {
				if (dataPoint.getDataLabel() != null && dataPoint.getDataLabel().isShown()) {
					LeaderLineInfo leaderLineInfo = new LeaderLineInfo(point);
					point.setLeaderLineInfo(leaderLineInfo);
					errorBars.addItem(leaderLineInfo);
					addChild(leaderLineInfo);
					
					// A line is made when either the label's own format or the chart's default
					// format asks for leader lines. markers and leaderLineInfos grow together, so
					// index i in both lists refers to the same label. errorBars holds every shown
					// label, whether or not it has a line.
					if ((dataPoint.getDataLabel().getLabel().getDataLabelFormat().getShowLeaderLines()) || (chartSeries.getChart().getLabels().getDefaultDataLabelFormat().getShowLeaderLines())) {
						LeaderLine leaderLine = new LeaderLine(dataPoint); 
						point.setLeaderLine(leaderLine);
						markers.addItem(leaderLine);
						leaderLineInfos.addItem(leaderLineInfo);
						addChild(leaderLine);
					}
				}
			}
		}
		
		// A second node per data point, in the same order, fills reversedPoints; layoutCategories
		// later positions these nodes in mirrored order.
		Iterator iterator = getChart2().getDataPoints().iterator();
		try {
			while (iterator.hasNext()) {
				ChartPointFormatter dataPoint = (ChartPointFormatter)iterator.next();
				PointNode reversedPoint = new PointNode(dataPoint);
				reversedPoints.addItem(reversedPoint);
				addChild(reversedPoint);
			}
		} finally {
			if (ObjectConverter.is(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}
	}
 	
	/**
	 * True when the default format shows the series name and nothing else, and every point after
	 * the first has a shown label with the same settings. The first point is not checked. With
	 * zero or one point, only the default format decides.
	 */
	private boolean isSeriesNameOnly(ChartSeriesModel series) {
		if (series.getChart().getLabels().getDefaultDataLabelFormat().getShowSeriesName() && 
		   !series.getChart().getLabels().getDefaultDataLabelFormat().getShowCategoryName() &&
		   !series.getChart().getLabels().getDefaultDataLabelFormat().getShowLabelValueFromCell() && 
		   !series.getChart().getLabels().getDefaultDataLabelFormat().getShowValue()) {
			if (getChart2().getDataPoints().size() > 1) {
				for (int i = 1; i < getChart2().getDataPoints().size(); i++) {
					DataLabel label = ((ChartPointFormatter)getChart2().getDataPoints().get_Item(i)).getDataLabel().getLabel();
					if (!((ChartPointFormatter)getChart2().getDataPoints().get_Item(i)).getDataLabel().isShown() || (!label.getDataLabelFormat().getShowSeriesName() ||
						 label.getDataLabelFormat().getShowCategoryName() ||
						 label.getDataLabelFormat().getShowLabelValueFromCell() || 
						 label.getDataLabelFormat().getShowValue())) {
						
						return false;
					}
				}
			}
			
			return true;
		}
		
		return false;
	}

	/**
	 * Positions leader lines once all points and data labels have their final positions.
	 */
	private void layoutLeaderLines() {		
        // Runs after layoutDataLabels, so label bounds are final and the shown flag set here
        // replaces the one set there.
        for (int i = 0; i < markers.size(); i++) {
            LeaderLine leaderLine = markers.get_Item(i);
            // Pairs the i-th leader line with the label info it was made for.
            LeaderLineInfo lineInfo = leaderLineInfos.get_Item(i);
            PointNode leaderPoint = (PointNode)lineInfo.getPoint();

            FloatPoint source = new FloatPoint();
            
            // For bar and area charts the source is at the point's x, halfway between the point
            // and its mirrored reversed node (index n - 1 - k). Other chart types have the label
            // layout write its anchor into source.
            if (ChartTypeCharacterizer.isBarType(getChart2().getChart().getType()) || ChartTypeCharacterizer.isAreaType(getChart2().getChart().getType())) {
				source = new FloatPoint(leaderPoint.getX(), (reversedPoints.get_Item((points.size() - 1 - points.indexOf(leaderPoint))).getY() + leaderPoint.getY()) / 2f);
            }
            else {
            	leaderPoint.getLabelLayout(lineInfo).resolveLabelAnchor(source);
            }
            
            // A source left or right of the label's horizontal span uses the far points; otherwise
            // the near points are used. Example: a label with left 10 and width 20 spans 10 to 30,
            // so source x 5 picks the far points and x 15 picks the near points.
            FloatPoint dest[] = (lineInfo.getLeft() > source.getX()) || (lineInfo.getLeft() + lineInfo.getWidth() < source.getX()) ? lineInfo.getFarPoints() : lineInfo.getNearPoints();
            
            // The line is shown only if it fits, the label does not overlap its point and the line is visible.
            if (leaderLine.fits(lineInfo.getLabelBounds().toRect(), new FloatPoint[] { source }, dest)
            		&& !lineInfo.getLabelBounds().intersects(leaderPoint.getLabelBounds().toRect())
            		&& leaderLine.isVisible2()) {
            	leaderLine.setShown(true);
            }
            else {
            	leaderLine.setShown(false);
            }
        }
    }
	
	/// <summary>
    /// Positioning data labels for leader lines.
    /// </summary>
    private void layoutDataLabels(FloatSize size) {
        for (int i = 0; i < errorBars.size(); i++) {
            PointNode point = (PointNode)ObjectConverter.as(errorBars.get_Item(i), LeaderLineInfo.class).getPoint();
            DataLabelLayout3 errorBar = errorBars.get_Item(i);

            FloatPoint topLeft = new FloatPoint();
            if (isSeriesNameOnly(getChart2())) {
            	// Odd count: uses middle index n/2 of both lists. For five points this is index 2;
            	// a forward value of 8 and a reversed value of 2 give 8/2 + (8 - 2)/2 = 7.
            	if (getChart2().getDataPoints().size() % 2 > 0) {
            		double firstHalf = points.get_Item(points.size() / 2).getValue();
            		double secondHalf = reversedPoints.get_Item(points.size() / 2).getValue();
            		topLeft = new FloatPoint(size.getWidth() / 2f, getChartGroup().valueAxisElement.valueToPosition(firstHalf / 2f + ((firstHalf - secondHalf) / 2f)));
            	}
            	else {
            		// Even count: uses indices n/2 - 1 and n/2. For four points with forward
            		// values 4 and 6 and reversed values 2 and 2, the result is 10/4 + (4 - 2 + 6
            		// - 2)/4 = 4.
            		double thirdQuarter = points.get_Item(points.size() / 2 - 1).getValue();
            		double firstQuarter = reversedPoints.get_Item(points.size() / 2 - 1).getValue();
            		double secondQuarter = points.get_Item(points.size() / 2).getValue();
            		double averageValue = (thirdQuarter + secondQuarter) / 4f + ((thirdQuarter - firstQuarter + secondQuarter - reversedPoints.get_Item(points.size() / 2).getValue()) / 4f);
            		topLeft = new FloatPoint(size.getWidth() / 2f, getChartGroup().valueAxisElement.valueToPosition(averageValue));
            	}              
            }
            else {            
            	if (ChartTypeCharacterizer.isBarType(getChart2().getChart().getType()) || ChartTypeCharacterizer.isAreaType(getChart2().getChart().getType())) {
            		topLeft = new FloatPoint(point.getX(), (reversedPoints.get_Item((points.size() - 1 - points.indexOf(point))).getY() + point.getY()) / 2f);
                }
                else {
                	// Other chart types centre the label halfway between the point and the value
                	// axis length.
                	topLeft = new FloatPoint(point.getX(), (getChartGroup().valueAxisElement.getAxisLength() + point.getY()) / 2f);
                }
            }

            // Subtracting half the label size turns the centre into a top-left corner. Example: a
            // 40 by 10 label centred at (100, 50) starts at (80, 45).
            topLeft.setX(topLeft.getX() - errorBar.getWidth() / 2f);
            topLeft.setY(topLeft.getY() - errorBar.getHeight() / 2f);
            		
            // size must be a LayoutRect, or this cast throws. Its negated offsets give the origin
            // of the alignment area, which has the size of the data label rectangle.
            LayoutRect layoutRect = (LayoutRect)size;
            FloatRect aLayoutRect = new FloatRect(-layoutRect.getOffsetX(), -layoutRect.getOffsetY(), this.getDataLabelsRect().getWidth(), this.getDataLabelsRect().getHeight());
            
            FloatPoint alignedPos = errorBar.alignPosition(topLeft.copy(), aLayoutRect.toRect()).copy();
            
            // Only labels with a line are in leaderLineInfos, so any other label gives -1 and is
            // skipped. Otherwise the line is shown when alignment moved the label from its centred
            // position.
            int leaderIndex = leaderLineInfos.indexOf((LeaderLineInfo)errorBars.get_Item(i));
            if (leaderIndex >= 0) {
            	this.markers.get_Item(leaderIndex).setShown(FloatPoint.notEquals(alignedPos, topLeft));
            }
            
    		errorBar.setLabelX(alignedPos.getX());
    		errorBar.setLabelY(alignedPos.getY());
    		errorBar.markValid();
        }
    }
	
	/**
	 * Returns all forward positions followed by all reversed ones, 2n entries for n points. Each y
	 * is clamped to [-1e6, 1e6], so an infinite y becomes ±1e6; NaN fails both tests and is kept.
	 */
	private FloatPoint[] collectPointPositions() {
		List<FloatPoint> positions = new List<FloatPoint>();

		Iterator iterator = points.iterator();
		try {
			while (iterator.hasNext()) {
				FloatPoint pos = ((ChildNode)iterator.next()).getBounds().copy();
				if (pos.getY() < -1e6f) {
					pos.setY(-1e6f);
				}

				if (pos.getY() > 1e6f) {
					pos.setY(1e6f);
				}

				positions.addItem(pos.copy());
			}
		} finally {
			if (ObjectConverter.is(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}

		Iterator reversedIterator = reversedPoints.iterator();
		try {
			while (reversedIterator.hasNext()) {
				FloatPoint pos = ((ChildNode)reversedIterator.next()).getBounds().copy();
				if (pos.getY() < -1e6f) {
					pos.setY(-1e6f);
				}

				if (pos.getY() > 1e6f) {
					pos.setY(1e6f);
				}

				positions.addItem(pos.copy());
			}
		} finally {
			if (ObjectConverter.is(reversedIterator, IDisposable.class)) {
				((IDisposable)reversedIterator).dispose();
			}
		}

		return (FloatPoint[])positions.toArray(new FloatPoint[0]);
	}

	protected final void layoutCategories() {
		boolean justified = getChartGroup().categoryAxisElement.getAxis().isBetweenTicks();
        float length = getChartGroup().categoryAxisElement.getLength();
        int divisions = getChartGroup().categoryAxisElement.elements.size();
        // delta is length / divisions between ticks, else length / max(divisions - 1, 1). For
        // length 300 and 4 categories this gives 75, with centres 37.5 to 262.5, or 100, with
        // points at 0, 100, 200 and 300.
        double delta = length / (!justified ? Math.max(divisions - 1, 1) : divisions);
        ValueAxisBase axis = (ValueAxisBase)ObjectConverter.as(getChartGroup().valueAxisElement, ValueAxisBase.class);
        
        // When the category axis type is 1, both lists are sorted by category key before the
        // mirrored pairing below.
        if (getChartGroup().categoryAxisElement.getAxis().getAxisSettings().getCategoryAxisType() == 1) {
            points.sort(new ItemComparison<ChildNode>() {
				@Override
				public int compare(ChildNode x, ChildNode y) {
					return DoubleHelper.compare(x.getCategory().getKey(), y.getCategory().getKey());
				}
            });
        }
        
        if (getChartGroup().categoryAxisElement.getAxis().getAxisSettings().getCategoryAxisType() == 1) {
        	reversedPoints.sort(new ItemComparison<ChildNode>() {
				@Override
				public int compare(ChildNode x, ChildNode y) {
					return DoubleHelper.compare(x.getCategory().getKey(), y.getCategory().getKey());
				}
            });
        }

        for (int i = 0; i < points.size(); i++) {
            // On a logarithmic value axis, a NaN value is replaced by 0 before it is mapped.
            if (axis.getAxis().getAxisSettings().isLogarithmic() && Double.isNaN(points.get_Item(i).getValue())) {
                points.get_Item(i).setValue(0.0);
            }
            
            points.get_Item(i).setX((float)delta * i);
            // The half-step shift also applies when the chart has a data table, even if the axis
            // is not set to between ticks.
            if (justified || getChart2().getChartContext().getChart().hasDataTable()) {
            	points.get_Item(i).setX(points.get_Item(i).getX() + (float)(delta / 2.0f));
            }
            
            if (getChartGroup().categoryAxisElement.getAxis().getAxisSettings().isPlotOrderReversed()) {
            	points.get_Item(i).setX(getChartGroup().categoryAxisElement.getLength() - points.get_Item(i).getX());
            }
            
            if (ObjectConverter.isInstanceOf(getChartGroup().categoryAxisElement, CategoryAxisModel.class)) {
            	// A point with a NaN key keeps its computed x but skips the rest of this pass, so
            	// its y and its reversed node are not updated.
            	if (Double.isNaN(points.get_Item(i).getCategory().getKey())) {
            		continue;
            	}
            	points.get_Item(i).setX(getChartGroup().categoryAxisElement.valueToPosition(points.get_Item(i).getCategory().getKey()));
            }
            
            points.get_Item(i).setY(getChartGroup().valueAxisElement.valueToPosition(points.get_Item(i).getValue()));

            // Reversed node n - 1 - i mirrors point i; for three points, point 0 pairs with
            // reversed node 2. Its y comes from the previous series' point i for a non-first bar
            // or area series, and is the value axis length otherwise.
            reversedPoints.get_Item((points.size() - 1) - i).setX(points.get_Item(i).getX());
            int index = getChartGroup().seriesLayouts.indexOf(this);
            if (index > 0 && (ChartTypeCharacterizer.isBarType(getChart2().getChart().getType()) || ChartTypeCharacterizer.isAreaType(getChart2().getChart().getType()))) {
            	reversedPoints.get_Item((points.size() - 1) - i).setY(((ChartSeriesBase)getChartGroup().seriesLayouts.get_Item(index - 1)).points.get_Item(i).getY());
            }
            else {
            	reversedPoints.get_Item((points.size() - 1) - i).setY(getChartGroup().valueAxisElement.getAxisLength());
            }
        }
	}
	
	@Override
	protected void onLayout(FloatSize size) {
        // Points and reversed nodes get zero size, labels get their own size and leader lines get
        // the full area, and then the series data is reset.
        Iterator pointIterator = points.iterator();
        try {
            while (pointIterator.hasNext()) {
                ((ChildNode)pointIterator.next()).setBounds(new FloatSize(0, 0));
            }
        } finally {
            if (ObjectConverter.is(pointIterator, IDisposable.class)) {
                ((IDisposable)pointIterator).dispose();
            }
        }

        Iterator reversedIterator = reversedPoints.iterator();
        try {
            while (reversedIterator.hasNext()) {
                ((ChildNode)reversedIterator.next()).setBounds(new FloatSize(0, 0));
            }
        } finally {
            if (ObjectConverter.is(reversedIterator, IDisposable.class)) {
                ((IDisposable)reversedIterator).dispose();
            }
        }

        Iterator errorBarIterator = errorBars.iterator();
        try {
            while (errorBarIterator.hasNext()) {
                DataLabelLayout3 errorBar = (DataLabelLayout3)errorBarIterator.next();
                errorBar.setBounds(errorBar.getSize());
            }
        } finally {
            if (ObjectConverter.is(errorBarIterator, IDisposable.class)) {
                ((IDisposable)errorBarIterator).dispose();
            }
        }

        Iterator leaderIterator = markers.iterator();
        try {
            while (leaderIterator.hasNext()) {
                ((LeaderLine)leaderIterator.next()).setBounds(size);
            }
        } finally {
            if (ObjectConverter.is(leaderIterator, IDisposable.class)) {
                ((IDisposable)leaderIterator).dispose();
            }
        }

        resetSeriesData(size);
	}

	@Override
	protected void onFinish() {
		  // The fill scope is applied to the parent's absolute bounds while the plot data is
		  // applied and committed. It is closed in finally even if either call throws.
		  FloatPoint[] extents = collectPointPositions();

		  PlotData plotParams = new PlotData();
		  ChartContext chartContext = getChart2().getChartContext();
		  FloatRect bounds = new FloatRect(getParent().getAbsoluteX(), getParent().getAbsoluteY(), getParent().getWidth2(), getParent().getHeight2());
          FillScope fillScope = new FillScope(chartContext);
          fillScope.apply(bounds.toRect());
          
          try
          {
              plotParams.setPoints(extents);
              getChart2().applyLayoutData(plotParams);
              getChart2().commitLayoutData(plotParams);
          }
          finally
          {
              fillScope.close();
          }
	}
	
	@Override
	protected void onResize(FloatSize size) {
		// The order matters: labels need the point positions set by layoutCategories, and leader
		// lines need the label bounds set by layoutDataLabels.
		layoutCategories();
		layoutDataLabels(size);
		layoutLeaderLines();
		resetSeriesData();
		LayoutNode[] children = getChildren();
		for (LayoutNode child : children) {
			child.markValid();
		}
	}
}
