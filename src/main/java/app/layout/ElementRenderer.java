/*
 * Sends one shape node to the visitor sink by one of three paths: a cropped picture when images
 * are enabled, an SVG fragment written in place for certain node types and style flags, or
 * whatever the image cache renders. A node with a source path first loads a link through the
 * action tracker, and the finally block unloads it only when that load returned true, even if
 * rendering throws.
 */
package app.layout;

import app.codec2.TextMeasurer;
import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.PathNode;
import app.codec2.SvgWriter;
import app.codec2.TextCodec;
import app.codec2.FloatPoint;
import app.codec2.FloatRect;
import app.codec2.FontFactory;
import app.codec2.ImageProbe;
import app.codec2.NamespaceResolver;
import app.codec2.StringUtil;
import app.codec2.TextSettings;

public final class ElementRenderer {
	public CellStyle baseStyle;
	public ElementVisitor4 sink;
	public TargetLoader actionTracker;
	public CellStyle spec;
	public MediaNamer fontResolver;
	public ImageCache chunkRenderer;
	public KeyBinding converterConfig;
	public boolean imageEnabled;
	/**
	 * Wraps the resolver and autoLoadImages in an image cache, and the hidden-element flag, font
	 * factory and namespace resolver in a key binding; baseStyle is not set here.
	 */
	public ElementRenderer(ElementVisitor4 sink,
			TargetLoader actionTracker,
			CellStyle spec,
			MediaNamer resolver,
			FontFactory fontFactory,
			NamespaceResolver namespaceResolver,
			boolean imageEnabled,
			boolean autoLoadImages,
			boolean includeHiddenElement) {
		super();
		this.sink=sink;
		this.actionTracker=actionTracker;
		this.spec=spec;
		this.fontResolver=resolver;
		this.imageEnabled=imageEnabled;
		this.chunkRenderer=new ImageCache(this.fontResolver,
				autoLoadImages);
		this.converterConfig=new KeyBinding(
				includeHiddenElement,
				fontFactory,
				namespaceResolver);
	}
	/**
	 * Paragraph whose line was last sent to the sink, compared by identity so several floating
	 * shapes in one paragraph emit its line once in a row.
	 */
	public Paragraph lastElement;
	public void renderElement(ShapeNode root) throws Exception {
		root.isRoot();
		if( root.getNodeType()!=18 )
			root.getNodeType();
		boolean bLinked;
		// When the source path has no text, no link is loaded and bLinked stays false, so onUnload
		// is skipped.
		if( StringUtil.hasText(root.getSourcePath()) ) {
			bLinked=this.actionTracker.load(root.getSourcePath(),
					root.getHyperlink(),
					root.getAltText(),
					false,
					false);
		}
		else
			bLinked=false;
		try {
		boolean floating=root.getVisibleMode()==3;
		boolean willRenderImage=false;
		// A floating node (visible mode 3) with rotation mode 3 emits its top paragraph's line
		// first, only when that paragraph has no drawing entries; the top ancestor must be a
		// Paragraph or the cast throws.
		if(	floating && root.getRotationMode()==3 ) {
			ShapeNode owner=root;
			Paragraph pgr=(Paragraph)owner.getTopAncestor();
			if( pgr.getDrawingInfo().getCount()==0 ) {
				Paragraph last=this.lastElement;
				if( last==null || last!=pgr ) {
					this.sink.visitLine(pgr.getLayoutHelper());
					this.lastElement=pgr;
				}
			}
		}
		DrawingShape shape=root instanceof DrawingShape
				? (DrawingShape) root : null;
		if( this.imageEnabled && shape!=null && shape.getCropping()!=null && shape.getCropping().isEnabled() )
			willRenderImage=true;
		if( willRenderImage ) {
			ShapeRenderer renderer=new ShapeRenderer(root);
			this.sink.visitImage(root,
					bLinked,
					this.fontResolver.resolveName(shape.getCropping().getSourcePath()),
					renderer.getBounds(),	renderer.drawing);
		}
		else if( ((root.getType()==202 && this.spec.italic)
				|| (root.getType()==75 && this.spec.styleIndex==1 && shape!=null && shape.getCropping()!=null && ImageProbe.isPreferredType( shape.getCropping().getPictureType() ))) ) {
			// Reached for type 202 when spec.italic is set, or type 75 with styleIndex 1 and a
			// picture type ImageProbe prefers; the node is written as an SVG fragment with bold on
			// and italic off.
			TextSettings settings=new TextSettings(this.converterConfig.source);
			settings.includeHidden=this.converterConfig.enabled;
			settings.bold=true;
			settings.italic=false;
			settings.fragment=true;
			ByteBuffer2 buffer=new ByteBuffer2(0);
			String content;
			FloatRect bnd;
			try {
				SvgWriter visitor=new SvgWriter(buffer,settings,
						this.converterConfig.target);
				// The low 32 bits of the size key, reread as float bits, give x, and
				// ByteUtil.upperFloat gives y from the same long.
				FloatPoint pdx=new FloatPoint(
						Float.intBitsToFloat((int) root.getSizeKey()),
						ByteUtil
								.upperFloat(root.getSizeKey()));
				Brush brush=new Brush();
				// The calls nest: the page context is reset first and finished last, and the
				// picture opens with the brush before the converted path and closes after it.
				visitor.pageContext.reset();
				visitor.visitTextEnd(pdx);
				visitor.visitPicture(brush);
				PlotShapeState shapeState=new PlotShapeState(root);
				PathNode converted;
				// A DrawingML shape (kind 0) converts the shape, and any other kind goes through the
				// offset computation.
				if( root.kind == 0 )
					converted=ShapeConverter.convertShape(shapeState);
				else
					converted=ShapeLayouter.layoutOnce(shapeState);
				visitor.writeContent(converted);
				visitor.visitPictureEnd(brush);
				visitor.visitText(pdx);
				visitor.pageContext.finish();
				buffer.getLength();
				TextCodec pf=TextCodec.getUtf8();
				// Decodes the written bytes as UTF-8, skipping the first three.
				content=pf.decodeString(buffer.getBuffer(),
						3, (int) (buffer.getLength()) - 3);

				bnd=shapeState.bounds;
			}
			finally {
				// Closed even when conversion throws, in which case the sink gets nothing for this
				// node.
				buffer.close();
			}
			this.sink.visitSlideText(root, content, bnd);
		}
		else {
			TextStyle image=this.chunkRenderer.renderNode(root, this.spec);
			if( image!=null )
				this.sink.visitImage(root, bLinked, image.name,
						image.font,
						image.color);
		}
		}
		finally {
			if( bLinked ) {
				this.actionTracker.onUnload();
			}
		}
	}
}
