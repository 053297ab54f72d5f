/*
 * Builds a two-byte record of type 4108. collectFlags ORs bit flags into its first byte, based on
 * a CellText's style and its chart type.
 */
package app.chart;

public class GradientFormatData extends RecordHeader4 {
    public GradientFormatData() {
        this.recordType = 4108;
        this.dataLength = 2;
        this.data = new byte[2];
    }

    public void collectFlags(CellText format) {
        if(format.isItalic()) {
            this.data[0] = (byte)(this.data[0] | 1);
        }

        if(format.isUnderline() && ChartSeriesList.isBarFamily(format.getType())) {
            this.data[0] = (byte)(this.data[0] | 2);
            if(format.isShrinkToFit()) {
                this.data[0] = (byte)(this.data[0] | 4);
            }
        }

        if(format.isShrinkToFit()) {
            this.data[0] = (byte)(this.data[0] | 16);
        }

        // Bold on a 2D chart sets the same bit 16 as shrinkToFit, so the byte cannot tell the two
        // apart.
        if(format.isBold() && ChartSeriesList.is2DType(format.owner.chartType)) {
            this.data[0] = (byte)(this.data[0] | 16);
        }

        if(format.isStrikethrough() && ChartSeriesList.isRadarType(format.getType())) {
            this.data[0] = (byte)(this.data[0] | 32);
        }

    }
}
