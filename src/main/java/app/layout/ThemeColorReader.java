/*
 * Reads a document background: color and theme attributes from the current element, then a shape
 * built from its child content, which becomes the document's background. readAlternateContent
 * walks the children and calls itself for Choice and Fallback content, so nested alternate content
 * is handled the same way. When no child yields a shape, a new shape of kind 1 is used instead.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class ThemeColorReader {

	public static final NameTable themeAttributeNames = new NameTable("color", "themeColor", "themeShade", "themeTint", "background", "AlternateContent", "drawing", "Choice", "Fallback", "Requires");

	public ThemeColorReader() {
	}

	public static void parseThemeColors(DocxContext context) throws Exception {
		FontDescriptor2 reader = context.currentReader;
		Color2 parsedColor = null;
		String themeColor = null;
		String themeShade = null;
		String themeTint = null;
		while (reader.hasNextAttribute()) {
			int attr = themeAttributeNames.lookup(reader.getName());
			switch (attr) {
			case 0:
				parsedColor = ColorConverter.parseColorValue(reader.value());
				// A color equal to White is discarded, so no color attribute is written for it.
				boolean isWhite = Color2.sameColor(parsedColor, Color2.White);
				if (isWhite)
					parsedColor = null;
				break;
			case 1:
				themeColor = reader.value();
				break;
			case 2:
				themeShade = reader.value();
				break;
			case 3:
				themeTint = reader.value();
				break;
			default:
				break;
			}
		}

		// All attributes are read before sync and the child walk, and each of the four values is
		// set on the shape only if it was present.
		reader.sync();
		DrawingShape node = readAlternateContent(context);
		if (node == null) {
			node = createRun(context.getDocument());
		}

		context.getDocument().background = node;
		if (parsedColor != null) {
			node.attributes.setAttribute(385, parsedColor);
		}
		if (themeColor != null) {
			node.attributes.setAttribute(4147, themeColor);
		}
		if (themeShade != null) {
			node.attributes.setAttribute(4148, themeShade);
		}
		if (themeTint != null) {
			node.attributes.setAttribute(4149, themeTint);
		}
	}

	public static DrawingShape createRun(Document2 builder) {
		return new DrawingShape(builder, 1);
	}

	public static DrawingShape readAlternateContent(DocxContext context) throws Exception {
		int attr;
		FontDescriptor2 reader = context.currentReader;
		DrawingShape child = null;
		String rootName = reader.getName();
		// Each recognized child overwrites child, so the last one wins; an AlternateContent that
		// yields nothing resets it to null. Unrecognized children are skipped.
		while (reader.atElement(rootName, 0)) {
			attr = themeAttributeNames.lookup(reader.getName());
			switch (attr) {
			case 4:
				child = createRun(context.getDocument());
				VmlShapeReader.readShapeAttributes(context, child);
				break;
			case 5:
				FontDescriptor2 reader2 = context.currentReader;
				DrawingShape choiceDrawing = null;
				DrawingShape fallbackDrawing = null;
				boolean choiceSkip;
				while (reader2.atTag("AlternateContent", 0)) {
					choiceSkip = false;
					// Indices from the table: 7 is Choice and 8 is Fallback; the only attribute of
					// Choice that is handled is Requires at 9.
					int attr2 = themeAttributeNames.lookup(reader2.getName());
					switch (attr2) {
					case 7:
						CopyableValue choiceRoot = new CopyableValue();
						FontDescriptor2 reader3 = context.currentReader;
						while (reader3.hasNextAttribute()) {
							int attr3 = themeAttributeNames.lookup(reader3.getName());
							switch (attr3) {
							default:
								reader3.emitWarning(16777216, 14, reader3.getName());
								break;
							case 9:
								String requiresValue = reader3.value();
								if (StringUtil.isNotEmpty(requiresValue)) {
									// The Requires prefix is resolved to its namespace. The
									// Choice is read only when it resolves to a known tag.
									// Otherwise it is skipped.
									boolean checkVal = AbstractWordParser.isKnownTag(reader3.lookupNamespace(requiresValue));
									if (checkVal) {
										choiceSkip = true;
									}
								}
								break;
							}
						}
						reader3.sync();
						// An accepted Choice is read into fallbackDrawing and tagged with a
						// CopyableValue under key 790; a rejected one is skipped whole.
						if (choiceSkip) {
							fallbackDrawing = readAlternateContent(context);
							if (fallbackDrawing == null) {
								fallbackDrawing = createRun(context.getDocument());
							}
							fallbackDrawing.extras.setAttribute(790, choiceRoot);
						} else {
							reader3.skip();
							fallbackDrawing = null;
						}
						break;
					case 8:
						// Fallback content is read into choiceDrawing.
						choiceDrawing = readAlternateContent(context);
						break;
					default:
						reader2.addWarning(16777216, 14, reader2.getName());
						break;
					}
				}

				// With Fallback content and no accepted Choice, a kind 1 Fallback shape is used as
				// is. Otherwise the Fallback shape is wrapped in a new Paragraph and stored as the
				// settings of the CopyableValue on the result, and an empty kind 1 shape is
				// created to carry it when needed. With only a Choice shape, its 790 entry is
				// removed.
				if (choiceDrawing != null) {
					if (fallbackDrawing == null) {
						if (choiceDrawing.kind == 1) {
							child = choiceDrawing;
							break;
						}
						fallbackDrawing = createRun(context.getDocument());
						fallbackDrawing.extras.setAttribute(790, new CopyableValue());
					}
					CopyableValue fallbackRoot = (CopyableValue) fallbackDrawing.extras.getOwnValue(790);
					Document2 builder = context.getDocument();
					ParentNode parent = new Paragraph(builder);
					parent.insertChild(choiceDrawing, parent.lastChild, true);
					fallbackRoot.settings = parent;
				} else if (fallbackDrawing != null) {
					fallbackDrawing.extras.removeAttribute(790);
				}
				child = fallbackDrawing;
				break;
			case 6:
				Object sharedHolder = ChartDefaults2.instance;
				child = (DrawingShape)context.create();
				context.registerItem(child);
				break;
			default:
				reader.skip();
				break;
			}
		}
		return child;
	}
}
