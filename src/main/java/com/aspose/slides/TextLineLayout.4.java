package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import com.aspose.slides.internal.drawing.LineExtent;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.styles.StyleKey;
import com.aspose.slides.internal.text.CharClassifier;
import com.aspose.slides.internal.text.Enumerables;
import app.graphics.Matrix2;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.Char;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringComparer;
import app.text.StringUtils;

final class TextLineLayout implements ILayoutHost {
	private static final char[] bulletCharacters = new char[] {
		(char)0x31, (char)0x32, (char)0x33,
		(char)0x34, (char)0x35, (char)0x36, (char)0x37,
		(char)0x38, (char)0x39, (char)0x30, (char)0x021, (char)0x02c,
		(char)0x03b, (char)0x024, (char)0x025, (char)0x05e,
		(char)0x02d, (char)0x2013, (char)0x02b, (char)0x03f,
		(char)0x05c, (char)0x040, (char)0x023, (char)0x025, (char)0x028,
		(char)0x029, (char)0x02f, (char)0x07c, (char)0x03a, (char)0x02e
	};
	private static final float[] alphaSteps = new float[] { 0.0f, 0.1f, 0.9f, 1.0f };

	private final LoadOptions loadOptions;
	private final Renderer lineBreaker;
	final static int[] privateUseCodes = new int[] {
		(char)0xf000,
		(char)0xf080,
		(char)0xf100
	};
	/**
	 * This map is static and keyed by font name, so every layout instance shares it.
	 */
	final static Dictionary<String, CharWidthTable> fontHandlers = new Dictionary<String, CharWidthTable>(StringComparer.getDefault());
	private Dictionary<StyleKey, RunStyle> rendererStyles;

	private final byte anchoringType;

	private Paragraph2[] bulletParagraphs;
	private Nullable<Boolean> changeFlag;
	long cacheStamp;
	private TextFrame textFrame;
	private final boolean bulletsEnabled;
	private final BaseSlide slide;
	private final ShapeFrame shapeFrame;
	private float availableWidth;
	int counter;
	private PathSegmentRange[] lines;
	private float baseOffset;

	/**
	 * The bulleted paragraphs are built on first access and reused after that.
	 */
	private Paragraph2[] getParagraphs() {
		if (bulletParagraphs == null) {
			buildBulletLines();
		}
		return bulletParagraphs;
	}

	// Lazily determines whether a bulleted paragraph starts with a right-to-left character.
	private boolean hasRightToLeftParagraph(Renderer renderer) {
		if (!ObjectConverter.isInstance(renderer, SlideRenderer.class)) {
			return false;
		}
		// The result is cached in changeFlag on the first call with a SlideRenderer. Other
		// renderers return false and leave the cache unset.
		if (Nullable.areEqual(changeFlag, null)) {
			changeFlag = new Nullable<>(Boolean.valueOf(false));
			for (Paragraph2 paragraph : getParagraphs()) {
				if (hasBulletLayout(paragraph) && CharClassifier.getBidiClass(paragraph.getText().charAt(0)) == 2
						&& !paragraph.getParagraphFormat().getRightToLeft() && bulletsEnabled) {
					changeFlag = new Nullable<>(Boolean.valueOf(true));
					break;
				}
			}
		}
		return changeFlag.getValue().booleanValue();
	}

