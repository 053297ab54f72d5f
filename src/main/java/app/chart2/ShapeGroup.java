package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Disposable;

public class ShapeGroup extends LabelLayout3 {

 public ShapeGroup(ChartGroup3 _gs, SeriesBuilder fmt) {
  super(_gs, fmt);
  ResizableArray.Enumerator<TextPortionState> states = context.items.getEnumerator();
  try {
   while (states.hasNext()) {
    TextPortionState state = states.next();
    // Every item gets a shape box, separators included. Items without a shown label get nothing
    // more.
    ShapeBox shapeBox = new SeriesShapeBox(state);
    shapeBoxes.add(shapeBox);
    addChild(shapeBox);
    if (shapeBox.item.isSeparator() ||
     state.textBox == null ||
     !state.textBox.isShown()) {
     continue;
    }
    TextBox textBox = new TextBox(shapeBox);
    textBoxes.add(textBox);
    addChild(textBox);
    // A connector is added only when the label's own options or the series label options are
    // enabled.
    if (!state.textBox
     .format.options.isEnabled() &&
     !fmt
      .series
      .labelFormat.options.isEnabled()) {
     continue;
    }
    ConnectorRouter connectorRouter = new ConnectorRouter(state);
    connectors.add(connectorRouter);
    addChild(connectorRouter);
   }
  } finally {
   ObjectConverter.isInstanceOf(states, Disposable.class);
  }
 }

 @Override
 public void layout(Size2F avail) {
  width = avail.width;
  height = avail.height;
  // Shape boxes go first, each through layout, arrange and measure in that order. Labels follow
  // with their own available size, then connectors and renderers, and layoutLabels runs last.
  for (int i = 0; i < shapeBoxes.size; i++) {
   AxisElement shape = shapeBoxes.getAt(i);
   shape.layout(avail);
   shape.arrange(avail);
   shape.measure(avail);
  }
  ResizableArray.Enumerator<LabelElement> labels = textBoxes.getEnumerator();
  try {
   while (labels.hasNext()) {
    LabelElement label = labels.next();
    Size2F itemAvailSize = label.getAvailableSize();
    label.layout(itemAvailSize);
    label.arrange(itemAvailSize);
   }
  } finally {
   if (ObjectConverter.isInstanceOf(labels, Disposable.class)) {
    labels.dispose();
   }
  }
  ResizableArray.Enumerator<ConnectorRouter> routers = connectors.getEnumerator();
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
  ResizableArray.Enumerator<SeriesRenderer> painters = renderers.getEnumerator();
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

  layoutLabels(avail);
 }

 @Override
 public void draw() {
  RectangleF rect =
   new RectangleF(parent.x(), parent.y(), parent.width, parent.height);
  PositionHelper helper = new PositionHelper(context.chart);
  helper.attachBounds(rect.copy());
  try {
   ResizableArray shapes = new ResizableArray();
   for (int j = 0; j < shapeBoxes.size; j++) {
    if (shapeBoxes.getAt(j).item.isSeparator()) {
     // In layout mode 0, each separator flushes the current group, so a leading separator passes
     // an empty list. In other modes, separators are skipped and all boxes form one group.
     if (context.chart.settings.layoutMode == 0) {
      addItems(shapes);
      shapes.clear();
     }
     continue;
    }
    shapes.add(shapeBoxes.getAt(j));
   }
   if (shapes.size > 0) {
    addItems(shapes);
   }
  } finally {
   helper.attachToOwner();
  }
 }

 @Override
 public int getOrder() {
  return 4;
 }
}
