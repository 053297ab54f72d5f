/*
 * Builds slicer table styles, one static method per style, each taking a WorksheetCollection and
 * returning a TableStyle it constructs itself. Every method follows one path: it creates the named
 * TableStyle, gives a base element its fills and borders, then grows a chain of elements through
 * CellsCalculations, each call receiving the element finished just before it. The end of the
 * column and row chain goes to putElement at index 3, and the end of a second chain of four header
 * elements goes to index 7. The class holds no fields, so calls share no state and can run in any
 * order.
 */
package app.chart;

import app.helpers.Calculations;

/**
 * Every member is static and there are no fields, so nothing here needs an instance. The eleven
 * public methods share one layout and differ mainly in four ways: the name string, the small
 * integer passed with type 4 in border and fill calls, the gray ARGB values, and whether column
 * and row elements get flat fills or gradients. When editing one style, compare it with its
 * siblings: the light and dark groups are meant to match line for line apart from that integer.
 */
public class SlicerStyleFactory {
   //#region defining options
   public static TableStyle lightStyle4(WorksheetCollection worksheets)
   {
      // tableStyle must exist before any chained element is made, because its elements field and
      // then the object itself are passed into the CellsCalculations calls below. Both helpers are
      // read from worksheets here, so a null worksheets throws NullPointerException at this point,
      // before any element is built. The name "SlicerStyleLight4" is the only per-style string in
      // the method.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleLight4", worksheets.getConnectionHelper());
      // The base element is built with the plain constructor and never passed to putElement. It
      // reaches tableStyle only as the predecessor argument of the first dispatchNewState call, so
      // all of its settings are made before that hand-off.
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      // setFill takes a slot first (0, 1 or 2 in this file) and then a type. With type 2 the third
      // argument is an ARGB value from Color2 and the fourth is 0 in every such call here. With
      // type 4 the third is a small integer, 0 to 9 in this file, and the fourth is a fraction
      // that is often 0. Here slot 0 gets type 4, integer 1 and fraction 0, the same values the
      // first column stripe repeats.
      style0_whole.setFill(0, 4, 1, 0);
      // setBackground is called only on the base element in every method; no chained or header
      // element calls it.
      style0_whole.setBackground(Color2.white());
      // The border calls use slots 3, 4, 5 and 0 in that order, always with "thin". Integer 7 here
      // sets this style apart from lightStyle5 and lightStyle6, which pass 8 and 9 at the same
      // places. The same 7 reappears in the first column stripe's border and in the slot 1 and 2
      // fills of both row elements, so changing one of these without the others makes the style's
      // parts disagree.
      style0_whole.setBorder(3, "thin", 4, 7, 0);
      style0_whole.setBorder(4, "thin", 4, 7, 0);
      style0_whole.setBorder(5, "thin", 4, 7, 0);
      style0_whole.setBorder(0, "thin", 4, 7, 0);
      // dispatchNewState receives the elements field of tableStyle, index 0, the value 1, the
      // finished base element and worksheets. Only the first two chain steps use this form; the
      // later steps call notifyNewState, which takes the whole tableStyle instead of its elements
      // field and has no extra 1.
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      // setFlag(true) on the properties is made only on the first column stripe, and every method
      // in the file does it at this same point.
      style1_firstColumnStripe.getProperties().setFlag(true);
      // Unlike most elements, the first column stripe sets only border slot 0, and its slot 0 fill
      // repeats the base's type 4, integer 1, fraction 0.
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 7, 0);
      // The second dispatchNewState call passes index 9 and chains from the first column stripe.
      // From here on every element sets all four border slots.
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      // Slot 0 gets opaque black. In every element in the file that calls setAttribute(1), setFill
      // for slots 1 and 2 comes right after it, and the two calls always pass equal arguments;
      // here both are white (255, 255, 255).
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      // The odd column stripe's borders use gray 204, while the even column stripe uses 224, the
      // odd row 153 and the even row 204 again. These are the only differences in border colour
      // along the light chain.
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // notifyNewState passes index 0 and chains from the odd column stripe. The even column
      // stripe differs from the odd one only in slot 0 (gray 130 instead of black) and in its
      // border gray (224 instead of 204); slots 1 and 2 stay white.
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      // Index 2 here, then index 1 for the next element, so the chain visits indices 0, 2, 1 and
      // not index order. The odd row element keeps slot 0 black, as the odd column stripe does.
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      style4_oddRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style4_oddRowElement.setAttribute(1);
      // Rows switch slots 1 and 2 from ARGB white to type 4 with integer 7. The odd row passes
      // fraction 0.5999938962981048 and the even row 0.7999816888943144; both rows use the same
      // integer and differ only in this fraction, in slot 0 (black against gray 130) and in border
      // gray (153 against 204).
      style4_oddRowElement.setFill(1, 4, 7, 0.5999938962981048);
      style4_oddRowElement.setFill(2, 4, 7, 0.5999938962981048);
      style4_oddRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // notifyNewState passes index 1 and chains from the odd row element. The result is the last
      // element of the column and row chain.
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      style5_evenRowElement.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 7, 0.7999816888943144);
      style5_evenRowElement.setFill(2, 4, 7, 0.7999816888943144);
      style5_evenRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // putElement is called only twice per method, with 3 here and 7 for the header chain. The
      // other elements of this chain are never passed to putElement in this method; they come into
      // being only through the CellsCalculations calls.
      tableStyle.putElement(3, style5_evenRowElement);
      // One LabelPlacement is built and passed to all four header elements. Its stops are all set
      // before the first applyLayout call, so editing them here changes the gradient that every
      // header element receives.
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      // adjustments and points are parallel arrays of length 2. Each adjustments[i] is set just
      // before points[i], so stop 0 sits at 0 with colour (248, 225, 98) and stop 1 sits at 1 with
      // (252, 247, 224). Adding a stop means growing both arrays together.
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      // Attribute(false) followed by setTypeAndValue(2, ...) pairs 2 with an ARGB value, the same
      // pairing setFill and setBorder use for their second and third arguments.
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header chain starts from a new element, not from the even row element. Settings from
      // the column and row chain are therefore never passed into it; this element's only
      // predecessor is its own constructor.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      // Header elements set slot 0 to black and then call applyLayout with the gradient, in place
      // of the setAttribute(1) and slot 1 and 2 fills used by the column and row elements.
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      // All four header elements use gray 153 on the four border slots, the same gray as the odd
      // row element.
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Indices 4, 5 and 6 follow for the three remaining header elements, each chained from the
      // one before. All four repeat the same slot 0 fill, gradient and border calls, so a change
      // to one header element needs the same change on the other three to keep them alike.
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // The fourth header element ends the header chain and is registered at index 7; the first
      // three reach tableStyle only through notifyNewState.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // The return value was created by this call alone, with no caching. Calling the method twice
      // gives two separate TableStyle objects built from the same values.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle lightStyle5(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleLight5". The method repeats lightStyle4 call for call; the only value
      // that changes is the type 4 integer, 8 here in place of 7.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleLight5", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // Integer 8 replaces lightStyle4's 7 on these borders. It appears again in the first column
      // stripe's border and in the slot 1 and 2 fills of both row elements.
      style0_whole.setBorder(3, "thin", 4, 8, 0);
      style0_whole.setBorder(4, "thin", 4, 8, 0);
      style0_whole.setBorder(5, "thin", 4, 8, 0);
      style0_whole.setBorder(0, "thin", 4, 8, 0);
      // The chain order matches lightStyle4: index 0 and index 9 through dispatchNewState, then
      // indices 0, 2, 1 through notifyNewState.
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 8, 0);
      // Index 9 again marks the second and last dispatchNewState step, taking the first column
      // stripe as its predecessor.
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // The even column stripe keeps white slots 1 and 2 and differs from the odd one only in slot
      // 0 gray 130 and border gray 224.
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      style4_oddRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style4_oddRowElement.setAttribute(1);
      // Worked comparison with lightStyle4: the odd row there fills slots 1 and 2 with (4, 7,
      // 0.5999938962981048), and here with (4, 8, 0.5999938962981048). Only the integer differs,
      // and the fraction stays the same.
      style4_oddRowElement.setFill(1, 4, 8, 0.5999938962981048);
      style4_oddRowElement.setFill(2, 4, 8, 0.5999938962981048);
      style4_oddRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      style5_evenRowElement.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style5_evenRowElement.setAttribute(1);
      // The even row keeps its larger fraction 0.7999816888943144 with integer 8, as in the other
      // light styles.
      style5_evenRowElement.setFill(1, 4, 8, 0.7999816888943144);
      style5_evenRowElement.setFill(2, 4, 8, 0.7999816888943144);
      style5_evenRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // Index 3 receives the last column and row element, as in every method.
      tableStyle.putElement(3, style5_evenRowElement);
      // The header gradient is identical in all three light styles: angle 90, stops at 0 and 1,
      // and the same two colours.
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header chain again starts from a fresh element, so the type 4 integer 8 used above
      // never reaches the header elements. Their fills and borders are all ARGB.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Header steps use indices 4, 5 and 6, matching every other method.
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // This is a new TableStyle for each call, as in lightStyle4.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle lightStyle6(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleLight6". This is the third light variant; its only change from
      // lightStyle4 and lightStyle5 is the integer 9.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleLight6", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // Across the light group the base border integers run 7, 8, 9 for lightStyle4, lightStyle5
      // and lightStyle6.
      style0_whole.setBorder(3, "thin", 4, 9, 0);
      style0_whole.setBorder(4, "thin", 4, 9, 0);
      style0_whole.setBorder(5, "thin", 4, 9, 0);
      style0_whole.setBorder(0, "thin", 4, 9, 0);
      // dispatchNewState again receives tableStyle's elements field, so tableStyle has to be
      // constructed first, as it is above.
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      // The first column stripe alone sets the properties flag, here as in every method.
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 9, 0);
      // The index 9 step takes the first column stripe; the remaining steps switch to
      // notifyNewState.
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      // setAttribute(1) is followed by equal slot 1 and slot 2 fills, here white ARGB, as
      // elsewhere in the light group.
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      // Rows here pass integer 9 with fraction 0.5999938962981048 for odd and 0.7999816888943144
      // for even, matching the pattern of the other light styles.
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      style4_oddRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style4_oddRowElement.setAttribute(1);
      style4_oddRowElement.setFill(1, 4, 9, 0.5999938962981048);
      style4_oddRowElement.setFill(2, 4, 9, 0.5999938962981048);
      style4_oddRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 1 is the last notifyNewState step before registration at index 3.
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      style5_evenRowElement.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 9, 0.7999816888943144);
      style5_evenRowElement.setFill(2, 4, 9, 0.7999816888943144);
      style5_evenRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // Only this element and the fourth header element are passed to putElement.
      tableStyle.putElement(3, style5_evenRowElement);
      // The same two header gradient stops are rebuilt here, not shared across methods; each call
      // makes its own LabelPlacement and Attribute objects.
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header elements start their own chain and take ARGB black in slot 0, with no type 4
      // integer.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Header indices 4, 5 and 6, each chained from the previous header element.
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Registers the last header element at index 7.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the TableStyle built in this call.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle otherStyle1(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleOther1". This style keeps the light layout but moves every type 4 call to
      // integer 0 and gives many of them negative fractions.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleOther1", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // The base borders use integer 0 with fraction -0.499984740745262. The first column stripe
      // then uses -0.3499862666707358 on its slot 0 border, so unlike the light and dark styles
      // the two borders do not match.
      style0_whole.setBorder(3, "thin", 4, 0, -0.499984740745262);
      style0_whole.setBorder(4, "thin", 4, 0, -0.499984740745262);
      style0_whole.setBorder(5, "thin", 4, 0, -0.499984740745262);
      style0_whole.setBorder(0, "thin", 4, 0, -0.499984740745262);
      // The chain shape is unchanged: dispatchNewState with 0 and 9, then notifyNewState with 0, 2
      // and 1.
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      // This is the only first column stripe border in the file whose fraction differs from the
      // base element's border.
      style1_firstColumnStripe.setBorder(0, "thin", 4, 0, -0.3499862666707358);
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      // The column stripes fill slots 1 and 2 with type 4, integer 0, fraction 0, where the light
      // styles use white ARGB. Their borders keep the light grays, 204 for odd and 224 for even.
      style2_oddColumnStripe.setFill(1, 4, 0, 0);
      style2_oddColumnStripe.setFill(2, 4, 0, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      // The even column stripe repeats (4, 0, 0) for slots 1 and 2; only slot 0 (gray 130) and
      // border gray 224 separate it from the odd stripe.
      style3_evenColumnStripe.setFill(1, 4, 0, 0);
      style3_evenColumnStripe.setFill(2, 4, 0, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      style4_oddRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style4_oddRowElement.setAttribute(1);
      // The odd row passes fraction -0.249977111117893 and the even row -0.1499984740745262, both
      // with integer 0. The light styles use positive fractions at this point.
      style4_oddRowElement.setFill(1, 4, 0, -0.249977111117893);
      style4_oddRowElement.setFill(2, 4, 0, -0.249977111117893);
      style4_oddRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      style5_evenRowElement.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      style5_evenRowElement.setAttribute(1);
      // Even row slots 1 and 2 are equal, following the rule kept everywhere after
      // setAttribute(1).
      style5_evenRowElement.setFill(1, 4, 0, -0.1499984740745262);
      style5_evenRowElement.setFill(2, 4, 0, -0.1499984740745262);
      style5_evenRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // Index 3 receives the even row element, as in every method.
      tableStyle.putElement(3, style5_evenRowElement);
      // The header gradient has the same stops and colours as the light styles.
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // Header elements use ARGB black in slot 0 and the shared gradient, as in the light group.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Indices 4, 5 and 6 for the following header elements.
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // The fourth header element is registered at index 7.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the new TableStyle.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle otherStyle2(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleOther2". This is the only style in which column and row elements get
      // gradients instead of setAttribute and slot 1 and 2 fills, and whose base borders use an
      // ARGB colour.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleOther2", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // The base borders use ARGB (79, 129, 189) with type 2 where other styles use type 4, and
      // the first column stripe repeats the same colour on border slot 0.
      style0_whole.setBorder(3, "thin", 2, Color2.fromArgb(255, 79, 129, 189).argb, 0);
      style0_whole.setBorder(4, "thin", 2, Color2.fromArgb(255, 79, 129, 189).argb, 0);
      style0_whole.setBorder(5, "thin", 2, Color2.fromArgb(255, 79, 129, 189).argb, 0);
      style0_whole.setBorder(0, "thin", 2, Color2.fromArgb(255, 79, 129, 189).argb, 0);
      // The chain calls and indices match the other methods; only the element contents differ.
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 79, 129, 189).argb, 0);
      // After slot 0 black, the odd column stripe gets its own gradient and never calls
      // setAttribute. No element in this method calls setAttribute.
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      // Each column and row element builds a separate LabelPlacement (gradient1 to gradient4),
      // each with angle 90 and stops at 0 and 1. None of these objects is reused, unlike the
      // header gradient.
      LabelPlacement gradient1 = new LabelPlacement();
      gradient1.angle = 90;
      gradient1.adjustments = new double[2];
      gradient1.points = new Attribute[2];
      gradient1.adjustments[0] = 0;
      // These two stops use the three-argument constructor. The other stops in the file call
      // setTypeAndValue after Attribute(false). Both forms pass 2 with an ARGB value.
      Attribute paintColor3 = new Attribute(false, 2, Color2.fromArgb(255, 232, 235, 238).argb);
      // Stop 0 of the odd column stripe is (232, 235, 238) and stop 1 is (248, 248, 250).
      gradient1.points[0] = paintColor3;
      gradient1.adjustments[1] = 1;
      Attribute paintColor4 = new Attribute(false, 2, Color2.fromArgb(255, 248, 248, 250).argb);
      gradient1.points[1] = paintColor4;
      // applyLayout comes after slot 0 and before the borders, in the same place header elements
      // call it in other methods.
      LabelPlacement.applyLayout(gradient1, style2_oddColumnStripe);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // The even column stripe keeps slot 0 gray 130 and border gray 224 and swaps flat fills for
      // its own gradient.
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      // gradient2 runs from (242, 244, 246) at 0 to (254, 254, 254) at 1.
      LabelPlacement gradient2 = new LabelPlacement();
      gradient2.angle = 90;
      gradient2.adjustments = new double[2];
      gradient2.points = new Attribute[2];
      gradient2.adjustments[0] = 0;
      Attribute paintColor5 = new Attribute(false);
      paintColor5.setTypeAndValue(2, Color2.fromArgb(255, 242, 244, 246).argb);
      gradient2.points[0] = paintColor5;
      gradient2.adjustments[1] = 1;
      Attribute paintColor6 = new Attribute(false);
      paintColor6.setTypeAndValue(2, Color2.fromArgb(255, 254, 254, 254).argb);
      gradient2.points[1] = paintColor6;
      LabelPlacement.applyLayout(gradient2, style3_evenColumnStripe);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 224, 224, 224).argb, 0);
      // The odd row keeps slot 0 black and border gray 153, as in the light styles.
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      style4_oddRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      // gradient3 runs from (163, 187, 223) to (202, 222, 246), a darker pair than gradient4 on
      // the even row.
      LabelPlacement gradient3 = new LabelPlacement();
      gradient3.angle = 90;
      gradient3.adjustments = new double[2];
      gradient3.points = new Attribute[2];
      gradient3.adjustments[0] = 0;
      Attribute paintColor7 = new Attribute(false);
      paintColor7.setTypeAndValue(2, Color2.fromArgb(255, 163, 187, 223).argb);
      gradient3.points[0] = paintColor7;
      gradient3.adjustments[1] = 1;
      Attribute paintColor8 = new Attribute(false);
      paintColor8.setTypeAndValue(2, Color2.fromArgb(255, 202, 222, 246).argb);
      gradient3.points[1] = paintColor8;
      LabelPlacement.applyLayout(gradient3, style4_oddRowElement);
      style4_oddRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style4_oddRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // The even row keeps slot 0 gray 130 and border gray 204.
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      style5_evenRowElement.setFill(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0);
      // gradient4 runs from (209, 224, 245) to (233, 242, 251).
      LabelPlacement gradient4 = new LabelPlacement();
      gradient4.angle = 90;
      gradient4.adjustments = new double[2];
      gradient4.points = new Attribute[2];
      gradient4.adjustments[0] = 0;
      Attribute paintColor9 = new Attribute(false);
      paintColor9.setTypeAndValue(2, Color2.fromArgb(255, 209, 224, 245).argb);
      gradient4.points[0] = paintColor9;
      gradient4.adjustments[1] = 1;
      Attribute paintColor10 = new Attribute(false);
      paintColor10.setTypeAndValue(2, Color2.fromArgb(255, 233, 242, 251).argb);
      gradient4.points[1] = paintColor10;
      LabelPlacement.applyLayout(gradient4, style5_evenRowElement);
      style5_evenRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      style5_evenRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 204, 204, 204).argb, 0);
      // The even row element ends the column and row chain at index 3.
      tableStyle.putElement(3, style5_evenRowElement);
      // gradient5 has the same angle, stops and colours as the header gradient in the other
      // methods. It is built fresh and shared by all four header elements here.
      LabelPlacement gradient5 = new LabelPlacement();
      gradient5.angle = 90;
      gradient5.adjustments = new double[2];
      gradient5.points = new Attribute[2];
      gradient5.adjustments[0] = 0;
      Attribute paintColor11 = new Attribute(false);
      paintColor11.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient5.points[0] = paintColor11;
      gradient5.adjustments[1] = 1;
      Attribute paintColor12 = new Attribute(false);
      paintColor12.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient5.points[1] = paintColor12;
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      // Header slot 0 is type 4 with integer 1 and fraction 0 in this method, where every other
      // method uses ARGB black. This is the same value the base element uses.
      style6_firstHeaderRowElement.setFill(0, 4, 1, 0);
      LabelPlacement.applyLayout(gradient5, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Header indices 4, 5 and 6, each chained from the one before, with identical fill, gradient
      // and border calls.
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 4, 1, 0);
      LabelPlacement.applyLayout(gradient5, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 4, 1, 0);
      LabelPlacement.applyLayout(gradient5, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 4, 1, 0);
      LabelPlacement.applyLayout(gradient5, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the TableStyle made in this call.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle darkStyle1(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleDark1". The six dark styles share one layout and differ only in the type
      // 4 integer: 4, 5, 6, 7, 8 and 9 for darkStyle1 to darkStyle6.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleDark1", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // Integer 4 on the base borders. It reappears in the first column stripe border and
      // throughout both row elements.
      style0_whole.setBorder(3, "thin", 4, 4, 0);
      style0_whole.setBorder(4, "thin", 4, 4, 0);
      style0_whole.setBorder(5, "thin", 4, 4, 0);
      style0_whole.setBorder(0, "thin", 4, 4, 0);
      // The chain order matches the other methods, through dispatchNewState with 0 and 9 and
      // notifyNewState with 0, 2 and 1.
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 4, 0);
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      // The dark column stripes use gray 192 for slots 1 and 2 and for the borders. The even
      // stripe uses 223 for both, with 149 in slot 0.
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      // Slot 0 of the even column stripe is gray 149 here, against 130 in the light and other
      // styles.
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 149, 149, 149).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      // The odd row uses type 4 for every call: slot 0 is (4, 0, 0), slots 1 and 2 are (4, 4, 0),
      // and the borders are (4, 4, 0). It has no ARGB values.
      style4_oddRowElement.setFill(0, 4, 0, 0);
      style4_oddRowElement.setAttribute(1);
      style4_oddRowElement.setFill(1, 4, 4, 0);
      style4_oddRowElement.setFill(2, 4, 4, 0);
      style4_oddRowElement.setBorder(3, "thin", 4, 4, 0);
      style4_oddRowElement.setBorder(4, "thin", 4, 4, 0);
      style4_oddRowElement.setBorder(5, "thin", 4, 4, 0);
      style4_oddRowElement.setBorder(0, "thin", 4, 4, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      // The even row sets slot 0 to (4, 4, -0.249977111117893) and both fills and borders to (4,
      // 4, 0.5999938962981048). It is the only element in the dark styles whose border fraction is
      // not 0.
      style5_evenRowElement.setFill(0, 4, 4, -0.249977111117893);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 4, 0.5999938962981048);
      style5_evenRowElement.setFill(2, 4, 4, 0.5999938962981048);
      style5_evenRowElement.setBorder(3, "thin", 4, 4, 0.5999938962981048);
      style5_evenRowElement.setBorder(4, "thin", 4, 4, 0.5999938962981048);
      style5_evenRowElement.setBorder(5, "thin", 4, 4, 0.5999938962981048);
      style5_evenRowElement.setBorder(0, "thin", 4, 4, 0.5999938962981048);
      // Index 3 receives the even row element.
      tableStyle.putElement(3, style5_evenRowElement);
      // The header gradient is the same as in the light styles, rebuilt for this call.
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // Header elements stay ARGB: slot 0 black, the shared gradient, and borders in gray 153. The
      // dark integer never reaches them.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Indices 4, 5 and 6 for the next header elements.
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the TableStyle created here.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle darkStyle2(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleDark2". It is identical to darkStyle1 except that integer 5 replaces 4.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleDark2", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // Integer 5 on the base borders; the same value appears in the first column stripe border
      // and in every type 4 row call except the odd row's slot 0, which keeps integer 0.
      style0_whole.setBorder(3, "thin", 4, 5, 0);
      style0_whole.setBorder(4, "thin", 4, 5, 0);
      style0_whole.setBorder(5, "thin", 4, 5, 0);
      style0_whole.setBorder(0, "thin", 4, 5, 0);
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 5, 0);
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 149, 149, 149).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      // Worked comparison with darkStyle1: the odd row there passes (1, 4, 4, 0) and here (1, 4,
      // 5, 0). Slot 0 stays (0, 4, 0, 0) in both.
      style4_oddRowElement.setFill(0, 4, 0, 0);
      style4_oddRowElement.setAttribute(1);
      style4_oddRowElement.setFill(1, 4, 5, 0);
      style4_oddRowElement.setFill(2, 4, 5, 0);
      style4_oddRowElement.setBorder(3, "thin", 4, 5, 0);
      style4_oddRowElement.setBorder(4, "thin", 4, 5, 0);
      style4_oddRowElement.setBorder(5, "thin", 4, 5, 0);
      style4_oddRowElement.setBorder(0, "thin", 4, 5, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      // The even row fractions match darkStyle1: -0.249977111117893 for slot 0 and
      // 0.5999938962981048 for the fills and borders.
      style5_evenRowElement.setFill(0, 4, 5, -0.249977111117893);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 5, 0.5999938962981048);
      style5_evenRowElement.setFill(2, 4, 5, 0.5999938962981048);
      style5_evenRowElement.setBorder(3, "thin", 4, 5, 0.5999938962981048);
      style5_evenRowElement.setBorder(4, "thin", 4, 5, 0.5999938962981048);
      style5_evenRowElement.setBorder(5, "thin", 4, 5, 0.5999938962981048);
      style5_evenRowElement.setBorder(0, "thin", 4, 5, 0.5999938962981048);
      // Index 3 receives the even row element.
      tableStyle.putElement(3, style5_evenRowElement);
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header chain is unchanged from darkStyle1, with ARGB black, the shared gradient and
      // gray 153 borders.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns this call's TableStyle.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle darkStyle3(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleDark3", with integer 6.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleDark3", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // Integer 6 on the base borders, carried into the first column stripe border and the row
      // elements.
      style0_whole.setBorder(3, "thin", 4, 6, 0);
      style0_whole.setBorder(4, "thin", 4, 6, 0);
      style0_whole.setBorder(5, "thin", 4, 6, 0);
      style0_whole.setBorder(0, "thin", 4, 6, 0);
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 6, 0);
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 149, 149, 149).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      // The odd row again uses (0, 4, 0, 0) for slot 0 and integer 6 for its fills and borders.
      style4_oddRowElement.setFill(0, 4, 0, 0);
      style4_oddRowElement.setAttribute(1);
      style4_oddRowElement.setFill(1, 4, 6, 0);
      style4_oddRowElement.setFill(2, 4, 6, 0);
      style4_oddRowElement.setBorder(3, "thin", 4, 6, 0);
      style4_oddRowElement.setBorder(4, "thin", 4, 6, 0);
      style4_oddRowElement.setBorder(5, "thin", 4, 6, 0);
      style4_oddRowElement.setBorder(0, "thin", 4, 6, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      // The even row uses integer 6 with the same fractions as the other dark styles.
      style5_evenRowElement.setFill(0, 4, 6, -0.249977111117893);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 6, 0.5999938962981048);
      style5_evenRowElement.setFill(2, 4, 6, 0.5999938962981048);
      style5_evenRowElement.setBorder(3, "thin", 4, 6, 0.5999938962981048);
      style5_evenRowElement.setBorder(4, "thin", 4, 6, 0.5999938962981048);
      style5_evenRowElement.setBorder(5, "thin", 4, 6, 0.5999938962981048);
      style5_evenRowElement.setBorder(0, "thin", 4, 6, 0.5999938962981048);
      // Index 3 receives the even row element.
      tableStyle.putElement(3, style5_evenRowElement);
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header elements match darkStyle1 exactly.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the TableStyle.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle darkStyle4(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleDark4", with integer 7, the same integer lightStyle4 uses on its base
      // borders.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleDark4", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // The base border is (4, 7, 0), as in lightStyle4. The two styles diverge in the column
      // stripes and rows.
      style0_whole.setBorder(3, "thin", 4, 7, 0);
      style0_whole.setBorder(4, "thin", 4, 7, 0);
      style0_whole.setBorder(5, "thin", 4, 7, 0);
      style0_whole.setBorder(0, "thin", 4, 7, 0);
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 7, 0);
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 149, 149, 149).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      // Unlike lightStyle4, whose odd row fills are (4, 7, 0.5999938962981048), this odd row uses
      // (4, 7, 0) and a type 4 slot 0.
      style4_oddRowElement.setFill(0, 4, 0, 0);
      style4_oddRowElement.setAttribute(1);
      style4_oddRowElement.setFill(1, 4, 7, 0);
      style4_oddRowElement.setFill(2, 4, 7, 0);
      style4_oddRowElement.setBorder(3, "thin", 4, 7, 0);
      style4_oddRowElement.setBorder(4, "thin", 4, 7, 0);
      style4_oddRowElement.setBorder(5, "thin", 4, 7, 0);
      style4_oddRowElement.setBorder(0, "thin", 4, 7, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      // Even row fractions follow the dark pattern with integer 7.
      style5_evenRowElement.setFill(0, 4, 7, -0.249977111117893);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 7, 0.5999938962981048);
      style5_evenRowElement.setFill(2, 4, 7, 0.5999938962981048);
      style5_evenRowElement.setBorder(3, "thin", 4, 7, 0.5999938962981048);
      style5_evenRowElement.setBorder(4, "thin", 4, 7, 0.5999938962981048);
      style5_evenRowElement.setBorder(5, "thin", 4, 7, 0.5999938962981048);
      style5_evenRowElement.setBorder(0, "thin", 4, 7, 0.5999938962981048);
      // Index 3 receives the even row element.
      tableStyle.putElement(3, style5_evenRowElement);
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header chain is identical to the other dark styles.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the TableStyle.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle darkStyle5(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleDark5", with integer 8.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleDark5", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // Integer 8 on the base borders, as in lightStyle5.
      style0_whole.setBorder(3, "thin", 4, 8, 0);
      style0_whole.setBorder(4, "thin", 4, 8, 0);
      style0_whole.setBorder(5, "thin", 4, 8, 0);
      style0_whole.setBorder(0, "thin", 4, 8, 0);
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 8, 0);
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 149, 149, 149).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      // The odd row uses (0, 4, 0, 0) for slot 0 and integer 8 for its fills and borders.
      style4_oddRowElement.setFill(0, 4, 0, 0);
      style4_oddRowElement.setAttribute(1);
      style4_oddRowElement.setFill(1, 4, 8, 0);
      style4_oddRowElement.setFill(2, 4, 8, 0);
      style4_oddRowElement.setBorder(3, "thin", 4, 8, 0);
      style4_oddRowElement.setBorder(4, "thin", 4, 8, 0);
      style4_oddRowElement.setBorder(5, "thin", 4, 8, 0);
      style4_oddRowElement.setBorder(0, "thin", 4, 8, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      // The even row uses integer 8 with fractions -0.249977111117893 and 0.5999938962981048.
      style5_evenRowElement.setFill(0, 4, 8, -0.249977111117893);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 8, 0.5999938962981048);
      style5_evenRowElement.setFill(2, 4, 8, 0.5999938962981048);
      style5_evenRowElement.setBorder(3, "thin", 4, 8, 0.5999938962981048);
      style5_evenRowElement.setBorder(4, "thin", 4, 8, 0.5999938962981048);
      style5_evenRowElement.setBorder(5, "thin", 4, 8, 0.5999938962981048);
      style5_evenRowElement.setBorder(0, "thin", 4, 8, 0.5999938962981048);
      // Index 3 receives the even row element.
      tableStyle.putElement(3, style5_evenRowElement);
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header elements are unchanged from the other dark styles.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the TableStyle.
      return tableStyle;
   }

   //#endregion


   //#region defining options

   public static TableStyle darkStyle6(WorksheetCollection worksheets)
   {
      // Name "SlicerStyleDark6", the last dark variant, with integer 9.
      TableStyle tableStyle = new TableStyle(worksheets.getDataHelper(), "SlicerStyleDark6", worksheets.getConnectionHelper());
      TableStyleElement style0_whole = new TableStyleElement(worksheets);
      style0_whole.setFill(0, 4, 1, 0);
      style0_whole.setBackground(Color2.white());
      // Integer 9 on the base borders, as in lightStyle6. It is the largest type 4 integer in the
      // file.
      style0_whole.setBorder(3, "thin", 4, 9, 0);
      style0_whole.setBorder(4, "thin", 4, 9, 0);
      style0_whole.setBorder(5, "thin", 4, 9, 0);
      style0_whole.setBorder(0, "thin", 4, 9, 0);
      TableStyleElement style1_firstColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 0, 1, style0_whole, worksheets);
      style1_firstColumnStripe.getProperties().setFlag(true);
      style1_firstColumnStripe.setFill(0, 4, 1, 0);
      style1_firstColumnStripe.setBorder(0, "thin", 4, 9, 0);
      TableStyleElement style2_oddColumnStripe = CellsCalculations.dispatchNewState(tableStyle.elements, 9, 1, style1_firstColumnStripe, worksheets);
      style2_oddColumnStripe.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      style2_oddColumnStripe.setAttribute(1);
      style2_oddColumnStripe.setFill(1, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setFill(2, 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      style2_oddColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 192, 192, 192).argb, 0);
      TableStyleElement style3_evenColumnStripe = CellsCalculations.notifyNewState(tableStyle, 0, style2_oddColumnStripe, worksheets);
      style3_evenColumnStripe.setFill(0, 2, Color2.fromArgb(255, 149, 149, 149).argb, 0);
      style3_evenColumnStripe.setAttribute(1);
      style3_evenColumnStripe.setFill(1, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setFill(2, 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(3, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(4, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(5, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      style3_evenColumnStripe.setBorder(0, "thin", 2, Color2.fromArgb(255, 223, 223, 223).argb, 0);
      TableStyleElement style4_oddRowElement = CellsCalculations.notifyNewState(tableStyle, 2, style3_evenColumnStripe, worksheets);
      // The odd row uses (0, 4, 0, 0) for slot 0 and integer 9 for its fills and borders.
      style4_oddRowElement.setFill(0, 4, 0, 0);
      style4_oddRowElement.setAttribute(1);
      style4_oddRowElement.setFill(1, 4, 9, 0);
      style4_oddRowElement.setFill(2, 4, 9, 0);
      style4_oddRowElement.setBorder(3, "thin", 4, 9, 0);
      style4_oddRowElement.setBorder(4, "thin", 4, 9, 0);
      style4_oddRowElement.setBorder(5, "thin", 4, 9, 0);
      style4_oddRowElement.setBorder(0, "thin", 4, 9, 0);
      TableStyleElement style5_evenRowElement = CellsCalculations.notifyNewState(tableStyle, 1, style4_oddRowElement, worksheets);
      // The even row uses integer 9 with the dark pattern fractions.
      style5_evenRowElement.setFill(0, 4, 9, -0.249977111117893);
      style5_evenRowElement.setAttribute(1);
      style5_evenRowElement.setFill(1, 4, 9, 0.5999938962981048);
      style5_evenRowElement.setFill(2, 4, 9, 0.5999938962981048);
      style5_evenRowElement.setBorder(3, "thin", 4, 9, 0.5999938962981048);
      style5_evenRowElement.setBorder(4, "thin", 4, 9, 0.5999938962981048);
      style5_evenRowElement.setBorder(5, "thin", 4, 9, 0.5999938962981048);
      style5_evenRowElement.setBorder(0, "thin", 4, 9, 0.5999938962981048);
      // Index 3 receives the even row element.
      tableStyle.putElement(3, style5_evenRowElement);
      LabelPlacement gradient6 = new LabelPlacement();
      gradient6.angle = 90;
      gradient6.adjustments = new double[2];
      gradient6.points = new Attribute[2];
      gradient6.adjustments[0] = 0;
      Attribute paintColor1 = new Attribute(false);
      paintColor1.setTypeAndValue(2, Color2.fromArgb(255, 248, 225, 98).argb);
      gradient6.points[0] = paintColor1;
      gradient6.adjustments[1] = 1;
      Attribute paintColor2 = new Attribute(false);
      paintColor2.setTypeAndValue(2, Color2.fromArgb(255, 252, 247, 224).argb);
      gradient6.points[1] = paintColor2;
      // The header chain starts fresh with ARGB black and the shared gradient.
      TableStyleElement style6_firstHeaderRowElement = new TableStyleElement(worksheets);
      style6_firstHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style6_firstHeaderRowElement);
      style6_firstHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style6_firstHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style7_secondHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 4, style6_firstHeaderRowElement, worksheets);
      style7_secondHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style7_secondHeaderRowElement);
      style7_secondHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style7_secondHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style8_thirdHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 5, style7_secondHeaderRowElement, worksheets);
      style8_thirdHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style8_thirdHeaderRowElement);
      style8_thirdHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style8_thirdHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      TableStyleElement style9_fourthHeaderRowElement = CellsCalculations.notifyNewState(tableStyle, 6, style8_thirdHeaderRowElement, worksheets);
      style9_fourthHeaderRowElement.setFill(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0);
      LabelPlacement.applyLayout(gradient6, style9_fourthHeaderRowElement);
      style9_fourthHeaderRowElement.setBorder(3, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(4, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(5, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      style9_fourthHeaderRowElement.setBorder(0, "thin", 2, Color2.fromArgb(255, 153, 153, 153).argb, 0);
      // Index 7 receives the fourth header element.
      tableStyle.putElement(7, style9_fourthHeaderRowElement);

      // Returns the TableStyle built by this call.
      return tableStyle;
   }

   //#endregion

}
