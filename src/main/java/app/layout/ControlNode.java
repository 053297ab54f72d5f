/*
 * Exposes a structured document tag's span as a track whose behaviour depends on the tag's check
 * state code, which getChannelCount reads. Code 2 reports the list entries and uses the selected
 * index as the frame count. Code 0 reports the tag's text as the source URL. Code 1 measures its
 * start offset from a font size, and any other code makes getStartOffset throw. getBounds feeds
 * that start offset back in as the width.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;
import java.util.ArrayList;

public final class ControlNode extends MediaTrackBase {
  public ControlNode(LayoutPart2 source) throws Exception {
    super(source);
    if (source instanceof SdtSpan) {
      ((SdtSpan) source).getCheckStateCode();
    }

  }

  @Override
  public final FloatRect getBounds() throws Exception {
    // Keeps the base x, y and height; the width reinterprets the low 32 bits of getStartOffset as
    // float bits.
    return new FloatRect(super.getBounds().x, super.getBounds().y, Float.intBitsToFloat((int)this.getStartOffset()), super.getBounds().height);
  }

  @Override
  public final int getFrameCount() throws Exception {
    return this.getChannelCount() == 2 ? this.getView().getListItems().selectedIndex : 0;
  }

  @Override
  public final long getStartOffset() throws Exception {
    int mode = this.getChannelCount();
    if (mode != 0) {
      switch(mode) {
        case 1:
          // Code 1 packs the same font size twice, taken from the span after the tag's start span;
          // the start span is the node itself when its extra spacing is 2, else its linked span.
          int fontSize = ((Span)(this.getNode().getExtraSpacing() == 2 ? this.getNode() : this.getNode().getLinkedSpan()).getNextPart()).style.fontSize;
          return FontUtils.scaleLongPoint(FontUtils.packInts(fontSize, fontSize));
        case 2:
          break;
        default:
          throw new IllegalStateException("Unknown control type.");
      }
    }

    // Codes 0 and 2 measure across the tag: target1 is its role-2 span and target2 its role-3
    // span, each either the node or its linked span.
    ContainerNode parent = (ContainerNode)this.getNode().getParentPart();
    LayoutPart2 target1 = this.getNode().getExtraSpacing() == 2 ? this.getNode() : this.getNode().getLinkedSpan();
    LayoutPart2 target2 = this.getNode().getExtraSpacing() == 3 ? this.getNode() : this.getNode().getLinkedSpan();
    // When both ends share a container, the width runs from target1's width to target2's width.
    // Across containers it runs to the start container's width instead. The second packed value is
    // the parent's available span.
    int actualSource = (ContainerNode)target2.getParentPart() != (ContainerNode)target1.getParentPart() ? ((ContainerNode)target1.getParentPart()).width : target2.getWidth();
    return FontUtils.scaleLongPoint(FontUtils.packInts(actualSource - target1.width, parent.getAvailableSpan()));
  }

  @Override
  public final boolean isEnabled() {
    return !this.getView().locked;
  }

  @Override
  public final String getLanguage() {
    return "";
  }

  @Override
  public final String getSourceUrl() throws Exception {
    return this.getChannelCount() == 0 ? this.getView().getText() : "";
  }

  @Override
  public final ArrayList<String> getEntries() throws Exception {
    if (this.getChannelCount() == 2) {
      ArrayList<String> list = new ArrayList<>();

      for(int i = 0; i < this.getView().getListItems().getCount(); ++i) {
        list.add(this.getView().getListItems().getItem(i).name);
      }

      return list;
    } else {
      // Only code 2 has entries; other codes give null, not an empty list.
      return null;
    }
  }

  @Override
  public final int getChannelCount() throws Exception {
    // The code is read from the span on every call, not cached, so the other getters follow any
    // change to it.
    return ((SdtSpan)this.element).getCheckStateCode();
  }

  /** The tag's span this control stands for; its extra spacing is its role and its linked span the other end. */
  public final SdtSpan getNode() {
    return (SdtSpan)this.element;
  }

  public final StructuredDocTag getView() {
    return ((SdtSpan)this.element).sdt;
  }

  @Override
  public final int getTrackType() {
    return 0;
  }

  @Override
  public final String getTrackName() {
    return Integer.toString(this.getView().storeItemIndex);
  }
}
