/*
 * Generic wrapper that holds one ContentProvider given at construction and returns it through
 * getContent.
 */
package app.codec2;

public class ContentHolder<T extends ContentProvider> implements MarkerInterface
{
    public ContentHolder(T content)
    {
        this.content = content;
    }
    public final T getContent()
    {
        return this.content;
    }
    public final T content;
}
