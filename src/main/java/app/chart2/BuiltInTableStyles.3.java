package app.chart2;

import app.text.StyleGuid;

/**
 * Factories for built-in table styles. Each method builds one style, registers it with the
 * given collection and returns it.
 */
public class BuiltInTableStyles
{
	/**
	 * Most side entries here are kind 2, which set a referenceColor and a reference index instead
	 * of a line value. The index is 2 on pathFactory top, label top, marker bottom, area left and
	 * right, and pie right. It is 1 everywhere else.
	 */
	public static ChartModel2 createThemedStyle1Accent2(TableStyleCollection tcol)
	{
		// The GUID and display name are fixed literals, different in every method here. The
		// collection goes to the constructor and again to add at the end, so a null tcol throws
		// NullPointerException no later than the add call.
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("284E427A-3D55-4303-BF80-6455036E1DE7"), "Themed Style 1 - Accent 2");
		cm.pathFactory.top.setKind((byte)2);
		cm.pathFactory.top.referenceColor.setSchemeColor(5);
		cm.pathFactory.top.setReferenceIndex(2L);
		cm.pathFactory.bottom.setKind((byte)2);
		cm.pathFactory.bottom.referenceColor.setSchemeColor(5);
		cm.pathFactory.bottom.setReferenceIndex(1L);
		// Flags are written as plain fields, and each write is followed by bumpVersion(). Keep
		// that pairing whenever a flag write is added or moved.
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		// Blur radius, distance and direction are all zero, so the shadow has neither offset nor
		// blur.
		cm.backFormat.shadow.setBlurRadius(0.0f);
		cm.backFormat.shadow.setDistance(0.0f);
		cm.backFormat.shadow.setDirection(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(13);
		cm.titleStyle.top.setKind((byte)2);
		cm.titleStyle.top.referenceColor.setSchemeColor(5);
		cm.titleStyle.top.setReferenceIndex(1L);
		cm.titleStyle.bottom.setKind((byte)2);
		cm.titleStyle.bottom.referenceColor.setSchemeColor(5);
		cm.titleStyle.bottom.setReferenceIndex(1L);
		cm.titleStyle.left.setKind((byte)2);
		cm.titleStyle.left.referenceColor.setSchemeColor(5);
		cm.titleStyle.left.setReferenceIndex(1L);
		cm.titleStyle.right.setKind((byte)2);
		cm.titleStyle.right.referenceColor.setSchemeColor(5);
		cm.titleStyle.right.setReferenceIndex(1L);
		cm.titleStyle.front.setKind((byte)2);
		cm.titleStyle.front.referenceColor.setSchemeColor(5);
		cm.titleStyle.front.setReferenceIndex(1L);
		cm.titleStyle.back.setKind((byte)2);
		cm.titleStyle.back.referenceColor.setSchemeColor(5);
		cm.titleStyle.back.setReferenceIndex(1L);
		// Kind 1 entries set the value instead of a reference. On outline edges the value itself
		// takes the fill type. On the six side entries the fill is reached through getFill() and
		// the value carries width and compound type. Fill type 0 is always set with no color.
		cm.titleStyle.outlineEdge.setKind((byte)1);
		cm.titleStyle.outlineEdge.value.setFillType((byte)0);
		cm.axisStyle.outlineEdge.setKind((byte)1);
		// For fill type 1 the color is set next. getColor() is cast to ColorFormat3 and
		// getTransforms() to ColorTransformList, so either cast throws ClassCastException if the
		// getter returns another type.
		cm.axisStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).setSchemeColor(5);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(5, 0.4f);
		// Only the left and right legend sides are set. The other legend sides are not touched in
		// this method.
		cm.legendStyle.left.setKind((byte)2);
		cm.legendStyle.left.referenceColor.setSchemeColor(5);
		cm.legendStyle.left.setReferenceIndex(1L);
		cm.legendStyle.right.setKind((byte)2);
		cm.legendStyle.right.referenceColor.setSchemeColor(5);
		cm.legendStyle.right.setReferenceIndex(1L);
		cm.legendStyle.outlineEdge.setKind((byte)1);
		cm.legendStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).setSchemeColor(5);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(5, 0.4f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.labelStyle.top.setKind((byte)2);
		cm.labelStyle.top.referenceColor.setSchemeColor(5);
		cm.labelStyle.top.setReferenceIndex(2L);
		cm.labelStyle.bottom.setKind((byte)2);
		cm.labelStyle.bottom.referenceColor.setSchemeColor(5);
		cm.labelStyle.bottom.setReferenceIndex(1L);
		cm.labelStyle.left.setKind((byte)2);
		cm.labelStyle.left.referenceColor.setSchemeColor(5);
		cm.labelStyle.left.setReferenceIndex(1L);
		cm.labelStyle.right.setKind((byte)2);
		cm.labelStyle.right.referenceColor.setSchemeColor(5);
		cm.labelStyle.right.setReferenceIndex(1L);
		cm.labelStyle.front.setKind((byte)2);
		cm.labelStyle.front.referenceColor.setSchemeColor(5);
		cm.labelStyle.front.setReferenceIndex(1L);
		cm.labelStyle.back.setKind((byte)1);
		((LineFillFormat)cm.labelStyle.back.value.getFill()).setFillType((byte)0);
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.markerStyle.top.setKind((byte)2);
		cm.markerStyle.top.referenceColor.setSchemeColor(5);
		cm.markerStyle.top.setReferenceIndex(1L);
		cm.markerStyle.bottom.setKind((byte)2);
		cm.markerStyle.bottom.referenceColor.setSchemeColor(5);
		cm.markerStyle.bottom.setReferenceIndex(2L);
		cm.markerStyle.left.setKind((byte)2);
		cm.markerStyle.left.referenceColor.setSchemeColor(5);
		cm.markerStyle.left.setReferenceIndex(1L);
		cm.markerStyle.right.setKind((byte)2);
		cm.markerStyle.right.referenceColor.setSchemeColor(5);
		cm.markerStyle.right.setReferenceIndex(1L);
		cm.markerStyle.front.setKind((byte)2);
		cm.markerStyle.front.referenceColor.setSchemeColor(5);
		cm.markerStyle.front.setReferenceIndex(1L);
		cm.markerStyle.back.setKind((byte)1);
		((LineFillFormat)cm.markerStyle.back.value.getFill()).setFillType((byte)0);
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.top.setKind((byte)2);
		cm.areaStyle.top.referenceColor.setSchemeColor(5);
		cm.areaStyle.top.setReferenceIndex(1L);
		cm.areaStyle.bottom.setKind((byte)2);
		cm.areaStyle.bottom.referenceColor.setSchemeColor(5);
		cm.areaStyle.bottom.setReferenceIndex(1L);
		cm.areaStyle.left.setKind((byte)2);
		cm.areaStyle.left.referenceColor.setSchemeColor(5);
		cm.areaStyle.left.setReferenceIndex(2L);
		cm.areaStyle.right.setKind((byte)2);
		cm.areaStyle.right.referenceColor.setSchemeColor(5);
		cm.areaStyle.right.setReferenceIndex(2L);
		cm.areaStyle.front.setKind((byte)1);
		((LineFillFormat)cm.areaStyle.front.value.getFill()).setFillType((byte)0);
		cm.areaStyle.back.setKind((byte)1);
		((LineFillFormat)cm.areaStyle.back.value.getFill()).setFillType((byte)0);
		cm.areaStyle.outlineEdge.setKind((byte)1);
		cm.areaStyle.outlineEdge.value.setFillType((byte)0);
		cm.pointFormat.flagF = 2;
		cm.pointFormat.bumpVersion();
		cm.pointFormat.shadow.setBlurRadius(0.0f);
		cm.pointFormat.shadow.setDistance(0.0f);
		cm.pointFormat.shadow.setDirection(0.0f);
		cm.pointFormat.flagI = 1;
		cm.pointFormat.bumpVersion();
		cm.pointFormat.effects.setSchemeColor(14);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.top.setKind((byte)2);
		cm.pieStyle.top.referenceColor.setSchemeColor(5);
		cm.pieStyle.top.setReferenceIndex(1L);
		cm.pieStyle.bottom.setKind((byte)2);
		cm.pieStyle.bottom.referenceColor.setSchemeColor(5);
		cm.pieStyle.bottom.setReferenceIndex(1L);
		cm.pieStyle.left.setKind((byte)2);
		cm.pieStyle.left.referenceColor.setSchemeColor(5);
		cm.pieStyle.left.setReferenceIndex(1L);
		cm.pieStyle.right.setKind((byte)2);
		// This entry references scheme color 14 with index 2, while every other reference in this
		// style uses scheme color 5.
		cm.pieStyle.right.referenceColor.setSchemeColor(14);
		cm.pieStyle.right.setReferenceIndex(2L);
		cm.pieStyle.front.setKind((byte)1);
		((LineFillFormat)cm.pieStyle.front.value.getFill()).setFillType((byte)0);
		cm.pieStyle.back.setKind((byte)1);
		((LineFillFormat)cm.pieStyle.back.value.getFill()).setFillType((byte)0);
		cm.pieStyle.outlineEdge.setKind((byte)1);
		// The pie outline gets scheme color 5 with no transform, unlike the axis and legend
		// outlines, which add transform 5 at 0.4.
		cm.pieStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.pieStyle.outlineEdge.value.getColor()).setSchemeColor(5);
		// Registration comes after every setting, so add receives the fully configured model. Each
		// call builds a new model and adds it, and nothing here checks whether a style with this
		// GUID is already in tcol.
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Only the outline edges carry a color transform here, all of type 0 on scheme color 13. The
	 * amounts go by part: title 0.2, axis and legend 0.4, then label, marker and area 0.6. The pie
	 * outline has none. The 2.0-wide side lines use scheme color 14.
	 */
	public static ChartModel2 createDarkStyle1(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("E8034E78-7F5D-4C2E-B375-FC64B27BC917"), "Dark Style 1");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setBlurRadius(0.0f);
		cm.backFormat.shadow.setDistance(0.0f);
		cm.backFormat.shadow.setDirection(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(14);
		cm.titleStyle.top.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.top.value.getFill()).setFillType((byte)0);
		cm.titleStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.value.getFill()).setFillType((byte)0);
		cm.titleStyle.left.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.left.value.getFill()).setFillType((byte)0);
		cm.titleStyle.right.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.right.value.getFill()).setFillType((byte)0);
		cm.titleStyle.front.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.front.value.getFill()).setFillType((byte)0);
		cm.titleStyle.back.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.back.value.getFill()).setFillType((byte)0);
		cm.titleStyle.outlineEdge.setKind((byte)1);
		cm.titleStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.titleStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.titleStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(0, 0.2f);
		cm.axisStyle.outlineEdge.setKind((byte)1);
		cm.axisStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(0, 0.4f);
		cm.legendStyle.outlineEdge.setKind((byte)1);
		cm.legendStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(0, 0.4f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.labelStyle.top.setKind((byte)1);
		((LineFillFormat)cm.labelStyle.top.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.labelStyle.top.value.getFill()).getColor()).setSchemeColor(14);
		// Width is a double, 2.0 here, with compound type 0. The same 2.0 line in scheme color 14
		// repeats on label top, marker bottom, area left and pie right.
		cm.labelStyle.top.value.setWidth(2.0);
		cm.labelStyle.top.value.setCompoundType((byte)0);
		cm.labelStyle.outlineEdge.setKind((byte)1);
		cm.labelStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.labelStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.labelStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(0, 0.6f);
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.markerStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.markerStyle.bottom.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.markerStyle.bottom.value.getFill()).getColor()).setSchemeColor(14);
		cm.markerStyle.bottom.value.setWidth(2.0);
		cm.markerStyle.bottom.value.setCompoundType((byte)0);
		cm.markerStyle.outlineEdge.setKind((byte)1);
		cm.markerStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.markerStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.markerStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(0, 0.6f);
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setKind((byte)1);
		((LineFillFormat)cm.areaStyle.left.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.value.getFill()).getColor()).setSchemeColor(14);
		cm.areaStyle.left.value.setWidth(2.0);
		cm.areaStyle.left.value.setCompoundType((byte)0);
		cm.areaStyle.outlineEdge.setKind((byte)1);
		cm.areaStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.areaStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.areaStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(0, 0.6f);
		// Bar top, line bottom, data top and error bottom get fill type 0 with no color. These
		// four parts are set only in the two dark styles.
		cm.barStyle.top.setKind((byte)1);
		((LineFillFormat)cm.barStyle.top.value.getFill()).setFillType((byte)0);
		cm.lineStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.lineStyle.bottom.value.getFill()).setFillType((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setKind((byte)1);
		((LineFillFormat)cm.pieStyle.right.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.value.getFill()).getColor()).setSchemeColor(14);
		cm.pieStyle.right.value.setWidth(2.0);
		cm.pieStyle.right.value.setCompoundType((byte)0);
		cm.pieStyle.outlineEdge.setKind((byte)1);
		cm.pieStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.pieStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		cm.dataStyle.top.setKind((byte)1);
		((LineFillFormat)cm.dataStyle.top.value.getFill()).setFillType((byte)0);
		cm.errorStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.errorStyle.bottom.value.getFill()).setFillType((byte)0);
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Same set of parts as createDarkStyle1, but outlines use scheme color 4. The title outline
	 * has no transform. Axis, legend, label and marker outlines add transform 1 at 0.6, and the
	 * area outline adds transform 1 at 0.4. The pie outline stays on scheme color 13, and the 2.0
	 * side lines stay on scheme color 14.
	 */
	public static ChartModel2 createDarkStyle1Accent1(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("125E5076-3810-47DD-B79F-674D7AD40C01"), "Dark Style 1 - Accent 1");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setBlurRadius(0.0f);
		cm.backFormat.shadow.setDistance(0.0f);
		cm.backFormat.shadow.setDirection(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(14);
		cm.titleStyle.top.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.top.value.getFill()).setFillType((byte)0);
		cm.titleStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.value.getFill()).setFillType((byte)0);
		cm.titleStyle.left.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.left.value.getFill()).setFillType((byte)0);
		cm.titleStyle.right.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.right.value.getFill()).setFillType((byte)0);
		cm.titleStyle.front.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.front.value.getFill()).setFillType((byte)0);
		cm.titleStyle.back.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.back.value.getFill()).setFillType((byte)0);
		cm.titleStyle.outlineEdge.setKind((byte)1);
		cm.titleStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.titleStyle.outlineEdge.value.getColor()).setSchemeColor(4);
		cm.axisStyle.outlineEdge.setKind((byte)1);
		cm.axisStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(1, 0.6f);
		cm.legendStyle.outlineEdge.setKind((byte)1);
		cm.legendStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(1, 0.6f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.labelStyle.top.setKind((byte)1);
		((LineFillFormat)cm.labelStyle.top.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.labelStyle.top.value.getFill()).getColor()).setSchemeColor(14);
		cm.labelStyle.top.value.setWidth(2.0);
		cm.labelStyle.top.value.setCompoundType((byte)0);
		cm.labelStyle.outlineEdge.setKind((byte)1);
		cm.labelStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.labelStyle.outlineEdge.value.getColor()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.labelStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(1, 0.6f);
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.markerStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.markerStyle.bottom.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.markerStyle.bottom.value.getFill()).getColor()).setSchemeColor(14);
		cm.markerStyle.bottom.value.setWidth(2.0);
		cm.markerStyle.bottom.value.setCompoundType((byte)0);
		cm.markerStyle.outlineEdge.setKind((byte)1);
		cm.markerStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.markerStyle.outlineEdge.value.getColor()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.markerStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(1, 0.6f);
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setKind((byte)1);
		((LineFillFormat)cm.areaStyle.left.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.value.getFill()).getColor()).setSchemeColor(14);
		cm.areaStyle.left.value.setWidth(2.0);
		cm.areaStyle.left.value.setCompoundType((byte)0);
		cm.areaStyle.outlineEdge.setKind((byte)1);
		cm.areaStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.areaStyle.outlineEdge.value.getColor()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.areaStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(1, 0.4f);
		cm.barStyle.top.setKind((byte)1);
		((LineFillFormat)cm.barStyle.top.value.getFill()).setFillType((byte)0);
		cm.lineStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.lineStyle.bottom.value.getFill()).setFillType((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setKind((byte)1);
		((LineFillFormat)cm.pieStyle.right.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.value.getFill()).getColor()).setSchemeColor(14);
		cm.pieStyle.right.value.setWidth(2.0);
		cm.pieStyle.right.value.setCompoundType((byte)0);
		// The pie outline uses scheme color 13 rather than 4, with no transform, matching
		// createDarkStyle1.
		cm.pieStyle.outlineEdge.setKind((byte)1);
		cm.pieStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.pieStyle.outlineEdge.value.getColor()).setSchemeColor(13);
		cm.dataStyle.top.setKind((byte)1);
		((LineFillFormat)cm.dataStyle.top.value.getFill()).setFillType((byte)0);
		cm.errorStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.errorStyle.bottom.value.getFill()).setFillType((byte)0);
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Every title side gets a solid 1.0 line in scheme color 6, compound type 0. The area left
	 * edge gets a 4.0 line and the pie right edge a 2.0 line, both in the same color.
	 */
	public static ChartModel2 createLightStyle3Accent3(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("8799B23B-EC83-4686-B30A-512413B5E67A"), "Light Style 3 - Accent 3");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setBlurRadius(0.0f);
		cm.backFormat.shadow.setDistance(0.0f);
		cm.backFormat.shadow.setDirection(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		// Effects take scheme color 1 here, against 13 or 14 in the other styles.
		cm.backFormat.effects.setSchemeColor(1);
		cm.titleStyle.top.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.top.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.top.value.getFill()).getColor()).setSchemeColor(6);
		cm.titleStyle.top.value.setWidth(1.0);
		cm.titleStyle.top.value.setCompoundType((byte)0);
		cm.titleStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.bottom.value.getFill()).getColor()).setSchemeColor(6);
		cm.titleStyle.bottom.value.setWidth(1.0);
		cm.titleStyle.bottom.value.setCompoundType((byte)0);
		cm.titleStyle.left.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.left.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.left.value.getFill()).getColor()).setSchemeColor(6);
		cm.titleStyle.left.value.setWidth(1.0);
		cm.titleStyle.left.value.setCompoundType((byte)0);
		cm.titleStyle.right.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.right.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.right.value.getFill()).getColor()).setSchemeColor(6);
		cm.titleStyle.right.value.setWidth(1.0);
		cm.titleStyle.right.value.setCompoundType((byte)0);
		cm.titleStyle.front.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.front.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.front.value.getFill()).getColor()).setSchemeColor(6);
		cm.titleStyle.front.value.setWidth(1.0);
		cm.titleStyle.front.value.setCompoundType((byte)0);
		cm.titleStyle.back.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.back.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.back.value.getFill()).getColor()).setSchemeColor(6);
		cm.titleStyle.back.value.setWidth(1.0);
		cm.titleStyle.back.value.setCompoundType((byte)0);
		cm.titleStyle.outlineEdge.setKind((byte)1);
		// Title, area and pie outlines get fill type 0. Only the axis and legend outlines get a
		// color, scheme color 6 with transform 5 at 0.2.
		cm.titleStyle.outlineEdge.value.setFillType((byte)0);
		cm.axisStyle.outlineEdge.setKind((byte)1);
		cm.axisStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(5, 0.2f);
		cm.legendStyle.outlineEdge.setKind((byte)1);
		cm.legendStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(5, 0.2f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setKind((byte)1);
		((LineFillFormat)cm.areaStyle.left.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.value.getFill()).getColor()).setSchemeColor(6);
		// Width 4.0 with compound type 1 occurs only on the area left edge of the two Light Style
		// 3 methods. Every other line in this class is 1.0 or 2.0 with compound type 0.
		cm.areaStyle.left.value.setWidth(4.0);
		cm.areaStyle.left.value.setCompoundType((byte)1);
		cm.areaStyle.outlineEdge.setKind((byte)1);
		cm.areaStyle.outlineEdge.value.setFillType((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setKind((byte)1);
		((LineFillFormat)cm.pieStyle.right.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.value.getFill()).getColor()).setSchemeColor(6);
		cm.pieStyle.right.value.setWidth(2.0);
		cm.pieStyle.right.value.setCompoundType((byte)0);
		cm.pieStyle.outlineEdge.setKind((byte)1);
		cm.pieStyle.outlineEdge.value.setFillType((byte)0);
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Identical to createLightStyle3Accent3 apart from the GUID, the name and scheme color 7 in
	 * place of 6 in every place. A change to the layout of one of these two methods needs the same
	 * change in the other.
	 */
	public static ChartModel2 createLightStyle3Accent4(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("ED083AE6-46FA-4A59-8FB0-9F97EB10719F"), "Light Style 3 - Accent 4");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setBlurRadius(0.0f);
		cm.backFormat.shadow.setDistance(0.0f);
		cm.backFormat.shadow.setDirection(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(1);
		cm.titleStyle.top.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.top.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.top.value.getFill()).getColor()).setSchemeColor(7);
		cm.titleStyle.top.value.setWidth(1.0);
		cm.titleStyle.top.value.setCompoundType((byte)0);
		cm.titleStyle.bottom.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.bottom.value.getFill()).getColor()).setSchemeColor(7);
		cm.titleStyle.bottom.value.setWidth(1.0);
		cm.titleStyle.bottom.value.setCompoundType((byte)0);
		cm.titleStyle.left.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.left.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.left.value.getFill()).getColor()).setSchemeColor(7);
		cm.titleStyle.left.value.setWidth(1.0);
		cm.titleStyle.left.value.setCompoundType((byte)0);
		cm.titleStyle.right.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.right.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.right.value.getFill()).getColor()).setSchemeColor(7);
		cm.titleStyle.right.value.setWidth(1.0);
		cm.titleStyle.right.value.setCompoundType((byte)0);
		cm.titleStyle.front.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.front.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.front.value.getFill()).getColor()).setSchemeColor(7);
		cm.titleStyle.front.value.setWidth(1.0);
		cm.titleStyle.front.value.setCompoundType((byte)0);
		cm.titleStyle.back.setKind((byte)1);
		((LineFillFormat)cm.titleStyle.back.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.back.value.getFill()).getColor()).setSchemeColor(7);
		cm.titleStyle.back.value.setWidth(1.0);
		cm.titleStyle.back.value.setCompoundType((byte)0);
		cm.titleStyle.outlineEdge.setKind((byte)1);
		cm.titleStyle.outlineEdge.value.setFillType((byte)0);
		cm.axisStyle.outlineEdge.setKind((byte)1);
		cm.axisStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(5, 0.2f);
		cm.legendStyle.outlineEdge.setKind((byte)1);
		cm.legendStyle.outlineEdge.value.setFillType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.value.getColor()).getTransforms()).addTransform(5, 0.2f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setKind((byte)1);
		((LineFillFormat)cm.areaStyle.left.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.value.getFill()).getColor()).setSchemeColor(7);
		cm.areaStyle.left.value.setWidth(4.0);
		cm.areaStyle.left.value.setCompoundType((byte)1);
		cm.areaStyle.outlineEdge.setKind((byte)1);
		cm.areaStyle.outlineEdge.value.setFillType((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setKind((byte)1);
		((LineFillFormat)cm.pieStyle.right.value.getFill()).setFillType((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.value.getFill()).getColor()).setSchemeColor(7);
		cm.pieStyle.right.value.setWidth(2.0);
		cm.pieStyle.right.value.setCompoundType((byte)0);
		cm.pieStyle.outlineEdge.setKind((byte)1);
		cm.pieStyle.outlineEdge.value.setFillType((byte)0);
		tcol.add(cm);
		return cm;
	}
}
