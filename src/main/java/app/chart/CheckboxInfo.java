package app.chart;

/**
 * Maps a marker kind as the plots draw it (Anchor.kind, DrawableShape.getShapeType: 1 none,
 * 2 diamond, 3 square, 4 triangle, 5 x, 6 star, 7 circle, 8 plus, 9 short bar, 10 long bar) to the
 * chart model's marker style (ElementState.state: 0 automatic, 1 circle, 2 dash, 3 diamond, 4 dot,
 * 5 none, 6 plus, 7 square, 8 star, 9 triangle, 10 x; the order ElementState.computeState hands
 * out as diamond, square, triangle, x, star, circle, plus, dot, dash).
 */
public class CheckboxInfo {
    public static int of(int kind) {
        switch (kind) {
            case 1:
                return 5;
            case 2:
                return 3;
            case 3:
                return 7;
            case 4:
                return 9;
            case 5:
                return 10;
            case 6:
                return 8;
            case 7:
                return 1;
            case 8:
                return 6;
            case 9:
                return 4;
            case 10:
                return 2;
            default:
                return 0;
        }
    }
}
