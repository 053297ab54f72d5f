/*
 * Plain container for a named group with description and alt text, five lists of members, and
 * nested ShapeGroup5 children that form a tree.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class ShapeGroup5 {
    public String name;
    public String description;
    public String altText;
    public ResizableArray<FormulaEvaluator2> fills;
    public ResizableArray<ConnectorStub> gradients;
    public ResizableArray<RelationshipEntry> strokes;
    public ResizableArray<TextStubs> pathPoints;
    public ResizableArray<ShapeGroup5> children;

    /**
     * All five lists start empty rather than null.
     */
    public ShapeGroup5() {
        fills = new ResizableArray<FormulaEvaluator2>();
        gradients = new ResizableArray<ConnectorStub>();
        strokes = new ResizableArray<RelationshipEntry>();
        pathPoints = new ResizableArray<TextStubs>();
        children = new ResizableArray<ShapeGroup5>();
    }
}
