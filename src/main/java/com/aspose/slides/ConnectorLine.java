/*
 * Represents one connector drawn between two data points. Two ScaleRange children hold the
 * outgoing anchor of the start point and the incoming anchor of the end point. refreshRanges
 * copies the anchor coordinates into those ranges, onLayout updates both, and onFinish passes
 * their centres to the start point's series renderer as one connector.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class ConnectorLine extends ChartNode {
   private final SeriesRenderer series;
   private DataPointLayout startPoint;
   private DataPointLayout endPoint;
   private ScaleRange startRange;
   private ScaleRange endRange;

   ConnectorLine(DataPointLayout startPoint, DataPointLayout endPoint) {
      // The renderer comes from the start point's owner; the end point's owner is not consulted.
      this.series = startPoint.getOwner().getRenderer();
      this.startPoint = startPoint;
      this.endPoint = endPoint;
      this.startRange = new ScaleRange();
      this.endRange = new ScaleRange();
      this.addChild(this.startRange);
      this.addChild(this.endRange);
   }

   @Override
   protected void onLayout(FloatSize size) {
      this.startRange.update(size);
      this.endRange.update(size);
   }

   public final void refreshRanges() {
      app.drawing3.FloatPoint start = this.startPoint.getOutgoingAnchor().toPoint();
      app.drawing3.FloatPoint end = this.endPoint.getIncomingAnchor().toPoint();
      this.startRange.setOffsetX(start.getX());
      this.startRange.setOffsetY(start.getY());
      this.endRange.setOffsetX(end.getX());
      this.endRange.setOffsetY(end.getY());
      this.startRange.markValid();
      this.endRange.markValid();
   }

   @Override
   protected void onFinish() {
      this.series.addConnector(this.startRange.getCenter().toPoint(), this.endRange.getCenter().toPoint());
   }

   @Override
   protected void onResize(FloatSize size) {
      ChartNode[] children = this.getChildren();
      ChartNode[] nodes = children;
      int count = children.length;

      for(int index = 0; index < count; ++index) {
         ChartNode node = nodes[index];
         node.markValid();
      }

   }
}
