/*
 * Keeps an ordered list of ShapeNode3 entries for chart series. insertItem joins a series to the
 * first existing entry that CssValues.sameType matches, unless the series maps to type 3 or 28.
 * Otherwise findInsertPosition builds a new node and places it by its flagged state and type code.
 * Size, copying and iteration all go straight to the items array, and the list itself serves as
 * the sync root.
 */
package app.chart2;

import java.util.Iterator;

import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.SystemArray;

/// <summary>
/// Contains information about series collection of the chart.
/// </summary>
public class ChartItemList implements app.collections2.IEnumerable, app.collections.Collection2, ParentProvider {
    /**
     * insertItem casts every entry to ShapeNode3 while scanning, so the entries are expected to be
     * such nodes.
     */
    public app.collections2.ResizableArray<ParagraphInfo> items = new app.collections2.ResizableArray<ParagraphInfo>();
    public ParentProvider parent;

    /// <summary>
    /// Creates a node for the series and inserts it at the position given by its type and flag
    /// </summary>
    public final ShapeNode3 findInsertPosition(ChartSeriesImpl shape) {
        // The node's flagged and typeCode fields decide its position; it is inserted and returned
        // whatever the outcome.
        ShapeNode3 typeID = new ShapeNode3(this, shape);
        int i = 0;
        int lastPosition = 0;

        while (true) {
            // Reaching the end without a break inserts at lastPosition. That is just after the
            // last unbulleted item when the node is flagged, or the list size once the last item
            // was checked through the else branch.
            if (i >= items.size) {
                i = lastPosition;
                break;
            }

            // A flagged node is kept after every unbulleted item.
            if (!items.getAt(i).isBulleted() && typeID.flagged) {
                lastPosition = i + 1;
            }
            else {
                if (items.getAt(i).isBulleted() == typeID.flagged) {
                    int type = items.getAt(i).getType();
                    int typeCode = typeID.typeCode;
                    int[] typeOrder = {3, 2, 1, 0};
                    // The node goes before the first item with the same flag and a larger type
                    // code, unless both codes are in 0 to 3. For example, node type 5 stops before
                    // item type 7, but types 1 and 2 do not stop here.
                    if (!(java.util.Arrays.stream(typeOrder).anyMatch(t -> t == type)
                            && java.util.Arrays.stream(typeOrder).anyMatch(t -> t == typeCode))
                            && items.getAt(i).getType() > typeID.typeCode) {
                        break;
                    }
                }

                // When an item has the same type and flag, the node goes directly after that item.
                if (items.getAt(i).getType() == typeID.typeCode) {
                    boolean bulleted = items.getAt(i).isBulleted();
                    boolean flagged = typeID.flagged;
                    if (bulleted == flagged) {
                        if (flagged == items.getAt(i).isBulleted() || typeID.flagged) {
                            i++;
                        }

                        break;
                    }
                }

                int size = items.size;
                if (i == size - 1) {
                    lastPosition = size;
                }
            }

            i++;
        }

        items.insert(i, typeID);
        return typeID;
    }


    public final void insertItem(ChartSeriesImpl shape) {
        ShapeNode3 id = null;
        int type = CssValues.mapTypeCode(shape.type);

        // Types 3 and 28 always get a new node; any other type first looks for an existing node of
        // the same kind.
        if (type != 3 && type != 28) {
            app.collections2.ResizableArray.ArrayIterator<ParagraphInfo> iterator = items.getIterator();
            try {
                while (iterator.hasNext()) {
                    id = (ShapeNode3) iterator.next();

                    if (CssValues.sameType(shape, id)) {
                        // The series joins the matching node's group and shares its owner, and no
                        // new node is inserted.
                        shape.chartData = id.idHolder.owner;
                        id.idHolder.items.add(shape);
                        return;
                    }
                }
            } finally {
                // The iterator is released even when the loop returns early.
                ObjectConverter.disposeIfInstance(iterator, Disposable.class);
            }
        }

        findInsertPosition(shape);
    }

    /// 
    /// <summary>
    /// Retrieves number of elements in this collection
    /// </summary>
    /// 
    @Override
    public final int size() {
        int count = 0;

        count = items.size;

        return count;
    }

    /// 
    /// <summary>
    /// Creates new instance of ItemList class
    /// </summary>
    /// 
    public ChartItemList(ExternalDataSource parent) {
        this.parent = parent;
    }

    /// 
    /// <summary>
    /// Copies all units from list to array
    /// </summary>
    /// <param name="array">Base array</param>
    /// <param name="arrayIndex">Index to start positions</param>
    /// 
    @Override
    public final void copyTo(SystemArray array, int arrayIndex) {
        items.copyToArray(array, arrayIndex);
    }

    @Override
    public final Object getSyncRoot() {
        // The list itself is the lock object returned for synchronisation.
        return this;
    }

    /// 
    /// <summary>
    /// Returns an iterator in this collection
    /// </summary>
    /// 
    public final app.collections2.ObjectIterator<ParagraphInfo> getIterator() {
        return items.getIterator();
    }

    @Override
    public app.collections.Enumerator getEnumerator() {
        return this.getIterator();
    }

    @Override
    public Iterator iterator() {
        return this.getIterator();
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }

}
