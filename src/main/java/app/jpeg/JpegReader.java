/*
 * Parses the JPEG marker segments that come before the first scan and collects what they describe
 * into an ImageInfo. readJpeg checks the start-of-image bytes and then reads markers in a loop
 * until start-of-scan ends it. The loop handles comment, APP0 (JFIF), APP1 (Exif), APP2 (ICC
 * profile), APP14 and frame-header segments, and skips other segments with skipSegment. Earlier
 * segments feed later decisions: the JFIF header and the APP14 transform byte steer the
 * color-space choice at the frame header, and ICC chunks accumulate in a stream shared with the
 * decoder's frame state. Unsupported frame types, or an end-of-image marker before the scan, raise
 * BadImageFormatException.
 */
package app.jpeg;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.BadImageFormatException;

import f.g.b.yf0.cache2.JpegColorSpace;
import f.g.b.yf0.cache2.RawDataSettings;
import f.g.b.yf0.cache2.SliceStream;
import app.drawing3.IntRectangle;
import app.encoding.CodePageEncoding;
import app.helpers.Calculations;
import app.io2.MemoryStream;
import app.jpeg2.JpegDecoder;
import f.g.b.yf0.jpegext.ExtendedTag;
import f.g.b.yf0.layout.MapData;
import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import app.core.graphics.drawing.binary.BigEndianArrayStream;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import f.g.b.yf0.wrapper.Holder;
import app.profiles.StandardProfiles;
import imaging.jpeg.AdobeMarkerInfo;
import imaging.jpeg.FrameHeader;
import imaging.jpeg.FrameState;
import imaging.jpeg.JfifHeader;
import imaging.jpeg.JpegCodec;
import imaging.jpeg.JpegSaver;
import imaging.jpeg.JpegScanReader;

public class JpegReader {

	/**
	 * Reads an APP1 body from the reader's current position and returns the parsed Exif tag. It
	 * returns null when the body does not start with "Exif" or when parsing throws, and it throws
	 * BadImageFormatException if the data runs out while the body is copied.
	 */
	public static ExtendedTag readExif(JpegScanReader stream) {
		// Init vars.
		int[] length = new int[] { 0 };

		// Read length.
		stream.readWord(length);
		// The length word counts its own two bytes, so the payload is two less; e.g. a word of 16
		// leaves 14 bytes. A word below 2 goes negative, which gives an empty buffer and skips the
		// loop.
		length[0] = length[0] - 2;

		// Init vars.
		ExtendedTag exif = null;
		MemoryStream subStream = new MemoryStream(0);

		// Read rest data.
		byte[] exifBuffer = new byte[Math.max(length[0], 0)];
		int count;
		// readBytes may return fewer bytes than asked, so the loop copies chunks into subStream
		// until the payload is used up. hasData is checked first so that a truncated stream fails
		// instead of looping.
		for (int remaining = length[0]; remaining > 0; remaining -= count) {
			if (!stream.hasData()) {
				throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Not enough data in stream."));
			}
			count = stream.readBytes(exifBuffer, remaining);

			subStream.write(exifBuffer, 0, count);
		}

		// Check EXIF marker.
		subStream.seek(0, 0);
		byte[] prefix = new byte[6];
		subStream.read(prefix, 0, 6);
		String prefixString = CodePageEncoding.getUtf8().getString(prefix, 0, 6);
		boolean exifCheck = StringUtils.startsWith(prefixString, "Exif");

		// If exif then parse.
		if (exifCheck) {
			// ExifReader reads its header from just after the six-byte prefix, and any runtime
			// failure inside it is swallowed, so a malformed Exif body yields null instead of an
			// error.
			try {
				ArrayStream exifStream = ExifReader.readHeader(subStream);

				exif = ExifReader.readExif(exifStream);

				if (exif != null) {
					ObjectConverter.isInstanceOfType(exifStream, BigEndianArrayStream.class);
				}
			} catch (RuntimeException ex) {
			}
		}

		return exif;
	}

	/**
	 * Skips the rest of the current segment using its length word; a length under 2 cannot cover
	 * the word itself and is rejected.
	 */
	public static void skipSegment(JpegScanReader reader) {
		// Read segment length.
		int[] length = new int[] { 0 };
		reader.readWord(length);
		if (length[0] < 2) {
			throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Invalid segment length."));
		}

		// Skip to end of segment.
		reader.skipBytes(length[0] - 2);
	}

