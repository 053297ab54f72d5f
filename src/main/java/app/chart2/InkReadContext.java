package app.chart2;

import app.collections2.ResizableArray;

/**
 * An ink document read from or written to InkML: its definitions blocks, traces, trace groups,
 * trace views, annotations and annotation XMLs, each list in document order.
 */
public class InkReadContext {
    public ResizableArray<ChartCollections> definitions = new ResizableArray<ChartCollections>();
    public ResizableArray<FormulaEvaluator2> traces = new ResizableArray<FormulaEvaluator2>();
    public ResizableArray<ShapeGroup5> traceGroups = new ResizableArray<ShapeGroup5>();
    public ResizableArray<ConnectorStub> traceViews = new ResizableArray<ConnectorStub>();
    public ResizableArray<TextStubs> annotations = new ResizableArray<TextStubs>();
    public ResizableArray<RelationshipEntry> annotationXMLs = new ResizableArray<RelationshipEntry>();
}
