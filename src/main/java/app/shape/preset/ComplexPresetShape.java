package app.shape.preset;

import app.wmf.math.ValueConverter;

/**
 * Preset with five adjust values. adj2, adj3 and adj4 are angles in 60000ths of a degree; adj1 and
 * adj5 are in 100000ths of the longer frame side.
 */
public class ComplexPresetShape  extends PresetGeometry {

    public ComplexPresetShape(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }

    /**
     * The adj2 and adj3 defaults sum to 21_600_000, one full turn; adj4 10_800_000 is half a turn.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj1", 12_500.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj2", 1_142_319.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj3", 20_457_681.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj4", 10_800_000.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj5", 12_500.0);
    }

    @Override
    public GeometryPath getPaths() {
        // adj5 is capped at 25_000 and adj1 at twice the clamped adj5, so adj5 must be clamped
        // first.
        double tmp603 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj5"), 25_000.0);
        double tmp604 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj1"), tmp603 * 2.0 / 1.0);
        // adj3 starts at 1, not 0, and both angles stop one unit short of a full turn.
        double tmp605 = Geometry.clamp(1.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj3"), 21_599_999.0);
        double tmp606 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj4"), 21_599_999.0);
        // With longer side 200 and both defaults at 12_500, xLeadingPoint and truckWidth are both
        // 25.
        double xLeadingPoint = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * tmp604 / 100_000.0;
        double truckWidth = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * tmp603 / 100_000.0;
        double xLeadingPoint__2 = xLeadingPoint * 1.0 / 2.0;
        // Example for a 200 x 100 frame with defaults: xLeft = 100 + 12.5 - 25 = 87.5 and xRight =
        // 50 + 12.5 - 25 = 37.5. That makes val647 62.5 and xLeftLeadingPoint 12.5.
        double xLeft = this.frame.size.width / 2.0 + xLeadingPoint__2 - truckWidth;
        double xRight = this.frame.size.height / 2.0 + xLeadingPoint__2 - truckWidth;
        double val647 = xLeft + 0.0 - xLeadingPoint;
        double xLeftLeadingPoint = xRight + 0.0 - xLeadingPoint;
        // Values midway between the outer and inner pairs: 75 and 25 in the example.
        double tmp1 = val647 + xLeadingPoint__2 - 0.0;
        double tmp2 = xLeadingPoint__2 + xLeftLeadingPoint - 0.0;
        double val651 = Geometry.scaledSin(tmp1, tmp605);
        double val652 = Geometry.scaledCos(tmp2, tmp605);
        double val653 = Geometry.projectX(tmp1, val652, val651);
        double val654 = Geometry.sinAngleScaled(tmp2, val652, val651);
        // Point on the tmp1/tmp2 curve at angle adj3, measured from the frame centre.
        double val655 = this.frame.size.width / 2.0 + val653 - 0.0;
        double val656 = this.frame.size.height / 2.0 + val654 - 0.0;
        double val657 = ValueConverter.maxDouble(val647, xLeftLeadingPoint);
        double val658 = val653 * val653 / 1.0 + 0.0 - val657 * val657 / 1.0;
        double val659 = (1.0 + Math.sqrt(1.0 - (val654 * val654 / 1.0 + 0.0 - val657 * val657 / 1.0) * val658 / (val653 * val653 / 1.0) * 1.0 / (val654 * val654 / 1.0))) / (val658 * 1.0 / val653 * 1.0 / val654);
        double val660 = Geometry.angleArcMinutes(1.0, val659);
        // A full turn (21_600_000) is added depending on the sign, which wraps the angle into one
        // turn.
        double val661 = Geometry.selectIfPositive(val660, val660, val660 + 21_600_000.0 - 0.0);
        double val662 = val661 + 0.0 - tmp605;
        double tmp596 = Geometry.selectIfPositive(val662, val662, val662 + 21_600_000.0 - 0.0);
        double tmp597 = tmp596 + 0.0;
        // Folds the angle to its short-way distance from zero, at most 10_800_000. That value caps
        // adj2.
        double tmp597_2 = ValueConverter.absDouble(Geometry.selectIfPositive(tmp597 - 10_800_000.0, tmp597 - 21_600_000.0, tmp596));
        // End angle is adj3 plus the clamped adj2.
        double val666 = tmp605 + Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj2"), tmp597_2) - 0.0;
        double val667 = Geometry.scaledSin(tmp1, val666);
        double val668 = Geometry.scaledCos(tmp2, val666);
        double val669 = Geometry.projectX(tmp1, val668, val667);
        double val670 = Geometry.sinAngleScaled(tmp2, val668, val667);
        double val671 = this.frame.size.width / 2.0 + val669 - 0.0;
        double val672 = this.frame.size.height / 2.0 + val670 - 0.0;
        double val673 = Geometry.scaledSin(xLeft, tmp606);
        double val674 = Geometry.scaledCos(xRight, tmp606);
        double val675 = Geometry.projectX(xLeft, val674, val673);
        double val676 = Geometry.sinAngleScaled(xRight, val674, val673);
        double val677 = this.frame.size.width / 2.0 + val675 - 0.0;
        double val678 = this.frame.size.height / 2.0 + val676 - 0.0;
        double val679 = Geometry.scaledCos(truckWidth, val666);
        double val680 = Geometry.scaledSin(truckWidth, val666);
        // Two points offset by truckWidth on either side of the mid point, along direction val666.
        double val681 = val655 + val679 - 0.0;
        double val682 = val656 + val680 - 0.0;
        double val683 = Geometry.scaledCos(truckWidth, val666);
        double val684 = Geometry.scaledSin(truckWidth, val666);
        double val685 = val655 + 0.0 - val683;
        double val686 = val656 + 0.0 - val684;
        double val688 = val685 + 0.0 - this.frame.size.width / 2.0;
        double val690 = val686 + 0.0 - this.frame.size.height / 2.0;
        double val692 = val681 + 0.0 - this.frame.size.width / 2.0;
        double val694 = val682 + 0.0 - this.frame.size.height / 2.0;
        // Coordinates are rescaled so the xLeft/xRight curve becomes a circle of radius val695.
        // The line-circle intersection formula then applies, and the result is scaled back
        // afterwards.
        double val695 = ValueConverter.maxDouble(xLeft, xRight);
        double val696 = val688 * val695 / xLeft;
        double val697 = val690 * val695 / xRight;
        double val698 = val692 * val695 / xLeft;
        double val699 = val694 * val695 / xRight;
        double val700 = val698 + 0.0;
        double val701 = val700 - val696;
        double val702 = val699 + 0.0;
        double val703 = val702 - val697;
        double val704 = Geometry.distance3(val701, val703, 0.0);
        // Cross product of the two scaled endpoints. The next lines square the segment length and
        // form r^2 * len^2 - cross^2.
        double val705 = val696 * val699 / 1.0 + 0.0 - val698 * val697 / 1.0;
        double val706 = val704 * val704 / 1.0;
        double val707 = val695 * val695 / 1.0 * val706 / 1.0 + 0.0 - val705 * val705 / 1.0;
        double val708 = Math.sqrt(ValueConverter.maxDouble(val707, 0.0));
        // The sign factor comes from the sign of dy and is reused by the second intersection
        // below.
        double val709 = Geometry.selectIfPositive(val703 * -1.0 / 1.0, -1.0, 1.0);
        double val710 = val709 * val701 / 1.0 * val708 / 1.0;
        double val711 = val705 * val703 / 1.0;
        double val712 = (val711 + val710) / val706;
        double val713 = (val711 + 0.0 - val710) * 1.0 / val706;
        double val714 = ValueConverter.absDouble(val703) * val708 / 1.0;
        double val715 = val705 * val701 / -1.0;
        double val716 = (val715 + val714) / val706;
        double val717 = (val715 + 0.0 - val714) * 1.0 / val706;
        // The sign of val723 compares each candidate's distance from (val700, val702) and picks
        // which of the two intersections is kept.
        double val718 = val700 - val712;
        double val719 = val702 - val716;
        double val720 = Geometry.distance3(val718, val719, 0.0);
        double val721 = val700 - val713;
        double val722 = val702 - val717;
        double val723 = Geometry.distance3(val721, val722, 0.0) + 0.0 - val720;
        double val724 = Geometry.selectIfPositive(val723, val712, val713);
        double val725 = Geometry.selectIfPositive(val723, val716, val717);
        // The kept intersection is scaled back to the xLeft/xRight curve and shifted to the frame
        // centre.
        double val726 = val724 * xLeft / val695;
        double val727 = val725 * xRight / val695;
        double val728 = this.frame.size.width / 2.0 + val726 - 0.0;
        double val729 = this.frame.size.height / 2.0 + val727 - 0.0;
        // Same intersection steps against the inner curve, whose circle radius is val657 =
        // max(val647, xLeftLeadingPoint).
        double val730 = val688 * val657 / val647;
        double val731 = val690 * val657 / xLeftLeadingPoint;
        double val732 = val692 * val657 / val647;
        double val733 = val694 * val657 / xLeftLeadingPoint;
        double val734 = val732 + 0.0;
        double val735 = val734 - val730;
        double val736 = val733 + 0.0;
        double val737 = val736 - val731;
        double val738 = Geometry.distance3(val735, val737, 0.0);
        double val739 = val730 * val733 / 1.0 + 0.0 - val732 * val731 / 1.0;
        double val740 = val738 * val738 / 1.0;
        double val741 = val657 * val657 / 1.0 * val740 / 1.0 + 0.0 - val739 * val739 / 1.0;
        double val742 = Math.sqrt(ValueConverter.maxDouble(val741, 0.0));
        double val743 = val709 * val735 / 1.0 * val742 / 1.0;
        double val744 = val739 * val737 / 1.0;
        double val745 = (val744 + val743) / val740;
        double val746 = (val744 + 0.0 - val743) * 1.0 / val740;
        double val747 = ValueConverter.absDouble(val737) * val742 / 1.0;
        double val748 = val739 * val735 / -1.0;
        double val749 = (val748 + val747) / val740;
        double val750 = (val748 + 0.0 - val747) * 1.0 / val740;
        // Here the candidates are measured from (val730, val731), the other endpoint, unlike in
        // the first pass.
        double val751 = val730 + 0.0;
        double val752 = val731 + 0.0;
        double val753 = val751 - val745;
        double val754 = val752 - val749;
        double val755 = Geometry.distance3(val753, val754, 0.0);
        double val756 = val751 - val746;
        double val757 = val752 - val750;
        double val758 = Geometry.distance3(val756, val757, 0.0) + 0.0 - val755;
        double val759 = Geometry.selectIfPositive(val758, val745, val746);
        double val760 = Geometry.selectIfPositive(val758, val749, val750);
        double val761 = val759 * val647 / val657;
        double val762 = val760 * xLeftLeadingPoint / val657;
        double val763 = this.frame.size.width / 2.0 + val761 - 0.0;
        double val764 = this.frame.size.height / 2.0 + val762 - 0.0;
        // The inner intersection angle is wrapped into one turn. The sweep from adj4 is then moved
        // into the negative range.
        double val765 = Geometry.angleArcMinutes(val761, val762);
        double val766 = Geometry.selectIfPositive(val765, val765, val765 + 21_600_000.0 - 0.0);
        double val767 = tmp606 + 0.0 - val766;
        double tmp770 = Geometry.selectIfPositive(val767, val767 + 0.0 - 21_600_000.0, val767);
        // Half the gap between the two intersections minus truckWidth. Its sign chooses between
        // the intersection points and the offset points val681/val685.
        double tmp771 = Geometry.distance3(val728 + 0.0 - val763, val729 + 0.0 - val764, 0.0) * 1.0 / 2.0 + 0.0 - truckWidth;
        double tmp772 = Geometry.selectIfPositive(tmp771, val728, val681);
        double tmp773 = Geometry.selectIfPositive(tmp771, val729, val682);
        double tmp774 = Geometry.selectIfPositive(tmp771, val763, val685);
        double tmp775 = Geometry.selectIfPositive(tmp771, val764, val686);

        // Sweep from adj4 to the outer intersection, wrapped to be non-negative.
        double val783 = Geometry.angleArcMinutes(val726, val727);
        double val784 = Geometry.selectIfPositive(val783, val783, val783 + 21_600_000.0 - 0.0);
        double val785 = val784 + 0.0 - tmp606;
        double val786 = Geometry.selectIfPositive(val785, val785, val785 + 21_600_000.0 - 0.0);
        double val787 = Geometry.scaledSin(tmp1, tmp606);
        double val788 = Geometry.scaledCos(tmp2, tmp606);
        Geometry.projectX(tmp1, val788, val787);
        Geometry.sinAngleScaled(tmp2, val788, val787);
        // 2_700_000 is 45 degrees. The bounds are the box at 45 degrees on xLeft/xRight around the
        // centre.
        double val794 = Geometry.scaledCos(xLeft, 2_700_000.0);
        double val795 = Geometry.scaledSin(xRight, 2_700_000.0);

        GeometryPath pb = new GeometryPath(this.frame);

        pb.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);

        {
            // Outline order: the point at angle adj4, the outer arc, the cut points, then the
            // inner arc with the negative sweep tmp770.
            pb.lineTo(val677, val678);

            pb.arcTo(xRight, xLeft, tmp606, val786);
            pb.moveTo(tmp772, tmp773);

            {
                pb.moveTo(val671, val672);
                pb.moveTo(tmp774, tmp775);

                pb.moveTo(val763, val764);
            }

            pb.arcTo(xLeftLeadingPoint, val647, val766, tmp770);
            pb.close();
        }

        //  Bounds calculation.
        pb.bounds = new BoundsRect(
                this.frame.size.width / 2.0 + 0.0 - val794,
                this.frame.size.height / 2.0 + 0.0 - val795,
                this.frame.size.width / 2.0 + val794 - 0.0,
                this.frame.size.height / 2.0 + val795 - 0.0
        );
        return pb;
    }
}
