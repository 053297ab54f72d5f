package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.IntRectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides static utility methods for laying out the series of a chart and
 * drawing their axes, and for adjusting the balance of colors.
 */
public final class Geometry2 {

	/**
	 * Lays out every series of the chart and draws its axes.
	 */
	public static void layoutSeries( ChartContext4 aChartContext ) throws Exception {
		AxisLayout.attachItems( aChartContext, aChartContext.itemList );

		Canvas2 canvas = aChartContext.canvas;

		ChartData2 itemList = aChartContext.itemList;

		if( itemList.getCount() == 0 ||
				Geometry2.maxValueCount( aChartContext.itemList.items ) == 0 ) {
			return;
		}

		// Split the series by the axis group they are drawn against.
		ChartData2 series1 = new ChartData2( aChartContext );
		ChartData2 series2 = new ChartData2( aChartContext );

		for( SeriesItem item : (Iterable<SeriesItem>)itemList ) {

			// Only axis group 1 feeds the primary axes. Any other group value, not just 2, goes to
			// the secondary axes.
			List children = ( item.getAxisGroup() == 1 ) ? series1.items : series2.items;
			ByteUtil.addToList( children, item );
		}

		SeriesItem primary = series1.getItemAt( 0 );
		// When no series uses the secondary group, this placeholder of kind 14 decides reversedY
		// and which secondary axis branches run below.
		SeriesItem secondary = new SeriesItem( aChartContext, null, 14 );
		if( series2.getCount() > 0 ) {
			secondary = series2.getItemAt( 0 );
		}

		boolean reversedX = Geometry2.isAllowedCode( primary.kind );
		boolean reversedY = Geometry2.isAllowedCode( secondary.kind );

		int maxValuesX = Geometry2.maxValueCount( series1.items );
		int maxValuesY = Geometry2.maxValueCount( series2.items );

		if( series2.getCount() > 0 && maxValuesY < maxValuesX ) {
			Axis output = aChartContext.portOut;
			// A secondary series shorter than the primary one is stretched to the primary point
			// count when its own outer axis is off while its inner axis is on and synced. This
			// keeps both groups on the same category spacing.
			if( !output.enabled && aChartContext.portE.enabled && output.synced ) {
				maxValuesY = maxValuesX;
			}
		}

		// The dirty flag is read before recalc() clears it. When it was set, the three
		// shape-building passes and the extra-label pass are skipped for this call, but axes,
		// grids and item labels are still drawn.
		boolean cancel = aChartContext.header.isLayoutDirty();

		aChartContext.header.recalc();
		IntRectangle frame = aChartContext.header.layout;

		float lowerX = Geometry2.measureRange(
				aChartContext.portD,
				frame.x,
				frame.width,
				reversedX );

		double sclX = aChartContext.portD.scale;

		float lowerY = measureRange(
				aChartContext.portE,
				frame.x,
				frame.width,
				reversedY );

		double sclY = aChartContext.portE.scale;

		float portMinX = measureRange(
				aChartContext.portD,
				frame.y,
				frame.height,
				reversedX );

		float portMinY = measureRange(
				aChartContext.portE,
				frame.y,
				frame.height,
				reversedY );

		float portMaxX = measureRangeWith(
				aChartContext.portIn,
				frame.y,
				frame.height,
				reversedX, series1 );

		float portMaxY = measureRangeWith(
				aChartContext.portOut,
				frame.y,
				frame.height,
				reversedY, series2 );

		// Kind 74 pins the primary start to the frame's left edge and zeroes the tick start. The
		// same kind later suppresses the grid passes for both axes.
		float tickMinX;
		if( primary.kind == 74 ) {
			lowerX = frame.x;
			tickMinX = 0;
		} else if( primary.kind == 12 || primary.kind == 60 ) {
			// For kinds 12 and 60, the tick range is measured with the reversal flag inverted, so
			// ticks run across the other direction.
			tickMinX = measureRange(
					aChartContext.portIn,
					frame.x,
					frame.width,
					!reversedX );
		} else {
			tickMinX = measureRangeWith(
					aChartContext.portIn,
					frame.x,
					frame.width,
					reversedX, series1 );
		}

		float tickMinY;
		if( secondary.kind == 12 || secondary.kind == 60 ) {
			tickMinY = measureRange(
					aChartContext.portOut,
					frame.x,
					frame.width,
					!reversedY );
		} else {
			tickMinY = measureRangeWith(
					aChartContext.portOut,
					frame.x,
					frame.width,
					reversedY, series2 );
		}

		if( primary.kind != 57 && primary.kind != 59 ) {
			AxisRenderer.setupAxis(
					canvas,
					aChartContext.portIn,
					frame,
					reversedX,
					primary );

			AxisRenderer.setupAxis(
					canvas,
					aChartContext.portD,
					frame,
					reversedX,
					primary );
		} else {
			AxisRenderer.drawGrid(
					canvas,
					aChartContext.portD,
					frame,
					maxValuesX );
		}

		if( secondary.kind != 57 && secondary.kind != 59 ) {
			AxisRenderer.setupAxis(
					canvas,
					aChartContext.portOut,
					frame,
					reversedY,
					secondary );

			AxisRenderer.setupAxis(
					canvas,
					aChartContext.portE,
					frame,
					reversedY,
					secondary );
		} else {
			AxisRenderer.drawGrid(
					canvas,
					aChartContext.portE,
					frame,
					maxValuesY );
		}

		ArrayList working = itemList.getChildren();

		ArrayList arcs = new ArrayList<>();
		ArrayList lines = new ArrayList<>();
		ArrayList areas = new ArrayList<>();
		ArrayList words = new ArrayList<>();
		ArrayList connectors1a = new ArrayList<>();
		ArrayList connectors2b = new ArrayList<>();

		boolean bStg = false;
		boolean b2Sta = false;
		boolean bStt = false;
		boolean b2St = false;

		// First shape pass. Arc, area, line, text and connector shapes only collect into buckets
		// here. They are drawn together after all axes, grids and labels.
		for( int n = 0; n < working.size() && !cancel; n++ ) {

			SeriesItem item = (SeriesItem)working.get( n );

			int numPoints = maxValuesX;
			float lowerY2 = lowerX;
			float portMinY2 = portMinX;
			double sclY2 = sclX;
			if( item.getAxisGroup() != 1 ) {
				numPoints = maxValuesY;
				lowerY2 = lowerY;
				portMinY2 = portMinY;
				sclY2 = sclY;
			}

			// With focus on, the focused axis supplies the range and scale for every series and
			// overrides the axis group chosen above.
			if( aChartContext.useFocus ) {

				if( aChartContext.portD == aChartContext.focusedPort ) {
					lowerY2 = lowerX;
					portMinY2 = portMinX;
					sclY2 = sclX;
				} else {
					lowerY2 = lowerY;
					portMinY2 = portMinY;
					sclY2 = sclY;
				}
			}

			// Area-type builders receive lowerY2, measured along frame.x and width. Most others
			// receive portMinY2, measured along frame.y and height.
			if( item.matchesType( 14 ) ) {
				ArrayList l = ArcFactory.buildArcShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 15 ) ) {
				ArrayList l = ArcFactory.buildRingShapes( canvas,
						item,
						frame,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 16 ) ) {
				ArrayList l = ArcFactory.buildSectorShapes(
						canvas,
						item,
						frame,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 6 ) ) {
				ArrayList l = AreaRenderer.buildFillShapes(
						canvas,
						aChartContext,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 7 ) ) {
				ArrayList l = AreaRenderer.layoutBars(
						canvas,
						aChartContext,
						item,
						frame,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 8 ) ) {
				ArrayList l = AreaRenderer.layoutSeries(
						canvas,
						aChartContext,
						item,
						frame,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 74 ) ) {
				ArrayList l = ByteUtil.buildAreaShapes(
						canvas,
						aChartContext,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 0 ) ) {
				ArrayList l = ByteUtil.buildSeriesShapes(
						canvas,
						aChartContext,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				lines.addAll( l );
			} else if( item.matchesType( 1 ) ) {
				ArrayList l = ByteUtil.buildBarShapes(
						canvas,
						aChartContext,
						item,
						frame,
						portMinY2,
						numPoints );

				lines.addAll( l );
			} else if( item.matchesType( 2 ) ) {
				ArrayList l = ByteUtil.buildPointShapes(
						canvas,
						aChartContext,
						item,
						frame,
						portMinY2,
						numPoints );

				lines.addAll( l );
			} else if( item.matchesSubtype( 44 ) && ( bStt == false || b2St == false ) ) {
				ConnectorRenderer.drawConnectors(
						canvas,
						frame,
						item,
						connectors1a,
						connectors2b );

				if( !item.stacked ) {
					bStt = true;
				} else {
					b2St = true;
				}

			} else if( item.matchesSubtype( 35 ) && ( bStg == false || b2Sta == false ) ) {
				ConnectorRenderer.drawConnectors(
						canvas,
						frame,
						item,
						connectors1a,
						connectors2b );

				if( !item.stacked ) {
					bStg = true;
				} else {
					b2Sta = true;
				}

			} else if( item.matchesSubtype( 59 ) ) {
				ArrayList l = ByteUtil.buildTextShapes(
						canvas,
						item,
						frame,
						numPoints );
				words.addAll( l );
			} else if( item.matchesType( 37, 40 ) ) {
				// The pass with true discards the result. The matching call with false in the
				// second pass adds the shapes to the line bucket.
				ArcFactory.buildRangeShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints,
						true );
			} else if( item.matchesType( 38, 41 ) ) {
				ArcFactory.buildBandShapes(
						canvas,
						item,
						frame,
						portMinY2,
						numPoints,
						true );
			} else if( item.matchesType( 39, 42 ) ) {
				ArcFactory.buildSpanShapes(
						canvas,
						item,
						frame,
						portMinY2,
						numPoints,
						true );
			} else if( item.matchesSubtype( 60 ) ) {
				AxisLayout.buildLineShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints,
						true );
			} else if( item.matchesType( 12, 13 ) ) {
				AreaRenderer.buildRegionShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints,
						true );
			} else if( item.matchesType( 78 ) ) {
				ArrayList l = ArcFactory.buildCurveShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 77 ) ) {
				ArcFactory.drawMarkers(
						canvas,
						item,
						frame );
			} else if( item.matchesType( 76 ) ) {
				ConnectorRenderer.drawLinks(
						canvas,
						frame,
						item );
			} else if( item.matchesType( 75 ) ) {
				ArrayList l = ArcFactory.buildStepShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				arcs.addAll( l );
			}
		}

		Axis divX = aChartContext.portD;
		Axis divY = aChartContext.portE;

		if( !primary.isHidden() && aChartContext.portIn.enabled ) {

			if( primary.kind != 57 && primary.kind != 59 ) {

				// A reversed primary is drawn as divisions along portIn instead of ticks.
				if( reversedX ) {

					// A horizontal "bar" is being drawn. The first series should be the
					// X axis ( not the Y axis ).
					AxisRenderer.drawDivisions(
							canvas,
							aChartContext.portIn,
							divX.layout,
							lowerX,
							frame,
							maxValuesX );
				} else if( ( primary.kind == 60 || primary.kind == 12 ) &&
						( "valAx".equals( aChartContext.portIn.titleString ) ||
								( "".equals( aChartContext.portIn.titleString ) && !aChartContext.portIn.customTitle ) ) ) {

					findFirstUnfilled( series1 );
					AxisRenderer.drawSeriesTicks(
							canvas,
							aChartContext.portIn,
							divX.layout,
							portMinX,
							frame );
				} else {
					AxisRenderer.drawAxisTicks(
							canvas,
							aChartContext.portIn,
							divX.layout,
							portMinX,
							frame,
							maxValuesX );
				}
			}
		}

		if( !secondary.isHidden() && aChartContext.portOut.enabled ) {

			if( secondary.kind != 57 && secondary.kind != 59 ) {

				if( reversedY ) {

					AxisRenderer.drawDivisions(
							canvas,
							aChartContext.portOut,
							divY.layout,
							lowerY,
							frame,
							maxValuesY );
				} else if( secondary.kind == 60 || secondary.kind == 12 ) {

					findFirstUnfilled( series2 );
					AxisRenderer.drawSeriesTicks(
							canvas,
							aChartContext.portOut,
							divY.layout,
							portMinY,
							frame );
				} else {
					AxisRenderer.drawAxisTicks(
							canvas,
							aChartContext.portOut,
							divY.layout,
							portMinY,
							frame,
							maxValuesY );
				}
			}
		}

		// Both grid blocks test primary.kind, so a primary of kind 74 hides the secondary grid as
		// well.
		if( ( divX.enabled && primary.kind != 74 ) ) {

			if( reversedX ) {
				AxisRenderer.drawHorizontalGrid(
						canvas,
						divX,
						aChartContext.portIn.layout,
						portMaxX,
						frame );
			} else if( primary.kind != 57 && primary.kind != 59 ) {

				AxisRenderer.drawGridLines(
						canvas,
						divX,
						aChartContext.portIn.layout,
						tickMinX,
						frame );
			}
		}

		if( divY.enabled && primary.kind != 74 ) {

			if( reversedY ) {
				AxisRenderer.drawHorizontalGrid(
						canvas,
						divY,
						aChartContext.portOut.layout,
						portMaxY,
						frame );
			} else if( secondary.kind != 57 && secondary.kind != 59 ) {
				AxisRenderer.drawGridLines(
						canvas,
						divY,
						aChartContext.portOut.layout,
						tickMinY,
						frame );
			}
		}

		// Labels of the items that are not deferred.
		for( int n = 0; n < working.size(); n++ ) {

			SeriesItem item = (SeriesItem)working.get( n );

			if( !item.isDeferred() ) {
				AxisLayout.drawItemLabels(
						canvas,
						item.getStartItems(),
						item.kind,
						frame );

				AxisLayout.drawItemLabels(
						canvas,
						item.getEndItems(),
						item.kind,
						frame );
			}
		}

		// Second shape pass. Here lowerY2 takes the frame.y-based portMin values, unlike the first
		// pass.
		for( int n = 0; n < working.size() && !cancel; n++ ) {

			SeriesItem item = (SeriesItem)working.get( n );

			int numPoints = maxValuesX;
			float lowerY2 = portMinX;
			double sclY2 = sclX;
			if( item.getAxisGroup() != 1 ) {
				numPoints = maxValuesY;
				lowerY2 = portMinY;
				sclY2 = sclY;
			}

			if( aChartContext.useFocus ) {

				if( aChartContext.portD == aChartContext.focusedPort ) {
					lowerY2 = portMinX;
					sclY2 = sclX;
				} else {
					lowerY2 = portMinY;
					sclY2 = sclY;
				}
			}

			if( item.matchesType( 37, 40 ) ) {
				ArrayList l = ArcFactory.buildRangeShapes(
						canvas,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints,
						false );

				lines.addAll( l );
			} else if( item.matchesType( 38, 41 ) ) {
				ArrayList l = ArcFactory.buildBandShapes(
						canvas,
						item,
						frame,
						lowerY2,
						numPoints,
						false );

				lines.addAll( l );
			} else if( item.matchesType( 39, 42 ) ) {
				ArrayList l = ArcFactory.buildSpanShapes(
						canvas,
						item,
						frame,
						lowerY2,
						numPoints,
						false );

				lines.addAll( l );
			} else if( item.matchesSubtype( 57 ) ) {
				ArrayList l = ByteUtil.buildTextShapes(
						canvas,
						item,
						frame,
						numPoints );
				words.addAll( l );
			}
		}

		for( int n = 0; n < working.size() && !cancel; n++ ) {
			SeriesItem item = (SeriesItem)working.get( n );

			ArrayList l = item.extraList;
			if( l != null ) {
				AxisLayout.drawExtraLabels( canvas, item, l, frame );
			}
		}

		// Labels of the deferred items.
		for( int n = 0; n < working.size(); n++ ) {

			SeriesItem seriesItem = (SeriesItem)working.get( n );

			if( seriesItem.isDeferred() ) {

				AxisLayout.drawItemLabels(
						canvas,
						seriesItem.getStartItems(),
						seriesItem.kind,
						frame );

				AxisLayout.drawItemLabels(
						canvas,
						seriesItem.getEndItems(),
						seriesItem.kind,
						frame );
			}
		}

		for( int n = 0; n < working.size() && !cancel; n++ ) {

			SeriesItem item = (SeriesItem)working.get( n );

			int numPoints = maxValuesX;
			float lowerY2 = portMinX;
			double sclY2 = sclX;
			if( item.getAxisGroup() != 1 ) {
				numPoints = maxValuesY;
				lowerY2 = portMinY;
				sclY2 = sclY;
			}

			if( aChartContext.useFocus ) {

				if( aChartContext.portD == aChartContext.focusedPort ) {
					lowerY2 = portMinX;
					sclY2 = sclX;
				} else {
					lowerY2 = portMinY;
					sclY2 = sclY;
				}
			}

			if( item.matchesSubtype( 60 ) ) {
				ArrayList l = AxisLayout.buildLineShapes(
						canvas,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints,
						false );

				lines.addAll( l );
			}

			else if( item.matchesType( 12, 13 ) ) {
				ArrayList l = AreaRenderer.buildRegionShapes(
						canvas,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints,
						false );

				lines.addAll( l );
			}

		}

		for( int n = 0; n < working.size(); n++ ) {

			SeriesItem seriesItem = (SeriesItem)working.get( n );

			float lowerY2 = lowerX;
			float portMinY2 = portMinX;
			double sclY2 = sclX;
			if( seriesItem.getAxisGroup() != 1 ) {
				lowerY2 = lowerY;
				portMinY2 = portMinY;
				sclY2 = sclY;
			}

			if( seriesItem.labels.getCount() > 0 ) {

				if( seriesItem.kind == 6 ||
						seriesItem.kind == 7 ||
						seriesItem.kind == 8 ) {

					AxisLayout.drawAreaLabels(
							canvas,
							seriesItem,
							frame,
							lowerY2,
							sclY2 );

				} else {

					AxisLayout.drawLabels(
							canvas,
							seriesItem,
							frame,
							portMinY2,
							sclY2 );

				}
			}
		}

		// The buckets are drawn in this order, so later buckets paint over earlier ones.
		ArcFactory.drawArcs(
				canvas,
				aChartContext,
				arcs );

		ArcFactory.drawLines(
				canvas,
				aChartContext,
				lines );

		AreaRenderer.drawAreas(
				canvas,
				aChartContext,
				frame,
				areas );

		ByteUtil.drawTexts(
				canvas,
				words );

		ConnectorRenderer.renderPrimary(
				canvas,
				aChartContext,
				connectors1a );

		ConnectorRenderer.renderSecondary(
				canvas,
				connectors2b );

		if( aChartContext.pendingLayout.isDirty() ) {
			aChartContext.pendingLayout.update();
		}

		boolean canvasStopped;

		canvasStopped = false;

		// The canvas is saved only outside mode 4. The flag makes sure the later restore happens
		// only when a save was made.
		if( aChartContext.view.state.isActive() ) {
			Canvas2 target = aChartContext.canvas;
			if( target.settings.mode != 4 ) {
				target.save();
				canvasStopped = true;
			}
		}

		// Axis labels follow the same branching as the ticks above. Kinds 57 and 59 get no labels
		// here because their grid was drawn with drawGrid.
		if( primary.isHidden() ) {

			AxisRenderer.drawHiddenAxis(
					canvas,
					series1,
					aChartContext.portIn,
					frame );
		} else if( ( primary.kind == 57 ||
				primary.kind == 59 ) ) {

			// The grid was drawn before the series.
		} else if( aChartContext.portIn.enabled ) {

			if( reversedX ) {
				AxisRenderer.drawDivisionLabels(
						canvas,
						aChartContext.portIn,
						divX.layout,
						lowerX,
						frame,
						maxValuesX );
			} else if( ( primary.kind == 60 ||
					primary.kind == 12 ) &&
					( "valAx".equals( aChartContext.portIn.titleString ) ||
							( "".equals( aChartContext.portIn.titleString ) && !aChartContext.portIn.customTitle ) ) ) {

				SeriesItem item = findFirstUnfilled( series1 );
				AxisRenderer.drawSeriesLabels(
						canvas,
						aChartContext.portIn,
						divX.layout,
						portMinX,
						frame,
						item );
			} else {
				AxisRenderer.drawAxisLabels(
						canvas,
						aChartContext.portIn,
						divX.layout,
						portMinX,
						frame,
						maxValuesX,
						reversedX );
			}
		}

		if( secondary.isHidden() ) {

			AxisRenderer.drawHiddenAxis(
					canvas,
					series2,
					aChartContext.portOut,
					frame );
		} else if( ( secondary.kind == 57 ||
				secondary.kind == 59 ) ) {

		} else if( aChartContext.portOut.enabled ) {

			if( reversedY ) {

				AxisRenderer.drawDivisionLabels(
						canvas,
						aChartContext.portOut,
						divY.layout,
						lowerY,
						frame,
						maxValuesY );
			} else if( secondary.kind == 60 || secondary.kind == 12 ) {

				SeriesItem item = findFirstUnfilled( series2 );
				AxisRenderer.drawSeriesLabels(
						canvas,
						aChartContext.portOut,
						divY.layout,
						portMinY,
						frame,
						item );
			} else {
				AxisRenderer.drawAxisLabels(
						canvas,
						aChartContext.portOut,
						divY.layout,
						portMinY,
						frame,
						maxValuesY,
						reversedY );
			}

		}

		if( divX.enabled && primary.kind != 74 ) {

			if( reversedX ) {

				AxisRenderer.drawHorizontalGridLabels(
						canvas,
						divX,
						aChartContext.portIn.layout,
						portMaxX,
						frame,
						primary );
			} else if( primary.kind != 57 && primary.kind != 59 ) {

				AxisRenderer.drawGridLineLabels(
						canvas,
						divX,
						aChartContext.portIn.layout,
						tickMinX,
						frame,
						primary );
			} else {

				AxisRenderer.drawGridLabels(
						canvas,
						series1,
						aChartContext.portD,
						frame );
			}

		}
		if( divY.enabled && primary.kind != 74 ) {

			if( reversedY ) {

				AxisRenderer.drawHorizontalGridLabels(
						canvas,
						divY,
						aChartContext.portOut.layout,
						portMaxY,
						frame,
						secondary );
			} else if( secondary.kind == 57 || secondary.kind == 59 ) {

				AxisRenderer.drawGridLabels(
						canvas,
						series2,
						aChartContext.portE,
						frame );
			} else {

				AxisRenderer.drawGridLineLabels(
						canvas,
						divY,
						aChartContext.portOut.layout,
						tickMinY,
						frame,
						secondary );
			}

		}

		if( aChartContext.view.state.isActive() && canvasStopped ) {
			aChartContext.canvas.restore();
		}

		boolean autoState = false;
		if( aChartContext.view.state.isActive() &&
				aChartContext.header.state.isActive() ) {
			Canvas2 target = aChartContext.canvas;
			if( target.settings.mode != 4 ) {
				target.save();
				autoState = true;
			}
		}

		for( int n = 0; n < working.size(); n++ ) {
			SeriesItem child = (SeriesItem)working.get( n );
			AxisLayout.finishItem( canvas, child );
		}

		if( aChartContext.view.state.isActive() &&
				aChartContext.header.state.isActive() &&
				autoState ) {
			aChartContext.canvas.restore();
		}

		if( aChartContext.portIn.tickLayout.isDirty() ) {
			aChartContext.portIn.tickLayout.update();
		}

		if( aChartContext.portD.tickLayout.isDirty() ) {
			aChartContext.portD.tickLayout.update();
		}

		// Secondary tick layouts are refreshed only when at least one series uses the secondary
		// group.
		if( ( aChartContext.portOut.tickLayout.isDirty() && series2.getCount() > 0 ) ) {
			aChartContext.portOut.tickLayout.update();
		}

		if( ( aChartContext.portE.tickLayout.isDirty() && series2.getCount() > 0 ) ) {
			aChartContext.portE.tickLayout.update();
		}

		if( aChartContext.rendered ) {

			// When inverted, only x and width of the bounds are set, and y keeps its previous
			// value.
			boolean inverted = ( isInverted( aChartContext.portIn ) ||
					isAllowedKind( aChartContext.type ) );

			aChartContext.timer.bounds.x = aChartContext.header.layout.x;
			if( !inverted ) {
				aChartContext.timer.bounds.y = aChartContext.header.layout.getBottom();
				aChartContext.timer.bounds.width = aChartContext.header.layout.width;

			} else {
				aChartContext.timer.bounds.width = aChartContext.header.layout.width;
			}

			PlotArea tickData = aChartContext.timer;

			ConnectorUtil.layoutConnector(
					canvas,
					tickData,
					tickData.bounds.x,
					tickData.bounds.y,
					tickData.bounds.width,

					reversedX,
					reversedY );
		}

		boolean hit = aChartContext.events.enabled;
		if( aChartContext.autoSize ) {

			boolean s2 = false;
			if( aChartContext.view.state.isActive() &&
					aChartContext.events.area.state.isActive() ) {
				Canvas2 target = aChartContext.canvas;
				if( target.settings.mode != 4 ) {
					target.save();
					s2 = true;
				}
			}

			// A single label layout for one item is used only when every series is in the primary
			// group and the kind is 44 or 35, or events are enabled. All other cases lay out every
			// label.
			if( series2.getCount() == 0 &&
					( primary.kind == 44 || primary.kind == 35 || hit ) ) {

				SeriesItem firstItem = primary;
				if( primary.subKind == 35 ||
						primary.subKind == 36 ) {

					// Use the series holding the largest count of elements.
					for( int t = 1; t < itemList.getCount(); t++ ) {

						if( itemList.getChild( t ).getPayload() != null &&
								firstItem.values != null ) {

							if( ( (ValueList)itemList.getChild( t ).getPayload() ).getCount() > firstItem.values.getCount() ) {
								firstItem = itemList.getItemAt( t );
							}
						}
					}
				}

				// For kind 44, the first child of the primary group is used regardless of the
				// largest-series search above.
				if( primary.kind == 44 ) {
					firstItem = (SeriesItem)series1.getChildren().get( 0 );
				}

				// Kind 35 with more than one primary series that is not reversed uses the full
				// layout, as does a chart with both series kinds.
				if( ( primary.kind != 35 ||
						primary.reversed ||
						series1.getCount() <= 1 ) &&
						!hasBothSeriesKinds( aChartContext ) ) {

					ChartLabelLayout.layoutForItem(
							canvas,
							aChartContext.events,
							firstItem );
				}

				else {
					ChartLabelLayout.layoutAll(
							canvas,
							aChartContext.events );
				}
			} else {
				ChartLabelLayout.layoutAll(
						canvas,
						aChartContext.events );
			}

			if( aChartContext.view.state.isActive() &&
					aChartContext.events.area.state.isActive() &&
					s2 ) {

				aChartContext.canvas.restore();
			}
		}
	}

	/**
	 * Converts a color to a set of balance rgb values.
	 *
	 * @param aColor40 the color to be converted.
	 *
	 * @return the result of the operation.
	 */
	public static Color2 balanceRgb( Color2 aColor40 ) {

		// Each component is masked to 0..255 before it is wrapped as a channel.
		ColorChannel red = new ColorChannel( "r", aColor40.redComponent() & 0xFF );
		ColorChannel green = new ColorChannel( "g", aColor40.greenComponent() & 0xFF );
		ColorChannel blue = new ColorChannel( "b", aColor40.blueComponent() & 0xFF );

		// If any channel rank is zero, the color is rebuilt from the ranks with no adjustment.
		if( red.rank == 0 ||
				green.rank == 0 ||
				blue.rank == 0 ) {
			return Color2.fromRgb( red.rank, green.rank, blue.rank );
		}

		ArrayList<ColorChannel> list = new ArrayList<ColorChannel>();

		list.add( red );
		list.size();
		list.add( green );
		list.size();
		list.add( blue );
		list.size();

		Collections.sort( list );

		ColorChannel first = list.get( 0 );
		ColorChannel second = list.get( 1 );
		ColorChannel third = list.get( 2 );

		// Each weight is the distance from the first channel's rank after sorting.
		int max = first.rank;
		for( ColorChannel item : list ) {
			item.weight = max - item.rank;
		}

		int total = first.rank + second.rank + third.rank;
		int totalDistance = first.weight + second.weight + third.weight;

		int up = 3 * 14;
		// ave is the total divided by 42, rounded. For sorted ranks 200, 100 and 50, the total is
		// 350 and ave is round(8.33) = 8.
		int ave = MathUtil2.round( total / (float)up );

		// Colors whose ranks sum to 30 or less are returned unchanged.
		if( total > 30 ) {
			if( third.weight != 0 ) {

				// In the example the weights are 0, 100 and 150, so totalDistance is 250. The
				// first rank becomes 199 and ave becomes 7.
				first.rank--;
				ave--;

				if( second.weight != 0 ) {
					// Share of the second component in the total distance.
					float ratio = second.weight / (float)totalDistance;

					// In the example, ratio is 100 / 250 = 0.4 and drop is floor(2.8) = 2. The
					// second rank becomes 98 and ave becomes 5.
					int drop = MathUtil2.floor( ratio * ave );
					second.rank -= drop;
					ave -= drop;

					// The third channel absorbs whatever remains of ave, and always loses at least
					// 1. In the example it goes from 50 to 45, so the result is 199, 98, 45.
					if( ave > 0 ) {
						third.rank -= ave;
					} else {
						third.rank--;
					}

				} else {

					// The second channel sits at the same rank as the first, so it takes a flat
					// step of 1 instead of a proportional share.
					second.rank--;
					ave--;

					if( ave > 0 ) {
						third.rank -= ave;
					} else {
						third.rank--;
					}
				}

			}

			else {

				// Here the third channel has the first channel's rank, and all three drop by the
				// same amount. For ranks 120, 120 and 120, ave is round(8.57) = 9, so each drops
				// by floor(9 / 3) = 3 to 117.
				int pos = 3;
				ave = MathUtil2.floor( ave / (float)pos );

				first.rank -= ave;
				second.rank -= ave;
				third.rank -= ave;
			}
		}

		return Color2.fromRgb( red.rank, green.rank, blue.rank );
	}

	/**
	 * Applies the reversal flags to the four axes.
	 *
	 * @param aChartContext the context describing the chart to be rendered.
	 * @param aReversedX    TRUE if it is reversed in the X axis.
	 * @param aReversedY    TRUE is it is reversed in the Y axis.
	 */
	public static void applyBorderFlags(
			ChartContext4 aChartContext,
			boolean aReversedX,
			boolean aReversedY ) {

		// The X flag goes to portIn and portD, and the Y flag goes to portOut and portE. This
		// matches how the primary and secondary groups use those axes during layout.
		Geometry2.updateBarPosition( aChartContext.portIn, aReversedX );
		Geometry2.updateBarPosition( aChartContext.portOut, aReversedY );

		Geometry2.updateBarPosition( aChartContext.portD, aReversedX );
		Geometry2.updateBarPosition( aChartContext.portE, aReversedY );
	}

	/**
	 * Locates the first series that has a value which is not blank.
	 *
	 * @param aList2 a list of additional items.
	 *
	 * @return the SeriesItem instance, or the first one if none has such a value.
	 */
	public static SeriesItem findFirstUnfilled( ChartData2 aList2 ) {

		for( int n = 0; n < aList2.getCount(); n++ ) {

			SeriesItem item = aList2.getItemAt( n );

			// An item counts as soon as one of its values is not blank.
			for( int i = 0; i < item.values.getCount(); i++ ) {

				if( !item.values.getAt( i ).isBlank() ) {
					return item;
				}
			}
		}
		// When no item has a non-blank value, the first item is returned.
		return aList2.getItemAt( 0 );
	}

}
