package app.chart;

/**
 * It has no members, so instances carry no state.
 */
public class Marker2
{
}
