/*
 * Copies the OfficeArt property entries of one shape record onto a ShapeNode's attribute map.
 * parseProperties walks the entries in order, sorts each property id into a group by clearing its
 * low six bits, and dispatches through one switch per group. Some groups go to applyFillProperty,
 * applyTextProperty or applySimpleProperty, which read the shape and context that parseProperties
 * stores in the public fields first. Values are stored under the property id as a raw int, a
 * converted colour, a string or an array decoded from the element's data; image references resolve
 * through getBlip, and ids the switches do not list are logged through the drawing context. After
 * every entry is applied, defaults are filled in for a few keys the entries left unset.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.ImageProbe;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UriUtil;

/**
 * Parses OfficeArt property elements and writes them to a ShapeNode.
 */
public final class ShapePropertyParser {

	/**
	 * Target of every attribute write; assigned at the start of each parseProperties call and read
	 * by the apply helpers, so those helpers only work after parseProperties has set it.
	 */
	public ShapeNode shape;

	/**
	 * Shape record of the current call; its shapeFlags bit 0x800 is tested for property 769 and
	 * again for the default geometry after the loop.
	 */
	public ShapeRecord2 parseContext;

	/**
	 * Entry collection of the current call, kept so one property can consult another entry; case
	 * 261 reads entry 262 from it.
	 */
	public EntryCollector recordContainer;

	/**
	 * Shared drawing context that supplies the error log, the picture reader used by getBlip and
	 * the id map filled by property 769; it is set once in the constructor and outlives single
	 * parseProperties calls.
	 */
	public ReaderContext drawing;

	public ShapePropertyParser(ReaderContext drawingRef) {
		super();
		this.drawing = drawingRef;
	}

	/**
	 * Reads one flag out of a packed flag word. For a flag bit f = 0x4, value 0x00040004 stores
	 * true, 0x00040000 stores false, and 0x00000004 leaves the key unset, so an earlier or default
	 * value survives.
	 */
	public static void setBooleanFlag(ShapeNode shapeNode, int elementKey, int value) {
		int flag = BitHelper.getFlagBit(elementKey);
		// the high word tells which flags are present, the low word holds their values
		if ((value & flag << 16) != 0) {
			boolean flagValue = (value & flag) != 0;
			shapeNode.attributes.put(elementKey, flagValue);
		}
	}

	/**
	 * Adds a one-entry key 343 list based on CornerStyles.defaultInstance, but only when no 343
	 * value was parsed; a parsed empty list also counts as present and blocks this default. The
	 * entry is a new CornerStyles whose four stops come from copy() on the default's stops, not
	 * the default object itself.
	 */
	public static void setDefaultGeometry(ShapeNode shapeNode) {
		if (!shapeNode.attributes.containsKey(343)) {
			CornerStyles[] styles = new CornerStyles[1];
			CornerStyles arcDefault = CornerStyles.defaultInstance;
			CornerStyles copy = new CornerStyles();
			copy.firstStop = arcDefault.firstStop.copy();
			copy.secondStop = arcDefault.secondStop.copy();
			copy.thirdStop = arcDefault.thirdStop.copy();
			copy.fourthStop = arcDefault.fourthStop.copy();
			styles[0] = copy;
			shapeNode.attributes.put(343, styles);
		}
	}

	/**
	 * Logs the id as four hex digits through the drawing error log; the default branch of every
	 * switch lands here, so an unlisted id is skipped after one log line instead of failing the
	 * parse.
	 */
	public final void warnUnknownProperty(int value) {
		String message = StringUtils2.format("Unknown OfficeArt property found 0x{0:x4}, ignored.", value);
		drawing.logError(message);
		StringUtils2.format("Unknown shape property id:{0}.", value);
	}

	/**
	 * Resolves a blip reference to a picture block.
	 *
	 * @param blipRef the blip index from the property value.
	 * @return the picture block, or null if not found.
	 */
	public final PictureBlock getBlip(int blipRef) {
		// Both failures, no reader or no node for the index, report the same message and return
		// null. Callers handle null differently: property 260 substitutes default image bytes,
		// while 390 and 453 store nothing.
		PictureRecord pictureNode = null;
		ParagraphSource reader = drawing.reader;

		if (reader == null) {
			ChartXmlWriter.reportMessage(drawing.errors, 16777216, 10, "Invalid OfficeArt blip reference, ignored.");
		}
		else {
			pictureNode = reader.getNode(blipRef);

			if (pictureNode != null) {
				return pictureNode.blipRecord;
			}
			ChartXmlWriter.reportMessage(drawing.errors, 16777216, 10, "Invalid OfficeArt blip reference, ignored.");
		}
		return null;
	}

