/*
 * Writes text runs as WordprocessingML run XML into the context's current part. writeRunStart
 * opens up to four wrappers (two section references and two move revisions), then the run element,
 * and increments depth. finishRuby closes the run and each wrapper whose flag is set, then
 * decrements depth, so both must see the same property flags. writeRubyRun splits a run's text at
 * control characters: it flushes the plain text before each one into a text element and emits the
 * matching empty element. Direction marks close the current run and push a dir or bdo element onto
 * a per-paragraph stack in context.openTags.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.NumberFormats;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;
import app.helpers.Calculations;
import java.util.HashMap;
import java.util.Stack;

public final class RunTextWriter extends RubyWriter {

	public AbstractDocxWriter context;
	/**
	 * Number of runs opened by writeRunStart and not yet closed by finishRuby.
	 */
	public int depth;
	/**
	 * 0 selects w:footnoteRef for character 2; any other value selects w:endnoteRef.
	 */
	public int noteType = 0;

	public RunTextWriter(AbstractDocxWriter ctx) {
		this.context = ctx;
	}

	@Override
	public final void finishRuby(ChartDefaults2 p) throws Exception {
		// With no open run it does nothing.
		if (depth > 0) {
			XmlWriter w = context.currentPart;
			w.endElement(false);
			if (p.hasFooterProps()) {
				w.endElement(false);
			}
			if (p.hasHeaderProps()) {
				w.endElement(false);
			}
			if (p.hasSpanProps()) {
				w.endElement(false);
			}
			if (p.hasTableProps()) {
				w.endElement(false);
			}
			--depth;
		}
	}

	@Override
	public final void writeRubyPrefix(Run3 r) throws Exception {
		this.writeRunStart(r.properties, r, true);
	}

	/**
	 * The embedding and override marks 0x202A, 0x202B, 0x202D and 0x202E, which open w:dir or
	 * w:bdo outside any run, so no run is opened in front of them.
	 */
	public static boolean isDirectionMark(char c) {
		return c == 0x202A || c == 0x202B || c == 0x202D || c == 0x202E;
	}

	@Override
	public final void writeRubyRun(Run3 r) throws Exception {
		String text = r.getText();
		// Property 885 sends the whole run to writeRuby. Empty text, or text starting with
		// character 1, writes nothing.
		if (r.properties.isPropertySet(885)) {
			writeRuby(context, r);
		} else if (!StringUtil.hasText(text)) {
			return;
		} else if (text.charAt(0) == 1) {
			return;
		} else {
			if (r.startsWithNbsp()) {
				// Each character becomes its own run holding a w:sym that carries the run's
				// resolved font and the character in formatHex4 form.
				for (int k = 0; k < text.length(); ++k) {
					writeRubyPrefix(r);
					DocxWriter dw = context.currentPart;
					String fn = r.properties.getFontProperty();
					String fn2 = FontReference.resolveFontName(fn, context
							.getSettings().getMetadata());
					if (dw.startElementWithAttrs("w:sym", "w:font", fn2,
							"w:char", NumberFormats.formatHex4(text.charAt(k)))) {
						dw.endElement(false);
					}
					finishRuby(r.properties);
				}
			} else {
				// Remembers the depth so that only runs opened during this call are closed at the
				// end.
				int curDepth = depth;
				// A leading direction mark opens its wrapper first, so no run is opened in front
				// of it.
				if (!isDirectionMark(text.charAt(0))) {
					writeRubyPrefix(r);
				}
				String actText = r.getText();
				boolean textFlag = r.hasTextFlag();
				DocxWriter w = context.currentPart;
				int startPos = 0;
				// startPos marks where the pending plain text begins. Each handled control
				// character first flushes the text from startPos up to itself, then moves startPos
				// past itself. For example, "ab\tc" writes "ab" and a w:tab here, and "c" after
				// the loop.
				for (int k = 0; k < actText.length(); ++k) {
					char ch = actText.charAt(k);
					switch (ch) {
					case 2:
						this.writeTextRange(actText, startPos, k, textFlag);
						String eln = (this.noteType == 0) ? "w:footnoteRef"
								: "w:endnoteRef";
						WordCalculations.configureStrings(context.currentPart, eln,
								null, false);
						break;
					case 3:
						this.writeTextRange(actText, startPos, k, textFlag);
						WordCalculations.configureStrings(w, "w:separator", null,
								false);
						break;
					case 4:
						this.writeTextRange(actText, startPos, k, textFlag);
						WordCalculations.configureStrings(w,
								"w:continuationSeparator", null, false);
						break;
					case 5:
						this.writeTextRange(actText, startPos, k, textFlag);
						WordCalculations.configureStrings(w, "w:annotationRef",
								null, false);
						break;
					case 9:
						this.writeTextRange(actText, startPos, k, textFlag);
						WordCalculations.configureStrings(context.currentPart,
								"w:tab", null, false);
						break;
					case 11:
					case 12:
					case 14:
						this.writeTextRange(actText, startPos, k, textFlag);
						char actChar = actText.charAt(k);
						String brclr = null;
						// Character 11 with a nonzero count becomes a typed break with a clear
						// value, and with a zero count a plain w:br. Characters 12 and 14 always
						// become a typed break without clear.
						int brct = r.properties.getDecimalPlaces();
						if ((actChar == 11) && (brct != 0)) {
							brclr = FormatUtil2.formatClear(brct);
						}
						if ((actChar == 11) && (brct == 0)) {
							WordCalculations.configureStrings(context.currentPart,
									"w:br", null, false);
						} else {
							DocxWriter x = context.currentPart;
							if (x.startElementWithAttrs("w:br", "w:type",
									FormatUtil2.formatBreakType(actChar, true),
									"w:clear", brclr)) {
								x.endElement(false);
							}
						}
						break;
					case 13:
						this.writeTextRange(actText, startPos, k, textFlag);
						WordCalculations.configureStrings(w, "w:cr", null, false);
						break;
					case 0x1E:
						// Hyphen characters go through writeSpecialText, which also closes and
						// reopens the run when more text follows.
						this.writeSpecialText(actText, startPos, k, r);
						WordCalculations.configureStrings(w, "w:noBreakHyphen",
								null, false);
						break;
					case 0x1F:
						this.writeSpecialText(actText, startPos, k, r);
						WordCalculations.configureStrings(w, "w:softHyphen", null,
								false);
						break;
					case 0x202D:
					case 0x202E:
					case 0x202B:
					case 0x202A:
						this.writeTextRange(actText, startPos, k, textFlag);
						// k greater than 0 means a run is open before this mark, so it is closed
						// and the wrapper starts outside any run.
						if (k > 0) {
							finishRuby(r.properties);
						}
						char charDir = actText.charAt(k);
						Paragraph para = r.getTextFrame();
						// 0x202A and 0x202B give w:dir, while 0x202D and 0x202E give w:bdo; 0x202B
						// and 0x202E are rtl, the others ltr.
						String xn = StringUtils2.format("w:{0}",
								((charDir == 0x202B) || (charDir == 0x202A)) ? "dir"
										: "bdo");
						String stm = ((charDir == 0x202B) || (charDir == 0x202E)) ? "rtl"
								: "ltr";
						this.context.currentPart.startElementWithAttrs(xn,
								"w:val", stm);
						// The stack for the paragraph is created on first use, and each opened
						// wrapper name is pushed onto it.
						Stack plain = (ReverseStack<String>) FieldOps2
								.lookupValue(this.context.openTags, para);
						if (plain == null) {
							plain = new ReverseStack<String>();
							((HashMap) this.context.openTags).put(para, plain);
						}
						plain.push(xn);
						int nextPos = k + 1;
						// A new run is opened only when text that is not another mark follows.
						if ((nextPos < actText.length())
								&& (!isDirectionMark(actText
										.charAt(nextPos)))) {
							writeRubyPrefix(r);
						}
						break;
					case 0x202C:
						// 0x202C is written as text in an element of its own, with the run split
						// before and after it.
						this.writeSpecialText(actText, startPos, k, r);
						this.writeSpecialText(actText, k, k + 1, r);
						break;
					default:
						// ordinary characters stay in the pending text range
						continue;
					}
					startPos = k + 1;
				}
				// Flushes the trailing text, then closes any run still open from this call.
				writeTextRange(actText, startPos, actText.length(), textFlag);
				if (this.depth > curDepth) {
					finishRuby(r.properties);
				}
			}
		}
	}

	/**
	 * An empty range writes nothing. Inside a field's code the text is written as instruction
	 * text. Otherwise textFlag selects w:delText, except in math mode, which uses m:t.
	 */
	public final void writeTextRange(String text, int start, int end,
			boolean textFlag) {
		if (start >= end) {
			return;
		}
		DocxWriter w = context.currentPart;
		w.startElement(context.fieldWriter.isInsideField() ? (textFlag ? "w:delInstrText"
				: "w:instrText") : ((textFlag && !w.hasDepth()) ? "w:delText"
				: (w.hasDepth() ? "m:t" : "w:t")));
		// A space at either end needs xml:space="preserve" so that XML processing keeps it.
		if ((text.charAt(start) == 0x20) || (text.charAt(end - 1) == 0x20)) {
			w.writeAttributeValue("xml:space", "preserve");
		}
		// end - start + start equals end, so exactly the characters from start up to end are
		// written.
		w.writeText(text.substring(start, end - start + start));
		w.endElement(false);
	}

	/**
	 * Increments depth, then opens each wrapper whose flag is set before the run element, which is
	 * named m:r in math mode.
	 */
	public final void writeRunStart(ChartDefaults2 rp, PropertyStore fs,
			boolean txtNowrap) throws Exception {
		++depth;
		DocxWriter w = this.context.currentPart;
		if (rp.hasHeaderProps()) {
			w.writeSectionRef(
					rp.getFooterProps(),
					context.getSize());
		}
		if (rp.hasFooterProps()) {
			w.writeSectionRef(
					rp.getHeaderProps(),
					context.getSize());
		}
		if (rp.hasSpanProps()) {
			CloneableStyleEntry rev = rp
					.getSpanProps();
			String name = (rev.styleIndex == 1) ? "w:moveTo" : "w:moveFrom";
			w.writeRevisionStart(name, context.getSize(),
					rev.author,
					rev.date);
		}
		if (rp.hasTableProps()) {
			CloneableStyleEntry rev = rp
					.getTableProps();
			String name = (rev.styleIndex == 1) ? "w:moveTo" : "w:moveFrom";
			w.writeRevisionStart(name, context.getSize(),
					rev.author, rev.date);
		}
		String name = w.hasDepth() ? "m:r" : "w:r";
		w.startElement(name);
		// With txtNowrap the run gets rsidRPr. It also gets rsidR when property 40 is set and its
		// value differs from the writer's lastValue.
		if (txtNowrap) {
			Integer intval = rp.getRsid(30);
			String t = StyleValues.toIntegerString(intval);
			w.writeNonEmpty("w:rsidRPr", t);
			if (rp.hasProperty(40)) {
				intval = rp.getRsid(40);
				t = StyleValues.toIntegerString(intval);
				if (!StringUtils2.equalsNullSafe(t, w.lastValue)) {
					w.writeNonEmpty("w:rsidR", t);
				}
			}
		}
		DefaultSingletonRule.getInstance().writeMathRunProps(rp, fs, false,
				this.context);
	}

	public final void writeSpecialText(String string, int start, int end,
			Run3 r) throws Exception {
		this.writeTextRange(string, start, end, r.hasTextFlag());
		// Splits the run only when end falls inside the text; an end of 0 or at the text's end
		// leaves the run open.
		if ((end != 0) && (end < string.length())) {
			finishRuby(r.properties);
			writeRubyPrefix(r);
		}
	}

}
