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
		// Equal only when type, index, components, flags, mode and transforms all match.
		return firstSource.getColorType() == secondSource.getColorType() && firstSource.getColorIndex() == secondSource.getColorIndex() && ArrayHelper.equalsFloat(firstSource.getComponents(), secondSource.getComponents()) && firstSource.getFlags() == secondSource.getFlags() && firstSource.getMode() == secondSource.getMode() && ListEquality.INSTANCE.equivalent(firstSource.getTransforms(), secondSource.getTransforms());
}

	@Override
	public int doHash(Object value)
{
		ColorSource source = (ColorSource)value;
		// Every field compared in doEquivalent is folded in with the same multiplier, so
		// equivalent colors hash equally. Bytes are spread as b ^ b << 8.
		int hash = (source.getColorType() - 324743029) * 486187739;
		hash = (source.getColorIndex() + hash) * 486187739;
		hash = (ValueConverter.hashFloats(source.getComponents()) + hash) * 486187739;
		byte flags = source.getFlags();
		byte mode = source.getMode();
		return ListEquality.INSTANCE.hash(source.getTransforms()) + ((hash + (flags ^ flags << 8)) * 486187739 + (mode ^ mode << 8)) * 486187739;
}
}
