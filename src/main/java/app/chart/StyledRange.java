/*
 * Wraps a RangeView so the cells it hands out pass through a StyleTable bound to styleKey. Cells
 * that inner.containsCell accepts, and the corner and last cells, are looked up once and kept in
 * cachedCell; other cells are interned by the cache. cropView, sliceColumn, sliceRow and
 * resizeView return this, a ConstantRef, or a new StyledRange over the matching inner view that
 * shares cache, styleKey and cachedCell.
 */
package app.chart;

public class StyledRange extends WrapperNode {
    public CellCalculator styleKey;
    public StyleTable cache;
    /**
     * Filled by whichever of getCornerCell, getLastCell, getCellAt or getCellOrNull runs first;
     * getCornerCell and getLastCell then return it directly, getCellAt and getCellOrNull return it
     * for cells inner.containsCell accepts, and containsCell matches only this exact object.
     */
    public Formattable cachedCell;

    @Override
    public void prepare(CellCalculator calc) {
        inner.prepare(calc);
        cache.resolveRef(styleKey);
    }

    /**
     * Cached result of getActiveCell, cleared by isColumnSet, hasCell and isLocked.
     */
    public Formattable lastResult;

    public StyledRange(RangeView node, StyleTable cache, CellCalculator styleKey) {
        super(node);
        this.styleKey = styleKey;
        this.cache = cache;
    }

    public StyledRange(RangeView node,StyleTable cache,CellCalculator styleKey,Formattable cachedCell)
    {
        super(node);
        this.styleKey = styleKey;
        this.cache = cache;
        this.cachedCell = cachedCell;
    }

    @Override
    public Formattable getCornerCell() {
        if (cachedCell != null) {
            return cachedCell;
        } else {
            Formattable topLeftCell = inner.getCornerCell();
            if (topLeftCell == null) {
                return null;
            }
            // The corner lookup passes true where the other lookups pass false; an absent corner
            // cell leaves cachedCell null.
            cachedCell = cache.lookup(topLeftCell,true);
            if(cachedCell != null) {
                cachedCell.setCompact(false);
            }
            return cachedCell;
        }
    }

    @Override
    public RangeView cropView(int i,int i0,int i1,int i2)
    {
        // A merged inner cropped from offset 0 over its full height is returned as is; a read-only
        // inner becomes a ConstantRef of its cell at (i, 0) and the cache's row count.
        if (inner.isMerged() && i0 == 0 && i1 == inner.getHeight()){
            return this;
        }
        if(inner.isReadOnly()) {
            return new ConstantRef(getCellOrNull(i,0) ,cache.getRowCount());
        }
        else
            return new StyledRange(inner.subRangeAt(i,i0,i1),cache,styleKey,cachedCell);
    }

    @Override
    public boolean isEmptyRange() {
        return true;
    }

    @Override
    public RangeView wrap(RangeView node) {
        return new StyledRange(node,(StyleTable)cache.rebind(styleKey),styleKey,cachedCell);
    }

    @Override
    public Formattable getLastCell() {
        if(cachedCell == null) {
            cachedCell = cache.lookup(inner.getLastCell(),false);
            cachedCell.setCompact(false);
        }
        return cachedCell;
    }

    @Override
    public RangeView getBinding(CellCalculator calc) {
        Cursor iter;
        // The cursor depends on the inner size: one column uses CellCursor2 with flag false, one
        // row uses CellCursor2 with flag true, and anything larger uses TileCursor; a 1 by 1 range
        // takes the first branch.
        if (inner.getColumnCount() == 1) {
            iter = new CellCursor2(this,cachedCell,inner.getFirstRow(),inner.getEnd(),inner.getHeight(),false);
        } else if (inner.getHeight() == 1) {
            iter = new CellCursor2(this,cachedCell,inner.getOrder(),inner.getRowStart(),inner.getColumnCount(),true);
        } else {
            iter = new TileCursor(this,cachedCell,inner.getOrder(),inner.getFirstRow(),inner.getRowStart(),inner.getEnd(),inner.getColumnCount(),inner.getHeight());
        }

        // The cursor is paired with a copy of this node resolved against calc.
        return new CachedCursor(resolveRef(calc), iter,calc);
    }

