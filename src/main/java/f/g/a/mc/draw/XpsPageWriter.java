/*
 * Writes laid-out sheet pages as an XPS package into a zip, acting as a visitor over the rendered
 * tree. visitMark opens a page part with its root Canvas and print ticket. The image, label, span,
 * line and shape visits write Canvas, Glyphs and Path markup into that page's XML. The leave
 * methods close what their visit opened, and leaveMark queues the page part and advances the page
 * index. Fonts and images met while drawing are collected in the shared writer context and become
 * parts only in begin, which also writes the document sequence, job ticket, core properties,
 * relationships and content types, then streams the pending parts into the zip. currentLevel and
 * minLevel gate the page and drawing methods other than visitFrame, so a page whose level is below
 * minLevel leaves no markup.
 */
package f.g.a.mc.draw;

import app.chart.CellsUtils;
import app.helpers.Calculations;
import app.chart.Color2;
import app.chart.DateValue;
import app.chart.RenderContextHolder;
import app.chart.ImageTypes;
import app.chart.XmlWriter;
import app.codec2.Guid;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import app.layout.model.TextureBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Transform;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import app.io2.Path2;
import app.crypto.ColumnNameUtil;
import app.crypto.ImageSaver;
import app.crypto.ZipWriter;

import java.util.ArrayList;

public class XpsPageWriter extends ElementVisitor {
	/**
	 * Holds the zip writer and the store whose pending parts begin streams out; writePage replaces
	 * it for each page.
	 */
	public CompressedStreamFilter packageContext;
	/**
	 * Per-package state: fixed document writer, current page state, page index, print tickets by
	 * size, link targets and the writer context with collected fonts and images.
	 */
	public DocumentState documentState;
	/**
	 * Level of the sheet being written, set in visitMark; it starts at Integer.MAX_VALUE so the
	 * gate passes until a sheet sets it.
	 */
	public int currentLevel = Integer.MAX_VALUE;
	/**
	 * Pages whose level is below this are skipped; with the default 0, a sheet of level -1 writes
	 * no PageContent or page part and does not advance the page index.
	 */
	public int minLevel = 0;

