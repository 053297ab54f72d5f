package app.chart2;

/**
 * An observer of a paragraph's changes. A paragraph takes one observer at a time (see
 * Paragraph.subscribe); its collection is that observer.
 */
public interface MarkerInterface {
}
