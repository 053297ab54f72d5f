/*
 * The context is looked up from a provider using a one-based count read from the source's
 * character properties. Once a context is stored in cached, both accessors return it without
 * looking it up again.
 */
package app.layout;

/** Resolves a layout context on first request and caches it. */
public final class LazyChildResolver
{
    public LayoutContext cached;
    public PropertyBag5 source;
    public Marker8 provider;

    public LazyChildResolver(PropertyBag5 source, Marker8 provider)
    {
        this.source = source;
        this.provider = provider;
    }

    public final ItemNodeList getContent()
    {
        // This returns null when no context can be resolved.
        return resolveChild() == null ? null : resolveChild().colorSettings;
    }

    public final LayoutContext resolveChild()
    {
        // When source is null, cached stays null, so every later call repeats this check.
        if (cached == null)
        {
            PropertyBag5 source = this.source;

            if (source != null)
            {
                Marker8 provider = this.provider;
                int count = source.getCharProps().count;
                LayoutContext child;

                // A count of 0 means no entry. For any other count, one is subtracted to get the
                // zero-based index, so a count of 3 reads style bundle 2.
                if (count != 0 && provider != null)
                {
                    count--;
                    child = ((DocumentState)provider).getStyleBundle(count);
                }
                else
                {
                    child = null;
                }

                cached = child;
            }
        }

        return cached;
    }
}
