/*
 * Holds working state for matching two polygon point lists. Per-point buckets of VertexKey lists
 * and FloatList caches are sized to each list. It also keeps hit and match counters, a done flag
 * and timing fields in nanoseconds. Buckets are created only when first requested.
 */
package app.layout;

import app.codec2.FloatList;
import java.util.ArrayList;

public final class PairMatchState {
    public PolygonPointList leftModel;
    public PolygonPointList rightModel;

    /**
     * Typed as Object[] because Java cannot create an array of ArrayList<VertexKey> directly; the
     * getters cast each slot back.
     */
    public Object[] rightBuckets;
    public Object[] leftBuckets;
    public FloatList[] leftCache;
    public FloatList[] rightCache;


    public int leftHits;
    public int rightHits;

    public int matchedLeft;
    public int matchedRight;

    public boolean done;

    public long startNanos = 0L;
    public long endNanos = 0L;
    public long totalNanos = 0L;

    public PairMatchState(PolygonPointList leftModel, PolygonPointList rightModel) {
        this.leftModel = leftModel;
        this.rightModel = rightModel;
        // The arrays are sized once from the model sizes, so valid indices are fixed at
        // construction.
        leftBuckets = new Object[leftModel.size()];
        rightBuckets = new Object[rightModel.size()];
        leftCache = new FloatList[leftModel.size()];
        rightCache = new FloatList[rightModel.size()];
    }

    /**
     * Creates the bucket on first request and returns the same list afterwards. rightIndex must be
     * below the right model's size at construction.
     */
    public final ArrayList<VertexKey> getRightBucket(int rightIndex) {
        if (rightBuckets[rightIndex] == null) {
            rightBuckets[rightIndex] = new ArrayList<VertexKey>();
        }
        return (ArrayList<VertexKey>)rightBuckets[rightIndex];
    }

    /**
     * The same lazy creation for the left side, indexed against the left model.
     */
    public final ArrayList<VertexKey> getLeftBucket(int leftIndex) {
        if (leftBuckets[leftIndex] == null) {
            leftBuckets[leftIndex] = new ArrayList<VertexKey>();
        }
        return (ArrayList<VertexKey>)leftBuckets[leftIndex];
    }
}
