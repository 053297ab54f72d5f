package app.chart;

public class EvalCell {
}