	private void drawBulletGlyph(Renderer renderer, BulletContext bulletContext) {
		PathSegmentRange range = bulletContext.getLine();
		FloatSize metrics = bulletContext.getFontContext().getFontFormat().getFontMetrics();
		float lineHeight = bulletContext.getLayoutInfo().getLineHeight();
		BulletInfo bulletFormat = bulletContext.getBulletInfo();
		// This counts the line spans beyond the first. With total 12 and sum 36 it gives (36.001 -
		// 12) / 12, which is about 2.00008, so 2. The 0.001 stops float error from pulling an
		// exact multiple just below the integer.
		int extraLines = ObjectConverter.toInt32((range.sumValues() + 0.001f - range.getTotal()) / range.getTotal(), 13);
		ITextFrameFormatEffectiveData frameData = textFrame.getTextFrameFormat().getEffective();
		// Free vertical space is the frame height minus one glyph height per laid-out line.
		// Anchoring type 1 halves it and type 0 drops it, so with height 100, glyph height 10 and
		// 4 lines, y is 60, 30 or 0.
		float y = shapeFrame.getHeight() - metrics.getHeight() * lines.length;
		float x = 0f;
		if (anchoringType == 1) {
			y /= 2;
		} else if (anchoringType == 0) {
			y = 0;
		}
		float shiftY;
		if (bulletFormat.isVertical()) {
			shiftY = (baseOffset + range.getEndValue()) * 2 - metrics.getHeight() + range.getBaseValue()
					- (range.getTotal() - metrics.getHeight()) / 2;
			if (!Char.isLetter(bulletContext.getBulletText().charAt(0))) {
				shiftY -= range.getBaseValue() / 2;
			}
			if (Char.isSymbol(bulletContext.getBulletText().charAt(0))
					&& CharClassifier.isRotatable(bulletContext.getBulletText().charAt(0))) {
				y = 0 - metrics.getHeight() / 2;
				x = 0 - metrics.getWidth() / 2;
			} else {
				y = 0;
			}
		} else if (getVerticalType() != 6 && !textFrame.isFlipped()) {
			float baseYY = shapeFrame.getHeight() + baseOffset + lineHeight
					- (float) frameData.getMarginLeft() - (extraLines + 2) * range.getBaseValue();
			shiftY = metrics.getWidth() / 2 + baseYY;
			y = -y;
			if (anchoringType == 2) {
				y += (float) frameData.getMarginLeft();
			}
		} else {
			float baseYY = metrics.getWidth() + baseOffset + lineHeight + (float) frameData.getMarginRight();
			float lineFactor = extraLines;
			shiftY = baseYY + range.getTotal() * lineFactor * 2 + lineFactor * range.getBaseValue()
					- metrics.getWidth() / 2;
		}
		// The offset is built in unrotated space and the 270 degree turn is applied after it. The
		// caller draws the bullet run under this transform and then resets it.
		Matrix2 matrix = new Matrix2(1f, 0f, 0f, 1f, metrics.getWidth() + x, metrics.getHeight() + shiftY + y);
		matrix.rotate(270.0f);
		renderer.applyTransform(matrix);
	}

	private void drawBulletText(Renderer renderer, String line, RectangleF bounds, TextPortionProperties textProperties) {

		CharWidthTable[] tableHolder = {null};
		fontHandlers.tryGetValue(textProperties.getFontName(), tableHolder);
		CharWidthTable table = tableHolder[0];
		float curX = bounds.getX();
		if (table != null) {
			int index = 0;
			while (index < line.length()) {
				int[] indexHolder = {index};
				String textChunk = table.readSameWidthRun(line, indexHolder);
				index = indexHolder[0];
				// Each run of equal-width chars is drawn on its own with its ascent set to width
				// times font size. The properties are copied so the caller's instance is not
				// changed.
				float scaledSize = table.getCharWidth(textChunk.charAt(0)) * textProperties.getFontSize();
				TextPortionProperties portionProps;
				if (!Double.isNaN(scaledSize)) {
					portionProps = textProperties.copy();
					portionProps.setAscent(scaledSize);
				} else {
					portionProps = textProperties;
				}
				FloatSize chunkSz = lineBreaker.measure(textChunk, portionProps).getSize();
				renderer.drawText(textChunk, new RectangleF(curX, bounds.getY(), chunkSz.getWidth(), bounds.getHeight()), portionProps);
				// Advancing by the measured width makes consecutive chunks abut.
				curX += chunkSz.getWidth();
			}
		} else {
			renderer.drawText(line, bounds.clone(), textProperties);
		}
	}

