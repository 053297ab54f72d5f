/*
 * Pairs a target point with a float weight and an enabled flag, and holds data only.
 */
package app.codec2;

public final class WeightedItem
{
	public Point2 target;
	public float weight;
	public boolean enabled;

	public WeightedItem(Point2 target, float weight, boolean enabled)
	{
		this.target = target;
		this.weight = weight;
		this.enabled = enabled;
	}
}
