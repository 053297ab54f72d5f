package app.layout;

/**
 * Holds only public, mutable fields and has no methods, so every read and write goes straight to a
 * field and no value is checked.
 */
public final class CssPropertyTable {

    /**
     * Both ints start at 0, and nothing in this class sets them.
     */
    public int spare0;
    public int spare1;
    
    /**
     * Each slot gets its own Point2 when the table is built, so a new table has no null slot and
     * no two slots share an object; writing through slot1 never changes slot2. The fields are not
     * final, so code that assigns a slot can break both rules.
     */
    public Point2 slot1 = new Point2();
    public Point2 slot2 = new Point2();
    public Point2 slot3 = new Point2();
    public Point2 slot4 = new Point2();
    public Point2 slot5 = new Point2();
    public Point2 slot6 = new Point2();
    public Point2 slot7 = new Point2();
    public Point2 slot8 = new Point2();
    public Point2 slot9 = new Point2();
    public Point2 slot10 = new Point2();
    public Point2 slot11 = new Point2();
    public Point2 slot12 = new Point2();
    public Point2 slot13 = new Point2();
    public Point2 slot14 = new Point2();
    public Point2 slot15 = new Point2();
    public Point2 slot16 = new Point2();
    public Point2 slot17 = new Point2();
    public Point2 slot18 = new Point2();
    public Point2 slot19 = new Point2();
    public Point2 slot20 = new Point2();
    public Point2 slot21 = new Point2();
    public Point2 slot22 = new Point2();
    public Point2 slot23 = new Point2();
    public Point2 slot24 = new Point2();
    public Point2 slot25 = new Point2();
    public Point2 slot26 = new Point2();
    public Point2 slot27 = new Point2();
    public Point2 slot28 = new Point2();
    public Point2 slot29 = new Point2();
    public Point2 slot30 = new Point2();
    public Point2 slot31 = new Point2();
    public Point2 slot32 = new Point2();

    /**
     * The same eager, one-object-per-slot setup continues through slot92.
     */
    public Point2 slot33 = new Point2();
    public Point2 slot34 = new Point2();
    public Point2 slot35 = new Point2();
    public Point2 slot36 = new Point2();
    public Point2 slot37 = new Point2();
    public Point2 slot38 = new Point2();
    public Point2 slot39 = new Point2();
    public Point2 slot40 = new Point2();
    public Point2 slot41 = new Point2();
    public Point2 slot42 = new Point2();
    public Point2 slot43 = new Point2();
    public Point2 slot44 = new Point2();
    public Point2 slot45 = new Point2();
    public Point2 slot46 = new Point2();
    public Point2 slot47 = new Point2();
    public Point2 slot48 = new Point2();
    public Point2 slot49 = new Point2();
    public Point2 slot50 = new Point2();
    public Point2 slot51 = new Point2();
    public Point2 slot52 = new Point2();
    public Point2 slot53 = new Point2();
    public Point2 slot54 = new Point2();
    public Point2 slot55 = new Point2();
    public Point2 slot56 = new Point2();
    public Point2 slot57 = new Point2();
    public Point2 slot58 = new Point2();
    public Point2 slot59 = new Point2();
    public Point2 slot60 = new Point2();
    public Point2 slot61 = new Point2();
    public Point2 slot62 = new Point2();
    public Point2 slot63 = new Point2();
    public Point2 slot64 = new Point2();
    public Point2 slot65 = new Point2();
    public Point2 slot66 = new Point2();
    public Point2 slot67 = new Point2();
    public Point2 slot68 = new Point2();
    public Point2 slot69 = new Point2();
    public Point2 slot70 = new Point2();
    public Point2 slot71 = new Point2();
    public Point2 slot72 = new Point2();
    public Point2 slot73 = new Point2();
    public Point2 slot74 = new Point2();
    public Point2 slot75 = new Point2();
    public Point2 slot76 = new Point2();
    public Point2 slot77 = new Point2();
    public Point2 slot78 = new Point2();
    public Point2 slot79 = new Point2();
    public Point2 slot80 = new Point2();
    public Point2 slot81 = new Point2();
    public Point2 slot82 = new Point2();
    public Point2 slot83 = new Point2();
    public Point2 slot84 = new Point2();
    public Point2 slot85 = new Point2();
    public Point2 slot86 = new Point2();
    public Point2 slot87 = new Point2();
    public Point2 slot88 = new Point2();
    public Point2 slot89 = new Point2();
    public Point2 slot90 = new Point2();
    public Point2 slot91 = new Point2();
    public Point2 slot92 = new Point2();
}
