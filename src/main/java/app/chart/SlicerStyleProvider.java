/*
 * Keeps a list of table styles for a worksheet collection and builds the built-in slicer styles on
 * request by index. createStyle maps indices 0 to 13 each to a TableStyle. The first three are
 * assembled inline from a chain of TableStyleElement objects: each element is configured, then
 * handed to CellsCalculations, which returns the element the next steps configure. Indices 3 to 13
 * come from SlicerStyleFactory. The owner collection supplies the helpers the inline styles are
 * built with, so cases 0 to 2 fail at once on a null owner. get and styleAt only read entries
 * already in the inherited items list, and createStyle never adds to that list.
 */
package app.chart;

import app.helpers.Calculations;

/**
 * Lookups go through the inherited items list, while building a style with createStyle leaves that
 * list as it was, so a built style is only reachable by index once something else stores it there.
 */
public class SlicerStyleProvider extends ItemList15 {
    /**
     * Defaults to the same literal that case 0 names its style with, but createStyle never reads
     * this field, so changing it renames no style that createStyle builds.
     */
    public String styleName = "SlicerStyleLight1";
    /**
     * Public and mutable: createStyle reads it afresh on each call, so reassigning it changes
     * which collection later styles are built against, and styles already returned are not
     * rebuilt.
     */
    public WorksheetCollection owner;

    /**
     * Overrides the inherited accessor with a cast to TableStyle, so an entry of any other type
     * throws ClassCastException here; the declared return type stays Object, which is why styleAt
     * exists for typed access.
     */
    @Override
    public Object get(int index) {
        return (TableStyle) items.get(index);
    }

