package app.chart2;

/**
 * Marks the local data that a colour format resolves its source to (a text body's level styles or a
 * composite shape's data); MathUtil.resolveHolders hands it back beside the text body holder.
 */
public interface SpannedNode {
}
