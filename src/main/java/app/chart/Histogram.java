/*
 * Keeps values grouped into buckets ordered by ascending double key, capping the bucket count. add
 * walks the list to find the matching or insertion position, then evicts one bucket from the front
 * or the back when maxSize is exceeded.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class Histogram {
    public boolean dropOldest;
    public ArrayList buckets;
    public int maxSize;

    /**
     * Stops at the first bucket that is a Sentinel or has an equal or larger key: it joins an
     * equal bucket, otherwise inserts a new one before it; e.g. keys [1.0, 3.0] plus 2.0 become
     * [1.0, 2.0, 3.0].
     */
    public final void add(double key, int value) {
        boolean inserted;
        int idx = 0;
        while (true) {
            if (idx >= this.buckets.size()) {
                inserted = false;
                break;
            }
            Bucket bucket = (Bucket) this.buckets.get(idx);
            Object currentKey = bucket.key;
            if (currentKey instanceof Sentinel) {
                Bucket newBucket = new Bucket();
                newBucket.key = key;
                ByteUtil.append(newBucket.values, value);
                this.buckets.add(idx, newBucket);
            } else {
                // Non-Sentinel keys must be Doubles; add stores them autoboxed.
                double keyValue = (Double) currentKey;
                if (keyValue == key) {
                    ByteUtil.append(bucket.values, value);
                } else if (key < keyValue) {
                    Bucket newBucket = new Bucket();
                    newBucket.key = key;
                    ByteUtil.append(newBucket.values, value);
                    this.buckets.add(idx, newBucket);
                } else {
                    idx++;
                    continue;
                }
            }
            inserted = true;
            break;
        }
        // Reached only when every key is smaller, so the new bucket goes last.
        if (!inserted) {
            Bucket bucket = new Bucket();
            bucket.key = key;
            ByteUtil.append(bucket.values, value);
            ByteUtil.append(this.buckets, bucket);
        }
        // At most one bucket is evicted per call; joining an existing bucket never grows the list.
        if (this.buckets.size() > this.maxSize) {
            if (this.dropOldest) {
                this.buckets.remove(0);
            } else {
                Calculations.removeFromEnd(this.buckets, 1);
            }
        }
    }

    public Histogram(boolean dropOldest, int maxSize) {
        this.dropOldest = dropOldest;
        this.buckets = new ArrayList();
        this.maxSize = maxSize;
    }

    public class Bucket {
        public Object key;
        public ArrayList values = new ArrayList();

        private Bucket() {
        }

        /** A bucket for key (which may be set later), as the pivot filter builds them. */
        public Bucket(Object key) {
            this.key = key;
        }
    }
}
