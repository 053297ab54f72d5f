/*
 * Converts between a MathMatrix and its stored element data, in both directions. createMatrix
 * derives the column count and per-column alignments from the column descriptions, then copies the
 * optional properties and places each stored cell by row and column. applyMatrix writes runs of
 * adjacent columns with equal alignment as single repeated column entries. It writes only the
 * properties that differ from a fresh 1x1 matrix, then emits every cell row by row.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.timing.MathElementData;
import com.aspose.slides.internal.timing.MatrixAlignment;
import com.aspose.slides.internal.timing.MatrixBaseJustification;
import com.aspose.slides.internal.timing.MatrixCell;
import com.aspose.slides.internal.timing.MatrixColumn;
import com.aspose.slides.internal.timing.MatrixColumnProperties;
import com.aspose.slides.internal.timing.MatrixColumns;
import com.aspose.slides.internal.timing.MatrixGap;
import com.aspose.slides.internal.timing.MatrixGapRule;
import com.aspose.slides.internal.timing.MatrixProperties;
import com.aspose.slides.internal.timing.MatrixRepeat;
import com.aspose.slides.internal.timing.MatrixRow;

class MathMatrixConverter {
    public static MathMatrix createMatrix(MathElementData elementData, AudioContainer container) {
        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }

        // The row count comes straight from the stored rows.
        int rowSize = elementData.getRows().length;
        // Without column descriptions the matrix has one column and no explicit alignments, so
        // that column keeps the matrix default.
        int colSize = 1;
        com.aspose.slides.Collections.Generic.List<Integer> colAlignments = new com.aspose.slides.Collections.Generic.List<Integer>();
        if (elementData.getProperties() != null && elementData.getProperties().getColumns() != null) {
            MatrixProperties matrixProperties = elementData.getProperties();
            // When descriptions exist, the count restarts at 0 and is summed from them, so an
            // empty description list gives zero columns.
            colSize = 0;
            for (MatrixColumn matrixColumn : matrixProperties.getColumns().getItems()) {
                // Alignment code 2 is used for any column that gives no alignment.
                int alignment = 2;
                if (matrixColumn.getColumnProperties() != null && matrixColumn.getColumnProperties().getRepeat() != null) {
                    // The repeat is read as an unsigned byte, so a stored byte of -1 means 255. A
                    // repeat of 3 adds three columns with the same alignment; a repeat of 0 adds
                    // none.
                    int repeat = matrixColumn.getColumnProperties().getRepeat().getValue() & 0xFF;
                    if (matrixColumn.getColumnProperties().getAlignment() != null)
                        alignment = MathAlignmentConverter.toColumnAlignment(matrixColumn.getColumnProperties().getAlignment().getValue());
                    colSize += repeat;
                    for (int i = 0; i < repeat; i++) {
                        colAlignments.addItem(alignment);
                    }
                } else {
                    // A column without a repeat counts as exactly one column, keeping its stored
                    // alignment when one is given.
                    colSize++;
                    if (matrixColumn.getColumnProperties() != null && matrixColumn.getColumnProperties().getAlignment() != null)
                        alignment = MathAlignmentConverter.toColumnAlignment(matrixColumn.getColumnProperties().getAlignment().getValue());
                    colAlignments.addItem(alignment);
                }
            }
        }

        // The matrix is sized before it is filled. colAlignments holds exactly colSize entries, so
        // the indexes below run from 0 to colSize-1.
        MathMatrix matrix = new MathMatrix(rowSize, colSize);

        int idx = 0;
        for (int alignment : colAlignments) {
            matrix.setColumnAlignment(idx++, alignment);
        }

        if (elementData.getProperties() != null) {
            MatrixProperties properties = elementData.getProperties();
            if (properties.getBaseJustification() != null)
                matrix.setBaseJustification(MathAlignmentConverter.toBaseJustification(properties.getBaseJustification().getValue()));
            if (properties.getHidePlaceholders() != null)
                matrix.setHidePlaceholders(ToggleConverter.toBoolean(properties.getHidePlaceholders()));
            // Gap rules are stored as bytes and masked to unsigned, matching the byte cast used
            // when writing them in applyMatrix.
            if (properties.getRowGapRule() != null)
                matrix.setRowGapRule(properties.getRowGapRule().getValue() & 0xFF);
            if (properties.getRowGap() != null)
                matrix.setRowGap(properties.getRowGap().getValue());
            if (properties.getColumnGapRule() != null)
                matrix.setColumnGapRule(properties.getColumnGapRule().getValue() & 0xFF);
            if (properties.getColumnGap() != null)
                matrix.setColumnGap(properties.getColumnGap().getValue());
            if (properties.getMinColumnWidth() != null)
                matrix.setMinColumnWidth(properties.getMinColumnWidth().getValue());

            // Attributes are read only when the element has properties.
            MathAttributesWriter.readAttributes(matrix.getControlProperties(), properties.getAttributes(), container);
        }

        // Cells are placed in stored order, and the column index restarts at 0 for each row.
        int row = 0;
        for (MatrixRow matrixRow : elementData.getRows()) {
            int col = 0;

            for (MatrixCell matrixCell : matrixRow.getCells()) {
                IMathElement element = MathElementConverter.readElement(matrixCell, container);
                matrix.set_Item(row, col, element);

                col++;
            }
            row++;
        }

        return matrix;
    }

    public static void applyMatrix(MathMatrix matrix, MathElementData elementData, MathRenderContext context) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }


        // New property and column objects are attached to elementData, replacing whatever it held
        // before.
        MatrixProperties matrixProperties = new MatrixProperties();
        elementData.getPropertiesHolder().setProperties(matrixProperties);

        MatrixColumns matrixColumns = new MatrixColumns();
        matrixProperties.getColumnsHolder().setColumns(matrixColumns);

        // Adjacent columns with the same alignment are written as one repeated column.
        int col = 0;
        while (col < matrix.getColumnCount()) {
            int nextCol = col + 1;
            int alignment = matrix.getColumnAlignment(col);
            int repeat = 1;
            while (nextCol < matrix.getColumnCount() && matrix.getColumnAlignment(nextCol) == alignment) {
                repeat++;
                nextCol++;
            }

            MatrixColumn matrixColumn = matrixColumns.getItemsHolder().addItem();
            MatrixColumnProperties matrixColumnProperties = matrixColumn.getPropertiesHolder().addProperties();

            MatrixRepeat matrixRepeat = new MatrixRepeat();
            // The repeat is stored as a byte, and createMatrix reads it back with an 0xFF mask, so
            // runs of up to 255 columns keep their length.
            matrixRepeat.setValue((byte) repeat);
            matrixColumnProperties.getRepeatHolder().setRepeat(matrixRepeat);

            MatrixAlignment matrixAlignment = new MatrixAlignment();
            matrixAlignment.setValue(MathAlignmentConverter.fromColumnAlignment(alignment));
            matrixColumnProperties.getAlignmentHolder().setAlignment(matrixAlignment);

            col = nextCol;
        }

        // A fresh 1x1 matrix supplies the default values. Each property below is written only when
        // it differs, so defaults leave their holder unset, and createMatrix then keeps the matrix
        // default.
        MathMatrix defaultMatrix = new MathMatrix(1, 1);

        if (matrix.getBaseJustification() != defaultMatrix.getBaseJustification()) {
            MatrixBaseJustification matrixBaseJustification = new MatrixBaseJustification();
            matrixBaseJustification.setValue(MathAlignmentConverter.fromBaseJustification(matrix.getBaseJustification()));
            matrixProperties.getBaseJustificationHolder().setBaseJustification(matrixBaseJustification);
        }

        if (matrix.getHidePlaceholders() != defaultMatrix.getHidePlaceholders()) {
            matrixProperties.getHidePlaceholdersHolder().setHidePlaceholders(ToggleConverter.toToggle(matrix.getHidePlaceholders()));
        }

        if (matrix.getRowGapRule() != defaultMatrix.getRowGapRule()) {
            MatrixGapRule matrixGapRule = new MatrixGapRule();
            matrixGapRule.setValue((byte) matrix.getRowGapRule());
            matrixProperties.getRowGapRuleHolder().setRowGapRule(matrixGapRule);
        }

        // Gaps and the minimum width are compared as unsigned 32-bit values.
        if ((matrix.getRowGap() & 0xFFFFFFFFL) != (defaultMatrix.getRowGap() & 0xFFFFFFFFL)) {
            MatrixGap matrixGap = new MatrixGap();
            matrixGap.setValue(matrix.getRowGap());
            matrixProperties.getRowGapHolder().setRowGap(matrixGap);
        }

        if (matrix.getColumnGapRule() != defaultMatrix.getColumnGapRule()) {
            MatrixGapRule matrixGapRule = new MatrixGapRule();
            matrixGapRule.setValue((byte) matrix.getColumnGapRule());
            matrixProperties.getColumnGapRuleHolder().setColumnGapRule(matrixGapRule);
        }

        if ((matrix.getColumnGap() & 0xFFFFFFFFL) != (defaultMatrix.getColumnGap() & 0xFFFFFFFFL)) {
            MatrixGap matrixGap = new MatrixGap();
            matrixGap.setValue(matrix.getColumnGap());
            matrixProperties.getColumnGapHolder().setColumnGap(matrixGap);
        }

        if ((matrix.getMinColumnWidth() & 0xFFFFFFFFL) != (defaultMatrix.getMinColumnWidth() & 0xFFFFFFFFL)) {
            MatrixGap matrixGap = new MatrixGap();
            matrixGap.setValue(matrix.getMinColumnWidth());
            matrixProperties.getMinColumnWidthHolder().setMinColumnWidth(matrixGap);
        }

        MathAttributesWriter.writeAttributes(matrix.getControlProperties(), matrixProperties.getAttributesHolder(), context);

        // Every cell is written, including placeholders, with rows appended to elementData's rows
        // holder in order.
        for (int r = 0; r < matrix.getRowCount(); r++) {
            MatrixRow matrixRow = elementData.getRowsHolder().addRow();

            for (int c = 0; c < matrix.getColumnCount(); c++) {
                MathElementConverter.writeElement(matrixRow.getCellsHolder().addCell(), ElementWrapper.getElement(matrix.get_Item(r, c)), context);
            }
        }
    }
}