	@Override
	public void begin() throws Exception {
			DateValue printedDate;

			DocumentState state = documentState;

			// Add restricted font relationships to the fixed document
			PackagePart documentPart = (PackagePart) state.parts.store
					.index.get("/Documents/1/FixedDocument.fdoc");
			for (Object key : state.writerContext.fontEntries.keySet()) {
				FontEntry entry = (FontEntry) state.writerContext.fontEntries.get(key);
				// Only fonts flagged restricted get a restricted-font relationship, whose target
				// is the font's part name, the same key that names its part below.
				if (entry.fontData.restricted)
				{
					documentPart.relationships.getOrAddRelationshipId(
						"http://schemas.microsoft.com/xps/2005/06/restricted-font", (String) key, false);
				}
			}

			// Ends the fixed document markup, so no PageContent can follow; begin has to come
			// after the last leaveMark.
			state.xmlWriter.close();

			// Create fdseq part
			PackagePart sequencePart = new PackagePart(
				"/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml"
			);

			// The sequence holds a single DocumentReference to the one fixed document this writer
			// produces, written without indentation.
			ExtensionList2 sequenceXml = new ExtensionList2(sequencePart.content, false);
			sequenceXml.writer.startDocument(true);
			sequenceXml.writer.startElement(null, "FixedDocumentSequence");
			sequenceXml.writer.attribute("xmlns", sequenceXml.escape("http://schemas.microsoft.com/xps/2005/06"));
			sequenceXml.writer.startElement(null, "DocumentReference");
			sequenceXml.writer.attribute("Source", sequenceXml.escape("Documents/1/FixedDocument.fdoc"));
			sequenceXml.writer.endElement();
			sequenceXml.close();

			// Package-level relationship marking the sequence as the fixed representation, the
			// part a reader starts from.
			state.parts.relationships.getOrAddRelationshipId(
				"http://schemas.microsoft.com/xps/2005/06/fixedrepresentation", "/FixedDocumentSequence.fdseq", false
			);

			PackagePart jobTicketPart = new PackagePart(
				"/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml"
			);
			ExtensionList2 jobTicketXml = new ExtensionList2(jobTicketPart.content, true);
			// The job ticket uses the size visitMark recorded from page 1 and passes false, where
			// the per-page tickets pass true.
			ByteUtil.writePrintTicket(jobTicketXml, state.pageSize, false);
			sequencePart.relationships.getOrAddRelationshipId("http://schemas.microsoft.com/xps/2005/06/printticket", jobTicketPart.partName, false);
			state.parts.store.addPart(jobTicketPart);
			state.parts.store.addPart(sequencePart);

			PackagePart corePart = new PackagePart(
				"/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml"
			);
			ExtensionList2 coreXml = new ExtensionList2(corePart.content, false);

			DateValue createdDate;

			{
				// The last-printed, created and modified dates are read from the context's style
				// set; a null set is rejected with a NullPointerException before anything is
				// written.
				StyleSet dates = state.writerContext.styles;
				if (dates == null) throw new NullPointerException();
				printedDate = dates.lineStyle;
				createdDate = dates.fillStyle;
				DateValue modifiedDate = dates.textStyle;

				coreXml.writer.startDocument(true);
				coreXml.writer.startElement(null, "cp:coreProperties");
				coreXml.writer.attribute("xmlns:cp", coreXml.escape("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"));
				coreXml.writer.attribute("xmlns:dc", coreXml.escape("http://purl.org/dc/elements/1.1/"));
				coreXml.writer.attribute("xmlns:dcterms", coreXml.escape("http://purl.org/dc/terms/"));
				coreXml.writer.attribute("xmlns:dcmitype", coreXml.escape("http://purl.org/dc/dcmitype/"));
				coreXml.writer.attribute("xmlns:xsi", coreXml.escape("http://www.w3.org/2001/XMLSchema-instance"));
				coreXml.writeOptional("dc:title", null);
				coreXml.writeOptional("dc:subject", null);
				coreXml.writeOptional("dc:creator", null);
				coreXml.writeOptional("cp:keywords", null);
				coreXml.writeOptional("dc:description", null);
				coreXml.writeOptional("cp:lastModifiedBy", null);
				coreXml.writeElement("cp:revision", null);
				// lastPrinted is written only when the year is greater than 1; a date in year 1
				// leaves the element out.
				if (printedDate.getYear() > 1)
					coreXml.writeElement("cp:lastPrinted", 
						ColumnNameUtil.formatDate(printedDate));

				ByteUtil.writeDateProperty(coreXml, "created", createdDate);
				ByteUtil.writeDateProperty(coreXml, "modified", modifiedDate);
				coreXml.writeOptional("cp:category", null);
				coreXml.close();

				state.parts.relationships.getOrAddRelationshipId("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "/docProps/core.xml", false);
				state.parts.store.addPart(corePart);
			
			}

			WriterContext context = state.writerContext;

			// Each collected font entry becomes one part holding a subset built from the entry's
			// used glyphs and used codes.
			for (Object key : context.fontEntries.keySet()) {
				ObjectStore store = context.filter.store;
				FontEntry entry = (FontEntry) context.fontEntries.get(key);
				String partName = (String) key;

				// The subset is built in memory because its first 32 bytes are rewritten before
				// the part content is filled.
				ByteBuffer2 buffer = new ByteBuffer2(0);

				byte[] bytes;

				try {
					FontSubsetWriter subsetWriter = new FontSubsetWriter();
					// retry with the last flag set when the first attempt fails
					try {
						subsetWriter.write(entry.fontData, entry.usedGlyphs, entry.usedCodes, buffer, true, false);
					} catch (Exception ex) {
						subsetWriter.write(entry.fontData, entry.usedGlyphs, entry.usedCodes, buffer, true, true);
					}
					// The bytes are taken before the finally block closes the buffer; if both
					// subset attempts throw, the buffer is still closed and the exception leaves
					// begin.
					bytes = buffer.toByteArray();
				} finally {
					buffer.close();
				}

				// The key comes from the part name: its file name, shortened by the extension's
				// length, is read as a GUID and formatted as 32 hex digits without separators.
				String fileName = Path2.getFileName(partName);
				String encodedName = fileName.substring(0, fileName.length() - Path2.getExtension(fileName).length());
				String guid = new Guid(encodedName).format("N");
				byte[] key16 = new byte[16];
				// Key byte i parses the hex pair at characters 2i and 2i+1, so key16[3] comes from
				// characters 6 and 7.
				for (int i = 0; i < 16; i++) {
					int offset = 2 * i;
					key16[i] = (byte) ColumnNameUtil.parseHex(guid.substring(offset, offset + 2));
				}

				// obfuscate the first 32 bytes of the font with the part name's GUID
				for (int i = 0; i < 32; i++) {
					// The key index comes from Calculations.moduloOffset over the 16 key bytes;
					// the subset must have at least 32 bytes, or bytes[i] throws
					// ArrayIndexOutOfBoundsException.
					int keyIndex = Calculations.moduloOffset(i, 16, 16, -1);
					byte value = bytes[i];
					bytes[i] = (byte) (key16[keyIndex] ^ value);
				}

				PackagePart fontPart = new PackagePart(partName, "application/vnd.ms-package.obfuscated-opentype");
				fontPart.content.write(bytes, 0, bytes.length);
				// Font parts are queued ahead of the relationship, content type and zip steps that
				// follow.
				store.pending.add(fontPart);
			}

			for (Object key : context.objects.keySet()) {
				ImageItem image = (ImageItem) context.objects.get(key);
				// Each entry of the objects map becomes an image part whose content type comes
				// from the detected code: 5 JPEG, 67 TIFF, 6 PNG.
				int type = ImageTypes.detectType(image.data);
				String imageName = (String) key;
				String contentType;
				switch (type) {
					case 5:
						contentType = "image/jpeg";
						break;
					case 67:
						contentType = "image/tiff";
						break;
					case 6:
						contentType = "image/png";
						break;
					default:
						// Any other code throws IllegalStateException, so one unsupported image
						// stops the whole package from being finished.
						throw new IllegalStateException("Unexpected image type.");
				}
				
				PackagePart imagePart = new PackagePart(imageName, contentType);
				ByteBuffer2 imageBuffer = imagePart.content;
				byte[] data = image.data;
				imageBuffer.write(data, 0, data.length);
				context.filter.store.pending.add(imagePart);
			}

			PackagePartBase parts = state.parts;

			// Package-level relationships are written with an empty source name, then one
			// relationships part per pending part that has internal relationships.
			ByteUtil.writeRelationships(parts, parts.relationships, "", false);

			ArrayList<PackagePart> list = new ArrayList<PackagePart>();
			// Parts are gathered first and written in a second loop; a part with no internal
			// relationships gets no relationships part.
			for (PackagePart part : (ArrayList<PackagePart>) parts.store.pending) {
				if (part.relationships.internalRels.size > 0) {
					list.add(part);
					list.size();
				}
			}

			for (PackagePart part : list) {
				ByteUtil.writeRelationships(parts, part.relationships, part.partName, false);
			}

			// Content types are built from the parts pending at this point; .rels parts are
			// covered by the Default entry instead.
			writeContentTypes(state.parts, false);

			CompressedStreamFilter filter = packageContext;

			ObjectStore store = filter.store;
			// Each pending part becomes a zip entry named without its leading slash, so
			// /Documents/1/Pages/1.fpage is stored as Documents/1/Pages/1.fpage.
			for (PackagePart part : (ArrayList<PackagePart>) store.pending) {
				// Each part is rewound before copying, and its content is closed and set to null
				// after it, so a part's content cannot be written a second time.
				part.content.seek(0L);
				store.output.writeEntry(
						StringUtil.trimStart(part.partName, '/'),
						part.content);
				part.content.close();
				part.content = null;
			}

			ZipWriter zip = filter.writer;
			// The zip is finished only after every pending part has been written as an entry.
			zip.output.stream.flush();
			zip.output.finish();
	}

	/** At a sheet change: pushes the pages written so far out to the stream. */
	@Override
	public void startSection() throws Exception {
		packageContext.writer.output.stream.flush();
	}

	/** startSection under the name the workbook renderer uses. */
	public void flushPage() throws Exception {
		startSection();
	}

	/**
	 * Creates a new instance of the XpsPageWriter class.
	 */
	public XpsPageWriter(FontCache fontCache, ByteStream stream)
			throws Exception {
		super(fontCache);
		// The filter wraps the caller's stream, and the document state is built on that same
		// filter so its parts land in this package.
		this.packageContext = new CompressedStreamFilter(stream);
		this.documentState = new DocumentState(this.packageContext);
	}

	/**
	 * A writer kept for writing one page at a time (writePage), each page as a package of its
	 * own on the stream given with it; options are the output settings, as the workbook renderer
	 * sets them.
	 */
	public XpsPageWriter(FontCache fontCache, app.chart.ChartOptions options) {
		super(fontCache);
		// packageContext and documentState stay null here; writePage must run before any visit
		// method reads documentState.
		this.options = options;
	}

	/** The dots per inch the page is written for; XPS itself works in 1/96 inch units. */
	public int resolution;

	/**
	 * Writes one laid-out sheet page to stream as a package of its own, as the sheet renderer's
	 * device 20 writes one through a fresh writer. The page settings are passed on unread.
	 */
	public void writePage(app.chart.PageItem page, ByteStream stream, app.sheets.core.system.lang.imaging.PageSettings pageSettings) throws Exception {
		// Each call gets a fresh filter and document state, so fonts, images, print tickets and
		// page numbering from an earlier page do not carry over.
		this.packageContext = new CompressedStreamFilter(stream);
		this.documentState = new DocumentState(this.packageContext);
		// Resets the level gate so a level left by the previous page cannot suppress this page
		// before its visitMark.
		this.currentLevel = Integer.MAX_VALUE;
		page.renderTo(this);
		finish();
	}

	/**
	 * Lets the node dispatch itself to this visitor.
	 */
	@Override
	public void visitFrame(final RenderNode graphics) throws Exception {
		graphics.visit(this);
	}

	/**
	 * Opens a canvas element for the node.
	 */
	@Override
	public void visitImage(final TiledNode node) throws Exception {
		// Uses the same check as leaveImage, so Canvas opens and closes stay balanced on skipped
		// pages.
		if (currentLevel < minLevel)
			return;

		DestinationResolver page = documentState.pageState;


		// Canvas is left open for child elements and closed by leaveImage, so every attribute must
		// be written here, before any child.
		page.resolver.writer.startElement(null, "Canvas");

		if (node.clip != null) {
			ExtensionList2 xml = page.resolver;
			// node.clip is turned into a destination by the page's resolver and written as
			// FixedPage.NavigateUri.
			String uri = page.resolveDestination(node.clip);
			xml.writer.attribute("FixedPage.NavigateUri",
					xml.escape(uri));
		}

		if (node.matrix != null) {
			Matrix2 matrix = node.matrix;
			ExtensionList2 xml = page.resolver;
			String value = ByteUtil.matrixToString(matrix);
			xml.writer.attribute("RenderTransform",
					xml.escape(value));
		}

		if (node.paint != null) {
			// node.paint becomes the Clip geometry through SvgPathWriter, here with true flags
			// where Path Data passes false.
			SvgPathWriter pathWriter = new SvgPathWriter(null, true);
			ExtensionList2 xml = page.resolver;
			String value = pathWriter.write(node.paint, true);
			xml.writer.attribute("Clip", xml.escape(value));
		}
	}

	/**
	 * Draws a label.
	 */
	@Override
	public void visitTextLabel(final TextLabel label) throws Exception {
		if (currentLevel < minLevel)
			return;

		DestinationResolver page = documentState.pageState;

		String text = label.text;

		Paintable painter = RenderContextHolder.defaultPainter();

		FontInfo fontInfo = ((FontManager) painter).getFontInfo(
				label.context.fontName,
				label.context.flags,
				false
		);

		WriterContext fonts = page.fonts;
		// Only code points present in the label's font entry are kept, each as its glyph name; for
		// "ab" with only 'a' in the entry, UnicodeString holds only the name for 'a'.
		FontEntry entry = fonts.getPart(fontInfo);
		// The builder belongs to the shared writer context, so it is cleared before this label
		// reuses it.
		fonts.builder.setLength(0);
		CodePoint[] glyphs = CodePoints.splitter.split(text);
		for (int i = 0; i < glyphs.length; i++) {

			if (entry.contains(glyphs[i].codePoint) >= 0)
			{
				String glyphName = CodePoints.splitter.glyphName(glyphs[i].codePoint);
				fonts.builder.append(glyphName);
			}
		}
		text = ByteUtil.builderToString(fonts.builder);

		// If no code point survived, no Glyphs element is written at all.
		if (!ByteUtil.hasText(text))
			return;

		// Glyphs is opened and closed within this method, unlike Canvas and Path.
		page.resolver.writer.startElement(null, "Glyphs");

		{
			ExtensionList2 xml = page.resolver;
			String value = ColumnNameUtil.formatFloat(label.origin.x);
			xml.writer.attribute("OriginX", xml.escape(value));
		}

		{
			ExtensionList2 xml = page.resolver;
			String value = ColumnNameUtil.formatFloat(label.origin.y);
			xml.writer.attribute("OriginY", xml.escape(value));
		}

		{
			ExtensionList2 xml = page.resolver;
			String value = text;
			xml.writer.attribute("UnicodeString",
					xml.escape(value));
		}

		Color2 fillColor = label.pen;

		// The fill falls back from pen to buffer, then to black (the colour PDF text starts with), skipping each one
		// that is automatic.
		if (fillColor.automatic) {
			fillColor = label.buffer;
			if (fillColor.automatic)
				fillColor = Color2.black();
		}

		{
			ExtensionList2 xml = page.resolver;
			String value = ByteUtil.colorToString(fillColor);
			xml.writer.attribute("Fill", xml.escape(value));
		}

		{
			ExtensionList2 xml = page.resolver;
			String value = ColumnNameUtil.formatFloat(label.context.size);
			xml.writer.attribute("FontRenderingEmSize",
					xml.escape(value));
		}

		{
			Paintable painter2 = RenderContextHolder.defaultPainter();
			FontInfo fontInfo2 = ((FontManager) painter2).getFontInfo(
					label.context.fontName,
					label.context.flags,
					false
			);

			WriterContext pageFonts = page.fonts;
			// The font's part name is both the FontUri and the target of a required-resource
			// relationship on the current page part.
			String fontUri = pageFonts.obfuscatedFontName(fontInfo2);
			pageFonts.currentPart.relationships.getOrAddRelationshipId(
				"http://schemas.microsoft.com/xps/2005/06/required-resource", fontUri, false
			);
			ExtensionList2 xml = page.resolver;
			String value = fontUri;
			xml.writer.attribute("FontUri", xml.escape(value));
		}

		{
			FontMeasure font = label.context;
			String simulation;

			// Simulation is asked for only when the font's style differs from the requested flags:
			// isFixedPitch gives bold, isSerif italic, both BoldItalicSimulation, neither no
			// attribute.
			if (font.getFont().getStyle() != font.flags) {
				if (font.isFixedPitch() && font.isSerif())
					simulation = "BoldItalicSimulation";
				else
				if (font.isFixedPitch())
					simulation = "BoldSimulation";
				else
				if (font.isSerif())
					simulation = "ItalicSimulation";
				else
					simulation = "";
			} else
				simulation = "";

			if (ByteUtil.hasText(simulation)) {
				ExtensionList2 xml = page.resolver;
				String value = simulation;
				xml.writer.attribute("StyleSimulations",
						xml.escape(value));
			}
		}

		{
			// label.style is an optional transform, written only when present.
			Matrix2 matrix = label.style;

			if (matrix != null) {
				ExtensionList2 xml = page.resolver;
				String value = ByteUtil.matrixToString(matrix);
				xml.writer.attribute("RenderTransform",
						xml.escape(value));
			}
		}

		page.resolver.writer.endElement();
	}

	/**
	 * Draws an image element.
	 */
	@Override
	public void visitSpan(final ImageItem element) throws Exception {
		if (currentLevel < minLevel)
			return;

		// Kinds 2 and 3 are drawn as a tiled node built by ByteUtil, with clip cleared so no
		// NavigateUri is written, and never reach the Path branch.
		if (element.getKind() == 2 || element.getKind() == 3) {
			TiledNode node = ByteUtil.toTiledNode(element, owner, false);
			node.clip = null;
			node.visit(this);
			return;
		}

		DestinationResolver page = documentState.pageState;

		{
			ExtensionList2 pathXml = page.resolver;
			// Other kinds become a Path whose Data is the element's rectangle and whose fill is an
			// ImageBrush over the same bounds.
			pathXml.writer.startElement(null, "Path");
			{
				Bounds bounds = new Bounds(element.origin, element.dimensions);
				ShapeNode shape = ShapeNode.rect(bounds);
				SvgPathWriter pathWriter = new SvgPathWriter(null);
				ExtensionList2 xml = page.resolver;
				String value = pathWriter.write(shape, false);
				xml.writer.attribute("Data", xml.escape(value));
			}

			page.resolver.writer.startElement(null, "Path.Fill");

			{
				ExtensionList2 xml = page.resolver;
				WriterContext fonts = page.fonts;
				byte[] data = element.getData();
				Bounds bounds = new Bounds(element.origin, element.dimensions);
				// Mode 4 is outside drawImage's 0 to 3 range, so TileMode is None and the image is
				// drawn once.
				int mode = 4;

				drawImage(xml, fonts, data, bounds, mode, null);
			}

			// Closes Path.Fill, then Path; this Path is complete here, so leaveSymbol takes no
			// part.
			page.resolver.writer.endElement();
			page.resolver.writer.endElement();
		}
	}

	/**
	 * Draws a line.
	 */
	@Override
	public void visitRect(final CellBlock block) throws Exception {
		if (currentLevel < minLevel)
			return;

		// A cell block edge is drawn as a line shape carrying the block's stroke, handed back to
		// this visitor through the shape's own visit.
		ShapeNode line = ShapeNode.line(block.start, block.end);
		line.stroke = block.stroke;
		line.visit(this);
	}

	/**
	 * Starts rendering a page.
	 */
	@Override
	public void visitMark(SheetState sheet) throws Exception {
		DocumentState state;
		Vector2F size;
		float width;
		float height;

		// The level is stored before the check so the leave methods see the same value and skip
		// this page too.
		currentLevel = sheet.level;

		if (currentLevel < minLevel)
			return;

		state = documentState;
		size = sheet.size;
		width = size.x;
		height = size.y;

		// PageContent stays open until leaveMark, which may add LinkTargets inside it before
		// closing it.
		state.xmlWriter.writer.startElement(null, "PageContent");
		{
			ExtensionList2 xml = state.xmlWriter;
			// Source is relative to the fixed document and the part name is absolute; with
			// pageIndex 3 they are Pages/3.fpage and /Documents/1/Pages/3.fpage.
			String source = Calculations.appendIntAndString(
				Calculations.newBuilderFrom("Pages/"), state.pageIndex, ".fpage");
			xml.writer.attribute("Source", xml.escape(source));
		}
		{
			WriterContext context = state.writerContext;
			int pageIndex = state.pageIndex;
			if (context == null) throw new NullPointerException();
			context.currentPart = new PackagePart(Calculations.concatThreeMixed(
				"/Documents/1/Pages/", pageIndex, ".fpage"), "application/vnd.ms-package.xps-fixedpage+xml");
		}

		{
			WriterContext context = state.writerContext;
			ExtensionList2 pageXml = new ExtensionList2(
				context.currentPart.content, true);
			// pageState is replaced for every page; the visit methods write through its resolver
			// into the current page part.
			state.pageState = new DestinationResolver(state.writerContext, pageXml, true);
		}

		{
			DestinationResolver page = state.pageState;
			int pageIndex = state.pageIndex;
			// When inFixedDocument is set, the page starts its own XML document and declares the
			// namespaces; leaveMark closes the whole resolver in that case.
			if (page.inFixedDocument) {
				XmlWriter writer = page.resolver.writer;
				writer.startDocument(true);
				writer.startElement(null, "FixedPage");
			} else
				page.resolver.writer.startElement(null, "FixedPage");

			if (page.inFixedDocument) {
				{
					ExtensionList2 xml = page.resolver;
					xml.writer.attribute("xmlns", xml.escape("http://schemas.microsoft.com/xps/2005/06"));
				}
				{
					ExtensionList2 xml = page.resolver;
					xml.writer.attribute("xmlns:x", xml.escape("http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key"));
				}
			} 

			{
				ExtensionList2 xml = page.resolver;
				xml.writer.attribute("xml:lang", xml.escape("en-us"));
			}
			{
				ExtensionList2 xml = page.resolver;
				// Page size is multiplied by 4/3 into XPS units, so a width of 612 becomes about
				// 816.
				String value = ByteUtil.formatNumber(width * 1.3333334F);
				xml.writer.attribute("Width", xml.escape(value));
			}
			{
				ExtensionList2 xml = page.resolver;
				String value = ByteUtil.formatNumber(height * 1.3333334F);
				xml.writer.attribute("Height", xml.escape(value));
			}
			{
				ExtensionList2 xml = page.resolver;
				String value = Calculations.concatStringNumber("Page", pageIndex);
				xml.writer.attribute("Name", xml.escape(value));
			}
			if (page.fonts.styles == null) throw new NullPointerException();
			if (ByteUtil.hasText(null)) {
				if (page.inFixedDocument) {
					XmlWriter writer = page.resolver.writer;
					if (page.fonts.styles == null) throw new NullPointerException();
					writer.writeIndent();
					{
						writer.out.appendText("<!--");
						writer.out.appendText("Generated by null");
						writer.out.appendText("-->");
					}
				}
			}
		}


		// Root Canvas for the page content, closed in leaveMark before FixedPage.
		documentState.pageState.resolver.writer.startElement(null, "Canvas");

		{
			Matrix2 matrix = new Matrix2();
			// Scales every coordinate by 4/3, so a length of 72 becomes 96. Width and Height above
			// are scaled the same way.
			matrix.scale(1.3333334F, 1.3333334F, 0);

			{
				ExtensionList2 xml = documentState.pageState.resolver;
				String value = ByteUtil.matrixToString(matrix);
				xml.writer.attribute("RenderTransform",
						xml.escape(value));
			}
		}

		DocumentState ticketState = documentState;

		Vector2F pageSize = sheet.size;

		// The first page's size is kept as the job print ticket size that begin writes.
		if (ticketState.pageIndex == 1)
			ticketState.pageSize = pageSize;

		// Tickets are shared by page size: the key joins width and height, so 612.0 and 792.0 give
		// 612.0792.0, and the ticket is named after the first page with that size.
		String sizeKey = Calculations.newBuilderFrom("").append(pageSize.x).append(pageSize.y).toString();
		String ticketName = (String) ticketState.printTickets.get(sizeKey);
		if (ticketName == null) {
			ticketName = Calculations.appendIntAndString(
				Calculations.newBuilderFrom("/Documents/1/Metadata/Page"), ticketState.pageIndex, "_PT.xml");
			ticketState.printTickets.put(sizeKey, ticketName);
			PackagePart ticketPart = new PackagePart(ticketName, "application/vnd.ms-printing.printticket+xml");
			ExtensionList2 ticketXml = new ExtensionList2(ticketPart.content, true);
			ByteUtil.writePrintTicket(ticketXml, pageSize, true);
			ticketState.parts.store.addPart(ticketPart);
		}

		// Every page, new ticket or not, links its part to the ticket; pages 1 and 2 of equal size
		// both point at Page1_PT.xml.
		ticketState.writerContext.currentPart.relationships.getOrAddRelationshipId("http://schemas.microsoft.com/xps/2005/06/printticket", ticketName, false);

	}

	/**
	 * Draws a path.
	 */
	@Override
	public void visitSymbol(final ShapeNode shape) throws Exception {
		boolean isLink;

		if (currentLevel < minLevel)
			return;

		DestinationResolver page = documentState.pageState;

		ExtensionList2 xml = page.resolver;
		WriterContext fonts = page.fonts;

		SvgPathWriter pathWriter = new SvgPathWriter(null);
		// Geometry is built first because an empty result means no Path is opened.
		String data = pathWriter.write(shape, false);

		// isLink records whether a Path was opened; leaveSymbol closes one only when it is true.
		isLink = false;

		if (ByteUtil.hasText(data)) {
			isLink = true;

			xml.writer.startElement(null, "Path");

			// Stroke attributes are written even when textMode later leaves out Path.Stroke; the
			// miter limit only for join codes 0 and 3.
			if (shape.stroke != null) {
				xml.writer.attribute("StrokeThickness",
						xml.escape(ColumnNameUtil.formatFloat(shape.stroke.fontSize)));
				xml.writer.attribute("StrokeLineJoin",
						xml.escape(ByteUtil.lineJoinName(shape.stroke.flags)));
				if (shape.stroke.flags == 0 || shape.stroke.flags == 3)
					xml.writer.attribute("StrokeMiterLimit",
							xml.escape(ColumnNameUtil.formatFloat(shape.stroke.spacing)));
				xml.writer.attribute("StrokeStartLineCap",
						xml.escape(ByteUtil.lineCapName(shape.stroke.colorA)));
				xml.writer.attribute("StrokeEndLineCap",
						xml.escape(ByteUtil.lineCapName(shape.stroke.colorB)));
				// Dash offset, cap and array are written only when dashType is nonzero; cap codes
				// 0 to 3 map to Flat, Square, Round and Triangle, any other to Square.
				if (shape.stroke.dashType != 0) {
					String dashOffset = ColumnNameUtil.formatFloat(shape.stroke.textRise);
					xml.writer.attribute("StrokeDashOffset",
							xml.escape(dashOffset));
					String dashCap;
					int capStyle = shape.stroke.colorC;
					switch (capStyle) {
						case 1:
							dashCap = "Square";
							break;
						case 0:
							dashCap = "Flat";
							break;
						case 2:
							dashCap = "Round";
							break;
						case 3:
							dashCap = "Triangle";
							break;
						default:
							dashCap = "Square";
							break;
					}

					xml.writer.attribute("StrokeDashCap", xml.escape(dashCap));

					String dashArray = joinDashes(ContentStreamWriter2.getDashPattern(shape.stroke));

					xml.writer.attribute("StrokeDashArray", xml.escape(dashArray));
				}
			}

			{
				Matrix2 matrix = shape.transform;
				if (matrix != null) {
					String value = ByteUtil.matrixToString(matrix);
					xml.writer.attribute("RenderTransform",
							xml.escape(value));
				}
			}

			// Data must be written before Path.Fill opens, since attributes cannot follow a child
			// element.
			xml.writer.attribute("Data", xml.escape(data));

			Brush fill = shape.shape;

			if (fill != null) {
				xml.writer.startElement(null, "Path.Fill");

				if (fill instanceof SolidBrush) {
					SolidBrush solidBrush;

					solidBrush = (SolidBrush) fill;

					xml.writer.startElement(null, "SolidColorBrush");
					{
						String value = ByteUtil.colorToString(solidBrush.color);
						xml.writer.attribute("Color", xml.escape(value));
					}
					xml.writer.endElement();
				} else

				if (fill instanceof TextureBrush) {
					ImageSaver saver;

					TextureBrush textureBrush = (TextureBrush) (TextureBrush.class.isInstance(fill) ? fill : null);

					// Texture fills are encoded to image bytes through ImageSaver; the image's
					// pixel size becomes the viewport, and the brush's wrap mode and a copy of its
					// options are passed on.
					saver = new ImageSaver(textureBrush);
					try {
						byte[] bytes = Hashing.toBytes(saver);
						try {
							ImageInfo info = ImageTypes.readInfo(bytes);

							drawImage(xml, fonts, bytes,
									new Bounds(0.0F, 0.0F, info.width, info.height),
									textureBrush.wrapMode,
									textureBrush.options.copy());
						} catch (Exception ex) {
							// an image that cannot be read is left out
						}
					} finally {
						// The saver is released whether or not the image could be read; an
						// unreadable image leaves Path.Fill empty.
						saver.release();
					}
				} else

				if (fill instanceof Transform) {
					// Transform fills are drawn as their pattern tile with empty bounds and wrap
					// mode 0, so the ImageBrush tiles.
					drawImage(xml, fonts, PatternTile.getPattern((Transform) fill), Bounds.empty(), 0, null);
				} else

				if (fill instanceof ShadingPattern) {
					// A shading pattern becomes a linear gradient in absolute coordinates, start
					// colour at offset 0 and end colour at offset 1, repeated past its ends, with
					// a fresh Matrix2 as Transform.
					ShadingPattern gradient = (ShadingPattern) fill;

					FloatPoint start = gradient.startPoint;
					FloatPoint end = gradient.endPoint;

					Color2 startColor = gradient.startColor;
					Color2 endColor = gradient.endColor;

					float startX = start.x;
					float startY = start.y;
					float endX = end.x;
					float endY = end.y;

					Matrix2 matrix = new Matrix2();

					xml.writer.startElement(null, "LinearGradientBrush");
					xml.writer.attribute("MappingMode",
							xml.escape("Absolute"));
					{
						String value = ByteUtil.builderToString(
								new StringBuilder().append(ColumnNameUtil.formatFloat(startX))
										.append(',')
										.append(ColumnNameUtil.formatFloat(startY)));
						xml.writer.attribute("StartPoint",
								xml.escape(value));
					}
					{
						// The end point runs from the start point to endX and endY.
						String value = ByteUtil.builderToString(
								new StringBuilder().append(ColumnNameUtil.formatFloat(startX + (endX - startX)))
										.append(',')
										.append(ColumnNameUtil.formatFloat(startY + (endY - startY))));
						xml.writer.attribute("EndPoint",
								xml.escape(value));
					}

					xml.writer.attribute("SpreadMethod",
							xml.escape("Repeat"));

					matrix.copy();

					{
						String value = ByteUtil.matrixToString(matrix.copy());
						xml.writer.attribute("Transform",
								xml.escape(value));
					}

					xml.writer.startElement(null, "LinearGradientBrush.GradientStops");

					for (int i = 0; i < 2; i++) {
						Color2 color = new Color2[] { startColor, endColor }[i];
						xml.writer.startElement(null, "GradientStop");
						{
							String value = ByteUtil.colorToString(color);
							xml.writer.attribute("Color",
									xml.escape(value));
						}

						{
							String value = ColumnNameUtil.formatFloat(i);
							xml.writer.attribute("Offset",
									xml.escape(value));
						}

						xml.writer.endElement();
					}

					xml.writer.endElement();
					// Closes GradientStops, then LinearGradientBrush; Path.Fill is closed below
					// for every brush type.
					xml.writer.endElement();
				}

				xml.writer.endElement();
			}

			GraphicsState stroke = shape.stroke;
			// The stroke brush is written only when textMode is 0, in the stroke's image colour.
			if (stroke != null && stroke.textMode == 0) {
				xml.writer.startElement(null, "Path.Stroke");
				xml.writer.startElement(null, "SolidColorBrush");

				{
					Color2 strokeColor = stroke.image;
					String value = ByteUtil.colorToString(strokeColor);
					xml.writer.attribute("Color", xml.escape(value));
				}
				xml.writer.endElement();
				xml.writer.endElement();
			}
		}

		// Stored on the page state so leaveSymbol knows whether this shape opened a Path.
		page.isLink = isLink;
	}

	/**
	 * Closes the canvas element.
	 */
	@Override
	public void leaveImage(final TiledNode node) throws Exception {
		if (currentLevel < minLevel)
			return;

		// Closes the Canvas that visitImage opened for the same node.
		documentState.pageState.resolver.writer.endElement();
	}

	/**
	 * Finishes rendering a page.
	 */
	@Override
	public void leaveMark(final SheetState sheet) throws Exception {
		if (currentLevel < minLevel)
			return;

		DocumentState state = documentState;

		// Link targets gathered for this page are written inside PageContent and then cleared, so
		// the next page starts without them.
		if (state.linkTargets != null && state.linkTargets.size() > 0) {
			state.xmlWriter.writer.startElement(null, "PageContent.LinkTargets");

			for (String target : state.linkTargets) {
				state.xmlWriter.writer.startElement(null, "LinkTarget");
				{
					ExtensionList2 xml = state.xmlWriter;
					xml.writer.attribute("Name",
							xml.escape(target));
				}
				state.xmlWriter.writer.endElement();
			}
			state.linkTargets.clear();

			state.xmlWriter.writer.endElement();
		}

		{
			ExtensionList2 xml = state.xmlWriter;
			// Closes PageContent in the fixed document.
			xml.writer.endElement();
		}

		DestinationResolver page = state.pageState;

		// Closes the page's root Canvas opened in visitMark.
		page.resolver.writer.endElement();

		// Standalone pages close their whole XML document; otherwise only FixedPage is ended.
		if (page.inFixedDocument)
			page.resolver.close();
		else
			page.resolver.writer.endElement();

		{
			WriterContext context = state.writerContext;
			// The finished page part is queued for begin to write.
			context.filter.store.pending.add(context.currentPart);
		}
		// The index advances only here, so a page skipped by the level check does not use up a
		// page number.
		state.pageIndex = state.pageIndex + 1;
	}

	/**
	 * Closes the path element if one was opened.
	 */
	@Override
	public void leaveSymbol(final ShapeNode shape) throws Exception {
		if (currentLevel < minLevel)
			return;

		DestinationResolver page = documentState.pageState;
		// Closes the Path only when visitSymbol opened one for this shape.
		if (page.isLink)
			page.resolver.writer.endElement();
	}

	/** The dash lengths separated by spaces, as StrokeDashArray holds them. */
	private static String joinDashes(float[] dashes) {
		// Dash lengths 3 and 1 come out as their formatted values with one space between; an empty
		// pattern gives an empty string.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < dashes.length; i++) {
			if (i > 0)
				text.append(' ');
			text.append(ColumnNameUtil.formatFloat(dashes[i]));
		}
		return text.toString();
	}

