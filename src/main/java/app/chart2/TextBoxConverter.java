/*
 * Converts a shape's binary text box, stored in a packaged relationship, into the shape's text
 * body, then applies inline style properties to it. applyTextbox resolves the textdata child's id
 * to bytes and parses a ClientTextBox record. It then builds paragraphs with a fresh PptDocument,
 * a slide cache and the presentation's default levels. applyBodyProperties then maps the element's
 * wrap, rotation and vertical anchor style entries onto the body's paragraph frame.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.contenttype.PackageRelationship;
import app.wmf.math.ValueConverter;
import odf.elements.IdElement3;
import odf.elements.StyleContainer;
import ppt.records.ClientTextBox;
import ppt.records.PptDocument;
import ppt.records.RecordHeader;
import ppt.records.TextMasterStyleAtom;

public class TextBoxConverter {
	public static final AttributeNames anchorValues = new AttributeNames("bottom", "middle");

	public static void applyTextbox(ShapeFrame shape, StyleContainer element, MediaCache cache) {
		// A missing textdata child or an unknown relationship id leaves the shape unchanged.
		IdElement3 textData = (IdElement3) element.childByName("textdata");

		if (textData != null) {
			PackageRelationship p = cache.relationships.getById(textData.id);

			if (p != null) {
				ByteStream s = new MemoryStream(p.markUsedAndResolve().getBytes());

				// The stream is closed in finally even when record parsing throws.
				try {
					BinaryReader r = new BinaryReader(s);

					ClientTextBox t = new ClientTextBox();
					t.header.type = 4130;

					t.readRecord(r, new RecordHeader(r));

					// A text body is built only when the parsed text reports hasFlag4; otherwise
					// nothing is applied, style properties included.
					if (t.text.hasFlag4()) {
						TextBody m = new TextBody(shape);

						TextBodyFormatter formatter = new TextBodyFormatter(m, t);

						Presentation presentation = (Presentation) shape.getTable();

						PptDocument doc = new PptDocument();

						// A fresh, empty PptDocument and a no-op sink back the slide cache, so
						// styles come from the presentation's default levels.
						SlideCache slideCache = new SlideCache(doc, presentation, NoOpSink.INSTANCE);

						TextMasterStyleAtom masterStyle = new TextMasterStyleAtom();
						IndentLevels levels = presentation.defaultLevels;

						ChartGroupRecord textGroup = new ChartGroupRecord(masterStyle, slideCache);
						textGroup.chartGroup = levels;

						SlideCache fontCache = ObjectConverter.castOrNull(slideCache, SlideCache.class);

						if (fontCache != null) {
							formatter.fontOverride = fontCache;
						}

						// The box's text is split into runs under the group's styles and built into
						// the formatter's frame.
						new TextRunCursor(formatter.paraFormat.getTextValue(), textGroup).buildParagraphs(formatter);

						// The body is replaced only when the formatter produced a frame; style
						// properties still go to whatever body the shape holds.
						if (formatter.textFrame != null) {
							shape.textBody = formatter.getTextFrame();
						}

						applyBodyProperties(shape.textBody, element);
					}
				} finally {
					s.close(true);
				}
			}
		}
	}

	public static void applyBodyProperties(TextBody m, StyleContainer element) {
		LookupMap<String, String> styles = MathUtil.parseStyle(element.getLabel());

		ParagraphFormat2 p = m.paragraphFrame;

		if (styles.containsKey("mso-wrap-style")) {
			byte wrap;

			// Any wrap value except none turns wrapping on (1), and none gives 0.
			if (!"none".equals(styles.get("mso-wrap-style"))) {
				wrap = 1;
			} else {
				wrap = 0;
			}

			p.setHangingIndent(wrap);
		}

		if (styles.containsKey("mso-rotate")) {
			p.setBaselineOffset(ValueConverter.parseIntText(styles.get("mso-rotate")));
		}

		if (styles.containsKey("v-text-anchor")) {
			byte anchor;

			resolveAnchor: {

				// middle (index 1) sets level 1 and returns at once, bottom (index 0) gives 2, and
				// any other value gives 0.
				switch (anchorValues.indexOf(styles.get("v-text-anchor"))) {
				case 1: {
					p.setOutlineLevel((byte) 1);

					return;

				}
				case 0: {
					anchor = 2;

					break resolveAnchor;
				}
				default:
					anchor = 0;

				}

			}

			p.setOutlineLevel(anchor);
		}
	}
}
