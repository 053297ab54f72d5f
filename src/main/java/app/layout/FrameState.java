package app.layout;

import app.chart2.ByteUtil;
import app.codec2.TextBody2;
import java.util.ArrayList;

public class FrameState extends ParagraphNode {
   public ArrayList<ParagraphNode> children = new ArrayList<>();
   public DefaultProperties3 owner;
   public boolean dirty;

   public FrameState(DefaultProperties3 owner) {
      Path2 properties = new Path2();
      this.properties = properties;
      this.owner = owner;
   }

   public FrameState(DefaultProperties3 owner, Path2 properties) {
      this.properties = properties;
      this.owner = owner;
   }

   /**
    * Children are copied one by one so the clone does not share them. If children is null, the
    * clone keeps what super.copy gave it.
    */
   @Override
   public final ParagraphNode copy() {
      FrameState clone = (FrameState)super.copy();
      if (this.children != null) {
         clone.children = new ArrayList<>(this.children.size());

         for (ParagraphNode childNode : this.children) {
            ParagraphNode child = childNode.copy();
            ByteUtil.addTo(clone.children, child);
         }
      }

      return clone;
   }

   @Override
   public final void attach(TextBody2 block) {
      super.attach(block);

      for (ParagraphNode child : this.children) {
         child.attach(block);
      }

   }
}
