/*
 * Holds the stroke settings of a line as byte and number fields, with a LineFillFormat for its
 * fill, and exposes them through the PaintFormat getters and setters. init marks every field
 * unset, using -1 for the bytes and NaN for width and miterLimit, and isGradientFilled reports
 * whether all of them are still unset. Each setter bumps a private counter through markChanged,
 * and getVersion adds the fill's own version, so a change on either side changes the total.
 * copyFrom pulls all fields and the fill from another PaintFormat, and isSameFormat, equals and
 * hashCode compare formats by those same fields.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.Nullable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class LineFormatImpl implements PaintFormat, VersionedNode
{
    /**
     * Shared instance built by the no-argument constructor, so all its fields start unset and it
     * has no parent.
     */
    final public static LineFormatImpl EMPTY = new LineFormatImpl();

    @Override
    public final boolean isGradientFilled( ) {
        LineFillFormat lineStyle = this.state;

        // True only when the fill level is -1 and every stroke field still holds the unset value
        // that init gives it; dashPattern and visible are not part of the test.
        return
                lineStyle.getLevel( ) == -1

                && Double.isNaN( this.width )

                && this.beginArrowType == -1

                && this.joinStyle == -1

                && this.beginArrowLength == -1

                && this.capStyle == -1

                && this.dashStyle == -1

                && ValueConverter.isFloatNaN( this.miterLimit )

                && this.endArrowType == -1

                && this.compoundStyle == -1

                && this.endArrowWidth == -1

                && this.endArrowLength == -1

                && this.alignment == -1

                && this.beginArrowWidth == -1;
    }

    /**
     * NaN means unset; setRotationAngle is the setter that writes this field.
     */
    public double width;
    public byte dashStyle;
    public float[] dashPattern;
    public byte capStyle;
    public byte joinStyle;
    public byte beginArrowType;
    public byte beginArrowLength;
    /**
     * NaN means unset; written by setLineWidth and setMiterLimit and read back through
     * getOpacityValue.
     */
    public float miterLimit;
    public byte endArrowType;
    public byte endArrowLength;
    public byte endArrowWidth;
    public byte beginArrowWidth;
    public byte compoundStyle;
    public byte alignment;
    /**
     * Cached visibility that isVisible answers from when the fill itself is not visible; empty
     * until isVisible first needs it.
     */
    public Nullable2<Boolean> visible = new Nullable2<>();
    /**
     * Counts changes made through this object's setters; getVersion uses only its low 32 bits.
     */
    public long version;

    /**
     * Fill of the line; most methods read it without a null check, so it must be set by a
     * constructor or init before use.
     */
    public LineFillFormat state;

    public ParentProvider parent;
    /**
     * Resolved lazily by getSheet and cached once found.
     */
    public TableOwner drawingType;

    public boolean isVisible( )
    {
        // The fill's visibility wins: a visible fill returns true at once; otherwise the cached
        // value is used, with false stored first if none was set, so a value set earlier, such as
        // true, still wins over an invisible fill.
        LineFillFormat state = this.state;
        if ( state.isVisible( ) )
        {
            return true;
        }

        if ( !this.visible.hasValue )
            this.visible = new Nullable2<>( false );

        return this.visible.getValueOrThrow( );
    }

    /**
     * Copies every stroke field through the source's getters, then copies the fill: its type and
     * color always, its gradient and pattern parts only when this side or the source already
     * created them. This object's own version is not bumped; only the fill data's version is, at
     * the end.
     */
    public final void copyFrom(PaintFormat source )
    {
        this.dashStyle = source.getGreenLevel();
        this.width = source.getWidth();
        this.capStyle = source.getEdgeStyle();
        this.joinStyle = source.getStyleIndex();
        this.beginArrowType = source.getAlphaLevel();
        this.beginArrowLength = source.getDashType();
        this.miterLimit = source.getOpacityValue();
        this.endArrowType = source.getIndentLevel();
        this.endArrowLength = source.getOpacityLevel();
        this.endArrowWidth = source.getPatternType();
        this.beginArrowWidth = source.getBlueLevel();
        this.compoundStyle = source.getThemeIndex();
        this.alignment = source.getRedLevel();
        this.dashPattern = source.getDashPattern();

        LineFillFormat lineFill = this.state;
        MutableStyle lineFormatSource = source.getLineFormat();

        // The fill data is created if needed before its fields are written.
        lineFill.lazyRef.ensure();

        FillFormat3 holder = lineFill.getData();
        holder.fillType = lineFormatSource.getLevel();
        holder.gradientFormat.assignColor( lineFormatSource.getStyle() );

        GradientFill currentState = holder.pictureFormat;
        ColorSource pbSource = lineFormatSource.getLineStyle();

        // Skipped when neither side has created its gradient state, so copying between two plain
        // fills does not allocate one.
        if ( currentState.lazyRef.isSet() || ( (AbstractElement) pbSource ).lazyRef.isSet() )
        {
            currentState.lazyRef.ensure();

            GradientFill pbSourceAsGradient = ObjectConverter.castOrNull( pbSource, GradientFill.class );

            ThreeDEffectSettings state1;
            // A source GradientFill without state clears this side's state, so the copy ends
            // without a gradient part just like the source; a source that is itself a
            // ThreeDEffectSettings is copied directly.
            if ( pbSourceAsGradient != null )
            {
                if ( pbSourceAsGradient.lazyRef.isSet() )
                {
                    state1 = currentState.getState();
                    ColorSource state2 = pbSourceAsGradient.getState();

                    state1.copyFrom( state2 );
                }
                else
                    currentState.lazyRef.setValue(null );
            }
            else if ( ObjectConverter.isInstanceOfType( pbSource, ThreeDEffectSettings.class ) )
            {
                state1 = currentState.getState();

                state1.copyFrom( pbSource );
            }
        }

        // begin "patternFormat part"
        PatternFormat patternFormat = holder.patternFormat;
        ValueSlot pbSource1 = lineFormatSource.getBorders();

        // Same rules as the gradient part: created on demand, cleared when the source pattern has
        // no state, copied directly from a VersionStamp source.
        if ( patternFormat.lazyRef.isSet() || ( (AbstractElement)pbSource1 ).lazyRef.isSet() )
        {
            patternFormat.lazyRef.ensure();

            PatternFormat sourceAsPattern = ObjectConverter.castOrNull( pbSource1, PatternFormat.class );

            VersionStamp state1;
            if ( sourceAsPattern != null )
            {
                if( sourceAsPattern.lazyRef.isSet() )
                {
                    state1 = patternFormat.getState();
                    ValueSlot state2 = sourceAsPattern.getState();

                    state1.copyFrom(state2);
                }
                else
                    patternFormat.lazyRef.setValue( null );
            }
            else if ( ObjectConverter.isInstanceOfType( pbSource1, VersionStamp.class ) )
            {
                state1 = patternFormat.getState();

                state1.copyFrom(pbSource1 );
            }
        }
        // end "patternFormat part"

        holder.patternType = lineFormatSource.isEnabled();
        // The fill data is marked changed once, after all of its parts are written.
        holder.bumpVersion();
    }

    /**
     * Builds an unset format with a fresh LineFillFormat owned by this object and no parent.
     */
    public LineFormatImpl( )
    {
        this.init( null, new LineFillFormat ( this ) );
    }

    /**
     * Uses the given parent and fill as they are; neither is checked for null here.
     */
    public LineFormatImpl( ParentProvider parent, LineFillFormat state )
    {
        this.init( parent, state );
    }

    @Override
    public final byte getBlueLevel()
    {
        return this.beginArrowWidth;
    }

    @Override
    public final byte getEdgeStyle()
    {
        return this.capStyle;
    }

    @Override
    public final void setEdgeStyle(byte value)
    {
        this.dashStyle = value;
        this.markChanged();
    }

    @Override
    public final byte getGreenLevel()
    {
        return this.dashStyle;
    }

    @Override
    public final void setGreenLevel( byte value)
    {
        this.beginArrowWidth = value;
        this.markChanged();
    }

    @Override
    public final byte getIndentLevel()
    {
        return this.endArrowType;
    }

    @Override
    public final void setIndentLevel (byte value)
    {
        this.compoundStyle = value;
        this.markChanged();
    }

    @Override
    public final float[] getDashPattern()
    {
        return this.dashPattern;
    }

    @Override
    public final void setBlueLevel( byte value)
    {
        this.alignment = value;
        this.markChanged();
    }

    @Override
    public final float getOpacityValue()
    {
        return this.miterLimit;
    }

    @Override
    public final byte getPatternType()
    {
        return this.endArrowWidth;
    }

    @Override
    public final TableOwner getSheet()
    {
        // The sheet is found through MathUtil.initBySheet, which receives the parent and a
        // one-element array that it writes its result into; a null result is not cached, so the
        // lookup runs again on the next call.
        if ( this.drawingType == null )
        {
            Class type = (Class) TableOwner.class;
            TableOwner[] drawSheetRef = new TableOwner[] {this.drawingType};
            MathUtil.initBySheet( type, this.parent, drawSheetRef );
            this.drawingType = drawSheetRef[0];
        }

        return this.drawingType;
    }

    @Override
    public final void setPatternType( byte value)
    {
        this.beginArrowType = value;
        this.markChanged();
    }

    @Override
    public final void setRotationAngle(double  value)
    {
        // The value goes through clampDouble with bounds 0 and 4096 before it is stored in width.
        this.width = ArrayHelper.clampDouble(value, 0.0, 4096.0);
        this.markChanged();
    }

    @Override
    public final boolean isSameFormat(PaintFormat that)
    {
        // A null argument is never the same format. The fill is compared with equals, width and
        // miterLimit through the ArrayHelper helpers, and the byte fields one by one; dashPattern
        // and visible are not compared.
        if ( that == null )
            return false;
        return
                this.state.equals( that.getLineFormat( ) )
                        && ArrayHelper.equalsDouble( this.width, that.getWidth( ) )
                        && this.beginArrowType == that.getAlphaLevel( )
                        && this.joinStyle == that.getStyleIndex( )
                        && this.beginArrowLength == that.getDashType( )
                        && this.capStyle == that.getEdgeStyle( )
                        && ArrayHelper.equalsFloat( this.miterLimit, that.getOpacityValue( ) )
                        && this.endArrowType == that.getIndentLevel( )
                        && this.compoundStyle == that.getThemeIndex( )
                        && this.endArrowWidth == that.getPatternType( )
                        && this.endArrowLength == that.getOpacityLevel( )
                        && this.alignment == that.getRedLevel( )
                        && this.beginArrowWidth == that.getBlueLevel( )
                        && this.dashStyle == that.getGreenLevel( );
    }

    @Override
    public final byte getRedLevel()
    {
        return this.alignment;
    }

    /**
     * Sets both references and marks the fields unset: -1 for every byte field, NaN for width and
     * miterLimit, null for dashPattern. version and visible are left as they are, so calling init
     * again keeps the change count.
     */
    public final void init(ParentProvider parent, LineFillFormat state )
    {
        this.parent = parent;
        this.state = state;
        this.width = Double.NaN;
        this.dashStyle = (byte) -1;
        this.dashPattern = null;
        this.capStyle = (byte) -1;
        this.joinStyle = (byte) -1;
        this.beginArrowType = (byte) -1;
        this.beginArrowLength = (byte) -1;
        this.miterLimit = Float.NaN;
        this.endArrowType = (byte) -1;
        this.endArrowLength = (byte) -1;
        this.endArrowWidth = (byte) -1;
        this.beginArrowWidth = (byte) -1;
        this.compoundStyle = (byte) -1;
        this.alignment = (byte) -1;
    }

    @Override
    public final void setAlphaLevel( byte value)
    {
        this.beginArrowLength = value;
        this.markChanged();
    }

    @Override
    public final ShapeFormat3 getFillFormat()
    {
        // Always throws, so this class cannot be asked for a resolved fill format.
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    @Override
    public final MutableStyle getLineFormat()
    {
        return this.state;
    }

    public final void markChanged( )
    {
        // Called by each setter after it writes its field; the counter is a long, but only its low
        // 32 bits reach getVersion.
        ++this.version;
    }

    @Override
    public boolean equals(Object o)
    {
        // Any object that is not a PaintFormat, null included, is unequal; others go through
        // isSameFormat, so a different PaintFormat implementation can equal this one.
        PaintFormat that = ObjectConverter.castOrNull( o, PaintFormat.class );
        if ( that == null )
            return false;

        return this.isSameFormat( that );
    }

    @Override
    public final long getVersion( )
    {
        // Own and fill versions are each cut to 32 bits and their sum wraps at 2^32: own
        // 4294967295 plus fill 2 gives 1.
        long ownVersion = this.version & 4294967295L;
        LineFillFormat state = this.state;
        long stateVersion = state.getVersion( );
        long stateLongVersion = stateVersion & 4294967295L;
        return ( ownVersion + stateLongVersion ) & 4294967295L;
    }

    @Override
    public final double getWidth( )
    {
        return this.width;
    }

    @Override
    public final void setRedLevel(byte redLevel)
    {
        this.capStyle = redLevel;
        this.markChanged();
    }

    @Override
    public int hashCode( )
    {
        // Built from the byte fields that isSameFormat compares exactly, so equal formats share a hash.
        int result = this.beginArrowType;
        result = 31 * result + this.joinStyle;
        result = 31 * result + this.beginArrowLength;
        result = 31 * result + this.capStyle;
        result = 31 * result + this.endArrowType;
        result = 31 * result + this.compoundStyle;
        result = 31 * result + this.endArrowWidth;
        result = 31 * result + this.endArrowLength;
        result = 31 * result + this.alignment;
        result = 31 * result + this.beginArrowWidth;
        result = 31 * result + this.dashStyle;
        return result;
    }

    @Override
    public final byte getAlphaLevel( )
    {
        return this.beginArrowType;
    }

    @Override
    public final byte getStyleIndex( )
    {
        return this.joinStyle;
    }

    @Override
    public final void setStyleIndex( byte themeIndex )
    {
        this.endArrowType = themeIndex;
        this.markChanged( );
    }

    @Override
    public final void setOpacityLevel( byte alpha )
    {
        this.endArrowLength = alpha;
        this.markChanged( );
    }

    @Override
    public final void setDashType( byte dash )
    {
        this.endArrowWidth = dash;
        this.markChanged( );
    }

    @Override
    public String toString() {
        // Shows joinStyle formatted as an ArrowHeadType2 value, then the width in invariant number
        // form.
        return StringUtils.concatStrings("LineFormat: ", EnumFormatter.formatEnum(ArrowHeadType2.class, (int)this.joinStyle), ", width ", ValueConverter.formatDoubleInvariant(width));
    }
    @Override
    public final byte getDashType()
    {
        return this.beginArrowLength;
    }

    @Override
    public final byte getOpacityLevel()
    {
        return this.endArrowLength;
    }

    @Override
    public final void setDashPattern(float[] value)
    {
        // The array is kept as given, not copied, and dashStyle is set to 11, so getGreenLevel
        // reports 11 once a custom pattern is stored.
        this.dashPattern = value;
        this.dashStyle = 11;
        this.markChanged();
    }

    @Override
    public final byte getThemeIndex( )
    {
        return this.compoundStyle;
    }

    @Override
    public final void setThemeIndex( byte themeIndex )
    {
        this.joinStyle = themeIndex;
        this.markChanged( );
    }

    /** The same setting as setLineWidth. */
    public final void setMiterLimit(float value)
    {
        setLineWidth(value);
    }

    @Override
    public final void setLineWidth(float lineWidth)
    {
        // Writes miterLimit, which getOpacityValue returns.
        this.miterLimit = lineWidth;
        this.markChanged();
    }

    @Override
    public final ParentProvider getParent( )
    {
        return this.parent;
    }
}
