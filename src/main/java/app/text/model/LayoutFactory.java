/*
 * Produces EncodedData from a source object and its TextContent.
 */
package app.text.model;

public interface LayoutFactory {
   EncodedData create(Object source, TextContent content);
}
