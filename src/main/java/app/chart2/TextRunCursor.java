/*
 * Cuts a text into runs, turns those runs into the paragraphs and portions of a text body, and
 * hands runs out in segments counted in characters. The constructor cuts at each '\r'. Every
 * paragraph gets its text run and a one-character '\r' run, both tagged with the paragraph's
 * index, and one more '\r' run closes the text. buildParagraphs walks the runs in order. It reuses
 * the paragraph and character formats while consecutive runs share the same format records, starts
 * a new Paragraph whenever the index changes, and fills each portion from the run, its ruler level
 * and the master entries. seekToRun, reset, startSegment and nextSegment share the position fields
 * as a cursor, splitting a run when a segment ends inside it.
 */
package app.chart2;

import ppt.records.ParagraphFormat;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.chart2.ColorFormat3;
import app.encoding.TextBuilder;
import app.drawing3.Color2;
import app.wmf.math.ValueConverter;
import ppt.records.EscherPropertyBase;
import ppt.records.FlagsRecord;
import ppt.records.MasterRecord2;
import ppt.records.ParagraphFormat9;
import ppt.records.TextCharacterProps;
import ppt.records.TextMasterStyleLevel;
import ppt.records.TextParagraphProps;
import ppt.records.TextPropertySet;
import ppt.records.BulletState;
import app.registry.BaseValue;
import app.text.StringUtils;
import com.aspose.slides.PptException;
import com.aspose.slides.exceptions.ArgumentNullException;

public class TextRunCursor {
	/**
	 * Passed to every TextRun this class creates, including the pieces that nextSegment splits
	 * off.
	 */
	public final ChartGroupRecord owner;
    
    /**
     * Cursor position. runIndex is the current run, runOffset counts its characters already handed
     * out, and runLength is its text length. seekToRun sets all three.
     */
    public int runIndex;
    
    public int runOffset;

    public int runLength;
    
    /**
     * Characters still to hand out in the current segment. startSegment refuses a new count while
     * this is above zero.
     */
    public int pending = 0;
    
    /**
     * Running total of characters handed out by nextSegment since the last reset.
     */
    public int consumed;
    
    public ResizableArray<TextRun> runs = new ResizableArray();
    
    public TextRunCursor(String text, ChartGroupRecord owner) {
    	this.owner = owner;
    	int textLength = text.length();
		// An empty text gives a single '\r' run and nothing else.
		if (textLength < 1) {
			TextRun emptyRun = new TextRun(this.owner);
			emptyRun.text = StringUtils.concatObjects("", '\r');
			runs = new ResizableArray();
			runs.appendItem(emptyRun);
			return;
		}
		runs = new ResizableArray();
		// Example "ab\rc": runs "ab" (paragraph 0), "\r" (0), "c" (1), then the closing "\r" (1)
		// appended after the loop. "a\r" gives "a" and "\r" at 0, plus a closing "\r" at 1, which
		// is an empty last paragraph.
		int runStartIndex = 0;
		char[] delimiters = new char[] { '\r' };
		int paraIndex = 0;

		// Every '\r' closes a paragraph and becomes a run of its own.
		while (runStartIndex < textLength) {
			int index = StringUtils.indexOfAnyFrom(text, delimiters, runStartIndex);
			if (index < 0) {
				if (runStartIndex < textLength) {
					TextRun textRun = new TextRun(this.owner);
					runs.appendItem(textRun);
					// The third argument of substring is a length, so this takes the rest of the
					// text. Setting runStartIndex to textLength ends the loop.
					textRun.text = StringUtils.substring(text, runStartIndex, textLength - runStartIndex);
					textRun.startIndex = paraIndex;
					runStartIndex = textLength;
				}
			} else if (index > runStartIndex) {
				TextRun textRun = new TextRun(this.owner);
				runs.appendItem(textRun);
				textRun.text = StringUtils.substring(text, runStartIndex, index - runStartIndex);
				textRun.startIndex = paraIndex;
			}

			// False only when no '\r' remains (index -1), because the search starts at
			// runStartIndex.
			if (index >= runStartIndex) {
				TextRun textRun = new TextRun(this.owner);
				runs.appendItem(textRun);
				textRun.text = StringUtils.concatObjects("", '\r');
				textRun.startIndex = paraIndex;
				runStartIndex = index + 1;
				++paraIndex;
			}
		}

		// The closing run takes the last paragraph index; buildParagraphs strips its character
		// again.
		if (runs.size != 0) {
			TextRun emptyRun = new TextRun(this.owner);
			runs.appendItem(emptyRun);
			emptyRun.text = StringUtils.concatObjects("", '\r');
			emptyRun.startIndex = paraIndex;
		}
    }
    
