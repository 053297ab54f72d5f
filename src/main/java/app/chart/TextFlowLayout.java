package app.chart;

import android.graphics.Matrix;

import java.util.ArrayList;

import app.chart.StringUtil;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontMeasure;
import f.g.a.mc.draw.TextLabel;
import f.g.a.mc.draw.TiledNode;
import app.helpers.Calculations;

public class TextFlowLayout extends Units {
    public TextFlowLayout(ConstraintWidget cont, float sz1, float sz2, float scl, double[] msr) {
        super(cont, sz1, sz2, scl, msr);
    }


    @Override
    public void breakLines(double[] msr) throws Exception {
        float[] pos = new float[1];
        while (container.children.size() > 0) {

            boolean[] flagArray = this.flagArray;
            float availableSize = this.availableSize;
            float sizeValue = this.sizeValue;

            float limitX = Calculations.scaleDivideOffset(container.dimRatio, Units.unitScale, 72.0F, sizeValue);
            TextRunLayout2 vu = new TextRunLayout2(blocks.size() == 0, flagArray, availableSize, limitX,
                    container, scaleFactor, msr);


            vu.indent = indentStart;

            ArrayList<RichTextRun> children = vu.widget.children;

            Style style = vu.widget.parentRef.getStyle();
            float measuredWidth = 0;


            if (!vu.widget.parentRef.isBlank() && vu.widget.parentRef.getMode() != 6
                    && vu.widget.parentRef.getJoinMode() != 6) {
                for (int i = 0; i < children.size(); i++) {
                    RichTextRun run = children.get(i);
                    String text = run.text;
                    if ((text == null
                            || text.length() <= 0)
                            && !vu.widget.wrapped) {
                        continue;
                    }
                    if (run.font == null) {
                        run.font = style;
                    }
                    run.text = StringUtil.replaceAllText(run.text, "\u0000", "");
                    pos[0] = measuredWidth;
                    vu.layoutGlyph(run, pos);
                    measuredWidth = pos[0];
                }
                ByteUtil.trimRange(children, 0, children.size());
            } else {
                int[] startIdx = {0};
                boolean accept = vu.fitLine(style, vu.startX, children, vu.wrapping, vu.markers, vu.limitX, startIdx);
                int idx = startIdx[0];
                if (!accept) {
                    for (int i = 0; i < children.size(); i++) {
                        RichTextRun run = children.get(i);
                        String text = run.text;
                        if ((text == null || text.length() <= 0) && !vu.widget.wrapped) {
                            continue;
                        }
                        if (run.font == null) {
                            run.font = style;
                        }
                        pos[0] = measuredWidth;
                        vu.layoutGlyph(run, pos);
                        measuredWidth = pos[0];
                    }

                    ByteUtil.trimRange(children, 0, children.size());
                } else {
                    for (int i = 0; i < idx; i++) {
                        RichTextRun run = children.get(0);
                        String text = run.text;
                        if (text != null && text.length() > 0) {
                            pos[0] = measuredWidth;
                            vu.layoutGlyph(run, pos);
                            measuredWidth = pos[0];
                        }
                        children.remove(0);
                    }
                    if (children.size() > 0) {
                        RichTextRun run = children.get(0);
                        String text = run.text;
                        if (text == null || text.length() == 0) {

                            children.remove(0);
                        }
                    }
                }
            }
            vu.totalWidth = measuredWidth;
            vu.lastMarker = vu.markers[0];
            ByteUtil.appendLine(blocks, vu);
        }
    }


    @Override
    public void updateExtent() {
        for (TextMeasurer3 item : (ArrayList<TextMeasurer3>) blocks) {
            if (maxExtent < item.rightInset) {
                maxExtent = item.rightInset;
            }
            totalSize += item.topInset;
        }
    }


