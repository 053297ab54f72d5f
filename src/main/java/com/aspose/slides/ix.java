/*
 * Copies a chart data label's settings between the IDataLabel model and an n7 record in both
 * directions. do__4 writes a new record from cls.do__4(), but only when iz.do__6 accepts the
 * label, and do__5 reads a record back into the label. Position codes are shifted on the way out
 * and back so a write followed by a read restores the same value. In do__5 each optional part is
 * applied only when the record has it, so the label keeps its current value otherwise.
 */
package com.aspose.slides;

import com.aspose.slides.internal.lo.for_;
import com.aspose.slides.internal.timing.n7;
import com.aspose.slides.internal.timing.n9;
import com.aspose.slides.internal.timing.o0;

class ix {
	public static void do__4(IDataLabel label, n7.do_ cls,
			long index, IDataLabelFormat labelFormat, afn mathRenderContext) {
		// Labels rejected by iz.do__6 get no record at all.
		if (!iz.do__6(label, labelFormat)) {
			return;
		}
		n7 dataLabelRecord = cls.do__4();
		i1 labelProp = ((DataLabel) label).if__3();

		dataLabelRecord.do__14(index);
		if (fj.do__18(label.getTextFormat())) {
			fj.do__11(label.getDataLabelFormat().getTextFormat(),
					dataLabelRecord.try__3(),
					mathRenderContext);
		}
		o3.do__4(label.getDataLabelFormat().getFormat(),
				dataLabelRecord.new__2(), mathRenderContext, null, false);

		// Position -1 writes nothing; 0 becomes 2, 1 stays 1 and 2 to 8 are stored one higher, so
		// 5 is stored as 6; any other value is skipped as well.
		if (label.getDataLabelFormat().getPosition() != -1) {
			switch (label.getDataLabelFormat().getPosition()) {
			case 0:
				dataLabelRecord.do__13(2);
				break;
			case 1:
				dataLabelRecord.do__13(1);
				break;
			case 2:
				dataLabelRecord.do__13(3);
				break;
			case 3:
				dataLabelRecord.do__13(4);
				break;
			case 4:
				dataLabelRecord.do__13(5);
				break;
			case 5:
				dataLabelRecord.do__13(6);
				break;
			case 6:
				dataLabelRecord.do__13(7);
				break;
			case 7:
				dataLabelRecord.do__13(8);
				break;
			case 8:
				dataLabelRecord.do__13(9);
				break;
			default:
				break;
			}
		}

		// Each show flag is stored as byte 1 when set and 0 otherwise.
		n9 showFlagsRecord = dataLabelRecord.byte__3().do__4();
		showFlagsRecord.if__6((byte) (label.getDataLabelFormat()
				.getShowCategoryName() ? 1 : 0));
		showFlagsRecord.do__10((byte) (label.getDataLabelFormat()
				.getShowSeriesName() ? 1 : 0));
		showFlagsRecord.for__5((byte) (label.getDataLabelFormat().getShowValue() ? 1
				: 0));

		// An empty number format or separator is not written, so do__5 later finds no entry and
		// leaves the label's value alone.
		if (!"".equals(label.getDataLabelFormat().getNumberFormat())) {
			o0 numberFormat = dataLabelRecord.int__4().do__4();
			numberFormat
					.do__11(label.getDataLabelFormat().getNumberFormat());
			numberFormat
					.do__10((byte) (label.getDataLabelFormat()
							.isNumberFormatLinkedToSource() ? 1 : 0));
		}

		if (!"".equals(label.getDataLabelFormat().getSeparator())) {
			dataLabelRecord.do__15(label.getDataLabelFormat().getSeparator());
		}
		
		if (labelProp.if__5() != null) {
			dataLabelRecord.case__2().do__4(labelProp.if__5());
		}
	}

	public static void do__5(IDataLabel label,
			n7 dataLabelRecord, afg presentationXmlContainer) {
		// A missing record leaves the label untouched.
		if (dataLabelRecord == null) {
			return;
		}

		DataLabel dl = for_.do__14(label, DataLabel.class);
		dl.if__3().do__6(dataLabelRecord.catch__3());

		if (dataLabelRecord.goto__2() != null) {
			label.getDataLabelFormat().setNumberFormat(
					dataLabelRecord.goto__2().int__4());
			label.getDataLabelFormat().setNumberFormatLinkedToSource(
					dataLabelRecord.goto__2().new__2() == 1);
		}

		if (dataLabelRecord.void__3() != null) {
			label.getDataLabelFormat()
					.setShowCategoryName(dataLabelRecord.void__3().new__2() == 1);

			label.getDataLabelFormat()
					.setShowSeriesName(dataLabelRecord.void__3().int__4() == 1);

			label.getDataLabelFormat()
					.setShowValue(dataLabelRecord.void__3().try__3() == 1);
		}

		// Reverses the mapping in do__4: 2 gives 0, 1 gives 1, 3 to 9 give one lower (6 back to
		// 5), 0 gives -1, and other codes keep the current position.
		switch (dataLabelRecord.else__2()) {
		case 0:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(-1);
			break;
		case 1:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(1);
			break;
		case 2:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(0);
			break;
		case 3:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(2);
			break;
		case 4:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(3);
			break;
		case 5:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(4);
			break;
		case 6:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(5);
			break;
		case 7:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(6);
			break;
		case 8:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(7);
			break;
		case 9:
			((DataLabelFormat) label.getDataLabelFormat()).do__7(8);
			break;
		default:
			break;
		}
		

		if (dataLabelRecord.break__3() != null) {
			((DataLabelFormat) label.getDataLabelFormat())
					.setSeparator(dataLabelRecord.break__3());
		}

		if (dataLabelRecord.long__2() != null) {
			o3.do__5(label.getDataLabelFormat().getFormat(),
					dataLabelRecord.long__2(),
					presentationXmlContainer);
		}

		if (dataLabelRecord.this__3() != null) {
			fj.do__13(label.getDataLabelFormat().getTextFormat(),
					dataLabelRecord.this__3(),
					presentationXmlContainer);
		}
	}
}
