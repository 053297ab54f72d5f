/*
 * Holds five format objects for one element (fill, line, effect, node tree and shape binding),
 * which initialize creates with this holder as their owner. Every getter calls
 * lazyRef.ensureInitialized before returning a field; some getters return the same field under
 * several names or wider return types. createContent wraps the parent and all five objects in a
 * new SmartArtDocument. copyStateFrom writes another holder's five formats into this holder's
 * SmartArtDocument content, and does so only when either side already has content.
 */
package app.chart2;

public class AnimationStateHolder extends AbstractElement implements ChartElements {
   public FillFormat paragraphState;
   public LineFormat2 frameState;
   public EffectFormatImpl runState;
   public NodeTree fillState;
   public ShapeBinding timingState;

   @Override
   public final ItemSlot getParagraphState() {
      this.lazyRef.ensureInitialized();
      return this.paragraphState;
   }

   @Override
   public Object createContent() {
      return new SmartArtDocument(this.parent, this.paragraphState, this.frameState, this.runState, this.fillState, this.timingState);
   }

   @Override
   public final ChartHost getRunState() {
      this.lazyRef.ensureInitialized();
      return this.runState;
   }

   public final void copyStateFrom(ChartElements source) {
      // When neither holder has content, nothing is copied and version is left unchanged.
      if (this.lazyRef.hasContent() || ((AbstractElement)source).lazyRef.hasContent()) {
         // Must run before lazyRef.value is cast to SmartArtDocument on the next line.
         this.lazyRef.ensureContent();
         SmartArtDocument content = (SmartArtDocument)this.lazyRef.value;
         AnimationStateHolder other = (AnimationStateHolder)source;
         // Each source getter ensures the source's own fields are set up before they are copied.
         content.styleSet.copyFrom(other.getParagraphState());
         content.nodeSet.copyFrom(other.getFrameState());
         content.layoutSet.copyFrom((EffectFormatImpl) other.getRunState());
         content.shapeSet.copyFrom(other.getFillState());
         // A null source fill clears the current color value; otherwise a copy is stored,
         // so the two holders do not share one object.
         if (other.getTimingState().fill != null) {
            content.colorSet.setFill(other.getTimingState().fill.copyDeep());
         } else {
            content.colorSet.setFill(null);
         }

         // Incremented once per copy, after all five parts are written.
         content.version++;
      }
   }

   public final ShapeBinding getTimingState() {
      this.lazyRef.ensureInitialized();
      return this.timingState;
   }

   @Override
   public final PaintFormat getFrameState() {
      this.lazyRef.ensureInitialized();
      return this.frameState;
   }

   @Override
   public final MetricsHolder getFillState() {
      this.lazyRef.ensureInitialized();
      return this.fillState;
   }

   /** The line format (frameState), under the names the renderers read it by. */
   @Override
   public final LineFormat2 getLineFormat() {
      this.lazyRef.ensureInitialized();
      return this.frameState;
   }

   /**
    * Delegates to getLineFormat, so it also ensures initialization; getFill and getEffectFormat do
    * the same for their formats.
    */
   public final LineFormat2 getFormat() {
      return getLineFormat();
   }

   /** The fill format (paragraphState), under the names the renderers read it by. */
   @Override
   public final FillFormat getFillFormat() {
      this.lazyRef.ensureInitialized();
      return this.paragraphState;
   }

   public final FillFormat getFill() {
      return getFillFormat();
   }

   /** The effect format (runState), under the names the renderers read it by. */
   @Override
   public final EffectFormatImpl getEffects() {
      this.lazyRef.ensureInitialized();
      return this.runState;
   }

   public final EffectFormatImpl getEffectFormat() {
      return getEffects();
   }

   public final EffectFormatImpl getItems() {
      return getEffects();
   }

   public AnimationStateHolder(ParentProvider owner) {
      super(owner);
   }

   /**
    * Each call replaces all five fields with new objects.
    */
   @Override
   public void initialize() {
      this.paragraphState = new FillFormat(this);
      this.frameState = new LineFormat2(this);
      this.runState = new EffectFormatImpl(this);
      this.fillState = new NodeTree(this);
      this.timingState = new ShapeBinding(this);
   }
}
