/*
 * Lays out one chart data label from a text area and, when the label's format shows a legend key,
 * a v5 key placed before the text; both are added as children in the constructor. do__15 sizes the
 * children and this element, then takes the offsets and width/height ratios stored on the
 * DataLabel. if__5 depends on those sizes to centre the text vertically and to place the key and
 * the text side by side. ae_ writes the result back into the DataLabel relative to the chart, and
 * if__6 and do__7 shift anchor points by the stored offsets.
 */
package com.aspose.slides;

import com.aspose.slides.internal.e1.class_;
import com.aspose.slides.internal.e1.final_;

class iw extends ko {
	private final ja point;
	private final i5 textArea;
	/**
	 * Null unless the format showed a legend key at construction; later uses are guarded by
	 * isLegendKeyShown(), which reads the format again.
	 */
	private v5 legendKey;

	/**
	 * Offsets added to anchor points in if__6; do__15 fills them from the DataLabel's x/y unless
	 * point.break__2().char__2() is true, and do__8/if__7 set them directly.
	 */
	private float labelX;
	private float labelY;

	public iw(ja point, i5 text) {
		this.point = point;
		this.textArea = text;
		if (isLegendKeyShown()) {
			// A group with a single series builds the key from this point; otherwise it is built
			// from point.this__2().
			legendKey = (point.this__2().try__3().getParentSeriesGroup().getSeries().size() == 1) ? (new v5(point))
					: (new v5(point.this__2()));
			do__6(legendKey);
		}
		do__6(textArea);
		do__9(ad_());
	}

	private boolean isLegendKeyShown() {
		return point.break__2().if__3().getDataLabelFormat().getShowLegendKey();
	}

	private DataLabel getDataLabel() {
		return point.break__2().if__3();
	}

	@Override
	public int V_() {
		return 4;
	}

	@Override
	public boolean ad_() {
		return point.break__2().else__2();
	}

	@Override
	protected void ae_() {
		// Runs only when ad_() holds; static__2() and switch__2() are stored minus the chart's
		// getX() and getY().
		if (ad_()) {
			DataLabel label = else__3().break__2().if__3();
			label.do__6(this.static__2() - else__3().this__2().char__2().char__2().getX());
			label.if__4(this.switch__2() - else__3().this__2().char__2().char__2().getY());
			label.for__4(this.public__2());
			label.int__4(this.return__2());
		}
	}

	public final adw break__2() {
		// outline of twelve points: the corners plus the quarter and half marks along the edges
		class_[] points = (class_[]) com.aspose.slides.ms.System.int_.do__18(com.aspose.slides.ms.System.int_
				.do__12(com.aspose.slides.internal.lo.for_.do__6(class_.class), 12));
		// With public__2() = 100 and return__2() = 40, index 5 is (100, 20) and index 8 is (50,
		// 40); indices 0 to 4 lie on y = 0 and 6 to 10 on y = 40.
		points[0] = new class_(0, 0);
		points[1] = new class_(this.public__2() * 0.25f, 0);
		points[2] = new class_(this.public__2() * 0.5f, 0);
		points[3] = new class_(this.public__2() * 0.75f, 0);
		points[4] = new class_(this.public__2(), 0);
		points[5] = new class_(this.public__2(), this.return__2() / 2f);
		points[6] = new class_(this.public__2(), this.return__2());
		points[7] = new class_(this.public__2() * .25f, this.return__2());
		points[8] = new class_(this.public__2() * 0.5f, this.return__2());
		points[9] = new class_(this.public__2() * .75f, this.return__2());
		points[10] = new class_(0, this.return__2());
		points[11] = new class_(0, this.return__2() / 2f);
		adw result = new adw(points);
		result.do__8(this.throws__2().int__3());
		return result;
	}

	public int byte__3() {
		return else__3().break__2().case__2();
	}

	public final float case__2()
	{
	    return labelX;
	}

	public final class_[] catch__2() {
		return new class_[] { new class_(this.static__2(), this.throws__2().for__4()),
				new class_(this.static__2() + this.public__2(), this.throws__2().for__4()) };
	}
	
	public float char__2() 
	{
		return labelY;
	}

	public final class_[] class__2() {
		return new class_[] { new class_(this.static__2(), this.throws__2().for__4()),
				new class_(this.static__2() + this.public__2(), this.throws__2().for__4()) };
	}

	/**
	 * A vertical pair at the horizontal middle: static__2() = 10, public__2() = 60, switch__2() =
	 * 5 and return__2() = 20 give (40, 5) and (40, 25).
	 */
	public final class_[] const__2() {
		return new class_[] { new class_(this.static__2() + (this.public__2() / 2f), (this.switch__2())),
				new class_(this.static__2() + (this.public__2() / 2f), (this.switch__2() + this.return__2())) };
	}

	/**
	 * Moves polarPoint back by half of public__2() and return__2() before if__6; with 80 by 20 the
	 * shift is (-40, -10).
	 */
	public final class_ do__7(class_ polarPoint , final_ type) {
		class_  s = fs.do__6(polarPoint.int__3() ,
				(float) (-this.public__2() / 2f),
				(float) (-this.return__2() / 2f)).int__3();
		return if__6(s.int__3(), type.long__2());
	}

	public final void do__8(float value) 
	{
		labelX = value;
	}

