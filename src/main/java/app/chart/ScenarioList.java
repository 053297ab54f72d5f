package app.chart;

/** The what-if scenarios of a sheet. */
public class ScenarioList extends ItemList {
}