	/**
	 * With placeholders shown, the portion becomes a header or footer field. Otherwise a portion
	 * whose text is exactly "*" is emptied, and any other text is kept.
	 */
	public final void applyRunStyle(TextPortion portion, HeaderFooterType type, boolean showSpecialPlacehoders) {
		if (showSpecialPlacehoders) {
            portion.setFormat(type);
        } else {
            if ("*".equals(portion.getText())) {
                portion.setText2(StringUtils.EMPTY);
            }
        }
	}
	
    public final void buildParagraphs(TextBodyFormatter b) {
		SlideCache slideCache = b.getFontOverride();
		TextBody targetEl = b.getTextFrame();

		ParagraphCollection targetCollection = targetEl.paragraphs;
		// Clearing first means a repeated call rebuilds the paragraphs rather than appending to
		// them.
		targetCollection.clear();
        if (runs.size == 0)
            return;

		// Drop the trailing '\r' appended by the constructor.
		runs.getAt(runs.size - 1).text =
				StringUtils.remove(runs.getAt(runs.size - 1).text, runs.getAt(runs.size - 1).text.length() - 1);
		
		boolean showSpecialPlacehoders = b.showSpecialPlaceholders;
        MasterRecord2 master = b.defaultStyle;
        
        // Common parent of every paragraph layout created in the loop.
        LayoutNode3 calculatedLayout = new LayoutNode3(null);
        LayoutNode3 layout = null;
        TextParagraphProps prevParagraph = null;
        
        ShapeNode2 paragraphFormat2 = null;
        FlagsRecord prevShadow = null;
        Paragraph p = null;
        int prevStartIndex = -1;
        boolean layoutGenerated = false;
        LayoutNode3 masterLayout;

        // runIndex is advanced inside the body, before the last-run check that needs the
        // incremented value.
        for (int runIndex = 0, runCount = runs.size; runIndex < runCount; ) {
            TextRun run = runs.getAt(runIndex);
            // The master text style of the run's level: the level styles of the text group the run
            // belongs to (its ruler levels come from the same group below).
            if (run.owner != null && run.owner.chartGroup != null)
                masterLayout = (LayoutNode3)run.owner.chartGroup.getItem(run.flags);
            else
                masterLayout = null;

            TextMasterStyleLevel rulerLevel = null;
            if (run.owner == null || run.owner.levels[0] == null) {
                rulerLevel = null;
            } else {
                rulerLevel = run.owner.levels[0];
            }

            ParagraphFormat paragraphFormat = run.line;
            // The layout is rebuilt only when the run's ParagraphFormat differs by reference from
            // the previous run's, so runs sharing one record share one layout. A null record gives
            // a null layout.
            if (prevParagraph != paragraphFormat) {
                if (paragraphFormat != null) {
                    layout = new LayoutNode3(calculatedLayout, targetEl);

                    StyleConverter.applyRunProperties(paragraphFormat, null, layout, slideCache);
                    layout.setLevel(run.flags);
                } else {
                    layout = null;
                }
                
                prevParagraph = paragraphFormat;
            }

			FlagsRecord ruleFlags = null;
			if (rulerLevel != null) {
				// A run without character props uses its ruler level's props as they stand.
				if (run.shadow == null) {
					ruleFlags = rulerLevel.characterProps;
				} else {
					// -1 marks bold, italic and underline as unset. The run inherits from the
					// ruler level only when none of these and no typeface is set.
					boolean isEmpty = !run.shadow.getTypeface().hasValue && run.shadow.getBold() == -1
							&& run.shadow.getItalic() == -1 && run.shadow.getUnderline() == -1;
					if (isEmpty) {
						ruleFlags = new FlagsRecord();
						TextCharacterProps textCfTlv = run.shadow;
						if (textCfTlv == null) {
							throw new ArgumentNullException("textCfException");
						} else {
							ruleFlags.ansiFontRef = textCfTlv.ansiFontRef;
							ruleFlags.position = textCfTlv.position;
							ruleFlags.fontSize = textCfTlv.fontSize;
							ruleFlags.fontRef = textCfTlv.fontRef;
							ruleFlags.symbolFontRef = textCfTlv.symbolFontRef;
							ruleFlags.flags = textCfTlv.flags;
							ruleFlags.mask = textCfTlv.mask;
							ruleFlags.oldEaFontRef = textCfTlv.oldEaFontRef;
							ruleFlags.color = textCfTlv.color;
							ruleFlags.runId = textCfTlv.runId;
				    		FlagsRecord rulerFlags = rulerLevel.characterProps;
							// The run's copied fields are kept; only the font and flag bits 1, 2
							// and 4 (bold, italic, underline) are taken from the ruler level.
							ruleFlags.setFontRef(rulerFlags.getFontRef());
							ruleFlags.setFlag(1, rulerFlags.getBold());
							ruleFlags.setFlag(2, rulerFlags.getItalic());
							ruleFlags.setFlag(4, rulerFlags.getUnderline());
						}
					} else {
						// A run that sets any face or style of its own gets no ruler format.
						ruleFlags = null;
					}
				}
			} else {
				ruleFlags = null;
			}
			
			FlagsRecord shadow = run.shadow;

			// The character format is rebuilt only when run.shadow changes by reference. After
			// this block prevShadow equals run.shadow for the rest of the iteration.
			if (prevShadow != shadow) {
                paragraphFormat2 = new ShapeNode2(layout);
				if (shadow != null) {
					StyleConverter.applyTextFormat(shadow, paragraphFormat2, Encoders.styleOfTable(slideCache), b);
					// The East Asian font moves to the complex-script slot and the East Asian slot
					// is cleared.
					if (b.convertEastAsianFonts && paragraphFormat2.getEastAsianFont() != null) {
						paragraphFormat2.setComplexScriptFont(paragraphFormat2.getEastAsianFont());
						paragraphFormat2.setEastAsianFont(null);
					}

					// Light text on a dark solid fill.
					if (b.pathTemplate != null && b.pathTemplate.index >= 0 && paragraphFormat2.getBorder() != null
							&& ((FillFormat) paragraphFormat2.getBorder()).getSolidFillColor() != null
							&& ((FillFormat) paragraphFormat2.getFillFormat()).getFillKind() == 1
							&& ValueConverter.round(((ColorFormat3) ((FillFormat) paragraphFormat2.getFillFormat()).getSolidFillColor())
									.getRgbColor().getBrightness(), 2) <= 0.5) {
						((ColorFormat3) ((FillFormat) paragraphFormat2.getBorder()).getSolidFillColor())
								.setColorValue(Color2.getWhite());
					}

					// Fill kind -1 means the run sets no fill of its own. The master layout's
					// border fill then decides, by the same brightness test.
					if (masterLayout != null && paragraphFormat2.getBorder() != null
							&& ((FillFormat) paragraphFormat2.getBorder()).getSolidFillColor() != null
							&& ((FillFormat) paragraphFormat2.getFillFormat()).getFillKind() == -1) {
						FillFormat masterLayoutFillFormat = (FillFormat) ((ShapeProxy) masterLayout.getColorModel()).getBorder();
						if (masterLayoutFillFormat != null && masterLayoutFillFormat.getFillKind() == 1) {
							double temp = ValueConverter.round(
									((ColorFormat3) masterLayoutFillFormat.getSolidFillColor()).getRgbColor().getBrightness(), 2);
							if (temp <= .5) {
								((ColorFormat3) ((FillFormat) paragraphFormat2.getBorder()).getSolidFillColor())
										.setColorValue(Color2.getWhite());
							}
						}
					}

					// Style and mode are set to 1 only when the run, the master layout and the
					// ruler level all give 0.
					if (rulerLevel != null && masterLayout != null) {
						if (paragraphFormat2.getStyle5() == 0
								&& ((ShapeProxy) masterLayout.getColorModel()).getStyle5() == 0
								&& rulerLevel.characterProps.getBold() == 0) {
							paragraphFormat2.setStyle((byte) 1);
						}

						if (paragraphFormat2.getMode() == 0
								&& ((ShapeProxy) masterLayout.getColorModel()).getMode() == 0
								&& rulerLevel.characterProps.getItalic() == 0) {
							paragraphFormat2.setMode((byte) 1);
						}
					}
				}

				prevShadow = shadow;
			}

            // Master entry index: the master level's style index (its character format's), overridden
            // by the run's character format's style index, and 0 when neither is set.
            if (master != null) {
                // The ruler level's style index counts only when a master layout exists.
                byte bulletOffset = masterLayout != null && rulerLevel != null && rulerLevel.characterProps.getStyleIndex().hasValue
                        ? rulerLevel.characterProps.getStyleIndex().getValueOrThrow().byteValue() : (byte)0;

                // prevShadow is the current run's character props at this point.
                if (prevShadow != null && prevShadow.getStyleIndex().hasValue) {
                    bulletOffset = prevShadow.getStyleIndex().getValueOrThrow();
                }

                // A non-null prevParagraph means layout was built from it, so this call never
                // reaches a null layout.
                boolean startNewParagraph = (prevParagraph != null && !prevParagraph.isEmpty() && layout.getBulletFormat().getType() != 0);
                if (layout != null) {
                    SortedDictionary<Integer, ImageContext> bullets = slideCache.weightCache;

                    // Masks the byte into 0 to 255, so a byte of -1 becomes 255. Any offset at or
                    // above the entry count skips the bullet step.
                    int offset = bulletOffset & 255;

                    if (offset < master.entries.size) {
                        BulletState tMasterEl = master.entries.getAt(offset);
                        ParagraphFormat9 bulletFormat = tMasterEl.bulletProps;
                        if (!bulletFormat.isEmpty()) {

                            if (startNewParagraph) {
                                ShapeProperties props = layout.getBulletFormat();
                                              
                                // The picture index is read as an unsigned 16-bit value; 65535 (a
                                // short of -1) means no picture. The index must also be a key of
                                // weightCache.
                                if ( bulletFormat.getPictureIndex().hasValue
                                && (bulletFormat.getPictureIndex().getValueOrThrow().shortValue() & 0xffff) != 65535
                                && bullets.containsKey((int) bulletFormat.getPictureIndex().getValueOrThrow().shortValue())) {
                                    // As StyleConverter.applyRunProperties lays a picture bullet: the image part on the bullet's picture.
                                    ImageData2 img = ((ImageContext) bullets.getItem(bulletFormat.getPictureIndex().getValueOrThrow().intValue())).imagePart;
                                    ((PictureFormat) ((TextPortion3) props).getTextFrame()).setStyle(img);
                                    ((TextPortion3) props).setBulletType((byte) 3);
                                }
                              
								// Later steps overwrite earlier ones: an explicit autonumber scheme
								// wins over mode 1, which wins over the mode-0 default. The
								// default applies only while the type is still -1.
								if (bulletFormat.getBulletMode() == 0 && masterLayout != null
										&& masterLayout.getBulletFormat().getType() > 0 && props.getType() == -1) {
									((TextPortion3) props).setBulletType((byte) 1);
									props.setSymbol((char) 0xFFFF);
								}
                              
								// An autonumber bullet (type 2) keeps its scheme in the flags slot (setShadow) and
								// its start number in setRotation, as StyleConverter.applyRunProperties lays it.
								if (bulletFormat.getBulletMode() == 1) {
									((TextPortion3) props).setBulletType((byte) 2);
									((TextPortion3) props).setShadow((byte) 3);
									((TextPortion3) props).setRotation((short) 1);
								}
                              
								if (bulletFormat.getHyperlink() != null) {
									((TextPortion3) props).setShadow((byte) bulletFormat.getHyperlink().scheme);
									((TextPortion3) props).setRotation(bulletFormat.getHyperlink().startNum);
									((TextPortion3) props).setBulletType((byte) 2);
                                }
                            }
                        }
                    }
                }
            }

            EscherPropertyBase highlight = run.highlight;
            if (highlight != null) {
                StyleConverter.applyFontNames(highlight, paragraphFormat2);
            }

            // A new Paragraph starts when startIndex changes. The constructor tags a paragraph's
            // text run and its '\r' run with the same index, so each index yields one Paragraph
            // holding them in order.
            if (prevStartIndex != run.startIndex) {
                p = new Paragraph();

                targetCollection.add(p);
                p.runList.clear();

                prevStartIndex = run.startIndex;
                layoutGenerated = false;
            }

            // The layout is attached once per paragraph, by the first run that has a non-null
            // layout. Until then each run sets the level again.
            if (!layoutGenerated) {
                if (layout != null) {
                    p.textSync.attachTo(layout);
                    layoutGenerated = true;
                }

                p.textSync.setLevel(run.flags);
            }

            // The '\r' run becomes an empty portion, so the paragraph mark is not kept as text.
            if ((run.text.length() == 1 && run.text.charAt(0) == '\r')) {
                run.text = "";
            }

            TextPortion portion = new TextPortion(run.text);

            ShapeNode2 format = portion.getPortionFormat();

            runIndex++;
            // The last run, emptied by the stripping above and carrying character props, becomes
            // the paragraph's end props instead of a portion, provided there is more than one run.
            if (runIndex == runCount && run.text.length() == 0 && run.shadow != null && p != null && runCount > 1)
                p.setProps(format);
            else
                p.runList.add(portion);

            // The portion takes the run's character format data.
            if (paragraphFormat2 != null) {
                format.copyFrom(paragraphFormat2.getFrameData());
            }

            if (ruleFlags != null) {
                // This format hangs off the paragraph's textSync rather than off the portion.
                ShapeNode2 ruleFormat = new ShapeNode2(p.textSync);
                StyleConverter.applyTextFormat(ruleFlags, ruleFormat, Encoders.styleOfTable(slideCache), b);
                // Unset faces take the font a missing font index (0xFFFF) stands for: the font
                // table's default.

                if (ruleFormat.getLatinFont() == null) {
				    ruleFormat.setLatinFont(new LanguageTag(FontCache.defaultFont));
                }

				if (ruleFormat.getEastAsianFont() == null) {
					ruleFormat.setEastAsianFont(new LanguageTag(FontCache.defaultFont));
                }

                if (ruleFormat.getComplexScriptFont() == null) {
					ruleFormat.setComplexScriptFont(new LanguageTag(FontCache.defaultFont));
                }
            }

            // Unlike the bullet step, this index comes only from the run's own style index, and is
            // 0 when that is unset.
            if (master != null) {
				short offset;
				if (prevShadow != null && prevShadow.getStyleIndex().hasValue) {
					offset = (short) (prevShadow.getStyleIndex().getValueOrThrow().byteValue() & 255);
				} else {
					offset = 0;
				}

                if (offset < master.entries.size) {
                    BulletState tMasterEl = master.entries.getAt(offset);
                    if (!tMasterEl.fontProps.isEmpty()) {
                        // The master entry's special info (its languages), as for the run's own.
                        StyleConverter.applyFontNames(tMasterEl.fontProps, format);
                    }
                }
            }

			// -1 means no field. 20, 21 and 22 are date-time, header and footer fields; 0 to 16
			// select a date-time format, resolved in the portion's language. Other values leave the
			// portion unchanged.
			if (run.lastIndex != -1) {
				switch (run.lastIndex) {
				case 20:
					portion.setFormat(HeaderFooterType.datetime);
					break;

				case 21:
					applyRunStyle(portion, HeaderFooterType.header, showSpecialPlacehoders);
					break;

				case 22:
					applyRunStyle(portion, HeaderFooterType.footer, showSpecialPlacehoders);
					break;

				default:
					// The portion becomes a date-time field of that format (datetime1 for 0); the
					// field is formatted in the portion's language when the text is resolved
					// (DateFormatter.getDateFormat).
					if (run.lastIndex >= 0 && run.lastIndex < 17) {
						// Example: 3 gives "datetime4".
						portion.setText("datetime" + (run.lastIndex + 1));
					}
				}
			}

            // The run's hyperlinks (click, then mouse-over) get their back-reference to the format
            // before they are attached.
            if (run.leftSpacing != null) {
                run.leftSpacing.parent3 = format;
                format.setCurrentTrack(run.leftSpacing);
            }
            if (run.rightSpacing != null) {
                run.rightSpacing.parent3 = format;
                format.setDefaultTrack(run.rightSpacing);
            }

            // Split the portion where the text switches between East Asian and other characters;
            // the East Asian pieces take the run's East Asian font as their Latin font.
            if (format.getEastAsianFont() !=null
            && portion.getRawText().length() > 1
            && portion.hyperlink == null
				     && format.getLatinFont() != null) {
                // panoseFamily is read as an unsigned byte; splitting happens only above 2.
                int rIndex = ((LanguageTag) format.getLatinFont()).extensions.panoseFamily & 255;

                if (rIndex > 2) {
                    Labeled bullet = format.getEastAsianFont();

                    TextBuilder sb = new TextBuilder(null);
                    boolean prevIsEA = false;
                    boolean currentIsEA = false;
                    // Example: if isEastAsian is true only for the middle two of five characters,
                    // the portion becomes three copies of 2, 2 and 1 characters. Only the middle
                    // copy gets the East Asian font as its Latin font.
                    for (int i = 0; i < portion.getRawText().length(); i++) {
                        char ch = portion.getRawText().charAt(i);
                        currentIsEA = app.codec2.ChartXmlWriter.isEastAsian(ch);
                        if (prevIsEA != currentIsEA && sb.length > 0) {
                            // Each piece is a copy of the portion, so it keeps the portion's
                            // format, and only its text is replaced.
                            TextPortion qq = new TextPortion(portion);
                            qq.setText2(sb.toString());
                            if (prevIsEA) {
                                qq.getPortionFormat().setLatinFont(bullet);
                            }
                            p.runList.add(qq);
                                    
                            sb.setLength(0);
                        }
                        sb.append(ch);
                        prevIsEA = currentIsEA;
                    }
                    if (sb.length > 0) {
                        TextPortion qq = new TextPortion(portion);
                        qq.setText2(sb.toString());
                        if (currentIsEA) {
                            qq.getPortionFormat().setLatinFont(bullet);
                        }
                        p.runList.add(qq);
                    }

                    // Removing the original portion leaves the pieces in its place, since they
                    // were appended right after it.
                    p.runList.remove(portion);
                }
            }
        }
    }

