package app.chart2;

/**
 * What an effect timeline applies itself to when the effects of a paragraph range are refreshed
 * (CellRangeUpdater.refreshCells hands itself to each timeline).
 */
public interface CellListener
{
}
