package app.chart2;

/**
 * Tags a theme colour scheme (the type of getNumberFormat on themes); declares no members.
 */
public interface ValueMarker {
}
