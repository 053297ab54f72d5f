/*
 * Lays out the category labels of a radar chart around a circle. measure clears the children, lays
 * out ticks and measures the labels twice, then chooses its own width and height; arrange places
 * each label on a circle within that size. updateLayout and getScaled always throw, so only the
 * measure-then-arrange path works.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class RadarAxis extends AxisTickLayout
{
    public FloatSize size = new FloatSize( );

    @Override
    public void updateLayout( )
    {
        throw new InvalidOperationException( "Opeartion is not supported by radar axis");
    }

    @Override
    public float getScaled(double val)
    {
        throw new InvalidOperationException( "Opeartion is not supported by radar axis");
    }

    public RadarAxis(final ElementRenderer chart)
    {
        super( chart );
    }

    @Override
    public FloatSize getBounds( )
    {
        if ( !this.visible )
            return new FloatSize( 0, 0 );

        // Needs at least one label when visible; the first label's size stands for the whole axis.
        return new FloatSize( this.labels.get( 0 ).width, this.labels.get( 0 ).height );
    }

    @Override
    public void measure( Size2F initialSize )
    {
        this.children.clear();

        this.layoutTicks( initialSize);

        // A measure in a large 1000 by 1000 box gives the label bounds used below to choose which
        // side limits the square.
        FloatSize bounds = this.measureLabels( new Size2F( 1000, 1000 ) ).copy( );

        ChartLayout4 layoutCfg = ObjectConverter.castOrNull( ( (AxisElement) this ).parent.parent, ChartLayout4.class ) ;
        Size2F chartPlotAreaSize = layoutCfg.measureSeries( new Size2F( this.renderer.context.getWidth(), this.renderer.context.getHeight() ) );

        // A second measure limits the labels to a quarter of the plot width; its result is kept in
        // size and becomes the content size.
        FloatSize texts = this.measureLabels( new Size2F( chartPlotAreaSize.width * 0.25f, chartPlotAreaSize.height ) );
        texts.copyTo( this.size );

        if ( ObjectConverter.castOrNull( this.renderer.context.chart.gridlines, StyleWrapper.class ).dirty )
        {
            float size;
            // Example: initial 400 by 300 with bounds 50 by 20 gives 300 > 260, so the height
            // limits the square; with size.height 15 the side is 300 - 30 = 270.
            if ( initialSize.width - 2 * bounds.width > initialSize.height - 2 * bounds.height )
                size = this.size.height;
            else
                size = this.size.width;

            if ( initialSize.width - 2 * bounds.width > initialSize.height - 2 * bounds.height )
                this.width = initialSize.height - size * 2.f;
            else
                this.width = initialSize.width - size * 2.f;

            // An automatically placed plot area always gets a square plot.
            this.height = this.width;
        }
        else
        {
            this.width = initialSize.width;
            this.height = initialSize.height;
        }

        this.setContentSize( this.size.copy( ) );
    }

    @Override
    public void arrange(Size2F optimalSize )
    {
        // Labels are spread evenly on a circle, starting at the top and going clockwise.
        double step = ( 3.141592653589793D * 2.0D ) / this.labels.count;
        double centerX = this.width / 2.0D;
        double centerY = this.height / 2.0D;
        // angle drops by one step before each label, so the first label sits at 90 degrees, the
        // top. The radius adds a gap of height/35 beyond half the width. With no labels the loop
        // does not run.
        double angle = 1.5707963267948966D + step;
        double radius = this.height / 35.0F + this.width / 2.0F;

        for ( int i = 0; i < this.labels.count; ++i )
        {
            angle -= step;
            double x = radius * Math.cos( angle ) + centerX;
            double y = centerY - radius * Math.sin( angle );
            double degrees = ValueConverter.roundHalfToEven( ( angle / 3.141592653589793D ) * 180.0D );

            // With 4 labels the angles are 90, 0, -90 and -180: the top and bottom labels are
            // centred horizontally, the left one is shifted by its full width, the top one rises
            // by its full height, the bottom one keeps its y, and the side labels are centred
            // vertically.
            if ( degrees > -270.0D && degrees < -90.0D )
                x -= this.labels.get( i ).width;
            else if ( degrees == -270.0D || degrees == 90.0D || degrees == -90.0D )
                x -= this.labels.get( i ).width / 2.0F;

            if ( degrees == -270.0D || degrees == 90.0D )
                y -= this.labels.get( i ).height;
            else if ( degrees != -90.0D )
                y -= ( this.labels.get( i ).height / 2.0F );

            this.labels.get( i ).x = (float)x;
            this.labels.get( i ).y = (float)y;
        }

        this.getChildren( );
    }
}
