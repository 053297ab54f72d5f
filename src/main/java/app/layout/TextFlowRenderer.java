/*
 * Turns a text byte stream into document paragraphs. The constructor settles the layout settings,
 * the text shading (detected from the stream when none is given) and the codec; refresh then
 * parses the stream into line cursors, writes each as a list item or plain paragraph in 10.5 pt
 * Courier New, splits font runs and sets the page size. measureText and widthOf serve the indents
 * and share a cached width of "w" that refresh resets.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.TextMeasurer;
import app.codec2.XpsPartWriter;
import java.util.ArrayList;
import java.util.HashMap;

public final class TextFlowRenderer implements SdtSession {
	public Document context;
	public TextCodec fonts;
	public boolean boldMode;
	public LayoutProps settings;
	@Override
	public boolean isEnabled() {
		return false;
	}
	@Override
	public ByteStream2 getNodeRange() {
		return null;
	}
	public double charWidth;
	public ByteStream2 source;
	public HashMap<TextCursor, FormatSnapshot> positions;
	public DocumentBuilder writer;
	public TextCursor lastChunk;
	public TextFlowRenderer(ByteStream2 source, FormatState2 format,
			final TextShading shading,
			Document doc) throws Exception {
		this.source = source;
		this.context = doc;
		this.settings = format instanceof LayoutProps ? (LayoutProps) format : null;
		if( this.settings == null )
			this.settings = new LayoutProps(format);
		TextShading shading2 = shading;
		if( shading2 == null ) {
			FileTypeDetector detector = new FileTypeDetector();
			shading2 = detector.detect(this.source, null);
		}
		this.fonts = pickFontSet(this.settings, shading2);
		this.boldMode = shading2.outlined;
		// A negative charWidth means not yet measured; widthOf fills it on first use.
		this.charWidth = -1;
	}
	/**
	 * Codec choice: the format's encoding, else the shading's fillSource, else UTF-8.
	 */
	public static TextCodec pickFontSet(FormatState2 format, TextShading shading) {
		if( format != null ) {
			TextCodec set = format.encoding;
			if( set != null )
				return set;
		}
		if( shading != null ) {
			TextCodec set = shading.fillSource;
			if( set != null )
				return set;
		}
		return TextCodec.getUtf8();
	}
	@Override
	public void refresh() throws Exception {
		this.writer=new DocumentBuilder(this.context);
		int layout=this.settings.spacing;
		// Spacing 1, or spacing 2 with an outlined shading, keeps the layout together.
		if( ((layout == 1) || (layout == 2 && this.boldMode)) ) {
			this.writer.getDocumentLayout()
					.setKeepTogether(true);
		}
		DocumentBuilder writer=this.writer;
		if( writer != null ) {
			CharacterProperties font=writer.getFont();
			font.setFontName("Courier New");
			font.setFontSize(10.5);
			font.setComplexFontSize(10.5);
		}
		TextLineParser rdr=new TextLineParser(new XpsPartWriter(this.source,
				this.fonts,
				true),
				this.settings);
		this.positions=new HashMap<>();
		// Reset so widthOf measures again with this writer's font.
		this.charWidth=-1;
		rdr.blockStack=new ArrayList<>();
		TextToken token=rdr.parseLine();
		// Type 2 ends the input; only types 0, 1, 3 and 4 are accepted, and anything else throws.
		while( token.type != 2 ) {
			if( (token.type != 0)
					&& (token.type != 1)
					&& (token.type != 3)
					&& (token.type != 4) )
				throw new IllegalArgumentException();

			TextCursor para=new TextCursor();
			para.depth=token.position;
			String text=token.value;

			if( para.text.length()!=0 )
				para.text.append(" ");

			StringBuilder buf=para.text;
			if( text != null )
				buf.append(text);

			para.position++;
			para.node=token.style;
			para.closed=token.preserveSpace;
			ByteUtil.append(rdr.blockStack, para);

			token=rdr.parseLine();
		}
		TextCursor[] paras=new TextCursor[rdr.blockStack.size()];
		for( int i=0; i < rdr.blockStack.size(); i++ )
			paras[i] = rdr.blockStack.get(i);
		for( int idx=0; idx<paras.length; idx++ ) {
			TextCursor para=paras[idx];
			ListNumbering2 numbering=para.node;
			if( numbering!=null ) {
				FormatSnapshot snapshot;
				// The list style comes from the parent cursor, else the prefix cursor, else the
				// document's list style 1 for ordered and 0 for unordered lists.
				TextCursor parent=numbering.parent;
				if( parent!=null )
					snapshot=FieldOps2.resolveCursor(this.positions,
							numbering.parent);
				else {
					TextCursor prefix=numbering.prefix;
					if( prefix!=null )
						snapshot=FieldOps2.resolveCursor(this.positions,
								numbering.prefix);
					else {
						// Only the bullet formats (CharDelimiter) have a prefix; every other format is numbered.
						boolean flag=!numbering.format.hasPrefix;
						snapshot=this.writer.document.renderer
								.lookup(flag ? 1 : 0);
					}
				}
				// Recorded in positions, the map resolveCursor searches when a later item names
				// this one as parent or prefix.
				ByteUtil.put(this.positions, para, snapshot);
				this.writer.getFormat().setListStyle(snapshot);
				// Bullet formats (with a prefix) use level 0, numbered ones the last index of
				// numbers, so three numbers give level 2.
				int level=para.node.format.hasPrefix
						? 0 : (para.node.numbers.length - 1);
				this.writer.getFormat().setListId(level);
				this.writer.getFormat().getListInfo()
						.setCharset(para.node.format.maxLength);
				CharacterProperties font=new CharacterProperties(this.writer.getFormat().getListInfo(),
						this.writer.document);
				font.setFontName("Courier New");
				font.setFontSize(10.5);
				font.setComplexFontSize(10.5);
				int at=para.node.format.hasPrefix
						? 0 : (para.node.numbers.length - 1);
				this.writer.getFormat().getListInfo()
						.setNameChecked(para.node.format.lookupName(at));
				// The left indent is index "w" widths plus the label text and two spaces; the
				// right indent is the negative label width.
				double imgw=widthOf(para.node.index);
				double w=measureText(para.node.text+"  ");
				this.writer.getDocumentLayout()
						.setLeftIndent(imgw+w);
				this.writer.getDocumentLayout()
						.setRightIndent(-w);
				this.writer.writeLines(para.text.toString(), true);
				if( para.closed )
					this.writer.insertNewSectionBreak(2);
			}
			else {
				// A plain paragraph after a list item first drops the list style; its left indent
				// is zero and its right indent depth "w" widths.
				clearPending();
				String text=para.text.toString();
				this.writer.getDocumentLayout()
						.setLeftIndent(widthOf(0));
				this.writer.getDocumentLayout()
						.setRightIndent(widthOf(para.depth));
				this.writer.writeLines(text, true);
				if( para.closed )
					this.writer.insertNewSectionBreak(2);
			}
			// Kept so clearPending knows whether the previous paragraph was a list item.
			this.lastChunk=para;
		}
		clearPending();
		this.writer.document.acceptVisitor(new FontRunSplitter());
		Document doc=this.context;
		AttributeSet4 node=doc.getFirstView().store;
		long dims;
		// Codes 1031, 1041, 1049 and 5129 get the pair 11906 by 16838; 1033 and every other code
		// get 12240 by 15840.
		switch( LayoutSettings2.currentDeviceCode() ) {
			case 1033:
				dims=FontUtils.packInts(12240, 15840);
				break;
			case 1031:
			case 1041:
			case 1049:
			case 5129:
				dims=FontUtils.packInts(11906, 16838);
				break;
			default:
				dims=FontUtils.packInts(12240, 15840);
				break;
		}
		// The packed long is split: the low 32 bits go to attribute 2260, the high 32 bits to
		// 2270.
		node.setAttribute(2260, (int) (dims));
		node.setAttribute(2270, (int) (dims >>> 32));

	}
	/**
	 * Measures with the writer's current font, or before refresh with a temporary 10.5 pt Courier
	 * New builder.
	 */
	public double measureText(String text) throws Exception {
		DocumentBuilder w;
		if( this.writer!=null )
			w=this.writer;
		else {
			w=new DocumentBuilder();
			CharacterProperties font=w.getFont();
			font.setFontName("Courier New");
			font.setFontSize(10.5);
			font.setComplexFontSize(10.5);
		}
		CharacterProperties font=w.getFont();
		TextMeasurer f=w.document.getSettings().createMetrics(font.getFontName(),
				(float) font.getFontSize(),
				font.getFlagBits());
		return f.measureWidth(text);
	}
	/**
	 * Acts only when the previous cursor carried list numbering, so consecutive plain paragraphs
	 * touch nothing.
	 */
	public void clearPending() {
		TextCursor p=this.lastChunk;
		if( p!=null && p.node!=null ) {
			ListNumbering g=this.writer.getFormat();
			g.setListStyle(null);
			g.cachedListInfo=null;
		}
	}
	/**
	 * With "w" measuring 6.0, widthOf(3) returns 18.0; depth 0 gives 0.
	 */
	public double widthOf(int depth) throws Exception {
		if( this.charWidth<0 )
			this.charWidth=measureText("w");
		return this.charWidth*depth;
	}
}
