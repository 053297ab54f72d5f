/*
 * Chains the codecs held in rules: transform feeds each rule's output into the next in array
 * order, while reset, encode, decode and names visit every rule in that same order. rules must be
 * assigned before any of these calls, since no method here sets it. With an empty array, transform
 * returns its input unchanged and names returns an empty array.
 */
package app.chart;

/** Composite codec that applies a sequence of value transforms. */
public class CompositeTransform extends Codec {
   public AbstractRecord context;
   public ColumnBuffer[] rules;
   public String[][] labels;
   public boolean enabled;
   /** The bodies of the source's additional-info records (SXADDL, 0x0864), kept as read. */
   public java.util.ArrayList extensionData = new java.util.ArrayList();

   public CompositeTransform(AbstractRecord rs) {
      this.context = rs;
   }

   @Override
   public FormulaParser3 transform(FormulaParser3 f, int x) {
      for(int i = 0; i < this.rules.length; ++i) {
         f = this.rules[i].buffer.transform(f, x);
      }

      return f;
   }

   @Override
   public void reset() {
      for(int i = 0; i < this.rules.length; ++i) {
         this.rules[i].buffer.reset();
      }
   }

   @Override
   public String[] names(FormulaRenderer sf) {
      String[] s = new String[this.rules.length];

      for(int i = 0; i < s.length; ++i) {
         s[i] = this.rules[i].buffer.toText(sf);
      }

      return s;
   }

   @Override
   public byte type() {
      // A fixed type code of 4 for this composite, returned whatever the rules hold.
      return 4;
   }

   @Override
   public void encode(int rowNum, int colNum, Worksheet recTarget) {
      for(int i = 0; i < this.rules.length; ++i) {
         this.rules[i].buffer.encode(rowNum, colNum, recTarget);
      }
   }

   @Override
   public void decode(int rowNum, int colNum, Worksheet recSource) {
      for(int i = 0; i < this.rules.length; ++i) {
         this.rules[i].buffer.decode(rowNum, colNum, recSource);
      }
   }
}
