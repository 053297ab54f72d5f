/*
 * Computes the effective format of one table column. copyFromFormat copies fill, line, text and
 * border formats from the table style's current part state, choosing outer or inside borders by
 * the column's position. applyBandingEffects then lays banding and first or last column styles on
 * top. Most overrides cast their Object or base-class argument to ColumnFormat or
 * ColumnFormatEffectiveData and delegate, so a non-null argument of another type fails with
 * ClassCastException. A single shared EMPTY instance, built with a null format, is returned by
 * getEmpty, getDefaultData and getColumnEffectiveData.
 */
package com.aspose.slides;

import com.aspose.slides.internal.types.TypeOperations;

class ColumnFormatEffectiveData
        extends CellFormatEffectiveDataBase implements IColumnFormatEffectiveData {
    /**
     * Created once when the class initializes, so every caller of getEmpty gets this same object
     * and a change to it is seen by all of them.
     */
    private static final ColumnFormatEffectiveData EMPTY = createEmpty();

    ColumnFormatEffectiveData(final ColumnFormat format) {
        super (format);

        initialize();
    }


    private void initialize() {

    }

    private static ColumnFormatEffectiveData createEmpty() {
        // The base constructor receives a null format here, and initializeDefaults runs on the
        // instance before it is shared.
        ColumnFormatEffectiveData instance = new ColumnFormatEffectiveData((ColumnFormat) null);
        initializeDefaults(instance);
        return instance;
    }

    @Override
    void reset() {
        super.reset();
    }

    @Override
    void assignFormat(Object format) {
        copyColumnFormat((ColumnFormat) format);
    }

    @Override
    boolean applyBanding(Object element) {
        return applyBandingEffects((ColumnFormat) element);
    }

    ColumnFormatEffectiveData getEmpty() {
        return EMPTY;
    }

    @Override
    EffectiveData getEffectiveData(Object element) {
        return getColumnEffectiveData((ColumnFormat) element);
    }

    /**
     * The parent of columnFormat is read, so a null argument throws NullPointerException; the
     * result is the shared EMPTY instance.
     */
    ColumnFormatEffectiveData getColumnEffectiveData(ColumnFormat columnFormat) {
        if (TypeOperations.is(columnFormat.getParent_IPresentationComponent(), Column.class)) {
            return getEmpty();
        }
        return getEmpty();
    }

    @Override
    void attachSlide(IBaseSlide slide) {
        super.attachSlide(slide);
    }

    @Override
    void attachSlideContext(IBaseSlide parentSlide, SlideContext slideContext) {
        super.attachSlideContext(parentSlide, slideContext);
    }

    void copyFrom(ColumnFormatEffectiveData source) {
        super.assignFrom(source);

    }

    @Override
    boolean isEqualTo(EffectiveDataBase obj) {
        return isEqualToColumn((ColumnFormatEffectiveData) obj);
    }

    void copyColumnFormat(ColumnFormat srcFormat) {
        super.assignFormat(srcFormat);
    }

    @Override
    boolean isEqualToBase(CellFormatEffectiveDataBase obj) {
        return isEqualToColumn((ColumnFormatEffectiveData) obj);
    }

    @Override
    void assignFrom(EffectiveDataBase source) {
        copyFrom((ColumnFormatEffectiveData) source);
    }

    @Override
    void assignFrom(CellFormatEffectiveDataBase source) {
        copyFrom((ColumnFormatEffectiveData) source);
    }

    @Override
    boolean copyFromObject(final Object source) {
        return copyFromFormat((ColumnFormat) source);
    }

    boolean copyFromFormat(final ColumnFormat columnFormat) {
        // Every copy comes from the same style part state d; the column's own index only decides
        // which border of d feeds each side.
        final TablePartStyle d = columnFormat.getTable().getStyle().getFormatState();
        getFillFormat().copyFrom(d.getFillFormat());
        getLineFormat().copyFrom(d.getLineFormat());
        getTextFormat().copyFrom(d.getTextFormat());

        {
            BorderFormat b1;
            BorderFormat b2;
            // The first column (index 0) takes the style's left border, and any other column takes
            // the inside border because its left edge meets a neighbour. Example: in a 3-column
            // table, column 1 gets the inside border on both sides and column 2 gets the style's
            // right border on its right.
            if (columnFormat.getColumnInfo().getIndex() == 0) {
                b1 = getLeftBorder();
                b2 = d.getLeftBorder();
            } else {
                b1 = getLeftBorder();
                b2 = d.getInsideBorder();

            }
            b1.copyFrom(b2);
        }
        {
            BorderFormat b1;
            BorderFormat b2;
            // This mirrors the left side: only the last column, index size minus one, takes the
            // style's right border. A one-column table matches both tests and gets both outer
            // borders.
            if (columnFormat.getColumnInfo().getIndex() == columnFormat.getTable().getColumns().size() - 1) {
                b1 = getRightBorder();
                b2 = d.getRightBorder();
            } else {
                b1 = getRightBorder();
                b2 = d.getInsideBorder();
            }
            b1.copyFrom(b2);
        }
        // Inside and bottom borders are copied for every column regardless of position, and the
        // method always reports true.
        getInsideBorder().copyFrom(d.getInsideBorder());
        getBottomBorder().copyFrom(d.getBottomBorder());
        return true;
    }

    boolean isEqualToColumn(ColumnFormatEffectiveData obj) {
        return super.isEqualToBase(obj);
    }


    @Override
    EffectiveData getDefaultData() {
        return getEmpty();
    }

    /**
     * Returns whether any fill or line style was applied. If the table has no style elements,
     * nothing is touched and false is returned.
     */
    boolean applyBandingEffects(ColumnFormat columnFormat) {
        final int iPtIndex = columnFormat.getColumnInfo().getIndex();
        final TableStyleElements tableStyleElements = columnFormat.getTable().getStyleElements();
        boolean fillApplied = false;
        boolean lineApplied = false;
        boolean anyChanges;
        if (tableStyleElements != null) {
            if (columnFormat.getTable().getVerticalBanding()) {
                // Turning on the first-column flag shifts the parity by one. Example: without the
                // flag, index 0 gives (0+0)%2 == 0 and takes the odd style; with it, index 1 gives
                // (1+1)%2 == 0, so the column after the first one takes the odd style.
                int position = (columnFormat.getTable().getFirstCol() ? 1 : 0);
                if (((iPtIndex + position) % 2) == 0) {
                    final StyleFill oddStyleFill = tableStyleElements.getOddColumnStyle();
                    // Band fill is skipped for the first column when the first-column flag is on,
                    // and for the last column when the last-column flag is on, because those
                    // columns get their own fill below; the band line is still applied.
                    if ((iPtIndex != 0 || !columnFormat.getTable().getFirstCol())
                            && (iPtIndex != columnFormat.getTable().getColumns().size() - 1 || !columnFormat.getTable().getLastCol())) {
                        fillApplied = applyFill(oddStyleFill);
                    }
                    lineApplied = applyLine(oddStyleFill);
                } else {
                    final StyleFill evenStyleFill = tableStyleElements.getEvenColumnStyle();
                    if ((iPtIndex != 0 || !columnFormat.getTable().getFirstCol())
                            && (iPtIndex != columnFormat.getTable().getColumns().size() - 1 || !columnFormat.getTable().getLastCol())) {
                        fillApplied = applyFill(evenStyleFill);
                    }
                    lineApplied = applyLine(evenStyleFill);
                }
            }
            // Row flags only add border styles to the line format, and |= keeps any earlier true.
            if (columnFormat.getTable().getFirstRow()) {
                lineApplied |= applyBorderStyle(getLineFormat(), tableStyleElements.getFirstColumnStyle().getHeaderRowStyle());
            }
            if (columnFormat.getTable().getLastRow()) {
                lineApplied |= applyBorderStyle(getLineFormat(), tableStyleElements.getLastColumnStyle().getBandStyle());
            }
            // These styles are applied after banding. The last-column style comes before the
            // first-column style, so a one-column table with both flags gets the first-column
            // style last.
            if (iPtIndex == columnFormat.getTable().getColumns().size() - 1 && columnFormat.getTable().getLastCol()) {
                fillApplied |= applyFill(tableStyleElements.getLastColumnStyle());
                lineApplied |= applyLine(tableStyleElements.getLastColumnStyle());
            }
            if (iPtIndex == 0 && columnFormat.getTable().getFirstCol()) {
                fillApplied |= applyFill(tableStyleElements.getFirstColumnStyle());
                lineApplied |= applyLine(tableStyleElements.getFirstColumnStyle());
            }
            // Extra effects are applied only when a fill or line was actually applied.
            if (fillApplied || lineApplied) {
                applyEffects(columnFormat);
            }
            anyChanges = (fillApplied || lineApplied);
        } else {
            anyChanges = false;
        }
        return anyChanges;
    }
}
