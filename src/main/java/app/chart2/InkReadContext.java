package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.NonVisualContentPart;

/**
 * An ink shape (a slide's p14:contentPart) and the ink document read from or written to its InkML part: its
 * definitions blocks, traces, trace groups, trace views, annotations and annotation XMLs, each list in document
 * order. The shape keeps the content part's black-and-white mode and non-visual properties as read.
 */
public class InkReadContext extends ChartElement2 {
    public ResizableArray<ChartCollections> definitions = new ResizableArray<ChartCollections>();
    public ResizableArray<FormulaEvaluator2> traces = new ResizableArray<FormulaEvaluator2>();
    public ResizableArray<ShapeGroup5> traceGroups = new ResizableArray<ShapeGroup5>();
    public ResizableArray<ConnectorStub> traceViews = new ResizableArray<ConnectorStub>();
    public ResizableArray<TextStubs> annotations = new ResizableArray<TextStubs>();
    public ResizableArray<RelationshipEntry> annotationXMLs = new ResizableArray<RelationshipEntry>();
    /** The p14:bwMode of the content part; -1 when absent. */
    public byte bwMode = -1;
    public NonVisualContentPart nvContentPartPr;

    public InkReadContext(ParentProvider parent) {
        super(parent);
    }
}
