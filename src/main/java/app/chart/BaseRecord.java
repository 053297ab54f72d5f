/*
 * Builds a tree of typed records. Each node holds a parent, a type number, a flag bit set,
 * offsets, a size and two lists that are created on first use. addChild turns a type number into a
 * concrete record, appends it to the children and returns it. copyFrom uses addChild to rebuild a
 * source's children under this node, then copies each child recursively.
 */
package app.chart;

import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseRecord extends Node
{
    public BaseRecord(Workbook workbook, Node parent, int type)
    {
        super(0, 0, workbook.sheets);
        this.parent = parent;
        this.type = type;
    }

    public void copyFrom(BaseRecord other, SheetMapper Map) {
        // The size object is assigned, so both nodes share it.
        this.style = other.style;
        // Only a non-empty source list is copied. Its entries are appended after this node's own
        // items, as shared references.
        if (other.extraItems != null && other.getItems().size() > 0) {
            this.getItems().addAll(other.extraItems);
        }

        this.flags = other.flags;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        if (other.children != null) {
            Iterator list = other.children.iterator();

            while(list.hasNext()) {
                BaseRecord elem = (BaseRecord)list.next();
                // Children are rebuilt by type under this record with this record's workbook, not
                // the source's workbook, and then copied recursively. Every child must be a
                // BaseRecord or the cast fails.
                this.addChild(elem.type, this.context.workbook, this).copyFrom(elem, Map);
            }
        }

    }

    /**
     * Any Node that is not a BaseRecord makes this cast throw ClassCastException.
     */
    @Override
    public void copyFrom(Node node, SheetMapper mapper) {
        copyFrom((BaseRecord) node, mapper);
    }

    /**
     * Returns 2 whatever the type field holds.
     */
    @Override
    public int getType()
    {
        return 2;
    }

    /**
     * Each call appends exactly one record and returns it, with Document as its parent. Types 3,
     * 4, 6, 7, 9, 12 and 17 all give TextBoxShape. Unlisted numbers, such as 1 or 14, give
     * GenericRecord. Cases 0 and 22 take no type and reach the append after the switch.
     */
    public BaseRecord addChild(int type, Workbook Workbook, Node Document) {
        BaseRecord rec;
        switch(type) {
            case 0:
                rec = new ShapeStyle2(Workbook, Document, null);
                break;
            case 2:
                rec = new DimensionsNode(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 3:
            case 4:
            case 6:
            case 7:
            case 9:
            case 12:
            case 17:
                rec = new TextBoxShape(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 5:
                rec = new GaugeState(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 10:
                rec = new DelimitedFormat(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 11:
                rec = new ScrollStyle(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 13:
                rec = new FractionNode(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 15:
                rec = new SubscriptBox(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 16:
                rec = new WrapLayoutState(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 18:
                rec = new TextItem2(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 19:
                rec = new ExtendedItem(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 20:
                rec = new ConditionalStyle(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 21:
                rec = new ParagraphState(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
            case 22:
                rec = new ByteConv(Workbook, Document);
                break;
            default:
                rec = new GenericRecord(Workbook, Document, type);
                this.getChildren().add(rec);
                return rec;
        }

        this.getChildren().add(rec);
        return rec;
    }

    /**
     * Creates the list on the first call, so it never returns null.
     */
    public ArrayList getChildren() {
        if (this.children == null) {
            this.children = new ArrayList();
        }

        return this.children;
    }

    /**
     * Returns true when any bit is shared: with flags 6, hasFlag(3) is true through the value-2
     * bit, and hasFlag(0) is always false.
     */
    public boolean hasFlag(int flag) {
        return (flag & this.flags) != 0;
    }

    public ArrayList getItems() {
        if (this.extraItems == null) {
            this.extraItems = new ArrayList();
        }

        return this.extraItems;
    }

    /**
     * Only sets bits; nothing here clears them.
     */
    public void addFlag(int flag) {
        this.flags |= flag;
    }

    public Node parent;
    /**
     * Null until getItems is called.
     */
    public ArrayList extraItems;
    public int flags;
    public int type;
    public float offsetX;
    public float offsetY;
    /**
     * Null until getChildren is called; copyFrom casts each entry to BaseRecord.
     */
    public ArrayList children;
    /** The laid-out size of the node. */
    public Vector2F style = Vector2F.zero();
}