    @Override
    public void layoutItems(ConstraintWidget cont) {

        maxExtent += cont.dimRatio;

        float totalHeight = availableSize * 72.0F / Units.unitScale;

        float extraSpacingY = 0.0F;
        if (layoutMode == 6) {
            if (totalSize < totalHeight) {
                if (blocks.size() > 1) {
                    extraSpacingY = (totalHeight - totalSize) / (blocks.size() - 1);
                } else {
                    extraSpacingY = 0.0F;
                }
                totalSize = totalHeight;
            }
        }
        float posY = totalSize;


        for (int i = 0; i < blocks.size(); i++) {
            TextMeasurer3 item = (TextMeasurer3) blocks.get(i);


            posY -= item.topInset;
            item.bottomInset = posY;
            posY -= extraSpacingY;


            switch (alignment) {
                case 0:
                    float startX = reversed ? -maxExtent : -item.rightInset - cont.dimRatio;
                    item.leftInset = startX;
                    break;

                case 1:
                case 2:
                    startX = Calculations.centerOffset(maxExtent, item.rightInset, 2.0F, -maxExtent);
                    item.leftInset = startX;
                    break;

                case 3:
                    maxExtent = sizeValue * 72.0F / Units.unitScale;


                    startX = -maxExtent;
                    item.leftInset = startX;
                    if (item.items.size() >= 2) {

                        float spacingX = (maxExtent - item.rightInset) / (item.items.size() - 1);
                        item.spacingX = spacingX;

                    } else {
                        if (item.items.size() == 1) {
                            startX = Calculations.centerOffset(maxExtent, item.rightInset, 2.0F, -maxExtent);
                            item.leftInset = startX;
                        }
                    }
                    break;

                case 6:
                    maxExtent = sizeValue * 72.0F / Units.unitScale;


                    startX = -maxExtent + 0.0F;
                    item.leftInset = startX;

                    if (item.items.size() >= 2 && !item.locked) {
                        float spacingX = (maxExtent - item.rightInset) / (item.items.size() - 1);
                        item.spacingX = spacingX;
                    }
                    if (item.spacingX < 0) {

                    } else if (i == blocks.size() - 1) {
                        item.spacingX = 0.0F;
                    }
                    break;

                default:
                    item.leftInset = -maxExtent + cont.dimRatio;
                    break;
            }
        }
    }

    @Override
    public void renderLines(TiledNode s) throws Exception {

        float startX = 0;

        for (int k = 0; k < blocks.size(); k++) {
            TextMeasurer3 text = (TextMeasurer3) blocks.get(k);
            int index = 0;
            for (Object entry : text.items) {
                LayoutItem item = (LayoutItem) entry;

                // Text item is null? skip
                if (item == null) {
                    continue;
                }

                if (item.run.fontSize == 1) {
                    startX = this.sizeValue / Units.unitScale * 72f - this.maxExtent;

                    if (startX < 0) {
                        startX = 0.0F;
                    }

                    if (this.maxExtent < this.sizeValue / Units.unitScale * 72f) {
                        this.maxExtent = this.sizeValue / Units.unitScale * 72f;
                    }
                }

                Color2 colorInstance = Color2.fromArgbInt(item.run.font.getColor().argb);

                int fs = item.run.font.getFlags();

                item.run.text = item.run.text.replace('\r', ' ');

                String text2 = item.run.text;

                if (text2.length() == 0) {
                    continue;
                }

                float textScale = Math.max(0.1F, FontScaler.scaleFor(item.run.font.getFontSize(), this.scaleFactor));


                if (item.run.font.isBold() || item.run.font.isItalic()) {
                    textScale *= Units.styleScale;
                }
                FontMeasure fontInstance = FontMeasure.forFont(item.run.font.getFontName(), textScale, fs);
                FloatPoint ptInst = new FloatPoint(
                        Calculations.centerOffset(text.topInset, item.itemWidth, 2.0F, text.bottomInset),
                        index * text.spacingX + (text.leftInset + item.xOffset + startX) - item.yOffset);
                boolean italic = item.run.font.isItalic();
                boolean bold = item.run.font.isBold();

                TextLabel resultLabel = new TextLabel(fontInstance, colorInstance, ptInst, text2, italic, bold);
                String resultTxt = resultLabel.text;

                TiledNode mo = null;


                // a single vertical glyph is wrapped in a node rotated by 90 degrees
                if (container.parentRef.code == 0xFF && resultTxt.length() == 1 && ByteUtil.isVerticalGlyph(resultTxt.charAt(0))) {
                    float ny = resultLabel.origin.x;
                    float nx = resultLabel.origin.y + item.yOffset;

                    float newPosX = Calculations.affineQuotientPlus(item.itemHeight, item.itemWidth, 2.0F, ny);
                    float newPosY = nx - item.itemHeight / 2.0F - item.itemWidth / 2.0F;
                    mo = new TiledNode();

                    Matrix2 matrixInstance = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, newPosX, newPosY);
                    mo.matrix = matrixInstance;
                    Matrix nativeMatrix = matrixInstance.transform.matrix;
                    nativeMatrix.preRotate(90.0F, 0.0F, 0.0F);


                    resultLabel.origin = new FloatPoint(0.0F, -item.yOffset);
                    mo.addChild(resultLabel);
                }


                resultLabel.kind = item.run.font.getKind();
                if (item.run.fontSize != 4) {
                    if (mo != null) {
                        s.addChild(mo);
                    } else {
                        s.addChild(resultLabel);
                    }
                }
                index++;
            }
        }
    }
}
