package app.chart;

/** The sparkline groups of a sheet. */
public class SparklineGroupList extends ItemList15 {
}
