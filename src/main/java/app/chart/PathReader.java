package app.chart;

import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;

/**
 * Turns the commands SvgPathElement.parsePathData reads into figures and segments on the owner.
 * visible is handed to startFigure as both its closed and updated flags.
 */
public class PathReader {
    public SvgPathElement owner;
    public boolean pathOpen;
    public float startX;
    public float startY;

    public PathReader(SvgPathElement owner) {
        this.owner = owner;
    }

    /**
     * Reads the number at index[0] (spaces before it skipped) and leaves index[0] past it and the
     * spaces after it. A sign ends the previous number, so "10-5" reads as 10 then -5.
     */
    public float parseNumber(String data, int[] index) {
        int pos = index[0];
        int length = data.length();
        while(pos < length && data.charAt(pos) == ' ') {
            ++pos;
        }
        int start = pos;
        if(pos < length && (data.charAt(pos) == '+' || data.charAt(pos) == '-')) {
            ++pos;
        }
        boolean dot = false;
        while(pos < length) {
            char ch = data.charAt(pos);
            if(ch == '.' && !dot) {
                dot = true;
            } else if((ch == 'e' || ch == 'E') && pos + 1 < length && (Character.isDigit(data.charAt(pos + 1))
                      || data.charAt(pos + 1) == '-' || data.charAt(pos + 1) == '+')) {
                pos += 2;
                continue;
            } else if(ch < '0' || ch > '9') {
                break;
            }
            ++pos;
        }
        float value = Float.parseFloat(data.substring(start, pos));
        while(pos < length && data.charAt(pos) == ' ') {
            ++pos;
        }
        index[0] = pos;
        return value;
    }

    public void moveTo(float x, float y, boolean visible) {
        this.startX = x;
        this.startY = y;
        this.owner.startFigure(new FloatPoint(x, y), visible, visible);
        this.pathOpen = true;
    }

    /**
     * Without an open figure (at the start or after a close) a new one begins at the last
     * figure's start, which is where the pen stands then.
     */
    private void ensureFigure(boolean visible) {
        if(!this.pathOpen) {
            this.owner.startFigure(new FloatPoint(this.startX, this.startY), visible, visible);
            this.pathOpen = true;
        }
    }

    public void lineTo(float x, float y, boolean visible) {
        this.ensureFigure(visible);
        this.owner.addLineTo(new FloatPoint(x, y));
    }

    public void cubicTo(float control1X, float control1Y, float control2X, float control2Y, float endX, float endY,
                        boolean visible) {
        this.ensureFigure(visible);
        this.owner.addCubicTo(new FloatPoint(control1X, control1Y), new FloatPoint(control2X, control2Y),
                              new FloatPoint(endX, endY));
    }

    /**
     * An elliptic arc from (x, y) with the given radii, starting at angle rotation (degrees) and
     * sweeping a quarter turn, or three quarters for largeArc; sweep set turns clockwise.
     */
    public void arcTo(float x, float y, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep,
                      boolean visible) {
        this.ensureFigure(visible);
        double start = Math.toRadians(rotation);
        float sweepAngle = (largeArc ? 270.0F : 90.0F) * (sweep ? 1.0F : -1.0F);
        float centerX = x - radiusX * (float)Math.cos(start);
        float centerY = y - radiusY * (float)Math.sin(start);
        double end = Math.toRadians(rotation + sweepAngle);
        FloatPoint endPoint = new FloatPoint(centerX + radiusX * (float)Math.cos(end), centerY + radiusY * (float)Math.sin(end));
        this.owner.addArc(new FloatPoint(centerX - radiusX, centerY - radiusY), endPoint,
                          new Vector2F(radiusX * 2.0F, radiusY * 2.0F), rotation, sweepAngle);
    }
}