	private void adjustSpaceWidth(TextCursor cursorStart,
			TextCursor cursorEnd, boolean trailingSpace, TextRun textRun, TextPortionProperties textProperties, PathSegmentRange line,
			float[] startX, float[] endX) {
		// Widths change only when both cursors are at the same position. startX and endX are
		// one-element out parameters.
		if (!TextCursor.sameAs(cursorStart, cursorEnd)) {
			return;
		}
		String portionText = textRun.getText();
		if (StringUtils.isNullOrEmpty(portionText)) {
			return;
		}
		// A leading space moves the start right by one space width. A trailing space on the line's
		// final run pulls the end left by one.
		if (trailingSpace && portionText.charAt(0) == ' ') {
			startX[0] += measureText(" ", textProperties).getWidth();
		} else if (!trailingSpace && portionText.charAt(portionText.length() - 1) == ' '
				&& TextCursor.sameAs(line.getEndCursor(), cursorEnd)) {
			endX[0] -= measureText(" ", textProperties).getWidth();
		}
	}

	static void computeSpacing(Font font, float[] leadHeight, float[] trailingHeight, float[] trailingDepth) {
		FontFamily spacingMetrics = font.getFamily();
		// Sizes below 1.245 get a fixed lead of 2; otherwise the lead is 1.6 times the size.
		if (font.getSize() < 1.245f) {
			leadHeight[0] = 2.0f;
		} else {
			leadHeight[0] = font.getSize() * 1.6f;
		}
		float baseHeight = spacingMetrics.getAscent(font.getStyle());
		float internalLeading = spacingMetrics.getDescent(font.getStyle());
		float factor = baseHeight + internalLeading;
		float metricsSum = spacingMetrics.getLineSpacing(font.getStyle());
		// With size 10 the lead is 16. With ascent 1854, descent 434 and line spacing 2355,
		// trailingHeight is 16 * 434 / 2288, about 3.03, and trailingDepth is 16 * 67 / 2355,
		// about 0.46. Zero metrics give NaN or infinity in float division, not an exception.
		trailingHeight[0] = leadHeight[0] * internalLeading / factor;
		trailingDepth[0] = leadHeight[0] * (metricsSum - factor) / metricsSum;
	}

	private void renderBullet(BulletContext bulletContext) {
		if (bulletContext.getClip() != null) {
			bulletContext.getRenderer().setClip(bulletContext.getClip());
		}
		// The order matters. The rotation goes on before the run is drawn, and the extent is
		// measured before the transform is reset. Moving either step changes the bullet's position
		// or the measured extent.
		if (bulletContext.getBulletInfo().needsRotation()) {
			drawBulletGlyph(bulletContext.getRenderer(), bulletContext);
		}
		drawBulletRun(bulletContext);
		if (bulletContext.getBulletInfo().needsRotation()) {
			LineExtent extent = computeLineExtent(bulletContext.getLine(), bulletContext.getLineOffset(),
					bulletContext.getLayoutInfo().getExtent()).normalized();
			bulletContext.setExtent(extent.normalized());
			bulletContext.setHeight(extent.getHeight());
			bulletContext.getRenderer().resetTransform();
		}
		// Decorations and line completion happen only once per bullet, on its last line.
		if (bulletContext.getLineIndex() == bulletContext.getLastLineIndex()) {
			drawLineDecorations(bulletContext, RectangleF.EMPTY.clone());
			completeLine(bulletContext);
		}
		// The clip set above stays in force across lines and is only cleared once the current
		// cursor reaches the last cursor.
		if (bulletContext.getClip() != null
				&& TextCursor.sameAs(bulletContext.getCurrentCursor(), bulletContext.getLastCursor())) {
			bulletContext.getRenderer().resetClip();
		}
	}

	private void applyPreviousBullet(BulletContext bulletContext, BulletContext previous) {
		bulletContext.setBulletPortion(previous.getBulletPortion());
		// The previous bullet portion carries over only at level 1, at the same level, and for a
		// run with non-blank text. Otherwise it is cleared.
		if (bulletContext.getBulletPortion() != null && bulletContext.getLevel() == 1
				&& bulletContext.getLevel() == previous.getLevel()
				&& !StringUtils.isNullOrEmpty(StringUtils.trim(bulletContext.getRun().getText()))) {
			bulletContext.getPendingItems().add(bulletContext.getBulletPortion());
		} else {
			bulletContext.setBulletPortion(null);
		}
	}

