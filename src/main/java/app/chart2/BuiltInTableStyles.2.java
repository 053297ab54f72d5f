package app.chart2;

import app.text.StyleGuid;

/**
 * Builders for built-in table styles. Each builder fills a new style model with its border,
 * fill, shadow and colour settings and then registers that model with the style collection.
 */
public class BuiltInTableStyles {

	/**
	 * Creates the "Medium Style 4 - Accent 4" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createMediumStyle4Accent4(TableStyleCollection styleList)
	{
		// Medium Style 4
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("C4B1156A-380E-4F78-BDF5-A606A8083BF9"), "Medium Style 4 - Accent 4");
		// The three Medium Style 4 builders differ only in GUID, name and the scheme colour on
		// their borders and fills: 7 here, 8 for Accent 5 and 9 for Accent 6. The back format,
		// widths and transform values are shared, so a change to one builder normally belongs in
		// all three.
		style.backFormat.flagF = 2;
		// Every flag write in this file is followed by its own bumpVersion call. Keep each pair
		// together when adding, moving or removing a flag.
		style.backFormat.bumpVersion();
		// The shadow values are written only after flagF is set to 2, and every builder here that
		// sets a shadow keeps that order.
		style.backFormat.shadow.setBlur(0f);
		style.backFormat.shadow.setDistance(0f);
		style.backFormat.shadow.setDirection(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(13);
		// A kind 1 border is always followed by line settings. The object from getFill() is cast
		// to LineFillFormat and its style to ColorFormat3, so a different type there throws
		// ClassCastException. Kind 2 entries take a scheme colour and a reference instead of line
		// settings.
		style.titleStyle.leftBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.leftBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.leftBorder.line.getFill()).getStyle()).setSchemeColor(7);
		// All six title borders use width 1.0 and compound type 0. Only the area top border
		// further down is drawn at 2.0.
		style.titleStyle.leftBorder.line.setWidth(1.0);
		style.titleStyle.leftBorder.line.setCompoundType((byte)0);
		style.titleStyle.rightBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.rightBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.rightBorder.line.getFill()).getStyle()).setSchemeColor(7);
		style.titleStyle.rightBorder.line.setWidth(1.0);
		style.titleStyle.rightBorder.line.setCompoundType((byte)0);
		style.titleStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.topBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.topBorder.line.getFill()).getStyle()).setSchemeColor(7);
		style.titleStyle.topBorder.line.setWidth(1.0);
		style.titleStyle.topBorder.line.setCompoundType((byte)0);
		style.titleStyle.bottomBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.bottomBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.bottomBorder.line.getFill()).getStyle()).setSchemeColor(7);
		style.titleStyle.bottomBorder.line.setWidth(1.0);
		style.titleStyle.bottomBorder.line.setCompoundType((byte)0);
		style.titleStyle.horizontalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.horizontalBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.horizontalBorder.line.getFill()).getStyle()).setSchemeColor(7);
		style.titleStyle.horizontalBorder.line.setWidth(1.0);
		style.titleStyle.horizontalBorder.line.setCompoundType((byte)0);
		style.titleStyle.verticalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.verticalBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.verticalBorder.line.getFill()).getStyle()).setSchemeColor(7);
		style.titleStyle.verticalBorder.line.setWidth(1.0);
		style.titleStyle.verticalBorder.line.setCompoundType((byte)0);
		style.titleStyle.fill.setKind((byte)1);
		style.titleStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.titleStyle.fill.solidFill.getStyle()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.titleStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		style.axisStyle.fill.setKind((byte)1);
		style.axisStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.4f);
		style.legendStyle.fill.setKind((byte)1);
		style.legendStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.4f);
		// axisFormat, gridFormat, seriesFormat and pointFormat receive only flagD in this builder,
		// each write paired with bumpVersion.
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.areaStyle.topBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.areaStyle.topBorder.line.getFill()).getStyle()).setSchemeColor(7);
		// The area top border is twice the title border width, 2.0 against 1.0, with the same
		// compound type 0.
		style.areaStyle.topBorder.line.setWidth(2.0);
		style.areaStyle.topBorder.line.setCompoundType((byte)0);
		style.areaStyle.fill.setKind((byte)1);
		style.areaStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.areaStyle.fill.solidFill.getStyle()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.areaStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.fill.setKind((byte)1);
		style.pieStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.pieStyle.fill.solidFill.getStyle()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.pieStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		
		// Every setting is written before the model is added here, so the model is complete when
		// it reaches the collection. This method does not check whether a style with the same GUID
		// is already present, so each call adds another model. styleList must not be null, because
		// this call dereferences it.
		styleList.add(style);
		
		return style;
	}
	

	/**
	 * Creates the "Themed Style 2 - Accent 2" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createThemedStyle2Accent2(TableStyleCollection styleList)
	{
		// Themed Style 2
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("18603FDC-E32A-4AB5-989C-0864C3EAD2B8"), "Themed Style 2 - Accent 2");
		// Only this builder sets pathFactory borders: left and right, both kind 2 with scheme
		// colour 5 and reference 3.
		style.pathFactory.leftBorder.setKind((byte)2);
		style.pathFactory.leftBorder.color.setSchemeColor(5);
		style.pathFactory.leftBorder.setReference(3L);
		style.pathFactory.rightBorder.setKind((byte)2);
		style.pathFactory.rightBorder.color.setSchemeColor(5);
		style.pathFactory.rightBorder.setReference(3L);
		style.backFormat.flagF = 2;
		style.backFormat.bumpVersion();
		style.backFormat.shadow.setBlur(0f);
		style.backFormat.shadow.setDistance(0f);
		style.backFormat.shadow.setDirection(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(14);
		style.titleStyle.leftBorder.setKind((byte)2);
		style.titleStyle.leftBorder.color.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.leftBorder.color.getTransforms()).put(0, 0.5f);
		style.titleStyle.leftBorder.setReference(1L);
		style.titleStyle.rightBorder.setKind((byte)2);
		style.titleStyle.rightBorder.color.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.rightBorder.color.getTransforms()).put(0, 0.5f);
		style.titleStyle.rightBorder.setReference(1L);
		style.titleStyle.topBorder.setKind((byte)2);
		style.titleStyle.topBorder.color.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.topBorder.color.getTransforms()).put(0, 0.5f);
		style.titleStyle.topBorder.setReference(1L);
		style.titleStyle.bottomBorder.setKind((byte)2);
		style.titleStyle.bottomBorder.color.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.bottomBorder.color.getTransforms()).put(0, 0.5f);
		style.titleStyle.bottomBorder.setReference(1L);
		// Kind 1 with effect level 0 and no colour, width or compound type appears throughout this
		// builder. It is used for the title inner borders and fill, the area and pie fills, and
		// the bar, line and data borders.
		style.titleStyle.horizontalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.horizontalBorder.line.getFill()).setEffectLevel((byte)0);
		style.titleStyle.verticalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.verticalBorder.line.getFill()).setEffectLevel((byte)0);
		style.titleStyle.fill.setKind((byte)1);
		style.titleStyle.fill.solidFill.setEffectLevel((byte)0);
		style.axisStyle.fill.setKind((byte)1);
		style.axisStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).setSchemeColor(14);
		((ColorTransformList)((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).getTransforms()).put(5, 0.2f);
		style.legendStyle.fill.setKind((byte)1);
		style.legendStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).setSchemeColor(14);
		((ColorTransformList)((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).getTransforms()).put(5, 0.2f);
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		// Label, marker, area and pie bottom borders share scheme colour 14. The first three use
		// reference 2, and the pie bottom border uses reference 3.
		style.labelStyle.leftBorder.setKind((byte)2);
		style.labelStyle.leftBorder.color.setSchemeColor(14);
		style.labelStyle.leftBorder.setReference(2L);
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.markerStyle.rightBorder.setKind((byte)2);
		style.markerStyle.rightBorder.color.setSchemeColor(14);
		style.markerStyle.rightBorder.setReference(2L);
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.topBorder.setKind((byte)2);
		style.areaStyle.topBorder.color.setSchemeColor(14);
		style.areaStyle.topBorder.setReference(2L);
		style.areaStyle.fill.setKind((byte)1);
		style.areaStyle.fill.solidFill.setEffectLevel((byte)0);
		style.barStyle.leftBorder.setKind((byte)1);
		((LineFillFormat)style.barStyle.leftBorder.line.getFill()).setEffectLevel((byte)0);
		style.barStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.barStyle.topBorder.line.getFill()).setEffectLevel((byte)0);
		style.lineStyle.rightBorder.setKind((byte)1);
		((LineFillFormat)style.lineStyle.rightBorder.line.getFill()).setEffectLevel((byte)0);
		style.lineStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.lineStyle.topBorder.line.getFill()).setEffectLevel((byte)0);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.bottomBorder.setKind((byte)2);
		style.pieStyle.bottomBorder.color.setSchemeColor(14);
		style.pieStyle.bottomBorder.setReference(3L);
		style.pieStyle.fill.setKind((byte)1);
		style.pieStyle.fill.solidFill.setEffectLevel((byte)0);
		style.dataStyle.bottomBorder.setKind((byte)1);
		((LineFillFormat)style.dataStyle.bottomBorder.line.getFill()).setEffectLevel((byte)0);
		
		styleList.add(style);
		
		return style;
	}
	

	/**
	 * Creates the "Medium Style 4 - Accent 5" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createMediumStyle4Accent5(TableStyleCollection styleList)
	{
		// Medium Style 4
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("22838BEF-8BB2-4498-84A7-C5851F593DF1"), "Medium Style 4 - Accent 5");
		// This builder matches the Accent 4 builder line for line, except that scheme colour 8
		// replaces 7.
		style.backFormat.flagF = 2;
		style.backFormat.bumpVersion();
		style.backFormat.shadow.setBlur(0f);
		style.backFormat.shadow.setDistance(0f);
		style.backFormat.shadow.setDirection(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(13);
		style.titleStyle.leftBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.leftBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.leftBorder.line.getFill()).getStyle()).setSchemeColor(8);
		style.titleStyle.leftBorder.line.setWidth(1.0);
		style.titleStyle.leftBorder.line.setCompoundType((byte)0);
		style.titleStyle.rightBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.rightBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.rightBorder.line.getFill()).getStyle()).setSchemeColor(8);
		style.titleStyle.rightBorder.line.setWidth(1.0);
		style.titleStyle.rightBorder.line.setCompoundType((byte)0);
		style.titleStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.topBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.topBorder.line.getFill()).getStyle()).setSchemeColor(8);
		style.titleStyle.topBorder.line.setWidth(1.0);
		style.titleStyle.topBorder.line.setCompoundType((byte)0);
		style.titleStyle.bottomBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.bottomBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.bottomBorder.line.getFill()).getStyle()).setSchemeColor(8);
		style.titleStyle.bottomBorder.line.setWidth(1.0);
		style.titleStyle.bottomBorder.line.setCompoundType((byte)0);
		style.titleStyle.horizontalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.horizontalBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.horizontalBorder.line.getFill()).getStyle()).setSchemeColor(8);
		style.titleStyle.horizontalBorder.line.setWidth(1.0);
		style.titleStyle.horizontalBorder.line.setCompoundType((byte)0);
		style.titleStyle.verticalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.verticalBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.verticalBorder.line.getFill()).getStyle()).setSchemeColor(8);
		style.titleStyle.verticalBorder.line.setWidth(1.0);
		style.titleStyle.verticalBorder.line.setCompoundType((byte)0);
		style.titleStyle.fill.setKind((byte)1);
		style.titleStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.titleStyle.fill.solidFill.getStyle()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.titleStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		style.axisStyle.fill.setKind((byte)1);
		style.axisStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.4f);
		style.legendStyle.fill.setKind((byte)1);
		style.legendStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.4f);
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.areaStyle.topBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.areaStyle.topBorder.line.getFill()).getStyle()).setSchemeColor(8);
		style.areaStyle.topBorder.line.setWidth(2.0);
		style.areaStyle.topBorder.line.setCompoundType((byte)0);
		style.areaStyle.fill.setKind((byte)1);
		style.areaStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.areaStyle.fill.solidFill.getStyle()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.areaStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.fill.setKind((byte)1);
		style.pieStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.pieStyle.fill.solidFill.getStyle()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.pieStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		
		styleList.add(style);
		
		return style;
	}
	

	/**
	 * Creates the "Medium Style 4 - Accent 6" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createMediumStyle4Accent6(TableStyleCollection styleList)
	{
		// Medium Style 4
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("16D9F66E-5EB9-4882-86FB-DCBF35E3C3E4"), "Medium Style 4 - Accent 6");
		// This builder matches the Accent 4 builder line for line, except that scheme colour 9
		// replaces 7.
		style.backFormat.flagF = 2;
		style.backFormat.bumpVersion();
		style.backFormat.shadow.setBlur(0f);
		style.backFormat.shadow.setDistance(0f);
		style.backFormat.shadow.setDirection(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(13);
		style.titleStyle.leftBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.leftBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.leftBorder.line.getFill()).getStyle()).setSchemeColor(9);
		style.titleStyle.leftBorder.line.setWidth(1.0);
		style.titleStyle.leftBorder.line.setCompoundType((byte)0);
		style.titleStyle.rightBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.rightBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.rightBorder.line.getFill()).getStyle()).setSchemeColor(9);
		style.titleStyle.rightBorder.line.setWidth(1.0);
		style.titleStyle.rightBorder.line.setCompoundType((byte)0);
		style.titleStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.topBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.topBorder.line.getFill()).getStyle()).setSchemeColor(9);
		style.titleStyle.topBorder.line.setWidth(1.0);
		style.titleStyle.topBorder.line.setCompoundType((byte)0);
		style.titleStyle.bottomBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.bottomBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.bottomBorder.line.getFill()).getStyle()).setSchemeColor(9);
		style.titleStyle.bottomBorder.line.setWidth(1.0);
		style.titleStyle.bottomBorder.line.setCompoundType((byte)0);
		style.titleStyle.horizontalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.horizontalBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.horizontalBorder.line.getFill()).getStyle()).setSchemeColor(9);
		style.titleStyle.horizontalBorder.line.setWidth(1.0);
		style.titleStyle.horizontalBorder.line.setCompoundType((byte)0);
		style.titleStyle.verticalBorder.setKind((byte)1);
		((LineFillFormat)style.titleStyle.verticalBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.verticalBorder.line.getFill()).getStyle()).setSchemeColor(9);
		style.titleStyle.verticalBorder.line.setWidth(1.0);
		style.titleStyle.verticalBorder.line.setCompoundType((byte)0);
		style.titleStyle.fill.setKind((byte)1);
		style.titleStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.titleStyle.fill.solidFill.getStyle()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.titleStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		style.axisStyle.fill.setKind((byte)1);
		style.axisStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.axisStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.4f);
		style.legendStyle.fill.setKind((byte)1);
		style.legendStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.legendStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.4f);
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.topBorder.setKind((byte)1);
		((LineFillFormat)style.areaStyle.topBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.areaStyle.topBorder.line.getFill()).getStyle()).setSchemeColor(9);
		style.areaStyle.topBorder.line.setWidth(2.0);
		style.areaStyle.topBorder.line.setCompoundType((byte)0);
		style.areaStyle.fill.setKind((byte)1);
		style.areaStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.areaStyle.fill.solidFill.getStyle()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.areaStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.fill.setKind((byte)1);
		style.pieStyle.fill.solidFill.setEffectLevel((byte)1);
		((ColorFormat3)style.pieStyle.fill.solidFill.getStyle()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.pieStyle.fill.solidFill.getStyle()).getTransforms()).put(0, 0.2f);
		
		styleList.add(style);
		
		return style;
	}
	
	
	/**
	 * Creates the "Light Style 2 - Accent 3" style and adds it to the given collection.
	 *
	 * @param styles The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createLightStyle2Accent3(TableStyleCollection styles) {
		// Light Style 2 Accent 3
		ChartModel2 styleL2A3 = new ChartModel2(styles, new StyleGuid("F2DE63D5-997A-4646-A377-4702673A728D"), "Light Style 2 - Accent 3");
		// This is the same back format sequence as the other builders, but the effects colour is 1
		// where the Medium builders use 13 and Themed Style 2 uses 14.
		styleL2A3.backFormat.flagF = 2;
		styleL2A3.backFormat.bumpVersion();
		styleL2A3.backFormat.shadow.setBlur(0f);
		styleL2A3.backFormat.shadow.setDistance(0f);
		styleL2A3.backFormat.shadow.setDirection(0f);
		styleL2A3.backFormat.flagI = 1;
		styleL2A3.backFormat.bumpVersion();
		styleL2A3.backFormat.effects.setSchemeColor(1);
		// Every kind 2 entry in this builder uses scheme colour 6 and reference 1, including the
		// pie fill at the end.
		styleL2A3.titleStyle.leftBorder.setKind((byte)2);
		styleL2A3.titleStyle.leftBorder.color.setSchemeColor(6);
		styleL2A3.titleStyle.leftBorder.setReference(1L);
		styleL2A3.titleStyle.rightBorder.setKind((byte)2);
		styleL2A3.titleStyle.rightBorder.color.setSchemeColor(6);
		styleL2A3.titleStyle.rightBorder.setReference(1L);
		styleL2A3.titleStyle.topBorder.setKind((byte)2);
		styleL2A3.titleStyle.topBorder.color.setSchemeColor(6);
		styleL2A3.titleStyle.topBorder.setReference(1L);
		styleL2A3.titleStyle.bottomBorder.setKind((byte)2);
		styleL2A3.titleStyle.bottomBorder.color.setSchemeColor(6);
		styleL2A3.titleStyle.bottomBorder.setReference(1L);
		styleL2A3.titleStyle.horizontalBorder.setKind((byte)1);
		((LineFillFormat)styleL2A3.titleStyle.horizontalBorder.line.getFill()).setEffectLevel((byte)0);
		styleL2A3.titleStyle.verticalBorder.setKind((byte)1);
		((LineFillFormat)styleL2A3.titleStyle.verticalBorder.line.getFill()).setEffectLevel((byte)0);
		styleL2A3.titleStyle.fill.setKind((byte)1);
		styleL2A3.titleStyle.fill.solidFill.setEffectLevel((byte)0);
		styleL2A3.axisStyle.topBorder.setKind((byte)2);
		styleL2A3.axisStyle.topBorder.color.setSchemeColor(6);
		styleL2A3.axisStyle.topBorder.setReference(1L);
		styleL2A3.axisStyle.bottomBorder.setKind((byte)2);
		styleL2A3.axisStyle.bottomBorder.color.setSchemeColor(6);
		styleL2A3.axisStyle.bottomBorder.setReference(1L);
		styleL2A3.legendStyle.leftBorder.setKind((byte)2);
		styleL2A3.legendStyle.leftBorder.color.setSchemeColor(6);
		styleL2A3.legendStyle.leftBorder.setReference(1L);
		styleL2A3.legendStyle.rightBorder.setKind((byte)2);
		styleL2A3.legendStyle.rightBorder.color.setSchemeColor(6);
		styleL2A3.legendStyle.rightBorder.setReference(1L);
		styleL2A3.bandStyle.leftBorder.setKind((byte)2);
		styleL2A3.bandStyle.leftBorder.color.setSchemeColor(6);
		styleL2A3.bandStyle.leftBorder.setReference(1L);
		styleL2A3.bandStyle.rightBorder.setKind((byte)2);
		styleL2A3.bandStyle.rightBorder.color.setSchemeColor(6);
		styleL2A3.bandStyle.rightBorder.setReference(1L);
		
		// These three formats get only flagD, each paired with bumpVersion; pointFormat is set
		// separately further down.
		styleL2A3.axisFormat.flagD = 1;
		styleL2A3.axisFormat.bumpVersion();
		styleL2A3.gridFormat.flagD = 1;
		styleL2A3.gridFormat.bumpVersion();
		styleL2A3.seriesFormat.flagD = 1;
		styleL2A3.seriesFormat.bumpVersion();
		
		styleL2A3.areaStyle.topBorder.setKind((byte)1);
		((LineFillFormat)styleL2A3.areaStyle.topBorder.line.getFill()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)styleL2A3.areaStyle.topBorder.line.getFill()).getStyle()).setSchemeColor(6);
		// Width 4.0 and compound type 1 make this the widest border and the only non-zero compound
		// type in the file.
		styleL2A3.areaStyle.topBorder.line.setWidth(4.0);
		styleL2A3.areaStyle.topBorder.line.setCompoundType((byte)1);
		
		// pointFormat repeats the back format sequence with effects colour 0 and then also sets
		// flagD. That makes three flag writes, each followed by its own bumpVersion.
		styleL2A3.pointFormat.flagF = 2;
		styleL2A3.pointFormat.bumpVersion();
		styleL2A3.pointFormat.shadow.setBlur(0f);
		styleL2A3.pointFormat.shadow.setDistance(0f);
		styleL2A3.pointFormat.shadow.setDirection(0f);
		styleL2A3.pointFormat.flagI = 1;
		styleL2A3.pointFormat.bumpVersion();
		styleL2A3.pointFormat.effects.setSchemeColor(0);
		styleL2A3.pointFormat.flagD = 1;
		styleL2A3.pointFormat.bumpVersion();
		styleL2A3.pieStyle.fill.setKind((byte)2);
		styleL2A3.pieStyle.fill.color.setSchemeColor(6);
		styleL2A3.pieStyle.fill.setReference(1L);
		// The model is added after the pie fill, its last setting, and the same model is returned
		// to the caller.
		styles.add(styleL2A3);
		
		return styleL2A3;
	}

}
