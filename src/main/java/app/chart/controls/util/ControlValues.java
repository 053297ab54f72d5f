package app.chart.controls.util;

import app.chart.Cell7;
import java.util.ArrayList;

/**
 * Values that form controls take from their linked cell.
 */
public final class ControlValues {

    private ControlValues() {
    }

    /**
     * The check state a linked cell stands for: 0 clear, 1 checked (a true boolean, or a number
     * that is nonzero after rounding up), 2 mixed for the #N/A error, -1 for anything else.
     */
    public static int classify(Cell7 cell) {
        switch (cell.getValueType()) {
            case 0:
                return cell.isTrue() ? 1 : 0;
            case 1:
            case 4:
                return Math.ceil(cell.getNumber()) != 0.0 ? 1 : 0;
            case 2:
                return "#N/A".equals(cell.getText()) ? 2 : -1;
            default:
                return -1;
        }
    }

    /** Adds a selected row index to a list box's selection. */
    public static void addSelection(ArrayList selection, int index) {
        selection.add(index);
    }
}
