/*
 * Gathers one parser instance for each supported CSS property into a single shared static table.
 * It covers background, border and radius, box offsets and positioning, display and float, margin
 * and padding, sizing and overflow, text and decoration, table, color and opacity, paging and
 * breaks, columns, marquee, cursor and outline, font and its variants, lists, generated content
 * and counters, baseline and drop-initial alignment, writing mode, object fit and images, targets,
 * ruby, speech and aural properties, and zoom, fill and stroke.
 */
package app.css;

import css.color.ValueParser;
import css.property.BackgroundProperty;
import css.property.BackgroundAttachmentProperty;
import css.property.BackgroundColorProperty;
import css.property.BackgroundPositionProperty;
import css.property.BackgroundRepeatProperty;
import css.property.BackgroundImage;
import css.property.BackgroundClipProperty;
import css.property.BackgroundSizeProperty;
import css.property.BackgroundOriginProperty;
import css.property.BorderImageOutset;
import css.property.BorderImageRepeatProperty;
import css.property.BorderImageProperty;
import css.property.BorderProperty;
import css.property.BorderColorProperty;
import css.property.BorderTopColorProperty;
import css.property.BorderRightColorProperty;
import css.property.BorderBottomColorProperty;
import css.property.BorderLeftColor;
import css.property.BorderStyleShorthand;
import css.property.BorderTopStyle;
import css.property.BorderRightStyle;
import css.property.BorderBottomStyleProperty;
import css.property.BorderLeftStyle;
import css.property.BorderWidth;
import css.property.BorderTopWidthProperty;
import css.property.BorderRightWidth;
import css.property.BorderBottomWidth;
import css.property.BorderLeftWidthProperty;
import css.property.BorderTopProperty;
import css.property.BorderRightShorthand;
import css.property.BorderBottomShorthand;
import css.property.BorderLeftShorthand;
import css.property.BorderCollapse;
import css.property.BorderSpacing;
import css.property.BorderImageSlice;
import css.property.BorderTopLeftRadius;
import css.property.BorderTopRightRadiusProperty;
import css.property.BorderBottomRightRadiusProperty;
import css.property.BorderBottomLeftRadius;
import css.property.BorderRadiusProperty;
import css.property.BoxShadowProperty;
import css.property.BorderImageSourceProperty;
import css.property.BorderImageWidthProperty;
import css.property.Top;
import css.property.RightProperty;
import css.property.BottomProperty;
import css.property.LeftProperty;
import css.property.ZIndexProperty;
import css.property.PositionProperty;
import css.property.DisplayProperty;
import css.property.ClearProperty;
import css.property.Float;
import css.property.MarginProperty;
import css.property.MarginTopProperty;
import css.property.MarginRightProperty;
import css.property.MarginBottomProperty;
import css.property.MarginLeftProperty;
import css.property.Padding;
import css.property.PaddingTop;
import css.property.PaddingRight;
import css.property.PaddingBottomProperty;
import css.property.PaddingLeft;
import css.property.HeightProperty;
import css.property.WidthProperty;
import css.property.MaxWidth;
import css.property.MaxHeight;
import css.property.MinWidthProperty;
import css.property.MinHeightProperty;
import css.property.VisibilityProperty;
import css.property.OverflowXProperty;
import css.property.OverflowYProperty;
import css.property.Overflow;
import css.property.ClipShape;
import css.property.Direction;
import css.property.LetterSpacing;
import css.property.LineBreak;
import css.property.WordBreakProperty;
import css.property.WordSpacingProperty;
import css.property.WhiteSpaceProperty;
import css.property.TextAlignProperty;
import css.property.TextDecorationShorthand;
import css.property.TextDecorationLineProperty;
import css.property.TextDecorationStyle;
import css.property.TextDecorationColorProperty;
import css.property.TextDecorationSkip;
import css.property.UnicodeBidi;
import css.property.TextIndent;
import css.property.TextTransformProperty;
import css.property.TextEmphasisColor;
import css.property.TextEmphasisStyleProperty;
import css.property.TextEmphasisPosition;
import css.property.TextEmphasisProperty;
import css.property.HangingPunctuationProperty;
import css.property.WordWrapProperty;
import css.property.OverflowWrapProperty;
import css.property.TextShadowProperty;
import css.property.TextSpaceCollapseProperty;
import css.property.TextUnderlinePositionProperty;
import css.property.TextOrientationProperty;
import css.property.TextAlignLastProperty;
import css.property.TabSizeProperty;
import css.property.HyphensProperty;
import css.property.TextJustify;
import css.property.LineHeight;
import css.property.VerticalAlignProperty;
import css.property.CaptionSideProperty;
import css.property.EmptyCellsProperty;
import css.property.TableLayoutProperty;
import css.property.ColorProperty;
import css.property.OpacityProperty;
import css.property.OrphansParser;
import css.property.RubyOverhang;
import css.property.Widows;
import css.property.PageBreakBefore;
import css.property.PageBreakAfter;
import css.property.PageBreakInsideProperty;
import css.property.Fit;
import css.property.FitPosition;
import css.property.Size;
import css.property.BreakInsideProperty;
import css.property.BreakAfterProperty;
import css.property.BreakBeforeProperty;
import css.property.Columns;
import css.property.ColumnFill;
import css.property.ColumnGapProperty;
import css.property.ColumnCountProperty;
import css.property.ColumnSpanProperty;
import css.property.ColumnWidthProperty;
import css.property.ColumnRuleProperty;
import css.property.ColumnRuleColorProperty;
import css.property.ColumnRuleStyleProperty;
import css.property.ColumnRuleWidthProperty;
import css.property.MarqueeDirectionProperty;
import css.property.MarqueeStyle;
import css.property.MarqueeSpeed;
import css.property.MarqueePlayCount;
import css.property.CursorProperty;
import css.property.OutlineColor;
import css.property.OutlineStyle;
import css.property.OutlineWidth;
import css.property.Outline;
import css.property.FontWeightProperty;
import css.property.FontVariantProperty;
import css.property.FontVariantAlternatesProperty;
import css.property.FontVariantCapsProperty;
import css.property.FontVariantEastAsianProperty;
import css.property.FontVariantLigaturesProperty;
import css.property.FontVariantNumericProperty;
import css.property.FontVariantPositionProperty;
import css.property.FontStyleProperty;
import css.property.FontStretchProperty;
import css.property.FontLanguageOverrideProperty;
import css.property.FontSizeProperty;
import css.property.FontFamilyProperty;
import css.property.SrcProperty;
import css.property.FontSizeAdjustProperty;
import css.property.FontShorthandProperty;
import css.property.ListStyleImageProperty;
import css.property.ListStylePositionProperty;
import css.property.ListStyleTypeProperty;
import css.property.ListStyleProperty;
import css.property.Content;
import css.property.QuotesProperty;
import css.property.CounterIncrementProperty;
import css.property.CounterResetProperty;
import css.property.CropProperty;
import css.property.MoveToProperty;
import css.property.PagePolicyProperty;
import css.property.AlignmentAdjust;
import css.property.BaselineShiftProperty;
import css.property.DropInitialAfterAdjust;
import css.property.DropInitialBeforeAdjust;
import css.property.DropInitialSize;
import css.property.DropInitialValue;
import css.property.AlignmentBaseline;
import css.property.DropInitialBeforeAlign;
import css.property.DropInitialAfterAlign;
import css.property.InlineBoxAlignProperty;
import css.property.DominantBaselineProperty;
import css.property.TextHeight;
import css.property.LineStackingRubyProperty;
import css.property.LineStackingShiftProperty;
import css.property.LineStackingStrategyProperty;
import css.property.WritingModeProperty;
import css.property.TextCombineUprightProperty;
import css.property.ObjectFit;
import css.property.ImageOrientationProperty;
import css.property.ObjectPosition;
import css.property.ImageResolutionProperty;
import css.property.TargetNameProperty;
import css.property.TargetNewProperty;
import css.property.TargetPositionProperty;
import css.property.TargetProperty;
import css.property.RubyAlign;
import css.property.RubyPosition;
import css.property.Azimuth;
import css.property.CueShorthand;
import css.property.CueBeforeProperty;
import css.property.CueAfterProperty;
import css.property.VolumeProperty;
import css.property.VoiceFamily;
import css.property.ElevationProperty;
import css.property.Pause;
import css.property.PauseBefore;
import css.property.PauseAfter;
import css.property.PitchRangeProperty;
import css.property.PlayDuringProperty;
import css.property.SpeechRateProperty;
import css.property.RichnessProperty;
import css.property.StressProperty;
import css.property.SpeakNumeralProperty;
import css.property.PitchProperty;
import css.property.SpeakHeaderProperty;
import css.property.SpeakProperty;
import css.property.SpeakPunctuationProperty;
import css.property.RestProperty;
import css.property.RestAfterProperty;
import css.property.RestBeforeProperty;
import css.property.VoiceBalance;
import css.property.SpeakAsProperty;
import css.property.VoiceDuration;
import css.property.ZoomProperty;
import css.property.FillProperty;
import css.property.StrokeProperty;

