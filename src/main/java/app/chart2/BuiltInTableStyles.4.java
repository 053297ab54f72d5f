package app.chart2;

import app.text.StyleGuid;

// Factory methods that build built-in table styles, each one filling a style's formatting and registering it with a table style collection.
public class BuiltInTableStyles {

  /**
   * Builds "Medium Style 1 - Accent 3", fills its formats and border sets, adds it to w and
   * returns the same instance.
   */
  public static ChartModel2
  createMediumStyle1Accent3(TableStyleCollection w) {
    // The collection is handed to the constructor, but the style is not added to it until the
    // final add call. Each factory passes its own fixed identifier and display name.
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("1FECB4D8-DB02-4DC6-A0A2-4F2EBAE1DC90"),
      "Medium Style 1 - Accent 3");
    ShapeProperties2 r= v.backFormat;
    r.fillType= 2;
    // Every write to fillType, lineType or borderMode is followed by update() before the next edit
    // to that object. The shadow and lineColor changes always come after that update(). Keep this
    // order when adding fields.
    r.update();
    // This style and both dark styles zero the blur radius, distance and direction. The two
    // "Medium Style 2" factories call setTint(7) instead.
    r.shadow.setBlurRadius(0.0f);
    r.shadow.setDistance(0.0f);
    r.shadow.setDirection(0.0f);
    r.lineType= 1;
    r.update();
    r.lineColor.setLevel(13);
    // e aliases v.titleStyle, so the edge edits below change the style directly.
    BorderSet e= v.titleStyle;
    // Each edge is flagged with setStyleFlag((byte)1) before its value is read. The casts to
    // LineFillFormat and ColorFormat3 throw ClassCastException if the getters return another type.
    e.top.setStyleFlag((byte)1);
    ((LineFillFormat)e.top.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.top.value.getFillFormat()).getStyle()
      ).setLevel(6);
    e.top.value.setWidth(1.0);
    e.top.value.setCapStyle((byte)0);
    e.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)e.bottom.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.bottom.value.getFillFormat()).getStyle()
      ).setLevel(6);
    e.bottom.value.setWidth(1.0);
    e.bottom.value.setCapStyle((byte)0);
    e.left.setStyleFlag((byte)1);
    ((LineFillFormat)e.left.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.left.value.getFillFormat()).getStyle()
      ).setLevel(6);
    e.left.value.setWidth(1.0);
    e.left.value.setCapStyle((byte)0);
    e.right.setStyleFlag((byte)1);
    ((LineFillFormat)e.right.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.right.value.getFillFormat()).getStyle()
      ).setLevel(6);
    e.right.value.setWidth(1.0);
    e.right.value.setCapStyle((byte)0);
    e.front.setStyleFlag((byte)1);
    ((LineFillFormat)e.front.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.front.value.getFillFormat()).getStyle()
      ).setLevel(6);
    e.front.value.setWidth(1.0);
    e.front.value.setCapStyle((byte)0);
    // The back edge here gets only an effect level of 0. Unlike the other five title edges, it
    // gets no color level, width or cap style, so it skips the ColorFormat3 cast.
    e.back.setStyleFlag((byte)1);
    ((LineFillFormat)e.back.value.getFillFormat()).setEffectLevel((byte)0);
    e.outlineEdge.setStyleFlag((byte)1);
    e.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)e.outlineEdge.value.getStyle()).setLevel(14);
    // Axis and legend outline edges share level 6 and the transform (0, 0.2f). The title outline
    // edge uses level 14 with no transform.
    v.axisStyle.outlineEdge.setStyleFlag((byte)1);
    v.axisStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.2f);
    v.legendStyle.outlineEdge.setStyleFlag((byte)1);
    v.legendStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.2f);
    // Axis, grid and series formats get only borderMode here. No fill, shadow or line color is set
    // on them.
    ShapeProperties2 w1= v.axisFormat;
    w1.borderMode= 1;
    w1.update();
    ShapeProperties2 x= v.gridFormat;
    x.borderMode= 1;
    x.update();
    ShapeProperties2 y= v.seriesFormat;
    y.borderMode= 1;
    y.update();
    v.areaStyle.left.setStyleFlag((byte)1);
    ((LineFillFormat)v.areaStyle.left.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.value.getFillFormat()
      ).getStyle()).setLevel(6);
    // The area left edge uses width 4.0 and cap style 1. Title edges use width 1.0 and cap style
    // 0, and area edges in the other factories use 3.0 or 2.0 with cap style 0.
    v.areaStyle.left.value.setWidth(4.0);
    v.areaStyle.left.value.setCapStyle((byte)1);
    v.areaStyle.outlineEdge.setStyleFlag((byte)1);
    v.areaStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.value.getStyle()).setLevel(14);
    ShapeProperties2 b2= v.pointFormat;
    b2.fillType= 2;
    b2.update();
    v.pointFormat.shadow.setBlurRadius(0.0f);
    v.pointFormat.shadow.setDistance(0.0f);
    v.pointFormat.shadow.setDirection(0.0f);
    // b2, b3 and b4 are each read again from v.pointFormat. The three blocks therefore act on
    // whatever object that field holds at each step.
    ShapeProperties2 b3= v.pointFormat;
    b3.lineType= 1;
    b3.update();
    v.pointFormat.lineColor.setLevel(14);
    ShapeProperties2 b4= v.pointFormat;
    b4.borderMode= 1;
    b4.update();
    v.pieStyle.outlineEdge.setStyleFlag((byte)1);
    v.pieStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.value.getStyle()).setLevel(6);
    // The style is added to the collection only after every field is filled. If any cast or setter
    // above throws, nothing is added. Nothing here checks the collection for an existing entry
    // with this identifier, so each call adds a new instance.
    w.add(v);
    return v;
  }

  /**
   * Builds "Medium Style 2 - Accent 3". It sets the same values as the Accent 4 factory, except
   * that outline edges use level 6 where that factory uses 7.
   */
  public static ChartModel2
  createMediumStyle2Accent3(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("F5AB1C69-6EDB-4FF4-983F-18BD219EF322"),
      "Medium Style 2 - Accent 3");
    ShapeProperties2 r= v.backFormat;
    r.fillType= 2;
    r.update();
    // The tint is applied after update() and before lineType is set.
    r.shadow.setTint(7);
    r.lineType= 1;
    r.update();
    r.lineColor.setLevel(13);
    BorderSet e= v.titleStyle;
    e.top.setStyleFlag((byte)1);
    ((LineFillFormat)e.top.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.top.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.top.value.setWidth(1.0);
    e.top.value.setCapStyle((byte)0);
    e.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)e.bottom.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.bottom.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.bottom.value.setWidth(1.0);
    e.bottom.value.setCapStyle((byte)0);
    e.left.setStyleFlag((byte)1);
    ((LineFillFormat)e.left.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.left.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.left.value.setWidth(1.0);
    e.left.value.setCapStyle((byte)0);
    e.right.setStyleFlag((byte)1);
    ((LineFillFormat)e.right.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.right.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.right.value.setWidth(1.0);
    e.right.value.setCapStyle((byte)0);
    e.front.setStyleFlag((byte)1);
    ((LineFillFormat)e.front.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.front.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.front.value.setWidth(1.0);
    e.front.value.setCapStyle((byte)0);
    e.back.setStyleFlag((byte)1);
    ((LineFillFormat)e.back.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.back.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.back.value.setWidth(1.0);
    e.back.value.setCapStyle((byte)0);
    // This is the only outline edge in this factory with the 0.2f transform. Axis and legend
    // outline edges below use 0.4f.
    e.outlineEdge.setStyleFlag((byte)1);
    e.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)e.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)e.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.2f);
    v.axisStyle.outlineEdge.setStyleFlag((byte)1);
    v.axisStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.4f);
    v.legendStyle.outlineEdge.setStyleFlag((byte)1);
    v.legendStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.4f);
    // Axis, grid, series and point formats are each set in the same order: fillType, update, tint
    // 7, lineType, update, line color level 14, borderMode, update.
    ShapeProperties2 w1= v.axisFormat;
    w1.fillType= 2;
    w1.update();
    v.axisFormat.shadow.setTint(7);
    ShapeProperties2 w2= v.axisFormat;
    w2.lineType= 1;
    w2.update();
    v.axisFormat.lineColor.setLevel(14);
    ShapeProperties2 w3= v.axisFormat;
    w3.borderMode= 1;
    w3.update();
    v.labelStyle.outlineEdge.setStyleFlag((byte)1);
    v.labelStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.value.getStyle()).setLevel(6);
    ShapeProperties2 x= v.gridFormat;
    x.fillType= 2;
    x.update();
    v.gridFormat.shadow.setTint(7);
    ShapeProperties2 x1= v.gridFormat;
    x1.lineType= 1;
    x1.update();
    v.gridFormat.lineColor.setLevel(14);
    ShapeProperties2 x2= v.gridFormat;
    x2.borderMode= 1;
    x2.update();
    v.markerStyle.outlineEdge.setStyleFlag((byte)1);
    v.markerStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.value.getStyle()).setLevel(6);
    ShapeProperties2 y= v.seriesFormat;
    y.fillType= 2;
    y.update();
    v.seriesFormat.shadow.setTint(7);
    ShapeProperties2 y1= v.seriesFormat;
    y1.lineType= 1;
    y1.update();
    v.seriesFormat.lineColor.setLevel(14);
    ShapeProperties2 y2= v.seriesFormat;
    y2.borderMode= 1;
    y2.update();
    v.areaStyle.left.setStyleFlag((byte)1);
    ((LineFillFormat)v.areaStyle.left.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.value.getFillFormat()
      ).getStyle()).setLevel(14);
    // The area left edge and the pie right edge both use width 3.0 and cap style 0.
    v.areaStyle.left.value.setWidth(3.0);
    v.areaStyle.left.value.setCapStyle((byte)0);
    v.areaStyle.outlineEdge.setStyleFlag((byte)1);
    v.areaStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.value.getStyle()).setLevel(6);
    ShapeProperties2 b3= v.pointFormat;
    b3.fillType= 2;
    b3.update();
    v.pointFormat.shadow.setTint(7);
    ShapeProperties2 b4= v.pointFormat;
    b4.lineType= 1;
    b4.update();
    v.pointFormat.lineColor.setLevel(14);
    ShapeProperties2 b5= v.pointFormat;
    b5.borderMode= 1;
    b5.update();
    v.pieStyle.right.setStyleFlag((byte)1);
    ((LineFillFormat)v.pieStyle.right.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.value.setWidth(3.0);
    v.pieStyle.right.value.setCapStyle((byte)0);
    v.pieStyle.outlineEdge.setStyleFlag((byte)1);
    v.pieStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.value.getStyle()).setLevel(6);
    w.add(v);
    return v;
  }

  /**
   * Builds "Dark Style 1 - Accent 2", adds it to w and returns it. Its outline edges use level 5
   * where the Accent 3 factory uses 6, apart from the pie outline.
   */
  public static ChartModel2
  createDarkStyle1Accent2(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("37CE84F3-28C3-443E-9E96-99CF82512B78"),
      "Dark Style 1 - Accent 2");
    ShapeProperties2 r= v.backFormat;
    r.fillType= 2;
    r.update();
    r.shadow.setBlurRadius(0.0f);
    r.shadow.setDistance(0.0f);
    r.shadow.setDirection(0.0f);
    r.lineType= 1;
    r.update();
    r.lineColor.setLevel(14);
    BorderSet e= v.titleStyle;
    // All six title edges are flagged with effect level 0 only. No color, width or cap is set on
    // them.
    e.top.setStyleFlag((byte)1);
    ((LineFillFormat)e.top.value.getFillFormat()).setEffectLevel((byte)0);
    e.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)e.bottom.value.getFillFormat()).setEffectLevel((byte)0);
    e.left.setStyleFlag((byte)1);
    ((LineFillFormat)e.left.value.getFillFormat()).setEffectLevel((byte)0);
    e.right.setStyleFlag((byte)1);
    ((LineFillFormat)e.right.value.getFillFormat()).setEffectLevel((byte)0);
    e.front.setStyleFlag((byte)1);
    ((LineFillFormat)e.front.value.getFillFormat()).setEffectLevel((byte)0);
    e.back.setStyleFlag((byte)1);
    ((LineFillFormat)e.back.value.getFillFormat()).setEffectLevel((byte)0);
    e.outlineEdge.setStyleFlag((byte)1);
    e.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)e.outlineEdge.value.getStyle()).setLevel(5);
    v.axisStyle.outlineEdge.setStyleFlag((byte)1);
    v.axisStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    v.legendStyle.outlineEdge.setStyleFlag((byte)1);
    v.legendStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    ShapeProperties2 w1= v.axisFormat;
    w1.borderMode= 1;
    w1.update();
    // The label top edge, marker bottom edge, area left edge and pie right edge all use width 2.0
    // and color level 14.
    v.labelStyle.top.setStyleFlag((byte)1);
    ((LineFillFormat)v.labelStyle.top.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.labelStyle.top.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.labelStyle.top.value.setWidth(2.0);
    v.labelStyle.top.value.setCapStyle((byte)0);
    v.labelStyle.outlineEdge.setStyleFlag((byte)1);
    v.labelStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.value.getStyle()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.labelStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    ShapeProperties2 x= v.gridFormat;
    x.borderMode= 1;
    x.update();
    v.markerStyle.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)v.markerStyle.bottom.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.markerStyle.bottom.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.markerStyle.bottom.value.setWidth(2.0);
    v.markerStyle.bottom.value.setCapStyle((byte)0);
    v.markerStyle.outlineEdge.setStyleFlag((byte)1);
    v.markerStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.value.getStyle()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.markerStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    ShapeProperties2 y= v.seriesFormat;
    y.borderMode= 1;
    y.update();
    v.areaStyle.left.setStyleFlag((byte)1);
    ((LineFillFormat)v.areaStyle.left.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.areaStyle.left.value.setWidth(2.0);
    v.areaStyle.left.value.setCapStyle((byte)0);
    v.areaStyle.outlineEdge.setStyleFlag((byte)1);
    v.areaStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.value.getStyle()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.areaStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.4f);
    // The bar, line, data and error edges are flagged with effect level 0 and get no color or
    // width.
    v.barStyle.top.setStyleFlag((byte)1);
    ((LineFillFormat)v.barStyle.top.value.getFillFormat()).setEffectLevel((byte)0);
    v.lineStyle.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)v.lineStyle.bottom.value.getFillFormat()).setEffectLevel((byte)0);
    ShapeProperties2 b5= v.pointFormat;
    b5.borderMode= 1;
    b5.update();
    // The line color is set after borderMode's update(). This is the only line color set on
    // pointFormat in this factory.
    v.pointFormat.lineColor.setLevel(14);
    v.pieStyle.right.setStyleFlag((byte)1);
    ((LineFillFormat)v.pieStyle.right.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.value.setWidth(2.0);
    v.pieStyle.right.value.setCapStyle((byte)0);
    // The pie outline uses level 13 in both dark factories. Unlike the other outline edges, it
    // does not follow the accent level.
    v.pieStyle.outlineEdge.setStyleFlag((byte)1);
    v.pieStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.value.getStyle()).setLevel(13);
    v.dataStyle.top.setStyleFlag((byte)1);
    ((LineFillFormat)v.dataStyle.top.value.getFillFormat()).setEffectLevel((byte)0);
    v.errorStyle.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)v.errorStyle.bottom.value.getFillFormat()).setEffectLevel((byte)0
      );
    w.add(v);
    return v;
  }

  /**
   * Builds "Dark Style 1 - Accent 3", adds it to w and returns it. Outline edges use level 6, with
   * the same transforms as the Accent 2 factory.
   */
  public static ChartModel2
  createDarkStyle1Accent3(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("D03447BB-5D67-496B-8E87-E561075AD55C"),
      "Dark Style 1 - Accent 3");
    ShapeProperties2 r= v.backFormat;
    r.fillType= 2;
    r.update();
    r.shadow.setBlurRadius(0.0f);
    r.shadow.setDistance(0.0f);
    r.shadow.setDirection(0.0f);
    r.lineType= 1;
    r.update();
    r.lineColor.setLevel(14);
    BorderSet e= v.titleStyle;
    e.top.setStyleFlag((byte)1);
    ((LineFillFormat)e.top.value.getFillFormat()).setEffectLevel((byte)0);
    e.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)e.bottom.value.getFillFormat()).setEffectLevel((byte)0);
    e.left.setStyleFlag((byte)1);
    ((LineFillFormat)e.left.value.getFillFormat()).setEffectLevel((byte)0);
    e.right.setStyleFlag((byte)1);
    ((LineFillFormat)e.right.value.getFillFormat()).setEffectLevel((byte)0);
    e.front.setStyleFlag((byte)1);
    ((LineFillFormat)e.front.value.getFillFormat()).setEffectLevel((byte)0);
    e.back.setStyleFlag((byte)1);
    ((LineFillFormat)e.back.value.getFillFormat()).setEffectLevel((byte)0);
    e.outlineEdge.setStyleFlag((byte)1);
    e.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)e.outlineEdge.value.getStyle()).setLevel(6);
    v.axisStyle.outlineEdge.setStyleFlag((byte)1);
    v.axisStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    v.legendStyle.outlineEdge.setStyleFlag((byte)1);
    v.legendStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    ShapeProperties2 w1= v.axisFormat;
    w1.borderMode= 1;
    w1.update();
    v.labelStyle.top.setStyleFlag((byte)1);
    ((LineFillFormat)v.labelStyle.top.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.labelStyle.top.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.labelStyle.top.value.setWidth(2.0);
    v.labelStyle.top.value.setCapStyle((byte)0);
    v.labelStyle.outlineEdge.setStyleFlag((byte)1);
    v.labelStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.labelStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    ShapeProperties2 x= v.gridFormat;
    x.borderMode= 1;
    x.update();
    v.markerStyle.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)v.markerStyle.bottom.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.markerStyle.bottom.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.markerStyle.bottom.value.setWidth(2.0);
    v.markerStyle.bottom.value.setCapStyle((byte)0);
    v.markerStyle.outlineEdge.setStyleFlag((byte)1);
    v.markerStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.markerStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.6f);
    ShapeProperties2 y= v.seriesFormat;
    y.borderMode= 1;
    y.update();
    v.areaStyle.left.setStyleFlag((byte)1);
    ((LineFillFormat)v.areaStyle.left.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.areaStyle.left.value.setWidth(2.0);
    v.areaStyle.left.value.setCapStyle((byte)0);
    v.areaStyle.outlineEdge.setStyleFlag((byte)1);
    v.areaStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.value.getStyle()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.areaStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(1, 0.4f);
    v.barStyle.top.setStyleFlag((byte)1);
    ((LineFillFormat)v.barStyle.top.value.getFillFormat()).setEffectLevel((byte)0);
    v.lineStyle.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)v.lineStyle.bottom.value.getFillFormat()).setEffectLevel((byte)0);
    // Only borderMode is set on pointFormat here, followed by update().
    ShapeProperties2 b5= v.pointFormat;
    b5.borderMode= 1;
    b5.update();
    v.pieStyle.right.setStyleFlag((byte)1);
    ((LineFillFormat)v.pieStyle.right.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.value.setWidth(2.0);
    v.pieStyle.right.value.setCapStyle((byte)0);
    v.pieStyle.outlineEdge.setStyleFlag((byte)1);
    v.pieStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.value.getStyle()).setLevel(13);
    v.dataStyle.top.setStyleFlag((byte)1);
    ((LineFillFormat)v.dataStyle.top.value.getFillFormat()).setEffectLevel((byte)0);
    v.errorStyle.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)v.errorStyle.bottom.value.getFillFormat()).setEffectLevel((byte)0
      );
    w.add(v);
    return v;
  }

  /**
   * Builds "Medium Style 2 - Accent 4". It mirrors the Accent 3 factory step for step, with
   * outline edge levels of 7 in place of 6.
   */
  public static ChartModel2
  createMediumStyle2Accent4(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("00A15C55-8517-42AA-B614-E9B94910E393"),
      "Medium Style 2 - Accent 4");
    ShapeProperties2 r= v.backFormat;
    r.fillType= 2;
    r.update();
    r.shadow.setTint(7);
    r.lineType= 1;
    r.update();
    r.lineColor.setLevel(13);
    BorderSet e= v.titleStyle;
    e.top.setStyleFlag((byte)1);
    ((LineFillFormat)e.top.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.top.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.top.value.setWidth(1.0);
    e.top.value.setCapStyle((byte)0);
    e.bottom.setStyleFlag((byte)1);
    ((LineFillFormat)e.bottom.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.bottom.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.bottom.value.setWidth(1.0);
    e.bottom.value.setCapStyle((byte)0);
    e.left.setStyleFlag((byte)1);
    ((LineFillFormat)e.left.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.left.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.left.value.setWidth(1.0);
    e.left.value.setCapStyle((byte)0);
    e.right.setStyleFlag((byte)1);
    ((LineFillFormat)e.right.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.right.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.right.value.setWidth(1.0);
    e.right.value.setCapStyle((byte)0);
    e.front.setStyleFlag((byte)1);
    ((LineFillFormat)e.front.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.front.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.front.value.setWidth(1.0);
    e.front.value.setCapStyle((byte)0);
    e.back.setStyleFlag((byte)1);
    ((LineFillFormat)e.back.value.getFillFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.back.value.getFillFormat()).getStyle()
      ).setLevel(14);
    e.back.value.setWidth(1.0);
    e.back.value.setCapStyle((byte)0);
    e.outlineEdge.setStyleFlag((byte)1);
    // The title outline edge takes the (0, 0.2f) transform. Axis and legend outline edges take (0,
    // 0.4f). Label, marker, area and pie outlines take none.
    e.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)e.outlineEdge.value.getStyle()).setLevel(7);
    ((ColorTransformList)((ColorFormat3)e.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.2f);
    v.axisStyle.outlineEdge.setStyleFlag((byte)1);
    v.axisStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()).setLevel(7);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.4f);
    v.legendStyle.outlineEdge.setStyleFlag((byte)1);
    v.legendStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()).setLevel(7);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.value.getStyle()
      ).getTransforms()).addColorTransform(0, 0.4f);
    ShapeProperties2 w1= v.axisFormat;
    w1.fillType= 2;
    w1.update();
    v.axisFormat.shadow.setTint(7);
    ShapeProperties2 w2= v.axisFormat;
    w2.lineType= 1;
    w2.update();
    v.axisFormat.lineColor.setLevel(14);
    ShapeProperties2 w3= v.axisFormat;
    w3.borderMode= 1;
    w3.update();
    v.labelStyle.outlineEdge.setStyleFlag((byte)1);
    v.labelStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.value.getStyle()).setLevel(7);
    ShapeProperties2 x= v.gridFormat;
    x.fillType= 2;
    x.update();
    v.gridFormat.shadow.setTint(7);
    ShapeProperties2 x1= v.gridFormat;
    x1.lineType= 1;
    x1.update();
    v.gridFormat.lineColor.setLevel(14);
    ShapeProperties2 x2= v.gridFormat;
    x2.borderMode= 1;
    x2.update();
    v.markerStyle.outlineEdge.setStyleFlag((byte)1);
    v.markerStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.value.getStyle()).setLevel(7);
    ShapeProperties2 y= v.seriesFormat;
    y.fillType= 2;
    y.update();
    v.seriesFormat.shadow.setTint(7);
    ShapeProperties2 y1= v.seriesFormat;
    y1.lineType= 1;
    y1.update();
    v.seriesFormat.lineColor.setLevel(14);
    ShapeProperties2 y2= v.seriesFormat;
    y2.borderMode= 1;
    y2.update();
    v.areaStyle.left.setStyleFlag((byte)1);
    ((LineFillFormat)v.areaStyle.left.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.areaStyle.left.value.setWidth(3.0);
    v.areaStyle.left.value.setCapStyle((byte)0);
    v.areaStyle.outlineEdge.setStyleFlag((byte)1);
    v.areaStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.value.getStyle()).setLevel(7);
    ShapeProperties2 b3= v.pointFormat;
    b3.fillType= 2;
    b3.update();
    v.pointFormat.shadow.setTint(7);
    ShapeProperties2 b4= v.pointFormat;
    b4.lineType= 1;
    b4.update();
    v.pointFormat.lineColor.setLevel(14);
    ShapeProperties2 b5= v.pointFormat;
    b5.borderMode= 1;
    b5.update();
    v.pieStyle.right.setStyleFlag((byte)1);
    ((LineFillFormat)v.pieStyle.right.value.getFillFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.value.getFillFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.value.setWidth(3.0);
    v.pieStyle.right.value.setCapStyle((byte)0);
    v.pieStyle.outlineEdge.setStyleFlag((byte)1);
    v.pieStyle.outlineEdge.value.setEffectLevel((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.value.getStyle()).setLevel(7);
    w.add(v);
    return v;
  }
}