	/**
	 * Writes an ImageBrush showing the image over the viewport (tile mode from the brush wrap mode:
	 * 0 tile, 1 flip x, 2 flip y, 3 flip both, others none). The image becomes a package part once
	 * per distinct image, named by the writer context.
	 */
	private static void drawImage(ExtensionList2 xml, WriterContext context, byte[] data, Bounds viewport, int wrapMode, Matrix2 transform) throws Exception {
		// Images are matched by content with Arrays.equals, so the same bytes drawn twice share
		// one part; the scan is linear over the collected images.
		String partName = null;
		for (Object key : context.objects.keySet()) {
			if (java.util.Arrays.equals(((ImageItem) context.objects.get(key)).data, data)) {
				partName = (String) key;
				break;
			}
		}
		if (partName == null) {
			partName = context.getImagePartName(data);
			// A new image is registered under the part name the context gives it, with the
			// viewport size as its size.
			context.objects.put(partName, new ImageItem(new FloatPoint(0.0F, 0.0F), new Vector2F(viewport.width, viewport.height), data));
		}
		ImageInfo info = ImageTypes.readInfo(data);
		// A missing or zero resolution counts as 96 dpi; the Viewbox is the image size in 1/96
		// inch, so 300 pixels at 300 dpi give 96 and at 96 dpi stay 300.
		double dpiX = info.horizontalResolution > 0 ? info.horizontalResolution : 96.0;
		double dpiY = info.verticalResolution > 0 ? info.verticalResolution : 96.0;
		String[] tileModes = { "Tile", "FlipX", "FlipY", "FlipXY" };
		xml.writer.startElement(null, "ImageBrush");
		xml.writer.attribute("ImageSource", xml.escape(partName));
		xml.writer.attribute("Viewbox", xml.escape("0,0," + ColumnNameUtil.formatFloat((float) (info.width * 96.0 / dpiX)) + "," + ColumnNameUtil.formatFloat((float) (info.height * 96.0 / dpiY))));
		xml.writer.attribute("ViewboxUnits", "Absolute");
		xml.writer.attribute("Viewport", xml.escape(ColumnNameUtil.formatFloat(viewport.x) + "," + ColumnNameUtil.formatFloat(viewport.y) + "," + ColumnNameUtil.formatFloat(viewport.width) + "," + ColumnNameUtil.formatFloat(viewport.height)));
		xml.writer.attribute("ViewportUnits", "Absolute");
		// Wrap modes outside 0 to 3, such as the 4 passed by visitSpan, give TileMode None.
		xml.writer.attribute("TileMode", wrapMode >= 0 && wrapMode < 4 ? tileModes[wrapMode] : "None");
		if (transform != null) {
			xml.writer.attribute("Transform", xml.escape(ByteUtil.matrixToString(transform)));
		}
		xml.writer.endElement();
	}