	/**
	 * Applies a property of the 0x0500 group to the shape.
	 *
	 * @param element the property element.
	 */
	public final void applySimpleProperty(SizedElement2 element) throws Exception {
		// Handles the group of ids 1280 to 1343; n is the element's size() value, which the scalar
		// cases store as the property's number.
		int elementValue = element.value;
		int n = element.size();

		switch (elementValue) {
			case 1280:
			case 1281:
				shape.attributes.put(elementValue, n);
				break;

			case 1284: {
				ShapePathData triplesElement = (ShapePathData) element;
				ColorRgb[] triples;
				// A zero count leaves triples null, so nothing is stored and any earlier value for
				// the key stays.
				if (triplesElement.count == 0) {
					triples = null;
				}
				else {
					// The buffer is closed in the finally block even when a read throws partway;
					// the exception then leaves the method with nothing stored for this id.
					ByteBuffer2 buffer = new ByteBuffer2(triplesElement.data, true);
					try {
						BinaryReader2 reader = new BinaryReader2(buffer);
						int count = triplesElement.count;
						// Each triple takes three consecutive ints in red, green, blue order, so a
						// count of 2 reads six ints.
						triples = new ColorRgb[count];
						for (int i = 0; i < count; i++) {
							ColorRgb triple = new ColorRgb();
							triple.red = reader.readInt();
							triple.green = reader.readInt();
							triple.blue = reader.readInt();
							triples[i] = triple;
						}
					}
					finally {
						buffer.close();
					}
				}
				if (triples != null) {
					shape.attributes.put(elementValue, triples);
				}
				break;
			}

			case 1285:
			case 1286:
			case 1287:
				shape.attributes.put(elementValue, n);
				break;

			case 1288: {
				// readIndices may return null, and the key is then left unset rather than stored
				// as null.
				int[] indices = ((ShapePathData) element).readIndices();
				if (indices != null) {
					shape.attributes.put(elementValue, indices);
				}
				break;
			}

			case 1289:
				shape.attributes.put(elementValue, n);
				break;

			// Besides the three flags, bit 0 of n on its own, with no presence check, switches the
			// shape to visible mode 0; 0x1 does so, 0x10000 does not.
			case 1343:
				setBooleanFlag(shape, 1340, n);
				setBooleanFlag(shape, 1341, n);
				setBooleanFlag(shape, 1342, n);
				if ((n & 1) != 0) shape.setVisibleMode(0);
				break;
			default:
				warnUnknownProperty(elementValue);
		}
	}

