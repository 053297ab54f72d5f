/*
 * Pairs a resource with a PointPair2 context and an index; release frees only the resource and
 * does nothing when it is null.
 */
package app.codec2;

public final class IndexedStream implements Releasable {

    public ResourceHolder stream;
    public PointPair2 context;
    public int index;
    
    public IndexedStream(ResourceHolder stream, PointPair2 context, int index) {
        this.stream = stream;
        this.context = context;
        this.index = index;
    }
    
    @Override
    public final void release() {
        ResourceHolder stream = this.stream;
        if (stream != null){
            stream.release();
        }
    }
}
