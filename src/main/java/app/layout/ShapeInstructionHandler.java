package app.layout;

/**
 * Reads the {\sp{\sn name}{\sv value}} shape properties of one shape instruction group. The
 * shape's handler (ShapeHandler3) applies the flips, the group coordinate box, the bounds within
 * the parent group and the picture name when the shape completes.
 */
public final class ShapeInstructionHandler extends TokenHandler2 {
    public ShapeNode shape;
    public boolean flipH;
    public boolean flipV;
    // groupLeft/groupTop/groupRight/groupBottom: the coordinate box of a group's children.
    public int relLeft;
    public int relTop;
    public int relRight;
    public int relBottom;
    // relLeft/relTop/relRight/relBottom: the shape's box inside its parent group.
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public int boundsBottom;
    // pibName, with pibFlags telling a linked picture (nonzero) from an embedded one.
    public String label;
    public int labelKind;
    public StringBuilder propertyName = new StringBuilder();
    public StringBuilder propertyValue = new StringBuilder();

    public ShapeInstructionHandler(RtfReaderState host, ShapeNode shape) {
        super(host);
        this.shape = shape;
    }

    @Override
    public TokenHandler2 matchChild(NameIndexPair pair) throws Exception {
        // \sn and \sv fill this handler's name and value.
        if (pair.index == 93 || pair.index == 94) {
            return this;
        }
        return super.matchChild(pair);
    }

    @Override
    public void writeValue(TextCursor2 cursor) throws Exception {
        switch (currentNode().index) {
            case 93:
                propertyName.append(cursor.getText());
                break;
            case 94:
                propertyValue.append(cursor.getText());
                break;
        }
    }

    @Override
    public void finish() throws Exception {
        if (currentNode().index != 92) {
            return;
        }
        String name = propertyName.toString().trim();
        String value = propertyValue.toString().trim();
        propertyName.setLength(0);
        propertyValue.setLength(0);
        switch (name) {
            case "fFlipH":
            case "fRelFlipH":
                flipH = "1".equals(value) || "true".equalsIgnoreCase(value);
                break;
            case "fFlipV":
            case "fRelFlipV":
                flipV = "1".equals(value) || "true".equalsIgnoreCase(value);
                break;
            case "groupLeft":
                relLeft = toInt(value);
                break;
            case "groupTop":
                relTop = toInt(value);
                break;
            case "groupRight":
                relRight = toInt(value);
                break;
            case "groupBottom":
                relBottom = toInt(value);
                break;
            case "relLeft":
                boundsLeft = toInt(value);
                break;
            case "relTop":
                boundsTop = toInt(value);
                break;
            case "relRight":
                boundsRight = toInt(value);
                break;
            case "relBottom":
                boundsBottom = toInt(value);
                break;
            case "pibName":
                label = value;
                break;
            case "pibFlags":
                labelKind = toInt(value);
                break;
        }
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