	@Override
	protected void do__15(t outerSize) {
		textArea.else__2(outerSize);
		if (isLegendKeyShown()) {
			final_[] labelPoints = textArea.this__2();
			if (labelPoints.length > 0) {
				// The key height comes from the text area's first entry, so the text area must be
				// sized first; when for__3() holds the key is square.
				float keyHeight = labelPoints[0].if__4();
				float keyWidth = legendKey.for__3() ? keyHeight
						: com.aspose.slides.ms.System.af.if__6(double__2().public__2() - outerSize.if__3(), 27.0f);
				legendKey.else__2(new t(keyWidth, keyHeight));
			} else {
				legendKey.else__2(t.do__4());
			}
		}

		float width = textArea.public__2();
		if (isLegendKeyShown()) {
			// Text 50 and key 10 give 62, or 70 when for__3() holds.
			width += legendKey.public__2() + 2.0f;
			if (legendKey.for__3()) {
				// The 8-unit extra gap is counted here, along with the 2-unit gap used in if__5
				// added above.
				width += 8.0f;
			}
		}
		for__5(width);
		int__4(textArea.return__2());

		// the label's own x/y are fractions of the chart area
		if (!point.break__2().char__2()) {
			labelX = getDataLabel().getX() * double__2().public__2();
			labelY = getDataLabel().getY() * double__2().return__2();
		}

		// Ratios override the measured size only when neither passes o.for__3; 0.25 of a 400-wide
		// chart gives 100.
		if (!com.aspose.slides.ms.System.o.for__3(getDataLabel().getWidth())
				&& !com.aspose.slides.ms.System.o.for__3(getDataLabel().getHeight())) {
			IChart chart = else__3().this__2().char__2().char__2();
			for__5(chart.getWidth() * getDataLabel().getWidth());
			int__4(chart.getHeight() * getDataLabel().getHeight());
		}
	}

	public final void do__9(boolean value) {
		textArea.for__8(value);
	}

	final ja else__3() {
		return point;
	}

	@Override
	protected void for__7(t outerSize) {
	}

	protected final i5 goto__2() {
		return textArea;
	}

	public final class_ if__6(class_ point , final_ type) {
		class_ basePoint = fs.do__7(point.int__3(), this.public__2(),
				this.return__2(), type.long__2()).int__3();
		// With both offsets zero the first result is returned as is; otherwise fs.do__7 runs again
		// on the shifted point.
		if (labelX == 0.0f && labelY == 0.0f) {
			return basePoint;
		}
		basePoint.do__9(basePoint.if__5() + labelX);
		basePoint.if__6(basePoint.for__4() + labelY);
		return fs.do__7(basePoint.int__3(), this.public__2(),
				this.return__2(), type.long__2());
	}

	public void if__7(float value) 
	{
		labelY = value;
	}

	@Override
	protected void if__5(t outerSize) {
		// With public__2() = 100, text 50, key 10 and for__3() true, the prefix is 20 and the
		// block 70, so x starts at 15, moves to 23, the key goes to 29 and the text starts at 35.
		float prefixOffset = 0.0F;

		float x;

		if (isLegendKeyShown()) {
			if (legendKey.for__3()) {
				prefixOffset = 8.0f;
			}
			prefixOffset += 2.0f + legendKey.public__2();
		}

		float width = prefixOffset + textArea.public__2();

		textArea.try__5((return__2() / 2.0f) - (textArea.return__2() / 2.0f));

		x = (public__2() / 2.0f) - (width / 2.0f);

		if (isLegendKeyShown()) {

			if (legendKey.for__3()) {
				x += 8.0f;
			}

			legendKey.try__5(textArea.char__2());
			legendKey.new__3(x + 6.0f);
			legendKey.abstract__2();
			x += legendKey.public__2() + 2.0f;
		}

		textArea.new__3(x);
		textArea.abstract__2();
	}
	
	final final_[] long__2()
	{
		return textArea.this__2();
	}

	public final t this__2() {

		float width = double__2().public__2();
		float height = double__2().return__2();

		float wr = getDataLabel().getWidth();
		float hr = getDataLabel().getHeight();

		// If either ratio passes o.for__3, the unscaled size is used, its width cut to 0.199 when
		// point.break__2().void__2() holds (500 becomes 99.5).
		if (com.aspose.slides.ms.System.o.for__3(wr) || com.aspose.slides.ms.System.o.for__3(hr)) {
			if (point.break__2().void__2()) {
				width *= 0.199f;
			}
			return new t(width, height);
		} else {
			return new t(width * wr, height * hr);
		}
	}

	public final boolean try__4() {
		// True only without a legend key and when both fill types are 0 or -1.
		if (isLegendKeyShown()) {
			return false;
		}
		byte f1 = point.break__2().long__2().getFillFormat()
				.getFillType();

		byte f2 = point.break__2().goto__2().getFillType();

		return (f1 == 0 || f1 == -1)
				&& (f2 == 0 || f2 == -1);
	}

	public final adw void__2() {
		// try__4 selects the text area's own outline instead of the twelve points from break__2.
		if (try__4()) {
			adw result = new adw(textArea.this__2());
			result.do__8(this.throws__2().int__3());
			return result;
		}
		return break__2();
	}
}
