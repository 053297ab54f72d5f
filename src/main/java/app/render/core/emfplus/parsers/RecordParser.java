/*
 * Empty abstract base extended by the brush, image, node, palette and style parsers.
 */
package app.render.core.emfplus.parsers;

public abstract class RecordParser {
}