	/**
	 * Adds the package's content types part (/[Content_Types].xml): the relationship parts by
	 * their extension, every other part by its own name.
	 */
	private static void writeContentTypes(PackagePartBase parts, boolean indent) throws Exception {
		PackagePart typesPart = new PackagePart("/[Content_Types].xml", "application/xml");
		ExtensionList2 xml = new ExtensionList2(typesPart.content, indent);
		xml.writer.startDocument(true);
		xml.writer.startElement(null, "Types");
		xml.writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
		// One Default entry covers every .rels part, which is why the loop below skips them.
		xml.writer.startElement(null, "Default");
		xml.writer.attribute("Extension", "rels");
		xml.writer.attribute("ContentType", "application/vnd.openxmlformats-package.relationships+xml");
		xml.writer.endElement();
		for (PackagePart part : (ArrayList<PackagePart>) parts.store.pending) {
			if (part.partName.endsWith(".rels"))
				continue;
			xml.writer.startElement(null, "Override");
			xml.writer.attribute("PartName", xml.escape(part.partName));
			xml.writer.attribute("ContentType", xml.escape(part.contentType));
			xml.writer.endElement();
		}
		xml.close();
		// The types part is added after the loop, so it does not list itself.
		parts.store.addPart(typesPart);
	}
}
