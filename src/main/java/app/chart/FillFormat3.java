/*
 * Holds the fill of a chart or shape element as one state object whose class sets the fill type.
 * setFillType creates that object (EmptyOperation, TypeMarker, PaintBinding, GradientFill,
 * PictureFill, GradientInfo or TextureFill), and getFillType reads the type back from it. The
 * typed getters cast the state only when the type matches, so callers check the type first.
 * applyFormat reads a shape's stored properties and rebuilds the fill. readImageData parses a
 * binary property table into an AttributeBlock. Opacity is stored differently per type, and the
 * getters and setters convert it.
 */
package app.chart;

import com.aspose.cells.CellsException;

import f.g.a.mc.draw.ByteUtil;
import app.chart.MathUtil;

import java.util.ArrayList;

/**
 * Object that represents the fill formatting for autoshape and chart
 * elements.
 */
public class FillFormat3 {

	/**
	 * Told through notifyOwner before the fill type or pattern changes; also supplies the workbook
	 * handed to new fill objects.
	 */
	public FormatContainer owner;
	/**
	 * Current fill object; its count() is the fill type, and null reads as type 0.
	 */
	public ParseNode2 state;

	public Color2 createColor() {
		return new Color2();
	}

	/**
	 * Parses a property table split across the byte chunks of the list and returns a new shape
	 * whose attribute block holds every entry read. Each entry takes 6 bytes: a 16-bit id, then a
	 * 32-bit value.
	 */
	public BaseShape readImageData(ArrayList arrayList) {
		AttributeBlock attributeBlock = new AttributeBlock(this);
		BaseShape shapeBase = new BaseShape(null, attributeBlock, getStyleData());

		int id;
		int offset;
		int arrayListIndex;
		int i;
		int recordId;
		int sLen;

		byte[] header = (byte[]) arrayList.get(0);
		ByteUtil.readShort(header, 2);
		// The property count is the word's upper 12 bits: a word of 0x0033 gives 3 entries.
		short headerWord = (short) ByteUtil.readWord(header, 0);
		int propertyCount = headerWord >> 4;

		// Entries start after an 8-byte header. With 3 entries they sit at bytes 8, 14 and 20, and
		// their extra data starts at byte 26.
		offset = 8;

		arrayListIndex = 0;
		// complex property data follows the fixed 6-byte property entries
		int dataOffset = offset + 6 * propertyCount;

		// The length test stops at a truncated first chunk instead of reading past its end.
		for (i = 0; i < propertyCount && offset + 6 <= header.length; ++i) {
			id = ByteUtil.readShort(header, offset);

			int propertyValue = ByteUtil.readInt(header, offset + 2);
			// Masks the sign-extended short to its unsigned 16-bit value.
			recordId = id & '\uffff';

			// The top bit (0x8000) marks an entry whose value is the byte length of extra data,
			// not the value itself.
			if ((recordId & '耀') != 0) {
				// A zero, negative or too-long length skips the entry without moving the data
				// cursor, so later entries read from the same place.
				if (propertyValue <= 0 || propertyValue > availableBytes(arrayList, arrayListIndex, dataOffset)) {
					offset += 6;
					continue;
				}

				byte[] data = new byte[propertyValue];
				sLen = 0;

				// the data may span several chunks of the list
				while (arrayListIndex < arrayList.size()) {
					byte[] dst = (byte[]) arrayList.get(arrayListIndex);
					// Bytes left in this chunk after the cursor, never negative even if the cursor
					// is past its end.
					int copyLen = Math.max(0, dst.length - dataOffset);
					int leftLen = propertyValue - sLen;

					// If the rest fits in this chunk, copy it and leave the cursor just after it.
					// Example: 10 bytes wanted, 4 left here; 4 are copied, the next chunk is used
					// from 0, and 6 more leave the cursor at 6.
					if (leftLen <= copyLen) {
						System.arraycopy(dst, dataOffset, data, sLen, leftLen);
						dataOffset += leftLen;
						break;
					}

					if (copyLen > 0) {
						System.arraycopy(dst, dataOffset, data, sLen, copyLen);
					}
					sLen += copyLen;
					++arrayListIndex;
					dataOffset = 0;
				}

				int[] positions = new int[] { dataOffset, arrayListIndex };
				dataOffset = positions[0];
				arrayListIndex = positions[1];
				// Entries with extra data are stored with kind 4 and the bytes; plain entries are
				// stored with kind 0 and the integer value.
				attributeBlock.addProperty(id, 4, data);
			} else {
				attributeBlock.addProperty(id, 0, propertyValue);
			}

			offset += 6;
		}

		return shapeBase;
	}