    // Builds the built-in slicer style at the given index; null for an unknown index.
    public TableStyle createStyle(int index) {
        // For indices 0 to 2 every call constructs a brand-new TableStyle and its elements with
        // nothing cached, so two calls with the same index give two distinct objects that share no
        // elements.
        switch (index) {
            case 0:
                {
                    // Copied into a local once, so all steps of this case use one collection; a
                    // null owner throws NullPointerException on the next line, before any element
                    // is built.
                    WorksheetCollection sheets = owner;
                    // The style takes its name from this literal and its data and connection
                    // helpers from the collection, so the name here, not the styleName field, is
                    // what identifies the built style.
                    TableStyle tableStyle = new TableStyle(sheets.getDataHelper(), "SlicerStyleLight1", sheets.getConnectionHelper());
                    // The first two elements of the chain go to dispatchNewState on
                    // tableStyle.root with the argument 1, while every later one goes to
                    // notifyNewState on tableStyle itself or straight to setElement.
                    TableStyleElement element = new TableStyleElement(sheets);
                    element.setCellAttribute(0, 4, 1, 0);
                    element.setBackground(Color2.create());
                    // Edges are always set in the order 3, 4, 5, 0. Here each passes type 4
                    // followed by 4; cases 1 and 2 pass 5 and 6 at exactly these spots and at the
                    // two type 4 attributes of the index 1 group, and repeat this case otherwise.
                    element.setBorderEdge(3, "thin", 4, 4, 0);
                    element.setBorderEdge(4, "thin", 4, 4, 0);
                    element.setBorderEdge(5, "thin", 4, 4, 0);
                    element.setBorderEdge(0, "thin", 4, 4, 0);
                    // dispatchNewState receives the configured element and returns the one the
                    // following lines configure; dropping the reassignment would make the next
                    // setters keep writing to the element just handed over instead.
                    element = CellsCalculations.dispatchNewState(tableStyle.root, 0, 1, element, sheets);
                    // Only this element, obtained from dispatchNewState with index 0, is marked
                    // locked, and it then gets just the cell attribute and edge 0 rather than all
                    // four edges like the first one.
                    element.getProtection().setLocked(true);
                    element.setCellAttribute(0, 4, 1, 0);
                    element.setBorderEdge(0, "thin", 4, 4, 0);
                    // Index 9 on root with the same argument 1 ends the dispatchNewState part; the
                    // element it returns begins four groups that go to notifyNewState with indices
                    // 0, 2 and 1 and finally to setElement with 3.
                    element = CellsCalculations.dispatchNewState(tableStyle.root, 9, 1, element, sheets);
                    // Each of these four groups has the same shape: attribute 0 with an opaque
                    // ARGB colour, setStyleFlag(1), attributes 1 and 2, then all four edges in one
                    // shared colour.
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    // setStyleFlag(1) comes before attributes 1 and 2 in each of these four
                    // groups; the four groups built later from label skip it and call applyLayout
                    // in its place.
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setCellAttribute(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    // This index 0 goes to notifyNewState on tableStyle, a separate target from
                    // the index 0 passed to dispatchNewState on root above, so the two do not
                    // overwrite each other.
                    element = CellsCalculations.notifyNewState(tableStyle, 0, element, sheets);
                    // Compared with the group just handed over, only attribute 0 and the edge
                    // colour change; attributes 1 and 2 keep the same ARGB value.
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setCellAttribute(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    // Indices reach notifyNewState in the order 0, 2, 1, so swapping two groups
                    // also swaps which index each set of values ends up under.
                    element = CellsCalculations.notifyNewState(tableStyle, 2, element, sheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    element.setStyleFlag(1);
                    // Attributes 1 and 2 switch from an ARGB colour to type 4 with value 4 and the
                    // smaller of the two fractional arguments used in this case; both calls pass
                    // identical arguments and should be changed together.
                    element.setCellAttribute(1, 4, 4, 0.5999938962981048);
                    element.setCellAttribute(2, 4, 4, 0.5999938962981048);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    // The element returned here is the last of the chain: it is configured below
                    // and stored with setElement(3, ...) instead of being passed to
                    // notifyNewState.
                    element = CellsCalculations.notifyNewState(tableStyle, 1, element, sheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
                    element.setStyleFlag(1);
                    // Uses the larger fractional argument, with attribute 0 set as in the index 2
                    // group and the edge colour of the index 0 group.
                    element.setCellAttribute(1, 4, 4, 0.7999816888943144);
                    element.setCellAttribute(2, 4, 4, 0.7999816888943144);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    // Stored directly with setElement, so no further element is returned; the
                    // label groups below must start from a freshly constructed element.
                    tableStyle.setElement(3, element);
                    // adjustments[i] pairs with points[i]: 0 goes with the first Attribute and 1
                    // with the second, so both arrays are filled index by index and must keep the
                    // same length.
                    LabelPlacement label = new LabelPlacement();
                    // One label instance serves all four remaining elements, so its angle and both
                    // points are fixed before the first applyLayout call and are the same for
                    // every element it is applied to.
                    label.angle = 90;
                    label.adjustments = new double[2];
                    label.points = new Attribute[2];
                    label.adjustments[0] = 0;
                    Attribute firstPoint = new Attribute(false);
                    // Both Attribute values use type 2 with fully opaque ARGB colours, alpha 255.
                    firstPoint.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
                    label.points[0] = firstPoint;
                    label.adjustments[1] = 1;
                    Attribute secondPoint = new Attribute(false);
                    secondPoint.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
                    label.points[1] = secondPoint;
                    // A fresh element, so the setters that follow cannot reach the element already
                    // stored under index 3.
                    element = new TableStyleElement(sheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    // applyLayout comes where the earlier groups called setStyleFlag and set
                    // attributes 1 and 2; it reads label, whose angle, adjustments and points are
                    // all assigned by this point.
                    LabelPlacement.applyLayout(label, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    // The four label groups carry identical settings and differ only in where they
                    // land: notifyNewState with 4, 5 and 6, then setElement with 7.
                    element = CellsCalculations.notifyNewState(tableStyle, 4, element, sheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle, 5, element, sheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    // As before, the element returned here, not the one just passed in, receives
                    // the next identical group.
                    element = CellsCalculations.notifyNewState(tableStyle, 6, element, sheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    // With this call, indices 0 to 7 have each been passed exactly once to either
                    // notifyNewState or setElement.
                    tableStyle.setElement(7, element);
                    // Returned without being placed in items; the caller decides where the new
                    // style is kept.
                    return tableStyle;
                }
            case 1:
                {
                    WorksheetCollection worksheets = owner;
                    // Repeats case 0 step for step under the name SlicerStyleLight2; only the
                    // value after type 4 on the top edges and on the two index 1 attributes
                    // differs, 5 instead of 4.
                    TableStyle tableStyle2 = new TableStyle(worksheets.getDataHelper(), "SlicerStyleLight2", worksheets.getConnectionHelper());
                    TableStyleElement element = new TableStyleElement(worksheets);
                    element.setCellAttribute(0, 4, 1, 0);
                    element.setBackground(Color2.create());
                    // Value 5 here replaces case 0's 4 on all four edges of the first element and
                    // on edge 0 of the locked element below.
                    element.setBorderEdge(3, "thin", 4, 5, 0);
                    element.setBorderEdge(4, "thin", 4, 5, 0);
                    element.setBorderEdge(5, "thin", 4, 5, 0);
                    element.setBorderEdge(0, "thin", 4, 5, 0);
                    // The reassignments from dispatchNewState and notifyNewState must stay in this
                    // order for the same reason as in case 0: each returned element is the one the
                    // next group configures.
                    element = CellsCalculations.dispatchNewState(tableStyle2.root, 0, 1, element, worksheets);
                    element.getProtection().setLocked(true);
                    element.setCellAttribute(0, 4, 1, 0);
                    element.setBorderEdge(0, "thin", 4, 5, 0);
                    element = CellsCalculations.dispatchNewState(tableStyle2.root, 9, 1, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setCellAttribute(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle2, 0, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setCellAttribute(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle2, 2, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    element.setStyleFlag(1);
                    // Value 5 again, matching the edges at the top of this case; the fractional
                    // arguments are the same as in case 0.
                    element.setCellAttribute(1, 4, 5, 0.5999938962981048);
                    element.setCellAttribute(2, 4, 5, 0.5999938962981048);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle2, 1, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 4, 5, 0.7999816888943144);
                    element.setCellAttribute(2, 4, 5, 0.7999816888943144);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    // Stored at index 3 directly, as in case 0, ending the chain of returned
                    // elements.
                    tableStyle2.setElement(3, element);
                    // label2 is a separate instance from case 0's label with the same angle,
                    // adjustments and colours, so changing one does not affect the other.
                    LabelPlacement label2 = new LabelPlacement();
                    label2.angle = 90;
                    label2.adjustments = new double[2];
                    label2.points = new Attribute[2];
                    label2.adjustments[0] = 0;
                    Attribute firstPoint = new Attribute(false);
                    firstPoint.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
                    label2.points[0] = firstPoint;
                    label2.adjustments[1] = 1;
                    Attribute secondPoint = new Attribute(false);
                    secondPoint.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
                    label2.points[1] = secondPoint;
                    // A fresh element again, keeping the element stored under index 3 out of reach
                    // of the label groups.
                    element = new TableStyleElement(worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label2, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle2, 4, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label2, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle2, 5, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label2, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle2, 6, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label2, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    // Ends with setElement(7, ...) like case 0, giving this style the same eight
                    // indices.
                    tableStyle2.setElement(7, element);
                    return tableStyle2;
                }
            case 2:
                {
                    WorksheetCollection worksheets = owner;
                    // Third copy of the sequence, under the name SlicerStyleLight3, with 6 as the
                    // value after type 4 on the top edges and on the two index 1 attributes.
                    TableStyle tableStyle3 = new TableStyle(worksheets.getDataHelper(), "SlicerStyleLight3", worksheets.getConnectionHelper());
                    TableStyleElement element = new TableStyleElement(worksheets);
                    element.setCellAttribute(0, 4, 1, 0);
                    element.setBackground(Color2.create());
                    // Value 6 replaces case 0's 4 here and on edge 0 of the locked element.
                    element.setBorderEdge(3, "thin", 4, 6, 0);
                    element.setBorderEdge(4, "thin", 4, 6, 0);
                    element.setBorderEdge(5, "thin", 4, 6, 0);
                    element.setBorderEdge(0, "thin", 4, 6, 0);
                    element = CellsCalculations.dispatchNewState(tableStyle3.root, 0, 1, element, worksheets);
                    element.getProtection().setLocked(true);
                    element.setCellAttribute(0, 4, 1, 0);
                    element.setBorderEdge(0, "thin", 4, 6, 0);
                    element = CellsCalculations.dispatchNewState(tableStyle3.root, 9, 1, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setCellAttribute(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle3, 0, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setCellAttribute(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle3, 2, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    element.setStyleFlag(1);
                    // Value 6 once more, matching the top edges of this case; all other arguments
                    // in this group equal case 0's.
                    element.setCellAttribute(1, 4, 6, 0.5999938962981048);
                    element.setCellAttribute(2, 4, 6, 0.5999938962981048);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle3, 1, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
                    element.setStyleFlag(1);
                    element.setCellAttribute(1, 4, 6, 0.7999816888943144);
                    element.setCellAttribute(2, 4, 6, 0.7999816888943144);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
                    // Direct store at index 3, so the label groups below need their own new
                    // element.
                    tableStyle3.setElement(3, element);
                    // label3 repeats label and label2 value for value; an edit to the points in
                    // one case is not picked up by the other two.
                    LabelPlacement label3 = new LabelPlacement();
                    label3.angle = 90;
                    label3.adjustments = new double[2];
                    label3.points = new Attribute[2];
                    label3.adjustments[0] = 0;
                    Attribute firstPoint = new Attribute(false);
                    firstPoint.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
                    label3.points[0] = firstPoint;
                    label3.adjustments[1] = 1;
                    Attribute secondPoint = new Attribute(false);
                    secondPoint.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
                    label3.points[1] = secondPoint;
                    element = new TableStyleElement(worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label3, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle3, 4, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label3, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle3, 5, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label3, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element = CellsCalculations.notifyNewState(tableStyle3, 6, element, worksheets);
                    element.setCellAttribute(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
                    LabelPlacement.applyLayout(label3, element);
                    element.setBorderEdge(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    element.setBorderEdge(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
                    // Index 7 is stored last here as well, so all three inline cases yield styles
                    // with the same eight indices filled.
                    tableStyle3.setElement(7, element);
                    return tableStyle3;
                }
            // Indices 3 to 13 are delegated to SlicerStyleFactory, each receiving owner unchanged.
            case 3:
                // These cases use owner without dereferencing it, so a null owner reaches the
                // factory method as is instead of failing here as in cases 0 to 2.
                return SlicerStyleFactory.lightStyle4(owner);
            case 4:
                return SlicerStyleFactory.lightStyle5(owner);
            case 5:
                return SlicerStyleFactory.lightStyle6(owner);
            case 6:
                return SlicerStyleFactory.otherStyle1(owner);
            case 7:
                return SlicerStyleFactory.otherStyle2(owner);
            case 8:
                return SlicerStyleFactory.darkStyle1(owner);
            case 9:
                return SlicerStyleFactory.darkStyle2(owner);
            case 10:
                return SlicerStyleFactory.darkStyle3(owner);
            case 11:
                return SlicerStyleFactory.darkStyle4(owner);
            case 12:
                return SlicerStyleFactory.darkStyle5(owner);
            case 13:
                return SlicerStyleFactory.darkStyle6(owner);
            // Any index outside 0 to 13, including negative ones, yields null rather than
            // throwing, so callers must check the result before use.
            default:
                return null;
        }
    }

    /**
     * Only stores owner; no style is built here, and each built-in style is created only when
     * createStyle is called for its index.
     */
    public SlicerStyleProvider(WorksheetCollection owner) {
        this.owner = owner;
    }

    /**
     * Same cast as get but returned as TableStyle, so callers need no cast of their own; it reads
     * only what is already in items and never falls back to createStyle for a missing entry.
     */
    public TableStyle styleAt(int tableStylesIndex) {
        return (TableStyle) items.get(tableStylesIndex);
    }
}
