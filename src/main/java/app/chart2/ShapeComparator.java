/*
 * Defines value equality and hashing for TextHolder shapes. Both cover titles, selection, ten byte
 * properties, float sizes and position, the four formats, hyperlink, border, geometry, fill, text
 * frame and stroke. hashOf folds each property into a running int by adding that property's hash
 * and multiplying by 486187739. same checks the properties in one && chain through the same
 * delegate comparers, and both end with PairKeyComparer2 over the whole object. Callers share
 * INSTANCE.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ShapeComparator extends Equivalence {

	public static final ShapeComparator INSTANCE = new ShapeComparator();

	@Override
	public int hashOf(Object obj)
	{

		// obj must be a TextHolder, or the cast throws ClassCastException. A null obj fails on the
		// first getter call.
		TextHolder that = (TextHolder)obj;

		// The title hash is offset by a fixed seed before its multiply. Every step wraps on
		// overflow, as Java int arithmetic does, and each term is multiplied again by all later
		// steps, so swapping two terms changes the result.
		int hash = (Equivalence.hashString(that.getTitle2()) - 324743029) * 486187739;
		hash = ((that.isSelected() ? 1 : 0) + hash) * 486187739;
		hash = (PageStateEquivalence.INSTANCE.doHash(that.getHyperlink()) + hash) * 486187739;
		hash = (StyleKeyComparer.INSTANCE.hash(that.getBorder()) + hash) * 486187739;
		hash = (ChartSettingsComparer.instance.computeHash(that.getGeometry()) + hash) * 486187739;
		hash = (ValueComparator.INSTANCE.hash(that.getFill()) + hash) * 486187739;
		hash = (PageStateEquivalence.INSTANCE.doHash(that.getTextFrame()) + hash) * 486187739;
		hash = (StyleKeyComparer.INSTANCE.hash(that.getStroke()) + hash) * 486187739;
		byte style5 = that.getStyle5();
		byte mode = that.getMode();
		byte level = that.getLevel();
		byte weight = that.getWeight();
		byte anchor = that.getAnchor();
		byte alignment = that.getAlignment();
		byte flags = that.getFlags();
		byte kind = that.getKind();
		byte fillType = that.getFillType();
		byte visibility = that.getVisibility();
		// Each byte b adds b ^ (b << 8), with b sign-extended first. So -1 contributes -1 ^ -256 =
		// 255, and 3 contributes 3 ^ 768 = 771.
		hash = ((style5 ^ style5 << 8) + hash) * 486187739;
		hash = ((mode ^ mode << 8) + hash) * 486187739;
		hash = ((level ^ level << 8) + hash) * 486187739;
		hash = ((weight ^ weight << 8) + hash) * 486187739;
		hash = ((anchor ^ anchor << 8) + hash) * 486187739;
		hash = ((alignment ^ alignment << 8) + hash) * 486187739;
		hash = ((flags ^ flags << 8) + hash) * 486187739;
		hash = ((kind ^ kind << 8) + hash) * 486187739;
		hash = ((fillType ^ fillType << 8) + hash) * 486187739;
		hash = ((visibility ^ visibility << 8) + hash) * 486187739;
		hash = (ValueConverter.hashFloat(that.getRotation()) + hash) * 486187739;
		ShapeProxy proxy = ObjectConverter.castOrNull(that, ShapeProxy.class);
		// When the target exists, its four format slots are hashed in place of the line, shadow,
		// fill and effect formats.
		if (proxy.lazyRef.isCreated()) {
			hash = (proxy.getTarget().primarySlot.hashCode() + hash) * 486187739;
			hash = (proxy.getTarget().secondarySlot.hashCode() + hash) * 486187739;
			hash = (proxy.getTarget().tertiarySlot.hashCode() + hash) * 486187739;
			hash = (proxy.getTarget().quaternarySlot.hashCode() + hash) * 486187739;
		} else {
			hash = (ObjectEqualityComparer.INSTANCE.hash(that.getLineFormat()) + hash) * 486187739;
			hash = (ObjectEqualityComparer.INSTANCE.hash(that.getShadowFormat()) + hash) * 486187739;
			hash = (ObjectEqualityComparer.INSTANCE.hash(that.getFillFormat()) + hash) * 486187739;
			hash = (ObjectEqualityComparer.INSTANCE.hash(that.getEffectFormat()) + hash) * 486187739;
		}

		// Height, width, description, title and X follow the format terms whichever branch ran
		// above.
		hash = (ValueConverter.hashFloat(that.getHeight()) + hash) * 486187739;
		hash = (ValueConverter.hashFloat(that.getWidth()) + hash) * 486187739;
		hash = (Equivalence.hashString(that.getDescription()) + hash) * 486187739;
		hash = (Equivalence.hashString(that.getTitle()) + hash) * 486187739;
		hash = (ValueConverter.hashFloat(that.getX()) + hash) * 486187739;
		// The final PairKeyComparer2 term over the whole object is added without a trailing
		// multiply.
		return PairKeyComparer2.instance.hash(that) + hash;
	}

	@Override
	public boolean same(Object first, Object second)
	{
		// Both arguments must be TextHolder instances, or the casts throw ClassCastException.
		TextHolder left = (TextHolder)first;
		TextHolder right = (TextHolder)second;
		// The title, selection and byte comparisons come first, so a mismatch there ends the &&
		// chain before any float or delegate comparison runs. Floats use ArrayHelper.equalsFloat
		// rather than ==.
		return StringUtils.equalsNullSafe(left.getTitle2(),
				right.getTitle2()) && left.isSelected() == right.isSelected() && left.getStyle5() == right.getStyle5()
				&& left.getMode() == right.getMode() && left.getLevel() == right.getLevel()
				&& left.getWeight() == right.getWeight() && left.getAnchor() == right.getAnchor()
				&& left.getAlignment() == right.getAlignment() && left.getFlags() == right.getFlags()
				&& left.getKind() == right.getKind() && left.getFillType() == right.getFillType()
				&& left.getVisibility() == right.getVisibility()
				&& ArrayHelper.equalsFloat(left.getRotation(), right.getRotation())
				&& ArrayHelper.equalsFloat(left.getHeight(), right.getHeight())
				&& ArrayHelper.equalsFloat(left.getWidth(), right.getWidth())
				&& StringUtils.equalsNullSafe(left.getDescription(),
				right.getDescription()) && StringUtils.equalsNullSafe(left.getTitle(),
				right.getTitle()) && ArrayHelper.equalsFloat(left.getX(), right.getX())
				&& ObjectEqualityComparer.INSTANCE.equal(left.getLineFormat(), right.getLineFormat())
				&& ObjectEqualityComparer.INSTANCE.equal(left.getShadowFormat(), right.getShadowFormat())
				&& ObjectEqualityComparer.INSTANCE.equal(left.getFillFormat(), right.getFillFormat())
				&& ObjectEqualityComparer.INSTANCE.equal(left.getEffectFormat(), right.getEffectFormat())
				&& PageStateEquivalence.INSTANCE.doEquivalent(left.getHyperlink(), right.getHyperlink())
				&& StyleKeyComparer.INSTANCE.equal(left.getBorder(), right.getBorder())
				&& ChartSettingsComparer.instance.equalsValues(left.getGeometry(),
				right.getGeometry()) && ValueComparator.INSTANCE.areEqual(left.getFill(),
				right.getFill()) && PageStateEquivalence.INSTANCE.doEquivalent(left.getTextFrame(),
				right.getTextFrame()) && StyleKeyComparer.INSTANCE.equal(left.getStroke(),
				right.getStroke()) && PairKeyComparer2.instance.equal(left, right);
	}
}