	/**
	 * Counts the bytes left from the given chunk and offset to the end of the list. The first
	 * chunk counts only past the offset, and negative remainders add nothing, so the copy loop is
	 * never asked for more bytes than exist.
	 */
	private static long availableBytes(ArrayList arrayList, int index, int offset) {
		long total = 0;
		for (int i = index; i < arrayList.size(); ++i) {
			int len = ((byte[]) arrayList.get(i)).length - (i == index ? offset : 0);
			if (len > 0) {
				total += len;
			}
		}
		return total;
	}

	/**
	 * Converts opacity to transparency as 1 minus opacity, stored per fill type; other types
	 * ignore the call.
	 */
	public void setOpacity(double opacity) {
		if (this.getFillType() == 2) {
			this.getSolidFill().setTransparency(1.0D - opacity);
		} else if (this.getFillType() == 4) {
			PictureFill pictureFill = this.getPictureFill();
			double transparency = 1.0D - opacity;
			// Only the picture branch checks the range, so an opacity outside 0 to 1 throws here
			// but not for the other types.
			if (transparency < 0.0D || transparency > 1.0D) {
				throw new CellsException(6, "Transparency must between 0.0 (opaque) and 1.0 (clear)");
			}
			// Picture opacity is kept in thousandths of a percent: opacity 0.75 gives transparency
			// 0.25 and a limit of (100 - 25) * 1000 = 75000.
			pictureFill.limit = (100 - (int) (transparency * 100.0D)) * 1000;
		} else if (this.getFillType() == 5) {
			GradientInfo patternFill = this.getPatternFill();
			// Pattern fills keep transparency on the foreground attribute.
			patternFill.foreground = Attribute.withTransparency(patternFill.foreground, 1.0D - opacity);
		}

	}

