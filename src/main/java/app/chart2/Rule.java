package app.chart2;

/**
 * Common base type of the slide model's element kinds; it declares no members.
 */
public interface Rule {
}
