/*
 * Broadcasts formatting writes to a group of text holders. children holds Tag3 items, each cast to
 * MathElementBase. Every supported setter wraps its value in a FormatApplier and hands it to
 * forEachFormat, which calls apply on the owner TextHolder of each child in list order and skips
 * null owners. Reads are refused: most getters throw InvalidOperationException, and the remaining
 * getters and the setters without a broadcast throw NotImplementedException. getFormat is the one
 * read that answers, with the format of the first child that has an owner, and nothing is cached,
 * so every call walks children afresh.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.MemberInfoBase;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

public class CompositePortionFormat implements TextHolder
   {
  /**
   * Items whose owners receive every broadcast; the constructor builds it and each setter call and
   * getFormat walk it. It is public, so entries added later are reached by the next walk.
   */
  public ResizableArray<Tag3> children;

    /**
     * One broadcast step: each setter subclasses this anonymously, writing one property in apply
     * and overriding getText from MemberInfoBase with a fixed descriptive string.
     */
    public abstract static class FormatApplier<T> extends  MemberInfoBase
       {
        /**
         * Called by forEachFormat once for each child whose owner is not null, with the same value
         * every time.
         */
        public abstract void apply(TextHolder textHolder, T value);
      }

    /**
     * Getters like this one throw InvalidOperationException on every call, so callers must read
     * properties from an individual owner rather than from the composite.
     */
    @Override
    public final byte getAlignment() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    /**
     * Setters with no broadcast, like this one, throw NotImplementedException before any owner is
     * touched, so a failed call leaves every owner unchanged.
     */
    @Override
    public final void setAlignment(byte value) {
        throw new NotImplementedException();
    }

    @Override
    public final byte getAnchor() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setAnchor(byte value) {
        throw new NotImplementedException();
    }

    @Override
    public final ShapeInfo getDefaultTrack() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setDefaultTrack(ShapeInfo value) {
        throw new NotImplementedException();
    }

    @Override
    public final float getHeight() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    /**
     * Writes value to the height of every child's owner; with no children, or no owners, the call
     * does nothing and does not throw.
     */
    @Override
    public final void setHeight(float value) {
        forEachFormat(new FormatApplier<Float>() {
              @Override
              public void apply(TextHolder subject, Float boxedFontHeight) {
                
                // The boxed Float is never null here because setHeight boxes a primitive argument,
                // so the unboxing cast cannot throw.
                subject.setHeight(((float)boxedFontHeight));
                
              }

            // The string only labels this applier; apply does not read it.
            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetSpacing(Aspose.Slides.IPortionFormat,float)";
            }
          }, value);
    }

    @Override
    public final String getTitle2() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setTitle2(String value) {
        throw new NotImplementedException();
    }

    @Override
    public final byte getKind() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    /**
     * The byte argument is boxed into Byte for the generic applier and unboxed again in apply
     * before it reaches each owner's setKind.
     */
    @Override
    public final void setKind(byte value) {
        forEachFormat(new FormatApplier<Byte>() {
              @Override
              public void apply(TextHolder subject, Byte value) {
                
                subject.setKind(((byte)value));
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetFontItalic(Aspose.Slides.IPortionFormat,Aspose.Slides.NullableBool)";
            }
          }, (value));
    }

    @Override
    public final byte getLevel() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setLevel(byte value) {
        throw new NotImplementedException();
    }

    @Override
    public final float getRotation() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    /**
     * Each owner receives the identical float, not a value relative to its own current rotation.
     */
    @Override
    public final void setRotation(float value) {
        forEachFormat(new FormatApplier<Float>() {
              @Override
              public void apply(TextHolder subject, Float boxedFontHeight) {
                
                subject.setRotation(((float)boxedFontHeight));
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetFontHeight(Aspose.Slides.IPortionFormat,float)";
            }
          }, value);
    }

    @Override
    public final String getDescription() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    /**
     * A null description is passed on unchanged to every owner; no check is made here, so each
     * owner's setDescription decides how null is handled.
     */
    @Override
    public final void setDescription(String value) {
        forEachFormat(new FormatApplier<String>() {
              @Override
              public void apply(TextHolder subject, String value) {
                
                subject.setDescription(value);
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetAlternativeLanguageId(Aspose.Slides.IPortionFormat,System.String)";
            }
          }, value);
    }

    @Override
    public final String getTitle() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setTitle(String value) {
        forEachFormat(new FormatApplier<String>() {
              @Override
              public void apply(TextHolder subject, String value) {
                
                subject.setTitle(value);
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetLanguageId(Aspose.Slides.IPortionFormat,System.String)";
            }
          }, value);
    }

    @Override
    public final byte getStyle5() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setStyle(byte value) {
        throw new NotImplementedException();
    }

    @Override
    public final boolean isSelected() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setVisible(boolean value) {
        throw new NotImplementedException();
    }

    @Override
    public final float getWidth() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setWidth(float value) {
        throw new NotImplementedException();
    }

    @Override
    public final float getX() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setX( float value) {
        throw new NotImplementedException();
    }

    @Override
    public final byte getFlags() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setFlags(byte value) {
        throw new NotImplementedException();
    }

    @Override
    public final byte getVisibility() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setVisibility(byte value) {
        forEachFormat(new FormatApplier<Byte>() {
              @Override
              public void apply(TextHolder subject, Byte value) {
                
                subject.setVisibility(((byte)value));
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetFontUnderline(Aspose.Slides.IPortionFormat,Aspose.Slides.TextUnderlineType)";
            }
          }, value);
    }

    @Override
    public final byte getMode() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setMode(byte value) {
        throw new NotImplementedException();
    }

    @Override
    public final byte getWeight() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setWeight(byte value) {
        throw new NotImplementedException();
    }

    @Override
    public final Labeled getEffectFormat() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    /**
     * Every owner's setEffectFormat is handed the same Labeled reference; whether the owners then
     * share one object depends on their setters.
     */
    @Override
    public final void setEffectFormat(Labeled value) {
        forEachFormat(new FormatApplier<Labeled>() {
              @Override
              public void apply(TextHolder subject, Labeled boxedEffectFormat) {
                
                subject.setEffectFormat(boxedEffectFormat);
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetEastAsianFont(Aspose.Slides.IPortionFormat,Aspose.Slides.IFontData)";
            }
          }, value);
    }

    @Override
    public final Labeled getFillFormat() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    /**
     * The sub-format accessors, such as this one, throw NotImplementedException whether or not any
     * child or owner exists.
     */
    @Override
    public final ItemSlot getBorder() {
        throw new NotImplementedException();
    }

    @Override
    public final ParagraphFormat getFill() {
        throw new NotImplementedException();
    }

    @Override
    public final void setFillFormat ( Labeled value) {
        forEachFormat(new FormatApplier<Labeled>() {
              @Override
              public void apply(TextHolder subject, Labeled boxedFillFormat) {
                
                subject.setFillFormat(boxedFillFormat);
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetLatinFont(Aspose.Slides.IPortionFormat,Aspose.Slides.IFontData)";
            }
          }, value);
    }

    @Override
    public final Labeled getLineFormat() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setLineFormat(Labeled value) {
        throw new NotImplementedException();
    }

    @Override
    public final ItemSlot getStroke() {
        throw new NotImplementedException();
    }

    @Override
    public final ShapeInfo getCurrentTrack() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setCurrentTrack( ShapeInfo value) {
        throw new NotImplementedException();
    }

    @Override
    public final Labeled getShadowFormat() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setShadowFormat (Labeled value) {
        forEachFormat(new FormatApplier<Labeled>() {
              @Override
              public void apply(TextHolder subject, Labeled boxedShadowFormat) {
                
                subject.setShadowFormat(boxedShadowFormat);
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetComplexScriptFont(Aspose.Slides.IPortionFormat,Aspose.Slides.IFontData)";
            }
          }, value);
    }

    @Override
    public final byte getFillType() {
        throw  new InvalidOperationException(
            "PortionFormatCompositeImpl is only for setting values");
    }

    @Override
    public final void setFillType(byte value) {
        forEachFormat(new FormatApplier<Byte>() {
              @Override
              public void apply(TextHolder subject, Byte value) {
                
                subject.setFillType(((byte)value));
                
              }

            @Override
            public String getText() {
                return "Aspose.Slides.MathText.PortionFormatCompositeImpl.SetFontBold(Aspose.Slides.IPortionFormat,Aspose.Slides.NullableBool)";
            }
          }, value);
    }

    @Override
    public final ChartHost getGeometry() {
        throw new NotImplementedException();
    }

    @Override
    public final ParentLink getStyle() {
        throw new NotImplementedException();
    }

    @Override
    public final PaintFormat getHyperlink() {
        throw new NotImplementedException();
    }

    @Override
    public final PaintFormat getTextFrame() {
        throw new NotImplementedException();
    }

    public final ParentLink getParentLink() {
        throw new NotImplementedException();
    }

    /**
     * Returns the format of the first child that is not null and has a non-null owner, and ignores
     * the rest; for children [null, A with owner null, B with owner P] it returns P.getFormat().
     */
    @Override
    public final Marker11 getFormat() {
        ResizableArray.Enumerator<Tag3> ie = children.iterator();
        try {
            while (ie.hasNext()) {
                Tag3 obj = ie.next();

                if (obj != null) {
                    // Null children are skipped before this cast, so a null entry does not throw
                    // in this method.
                    TextHolder portion = ((MathElementBase)obj).getOwner();
                
                    if (portion != null) {
                        return portion.getFormat();
                    }
                }
            }
        } finally {
            // Runs on every exit, including the early return, so a Disposable enumerator is
            // released even when a match is found.
            if (ObjectConverter.isInstanceOf(ie, Disposable.class)) {
                ie.dispose();
            }
        }

        // Reached when no child yields an owner, including an empty children list; a new
        // ShapeNode2 is built on each such call.
        return (new ShapeNode2()).getFrameData();
    }

    /**
     * Precondition: every entry must be a non-null MathElementBase, since each one is cast and
     * dereferenced before the owner check; only a null owner is skipped.
     */
    public final <T>  void forEachFormat(FormatApplier<T> proc, T value) {
        ResizableArray.Enumerator<Tag3> ie = children.iterator();
        try {
            while (ie.hasNext()) {
                Tag3 obj = ie.next();
                MathElementBase fmt = (MathElementBase) obj;
                TextHolder portion = fmt.getOwner();

                if (portion != null) {
                    proc.apply(portion, value);
                }
            }
        } finally {
            // Exceptions from apply reach the caller after this cleanup runs, and owners visited
            // before the failure keep the new value.
            if (ObjectConverter.isInstanceOf(ie, Disposable.class)) {
                ie.dispose();
            }
        }
    }

    /**
     * items is enumerated here into a new ResizableArray; entries are not checked until a setter
     * or getFormat walks them.
     */
    public CompositePortionFormat (IEnumerable<Tag3> items) {
        this.children =  new ResizableArray<Tag3>(items);
    }
  }