	/**
	 * Rebuilds this fill from the shape's stored properties. Fill kind 100 skips to the final
	 * block, which picks solid or type 0; other kinds choose solid, pattern, picture or gradient.
	 */
	public void applyFormat(BaseShape shape, boolean force) {
		// A read-only workbook keeps its fill unless the caller forces the change.
		if (!shape.workbook.isWritable() && !force) {
			return;
		}

		// Angle and focus are read before the kind is known because the gradient branch changes
		// both.
		int angle = (int) shape.properties.getFloat(395, 0.0F);
		int focus = (int) ((float) shape.properties.getInt(396, 0) / 100.0F * 100.0F);

		if (!shape.isFilled()) {
			this.setFillType(1);
			return;
		}

		int fillKind = shape.getFillKind();

		if (fillKind != 100) {
			int pattern = 45;
			int gradientType;

			switch (fillKind) {
				case 0:
					if (!shape.isFilled()) {
						this.setFillType(1);
					} else {
						this.setFillType(2);
						this.getSolidFill().setColor(shape.getForeColor());
						this.getSolidFill().setBackColor(shape.getBackColor());
						this.getSolidFill().setTransparency(shape.getTransparency());
					}

					return;

				case 1: {
					// The pattern comes from byte 24 of the picture data: either the shape's own
					// bytes or, failing those, the record picked by property 16774.
					byte[] blipBytes = shape.properties.getBlipBytes();

					patternLookup: {
						byte tag;

						if (blipBytes != null) {
							if (blipBytes.length < 25) {
								pattern = 50;
								break patternLookup;
							}

							tag = blipBytes[24];
						} else {
							// The property holds a 1-based record number, so 0 means no picture
							// and the lookup below subtracts 1.
							int pictureIndex = shape.properties.getInt(16774, 0);

							if (pictureIndex == 0) {
								pattern = 50;
								break patternLookup;
							}

							pictureIndex--;
							BinaryStream picture = shape.workbook.sheets.getFilterHelper().getRecordStore().getRecord(pictureIndex);
							byte[] pictureBytes = picture == null ? null : picture.toByteArray();
							if (pictureBytes == null || pictureBytes.length < 25) {
								pattern = 50;
								break patternLookup;
							}

							tag = pictureBytes[24];
						}

						// Tags 196 to 243 map to pattern numbers; any other tag, or data under 25
						// bytes, gives 50.
						switch (tag & 255) {
							case 196:
								pattern = 2;
								break;

							case 197:
								pattern = 7;
								break;

							case 198:
								pattern = 14;
								break;

							case 199:
								pattern = 20;
								break;

							case 200:
								pattern = 26;
								break;

							case 201:
								pattern = 32;
								break;

							case 202:
								pattern = 38;
								break;

							case 203:
								pattern = 44;
								break;

							case 204:
								pattern = 3;
								break;

							case 205:
								pattern = 8;
								break;

							case 206:
								pattern = 15;
								break;

							case 207:
								pattern = 21;
								break;

							case 208:
								pattern = 27;
								break;

							case 209:
								pattern = 33;
								break;

							case 210:
								pattern = 39;
								break;

							case 211:
								pattern = 45;
								break;

							case 212:
								pattern = 4;
								break;

							case 213:
								pattern = 9;
								break;

							case 214:
								pattern = 16;
								break;

							case 215:
								pattern = 22;
								break;

							case 216:
								pattern = 29;
								break;

							case 217:
								pattern = 34;
								break;

							case 218:
								pattern = 40;
								break;

							case 219:
								pattern = 46;
								break;

							case 220:
								pattern = 13;
								break;

							case 221:
								pattern = 10;
								break;

							case 222:
								pattern = 17;
								break;

							case 223:
								pattern = 23;
								break;

							case 224:
								pattern = 28;
								break;

							case 225:
								pattern = 35;
								break;

							case 226:
								pattern = 41;
								break;

							case 227:
								pattern = 47;
								break;

							case 228:
								pattern = 5;
								break;

							case 229:
								pattern = 11;
								break;

							case 230:
								pattern = 18;
								break;

							case 231:
								pattern = 24;
								break;

							case 232:
								pattern = 30;
								break;

							case 233:
								pattern = 36;
								break;

							case 234:
								pattern = 42;
								break;

							case 235:
								pattern = 48;
								break;

							case 236:
								pattern = 6;
								break;

							case 237:
								pattern = 12;
								break;

							case 238:
								pattern = 19;
								break;

							case 239:
								pattern = 25;
								break;

							case 240:
								pattern = 31;
								break;

							case 241:
								pattern = 37;
								break;

							case 242:
								pattern = 43;
								break;

							case 243:
								pattern = 49;
								break;

							default:
								pattern = 50;
						}
					}

					// setOffset ignores 50, so on an unknown tag the fill type stays as it was and
					// the colour update below runs only if this was already a pattern fill.
					this.setOffset(pattern);

					if (this.getPatternFill() != null) {
						this.getPatternFill().setForeColor(shape.getForeColor());
						GradientInfo patternFill = this.getPatternFill();
						Color2 backColor = shape.getBackColor();
						// The back colour is written to the background attribute directly from its
						// ARGB value, and any PatternOwner is updated afterwards.
						patternFill.background.setTypeAndValue(2, backColor.argb);

						if (patternFill.getOwner() instanceof PatternOwner) {
							((PatternOwner) patternFill.getOwner()).update();
						}
					}

					return;
				}

				case 2:
				case 3: {
					int pictureRecord = shape.properties.getInt(16774, 0);
					byte[] blipBytes = shape.properties.getBlipBytes();

					if (pictureRecord != 0) {
						this.setFillType(4);
						// Stored 0-based, matching the decrement in the pattern lookup above.
						this.getPictureFill().recordId = pictureRecord - 1;
					} else if (blipBytes != null) {
						this.setFillType(4);
						PictureFill pictureFill = this.getPictureFill();
						pictureFill.loadFromBytes(blipBytes);
					} else {
						this.setFillType(1);
					}

					// Only fill kind 2 gets a fresh Dimensions2 payload; kind 3 keeps whatever the
					// picture fill holds.
					if (this.getFillType() == 4 && shape.getFillKind() == 2) {
						this.getPictureFill().payload = new Dimensions2();
					}

					return;
				}

				case 4:
				case 7: {
					// Known angles map to a gradient type; any other angle gives 6.
					if (angle == -135) {
						gradientType = 1;
					} else if (angle == -90) {
						gradientType = 5;
					} else if (angle == -45) {
						gradientType = 0;
					} else if (angle == 0) {
						gradientType = 4;
					} else if (angle == 45) {
						gradientType = 1;
					} else if (angle == 90) {
						gradientType = 5;
					} else if (angle == 135) {
						gradientType = 0;
					} else if (angle == 180) {
						gradientType = 4;
					} else if (angle == 270) {
						gradientType = 5;
					} else {
						gradientType = 6;
					}

					int rotation;

					// Negative angles count from -90 and flip the focus (unless it is 100).
					// Example: -45 gives type 0, rotation -45, focus negated, and an angle of 315.
					// An angle of 30 gives type 6 and an angle of 60.
					if (angle < 0) {
						rotation = -90 - angle;

						if (focus != 100) {
							focus = -focus;
						}
					} else {
						rotation = 90 - angle;
					}

					angle = (rotation < 0 ? rotation + 360 : rotation) % 360;
					break;
				}

				case 5:
					gradientType = 3;
					break;

				case 6:
					gradientType = 2;
					break;

				default:
					return;
			}

			this.setFillType(3);
			GradientFill gradientFill = this.getGradientFill();
			TypedList stops = gradientFill.points;
			Color2 foreColor = shape.getForeColor();
			double foreTransparency = shape.getTransparency();
			// Back transparency is 1 minus property 388 (default 1.0), rounded to two places.
			double backTransparency = MathUtil.round(1.0D - shape.properties.getFloat(388, 1.0F), 2);
			Color2 backColor = new Color2();
			byte[] presetData;
			double focusPosition;
			int presetIndex;
			int colorMode;

			// Shape type 8, or type 1073741835 with all bits of 268435696 set in property 387,
			// takes the shade branch. Other shapes use stored stop data when present, or else a
			// plain two-colour blend.
			if (shape.getShapeType() != 8 && (shape.getShapeType() != 1073741835 || (shape.properties.getInt(387, 276169200) & 268435696) != 268435696)) {
				if (shape.properties.getBytes(49559) != null) {
					byte[] storedStops = shape.properties.getBytes(49559);

					// look for a preset gradient whose stop data matches the stored one
					presetSearch: {
						// A stored list matches a preset when both have the same length and the
						// same bytes from offset 6 on; the first 6 header bytes are not compared.
						if (storedStops != null && storedStops.length > 6) {
							int[] presets = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 };

							for (int index = 0; index < 25; ++index) {
								presetIndex = presets[index];
								byte[] preset = BaseShape.getPresetGradient(presetIndex);

								if (preset != null && preset.length == storedStops.length) {
									boolean matches = true;

									for (int pos = 6; pos < preset.length; ++pos) {
										if (preset[pos] != storedStops[pos]) {
											matches = false;
											break;
										}
									}

									if (matches) {
										break presetSearch;
									}
								}
							}
						}

						// Reached only when nothing matched; 24 then means the stored bytes are
						// used as they are.
						presetIndex = 24;
					}

					byte[] currentStops = shape.properties.getBytes(49559);
					presetData = presetIndex != 24 ? BaseShape.getPresetGradient(presetIndex) : currentStops;
					focusPosition = 0.5D;
					colorMode = 2;
				} else {
					backColor = shape.getBackColor();
					focusPosition = 0.5D;
					colorMode = 3;
					presetData = null;
					presetIndex = 24;
				}
			} else {
				int shadeSettings = shape.properties.getInt(387, 276169200);

				if ((shadeSettings & 256) != 0) {
					// The shade position comes from bits 16 to 23 of property 387 divided by 512;
					// with bit 256 clear it is taken from 1. Example: byte value 128 with the bit
					// set gives 0.25.
					focusPosition = (double) ((shadeSettings & 16711680) >> 16) / 512.0D;
				} else {
					focusPosition = 1.0D - (double) ((shadeSettings & 16711680) >> 16) / 512.0D;
				}

				int red = foreColor.getRed() & 255;
				int green = foreColor.getGreen() & 255;
				int blue = foreColor.getBlue() & 255;

				// Below 0.5 the back colour scales the fore colour toward black; above 0.5 it
				// moves toward white. Example at 0.75: red 100 becomes (155 * 0.5 + 100),
				// truncated to 177. At exactly 0.5 it equals the fore colour.
				if (focusPosition < 0.5D) {
					double scale = 2.0D * focusPosition;
					backColor = Color2.fromRgb((int) (red * scale), (int) (green * scale), (int) (blue * scale));
				} else if (!(focusPosition > 0.5D)) {
					backColor = foreColor;
				} else {
					double scale = (focusPosition - 0.5D) * 2.0D;
					backColor = Color2.fromRgb((int) ((255 - red) * scale + red), (int) ((255 - green) * scale + green), (int) ((255 - blue) * scale + blue));
				}

				colorMode = 1;
				presetData = null;
				presetIndex = 24;
			}

			if (presetData != null) {
				boolean reversed = focus <= 0;
				// Stop data begins with the stop count at byte 0 and the size of each stop at byte
				// 4; the stops start at byte 6.
				int stopCount = ByteUtil.readShort(presetData, 0) & '\uffff';
				int stopSize = ByteUtil.readShort(presetData, 4) & '\uffff';

				// The data is accepted when stops are 8 bytes or the sizes add up exactly; the
				// loop still stops at the end of the array.
				if (stopSize == 8 || stopSize * stopCount == presetData.length - 6) {
					int pos = 6;

					for (int index = 0; index < stopCount && pos + 8 <= presetData.length; ++index) {
						TimeValue gradientStop = new TimeValue(stops);

						// The first three bytes of a stop are packed as red, green and blue.
						gradientStop.color.setColor(2, ((presetData[pos] & 255) << 16) + ((presetData[pos + 1] & 255) << 8) + (presetData[pos + 2] & 255));
						int positionOffset = pos + 4;
						// The position is a 16-bit fraction plus a whole byte, times 100: fraction
						// 0x8000 with whole 0 gives 50.
						gradientStop.setSeconds(((ByteUtil.readShort(presetData, positionOffset) & '\uffff') / 65536.0F + (presetData[positionOffset + 2] & 255)) * 100.0F);
						pos = positionOffset + 4;

						// When focus is zero or below, each position becomes 100 minus itself and
						// the stop goes to the front, which keeps the list ascending.
						if (reversed) {
							gradientStop.setSeconds(100.0D - gradientStop.getSeconds());
							stops.items.add(0, gradientStop);
						} else {
							ByteUtil.addToList(stops.items, gradientStop);
						}
					}
				}

				short firstWord = (short) ByteUtil.readWord(presetData, 0);

				// Stored data with no matching preset and a stop count of 2 in its first word uses
				// colour mode 3 instead of 2.
				if (colorMode == 2 && presetIndex == 24 && firstWord == 2) {
					colorMode = 3;
				}
			} else {
				stops = gradientFill.points;
				Attribute foreFill = new Attribute(true);
				Attribute backFill = new Attribute(true);
				foreFill.setColor(2, foreColor.argb);
				backFill.setColor(2, backColor.argb);
				TimeValue stop = new TimeValue(stops);

				// Two stops at 0 and 100: fore then back when focus is positive, back then fore
				// otherwise. Each colour carries its own transparency.
				stop.color = focus <= 0 ? backFill : foreFill;
				double transparency = focus <= 0 ? backTransparency : foreTransparency;
				stop.color = Attribute.withTransparency(stop.color, transparency);
				stop.setSeconds(0.0D);
				ByteUtil.addToList(stops.items, stop);
				stop = new TimeValue(stops);
				stop.color = focus > 0 ? backFill : foreFill;
				transparency = focus <= 0 ? foreTransparency : backTransparency;
				stop.color = Attribute.withTransparency(stop.color, transparency);
				stop.setSeconds(100.0D);
				ByteUtil.addToList(stops.items, stop);
			}

			int direction;

			if (focus <= 0) {
				direction = 2;
			} else {
				direction = 1;
			}

			// A negative focus is moved into range: -30 becomes 70.
			if (focus < 0) {
				focus += 100;
			}

			int count = stops.getCount();

			// squeeze the stops towards the focus and mirror them behind it
			if (focus > 0 && focus < 100) {
				direction += 2;

				for (int index = 0; index < count; ++index) {
					TimeValue gradientStop = stops.getItem(index);
					double position = gradientStop.getSeconds();
					gradientStop.setSeconds(gradientStop.getSeconds() * focus / 100.0D);

					if (index != count - 1) {
						TimeValue mirrored = new TimeValue(stops);

						mirrored.copyFrom(gradientStop, (SheetMapper) null);
						mirrored.setSeconds(100.0D - position * (100 - focus) / 100.0D);
						stops.items.add(count, mirrored);
					}
				}
			}

			// Types 2 and 3 get a Box from properties 397 to 400; every other type gets a
			// CountFlag holding the angle.
			if (gradientType != 3 && gradientType != 2) {
				CountFlag linear = new CountFlag();

				gradientFill.shape = linear;
				linear.visible = shape.getFillKind() == 7;
				float angleValue = angle;
				Object current = gradientFill.shape;

				if (current != null && current instanceof CountFlag) {
					CountFlag flag = (CountFlag) current;

					// The angle is stored in 60000ths of a degree: 60 gives 3,600,000.
					flag.count = (int) (angleValue * 60000);
				}
			} else {
				// Type 3 becomes 2 when all four box properties are exactly 0.5.
				gradientType = shape.properties.getFloat(397, 0.0F) == 0.5D && shape.properties.getFloat(398, 0.0F) == 0.5D && shape.properties.getFloat(399, 0.0F) == 0.5D && shape.properties.getFloat(400, 0.0F) == 0.5D ? 2 : gradientType;

				Box box = new Box();

				box.flags = 1;
				gradientFill.shape = box;
				double scale = 100000;
				box.top = (int) (shape.properties.getFloat(397, 0.0F) * scale);
				box.right = (int) (shape.properties.getFloat(398, 0.0F) * scale);
				// Left and bottom are measured back from 100000, so 0.5 gives 50000 on every side.
				box.left = 100000 - (int) (shape.properties.getFloat(399, 0.0F) * scale);
				box.bottom = 100000 - (int) (shape.properties.getFloat(400, 0.0F) * scale);
			}

			FillSettings fillSettings = new FillSettings();

			gradientFill.axisInfo = fillSettings;
			fillSettings.mode = colorMode;
			fillSettings.focusPoint = focusPosition;
			gradientFill.strokeWidth = presetIndex;
			fillSettings.kind = gradientType;
			fillSettings.angle = direction;
			return;
		}

