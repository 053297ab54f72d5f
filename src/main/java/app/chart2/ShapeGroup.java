package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Disposable;

public class ShapeGroup extends LabelLayout3 {

 public ShapeGroup(ChartGroup3 _gs, SeriesBuilder fmt) {
  super(_gs, fmt);
  ResizableArray.Enumerator<TextPortionState> states = this.model.dataPoints.getEnumerator();
  try {
   while (states.hasNext()) {
    TextPortionState state = states.next();
    // Every item gets a shape box, blank points included. Items without a shown label get nothing
    // more.
    ShapeBox shapeBox = new ShapeBox(state);
    this.points.add(shapeBox);
    addChild(shapeBox);
    if (shapeBox.state.isBlank() ||
     state.textBox == null ||
     !state.textBox.isShown()) {
     continue;
    }
    TextBox textBox = new WrapperLayout(shapeBox);
    this.lines.add(textBox);
    addChild(textBox);
    // A connector is added only when the label's own options or the series label options are
    // enabled.
    if (!state.textBox
     .owner.shape.isShowLeaderLines() &&
     !fmt
      .series
      .errorBars.visibility.isShowLeaderLines()) {
     continue;
    }
    ConnectorRouter connectorRouter = new ConnectorRouter(state);
    this.areas.add(connectorRouter);
    addChild(connectorRouter);
   }
  } finally {
   if (ObjectConverter.isInstanceOf(states, Disposable.class)) {
    states.dispose();
   }
  }
 }

 @Override
 public void layout(Size2F avail) {
  width = avail.width;
  height = avail.height;
  // Shape boxes go first, each through layout, arrange and measure in that order. Labels follow
  // with their own available size, then connectors and renderers, and the label pass runs last
  // (LabelLayout3.arrange: item coordinates, label placement, leader visibility).
  for (int i = 0; i < this.points.size; i++) {
   AxisElement shape = this.points.getAt(i);
   shape.layout(avail);
   shape.arrange(avail);
   shape.measure(avail);
  }
  ResizableArray.Enumerator<TextBox> labels = this.lines.getEnumerator();
  try {
   while (labels.hasNext()) {
    TextBox label = labels.next();
    Size2F itemAvailSize = label.getDesiredSize();
    label.layout(itemAvailSize);
    label.arrange(itemAvailSize);
   }
  } finally {
   if (ObjectConverter.isInstanceOf(labels, Disposable.class)) {
    labels.dispose();
   }
  }
  ResizableArray.Enumerator<ConnectorRouter> routers = this.areas.getEnumerator();
  try {
   while (routers.hasNext()) {
    AxisElement router = routers.next();
    router.layout(avail);
    router.measure(avail);
   }
  } finally {
   if (Disposable.class.isInstance(routers)) {
    routers.dispose();
   }
  }
  ResizableArray.Enumerator<SeriesRenderer> painters = this.bars.getEnumerator();
  try {
   while (painters.hasNext()) {
    AxisElement shapePainter = painters.next();
    shapePainter.layout(avail);
    shapePainter.arrange(avail);
    shapePainter.measure(avail);
   }
  } finally {
   if (Disposable.class.isInstance(painters)) {
    painters.dispose();
   }
  }

  arrange(avail);
 }

 @Override
 public void draw() {
  RectangleF rect =
   new RectangleF(parent.x(), parent.y(), parent.width, parent.height);
  PositionHelper helper = new PositionHelper(this.model.chart);
  helper.attachBounds(rect.copy());
  try {
   ResizableArray shapes = new ResizableArray();
   for (int j = 0; j < this.points.size; j++) {
    if (this.points.getAt(j).state.isBlank()) {
     // With blanks shown as gaps (renderScale 0), each blank point flushes the current group, so a
     // leading blank passes an empty list. Otherwise blanks are skipped and all boxes form one group.
     if (this.model.chart.chart.renderScale == 0) {
      drawSeries(shapes);
      shapes.clear();
     }
     continue;
    }
    shapes.add(this.points.getAt(j));
   }
   if (shapes.size > 0) {
    drawSeries(shapes);
   }
  } finally {
   helper.attachToOwner();
  }
 }

 @Override
 public int getKind() {
  return 4;
 }
}