	private void countSeparators(BulletContext bulletContext, int[] separatorCount, int[] breakCount) {
		// Both counts are reset before counting. Separators at the very start of the line are not
		// counted.
		separatorCount[0] = 0;
		breakCount[0] = 0;
		TextCursor end = bulletContext.getCurrentRun().getStartCursor();
		TextCursor cursor = bulletContext.getLine().getFirstRun().getStartCursor().copy();
		// Skip leading separators of the line.
		while (CharClassifier.isSeparator(cursor.getChar())) {
			cursor.next();
		}
		while (TextCursor.isBefore(cursor, end)) {
			if (CharClassifier.isSeparator(cursor.getChar()) && TextCursor.isBefore(cursor, TextCursor.offset(end, 1))) {
				separatorCount[0]++;
			}
			if (cursor.getKind() == 1 && TextCursor.isBefore(cursor, TextCursor.offset(end, 1))) {
				breakCount[0]++;
			}
			cursor.next();
		}
	}

	/**
	 * The result has one entry per paragraph, with null where no bullet text is produced.
	 */
	static String[] getParagraphBulletTexts(Paragraph[] paragraphs, boolean singleCharBullets) {
		int number;
		List<String> bulletStrings = new List<String>(paragraphs.length);
		// Both arrays are indexed by paragraph depth, so depths must lie in 0 to 9.
		int[] indices = new int[10];
		Paragraph[] priorChain = new Paragraph[10];
		Paragraph prevParagraph = null;
		for (int count = 0; count < paragraphs.length; count++) {
			Paragraph paragraph = paragraphs[count];
			IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
			if (!hasBulletText(paragraph)) {
				bulletStrings.addItem(null);
				// Only a type 0 bullet breaks the chain at this depth. Other paragraphs without
				// bullet text leave it intact.
				if (paragraphFormat.getBullet().getType() == 0) {
					priorChain[paragraph.getParagraphFormat().getDepth()] = null;
					prevParagraph = null;
				}
			} else {
				switch (paragraphFormat.getBullet().getType()) {
					case 1:
						String bulletChr = ((BulletFormat) paragraphFormat.getBullet()).getBulletChar();
						// A multi-character bullet is cut to its first char unless that char is a
						// surrogate, so a surrogate pair is kept whole.
						if (singleCharBullets && bulletChr.length() > 1
								&& !Char.isSurrogate(bulletChr.charAt(0))) {
							bulletChr = StringUtils.fromChar(bulletChr.charAt(0), 1);
						}
						bulletStrings.addItem(bulletChr);
						break;
					case 2:
						Paragraph previousSameLevelParagraph = priorChain[paragraph.getParagraphFormat().getDepth()];
						// Numbering continues only when the earlier paragraph at this depth had a
						// visible numbered bullet with the same style and start value, and the
						// last bulleted paragraph is not shallower. Otherwise the count restarts
						// at the start value.
						if (previousSameLevelParagraph != null && prevParagraph != null
								&& hasBulletText(previousSameLevelParagraph)
								&& paragraph.getParagraphFormat().getDepth() <= prevParagraph.getParagraphFormat().getDepth()
								&& ((ParagraphFormat) previousSameLevelParagraph.getParagraphFormat()).getBulletInternal().isVisible()
								&& 2 == previousSameLevelParagraph.getParagraphFormat().getBullet().getType()
								&& paragraphFormat.getBullet().getNumberedBulletStyle() == previousSameLevelParagraph.getParagraphFormat().getBullet()
										.getNumberedBulletStyle()
								&& paragraphFormat.getBullet().getNumberedBulletStartWith() == previousSameLevelParagraph.getParagraphFormat().getBullet()
										.getNumberedBulletStartWith()) {
							indices[paragraph.getParagraphFormat().getDepth()]++;
						} else {
							indices[paragraph.getParagraphFormat().getDepth()] = paragraphFormat.getBullet().getNumberedBulletStartWith();
						}

						TextBuilder bulletBuilder = new TextBuilder();
						Numbering.Method numFunc = Numbering.getDefaultMethod();
						byte numberingType = paragraphFormat.getBullet().getNumberedBulletStyle();
						// A negative style falls back to style 3. A style past the method table
						// keeps the default method, and one past the format table appends the bare
						// number.
						if (numberingType < 0) {
							numberingType = 3;
						}
						if (numberingType >= 0 && numberingType < Numbering.getMethods().length) {
							numFunc = Numbering.getMethods()[numberingType];
						}
						if (numberingType >= 0 && numberingType < Numbering.getFormats().length) {
							bulletBuilder.appendFormat(Numbering.getFormats()[numberingType], numFunc.invoke(indices[paragraph.getParagraphFormat().getDepth()]));
						} else {
							bulletBuilder.append(numFunc.invoke(indices[paragraph.getParagraphFormat().getDepth()]));
						}
						bulletStrings.addItem(bulletBuilder.toString());
						break;
					default:
						bulletStrings.addItem(null);
						break;
				}
				// A continued paragraph gives its number back. If it gets 5, the index drops to 4
				// and the next matching paragraph at this depth increments back to 5.
				if (paragraph.isNumberingContinued()) {
					number = indices[paragraph.getParagraphFormat().getDepth()];
					number--;
					indices[paragraph.getParagraphFormat().getDepth()] = number;
				}

				priorChain[paragraph.getParagraphFormat().getDepth()] = paragraph;
				prevParagraph = paragraph;
			}
		}

		return bulletStrings.toArray(new String[0]);
	}

