/*
 * Typed list of PointPair items that adds nothing beyond TypedList.
 */
package app.codec2;

import app.layout.TypedList;

public final class PointPairList extends TypedList<PointPair> {}
