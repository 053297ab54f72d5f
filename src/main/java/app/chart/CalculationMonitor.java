package app.chart;

/**
 * Base of the watchers a caller hands a calculation run through EngineSettings.monitor; the page
 * renderer's PrintState keeps the sheets' hyperlink lists on it.
 */
public class CalculationMonitor
{
}
