package f.g.b.yf0.pdfwriter;

import app.collections2.LookupMap;
import app.draw.text.FontMetrics;
import app.drawing2.BrushConverter;
import app.drawing3.BaseImage;
import app.drawing3.Font;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.graphics.Matrix2;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RenderState;
import app.io2.MemoryStream;
import app.office.engine.RenderUtil;
import app.render.path.GroupShape;
import app.render.path.Node;
import app.render.path.PageGroup;
import app.render.path.PathGroup;
import app.render.path.ShapeNode;
import app.render.path.ShapeSource;
import app.render.path.Sheet;
import app.engine.core.internal.document.Tasks;
import pdf.ops.shape.ShapePathBuilder;

/**
 * Renders a shape tree onto a raster canvas, for the parts of a page that are flattened into an image.
 * Rendering ends after the node in image (what lies beneath it and the node itself) or before the group
 * in clipPath (what lies beneath it, clipped to its outline).
 */
public class ShapeRender2
{
	public final PdfContext context;
	/** The image node after which rendering ends, or null. */
	public ShapeNode image;
	/** The group before which rendering ends and to whose outline the output is clipped, or null. */
	public PathGroup clipPath;
	/** Whether a page is filled with the default background before its content. */
	public boolean renderBackground = true;
	/** Rasterised metafiles by their image bytes; a hit tells that the bytes hold a metafile. */
	public final LookupMap<byte[], RasterImage> metafiles = new LookupMap<byte[], RasterImage>();

	public ShapeRender2(PdfContext context)
	{
		this.context = context;
	}

	public void render(Node node, Graphics g)
	{
		RenderState state = g.getFont();
		try
		{
			if (this.clipPath != null)
			{
				// The group's outline goes through its own transform and those of its parents.
				GraphicsPath outline = outline(this.clipPath);
				for (Node n = this.clipPath; n != null; n = n.parent)
					if (n instanceof ShapeSource && ((ShapeSource) n).getTransform() != null)
						outline.transform(((ShapeSource) n).getTransform().toAffine());
				g.setClipGraphicsPath(outline, 1);
			}
			draw(node, g);
		}
		finally
		{
			g.restore(state);
		}
	}

	/** Draws node and returns false once rendering has reached its end. */
	private boolean draw(Node node, Graphics g)
	{
		if (node == this.clipPath)
			return false;
		RenderState state = g.getFont();
		try
		{
			if (node instanceof ShapeSource)
			{
				ShapeSource source = (ShapeSource) node;
				Matrix2 transform = source.getTransform();
				if (transform != null && !transform.isIdentity())
					g.multiplyTransform(transform.toAffine());
				if (source.getClipPath() != null)
					g.setClipGraphicsPath(outline(source.getClipPath()), 1);
			}
			if (node instanceof PageGroup && this.renderBackground)
			{
				PageGroup page = (PageGroup) node;
				g.fillRectangleRect(RenderUtil.defaultBrush(), new RectangleF(0f, 0f, page.size.width, page.size.height));
			}
			if (node instanceof PathGroup)
				drawGroup((PathGroup) node, g);
			else if (node instanceof Sheet)
				drawText((Sheet) node, g);
			else if (node instanceof ShapeNode)
			{
				drawImage((ShapeNode) node, g);
				return node != this.image;
			}
			else if (node instanceof GroupShape)
			{
				GroupShape group = (GroupShape) node;
				for (int i = 0; i < group.children.size; i++)
					if (!draw(group.getChild(i), g))
						return false;
			}
			return true;
		}
		finally
		{
			g.restore(state);
		}
	}

	private static GraphicsPath outline(PathGroup group)
	{
		ShapePathBuilder collector = new ShapePathBuilder();
		group.acceptWithContext(collector, Tasks.NO_OP_TASK);
		return collector.canvas;
	}

	private void drawGroup(PathGroup group, Graphics g)
	{
		if (group.fill == null && group.stroke == null)
			return;
		GraphicsPath path = outline(group);
		if (group.fill != null)
			g.fillWithPen(BrushConverter.convert(group.fill), path);
		if (group.stroke != null)
			g.drawPen(toPen(group.stroke), path);
	}

	private void drawText(Sheet sheet, Graphics g)
	{
		FontMetrics metrics = sheet.metrics;
		if (sheet.fill == null || sheet.text == null || metrics == null || metrics.font == null)
			return;
		String family = metrics.font.familyNames != null && metrics.font.familyNames.length > 0 ? metrics.font.familyNames[0] : metrics.font.fullName;
		// The origin is on the baseline, and the text is drawn from its top.
		FloatPoint point = new FloatPoint(sheet.origin.getX(), sheet.origin.getY() - metrics.ascent);
		g.drawStringAtPoint(sheet.text, new Font(family, metrics.size, metrics.style, 0), BrushConverter.convert(sheet.fill), point, StringFormat.createGenericTypographic());
	}

	private void drawImage(ShapeNode node, Graphics g)
	{
		if (node.data == null)
			return;
		RasterImage[] cached = { null };
		BaseImage source;
		if (this.metafiles.tryGet(node.data, cached))
			source = cached[0];
		else
		{
			source = BaseImage.fromStream(new MemoryStream(node.data));
			if (!(source instanceof RasterImage))
			{
				RasterImage bitmap = new RasterImage(source);
				this.metafiles.set(node.data, bitmap);
				source = bitmap;
			}
		}
		g.drawImageInRect(source, new RectangleF(node.origin.getX(), node.origin.getY(), node.matrix.width, node.matrix.height));
	}

	private static Pen toPen(app.graphics.Pen stroke)
	{
		Pen pen = new Pen(BrushConverter.convert(stroke.brush), stroke.width);
		if (stroke.dashStyle == 5)
			pen.setDashPattern(stroke.dashArray);
		else
			pen.dashStyle = stroke.dashStyle;
		pen.dashOffset = stroke.dashOffset;
		pen.setStartCap(stroke.startCap);
		pen.setEndCap(stroke.endCap);
		pen.lineJoin = stroke.joinStyle;
		pen.setMiterLimit(stroke.miterLimit);
		return pen;
	}
}