	/**
	 * Applies a property of the 0x0380 group to the shape.
	 *
	 * @param element the property element.
	 */
	public final void applyTextProperty(SizedElement2 element) throws Exception {
		// Handles the group of ids 896 to 959, reached from parseProperties through group 896.
		int elementValue = element.value;
		int n = element.size();

		switch (elementValue) {
			case 896:
			case 897:
			case 909:
			case 910:
			case 919:
			case 922: {
				StringRecord stringElement = (StringRecord) element;
				shape.attributes.put(elementValue, stringElement.text);
				break;
			}
			// The description gets the address and display text combined by UriUtil, while the
			// hyperlink is set only when a location is present, so an empty location keeps any
			// hyperlink set earlier.
			case 898: {
				HyperlinkField3 smartTagElement = (HyperlinkField3) element;
				String hyperlinkUrl = UriUtil.combineAddress(smartTagElement.address, smartTagElement.display);
				shape.setDescription(hyperlinkUrl);
				if (StringUtil.isNotEmpty(smartTagElement.location)) {
					shape.setHyperlink(smartTagElement.location);
				}
				break;
			}
			case 899: {
				FixedPoint[] points = ((ShapePathData) element).readPoints();
				if (points != null) {
					shape.attributes.put(elementValue, points);
				}
				break;
			}
			case 900:
			case 901:
			case 902:
			case 903:
				shape.attributes.put(elementValue, n);
				break;

			// Ids 904 and 918 are accepted silently, with no attribute and no log line.
			case 904:
			case 918:
				break;

			case 911:
				shape.attributes.put(911, n);
				break;

			case 912:
				shape.setRotationMode(n);
				break;

			case 913:
				shape.attributes.put(913, n);
				break;

			case 914:
				shape.setFlipV(n);
				break;

			case 915:
			case 916:
			case 917:
			case 920:
				shape.attributes.put(elementValue, n);
				break;

			// These colour ids pass through ColorPalette.argbToColor, so the map holds a converted
			// colour for them, not the raw int.
			case 923:
			case 924:
			case 925:
			case 926:
				shape.attributes.put(elementValue, ColorPalette.argbToColor(n));
				break;

			case 927:
			case 928:
			case 933:
			case 937:
			case 938: {
				// Known but unsupported ids get a message distinct from the unknown-property text,
				// so the log tells the two apart.
				String message = StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue);
				drawing.logError(message);
				break;
			}

			// Handled outside the default branch but logs the same unknown-property text, so the
			// outcome matches warnUnknownProperty.
			case 939: {
				Object[] params = {Integer.valueOf(939)};
				String message = StringUtils2.format("Unknown OfficeArt property found 0x{0:x4}, ignored.", params);
				drawing.logError(message);
				break;
			}

			// Expands the flag word into fifteen keys: 953 to 959, 944 to 948 and 950 to 952; 949
			// is not among them.
			case 959:
				setBooleanFlag(shape, 953, n);
				setBooleanFlag(shape, 954, n);
				setBooleanFlag(shape, 955, n);
				setBooleanFlag(shape, 956, n);
				setBooleanFlag(shape, 957, n);
				setBooleanFlag(shape, 958, n);
				setBooleanFlag(shape, 959, n);
				setBooleanFlag(shape, 944, n);
				setBooleanFlag(shape, 945, n);
				setBooleanFlag(shape, 946, n);
				setBooleanFlag(shape, 947, n);
				setBooleanFlag(shape, 948, n);
				setBooleanFlag(shape, 950, n);
				setBooleanFlag(shape, 951, n);
				setBooleanFlag(shape, 952, n);
				break;
			default:
				warnUnknownProperty(elementValue);
		}
	}


	/**
	 * Applies all properties of an entry collection to a shape.
	 *
	 * @param templateElement the entries holding the properties.
	 * @param parsedShape     the shape receiving the properties.
	 * @param shapeProperty   the shape record the properties belong to.
	 * @throws Exception on property parse errors.
	 */
	public final void parseProperties(EntryCollector templateElement, ShapeNode parsedShape, ShapeRecord2 shapeProperty)
			throws Exception {
		// The three fields are set before the loop because the helper methods and later cases read
		// them; they keep pointing at this call's objects after it returns.
		this.shape = parsedShape;
		this.parseContext = shapeProperty;
		this.recordContainer = templateElement;

		// iterate shape properties and set them on the shape.
		for (int i = 0; i < templateElement.entries.count; i++) {
			SizedElement2 element = templateElement.entries.get(i);

			int elementValue = element.value;
			// Clearing the low six bits maps each id to its group of 64: 343 gives 320, 959 gives
			// 896 and 1343 gives 1280. In many groups the last id, the group plus 63, carries a
			// packed flag word that is expanded with setBooleanFlag.
			int group = elementValue & ~0x3f;
			switch (group) {

				case 0: {
					// Group 0 stores only id 4; every other id below 64 is logged as unknown.
					int n = element.size();
					switch (elementValue) {
						case 4:
							shape.attributes.put(elementValue, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 64: {
					int n = element.size();
					switch (elementValue) {
						case 127:
							setBooleanFlag(shape, 119, n);
							setBooleanFlag(shape, 120, n);
							setBooleanFlag(shape, 121, n);
							setBooleanFlag(shape, 122, n);
							setBooleanFlag(shape, 123, n);
							setBooleanFlag(shape, 124, n);
							setBooleanFlag(shape, 125, n);
							setBooleanFlag(shape, 126, n);
							setBooleanFlag(shape, 127, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 128: {
					int n = element.size();
					switch (elementValue) {
						case 128:
						case 129:
						case 130:
						case 131:
						case 132:
						case 133:
						case 134:
						case 135:
						case 136:
						case 137:
						case 138:
						case 139:
						case 140:
						case 141:
							shape.attributes.put(elementValue, n);
							break;
						case 191:
							setBooleanFlag(shape, 187, n);
							setBooleanFlag(shape, 188, n);
							setBooleanFlag(shape, 189, n);
							setBooleanFlag(shape, 190, n);
							setBooleanFlag(shape, 191, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 192: {
					int n = element.size();
					switch (elementValue) {
						case 192:
						case 193:
						case 197: {
							StringRecord stringElement = (StringRecord) element;
							shape.attributes.put(elementValue, stringElement.text);
							break;
						}
						case 194:
						case 195:
						case 196:
							shape.attributes.put(elementValue, n);
							break;
						case 255:
							setBooleanFlag(shape, 240, n);
							setBooleanFlag(shape, 241, n);
							setBooleanFlag(shape, 242, n);
							setBooleanFlag(shape, 243, n);
							setBooleanFlag(shape, 244, n);
							setBooleanFlag(shape, 245, n);
							setBooleanFlag(shape, 246, n);
							setBooleanFlag(shape, 247, n);
							setBooleanFlag(shape, 248, n);
							setBooleanFlag(shape, 249, n);
							setBooleanFlag(shape, 250, n);
							setBooleanFlag(shape, 251, n);
							setBooleanFlag(shape, 252, n);
							setBooleanFlag(shape, 253, n);
							setBooleanFlag(shape, 254, n);
							setBooleanFlag(shape, 255, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 256: {
					int n = element.size();
					switch (elementValue) {
						case 256:
						case 257:
						case 258:
						case 259:
						case 264:
						case 265:
						case 266:
						case 282:
						case 283:
						case 285:
							shape.attributes.put(elementValue, n);
							break;
						case 260: {
							// Resolves the blip index held in n; when no picture is found the
							// default bytes from ImageProbe are used instead.
							PictureBlock picture = getBlip(n);
							// The shape is cast to DrawingShape, so this id on any other kind of
							// node throws a ClassCastException and ends the whole parse.
							byte[] imageData = picture != null ? picture.getImageBytes() : ImageProbe.defaultImageBytes();
							((DrawingShape) shape).getImageData().setImageBytes(imageData);
							break;
						}
						// Chooses the storage key of the link text from the 0x8 bit of entry 262
						// in the same collection. With that bit set, a local path, a path starting
						// with two backslashes or a URL goes under 4104, and anything else is
						// logged and moved to 897; without the bit, or without entry 262, the text
						// goes under 4103.
						case 261: {
							String linkText = ((StringRecord) element).text;
							SizedElement2 linkFlags = recordContainer.entries.get(262);
							int key;
							if (((linkFlags != null ? linkFlags.size() : 0) & 8) != 0) {
								boolean validLink = UriUtil.isLocalPath(linkText)
										|| linkText.startsWith("\\\\")
										|| UriUtil.isUrl(linkText);
								if (validLink) {
									key = 4104;
								}
								else {
									drawing.logError(StringUtils2.format("Invalid link to file, moved to image description."));
									key = 897;
								}
							}
							else {
								key = 4103;
							}
							shape.attributes.put(key, linkText);
							break;
						}
						// These ids are consumed silently; 262 matters only through its lookup in
						// case 261.
						case 262:
						case 267:
						case 284:
						case 286:
						case 287:
							break;
						case 263:
						case 268:
						case 269:
						case 270:
							shape.attributes.put(elementValue, ColorPalette.argbToColor(n));
							break;
						case 319:
							setBooleanFlag(shape, 316, n);
							setBooleanFlag(shape, 317, n);
							setBooleanFlag(shape, 318, n);
							setBooleanFlag(shape, 319, n);
							setBooleanFlag(shape, 313, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 320: {
					int n = element.size();
					switch (elementValue) {
						// Position ids take effect only when the shape is not isNone(); for such
						// shapes they are dropped without a log line.
						case 320:
							if (!shape.isNone()) shape.setLocalX(n);
							break;
						case 321:
							if (!shape.isNone()) shape.setLocalY(n);
							break;
						// 322 and 323 pass n minus the current left or top of the shape's props:
						// with n 5000 and left 1000, setAlpha gets 4000.
						case 322:
							if (!shape.isNone()) shape.setAlpha((int) (n - shape.getProps().getLeft()));
							break;
						case 323:
							if (!shape.isNone()) shape.setOpacity((int) (n - shape.getProps().getTop()));
							break;
						case 324:
						case 327:
						case 328:
						case 329:
						case 330:
						case 331:
						case 332:
						case 333:
						case 334:
						case 335:
						case 336:
						case 339:
						case 340:
						case 344:
							shape.attributes.put(elementValue, n);
							break;

						case 325:
						case 337: {
							FixedPoint[] points = ((ShapePathData) element).readPoints();
							if (points != null) {
								shape.attributes.put(elementValue, points);
							}
							break;
						}

						// Each segment is one 16-bit word read in order; masking with 0xffff keeps
						// it in 0 to 65535, so decodeSegment sees a word such as 0xA102 as
						// positive and picks its form from the top bits.
						case 326: {
							ShapePathData segmentsElement = (ShapePathData) element;
							PathCommand[] segments = null;
							if (segmentsElement.count != 0) {
								ByteBuffer2 buffer = new ByteBuffer2(segmentsElement.data, true);
								try {
									BinaryReader2 reader = new BinaryReader2(buffer);
									int count = segmentsElement.count;
									segments = new PathCommand[count];
									for (int j = 0; j < count; j++) {
										segments[j] = decodeSegment(reader.readShort() & 0xffff);
									}
								}
								finally {
									buffer.close();
								}
							}
							if (segments != null) {
								shape.attributes.put(elementValue, segments);
							}
							break;
						}

						case 338: {
							int[] indices = ((ShapePathData) element).readIndices();
							if (indices != null) {
								shape.attributes.put(elementValue, indices);
							}
							break;
						}

						// Each handle is nine ints: a flag word, two plain ints for leftBorder and
						// rightBorder, then six ints each paired with its own flag bit, 0x800,
						// 0x1000, 0x80, 0x100, 0x200 and 0x400 in read order. The flag word comes
						// first because the later fields need its bits; 0x810 gives bold and marks
						// topMargin as set.
						case 341: {
							ShapePathData handlesElement = (ShapePathData) element;
							FormatFlags[] handles = null;
							if (handlesElement.count != 0) {
								ByteBuffer2 buffer = new ByteBuffer2(handlesElement.data, true);
								try {
									BinaryReader2 reader = new BinaryReader2(buffer);
									int count = handlesElement.count;
									handles = new FormatFlags[count];
									for (int j = 0; j < count; j++) {
										FormatFlags handle = new FormatFlags();
										int flags = reader.readInt();
										handle.caps = (flags & 0x2000) != 0;
										handle.italic = (flags & 0x20) != 0;
										handle.bold = (flags & 0x10) != 0;
										handle.underline = (flags & 8) != 0;
										handle.strike = (flags & 4) != 0;
										handle.shadow = (flags & 2) != 0;
										handle.outline = (flags & 1) != 0;
										handle.leftBorder = new VariableLengthCode(reader.readInt());
										handle.rightBorder = new VariableLengthCode(reader.readInt());
										boolean xRangeSet = (flags & 0x800) != 0;
										handle.topMargin = new StyleLevel(reader.readInt(), xRangeSet);
										boolean yRangeSet = (flags & 0x1000) != 0;
										handle.bottomMargin = new StyleLevel(reader.readInt(), yRangeSet);
										boolean xMinSet = (flags & 0x80) != 0;
										handle.leftMargin = new StyleLevel(reader.readInt(), xMinSet);
										boolean xMaxSet = (flags & 0x100) != 0;
										handle.rightMargin = new StyleLevel(reader.readInt(), xMaxSet);
										boolean yMinSet = (flags & 0x200) != 0;
										handle.firstIndent = new StyleLevel(reader.readInt(), yMinSet);
										boolean yMaxSet = (flags & 0x400) != 0;
										handle.hangingIndent = new StyleLevel(reader.readInt(), yMaxSet);
										handles[j] = handle;
									}
								}
								finally {
									buffer.close();
								}
							}
							if (handles != null) {
								shape.attributes.put(elementValue, handles);
							}
							break;
						}

						// Each entry reads two bytes masked to 0 to 255, then three shorts stored
						// without masking.
						case 342: {
							ShapePathData entriesElement = (ShapePathData) element;
							ColorSetting[] entries = null;
							if (entriesElement.count != 0) {
								ByteBuffer2 buffer = new ByteBuffer2(entriesElement.data, true);
								try {
									BinaryReader2 reader = new BinaryReader2(buffer);
									int count = entriesElement.count;
									entries = new ColorSetting[count];
									for (int j = 0; j < count; j++) {
										ColorSetting entry = new ColorSetting();
										entry.operation = reader.readByte() & 0xff;
										entry.flags = reader.readByte() & 0xff;
										entry.first = reader.readShort();
										entry.second = reader.readShort();
										entry.third = reader.readShort();
										entries[j] = entry;
									}
								}
								finally {
									buffer.close();
								}
							}
							if (entries != null) {
								shape.attributes.put(elementValue, entries);
							}
							break;
						}

						// Unlike the other array cases this tests level, not count, and stores an
						// empty array when level is 0, so the key becomes present and
						// setDefaultGeometry leaves it alone.
						case 343: {
							ShapePathData stylesElement = (ShapePathData) element;
							CornerStyles[] styles;
							if (stylesElement.level == 0) {
								styles = new CornerStyles[0];
							}
							else {
								ByteBuffer2 buffer = new ByteBuffer2(stylesElement.data, true);
								try {
									styles = new CornerStyles[stylesElement.count];
									for (int j = 0; j < stylesElement.count; j++) {
										BinaryReader2 reader = new BinaryReader2(buffer);
										CornerStyles style = new CornerStyles();
										// Each entry is four ints, 16 bytes; each int is passed
										// through encodeCoord before being stored.
										style.firstStop = ShapePathData.encodeCoord(reader.readInt());
										style.secondStop = ShapePathData.encodeCoord(reader.readInt());
										style.thirdStop = ShapePathData.encodeCoord(reader.readInt());
										style.fourthStop = ShapePathData.encodeCoord(reader.readInt());
										styles[j] = style;
									}
								}
								finally {
									buffer.close();
								}
							}
							shape.attributes.put(elementValue, styles);
							break;
						}

						// 377 is logged as unsupported and stores nothing.
						case 377: {
							String message = StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue);
							drawing.logError(message);
							break;
						}

						case 383:
							setBooleanFlag(shape, 378, n);
							setBooleanFlag(shape, 379, n);
							setBooleanFlag(shape, 380, n);
							setBooleanFlag(shape, 381, n);
							setBooleanFlag(shape, 382, n);
							setBooleanFlag(shape, 383, n);
							break;

						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 384: {
					int n = element.size();
					switch (elementValue) {
						case 384:
						case 386:
						case 388:
						case 389:
						case 392:
						case 393:
						case 394:
						case 395:
						case 396:
						case 397:
						case 398:
						case 399:
						case 400:
						case 401:
						case 402:
						case 403:
						case 404:
						case 405:
						case 408:
						case 409:
						case 410:
						case 411:
						case 412:
						case 414:
						case 415:
						case 416:
						case 418:
						case 419:
						case 420:
						case 421:
						case 422:
						case 423:
							shape.attributes.put(elementValue, n);
							break;
						case 385:
						case 387:
							shape.attributes.put(elementValue, ColorPalette.argbToColor(n));
							break;
						// 390 stores the image bytes under 4110 and the size under 4122 only when
						// the picture resolves; a missing picture leaves both keys unset.
						case 390: {
							PictureBlock picture = getBlip(n);
							if (picture != null) {
								shape.attributes.put(4110, picture.getImageBytes());
								shape.attributes.put(4122, picture.getSize());
							}
							break;
						}
						case 391:
							shape.attributes.put(391, ((StringRecord) element).text);
							break;
						// 442 is logged here when it arrives as its own id, yet the 447 flag word
						// below can still write key 442.
						case 406:
						case 417:
						case 442: {
							String message = StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue);
							drawing.logError(message);
							break;
						}
						// Each stop is a colour int converted through argbToColor followed by an
						// index int; a count of 0 leaves the key unset.
						case 407: {
							ShapePathData stopsElement = (ShapePathData) element;
							StyleSlot[] stops = null;
							if (stopsElement.count != 0) {
								ByteBuffer2 buffer = new ByteBuffer2(stopsElement.data, true);
								try {
									BinaryReader2 reader = new BinaryReader2(buffer);
									int count = stopsElement.count;
									stops = new StyleSlot[count];
									for (int j = 0; j < count; j++) {
										StyleSlot stop = new StyleSlot();
										stop.styleRef = ColorPalette.argbToColor(reader.readInt());
										stop.index = reader.readInt();
										stops[j] = stop;
									}
								}
								finally {
									buffer.close();
								}
							}
							if (stops != null) {
								shape.attributes.put(elementValue, stops);
							}
							break;
						}
						case 447:
							setBooleanFlag(shape, 443, n);
							setBooleanFlag(shape, 444, n);
							setBooleanFlag(shape, 445, n);
							setBooleanFlag(shape, 446, n);
							setBooleanFlag(shape, 447, n);
							setBooleanFlag(shape, 441, n);
							setBooleanFlag(shape, 442, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				// Group 448 is the only group on which applyFillProperty acts.
				case 448:
					applyFillProperty(element, group);
					break;

				case 512: {
					int n = element.size();
					switch (elementValue) {
						case 512:
						case 515:
						case 516:
						case 517:
						case 518:
						case 519:
						case 520:
						case 521:
						case 522:
						case 523:
						case 524:
						case 525:
						case 526:
						case 527:
						case 528:
						case 529:
						case 530:
						case 531:
						case 532:
						case 534:
						case 535:
						case 536:
						case 538:
						case 539:
							shape.attributes.put(elementValue, n);
							break;
						case 513:
						case 514:
							shape.attributes.put(elementValue, ColorPalette.argbToColor(n));
							break;
						// 533 and 537 log the unknown-property text directly, so they end up like
						// the default branch.
						case 533:
						case 537:
							drawing.logError(StringUtils2.format("Unknown OfficeArt property found 0x{0:x4}, ignored.", elementValue));
							break;
						case 540:
							drawing.logError(StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue));
							break;
						case 575:
							setBooleanFlag(shape, 574, n);
							setBooleanFlag(shape, 575, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 576: {
					int n = element.size();
					switch (elementValue) {
						case 576:
						case 577:
						case 578:
						case 579:
						case 580:
						case 581:
						case 582:
						case 583:
						case 584:
						case 585:
						case 586:
						case 587:
							shape.attributes.put(elementValue, n);
							break;
						case 639:
							setBooleanFlag(shape, 639, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 640: {
					int n = element.size();
					switch (elementValue) {
						case 640:
						case 641:
						case 642:
						case 643:
						case 644:
						case 645:
						case 646:
						case 648:
						case 649:
						case 650:
						case 651:
						case 653:
							shape.attributes.put(elementValue, n);
							break;
						case 647:
							shape.attributes.put(elementValue, ColorPalette.argbToColor(n));
							break;
						case 652:
						case 663:
						case 666:
							drawing.logError(StringUtils2.format("Unknown OfficeArt property found 0x{0:x4}, ignored.", element.value));
							break;
						case 703:
							setBooleanFlag(shape, 700, n);
							setBooleanFlag(shape, 701, n);
							setBooleanFlag(shape, 702, n);
							setBooleanFlag(shape, 703, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 704: {
					int n = element.size();
					switch (elementValue) {
						case 704:
						case 705:
						case 706:
						case 707:
						case 708:
						case 709:
						case 710:
						case 711:
						case 712:
						case 713:
						case 714:
						case 715:
						case 716:
						case 717:
						case 718:
						case 719:
						case 720:
						case 721:
						case 722:
						case 723:
						case 724:
						case 725:
						case 726:
						case 727:
						case 728:
						case 729:
						case 730:
							shape.attributes.put(elementValue, n);
							break;
						case 767:
							setBooleanFlag(shape, 763, n);
							setBooleanFlag(shape, 764, n);
							setBooleanFlag(shape, 765, n);
							setBooleanFlag(shape, 766, n);
							setBooleanFlag(shape, 767, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 768: {
					int n = element.size();
					switch (elementValue) {
						// 769 has an effect only when n is non-zero: it is reported as
						// unsupported, and for a type 100 shape without shapeFlags bit 0x800, n is
						// recorded in drawing.idMap under the shape id. The containsKey check
						// keeps the first value per id across every shape that shares this drawing
						// context.
						case 769:
							if (n != 0) {
								String message = StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue);
								ChartXmlWriter.reportMessage(drawing.errors, 1, 10, message);
								if (shape.getType() == 100) {
									boolean backgroundShape = (parseContext.shapeFlags & 0x800) != 0;
									if (!backgroundShape && !drawing.idMap.containsKey(shape.getShapeId())) {
										ByteUtil.putValue(drawing.idMap, shape.getShapeId(), n);
									}
								}
							}
							break;
						case 771:
						case 772:
						case 773:
						case 774:
						case 777:
						case 778:
						case 779:
							shape.attributes.put(elementValue, n);
							break;
						case 780: {
							BlobRecord binaryElement = (BlobRecord) element;
							shape.attributes.put(elementValue, binaryElement.data);
							break;
						}
						// 829 is not among the flags expanded from 831.
						case 831:
							setBooleanFlag(shape, 826, n);
							setBooleanFlag(shape, 827, n);
							setBooleanFlag(shape, 828, n);
							setBooleanFlag(shape, 830, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 832: {
					int n = element.size();
					switch (elementValue) {
						case 832:
						case 833:
						case 834:
						case 835:
						case 836:
						case 837:
							shape.attributes.put(elementValue, n);
							break;
						case 895:
							setBooleanFlag(shape, 889, n);
							setBooleanFlag(shape, 890, n);
							setBooleanFlag(shape, 891, n);
							setBooleanFlag(shape, 892, n);
							setBooleanFlag(shape, 893, n);
							setBooleanFlag(shape, 894, n);
							setBooleanFlag(shape, 895, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 896:
					applyTextProperty(element);
					break;

				case 1024: {
					int n = element.size();
					switch (elementValue) {
						// In group 1024 only 1087 is stored, as a raw int.
						case 1087:
							shape.attributes.put(elementValue, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				// Group 1280 goes to applySimpleProperty.
				case 1280:
					applySimpleProperty(element);
					break;

				// applyFillProperty returns at once for any group but 448, so these five groups
				// are dropped without a log line.
				case 1344:
				case 1408:
				case 1472:
				case 1536:
				case 1600:
					applyFillProperty(element, group);
					break;

				case 1664:
					drawing.logError(StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue));
					break;

				case 1728: {
					int n = element.size();
					switch (elementValue) {
						// 1728 is logged as unsupported while 1791 is kept as a raw int.
						case 1728:
							drawing.logError(StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue));
							break;
						case 1791:
							shape.attributes.put(elementValue, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				case 1792:
					switch (elementValue) {
						case 1792: {
							BlobRecord blobElement = (BlobRecord) element;
							shape.attributes.put(elementValue, blobElement.data);
							break;
						}
						// Uses the same packed scheme as setBooleanFlag with the fixed bit 0x8,
						// whose presence bit is 0x80000, that is 0x8 shifted left 16. 0x80008
						// stores true, 0x80000 stores false, and 0x8 alone leaves 1855 unset.
						case 1855: {
							int n = element.size();
							if ((0x80000 & n) != 0) {
								shape.attributes.put(1855, (n & 8) != 0);
							}
							break;
						}
						default:
							warnUnknownProperty(elementValue);
					}
					break;

				// These groups have no handled ids, so every id inside them logs the
				// unknown-property text.
				case 1856:
				case 2048:
				case 2112:
				case 2176:
				case 8192:
				case 8384:
					drawing.logError(StringUtils2.format("Unknown OfficeArt property found 0x{0:x4}, ignored.", elementValue));
					break;

				case 1920:
					switch (elementValue) {
						case 1921:
						case 1922:
						case 1923:
						case 1924:
						case 1925:
						case 1926:
						case 1927:
						case 1928:
							shape.attributes.put(elementValue, ((StringRecord) element).text);
							break;
						// Key 1980 may be written here; the default after the loop only fills it
						// when these flags left it absent.
						case 1983:
							setBooleanFlag(shape, 1981, element.size());
							setBooleanFlag(shape, 1980, element.size());
							setBooleanFlag(shape, 1982, element.size());
							setBooleanFlag(shape, 1983, element.size());
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;

				case 1984: {
					int n = element.size();
					switch (elementValue) {
						case 1984:
						case 1985:
						case 1986:
						case 1987:
						case 1988:
						case 1989:
							shape.attributes.put(elementValue, n);
							break;
						default:
							warnUnknownProperty(elementValue);
					}
					break;
				}

				// Ids from 4096 to 4159 are skipped without any log line.
				case 4096:
					break;

				default:
					warnUnknownProperty(elementValue);
			}
		}

		// Runs after the loop so an explicit 1980 from the 1983 flag word wins; the default
		// applies only when isEnabled2 holds and no entry set the key.
		if (this.shape.isEnabled2()) {
			if (!this.shape.attributes.containsKey(1980)) {
				this.shape.attributes.put(1980, Boolean.TRUE);
			}
		}

		// Called once the map holds every parsed value and the 1980 default, so it sees the final
		// attributes.
		ListUtil.applyListNumbering(this.shape.attributes);

		// The same type 100 and 0x800 test that property 769 uses; only matching shapes get a
		// default 343 entry, and only if none was parsed.
		boolean canvasShape = this.shape.getType() == 100;
		if (canvasShape && (this.parseContext.shapeFlags & 0x800) != 0) {
			setDefaultGeometry(this.shape);
		}
	}

	/**
	 * Applies a property of the 0x01C0 group to the shape; other groups are ignored.
	 *
	 * @param element the property element.
	 * @param groupId the property group of the element.
	 */
	public final void applyFillProperty(SizedElement2 element, int groupId) throws Exception {
		// Only group 448, ids 448 to 511, is handled; parseProperties also passes groups 1344 to
		// 1600, which return here with nothing stored or logged.
		if (groupId != 448) {
			return;
		}
		int n = element.size();
		int elementValue = element.value;
		switch (elementValue) {
			case 448:
			case 450:
				shape.attributes.put(elementValue, ColorPalette.argbToColor(n));
				break;
			case 449:
			case 451:
			case 452:
			case 455:
			case 456:
			case 457:
			case 458:
			case 459:
			case 460:
			case 461:
			case 462:
			case 464:
			case 465:
			case 466:
			case 467:
			case 468:
			case 469:
			case 470:
			case 471:
			case 473:
			case 474:
			case 475:
			case 476:
			case 477:
			case 478:
			case 479:
			case 481:
			case 482:
				shape.attributes.put(elementValue, n);
				break;
			// 453 stores image bytes under 4111 and size under 4121 when the blip resolves, like
			// 390 but with different keys.
			case 453: {
				PictureBlock descriptor = getBlip(n);
				if (descriptor != null) {
					shape.attributes.put(4111, descriptor.getImageBytes());
					shape.attributes.put(4121, descriptor.getSize());
				}
				break;
			}
			case 454:
				shape.attributes.put(elementValue, ((StringRecord) element).text);
				break;
			case 463:
				drawing.logError(StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", elementValue));
				break;
			case 480:
			case 504:
			case 505:
				drawing.logError(StringUtils2.format("Unknown OfficeArt property found 0x{0:x4}, ignored.", element.value));
				break;
			// The flag word also covers 503 and 504, below 505; 504 and 505 are logged when they
			// arrive as separate ids, yet these flags can still write those keys.
			case 511:
				setBooleanFlag(shape, 505, n);
				setBooleanFlag(shape, 506, n);
				setBooleanFlag(shape, 507, n);
				setBooleanFlag(shape, 508, n);
				setBooleanFlag(shape, 509, n);
				setBooleanFlag(shape, 510, n);
				setBooleanFlag(shape, 511, n);
				setBooleanFlag(shape, 503, n);
				setBooleanFlag(shape, 504, n);
				break;
			default:
				warnUnknownProperty(elementValue);
		}
	}

	/**
	 * One 16-bit path segment word, the inverse of the writer's packing: escape types (160 and
	 * more) fill the high byte with the count below, and the other types sit in bits 13-15 with
	 * a 13-bit count. 0x2003 gives type 1 with count 3, and 0xA102 type 161 with count 2.
	 */
	public static PathCommand decodeSegment(int word) {
		// The top three bits pick the form, and 5 or more means the word is at least 0xA000.
		// 0x9FFF gives 4 and takes the 13-bit path as type 4 with count 0x1FFF, while 0xA000 gives
		// type 160 with count 0.
		if ((word >>> 13) >= 5) {
			return new PathCommand(word >>> 8, word & 0xFF);
		}
		return new PathCommand(word >>> 13, word & 0x1FFF);
	}
}
