/*
 * Links one slide's placeholder shapes to paragraph-change listeners and finds shapes by
 * placeholder type or index. The attach and detach methods work only on AutoShapes that have a
 * placeholder and a text frame. They register paragraphChangedListener on the text style's
 * paragraphChanged event, and paragraphPropChangedListener on secondParagraphFormatHolder. Each
 * call also records the text frame's last paragraph in lastParagraph.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.MulticastEvent;
import app.registry.ObjectConverter;
import app.text.IDisposable;

import java.util.Iterator;

class SlidePlaceholders implements ILayoutHost {
   private Paragraph.ChangeListener lastParagraph;
   private ParagraphFormat.ChangeListener firstParagraphFormat;
   private ParagraphFormat.ChangeListener secondParagraphFormat;
   /**
    * Creating this holder also assigns firstParagraphFormat, so that field is set while the object
    * is being constructed.
    */
   final MulticastEvent<ParagraphFormat.ChangeListener> firstParagraphFormatHolder = new MulticastEvent<ParagraphFormat.ChangeListener>() {
      {
         SlidePlaceholders.this.firstParagraphFormat = new ParagraphFormat.ChangeListener() {
         };
      }
   };
   final MulticastEvent<ParagraphFormat.ChangeListener> secondParagraphFormatHolder = new MulticastEvent<ParagraphFormat.ChangeListener>() {
      {
         SlidePlaceholders.this.secondParagraphFormat = new ParagraphFormat.ChangeListener() {
         };
      }
   };
   /**
    * The delegate id strings identify these listeners to the event they are added to or removed
    * from.
    */
   private final ParagraphFormat.ChangeListener paragraphChangedListener = new ParagraphFormat.ChangeListener() {
      @Override
      public String getDelegateId() {
         return "Aspose.Slides.PlaceholderCollection.ParagraphChanged(Aspose.Slides.ParagraphFormat)";
      }
   };
   private final ParagraphFormat.ChangeListener paragraphPropChangedListener = new ParagraphFormat.ChangeListener() {
      @Override
      public String getDelegateId() {
         return "Aspose.Slides.PlaceholderCollection.ParagraphPropChanged(Aspose.Slides.ParagraphFormat)";
      }
   };
   private BaseSlide slide;

   SlidePlaceholders(BaseSlide slide) {
      this.slide = slide;
   }

   /**
    * Indexes follow the slide's shape order; duplicates are kept and shapes without a placeholder
    * are skipped.
    */
   final List<Long> getPlaceholderIndexes() {
      List<Long> indexes = new List<>();
      Iterator iterator = this.slide.getShapes().iterator();

      try {
         while (iterator.hasNext()) {
            Shape shape = (Shape)iterator.next();
            if (shape.getPlaceholder() != null) {
               indexes.addItem(shape.getPlaceholder().getIndex());
            }
         }
      } finally {
         // The iterator is disposed only when it implements IDisposable, even if the loop throws.
         if (ObjectConverter.implementsType(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }
      }

      return indexes;
   }

   final Shape findShapeForPlaceholder(IPlaceholder placeholder, Placeholder slidePlaceholder) {
      // Example: type 2 is looked up as 0 and type 12 as 1; a type such as 5 is looked up
      // unchanged.
      byte type = placeholder.getType();
      // Related placeholder types are looked up under a shared type code; others keep their own.
      switch (type) {
         case 0:
         case 2:
            type = 0;
            break;
         case 1:
         case 3:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 15:
            type = 1;
            break;
         default:
            break;
      }

      return this.slide.getShapeByType(type);
   }

   final Shape findByIndex(Placeholder placeholder) {
      return this.slide.getShapeByIndex(placeholder.getIndex());
   }

   /**
    * Goes through every shape on the given slide; lastParagraph ends up as the last paragraph of
    * the last matching shape.
    */
   final void attachListeners(BaseSlide currentSlide) {
      Iterator iterator = currentSlide.getShapes().iterator();

      try {
         while (iterator.hasNext()) {
            Shape shape = (Shape)iterator.next();
            // Shapes without a placeholder or a text frame are skipped, as are shapes that are not
            // AutoShapes.
            if ((Placeholder)shape.getPlaceholder() != null) {
               AutoShape autoShape = ObjectConverter.asType(shape, AutoShape.class);
               if (autoShape != null && autoShape.getTextFrame() != null) {
                  TextFrame textFrame = (TextFrame)autoShape.getTextFrame();
                  ((TextStyle)textFrame.getTextFrameFormat().getTextStyle()).paragraphChanged.addListener(this.paragraphChangedListener);
                  this.lastParagraph = textFrame.paragraphs.getLastParagraph();
                  // The add runs once per matching shape.
                  this.secondParagraphFormatHolder.addListener(this.paragraphPropChangedListener);
               }
            }
         }
      } finally {
         if (ObjectConverter.implementsType(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }
      }
   }

   final void detachFromShape(IShape shape) {
      // Only shapes whose slide holds this same collection are detached, which mirrors the check
      // in attachToShape.
      if (shape.getPlaceholder() != null && ((BaseSlide)shape.getSlide()).slidePlaceholders == this
            && ObjectConverter.isInstance(shape, AutoShape.class)) {
         TextFrame textFrame = (TextFrame)((AutoShape)shape).getTextFrame();
         if (textFrame != null) {
            ((TextStyle)textFrame.getTextFrameFormat().getTextStyle()).paragraphChanged.removeListener(this.paragraphChangedListener);
            this.lastParagraph = textFrame.paragraphs.getLastParagraph();
            this.secondParagraphFormatHolder.removeListener(this.paragraphPropChangedListener);
         }
      }
   }

   @Override
   public final ILayoutHost getParent_Immediate() {
      return this.slide;
   }

   final Shape findShapeByType(Placeholder placeholder) {
      return this.slide.getShapeByType(placeholder.getType());
   }

   /**
    * The single-shape form of attachListeners; it adds the same two listeners only when this
    * collection belongs to the shape's slide.
    */
   final void attachToShape(IShape shape) {
      if (shape.getPlaceholder() != null && ((BaseSlide)shape.getSlide()).slidePlaceholders == this) {
         AutoShape autoShape = ObjectConverter.asType(shape, AutoShape.class);
         if (autoShape != null) {
            TextFrame textFrame = (TextFrame)autoShape.getTextFrame();
            if (textFrame != null) {
               ((TextStyle)textFrame.getTextFrameFormat().getTextStyle()).paragraphChanged.addListener(this.paragraphChangedListener);
               this.lastParagraph = textFrame.paragraphs.getLastParagraph();
               this.secondParagraphFormatHolder.addListener(this.paragraphPropChangedListener);
            }
         }
      }
   }
}