	static String[] getBulletTexts(Paragraph2[] paragraphs, boolean singleCharBullets) {
		int number;
		List<String> bulletStrings = new List<>(paragraphs.length);
		int[] indices = new int[10];
		Paragraph2[] priorChain = new Paragraph2[10];

		for (int count = 0; count < paragraphs.length; count++) {
			Paragraph2 paragraph = paragraphs[count];
			LayoutParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
			if (!hasBulletLayout(paragraph)) {
				bulletStrings.addItem(null);
				if (paragraphFormat.getBullet().getType() == 0) {
					priorChain[paragraph.getParagraphFormat().getDepth()] = null;
				}
			} else {
				switch (paragraphFormat.getBullet().getType()) {
					case 1:
						String bulletChr = ((LayoutBulletFormat) paragraphFormat.getBullet()).getBulletChar();
						if (singleCharBullets && bulletChr.length() > 1
								&& !Char.isSurrogate(bulletChr.charAt(0))) {
							bulletChr = StringUtils.fromChar(bulletChr.charAt(0), 1);
						}
						bulletStrings.addItem(bulletChr);
						break;
					case 2:
						Paragraph2 previousParagraph = null;
						if (count > 0) {
							previousParagraph = paragraphs[count - 1];
						}
						Paragraph2 previousSameLevelParagraph = priorChain[paragraph.getParagraphFormat().getDepth()];
						// This differs from the Paragraph overload: it compares depth with the
						// paragraph just before in the array, bulleted or not, and the first
						// paragraph passes that check.
						if (previousSameLevelParagraph != null && hasBulletLayout(previousSameLevelParagraph)
								&& (previousParagraph == null
								|| paragraph.getParagraphFormat().getDepth() <= previousParagraph.getParagraphFormat().getDepth())
								&& previousSameLevelParagraph.getParagraphFormat().bullet.isVisible()
								&& 2 == previousSameLevelParagraph.getParagraphFormat().getBullet().getType()
								&& paragraphFormat.getBullet().getNumberedBulletStyle() == previousSameLevelParagraph
								.getParagraphFormat().getBullet().getNumberedBulletStyle()
								&& paragraphFormat.getBullet().getNumberedBulletStartWith() == previousSameLevelParagraph
								.getParagraphFormat().getBullet().getNumberedBulletStartWith()) {
							indices[paragraph.getParagraphFormat().getDepth()]++;

						} else {
							indices[paragraph.getParagraphFormat().getDepth()] = paragraphFormat.getBullet().getNumberedBulletStartWith();
						}
						TextBuilder bulletBuilder = new TextBuilder();
						Numbering.Method numFunc = Numbering.getDefaultMethod();
						byte numberingType = paragraphFormat.getBullet().getNumberedBulletStyle();
						if (numberingType < 0) {
							numberingType = 3;
						}
						if (numberingType >= 0 && numberingType < Numbering.getMethods().length) {
							numFunc = Numbering.getMethods()[numberingType];
						}
						if (numberingType >= 0 && numberingType < Numbering.getFormats().length) {
							bulletBuilder.appendFormat(Numbering.getFormats()[numberingType],
									numFunc.invoke(indices[paragraph
											.getParagraphFormat().getDepth()]));
						} else {
							bulletBuilder.append(numFunc.invoke(indices[paragraph.getParagraphFormat().getDepth()]));
						}

						bulletStrings.addItem(bulletBuilder.toString());
						break;
					default:
						bulletStrings.addItem(null);
						break;
				}

				if (paragraph.isNumberingContinued()) {
					number = indices[paragraph.getParagraphFormat().getDepth()];
					number--;
					indices[paragraph.getParagraphFormat().getDepth()] = number;
				}

				priorChain[paragraph.getParagraphFormat().getDepth()] = paragraph;
			}
		}
		return bulletStrings.toArray(new String[0]);
	}

