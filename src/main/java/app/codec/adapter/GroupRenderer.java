/*
 * Drawing back end shared by the record players in this package: each player builds one around
 * itself and returns it from getPlayer. It turns embedded metafiles, image placements and cropped
 * raster regions into path-tree nodes on the context surface. drawImage and drawPath also change
 * which node is the surface: drawImage makes a new node the surface so later records nest inside
 * it, and drawPath attaches a rendered subtree and then moves the surface to the current surface's
 * parent. dispatchRecord hands each record back to the wrapped player.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.image.model.ImageFormat;
import app.image.model.ImageFrame;
import app.io2.MemoryStream;
import app.pdf.content.MetafileRenderer;
import app.pdf.content.RenderOptions;
import app.metafile.header.MetafileBase;
import f.g.b.yf0.color.MetafileImage;
import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.DrawRecordPlayer.Descriptor;
import app.metafile.player.RecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.Node;
import app.render.path.ShapeNode;
import emf.plus.records.MetafileRecord;

public class GroupRenderer extends DrawRecordPlayer {

    /**
     * The player goes to the base class; dispatchRecord later reaches it through the descriptor.
     */
    public GroupRenderer( RecordPlayer player ) {
        super( player );
    }

    @Override
    public void drawPath( MetafileImage image, FloatPoint[] points, AffineMatrix transform, RectangleF layoutRect, RenderContext context ) {
        // The metafile is saved to memory and re-read from offset 0 so MetafileBase parses it as a
        // file of its own; the stream is disposed in finally even when rendering throws.
        MemoryStream stream = new MemoryStream( 0 );
        try {
            image.save( stream );
            stream.seek( 0L, 0 );
            MetafileBase file = new MetafileBase( stream );
            RenderOptions options = new RenderOptions();

            // Renders at the image bounds' size, placed by layoutRect, with a source rectangle
            // running from the origin to the file's frame size.
            PathNode node = MetafileRenderer.renderMetafile(
                file,
                ArrayUtil.toRectangleF( image.getBounds().copy() ).copy().getSize().copy(),
                layoutRect.copy(),
                options,
                new RectangleF( FloatPoint.empty.duplicate(), file.getFrameSize().copy() )
            );
            node.transform = ArrayUtil.toTransform( transform );

            PathNode surface = (PathNode) context.getSurface();
            surface.addChild( node );

            // Moving the surface to the parent means records after this one are added beside the
            // current surface, not inside it.
            Node parent = surface.parent;

            context.graphicsFactory.setSurface( parent );
        } finally {
            stream.dispose( true );
        }
    }

    @Override
    public void dispatchRecord( MetafileRecord record, RenderContext context ) {
        ( (DrawRecordPlayer.Wrapper) descriptor ).player.writeTo( record, context );
    }

    @Override
    public void drawImage( RectangleF layoutRect, AffineMatrix transform, int mode, RenderContext context ) {
        // The node's fill is the layout rectangle's path and it takes the combined transform; once
        // it is made the surface, later records are added as its children until something moves
        // the surface again.
        PathNode node = new PathNode();
        node.fill = PathGroup.fromRect( layoutRect.copy() );
        node.transform = ArrayUtil.toTransform( context.combinedTransform() );

        ( (GroupShape) context.getSurface() ).addChild( node );

        context.graphicsFactory.setSurface( node );
    }

    @Override
    public void drawGlyphs( BaseImage sourceImage, FloatPoint[] points, RectangleF layoutRect, int color, ImageFrame frame, RenderContext context ) {
        // Crops the source to layoutRect converted to integer bounds, encodes the crop as PNG and
        // keeps the bytes; the crop, the image and the stream are each released in nested finally
        // blocks.
        IntRectangle cropRect = ArrayUtil.toRectangle( layoutRect.copy() ).copy();
        byte[] bytes;
        MemoryStream stream = new MemoryStream( 0 );
        try {
            RasterImage image = new RasterImage( sourceImage );
            try {
                BaseImage crop = image.crop( cropRect.copy(), image.getPixelFormat() );
                try {
                    crop.saveAs( stream, ImageFormat.getPng() );
                    bytes = stream.toArray();
                } finally {
                    crop.frames.dispose();
                }
            } finally {
                image.frames.dispose();
            }
        } finally {
            stream.close();
        }
        PathNode outerNode = new PathNode();
        outerNode.transform = ArrayUtil.toTransform( context.combinedTransform() );

        PathNode node = new PathNode();
        node.transform = ArrayUtil.toTransform( context.combinedTransform() );

        // points[0] is the top-left; width is points[1].x minus it and height is points[2].y minus
        // it, so at least three points are needed. Example: (10,20), (110,20), (10,70) gives a 100
        // by 50 image.
        FloatPoint location = points[0].duplicate();
        FloatSize size = new FloatSize( points[1].getX() - location.getX(), points[2].getY() - location.getY() );
        node.addChild( new ShapeNode( location.duplicate(), size.copy(), bytes, null ) );
        outerNode.addChild( node );

        ( (GroupShape) context.getSurface() ).addChild( node );
    }
}
