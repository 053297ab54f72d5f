package app.chart;

/**
 * The workbook's calculation settings as the CALCCOUNT, CALCMODE, REFMODE, DELTA, ITERATION,
 * UNCALCED and SAVERECALC records give them. calcMode: 0 automatic, 1 automatic except tables,
 * 2 manual. Defaults are those of a new workbook.
 */
public class UDFSettings {
    public int calcCount = 100;
    public int calcMode;
    public boolean r1c1Mode;
    public double iterationDelta = 0.001;
    public boolean iterationEnabled;
    public boolean uncalced;
    public boolean saveRecalc = true;
}
