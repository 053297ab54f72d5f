package app.cache.codec;

import app.cache.enums.*;
import app.cache.handlers.*;
import app.cache.model.LegendPosition;
import app.cache.model.TabLeader;
import app.registry.ObjectConverter;
import app.cache.shared.WrapMode;
import app.collections2.LookupMap;
import app.text.TypeRef;

/**
 * Holds the single table from enum-like types to the FieldHandler that converts their names and
 * numbers. The table is built once, on first use.
 */
public class CodecRegistry {
	/**
	 * Stays null until the first getHandlers call. If anything assigns a non-null map here before
	 * that, the table below is never built.
	 */
	public static LookupMap<TypeRef, FieldHandler> handlers;
	/**
	 * Guards only the first build. Because the lock is public, outside code that holds it can
	 * delay that build.
	 */
	public final static Object lock = new Object();

	/**
	 * Resolves text through the handler registered for resolved, which goes through getHandler and
	 * so can trigger the first build.
	 */
	static public int lookupIndex(TypeRef resolved, String text) {
		return getHandler(resolved).indexOf(text);
	}

	static public LookupMap<TypeRef, FieldHandler> getHandlers() {
		// Unlocked check, so every call after the first build skips the lock.
		if (handlers == null) {
			synchronized (lock) {
				// Checked again under the lock. Another thread may have finished the build while
				// this one waited, and building again would replace a map already handed out.
				if (handlers == null) {
					// Entries go into a local map and reach the field only after the last add, so
					// the field never refers to a partly filled table.
					LookupMap<TypeRef, FieldHandler> h = new LookupMap<TypeRef, FieldHandler>();
					// Each key is ObjectConverter.typeOf of the class. A new type needs an add
					// here, before the assignment below, or getHandler cannot find it.
					h.add(ObjectConverter.typeOf(ColorMode.class), new ColorModeHandler());
					h.add(ObjectConverter.typeOf(CompressionType.class), new CompressionTypeHandler());
					h.add(ObjectConverter.typeOf(PixelFormat.class), new PixelFormatHandler());
					h.add(ObjectConverter.typeOf(ImageFormat.class), new ImageFormatHandler());
					h.add(ObjectConverter.typeOf(ResolutionUnit.class), new ResolutionUnitHandler());
					h.add(ObjectConverter.typeOf(DitheringMethod.class), new DitheringMethodHandler());
					h.add(ObjectConverter.typeOf(InterpolationMode.class), new InterpolationModeHandler());
					h.add(ObjectConverter.typeOf(PaperSize.class), new PaperSizeHandler());
					h.add(ObjectConverter.typeOf(PageLayout.class), new PageLayoutHandler());
					h.add(ObjectConverter.typeOf(MarginPreset.class), new MarginPresetHandler());
					h.add(ObjectConverter.typeOf(TextAlignment.class), new TextAlignmentHandler());
					h.add(ObjectConverter.typeOf(VerticalAlignment.class), new VerticalAlignmentHandler());
					h.add(ObjectConverter.typeOf(FontStyleKind.class), new FontStyleKindHandler());
					h.add(ObjectConverter.typeOf(FontWeightKind.class), new FontWeightKindHandler());
					h.add(ObjectConverter.typeOf(LineStyle.class), new LineStyleHandler());
					h.add(ObjectConverter.typeOf(LineCapStyle.class), new LineCapStyleHandler());
					h.add(ObjectConverter.typeOf(LineJoinStyle.class), new LineJoinStyleHandler());
					h.add(ObjectConverter.typeOf(FillType.class), new FillTypeHandler());
					h.add(ObjectConverter.typeOf(GradientType.class), new GradientTypeHandler());
					h.add(ObjectConverter.typeOf(HatchStyle.class), new HatchStyleHandler());
					h.add(ObjectConverter.typeOf(PatternType.class), new PatternTypeHandler());
					h.add(ObjectConverter.typeOf(BorderStyle.class), new BorderStyleHandler());
					h.add(ObjectConverter.typeOf(ShadowType.class), new ShadowTypeHandler());
					h.add(ObjectConverter.typeOf(BlendMode.class), new BlendModeHandler());
					h.add(ObjectConverter.typeOf(ColorSpace.class), new ColorSpaceHandler());
					h.add(ObjectConverter.typeOf(ColorProfileKind.class), new ColorProfileKindHandler());
					h.add(ObjectConverter.typeOf(RenderingIntent.class), new RenderingIntentHandler());
					h.add(ObjectConverter.typeOf(SmoothingMode.class), new SmoothingModeHandler());
					h.add(ObjectConverter.typeOf(TextRenderingMode.class), new TextRenderingModeHandler());
					h.add(ObjectConverter.typeOf(AntialiasMode.class), new AntialiasModeHandler());
					h.add(ObjectConverter.typeOf(ScaleMode.class), new ScaleModeHandler());
					h.add(ObjectConverter.typeOf(FitMode.class), new FitModeHandler());
					h.add(ObjectConverter.typeOf(CropMode.class), new CropModeHandler());
					h.add(ObjectConverter.typeOf(RotationAngle.class), new RotationAngleHandler());
					h.add(ObjectConverter.typeOf(FlipMode.class), new FlipModeHandler());
					h.add(ObjectConverter.typeOf(MirrorMode.class), new MirrorModeHandler());
					// WrapMode comes from app.cache.shared by single-type import, not from the
					// app.cache.enums wildcard.
					h.add(ObjectConverter.typeOf(WrapMode.class), new WrapModeHandler());
					h.add(ObjectConverter.typeOf(OverflowMode.class), new OverflowModeHandler());
					h.add(ObjectConverter.typeOf(BreakType.class), new BreakTypeHandler());
					h.add(ObjectConverter.typeOf(SectionStart.class), new SectionStartHandler());
					h.add(ObjectConverter.typeOf(ColumnLayout.class), new ColumnLayoutHandler());
					h.add(ObjectConverter.typeOf(ListStyle.class), new ListStyleHandler());
					h.add(ObjectConverter.typeOf(NumberingStyle.class), new NumberingStyleHandler());
					h.add(ObjectConverter.typeOf(BulletStyle.class), new BulletStyleHandler());
					h.add(ObjectConverter.typeOf(TabAlignment.class), new TabAlignmentHandler());
					// TabLeader, like LegendPosition further down, comes from app.cache.model by
					// single-type import.
					h.add(ObjectConverter.typeOf(TabLeader.class), new TabLeaderHandler());
					h.add(ObjectConverter.typeOf(IndentMode.class), new IndentModeHandler());
					h.add(ObjectConverter.typeOf(SpacingRule.class), new SpacingRuleHandler());
					h.add(ObjectConverter.typeOf(UnderlineStyle.class), new UnderlineStyleHandler());
					h.add(ObjectConverter.typeOf(StrikeStyle.class), new StrikeStyleHandler());
					h.add(ObjectConverter.typeOf(CaseMode.class), new CaseModeHandler());
					h.add(ObjectConverter.typeOf(TextDirection.class), new TextDirectionHandler());
					h.add(ObjectConverter.typeOf(ReadingOrder.class), new ReadingOrderHandler());
					h.add(ObjectConverter.typeOf(WritingMode.class), new WritingModeHandler());
					h.add(ObjectConverter.typeOf(HyphenationMode.class), new HyphenationModeHandler());
					h.add(ObjectConverter.typeOf(JustificationMode.class), new JustificationModeHandler());
					h.add(ObjectConverter.typeOf(KerningMode.class), new KerningModeHandler());
					h.add(ObjectConverter.typeOf(LigatureMode.class), new LigatureModeHandler());
					h.add(ObjectConverter.typeOf(EmphasisMark.class), new EmphasisMarkHandler());
					h.add(ObjectConverter.typeOf(HighlightColor.class), new HighlightColorHandler());
					h.add(ObjectConverter.typeOf(ShadingPattern.class), new ShadingPatternHandler());
					h.add(ObjectConverter.typeOf(CellMergeMode.class), new CellMergeModeHandler());
					h.add(ObjectConverter.typeOf(TableLayoutMode.class), new TableLayoutModeHandler());
					h.add(ObjectConverter.typeOf(RowHeightRule.class), new RowHeightRuleHandler());
					h.add(ObjectConverter.typeOf(CellVerticalAlignment.class), new CellVerticalAlignmentHandler());
					h.add(ObjectConverter.typeOf(HeaderFooterKind.class), new HeaderFooterKindHandler());
					h.add(ObjectConverter.typeOf(FootnotePosition.class), new FootnotePositionHandler());
					h.add(ObjectConverter.typeOf(EndnotePosition.class), new EndnotePositionHandler());
					h.add(ObjectConverter.typeOf(PageNumberStyle.class), new PageNumberStyleHandler());
					h.add(ObjectConverter.typeOf(FieldKind.class), new FieldKindHandler());
					h.add(ObjectConverter.typeOf(BookmarkKind.class), new BookmarkKindHandler());
					h.add(ObjectConverter.typeOf(HyperlinkKind.class), new HyperlinkKindHandler());
					h.add(ObjectConverter.typeOf(CommentKind.class), new CommentKindHandler());
					h.add(ObjectConverter.typeOf(RevisionKind.class), new RevisionKindHandler());
					h.add(ObjectConverter.typeOf(ProtectionKind.class), new ProtectionKindHandler());
					// Orientation and ScanMode are the classes in this package. They take
					// precedence over any same-named type the app.cache.enums wildcard import
					// could supply.
					h.add(ObjectConverter.typeOf(Orientation.class), new OrientationHandler());
					h.add(ObjectConverter.typeOf(ScanMode.class), new ScanModeHandler());
					h.add(ObjectConverter.typeOf(EncryptionKind.class), new EncryptionKindHandler());
					h.add(ObjectConverter.typeOf(SignatureKind.class), new SignatureKindHandler());
					h.add(ObjectConverter.typeOf(MetadataKind.class), new MetadataKindHandler());
					h.add(ObjectConverter.typeOf(EmbeddingMode.class), new EmbeddingModeHandler());
					h.add(ObjectConverter.typeOf(FontSubsetMode.class), new FontSubsetModeHandler());
					h.add(ObjectConverter.typeOf(FontFallbackMode.class), new FontFallbackModeHandler());
					h.add(ObjectConverter.typeOf(ImageQualityLevel.class), new ImageQualityLevelHandler());
					h.add(ObjectConverter.typeOf(JpegSubsampling.class), new JpegSubsamplingHandler());
					h.add(ObjectConverter.typeOf(PngFilterType.class), new PngFilterTypeHandler());
					h.add(ObjectConverter.typeOf(TiffCompression.class), new TiffCompressionHandler());
					h.add(ObjectConverter.typeOf(GifDisposal.class), new GifDisposalHandler());
					h.add(ObjectConverter.typeOf(BmpCompression.class), new BmpCompressionHandler());
					h.add(ObjectConverter.typeOf(WebpPreset.class), new WebpPresetHandler());
					h.add(ObjectConverter.typeOf(IconSizeKind.class), new IconSizeKindHandler());
					h.add(ObjectConverter.typeOf(ThumbnailMode.class), new ThumbnailModeHandler());
					h.add(ObjectConverter.typeOf(PreviewMode.class), new PreviewModeHandler());
					h.add(ObjectConverter.typeOf(ZoomType.class), new ZoomTypeHandler());
					h.add(ObjectConverter.typeOf(ViewMode.class), new ViewModeHandler());
					h.add(ObjectConverter.typeOf(DisplayUnit.class), new DisplayUnitHandler());
					h.add(ObjectConverter.typeOf(MeasurementUnit.class), new MeasurementUnitHandler());
					h.add(ObjectConverter.typeOf(CoordinateSystem.class), new CoordinateSystemHandler());
					h.add(ObjectConverter.typeOf(AnchorPoint.class), new AnchorPointHandler());
					h.add(ObjectConverter.typeOf(HorizontalPosition.class), new HorizontalPositionHandler());
					h.add(ObjectConverter.typeOf(VerticalPosition.class), new VerticalPositionHandler());
					h.add(ObjectConverter.typeOf(RelativeTo.class), new RelativeToHandler());
					h.add(ObjectConverter.typeOf(WrapType.class), new WrapTypeHandler());
					h.add(ObjectConverter.typeOf(ArrangeOrder.class), new ArrangeOrderHandler());
					h.add(ObjectConverter.typeOf(GroupMode.class), new GroupModeHandler());
					h.add(ObjectConverter.typeOf(ConnectorType.class), new ConnectorTypeHandler());
					h.add(ObjectConverter.typeOf(ArrowheadStyle.class), new ArrowheadStyleHandler());
					h.add(ObjectConverter.typeOf(ArrowheadSize.class), new ArrowheadSizeHandler());
					h.add(ObjectConverter.typeOf(DashStyle.class), new DashStyleHandler());
					h.add(ObjectConverter.typeOf(CompoundLineType.class), new CompoundLineTypeHandler());
					h.add(ObjectConverter.typeOf(GlowEffect.class), new GlowEffectHandler());
					h.add(ObjectConverter.typeOf(ReflectionType.class), new ReflectionTypeHandler());
					h.add(ObjectConverter.typeOf(BevelType.class), new BevelTypeHandler());
					h.add(ObjectConverter.typeOf(MaterialType.class), new MaterialTypeHandler());
					h.add(ObjectConverter.typeOf(LightingType.class), new LightingTypeHandler());
					h.add(ObjectConverter.typeOf(CameraPreset.class), new CameraPresetHandler());
					h.add(ObjectConverter.typeOf(ChartType.class), new ChartTypeHandler());
					h.add(ObjectConverter.typeOf(LegendPosition.class), new LegendPositionHandler());
					h.add(ObjectConverter.typeOf(AxisPosition.class), new AxisPositionHandler());
					h.add(ObjectConverter.typeOf(TickMarkStyle.class), new TickMarkStyleHandler());
					h.add(ObjectConverter.typeOf(MarkerStyle.class), new MarkerStyleHandler());
					h.add(ObjectConverter.typeOf(DataLabelPosition.class), new DataLabelPositionHandler());
					h.add(ObjectConverter.typeOf(TrendlineType.class), new TrendlineTypeHandler());
					h.add(ObjectConverter.typeOf(ErrorBarType.class), new ErrorBarTypeHandler());
					h.add(ObjectConverter.typeOf(SortOrder.class), new SortOrderHandler());
					h.add(ObjectConverter.typeOf(FilterMode.class), new FilterModeHandler());
					h.add(ObjectConverter.typeOf(AggregationKind.class), new AggregationKindHandler());
					// Published only after every add. Moving this assignment above an add would
					// let other callers see a table without that entry.
					handlers = h;
				}
			}
		}
		return handlers;
	}

	/**
	 * Only types added in getHandlers have an entry here. The first call from either public method
	 * performs the build.
	 */
	public static FieldHandler getHandler(TypeRef resolved) {
		return getHandlers().getValue(resolved);
	}

}