    @Override
    public Formattable getCellAt(int pos) {
         Formattable cell = inner.getCellAt(pos);
        // Cells inner.containsCell accepts share cachedCell; the first one seen fixes its value.
        if (inner.containsCell(cell)) {
            if(cachedCell == null) {
                cachedCell = cache.lookup(cell, false);
                cachedCell.setCompact(false);
            }
            return cachedCell;
        } else {
            return cache.intern(cell);
        }
    }

    @Override
    public int getRowCount() {
        return cache.getRowCount();
    }

    @Override
    public boolean isColumnSet(int i) {
        lastResult = null;
        return inner.isColumnSet(i);
    }

    @Override
    public RangeView copyView() {
        return new StyledRange(inner.resolveRef(styleKey),(StyleTable)cache.rebind(styleKey),styleKey,cachedCell);
    }

    @Override
    public void setHighlighted(boolean action) {
        cache.setHighlighted(action);
        inner.setHighlighted(action);
    }

    @Override
    public boolean containsCell(Formattable cell) {
        return cell == cachedCell;
    }

    @Override
    public RangeView sliceColumn(int i) {
        if (inner.isMerged()) {
            return this;
        }
        if (inner.isReadOnly()) {
            return new ConstantRef(getCellOrNull(i, 0), cache.getRowCount());
        }
            else
        return new StyledRange(inner.sliceColumn(i),cache,styleKey,cachedCell);
    }

    @Override
    public boolean hasCell(int i, int i0) {
        lastResult = null;
        return inner.hasCell(i,i0);
    }

    @Override
    public void refresh() {
        inner.refresh();
    }

    @Override
    public boolean isHidden() {
        // A disabled cache reports nothing hidden, whatever inner says.
        if (!cache.isEnabled()) {
            return false;
        } else {
            return inner.isHidden();
        }
    }

    @Override
    public Formattable getCellOrNull(int x,int y)
    {
        Formattable cell = inner.getCellOrNull(x,y);
        if (inner.containsCell(cell)) {
            if(cachedCell == null) {
                cachedCell = cache.lookup(cell, false);
                cachedCell.setCompact(false);
            }
            return cachedCell;
        } else {
            return cache.intern(cell);
        }
    }

    @Override
    public Formattable getActiveCell()
    {
        if(lastResult != null)
        {
            return lastResult;
        }
        else {
            lastResult = cache.intern(inner.getActiveCell());
            return lastResult;
        }
    }

    @Override
    public RangeView sliceRow(int i) {
        // Unlike sliceColumn, a read-only inner returns this and a merged one yields a ConstantRef
        // of the cell at (0, i).
        if (inner.isReadOnly()) {
            return this;
        }
        if (inner.isMerged()) {
            return new ConstantRef(getCellOrNull(0, i), cache.getRowCount());
        }
        return new StyledRange(inner.sliceRow(i), cache,styleKey,cachedCell);
    }

    @Override
    public RangeView resolveRef(CellCalculator calc) {
       // Unlike wrap and copyView, the new node keeps calc as its styleKey.
       return new StyledRange(inner.resolveRef(calc),(StyleTable)cache.rebind(calc),calc,cachedCell);
    }

    @Override
    public boolean isLocked() {
        lastResult = null;
        return inner.isLocked();
    }
    @Override
    public RangeView resizeView(int offsetY,int offsetX,int height,int width)
    {
        // Returned as is only when read-only and covering offset 0 through the full column count;
        // otherwise the inner view is offset with offsetY, offsetX and height.
        if(inner.isReadOnly() && offsetX == 0 && height == inner.getColumnCount())
        {
            return this;
        }
        if(inner.isMerged())
        {
            return new ConstantRef(getCellOrNull(0,offsetY),cache.getRowCount());
        }
            else
        return new StyledRange(inner.offsetView(offsetY,offsetX,height),cache,styleKey,cachedCell);
    }
}
