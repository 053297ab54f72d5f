/*
 * Pairs a shared cache entry with an owning bitmap, taking a reference on the entry when built and
 * giving it back on release; a null entry is allowed.
 */
package app.codec2;

public final class ResourceHolder
    implements Releasable
{

    public CacheEntry resource;
    public Bitmap2 owner;

        public ResourceHolder(CacheEntry res, Bitmap2 owner )
        {
        this.resource = (res != null) ? res.addReference(): null;
        this.owner = owner;
    }

    @Override
    public final void release()
    {
        if(this.resource != null)
            this.resource.removeReference();
    }
}