	private static boolean hasNonPunctuation(char[] text) {
		return Enumerables.any(Enumerables.ofChars(text),
				new Predicate() {
							   public boolean matches(Character ch) {
								   // An empty array gives false. Otherwise the result is true if
								   // any char is in bulletCharacters or is not a letter.
								   return (Array.indexOf(Array.box(TextLineLayout.bulletCharacters), ch) != -1 || !Char.isLetter(ch));
							   }

							   @Override
							   public boolean invoke(Object ch) {
								   return matches((Character) ch);
							   }
						   }
				);
	}

	private BulletLineInfo[] collectPortionLines(Portion portion, TextLayoutResult layout) {
		List list = new List<>();
		for (int i = 0; i < layout.getLines().size(); i++) {
			PathSegmentRange line = (PathSegmentRange) layout.getLines().get_Item(i);
			List<CharFormat> formats = line.getCharFormats();
			// Portions are matched by reference. The extent at the same index as the line supplies
			// height and depth, so both lists must stay parallel.
			CharFormat match = formats.find(new Predicate() {
				public boolean matches(CharFormat format) {
					return format.getPortion() == portion;
				}

				@Override
				public boolean invoke(Object o1) {
					return matches((CharFormat) o1);
				}
			});
			if (match != null) {
				list.addItem(new BulletLineInfo(line, formats, match,
						((LineExtent) layout.getExtents().get_Item(i)).getHeight(),
						((LineExtent) layout.getExtents().get_Item(i)).getDepth()));
			}
		}
		return (BulletLineInfo[]) list.toArray(new BulletLineInfo[0]);
	}

	private TextPortionProperties createPortionFormat(ParagraphContext context, CharFormat cardinal) {
		byte[] charset = new byte[] { 0 };
		byte[] pitchFam = new byte[] { 0 };
		byte[][] panose = new byte[][] { null };
		String fontName = getComplexScriptFontName(cardinal, charset, pitchFam, panose);
		return new TextPortionProperties(
				cardinal,
				fontName,
				charset[0], pitchFam[0], panose[0], loadOptions.getDefaultAsianFont(),
				convertHeight(cardinal.getFontFormat().getFontHeight()), shapeFrame, slide, context,
				textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
	}

	private String resolveFontName(CharFormat cardinal, byte[] charset, byte[] pitchFam, byte[][] panose) {
		IFontData symbolFont = cardinal.getPortion().getPortionFormat().getSymbolFont();
		IFontData tmpLatinFont = cardinal.getFontFormat().getLatinFont();
		FontData chosenFont;
		// Whether a portion-level symbol font is present decides if the format's symbol font is
		// used instead of its Latin font.
		if (symbolFont == null) {
			chosenFont = (FontData) tmpLatinFont;
		} else {
			chosenFont = (FontData) cardinal.getFontFormat().getSymbolFont();
		}
		String name;
		// A missing or default font falls back to Wingdings with charset 2, pitch family 0 and no
		// panose data.
		if (chosenFont == null || StringUtils.areEqual(chosenFont.getFontName(), FontData.defaultFont.getFontName())) {
			charset[0] = 2;
			pitchFam[0] = 0;
			panose[0] = null;
			name = "Wingdings";
		} else {
			charset[0] = chosenFont.getFontFlags();
			pitchFam[0] = chosenFont.getCharSet();
			panose[0] = chosenFont.getData();
			name = chosenFont.getFontName();
		}
		return name;
	}
}
