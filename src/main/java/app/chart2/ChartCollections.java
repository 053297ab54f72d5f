/*
 * Groups eleven growable lists, one per kind of chart part. Each list is created empty along with
 * the object, so callers can append without null checks. The class has no methods, so ordering and
 * indexing are left to its users.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class ChartCollections
{
    public ResizableArray<FillInfo> fills = new ResizableArray<FillInfo>();
    public ResizableArray<ShapeStub> lines = new ResizableArray<ShapeStub>();
    public ResizableArray<Placeholder4> markers = new ResizableArray<Placeholder4>();
    public ResizableArray<InkElement> texts = new ResizableArray<InkElement>();
    public ResizableArray<RunProperties> shapes = new ResizableArray<RunProperties>();
    public ResizableArray<DefaultHolder> effects = new ResizableArray<DefaultHolder>();
    public ResizableArray<FormatInfo> formats = new ResizableArray<FormatInfo>();
    public ResizableArray<ItemGroup> frames = new ResizableArray<ItemGroup>();
    public ResizableArray<FormulaEvaluator2> images = new ResizableArray<FormulaEvaluator2>();
    public ResizableArray<ShapeGroup5> tables = new ResizableArray<ShapeGroup5>();
    public ResizableArray<ConnectorStub> legends = new ResizableArray<ConnectorStub>();
}
