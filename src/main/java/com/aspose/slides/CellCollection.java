/*
 * Abstract indexed collection of table cells: subclasses provide the storage through getCellAt,
 * getCellCount, getEnumerator, copyCellsTo and getTable. get_Item checks the range and returns the
 * master of the stored cell, so every position inside a merged region gives the spanning cell.
 * Presentation and slide are resolved through the table.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

public abstract class CellCollection implements ICellCollection, ILayoutHost {
    /**
     * Accepts only cells that are not covered by another cell's span; the second argument is
     * ignored.
     */
    static com.aspose.slides.internal.filters.Filter.Predicate unmergedFilter = 
            new com.aspose.slides.internal.filters.Filter.Predicate() {
                @Override
				public boolean test(Object obj1, Object obj2) {
					return CellCollection.isUnmergedCell(obj1, obj2);
				}
            };

    private ILayoutHost parent;
    /**
     * Exposed to package code through getCellStore.
     */
    private ReferenceHolder cellStore = new ReferenceHolder();

    CellCollection(ILayoutHost parent) {
        this.parent = parent;
    }

    static boolean isUnmergedCell(Object o, Object o2) {
        Cell cell = (Cell) o;

        return !cell.isMergedChild();
    }
 
    abstract Cell getCellAt(int index);
    
    abstract void copyCellsTo(com.aspose.slides.ms.System.Array array, int arrayIndex);

    @Override
    public final ILayoutHost getParent_Immediate() {
        return parent;
    }

    @Override
    public final IPresentation getPresentation() {
        return getTable().getPresentation();
    }

    @Override
    public final IBaseSlide getSlide() {
        return getTable().getSlide();
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * With size 3, index 3 throws. Two indices inside the same merged region return the same
     * master object.
     */
    @Override
    public final ICell get_Item(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfRangeException(app.text.StringUtils.format("value of index = {0} is out of range 0..{1}", index, size()));
        }
        
        return getCellAt(index).getMasterCell();
    }

    abstract Table getTable();
    abstract int getCellCount();
    abstract IGenericEnumerator<ICell> getEnumerator();

    final ReferenceHolder getCellStore() {
        return cellStore;
    }

    /**
     * Reports false; getSyncRoot returns the collection itself.
     */
    @Override
    public final boolean isSynchronized() {
    	return false;
    }
    
    @Override
    public final void copyTo(com.aspose.slides.ms.System.Array array, int arrayIndex) {
    	copyCellsTo(array, arrayIndex);    	
    }
    
    @Override
	public final IGenericEnumerator<ICell> iterator() {
        return getEnumerator();
	}
    
    @Override
    public final int size() {
        return getCellCount();
    }
}
