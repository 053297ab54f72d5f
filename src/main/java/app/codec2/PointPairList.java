package app.codec2;

/**
 * Typed list of PointPair items, with no members of its own.
 */
public final class PointPairList extends TypedList<PointPair> {}
