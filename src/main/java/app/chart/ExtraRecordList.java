package app.chart;

/** The records kept as read, for writing back unchanged of a sheet. */
public class ExtraRecordList extends ItemList15 {
}