/**
 * Holds only the static parser table. It has no instance state or methods.
 */
public class RuleRegistry {

    /**
     * Every parser is created eagerly when the class is first initialized. The array is then
     * shared by all code that reads it. Its order follows the property groups listed above.
     */
    public static ValueParser[] rules = new ValueParser[]{
            new BackgroundProperty(), new BackgroundAttachmentProperty(), new BackgroundColorProperty(), new BackgroundPositionProperty(),

            new BackgroundRepeatProperty(), new BackgroundImage(), new BackgroundClipProperty(), new BackgroundSizeProperty(),
            new BackgroundOriginProperty(), new BorderImageOutset(), new BorderImageRepeatProperty(),

            new BorderImageProperty(), new BorderProperty(), new BorderColorProperty(), new BorderTopColorProperty(),
            new BorderRightColorProperty(),

            new BorderBottomColorProperty(), new BorderLeftColor(), new BorderStyleShorthand(), new BorderTopStyle(),
            new BorderRightStyle(), new BorderBottomStyleProperty(), new BorderLeftStyle(),

            new BorderWidth(), new BorderTopWidthProperty(), new BorderRightWidth(), new BorderBottomWidth(),
            new BorderLeftWidthProperty(), new BorderTopProperty(), new BorderRightShorthand(),

            new BorderBottomShorthand(), new BorderLeftShorthand(), new BorderCollapse(), new BorderSpacing(), new BorderImageSlice(),

            new BorderTopLeftRadius(), new BorderTopRightRadiusProperty(), new BorderBottomRightRadiusProperty(), new BorderBottomLeftRadius(),
            new BorderRadiusProperty(), new BoxShadowProperty(),

            new BorderImageSourceProperty(),

            new BorderImageWidthProperty(),

            new Top(), new RightProperty(), new BottomProperty(), new LeftProperty(),

            new ZIndexProperty(), new PositionProperty(),

            new DisplayProperty(), new ClearProperty(), new Float(), new MarginProperty(),
            new MarginTopProperty(), new MarginRightProperty(), new MarginBottomProperty(), new MarginLeftProperty(),
            new Padding(), new PaddingTop(), new PaddingRight(),

            new PaddingBottomProperty(), new PaddingLeft(), new HeightProperty(),

            new WidthProperty(), new MaxWidth(),

            new MaxHeight(),

            new MinWidthProperty(), new MinHeightProperty(), new VisibilityProperty(), new OverflowXProperty(), new OverflowYProperty(), new Overflow(),
            new ClipShape(), new Direction(), new LetterSpacing(), new LineBreak(),

            new WordBreakProperty(), new WordSpacingProperty(), new WhiteSpaceProperty(), new TextAlignProperty(),
            new TextDecorationShorthand(), new TextDecorationLineProperty(), new TextDecorationStyle(),

            new TextDecorationColorProperty(), new TextDecorationSkip(), new UnicodeBidi(), new TextIndent(),
            new TextTransformProperty(), new TextEmphasisColor(), new TextEmphasisStyleProperty(), new TextEmphasisPosition(), new TextEmphasisProperty(),

            new HangingPunctuationProperty(), new WordWrapProperty(), new OverflowWrapProperty(), new TextShadowProperty(),
            new TextSpaceCollapseProperty(),

            new TextUnderlinePositionProperty(), new TextOrientationProperty(), new TextAlignLastProperty(),
            new TabSizeProperty(),
            new HyphensProperty(), new TextJustify(), new LineHeight(),

            new VerticalAlignProperty(), new CaptionSideProperty(), new EmptyCellsProperty(), new TableLayoutProperty(), new ColorProperty(),
            new OpacityProperty(),

            new OrphansParser(), new Widows(), new PageBreakBefore(), new PageBreakAfter(), new PageBreakInsideProperty(),

            new Fit(), new FitPosition(), new Size(),

            new BreakInsideProperty(), new BreakAfterProperty(), new BreakBeforeProperty(),

            new Columns(), new ColumnFill(),

            new ColumnGapProperty(),

            new ColumnCountProperty(), new ColumnSpanProperty(), new ColumnWidthProperty(), new ColumnRuleProperty(),
            new ColumnRuleColorProperty(), new ColumnRuleStyleProperty(),

            new ColumnRuleWidthProperty(),

            new MarqueeDirectionProperty(),
            new MarqueeStyle(), new MarqueeSpeed(), new MarqueePlayCount(), new CursorProperty(), new OutlineColor(),

            new OutlineStyle(), new OutlineWidth(), new Outline(), new FontWeightProperty(),

            new FontVariantProperty(), new FontVariantAlternatesProperty(),

            new FontVariantCapsProperty(), new FontVariantEastAsianProperty(), new FontVariantLigaturesProperty(), new FontVariantNumericProperty(),
            new FontVariantPositionProperty(),

            new FontStyleProperty(), new FontStretchProperty(), new FontLanguageOverrideProperty(),

            new FontSizeProperty(), new FontFamilyProperty(), new SrcProperty(), new FontSizeAdjustProperty(), new FontShorthandProperty(), new ListStyleImageProperty(),

            new ListStylePositionProperty(), new ListStyleTypeProperty(), new ListStyleProperty(),

            new Content(), new QuotesProperty(), new CounterIncrementProperty(), new CounterResetProperty(), new CropProperty(), new MoveToProperty(),

            new PagePolicyProperty(),

            new AlignmentAdjust(), new BaselineShiftProperty(),
            new DropInitialAfterAdjust(), new DropInitialBeforeAdjust(), new DropInitialSize(), new DropInitialValue(),
            new AlignmentBaseline(), new DropInitialBeforeAlign(), new DropInitialAfterAlign(), new InlineBoxAlignProperty(),
            new DominantBaselineProperty(),

            new TextHeight(), new LineStackingRubyProperty(),
            new LineStackingShiftProperty(), new LineStackingStrategyProperty(), new WritingModeProperty(),

            new TextCombineUprightProperty(), new ObjectFit(), new ImageOrientationProperty(), new ObjectPosition(), new ImageResolutionProperty(), new TargetNameProperty(),
            new TargetNewProperty(), new TargetPositionProperty(), new TargetProperty(), new RubyAlign(), new RubyPosition(), new RubyOverhang(),
            new Azimuth(), new CueShorthand(),
            new CueBeforeProperty(), new CueAfterProperty(), new VolumeProperty(), new VoiceFamily(), new ElevationProperty(),
            new Pause(), new PauseBefore(), new PauseAfter(),
            new PitchRangeProperty(), new PlayDuringProperty(), new SpeechRateProperty(),
            new RichnessProperty(), new StressProperty(), new SpeakNumeralProperty(), new PitchProperty(), new SpeakHeaderProperty(),
            new SpeakProperty(),
            new SpeakPunctuationProperty(), new RestProperty(), new RestAfterProperty(), new RestBeforeProperty(), new VoiceBalance(), new SpeakAsProperty(),
            new VoiceDuration(),
            new ZoomProperty(), new FillProperty(), new StrokeProperty()
    };
}
