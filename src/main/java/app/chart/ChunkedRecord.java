/*
 * Drawing object whose raw data is shared with the other type-12 objects around it rather than
 * kept only on itself. When its own data is null, reading falls back to the first type-12 object
 * that has data. That search covers the same GroupBox, or, outside any GroupBox, the container
 * objects that also have none. Writing pushes one array to a set of type-12 objects, and which set
 * depends on whether the container holds any type-19 object.
 */
package app.chart;

import java.util.Iterator;

public class ChunkedRecord extends DrawingObject {
    public boolean enabled = true;
    public boolean flagged;

    public ChunkedRecord(DrawingContainer parent) {
        super(parent, 12, 4095, parent);
        this.textContent = new TextDocument(parent.workbook, this);
    }

    @Override
    public byte[] getRawData() {
        // Data stored on this object wins; siblings are searched only when it is null.
        if (this.rawData != null) {
            return this.rawData;
        }
        // The GroupBox from the base lookup decides the scope of the search; iteration order picks
        // the winner when several objects carry data.
        GroupBox sheet = super.findTargetAt();
        Iterator it;
        DrawingObject shape;
        if (sheet != null) {
            it = sheet.getDrawingObjects().iterator();
            while (it.hasNext()) {
                shape = (DrawingObject) it.next();
                if (shape.getType() == (byte) 12 && shape.rawData != null) {
                    return shape.rawData;
                }
            }
        } else {
            it = this.container.iterator();
            while (it.hasNext()) {
                shape = (DrawingObject) it.next();
                // Without a GroupBox, only objects that also sit outside every GroupBox count, so
                // data belonging to a group is not borrowed here.
                if (shape.getType() == (byte) 12 && shape.findTargetAt() == null && shape.rawData != null) {
                    return shape.rawData;
                }
            }
        }
        // Null when no type-12 object in scope has data.
        return null;
    }

    @Override
    public void setRawData(byte[] data) {
        // A single type-19 object anywhere in the container switches writing to the group-scoped
        // mode below.
        boolean modern = false;
        Iterator it = this.container.iterator();
        while (it.hasNext()) {
            if (((DrawingObject) it.next()).getType() == (byte) 19) {
                modern = true;
                break;
            }
        }
        Iterator it2;
        DrawingObject shape;
        if (modern) {
            GroupBox sheet = super.findTargetAt();
            if (sheet != null) {
                it2 = sheet.getDrawingObjects().iterator();
                while (it2.hasNext()) {
                    shape = (DrawingObject) it2.next();
                    if (shape.getType() == (byte) 12) {
                        // Each object gets the same array reference, so later edits to the array
                        // show through all of them.
                        shape.rawData = data;
                    }
                }
                return;
            }
            it2 = this.container.iterator();
            while (it2.hasNext()) {
                shape = (DrawingObject) it2.next();
                if (shape.getType() == (byte) 12 && shape.findTargetAt() == null) {
                    shape.rawData = data;
                }
            }
            return;
        }
        // Without a type-19 object, every type-12 object in the container is written, whatever
        // GroupBox it belongs to.
        it2 = this.container.iterator();
        while (it2.hasNext()) {
            shape = (DrawingObject) it2.next();
            if (shape.getType() == (byte) 12) {
                shape.rawData = data;
            }
        }
    }

    @Override
    public GroupBox findTargetAt() {
        return super.findTargetAt();
    }

    public void copyFrom(ChunkedRecord sourceObj, SheetMapper map) throws Exception {
        this.rawData = sourceObj.rawData;
        this.flagged = sourceObj.flagged;
        super.copyFrom(sourceObj, map);
    }
}
