package app.layout;

/**
 * Getter-only view of the chart display settings.
 */
public interface ChartDisplayOptions {
	Node2 getSettings();	
	boolean isAutoSwap();
	int getMin();
	int getMax();
	int getZeroOffset();
	NodeCursor2 getFonts();
	boolean isAutoScale();
	boolean isAggregating();
	int getInterval();
	boolean autoPlotVisibleOnly();
	char getLevel();
}