	/**
	 * Reads sliceStream from its start up to the first start-of-scan marker. info.decoder is set
	 * only when a supported frame header is seen, so it stays null if start-of-scan comes first.
	 */
	public static ImageInfo readJpeg(SliceStream sliceStream, MapData sampler) {
		// Init vars.
		int i = 0;
		boolean hasSOI = false;
		int markKey = 0;
		boolean done = false;

		JfifHeader jfif = null;
		JpegSaver thumbnail;
		byte[] comment = null;
		ExtendedTag exif = null;
		boolean isExifRead = false;
		boolean isJFIFRead = false;
		// Collects ICC chunk payloads; it becomes the frame state's bitStream below, so the APP2
		// case appends to the same stream that the frame-header case later exposes.
		MemoryStream iccProfileSection = new MemoryStream(0);
		AdobeMarkerInfo adobeMarkerInfo = null;

		// Create new result.
		ImageInfo info = new ImageInfo();

		// Check for JPEG header.
		sliceStream.seek(0, 0);

		i = sliceStream.readByte();
		markKey = sliceStream.readByte();

		// Check.
		if (i == 0xFF && markKey == ObjectConverter.toInt32((byte) 0xD8, 6)) {
			hasSOI = true;
		}

		// Check SOI marker readed
		if (!hasSOI) {
			throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Not a jpeg data."));
		}

		// Create decoder.
		JpegDecoder decoder = new JpegDecoder();

		// Init decoder fields.
		decoder.frameState = new FrameState(sliceStream);

		// Apply sampler options.
		if (ObjectConverter.isInstanceOfType(sampler, MapData.class)) {
			// A MapData sampler is stored on the frame state and later overrides the
			// component-based color-space choice at the frame header.
			decoder.frameState.sampler = ObjectConverter.<MapData>castOrNull(sampler, MapData.class);
		}
		decoder.frameState.bitStream = iccProfileSection;

		sliceStream.position();

		// Start decode markers.
		while (!done) {

			// Get marker byte.
			byte currentMark = decoder.frameState.huffmanState.readMarker();

			// Do handle different markers.
			switch (currentMark) {
				// An end-of-image marker before any scan means the header ended without image
				// data.
				case (byte) 0xD9:
					throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Not enough data in stream."));

				case (byte) 0xDA: // Start of scan.
					// Start of scan ends header parsing, and no segment after it is read here.
					done = true;
					continue;

				case (byte) 0xfe: // COMMENT MARKER.
					// Read marker
					int[] length = new int[] { 0 };
					decoder.frameState.huffmanState.readWord(length);
					length[0] = length[0] - 2;
					if (length[0] < 0) {
						throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Invalid segment length."));
					}

					// A later comment segment replaces an earlier one; the bytes are read one at a
					// time and decoded only after the loop.
					comment = new byte[length[0]];

					int[] readed = new int[] { 0 };
					for (i = 0; i < length[0]; i++) {
						decoder.frameState.huffmanState.readByte(readed);
						comment[i] = (byte) readed[0];
					}
					continue;

				case (byte) 0xee: // Adobe marker.
					// A new info object is created for each APP14 segment, and an invalid one
					// resets adobeMarkerInfo to null, which discards any earlier valid segment.
					AdobeMarkerInfo marker = (adobeMarkerInfo = new AdobeMarkerInfo());

					// Get length.
					int[] length2 = new int[] { 0 };
					decoder.frameState.huffmanState.readWord(length2);
					length2[0] = length2[0] - 2;
					if (length2[0] < 0) {
						throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Invalid segment length."));
					}
					byte[] markerData = new byte[length2[0]];

					decoder.frameState.huffmanState.readBytes(markerData, length2[0]);

					// Check Adobe marker.
					boolean marker_process = false;
					// The segment is accepted only with at least 12 payload bytes, since the
					// fields below reach index 11, and with its first five bytes equal to fixed
					// values.
					if (markerData.length >= 12 &&
							ObjectConverter.toInt32(markerData[0], 6) == 65 && ObjectConverter.toInt32(markerData[1], 6) == 100 &&
							ObjectConverter.toInt32(markerData[2], 6) == 111 && ObjectConverter.toInt32(markerData[3], 6) == 98 &&
									ObjectConverter.toInt32(markerData[4], 6) == 101) {
						marker_process = true;
					}

					// Reset Adobe marker data if it isn't valid.
					if (!marker_process) {
						adobeMarkerInfo = null;
						continue;
					}

					// Read version.
					marker.version = Calculations.decodeByteSum(markerData[6], 6, ObjectConverter.toInt32(markerData[5], 6) << 8);

					// Read flags.
					marker.flags0 = Calculations.decodeByteSum(markerData[8], 6, ObjectConverter.toInt32(markerData[7], 6) << 8);

					// Each field passes a byte pair to decodeByteSum with the lower-index byte
					// shifted left by 8: version uses bytes 5 and 6, flags0 uses 7 and 8, flags1
					// uses 9 and 10. transform is byte 11, which later picks RGB over YCbCr or
					// YCCK over CMYK.
					marker.flags1 = Calculations.decodeByteSum(markerData[10], 6, ObjectConverter.toInt32(markerData[9], 6) << 8);

					// Read transform.
					marker.transform = markerData[11];

					continue;

				case (byte) 0xe0: // APP0.
					// Only the first APP0 segment is examined, and later ones are skipped whole,
					// even when the first was not JFIF.
					if (!isJFIFRead) {
						// Read segment length.
						int[] length3 = new int[] { 0 };
						decoder.frameState.huffmanState.readWord(length3);
						int segmentLength = length3[0];
						// consumed starts at 7, the 2 length bytes plus the 5 identifier bytes. A
						// JFIF header adds 9 fixed bytes (version 2, units 1, densities 2+2,
						// thumbnail width and height 1+1) plus 3 bytes per thumbnail pixel; e.g. a
						// 2x2 thumbnail gives 7+9+12 = 28.
						int consumed = 7;

						// Try read JFIF id.
						byte[] jfifId = new byte[5];
						decoder.frameState.huffmanState.readBytes(jfifId, 5);

						boolean isJFIF = StringUtils.startsWith(CodePageEncoding.getUtf8().getString(jfifId, 0, 5), "JFIF");

						if (isJFIF) {
							// Create JFIF header.
							jfif = new JfifHeader();

							// Read version.
							int[] version = new int[] { 0 };
							decoder.frameState.huffmanState.readWord(version);

							// Read units.
							int[] unitType = new int[] { 0 };
							decoder.frameState.huffmanState.readByte(unitType);
							jfif.unitType = (byte) unitType[0];

							// Read x density.
							int[] xDensity = new int[] { 0 };
							decoder.frameState.huffmanState.readWord(xDensity);

							// Read y density.
							int[] yDensity = new int[] { 0 };
							decoder.frameState.huffmanState.readWord(yDensity);

							jfif.xDensity = ObjectConverter.toInt16(xDensity[0], 9);
							jfif.yDensity = ObjectConverter.toInt16(yDensity[0], 9);

							// Read thumbnail dims.
							int[] tw = new int[] { 0 };
							decoder.frameState.huffmanState.readByte(tw);

							int[] th = new int[] { 0 };
							decoder.frameState.huffmanState.readByte(th);
							consumed += 9 + 3 * th[0] * tw[0];

							// Verify thumbnail dims.
							if (th[0] != 0 && tw[0] != 0) {
								// Read pixels.
								int[] data = new int[th[0] * tw[0]];
								for (i = 0; i < data.length; i++) {
									int[] r = new int[] { 0 };
									decoder.frameState.huffmanState.readByte(r);

									int[] g = new int[] { 0 };
									decoder.frameState.huffmanState.readByte(g);

									int[] b = new int[] { 0 };
									decoder.frameState.huffmanState.readByte(b);

									// Packs the three bytes read for each pixel with the first in
									// bits 16-23, the second in bits 8-15 and the third in bits
									// 0-7.
									data[i] = (r[0] << 0x10) + (g[0] << 0x8) + b[0];
								}

								thumbnail = new JpegSaver(tw[0], th[0]);
								thumbnail.storePixels(new IntRectangle(0, 0, tw[0], th[0]).duplicate(), data);

								jfif.thumbnail = thumbnail;
							}

							// Convert version.
							ObjectConverter.toInt16(version[0], 9);
						} else {
							// Reset jfif header info.
							jfif = null;
						}

						// Skips whatever the segment holds beyond the bytes consumed, such as data
						// after the JFIF fields or the body of a non-JFIF APP0; e.g. a length of
						// 16 with a plain JFIF header consumes 16 and skips nothing.
						if (segmentLength - consumed > 0) {
							decoder.frameState.huffmanState.skipBytes(segmentLength - consumed);
						}

						isJFIFRead = true;
						continue;
					}
					skipSegment(decoder.frameState.huffmanState);
					break;

				case (byte) 0xE1: // APP1.
					// Exif comes from the first APP1 segment that parses to a non-null tag, and
					// readExif consumes the segment either way. Segments without Exif data, or
					// whose read throws, leave isExifRead false so the search goes on; after a
					// success, further APP1 segments are skipped.
					if (!isExifRead) {
						// Read segment.
						try {
							exif = readExif(decoder.frameState.huffmanState);
						} catch (RuntimeException ex) {
							// If exif was already readed then break, otherwise if no exif then
							// continue to read next marker.
							if (exif != null) {
								isExifRead = true;
							}

							continue;
						}

						// If no exif then continue search.
						if (exif == null) {
							continue;
						}

						isExifRead = true;
						continue;
					} else {
						// Skip segment.
						skipSegment(decoder.frameState.huffmanState);
					}
					break;

				case (byte) 0xe2: // ICC_Profile.
				{
					// Get length.
					int[] icc_skip_length1 = new int[] { 0 };
					decoder.frameState.huffmanState.readWord(icc_skip_length1);
					// The payload length excludes the length word, and the whole payload is
					// buffered before the 12-byte identifier check.
					icc_skip_length1[0] = icc_skip_length1[0] - 2;

					// Identifier section.
					byte[] icc_skip_buffer1;
					icc_skip_buffer1 = new byte[12];

					MemoryStream subStream = new MemoryStream(0);
					int icc_skip_count;
					int icc_skip_chunk;

					byte[] buffer = new byte[Math.max(icc_skip_length1[0], 0)];
					for (icc_skip_chunk = icc_skip_length1[0]; icc_skip_chunk > 0; icc_skip_chunk -= icc_skip_count) {
						if (!decoder.frameState.huffmanState.hasData()) {
							throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Not enough data in stream."));
						}
						icc_skip_count = decoder.frameState.huffmanState.readBytes(buffer, icc_skip_chunk);

						subStream.write(buffer, 0, icc_skip_count);
					}
					// Check ICC_PROFILE header.
					subStream.seek(0, 0);
					subStream.read(icc_skip_buffer1, 0, 12);

					boolean icc_skip_inset;
					icc_skip_inset = CodePageEncoding.getAscii().getString(icc_skip_buffer1, 0, 12).startsWith("ICC_PROFILE");

					// If present ICC_Profile
					if (icc_skip_inset) {
						// skip two bytes
						subStream.skipByte();
						subStream.skipByte();

						iccProfileSection.write(
								subStream.getBuffer(),
								(int) subStream.position(),
								(int) (subStream.length() - subStream.position()));
					}

					continue;
				}
				case (byte) 0xc0: // SOF0
				case (byte) 0xc1:
				case (byte) 0xc2: {
					// SOF1 is parsed as SOF0, while SOF2 keeps its own marker value for
					// FrameHeader.parse.
					byte sofMarker = (byte) (currentMark == (byte) 0xc2 ? 0xc2 : 0xc0);

					// Read header.
					FrameHeader header = FrameHeader.parse(decoder.frameState.huffmanState, sofMarker);

					// With a MapData sampler, its count picks the code directly: 0 grayscale, 1
					// YCbCr, 2 CMYK, 3 YCCK, 4 or any other value RGB; the header's components are
					// not consulted.
					if (ObjectConverter.isInstanceOfType(sampler, MapData.class)) {
						switch (ObjectConverter.<MapData>castOrNull(sampler, MapData.class).count) {
							case 0:
								i = 0;
								break;
							case 1:
								i = 3;
								break;
							case 2:
								i = 4;
								break;
							case 3:
								i = 5;
								break;
							case 4:
								i = 2;
								break;
							default:
								i = 1;
								break;
						}
					} else {
						// Determine raw data color format.
						switch (header.components.length) {
							case 1:
								i = 0;
								break;

							case 3:
								// With three components, a JFIF header means YCbCr and otherwise
								// an APP14 transform of 0 means RGB. With neither segment, the
								// three component ids are compared with fixed values to choose RGB
								// (code 2) or YCbCr.
								if (jfif != null) {
									i = 3;
								} else if (adobeMarkerInfo != null) {
									i = ObjectConverter.toInt32(adobeMarkerInfo.transform, 6) == 0 ? 1 : 3;
								} else {
									i = ObjectConverter.toInt32(header.components[0].componentId, 6) == 82 &&
											ObjectConverter.toInt32(header.components[1].componentId, 6) == 71 &&
													ObjectConverter.toInt32(header.components[2].componentId, 6) == 66
															? 2
															: 3;
								}
								break;

							case 4:
								// With four components the result is CMYK, unless an APP14 segment
								// has a nonzero transform, which gives YCCK.
								i = adobeMarkerInfo == null || adobeMarkerInfo.transform == 0 ? 4 : 5;
								break;

							default:
								// Any component count other than 1, 3 or 4 is rejected.
								throw new BadImageFormatException("Following jpeg colorspace is not supported yet.", new NotSupportedException());
						}
					}

					JpegColorSpace format = null;

					// Codes 1 and 2 both map to RGB and are stored as 1, so colorSpace ends up as
					// 0, 1, 3, 4 or 5.
					switch (i) {
						case 0:
							format = JpegColorSpace.grayscale();
							break;

						case 1:
						case 2:
							format = JpegColorSpace.rgb24Bpp();
							i = 1;
							break;

						case 3:
							format = JpegColorSpace.ycbcr();
							break;

						case 4:
							format = JpegColorSpace.cmyk();
							break;

						case 5:
							format = JpegColorSpace.ycck();
							break;

						default:
							throw new ArgumentOutOfRangeException();
					}

					// Set format.
					info.colorSpace = i;
					decoder.frameIndex = i;

					// Set raw read options.
					decoder.bitReader = new RawDataSettings();
					decoder.bitReader.palette = null;
					// Stride is precision times component count times width; e.g. precision 8, 3
					// components and width 100 give 2400.
					decoder.bitReader.stride = ObjectConverter.toInt32(header.precision, 6) * header.components.length * ObjectConverter.toInt32(header.width, 8);
					decoder.bitReader.setFormat(format);

					// Init frame state.
					decoder.frameState.header = header;

					// Prepare image data.
					info.width = ObjectConverter.toInt32(header.width, 8);
					info.height = ObjectConverter.toInt32(header.height, 8);

					// Init decoder.
					info.decoder = new JpegCodec(decoder);

					// Expose collected ICC profile data.
					if (decoder.frameState.bitStream.length() > 0) {
						// ICC data is exposed only when APP2 chunks came before this frame header.
						// The stream is rewound so that readers start at its first byte, and it is
						// paired with StandardProfiles.fallbackTarget().
						decoder.frameState.bitStream.seek(0, 0);
						info.primaryStream = new Holder(decoder.frameState.bitStream);
						info.secondaryStream = StandardProfiles.fallbackTarget();
					}

					// Scanning goes on after the frame header, and a later frame header overwrites
					// these fields.
					continue;
				}
				case (byte) 0xc3: // Currently not supported.
				case (byte) 0xc9:
				case (byte) 0xca:
				case (byte) 0xc5:
				case (byte) 0xc6:
				case (byte) 0xc7:
				case (byte) 0xcd:
				case (byte) 0xce:
				case (byte) 0xcb:
				case (byte) 0xcf:
					// The remaining frame-header marker types are rejected as unsupported.
					throw new BadImageFormatException(StringUtils.format("Format {0} is not supported", currentMark), new NotSupportedException());
				case (byte) 0xff: // Skip markers.
				default:
					// Any other marker, including APP segments not handled above, is skipped by
					// its length word.
					skipSegment(decoder.frameState.huffmanState);
					break;
			}
		}

		// Save returned values.
		info.jfif = jfif;
		info.exif = exif;

		if (comment != null) {
			// A zero-length comment segment gives an empty string rather than null.
			info.comment = CodePageEncoding.getUtf8().getString(comment, 0, comment.length);
		}

		// Return result.
		return info;
	}
}
