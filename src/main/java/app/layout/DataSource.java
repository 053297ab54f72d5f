/*
 * Declares a named source that exposes a count, a paragraph style, lookup of references by name,
 * and checks for content and whether it is enabled.
 */
package app.layout;

public interface DataSource {
    int getCount();

    Paragraph getStyle() throws Exception;

    ElementRange findReference(String name) throws Exception;

    String getName() throws Exception;

    ElementRange getReference() throws Exception;

    boolean hasContent() throws Exception;

    boolean isEnabled() throws Exception;
}
