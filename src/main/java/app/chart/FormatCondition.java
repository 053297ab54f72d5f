package app.chart;

public class FormatCondition {
}
