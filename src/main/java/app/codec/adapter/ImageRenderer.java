/*
 * Places an image record as an embedded PNG inside a new node on the current surface. The
 * context's current image is either an ImageGraphics raster, whose image is encoded directly, or a
 * metafile that is first drawn onto a raster the size of the record's rectangle. The ShapeNode
 * takes the rectangle's location and size, and the wrapping node takes the combined transform.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.image.model.ImageFormat;
import f.g.b.yf0.drawing.ImageGraphics;
import app.io2.MemoryStream;
import app.render4.MetafileRenderer;
import f.g.b.yf0.color.MetafileImage;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathNode;
import app.render.path.ShapeNode;
import emf.plus.records.DrawImageRecord;
import app.registry.ObjectConverter;

public class ImageRenderer extends app.metafile.player.IntRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( DrawImageRecord record, RenderContext context ) {
        f.g.b.yf0.drawing.Graphics source = context.requireImage();
        RectangleF rect = record.rectData.toRectangle().copy();
        byte[] bytes;

        PathNode node = new PathNode();

        // Raster sources skip rendering; only the PNG encoding is done.
        if( ObjectConverter.isInstanceOfType( source, ImageGraphics.class ) ) {
            MemoryStream memoryStream = new MemoryStream( 0 );
            try {
                ( (ImageGraphics) source ).image.saveAs( memoryStream, ImageFormat.getPng() );
                bytes = memoryStream.toArray();
            } finally {
                memoryStream.dispose( true );
            }
        } else {
            // Canvas dimensions are the rectangle's width and height converted to int, so a 120.0
            // by 40.0 rectangle gives a 120 by 40 canvas; any source that is not ImageGraphics is
            // cast to MetafileImage below.
            BaseImage image = new RasterImage( ObjectConverter.toInt32( rect.width, 13 ), ObjectConverter.toInt32( rect.height, 13 ), 2498570 );
            try {
                Graphics canvas = Graphics.create( image );
                try {
                    MetafileRenderer renderer = MetafileRenderer.createDefault( (MetafileImage) source );
                    // Hands the playback's current graphics state to the renderer, then draws with
                    // an identity matrix because the transform is applied later on the node.
                    renderer.onGraphicsChanged( context.currentState );
                    renderer.drawMetafile( canvas, new AffineMatrix() );
                } finally {
                    canvas.dispose();
                }

                MemoryStream memoryStream = new MemoryStream( 0 );
                try {
                    image.saveAs( memoryStream, ImageFormat.getPng() );
                    bytes = memoryStream.toArray();
                } finally {
                    memoryStream.dispose( true );
                }
            } finally {
                // Frames are released only after the PNG bytes have been copied out of the stream.
                image.frames.dispose();
            }
        }
        FloatPoint location = rect.getLocation().duplicate();

        FloatSize size = rect.getSize().copy();

        FloatPoint points = location.duplicate();
        FloatSize imageSize = size.copy();

        // Location and size are the record's own rectangle in untransformed coordinates; the
        // combined transform on the wrapping node maps them.
        node.addChild( new ShapeNode( points, imageSize, bytes, null ) );
        node.transform = ArrayUtil.toTransform( context.combinedTransform() );

        ( (GroupShape) context.getSurface() ).addChild( node );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
