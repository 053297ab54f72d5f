/*
 * Equivalence over ColorSource gradient settings, shared through INSTANCE. doHash mixes the same
 * six values that doEquivalent compares.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.chart2.ListEquality;
import app.wmf.math.ValueConverter;

public class PortionComparer extends Equivalence
{
	public static final PortionComparer INSTANCE = new PortionComparer();

	@Override
	public boolean doEquivalent(Object first, Object second)
{
		ColorSource firstSource = (ColorSource)first;
		ColorSource secondSource = (ColorSource)second;
		// Equal only when shape, direction, linear angle, scaled flag, tile flip and stops all match.
		return firstSource.getGradientShape() == secondSource.getGradientShape() && firstSource.getGradientDirection() == secondSource.getGradientDirection() && ArrayHelper.equalsFloat(firstSource.getLinearAngle(), secondSource.getLinearAngle()) && firstSource.isScaled() == secondSource.isScaled() && firstSource.getTileFlip() == secondSource.getTileFlip() && ListEquality.INSTANCE.equivalent(firstSource.getPalette(), secondSource.getPalette());
}

	@Override
	public int doHash(Object value)
{
		ColorSource source = (ColorSource)value;
		// Each value is added to the running hash, which is then multiplied by 486187739, with int
		// overflow wrapping. The scaled flag and the tile flip are folded as x ^ x << 8, and the
		// palette hash is added last.
		int hash = (source.getGradientShape() - 324743029) * 486187739;
		hash = (source.getGradientDirection() + hash) * 486187739;
		hash = (ValueConverter.hashFloat(source.getLinearAngle()) + hash) * 486187739;
		byte flags = source.isScaled();
		int mode = source.getTileFlip();
		return ListEquality.INSTANCE.hash(source.getPalette()) + ((hash + (flags ^ flags << 8)) * 486187739 + (mode ^ mode << 8)) * 486187739;
}
}
