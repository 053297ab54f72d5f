/*
 * Imports ODF draw image and object elements into DrawingShape objects. processDrawing reads the
 * element's attributes through writeObjectData, walks its children, then appends the shape.
 * writeObjectData dispatches each attribute by its index in allowedAttributes. An href is either
 * an external link kept as a path, or an embedded package part fetched by readEmbeddedBytes and
 * loaded as an OLE object or as image bytes. Afterwards, an object element still lacking a class
 * name gets one mapped from its class id. readEmbeddedBytes converts VCL metafiles to another
 * image format and shares identical byte arrays through importer.binaryParts.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.NameTable;
import app.codec2.CompoundFile;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.SvmReader;

public final class ObjectPartWriter {

	/**
	 * Positions in this table are the case numbers in writeObjectData, so reordering or inserting
	 * names changes which case runs.
	 */
	public static final NameTable allowedAttributes = new NameTable("href", "class-id", "filter-name", "actuate", "show", "type", "id", "level", "opacity", "position", "repeat");

	public static byte[] readEmbeddedBytes(OdfDocumentImporter importer) throws Exception {
		// Reads the current attribute value, so the reader must sit on the href; e.g.
		// "./Pictures/a.png" becomes "/Pictures/a.png".
		String docImageUrl = StringUtils2.format("/{0}", importer.xmlReader.getValue().replace("./", ""));
		PackagePart pp = importer.zipContainer.getEntry(docImageUrl);
		if (pp == null) {
			// A missing part yields null, which callers treat as no embedded data.
			return null;
		}

		ByteBuffer2 ms = pp.payload;
		byte[] res = null;
		SvmReader reader = new SvmReader(ms, new LogForwarder(importer.getCallback()), importer.importContext.getSettings());
		reader.source.setPosition(0);
		// The first six bytes are checked for the "VCLMTF" signature, and the position is reset so
		// the reader later starts again from byte 0.
		String header = TextCodec.getAscii().getString(reader.readBytes(6));
		reader.source.setPosition(0);
		boolean isMetafile = "VCLMTF".equals(header);
		if (!isMetafile) {
			res = ms.toArray();
		} else {
			ByteBuffer2 msCopy = new ByteBuffer2(0);
			try {
				// The metafile is decoded and saved into msCopy at its header size, with width and
				// height packed into one point; msCopy is closed even when saving throws.
				ImageSaveOptions options = new ImageSaveOptions(103);
				ImageExporter.save(reader.readImage(), app.codec2.FontUtils.packPoint(reader.header.width, reader.header.height), msCopy, options, null, importer.importContext.getSettings());
				res = StreamUtil.toByteArray(msCopy);
			} finally { msCopy.close(); }
		}

		// reuse the cached bytes when identical image data was read before
		DigestKey key = new DigestKey(res);
		// The key is built from the bytes, so a later identical image returns the first array and
		// both shapes share it.
		byte[] cachedResult = importer.binaryParts.get(key);
		if (cachedResult == null) {
			importer.binaryParts.put(key, res, true);
		} else {
			res = cachedResult;
		}
		return res;
	}

	public static void processDrawing(OdfDocumentImporter importer, ParentNode parent, DrawingShape shape) throws Exception {
		// Precondition: the reader is on the draw element itself, whose local name becomes the
		// type passed on to writeObjectData.
		importer.styleName = null;
		AttributeReader reader = importer.xmlReader;

		String type = reader.getLocalName();

		writeObjectData(importer, shape, type, false);

		// Loops over the element's children until its end tag.
		while (reader.readNextChild(type, 0)) {
			// Description and title children are stored in the shape's attributes and need nothing
			// more.
			if (importer.readDescTitle(shape.attributes)) {
				continue;
			}
			String localName = reader.getLocalName();

			// These child kinds only raise a warning.
			if ("binary-data".equals(localName) || "list".equals(localName) || "p".equals(localName)) {
				importer.warnUnsupported(1, true, "draw:image");
			}
			else {
				reader.skip();
			}
		}

		// Appended only when parent is null or doesn't already hold the shape, so it is never
		// added twice.
		if (parent == null || parent.getChildNodes().indexOf(shape) == -1) {
			importer.appendShape(parent, shape);
		}
	}

	public static void writeObjectData(OdfDocumentImporter importer, DrawingShape shape, String type, boolean isBackground) throws Exception {
		AttributeReader input = importer.xmlReader;
		// classId comes from a loaded OLE object, classId2 from the class-id attribute; the latter
		// is the fallback for the class name after the loop.
		String classId = null, classId2 = null;
		while (input.moveToNextAttribute()) {
			switch (allowedAttributes.indexOf(input.getLocalName())) {
			case 0: { // "href"
				String href = importer.xmlReader.getValue();
				// external link
				if (href.startsWith("http:") || href.startsWith("https:") || href.startsWith("file:")) {
					// An external link on an object element becomes the OLE display name, and on
					// an image-type element the image name.
					if ("object-ole".equals(type) || "object".equals(type)) {
						shape.getOleObject().setDisplayName(toLinkPath(href));
					}
					if (type.endsWith("image")) {
						shape.getImageData().setName(toLinkPath(href)); // the source path getSourcePath reads back
					}
				} else if ("object-ole".equals(type) || "object".equals(type)) {
					byte[] buffer = readEmbeddedBytes(importer);
					if (buffer != null) {
						ByteBuffer2 ms = new ByteBuffer2(buffer, true);
						// The embedded bytes are parsed as a compound file; its CompObj record may
						// be null.
						CompoundFile reader = new CompoundFile(ms);
						CompObjRecord oleRecord = CompObjRecord.readFrom(reader.getRootStorage());

						EmbeddedObject eo = shape.getOleObject();
						// A MIME type is derived only when the package lists the part as
						// octet-stream; otherwise the whole root storage is loaded through
						// OleMimeTypeResolver.
						if ("application/octet-stream".equals(OfficeStyleUtils.getContentType(importer, href))) {
							String mimeType;
							if (oleRecord != null) {
								// With no ProgId, or one not ending in ".12", the upper-cased
								// clsid is looked up (table indices 16 to 24); a ProgId such as
								// "Word.Document.12" is looked up itself (indices 4 to 15).
								if (!StringUtil.isNotEmpty(oleRecord.getProgId()) || !oleRecord.getProgId().endsWith(".12")) {
									switch (OdtMappings.tokenTable.indexOf(oleRecord.clsid.toString().toUpperCase())) {
										case 16:
										case 17:
											mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
											break;
										case 18:
										case 19:
										case 20:
											mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
											break;
										case 21:
										case 22:
											mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
											break;
										case 23:
										case 24:
											mimeType = "application/vnd.openxmlformats-officedocument.presentationml.slide";
											break;
										default:
											mimeType = "application/vnd.openxmlformats-officedocument.oleObject"; // Default OLE Object mime type
											break;
									}
								} else {
									switch (OdtMappings.tokenTable.indexOf(oleRecord.getProgId())) {
										case 4:
										case 5:
										case 6:
											mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
											break;
										case 7:
										case 8:
										case 9:
											mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
											break;
										case 10:
										case 11:
										case 12:
											mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
											break;
										case 13:
										case 14:
										case 15:
											mimeType = "application/vnd.openxmlformats-officedocument.presentationml.slide";
											break;
										default:
											mimeType = "application/vnd.openxmlformats-officedocument.oleObject"; // Default OLE Object mime type
											break;
									}
								}
							} else {
								mimeType = "application/vnd.openxmlformats-officedocument.oleObject"; // Default OLE Object mime type
							}

							// A recognised document type loads only the "Package" stream under
							// that MIME type; the generic OLE type loads the whole root storage.
							if (!"application/vnd.openxmlformats-officedocument.oleObject".equals(mimeType)) {
								eo.load(new FixedNameMapper(reader.getRootStorage().getStream("Package"), mimeType));
							} else {
								eo.load(new OleMimeTypeResolver(0, reader.getRootStorage()));
							}
						} else {
							eo.load(new OleMimeTypeResolver(0, reader.getRootStorage()));
						}

						// A non-empty ProgId becomes the class name, which skips the class-id
						// fallback after the loop.
						if (oleRecord != null && StringUtil.isNotEmpty(oleRecord.getProgId())) {
							eo.setClassName(oleRecord.getProgId());
						}
						classId = eo.getTextStyle().toString();
						// continue skips the reset below, so this classId survives to the fallback
						// check.
						continue;
					}
					// When no embedded part was found, the relative href is kept as the image
					// name.
					shape.getImageData().setName(toLinkPath(href)); // the source path getSourcePath reads back
				} else if (type.endsWith("image")) {
					byte[] buffer = readEmbeddedBytes(importer);
					if (buffer != null) {
						// Background images become fill bytes rather than image data.
						if (isBackground) {
							shape.getFill().setBytes(buffer); // the fill picture bytes (StatsDelegate.getImage reads them back)
						} else {
							shape.getImageData().setImageBytes(buffer);
						}
					}
				}
				// Any href not loaded as an OLE object clears classId, leaving only the class-id
				// attribute for the fallback.
				classId = null;
				break;
			}
			case 1: // "class-id"
				classId2 = input.getValue();
				break;
			case 2: // "filter-name"
			case 3: // "actuate"
			case 4: // "show"
			case 5: // "type"
			case 6: // "id"
			case 7: // "level"
			case 8: // "opacity"
			case 9: // "position"
			case 10: // "repeat"
				// Known but unsupported attributes each raise a warning naming the element type.
				importer.warnUnsupported(256, false, type);
				break;
			default:
				// Names outside the table raise an unexpected-attribute warning.
				importer.warnUnexpected(type, input.getLocalName());
				break;
			}
		}

		// The fallback applies only to object elements whose OLE object has no class name yet.
		boolean missingClassName = shape.getOleObject() != null && !StringUtil.isNotEmpty(shape.getOleObject().getClassName()) && ("object-ole".equals(type) || "object".equals(type));
		if (missingClassName) {
			// An empty or all-zero classId falls back to the class-id attribute value.
			if (!StringUtil.isNotEmpty(classId) || "00000000-0000-0000-0000-000000000000".equals(classId)) {
				classId = classId2;
			}
			if (StringUtil.isNotEmpty(classId)) {
				EmbeddedObject eo = shape.getOleObject();
				// The upper-cased id is looked up in tokenTable; indices 16 to 24 and 32 to 58
				// have class names, and anything else, including not found, gives "Unknown".
				int progType = OdtMappings.tokenTable.indexOf(classId.toUpperCase()); switch (progType) {
					case 32:
						eo.setClassName("Excel.Sheet.8");
						break;
					case 33:
						eo.setClassName("Word.Document.8");
						break;
					case 34:
						eo.setClassName("PowerPoint.SlideShow.8");
						break;
					case 35:
						eo.setClassName("PowerPoint.Slide.8");
						break;
					case 36:
						eo.setClassName("MSDraw");
						break;
					case 37:
						eo.setClassName("PBrush");
						break;
					case 38:
						eo.setClassName("Equation");
						break;
					case 39:
						eo.setClassName("Package");
						break;
					case 40:
						eo.setClassName("SoundRec");
						break;
					case 41:
						eo.setClassName("MPlayer");
						break;
					case 42:
						eo.setClassName("WPGraphic21");
						break;
					case 43:
						eo.setClassName("PowerPoint.Show.7");
						break;
					case 44:
						eo.setClassName("PowerPoint.Slide.7");
						break;
					case 45:
						eo.setClassName("PowerPoint.Template.12");
						break;
					case 46:
						eo.setClassName("PowerPoint.TemplateMacroEnabled.12");
						break;
					case 47:
						eo.setClassName("Word.Document.6");
						break;
					case 48:
						eo.setClassName("Word.OpenDocumentText.12");
						break;
					case 49:
						eo.setClassName("Word.Picture.6");
						break;
					case 50:
						eo.setClassName("Word.Picture.8");
						break;
					case 51:
						eo.setClassName("Word.Template.12");
						break;
					case 52:
						eo.setClassName("Excel.Application.12");
						break;
					case 53:
						eo.setClassName("Excel.Chart.5");
						break;
					case 54:
						eo.setClassName("Excel.Chart.8");
						break;
					case 55:
						eo.setClassName("Excel.OpenDocumentSpreadsheet.12");
						break;
					case 56:
						eo.setClassName("Excel.Sheet.5");
						break;
					case 57:
						eo.setClassName("Paint.Picture");
						break;
					case 58:
						eo.setClassName("Equation.DSMT4");
						break;
					case 16:
						eo.setClassName("Word.Document.12");
						break;
					case 17:
						eo.setClassName("Word.DocumentMacroEnabled.12");
						break;
					case 18:
						eo.setClassName("Excel.SheetMacroEnabled.12");
						break;
					case 19:
						eo.setClassName("Excel.Sheet.12");
						break;
					case 20:
						eo.setClassName("Excel.SheetBinaryMacroEnabled.12");
						break;
					case 21:
						eo.setClassName("PowerPoint.SlideShow.12");
						break;
					case 22:
						eo.setClassName("PowerPoint.SlideShowMacroEnabled.12");
						break;
					case 23:
						eo.setClassName("PowerPoint.Slide.12");
						break;
					case 24:
						eo.setClassName("PowerPoint.SlideMacroEnabled.12");
						break;
					default:
						eo.setClassName("Unknown");
						break;
				};
			}
		}
	}

	/**
	 * An external link as the path the model keeps: http(s) addresses stay as given; a file: URI
	 * becomes its decoded local path, "file:///C:/a%20b.doc" giving "C:\\a b.doc" and
	 * "file://server/share/x.doc" giving "\\\\server\\share\\x.doc".
	 */
	private static String toLinkPath(String href) {
		if (!href.startsWith("file:")) {
			return href;
		}
		try {
			java.net.URI uri = new java.net.URI(href);
			String path = uri.getPath();
			String host = uri.getHost();
			// An opaque URI such as "file:x.doc" has no path and is returned unchanged, as is a
			// malformed one.
			if (path == null) {
				return href;
			}
			if (host != null && host.length() != 0) {
				return ("\\\\" + host + path).replace('/', '\\');
			}
			if (path.length() >= 3 && path.charAt(0) == '/' && path.charAt(2) == ':') {
				return path.substring(1).replace('/', '\\');
			}
			return path;
		} catch (java.net.URISyntaxException e) {
			return href;
		}
	}
}