	/**
	 * An index out of range is ignored and the cursor stays where it was. A valid one starts at
	 * offset 0 of that run.
	 */
	public final void seekToRun(int runIndex) {
		if (runIndex >= 0 && runIndex < runs.size) {
			this.runIndex = runIndex;
			this.runLength = runs.getAt(runIndex).text.length();
			this.runOffset = 0;
		}
	}

	/**
	 * Returns the cursor to run 0 and clears both counters; the runs split by nextSegment stay
	 * split.
	 */
	public final void reset() {
		seekToRun(0);
		pending = 0;
		consumed = 0;
	}

	public final void startSegment(int count) {
		if (hasPending()) {
			throw new PptException("The previous run isn't depleted!");
		}
		pending = count;
	}

	public final boolean hasPending() {
		return pending > 0;
	}

	/**
	 * Example: current run of length 5 and pending 3. consumed gains 3, runOffset becomes 3, a run
	 * built from the current one at offset 3 is inserted after it, the current run is returned,
	 * and the cursor moves to the new run. With pending 8 instead, the whole run is returned,
	 * pending drops to 3 and the cursor advances, so the caller calls again for the rest.
	 */
	public final TextRun nextSegment() {
		TextRun result;
		do {
			int count = pending;
			// Null when no segment was started or the current one is used up.
			if (count <= 0) {
				return null;
			}

			int runLen = runLength - runOffset;
			// The count covers at least the rest of the current run, so that whole run is handed
			// out.
			if (count >= runLen) {
				consumed += runLen;
				pending -= runLen;
				result = runs.getAt(runIndex);

				seekToRun(runIndex + 1);
			} else {
				// Split the current run; the remainder is inserted after it.
				consumed += count;
				runOffset += count;
				pending = 0;
				TextRun newRun = new TextRun(runs.getAt(runIndex), runOffset, this.owner);

				result = runs.getAt(runIndex);
				// The pre-increment puts the new run directly after the current one and makes it
				// current.
				runs.insert(++runIndex, newRun);
				seekToRun(runIndex);
			}
		} while (result == null);
		return result;
	}
	
	public static class RunKey extends BaseValue {
		public int index;
		public TextPropertySet target;

		@Override
		public boolean equals(Object obj) {
			if (ValueConverter.referenceEquals((Object) null, obj))
				return false;
			if (ValueConverter.referenceEquals(this, obj))
				return true;
			if (!(obj instanceof RunKey))
				return false;
			RunKey key = (RunKey) obj;
			// Two keys are equal when their indexes match and their targets are equal by areEqual;
			// a null argument or an object of another type is never equal.
			return key.index == index && ValueConverter.areEqual(key.target, target);
		}

		/**
		 * Copies both fields. The target reference is shared, not copied.
		 */
		public RunKey duplicate() {
			RunKey key = new RunKey();
			key.index = index;
			key.target = target;
			return key;

		}

		/**
		 * clone and copyValue both return duplicate().
		 */
		@Override
		public Object clone() {
			return duplicate();
		}

		@Override
		public Object copyValue() {
			return duplicate();
		}

	}

}
