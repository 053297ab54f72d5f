package app.chart2;

public interface CountedItem {
}
