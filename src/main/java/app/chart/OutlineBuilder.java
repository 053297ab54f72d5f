/*
 * Builds a 32-point outline for a shape inside given bounds, with points 0, 8, 16 and 24 on the
 * midpoints of the left, top, right and bottom edges. createMatrix reads the attribute list in the
 * inherited cell.transformMatrix and chooses formulas by how many attributes there are and which
 * codes sit at each position. From these it derives four height/width inset pairs. The insets
 * place every other point as offsets from the edges, and the finished array goes into a new Path2,
 * which is returned. The constructor only passes its arguments on to BaseShape2.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class OutlineBuilder extends BaseShape2 {
    public OutlineBuilder(AbstractGraphicsContext context, float x, float y, ViewElement viewElement) {
        super(context, x, y, viewElement);
    }

    /**
     * The result depends on this.cell.transformMatrix at call time as well as on bounds, so identical
     * bounds can give different outlines.
     */
    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        // All eight insets are declared without values, so the compiler's definite-assignment
        // check forces every branch below to set each one; a new branch that misses one will not
        // compile.
        float insetY1;
        float insetX1;
        float insetY2;
        float insetX2;
        float insetY3;
        float insetX3;
        float insetY4;
        float insetX4;
        // Exactly 32 slots, one per outline point; indices 0 to 31 are each filled below before
        // the array is handed to the path.
        FloatPoint pointsArr[] = new FloatPoint[32];
        // The attribute count alone selects the block: 1, 2, 3 or 4 pick the matching branch, and
        // 0 or more than 4 fall through to the fixed defaults. Within a count, attributes are
        // matched by list position, not searched for.
        int attrCount = this.cell.transformMatrix.items.size();
        // Offsets are fractions of the bounds in 21600-unit shape coordinates; attribute types 327-330 override them
        if(attrCount ==1){
            // With one attribute, types 327, 328 and 329 each replace one height/width pair. Any
            // other type, not only 330, replaces insetY4/insetX4.
            if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==327){
                // For type 327 the inset comes from CellsCalculations.scaleGroupRatio with 21600
                // before the bound, whereas the other types call scaleDivideGroup with the bound
                // before 21600; keep each call's argument order when editing.
                insetY1 = CellsCalculations.scaleGroupRatio(((Attribute2)this.cell.transformMatrix.items.get(0)).value,21600.0f,bounds.height);
                insetX1 = CellsCalculations.scaleGroupRatio(((Attribute2)this.cell.transformMatrix.items.get(0)).value,21600.0f,bounds.width);
                insetY2 = bounds.height*8048.0f/21600.0f;
                insetX2 = bounds.width*8048.0f/21600.0f;
                insetY3 = bounds.height*2716.0f/21600.0f;
                insetX3= bounds.width*2716.0f/21600.0f;
                insetY4= bounds.height*9468.0f/21600.0f;
                insetX4= bounds.width*9468.0f/21600.0f;
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==328){
                insetY1 = bounds.height*0.24851851f;
                insetX1 = bounds.width*5368.0f/21600.0f;
                insetY2 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value,bounds.height,21600.0f);
                insetX2 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value,bounds.width,21600.0f);
                insetY3 = bounds.height*2716.0f/21600.0f;
                insetX3= bounds.width*2716.0f/21600.0f;
                insetY4= bounds.height*9468.0f/21600.0f;
                insetX4= bounds.width*9468.0f/21600.0f;
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==329){
                insetY1 = bounds.height*0.24851851f;
                insetX1 =  bounds.width*5368.0f/21600.0f;
                insetY2 = bounds.height*8048.0f/21600.0f;
                insetX2 = bounds.width*8048.0f/21600.0f;
                insetY3 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value,bounds.height,21600.0f);
                insetX3 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value,bounds.width,21600.0f);
                insetY4= bounds.height*9468.0f/21600.0f;
                insetX4= bounds.width*9468.0f/21600.0f;
            }
            else{
                insetY1 = bounds.height*0.24851851f;
                insetX1 = bounds.width*5368.0f/21600.0f;
                insetY2 = bounds.height*8048.0f/21600.0f;
                insetX2 = bounds.width*8048.0f/21600.0f;
                insetY3 = bounds.height*2716.0f/21600.0f;
                insetX3 = bounds.width*2716.0f/21600.0f;
                insetY4 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value,bounds.height,21600.0f);
                insetX4 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value,bounds.width,21600.0f);
            }
        }
        else if (attrCount ==2){
            // Pair conditions are tried top to bottom and the first that holds wins. Each position
            // is tested against one code, through the id field or getType(), so a list in another
            // order, such as 328 then 327, matches nothing and takes the all-zero branch.
            if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id==328){
                insetY1 = CellsCalculations.scaleGroupRatio(((Attribute2)this.cell.transformMatrix.items.get(0)).value,21600.0f,bounds.height);
                insetX1 = CellsCalculations.scaleGroupRatio(((Attribute2)this.cell.transformMatrix.items.get(0)).value,21600.0f,bounds.width);
                insetY2 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.height,21600.0f);
                insetX2 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.width,21600.0f);
                insetY3 = bounds.height*2716.0f/21600.0f;
                insetX3= bounds.width*2716.0f/21600.0f;
                insetY4= bounds.height*9468.0f/21600.0f;
                insetX4= bounds.width*9468.0f/21600.0f;
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id==329){
                // The height inset here is the value from ByteUtil.toUnsigned divided by 21600 and
                // scaled by the bound. If toUnsigned yields 5400 and the height is 108, insetY1 =
                // 5400 / 21600 × 108 = 27.
                insetY1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getHeight();
                insetX1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getWidth();
                insetY2 = bounds.getHeight()*8048.0f/21600.0f;
                insetX2 = bounds.getWidth()*8048.0f/21600.0f;
                // In this branch the third height inset is built from ByteUtil.toUnsigned while
                // its width twin uses CellsCalculations.scaleDivideGroup, so the two halves of one
                // pair come from different helpers.
                insetY3 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX3= CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.getWidth(),21600.0f);
                insetY4= bounds.height*9468.0f/21600.0f;
                insetX4= bounds.width*9468.0f/21600.0f;
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).getType()==330){
                insetY1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getHeight();
                insetX1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getWidth();
                insetY2 = bounds.getHeight()*8048.0f/21600.0f;
                insetX2 = bounds.getWidth()*8048.0f/21600.0f;
                insetY3 = bounds.getHeight()*2716.0f/21600.0f;
                insetX3= bounds.getWidth()*2716.0f/21600.0f;
                insetY4= ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX4= CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.getWidth(),21600.0f);
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).getType()==328 && ((Attribute2)this.cell.transformMatrix.items.get(1)).getType()==329){
                insetY1 = bounds.getHeight()*0.24851851f;
                insetX1 = bounds.getWidth()*5368.0f/21600.0f;
                insetY2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getHeight()/21600.0f;
                insetX2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getWidth()/21600.0f;
                insetY3 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX3= CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.getWidth(),21600.0f);
                insetY4= bounds.height*9468.0f/21600.0f;
                insetX4= bounds.width*9468.0f/21600.0f;
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).getType()==328 && ((Attribute2)this.cell.transformMatrix.items.get(1)).getType()==330){
                insetY1 = bounds.getHeight()*0.24851851f;
                insetX1 = bounds.getWidth()*5368.0f/21600.0f;
                insetY2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getHeight()/21600.0f;
                insetX2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getWidth()/21600.0f;
                insetY3 = bounds.getHeight()*2716.0f/21600.0f;
                insetX3= bounds.getWidth()*2716.0f/21600.0f;
                insetY4= ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX4= CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.getWidth(),21600.0f);
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).getType()==329 && ((Attribute2)this.cell.transformMatrix.items.get(1)).getType()==330){
                insetY1 = bounds.getHeight()*0.24851851f;
                insetX1 = bounds.getWidth()*5368.0f/21600.0f;
                insetY2 = bounds.getHeight()*8048.0f/21600.0f;
                insetX2 = bounds.getWidth()*8048.0f/21600.0f;
                insetY3 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getHeight()/21600.0f;
                insetX3= ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getWidth()/21600.0f;
                insetY4= ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX4= CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.getWidth(),21600.0f);
            }
            else{
                // No listed pair matched, so every inset is zero and the outline collapses: points
                // 1, 2, 6 and 7 all land on the top-left corner (bounds.x, bounds.y), and their
                // mirrored points land on the other three corners.
                insetY1 = 0.0f;
                insetX1 = 0.0f;
                insetY2 = 0.0f;
                insetX2 = 0.0f;
                insetY3 = 0.0f;
                insetX3 = 0.0f;
                insetY4 = 0.0f;
                insetX4 = 0.0f;
            }
        }
        else if (attrCount ==3){
            // Pairs 1, 2 and 3 come from items 0, 1 and 2 in that order, and pair 4 keeps the 9468
            // default. Any other combination of three that no condition here matches falls to the
            // all-zero branch.
            if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id==328 && ((Attribute2)this.cell.transformMatrix.items.get(2)).getType()==329){
                insetY1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getHeight();
                insetX1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getWidth();
                insetY2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getWidth()/21600.0f;
                insetY3 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(2)).getValue())*bounds.getHeight()/21600.0f;
                insetX3= CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(2)).value,bounds.getWidth(),21600.0f);
                insetY4= bounds.height*9468.0f/21600.0f;
                insetX4= bounds.width*9468.0f/21600.0f;
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id==327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).getType()==329 && ((Attribute2)this.cell.transformMatrix.items.get(2)).getType()==330){
                insetY1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getHeight();
                insetX1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getWidth();
                insetY2 = bounds.getHeight()*8048.0f/21600.0f;
                insetX2 = bounds.getWidth()*8048.0f/21600.0f;
                insetY3 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX3= ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getWidth()/21600.0f;
                insetY4= ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(2)).getValue())*bounds.getHeight()/21600.0f;
                insetX4= CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(2)).value,bounds.getWidth(),21600.0f);
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).getType()==328 && ((Attribute2)this.cell.transformMatrix.items.get(1)).getType()==329 && ((Attribute2)this.cell.transformMatrix.items.get(2)).getType()==330){
                insetY1 = bounds.getHeight()*0.24851851f;
                insetX1 = bounds.getWidth()*5368.0f/21600.0f;
                insetY2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getHeight()/21600.0f;
                insetX2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())*bounds.getWidth()/21600.0f;
                insetY3 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX3 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getWidth()/21600.0f;
                insetY4 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(2)).getValue())*bounds.getHeight()/21600.0f;
                insetX4 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(2)).value,bounds.getWidth(),21600.0f);
            }
            else if (((Attribute2)this.cell.transformMatrix.items.get(0)).getType()==327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).getType()==328 && ((Attribute2)this.cell.transformMatrix.items.get(2)).getType()==330){
                insetY1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getHeight();
                insetX1 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(0)).getValue())/21600.0f*bounds.getWidth();
                insetY2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getHeight()/21600.0f;
                insetX2 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(1)).getValue())*bounds.getWidth()/21600.0f;
                insetY3 = bounds.getHeight()*2716.0f/21600.0f;
                insetX3 = bounds.getWidth()*2716.0f/21600.0f;
                insetY4 = ByteUtil.toUnsigned(((Attribute2)this.cell.transformMatrix.items.get(2)).getValue())*bounds.getHeight()/21600.0f;
                insetX4 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(2)).value,bounds.getWidth(),21600.0f);
            }
            else{
                // Same collapsed all-zero outline as the unmatched two-attribute case.
                insetY1 = 0.0f;
                insetX1 = 0.0f;
                insetY2 = 0.0f;
                insetX2 = 0.0f;
                insetY3 = 0.0f;
                insetX3 = 0.0f;
                insetY4 = 0.0f;
                insetX4 = 0.0f;
            }
        }
        else if (attrCount ==4){
            // With four attributes no id or type is checked: item 0 always drives pair 1, item 1
            // pair 2, item 2 pair 3 and item 3 pair 4, whatever order they arrive in.
            insetY1 = CellsCalculations.scaleGroupRatio(((Attribute2)this.cell.transformMatrix.items.get(0)).value,21600.0f,bounds.height);
            insetX1 = CellsCalculations.scaleGroupRatio(((Attribute2)this.cell.transformMatrix.items.get(0)).value,21600.0f,bounds.width);
            insetY2 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.height,21600.0f);
            insetX2 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(1)).value,bounds.width,21600.0f);
            insetY3 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(2)).value,bounds.height,21600.0f);
            insetX3 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(2)).value,bounds.width,21600.0f);
            insetY4 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(3)).value,bounds.height,21600.0f);
            insetX4 = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(3)).value,bounds.width,21600.0f);
        }
        else{
            // Defaults used when there are no attributes or more than four. For bounds 216 x 108:
            // insetY1 ≈ 26.84, since 0.24851851 × 21600 ≈ 5368, insetX1 = 53.68, insetY2 = 40.24,
            // insetX2 = 80.48, insetY3 = 13.58, insetX3 = 27.16, insetY4 = 47.34, insetX4 = 94.68.
            insetY1 = bounds.height*0.24851851f;
            insetX1 = bounds.width*5368f/21600f;
            insetY2  = bounds.height*8048f/21600f;
            insetX2 = bounds.width*8048f/21600f;
            insetY3  = bounds.height*2716f/21600f;
            insetX3  = bounds.width*2716f/21600f;
            insetY4  = bounds.height*9468f/21600f;
            insetX4  = bounds.width*9468f/21600f;
        }
        // The names swap axes here: each dx takes a height-derived inset and is added to y, and
        // each dy takes a width-derived inset and is added to x. With the default insets on 216 ×
        // 108 bounds, dx2 = 40.24 and dy3 = 27.16.
        float dx1 = insetY1;
        float dy1 = insetX1;
        float dx2 = insetY2;
        float dy2 = insetX2;
        float dx3 = insetY3;
        float dy3 = insetX3;
        float dx4 = insetY4;
        float dy4 = insetX4;

        // Points run from the left-edge midpoint (0) through the top (8), right (16) and bottom
        // (24) midpoints, with seven points between each pair. The left-top quarter uses offsets
        // from bounds.x and bounds.y, and the other quarters mirror it by subtracting from the
        // right or bottom edge.
        pointsArr[0]  = new FloatPoint(bounds.x,bounds.y+ bounds.height/2);
        // With bounds at (0, 0) and the default insets for 216 × 108, this point is (27.16,
        // 40.24). Its mirrors are point 15 at (188.84, 40.24) and point 31 at (27.16, 67.76).
        pointsArr[1]  = new FloatPoint(bounds.x+dy3,bounds.y+dx2);
        pointsArr[2]  = new FloatPoint(bounds.x+dy3, bounds.y+dx4);
        // Points 3, 4, 5, 11, 12, 19, 20 and 21 take at least one coordinate from
        // Calculations.affineQuotientPlus or subtractQuotient, called with a bound, twice dy1 or
        // dx1, the divisor 2 and an edge coordinate; every other coordinate is computed inline.
        pointsArr[3]  = new FloatPoint(Calculations.affineQuotientPlus(bounds.width,2*dy1,2,bounds.x),bounds.y+dx4);
        pointsArr[4]  = new FloatPoint(Calculations.affineQuotientPlus(bounds.width,2*dy1,2,bounds.x),Calculations.affineQuotientPlus(bounds.height,2*dx1,2,bounds.y));
        pointsArr[5]  = new FloatPoint(bounds.x+dy4,Calculations.affineQuotientPlus(bounds.height,2*dx1,2,bounds.y));
        pointsArr[6]  = new FloatPoint(bounds.x+dy4, bounds.y+dx3);
        pointsArr[7]  = new FloatPoint(bounds.x+dy2, bounds.y +dx3);
        pointsArr[8]  = new FloatPoint(bounds.x + bounds.width/2, bounds.y);
        // Mirror of point 7 about the vertical centre line: x is measured back from the right edge
        // by the same dy2. Point 10 mirrors 6, and points 14 and 15 mirror 2 and 1, in the same
        // way.
        pointsArr[9]  = new FloatPoint(bounds.x + bounds.width - dy2 ,bounds.y + dx3);
        pointsArr[10]  = new FloatPoint(bounds.x + bounds.width - dy4, bounds.y + dx3);
        pointsArr[11]  = new FloatPoint(bounds.x + bounds.width - dy4, Calculations.affineQuotientPlus(bounds.height,2*dx1,2,bounds.y));
        // The x is written inline as bounds.x + bounds.width − (bounds.width − 2·dy1)/2. With the
        // default insets for width 216, dy1 = 53.68, so x = 216 − 54.32 = 161.68 from bounds.x,
        // and point 28 sits at the mirrored 54.32.
        pointsArr[12]  = new FloatPoint(
        bounds.width-(bounds.width-2*dy1)/2 + bounds.x,Calculations.affineQuotientPlus(bounds.height,2*dx1,2,bounds.y));
        pointsArr[13]  = new FloatPoint(
        bounds.width-(bounds.width-2*dy1)/2 + bounds.x, bounds.y + dx4);
        pointsArr[14]  = new FloatPoint(bounds.x + bounds.width - dy3, bounds.y + dx4);
        pointsArr[15]  = new FloatPoint(bounds.x + bounds.width - dy3, bounds.y + dx2);
        pointsArr[16]  = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height/2);
        // From here the bottom half mirrors the top about the horizontal centre line by
        // subtracting dx offsets from bounds.y + bounds.height: point 17 mirrors 15, and 23
        // mirrors 9.
        pointsArr[17]  = new FloatPoint(bounds.x + bounds.width- dy3, bounds.y + bounds.height - dx2);
        pointsArr[18]  = new FloatPoint(bounds.x + bounds.width - dy3, bounds.y + bounds.height - dx4);
        pointsArr[19]  = new FloatPoint(Calculations.subtractQuotient(bounds.width,2*dy1,2, bounds.x + bounds.width), bounds.y + bounds.height - dx4);
        pointsArr[20]  = new FloatPoint(bounds.width - ((bounds.width - 2*dy1)/2) + bounds.x,Calculations.subtractQuotient(bounds.height,2*dx1,2, bounds.y + bounds.height));
        pointsArr[21]  = new FloatPoint(bounds.width - dy4 + bounds.x,Calculations.subtractQuotient(bounds.height,2*dx1,2, bounds.y + bounds.height));
        pointsArr[22]  = new FloatPoint( bounds.x + bounds.width - dy4 ,bounds.y + bounds.height- dx3);
        pointsArr[23] = new FloatPoint( bounds.x + bounds.width - dy2 , bounds.y + bounds.height - dx3);
        pointsArr[24] = new FloatPoint(bounds.x +bounds.width/2, bounds.y + bounds.height);
        pointsArr[25] = new FloatPoint(bounds.x + dy2, bounds.y + bounds.height- dx3);
        pointsArr[26] = new FloatPoint(bounds.x + dy4, bounds.y + bounds.height- dx3);
        // y = bounds.y + bounds.height − (bounds.height − 2·dx1)/2. For the default height 108,
        // dx1 ≈ 26.84, giving about 108 − 27.16 = 80.84 below bounds.y; point 28 shares this y.
        pointsArr[27] = new FloatPoint(bounds.x + dy4,bounds.y + bounds.getHeight()-(bounds.getHeight()-2*dx1)/2);
        pointsArr[28] = new FloatPoint(bounds.getX() + (bounds.getWidth()-2*dy1)/2,bounds.getY() + bounds.getHeight()-(bounds.getHeight()-2*dx1)/2);
        pointsArr[29] = new FloatPoint(bounds.getX()+(bounds.getWidth()-2*dy1)/2,bounds.getY() + bounds.getHeight() - dx4);
        pointsArr[30] = new FloatPoint(bounds.getX()+dy3,bounds.getY() + bounds.getHeight() - dx4);
        pointsArr[31] = new FloatPoint(bounds.getX()+dy3,bounds.getY()+bounds.getHeight() - dx2);
        // Each call builds a fresh point array, fresh FloatPoints and a fresh Path2, so no point
        // or path is reused between calls.
        path.setPoints(pointsArr);
        return  path;
    }
}
