package app.chart;

/**
 * Options of one calculation run. With enabled set, a failing cell is logged and the run goes on;
 * strict makes a circular reference fail instead of being retried; arrayMode evaluates references
 * as arrays; isolated marks a run on a temporary calculator. context is the run's trace.
 */
public class EngineSettings {
    public boolean enabled;
    public boolean strict = true;
    public boolean arrayMode;
    public boolean isolated;
    public CalcTrace context = new CalcTrace();
    /** Watches the run for the caller (the page renderer's PrintState); null for none. */
    public CalculationMonitor monitor;
    /** The setting the binary operators are handed (BinaryNode.NumericBase.apply). */
    public Initializable initializer = Initializer.instance;
}
