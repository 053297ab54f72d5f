/*
 * Groups twenty-eight public Point2 slots in one mutable object, and the constructor gives each
 * slot its own new Point2. No slot starts null, and no two slots start out sharing an instance.
 */
package app.layout;

public final class PropertyBag
{
    /**
     * Slots A through Z and the two Upper slots are independent, and callers read and write them
     * directly with no accessors or checks.
     */
    public Point2 slotA;
    public Point2 slotB;
    public Point2 slotC;
    public Point2 slotD;
    public Point2 slotE;
    public Point2 slotF;
    public Point2 slotG;
    public Point2 slotH;
    public Point2 slotI;
    public Point2 slotJ;
    public Point2 slotK;
    public Point2 slotL;
    public Point2 slotM;
    public Point2 slotN;
    public Point2 slotO;
    public Point2 slotP;
    public Point2 slotQ;
    public Point2 slotR;
    public Point2 slotS;
    public Point2 slotT;
    public Point2 slotU;
    public Point2 slotV;
    public Point2 slotW;
    public Point2 slotX;
    public Point2 slotY;
    public Point2 slotZ;
    public Point2 slotUpperA;
    public Point2 slotUpperB;

    /**
     * Allocates every slot up front, so a caller can set values on any slot without a null check.
     * Assigning one Point2 to two slots makes those slots share that instance.
     */
    public PropertyBag()
    {
        this.slotA = new Point2();
        this.slotB = new Point2();
        this.slotC = new Point2();
        this.slotD = new Point2();
        this.slotE = new Point2();
        this.slotF = new Point2();
        this.slotG = new Point2();
        this.slotH = new Point2();
        this.slotI = new Point2();
        this.slotJ = new Point2();
        this.slotK = new Point2();
        this.slotL = new Point2();
        this.slotM = new Point2();
        this.slotN = new Point2();
        this.slotO = new Point2();
        this.slotP = new Point2();
        this.slotQ = new Point2();
        this.slotR = new Point2();
        this.slotS = new Point2();
        this.slotT = new Point2();
        this.slotU = new Point2();
        this.slotV = new Point2();
        this.slotW = new Point2();
        this.slotX = new Point2();
        this.slotY = new Point2();
        this.slotZ = new Point2();
        this.slotUpperA = new Point2();
        this.slotUpperB = new Point2();
    }
}
