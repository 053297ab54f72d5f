package app.chart2;

/**
 * One value token of an ink trace formula: its text and how it applies to its channel. width 0
 * adds the value to the running value (a ' prefix), 1 adds it to a growing difference (a "
 * prefix), 2 sets the value outright (!), 3 marks a missing value (?) and 4 repeats the current
 * value (*). A token without a prefix keeps 5, which repeats the mode its channel used last.
 */
public class ColumnFormat {
    public String name;
    public int width = 5;
}
