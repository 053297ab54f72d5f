/*
 * Declares the rendering operations a record player runs against an EmfRenderContext and leaves
 * every one abstract for subclasses. The constructor wraps the given drawer in a key provider that
 * exposes the drawer and derives its text from the drawer's object identity.
 */
package render.emf.players;

import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.RecordHeader;
import app.graphics.brush.RenderState;
import app.image.model.ImageFrame;
import app.text.MemberInfoBase;
import emf.render.state.EmfRenderContext;

public abstract class BaseRecordPlayer
{
	public static abstract class TagProvider extends MemberInfoBase
	{
	}
	
	/** The key provider of a player, holding the drawer whose records it plays. */
	public static abstract class DrawerLayer extends TagProvider
	{
		public BitmapFilterDrawer drawer;
	}
	
	/**
	 * Assigned once in the constructor and never null afterwards; it is typed as TagProvider, so
	 * reaching the drawer needs a cast to DrawerLayer.
	 */
	public final TagProvider keyProvider;
	
	public BaseRecordPlayer(final BitmapFilterDrawer drawer)
	{
		DrawerLayer layer = new DrawerLayer()
		{
			@Override
			public String getText()
			{
				// The key is the drawer's identity hash followed by a fixed string, so players
				// built on the same drawer instance give equal text, and distinct drawers clash
				// only on a hash collision.
				return System.identityHashCode(drawer)
						+
						"Aspose.Metafiles.Emf.Rendering.ConcretePlayers.BaseBitmapRecordPlayer.ProcessBitmap(Aspose.Metafiles.Emf.Records.EmfRecord,Aspose.Metafiles.Emf.Rendering.EmfRenderingContext)";
			}
		};
		// getText reads the captured constructor parameter rather than this field, so reassigning
		// layer.drawer later changes the exposed drawer but not the key.
		layer.drawer = drawer;
		keyProvider = layer;
	}
	
	public abstract IntRectangle transformRect(Brush wmfObject, EmfRenderContext context);
	
	public abstract RectangleF createBrush(IntRectangle wmfObject, EmfRenderContext context);
	
	public abstract RenderState createCanvas(EmfRenderContext context);
	
	public abstract void saveTransform(RecordHeader wmfObject, EmfRenderContext context);
	
	public abstract void drawBitmapRegion(RasterImage wmfObject, IntRectangle rect, IntRectangle rect2,
										ImageFrame frame, EmfRenderContext context);
	
	public abstract void drawText(Transformable wmfObject, IntRectangle rect, EmfRenderContext context);
	
	public abstract void releaseCanvas(RenderState wmfObject, EmfRenderContext context);
	
	public abstract void playPrimitive(RecordHeader wmfObject, EmfRenderContext context);
	
	public abstract Brush createPath(EmfRenderContext context);
	
	public abstract void playObject(RecordHeader wmfObject, EmfRenderContext context);
}