		int fillType;

		if (!shape.isFilled()) {
			fillType = 1;
		} else {
			// Fill kind 100 gives a solid fill when property 385 holds a non-empty colour or the
			// shape has any transparency; otherwise type 0.
			if (!CellsUtils.isEmptyColor(shape.properties.getColor(385, new Color2())) || shape.getTransparency() != 0.0D) {
				this.setFillType(2);
				this.getSolidFill().setColor(shape.getForeColor());
				this.getSolidFill().setBackColor(shape.getBackColor());
				this.getSolidFill().setTransparency(shape.getTransparency());
				return;
			}

			fillType = 0;
		}

		this.setFillType(fillType);
	}

	/**
	 * Returns the solid paint, the first gradient stop's resolved colour, or the pattern
	 * foreground; any other type gets a new Color2.
	 */
	public Color2 getColor() {
		switch (this.getFillType()) {
			case 2:
				return this.getSolidFill().getPaint();

			case 3:
				GradientFill gradient = this.getGradientFill();
				return gradient.points.getItem(0).color.toColor(gradient.context, gradient.getChart());

			case 4:
			default:
				return this.createColor();

			case 5:
				return this.getPatternFill().getForeColor();
		}
	}

	/**
	 * Each branch reads a transparency and returns 1 minus it; types without one report 1.0. A
	 * picture limit of 75000 gives (100 - 75) / 100 = 0.25, so the result is 0.75.
	 */
	public double getOpacity() {
		double opacity = 1.0D;

		if (this.getFillType() == 2) {
			opacity = this.getSolidFill().getTransparency();
		} else if (this.getFillType() == 4) {
			opacity = MathUtil.round((double) (100 - this.getPictureFill().limit / 1000) / 100.0D, 2);
		} else if (this.getFillType() == 5) {
			opacity = Attribute.getTransparency(this.getPatternFill().foreground);
		} else {
			return opacity;
		}

		opacity = 1.0D - opacity;
		return opacity;
	}

	public int getOpacityPercent() {
		// Picture fills return limit / 1000, so 75000 gives 75; types without opacity give 100.
		return this.getFillType() == 2 ? Attribute.getTransparencyPercent(this.getSolidFill().fillPaint) : (this.getFillType() == 4 ? this.getPictureFill().limit / 1000 : (this.getFillType() == 5 ? this.getPatternFill().getOpacityPercent() : 100));
	}

	/** The pattern number (getOffset) under the name the style encoder and converter use. */
	public int getPatternType() {
		return getOffset();
	}

	public int getOffset() {
		// 50 stands for "no pattern", and setOffset ignores it, so reading a non-pattern fill and
		// writing that value back changes nothing.
		return this.getFillType() == 5 ? this.getPatternFill().pattern : 50;
	}

	/**
	 * Any value other than 50 switches to a pattern fill before storing the number, so the pattern
	 * object exists when it is written.
	 */
	public void setOffset(int val) {
		if (val != 50) {
			this.setFillType(5);
			this.getPatternFill().pattern = val;
			if (this.owner != null) {
				this.owner.notifyOwner(0, this);
			}

		}
	}

	public FillFormat3(FormatContainer owner) {
		this.owner = owner;
	}

	public void copyFrom(FillFormat3 source, SheetMapper point) {
		// Setting the type first gives this fill a state object of the same class before the state
		// copy runs.
		this.setFillType(source.getFillType());
		if (source.state != null && this.state != null) {
			this.state.copyTo(source.state, point);
		}

	}

	public Workbook getStyleData() {
		// Workbook handed to new fill objects; null when there is no owner.
		return this.owner == null ? null : this.owner.parentSheet;
	}

	public int getFillType() {
		return this.state == null ? 0 : this.state.count();
	}

	/** The fill type under the name the frame data copies it by (its row and column counts). */
	public int getCount() {
		return getFillType();
	}

	public void setCount(int type) {
		setFillType(type);
	}

	public GradientFill getGradient() {
		return this.getGradientFill();
	}

	public GradientFill getGradientFill() {
		return this.getFillType() == 3 ? (GradientFill) this.state : null;
	}

	public byte[] getPictureBytes() {
		// Serialised picture bytes, or null for any other fill type.
		return this.getFillType() == 4 ? this.getPictureFill().toBytes() : null;
	}

	public GradientInfo getPatternFill() {
		return this.getFillType() == 5 ? (GradientInfo) this.state : null;
	}

	public PaintBinding getSolidFill() {
		return this.getFillType() == 2 ? (PaintBinding) this.state : null;
	}

	public PictureFill getPictureFill() {
		return this.getFillType() == 4 ? (PictureFill) this.state : null;
	}

	public double getTransparency() {
		// Transparency as a fraction of the opacity percent: 75 gives 0.25.
		return MathUtil.round((double) (100 - this.getOpacityPercent()) / 100.0D, 2);
	}

	/**
	 * Setting the current type keeps the existing state and its settings; a different type
	 * discards them for a fresh object. Types outside 0 to 6 leave the state unchanged.
	 */
	public void setFillType(int type) {
		if (this.getFillType() != type) {
			if (this.owner != null) {
				this.owner.notifyOwner(0, this);
			}

			ParseNode2 fill = null;

			switch (type) {
				case 0:
					fill = new EmptyOperation();
					break;
				case 1:
					fill = new TypeMarker();
					break;
				case 2:
					fill = new PaintBinding(this, this.getStyleData());
					break;
				case 3:
					fill = new GradientFill(this, this.getStyleData());
					break;
				case 4:
					fill = new PictureFill(this.getStyleData());
					break;
				case 5:
					fill = new GradientInfo(this, this.getStyleData());
					break;
				case 6:
					fill = new TextureFill();
					break;
				default:
					return;
			}

			this.state = fill;
		}
	}

}
