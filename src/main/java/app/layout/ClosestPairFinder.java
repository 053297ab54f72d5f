package app.layout;

import app.codec2.FontUtils;

/**
 * Compares every point of one list with every point of the other and keeps the indices of the
 * closest pair. The cost is therefore the product of the two list sizes.
 */
public final class ClosestPairFinder {
    public float minDistance;
    public int startA;
    public int startB;
    public int indexA;
    public int indexB;

    public ClosestPairFinder(PolygonPointList A, PolygonPointList B, int startA, int startB) {
        this.minDistance = Float.MAX_VALUE;
        this.startA = startA;
        this.startB = startB;
        for(int i = 0; i < A.size(); i++) {
            for(int j = 0; j < B.size(); j++) {
                float d = FontUtils.pointDistance(A.getPoint(i).bits, B.getPoint(j).bits);
                // Strict less-than keeps the first pair found on ties. If either list is empty,
                // minDistance stays Float.MAX_VALUE and both indices stay 0.
                if(d < this.minDistance) {
                    this.minDistance = d;
                    this.indexA = i;
                    this.indexB = j;
                }
            }
        }
    }
}
