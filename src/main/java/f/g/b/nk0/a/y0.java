/*
 * Gathers static helpers of three kinds: character classification and numeric parsing built on a
 * mapping of Java character types onto a separate category numbering; conversion of shape fills
 * between numbered property records of a slide (with its master as fallback) and fill objects; and
 * sizing and drawing of a 3D chart plot box. t reads and u writes the same properties: 384 for the
 * kind, 395 for the angle, 397 to 400 for a rectangle and 407 for packed stops. A fill written by
 * u is therefore parsed back by t in the same form. y computes the plot-area sizes in ch.y, and z
 * reads them to build eight box corners, fill faces, draw gridlines through A and an outline
 * through x. The remaining methods build fixed c5 tables.
 */
package f.g.b.nk0.a;

import com.aspose.slides.PptReadException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.OverflowException;

import app.chart2.a2;
import app.chart2.a8;
import app.chart2.bc0;
import app.chart2.bu;
import app.chart2.c5;
import app.chart2.d1;
import app.chart2.eu_2;
import app.chart2.fm;
import app.chart2.g2;
import app.chart2.gs;
import app.chart2.h60;
import app.chart2.hb0;
import app.chart2.i2;
import app.chart2.i5;
import app.chart2.j2;
import app.chart2.j5;
import app.chart2.k4;
import app.chart2.k5;
import app.chart2.kg;
import app.chart2.kp;
import app.chart2.kx;
import app.chart2.l9;
import app.chart2.la;
import app.chart2.ma;
import app.chart2.mt0;
import app.chart2.nb0;
import app.chart2.os;
import app.chart2.pd0;
import app.chart2.pj;
import app.chart2.pq;
import app.chart2.sd;
import app.chart2.tp;
import app.chart2.uj;
import app.chart2.uu;
import app.chart2.vf0;
import app.chart2.vm0;
import app.chart2.wu;
import app.chart2.xc;
import ppt.records.bd;
import ppt.records.i4;
import ppt.records.t4;
import ppt.records.x4;
import odf.elements.au;
import odf.elements.bb1;
import app.chart2.yj;
import app.chart2.yu;
import app.chart2.ze0;
import app.chart2.zk0;
import app.chart2.zu;

/**
 * Holds only static methods and declares no fields, so no state is kept between calls; each method
 * works solely on its arguments and the objects reachable from them.
 */
public final class y0 {

    // Draws lines across the outline points at every step along the axis.
    public static void A(f.g.b.yf0.n3.e_2[] shape4, bu border) {
        // ySteps is only passed on to the fm and j6 helpers in the mode where e is 0 and b.K is 1;
        // in every other case positions are plain numbers running from A() to w().
        int ySteps = border.b.u;
        double value90 = border.w();
        double value2510 = border.A();

        // When b.l is set, both step sizes go through border.f before use; otherwise the raw
        // fields serve as steps. The i field feeds the lines drawn with q, and the h field feeds
        // those drawn with m.
        double stepY;
        if (border.b.l) {
            stepY = border.f(border.i);
        } else {
            stepY = border.i;
        }

        double stepX;
        if (border.b.l) {
            stepX = border.f(border.h);
        } else {
            stepX = border.h;
        }

        // span is the number of axis units along the edge from shape4[0] to shape4[1]. In the e ==
        // 0, K == 1 mode it is the fm.k count plus one; otherwise it is the plain difference w()
        // minus A(). Example: A() = 0 and w() = 100 give span 100.
        double span;
        if (border.e == 0 && border.b.K == 1) {
            span = fm.k(ySteps, f.g.b.yf0.fd.e_2.x(value90, 14), f.g.b.yf0.fd.e_2.x(value2510, 14)) + 1;
        } else {
            span = value90 - value2510;
        }

        // xscale and yscale turn one axis unit into a screen displacement along the edge from
        // shape4[0] to shape4[1]. Example: an edge 200 wide in x with span 100 gives xscale 2, so
        // each unit moves 2 in x.
        double xscale = (shape4[1].E() - shape4[0].E()) / span;
        double yscale = (shape4[1].C() - shape4[0].C()) / span;

        // A line set is drawn only when its axis flag is on and its step is positive. Outside the
        // K == 1 mode each pass adds stepY to position, so a positive step is what lets position
        // pass w(). In the K == 1 mode the start comes from fm.l instead of A().
        if (border.b.e() && stepY > 0.0) {
            double position;
            if (border.e == 0 && border.b.K == 1) {
                position = fm.l(border.b.u, border.C, f.g.b.yf0.fd.e_2.x(stepY, 14),
                        f.g.b.yf0.fd.e_2.x(value2510, 14));
            } else {
                position = value2510;
            }

            // p1, p2 and p3 are built through o, which makes new point objects, so the loop moves
            // these working points and never the entries of shape4.
            f.g.b.yf0.n3.e_2 p1 = o(shape4[0].Q()).Q();
            f.g.b.yf0.n3.e_2 p2 = o(shape4[2].Q()).Q();
            f.g.b.yf0.n3.e_2 p3 = o(shape4[4].Q()).Q();

            // Positions equal to w() are still drawn. Example: A() = 0, w() = 100 and stepY = 25
            // draw at 0, 25, 50, 75 and 100, giving five lines.
            while (position <= value90 || border.e == 0 && border.b.K == 1 && position <= value90) {
                double k;
                if (border.e == 0 && border.b.K == 1) {
                    // k is how far position lies past A() in axis units. In the K == 1 mode the j6
                    // helper produces it from integer conversions instead of a subtraction.
                    k = f.b.b.a.a.j6(value2510, 14, ySteps, f.g.b.yf0.fd.e_2.x(position, 14));
                } else {
                    k = position - value2510;
                }
                // p1 and p3 visibly take their shape4 coordinates plus dx and dy. The H3 and F3
                // helpers set the remaining coordinates from shape4[2] and shape4[4] with the same
                // offsets. Example: k = 50 with xscale 2 gives dx = 100.
                float dx = (float) (xscale * k);
                p1.w(shape4[0].E() + dx);
                float dy = (float) (k * yscale);
                p1.J(shape4[0].C() + dy);
                f.b.b.a.a.H3(shape4[2], dx, p2);
                f.b.b.a.a.F3(shape4[2], dy, p2);
                f.b.b.a.a.H3(shape4[4], dx, p3);
                p3.J(shape4[4].C() + dy);
                // Two segments are drawn per step, p1 to p2 and p2 to p3, so one gridline bends at
                // the middle point. q draws this first set of lines and m draws the second.
                border.q(p1.E(), p1.C(), p2.E(), p2.C());
                border.q(p2.E(), p2.C(), p3.E(), p3.C());

                // The K == 1 mode asks fm.l for the next position from the current one and
                // border.C; otherwise stepY is added.
                if (border.e == 0 && border.b.K == 1) {
                    position = fm.l(border.b.u, border.C, f.g.b.yf0.fd.e_2.x(stepY, 14),
                            f.g.b.yf0.fd.e_2.x(position, 14));
                } else {
                    position += stepY;
                }
            }
        }
        // The second set is gated by b.f() and uses stepX and border.D. Apart from the starting
        // position and the border method that draws it, each line is built exactly as in the first
        // set.
        if (border.b.f() && stepX > 0.0) {
            double position;
            if (border.e == 0 && border.b.K == 1) {
                position = fm.l(border.b.u, border.D, f.g.b.yf0.fd.e_2.x(stepX, 14),
                        f.g.b.yf0.fd.e_2.x(value2510, 14));
            } else {
                // Unlike the first set, this one starts one step past A(), so it never draws at
                // A() itself. Example: A() = 0, w() = 100 and stepX = 25 draw at 25, 50, 75 and
                // 100, giving four lines.
                position = value2510 + stepX;
            }
            f.g.b.yf0.n3.e_2 p1 = o(shape4[0].Q()).Q();
            f.g.b.yf0.n3.e_2 p2 = o(shape4[2].Q()).Q();
            f.g.b.yf0.n3.e_2 p3 = o(shape4[4].Q()).Q();
            while (position <= value90 || border.e == 0 && border.b.K == 1 && position <= value90) {
                double k;
                if (border.e == 0 && border.b.K == 1) {
                    // This k still passes ySteps to j6, the same count the first set uses.
                    k = f.b.b.a.a.j6(value2510, 14, ySteps, f.g.b.yf0.fd.e_2.x(position, 14));
                } else {
                    k = position - value2510;
                }
                float dx = (float) (xscale * k);
                p1.w(shape4[0].E() + dx);
                float dy = (float) (k * yscale);
                p1.J(shape4[0].C() + dy);
                f.b.b.a.a.H3(shape4[2], dx, p2);
                f.b.b.a.a.F3(shape4[2], dy, p2);
                f.b.b.a.a.H3(shape4[4], dx, p3);
                p3.J(shape4[4].C() + dy);
                border.m(p1.E(), p1.C(), p2.E(), p2.C());
                border.m(p2.E(), p2.C(), p3.E(), p3.C());
                if (border.e == 0 && border.b.K == 1) {
                    position = fm.l(border.b.u, border.D, f.g.b.yf0.fd.e_2.x(stepX, 14),
                            f.g.b.yf0.fd.e_2.x(position, 14));
                } else {
                    position += stepX;
                }
            }
        }
    }

    /**
     * Tries to parse source into result[0] through w0.m with the argument 7 and the provider from
     * r3.e_2.k(). It returns true only when that call returns normally. When the call throws
     * either caught exception it returns false, and result[0] keeps whatever the caller stored
     * there.
     */
    public static boolean C(String source, long[] result) {
        f.g.b.yf0.r3.e_2 formatProvider = f.g.b.yf0.r3.e_2.k();
        boolean parsed = false;
        try {
            result[0] = f.g.b.yf0.t3.w0.m(source, 7, formatProvider);
            parsed = true;
        } catch (com.aspose.slides.exceptions.Exception | OverflowException e) {
        }
        return parsed;
    }

    /**
     * Delegates to w0.j with a null third argument; fromBase is passed unchanged, so any checking
     * of it happens there.
     */
    public static int j(String value, int fromBase) {
        return f.g.b.yf0.t3.w0.j(value, fromBase, null);
    }

    /**
     * Returns the position of link.a() inside the axis range as an integer pixel offset. The
     * distance is a() minus A(), or w() minus a() when b.n is set. It is divided by w() minus A()
     * and multiplied by plotArea.e when verticalAxis is true, or by f_4 otherwise. Example: w() =
     * 100, A() = 0, a() = 25, b.n clear and e = 200 give 25 / 100 × 200 = 50 before the x(…, 14)
     * conversion.
     */
    public static int k(boolean verticalAxis, bu link) {
        bc0 ch = link.o;
        double a = link.a();
        double leftValue = link.w();
        double rightValue = link.A();
        double expr = link.b.n ? leftValue - a : a - rightValue;
        pd0 plotArea = ch.y;
        float depth = plotArea.f_4;
        return f.g.b.yf0.fd.e_2.x(expr / (leftValue - rightValue) * (verticalAxis ? plotArea.e : depth), 14);
    }

    // Parses an unsigned 32-bit decimal number; leading white space and a sign are accepted.
    public static long l(String value) {
        long[] result = {0L};
        // exc carries the failure out of the labelled block. Every break leaves parsed false, so
        // the single throw at the end raises whichever exception was stored.
        RuntimeException[] exc = {null};
        boolean parsed = false;
        parse: {
            if (value == null) {
                exc[0] = new ArgumentNullException("");
                break parse;
            }
            int n = value.length();
            int i = 0;
            // Leading characters are skipped with d, the white-space test of this class. An empty
            // string, or one of only white space, then fails at the i == n check.
            while (i < n && d(value.charAt(i))) {
                i++;
            }
            if (i == n) {
                exc[0] = f.g.b.yf0.t3.w0.o();
                break parse;
            }
            // At most one sign is consumed. A '-' is remembered because the end check accepts a
            // negative sign only for zero.
            boolean neg = false;
            if (value.charAt(i) == '+') {
                i++;
            } else if (value.charAt(i) == '-') {
                i++;
                neg = true;
            }
            long lret = 0L;
            boolean digits = false;
            for (; i < n; i++) {
                int c = value.charAt(i);
                if (c >= '0' && c <= '9') {
                    long lDigit = c - '0';
                    // current is lret read as an unsigned 32-bit value. Overflow is caught before
                    // multiplying: the largest allowed result is 4294967295, so current above
                    // 429496729, or equal to it with a next digit above 5, would exceed it.
                    // Example: "4294967295" passes, while "4294967296" fails at its last digit
                    // with current 429496729 and digit 6.
                    long current = lret & 0xffffffffL;
                    if (current > 429496729L || current == 429496729L && lDigit > 5L) {
                        exc[0] = new OverflowException("");
                        break parse;
                    }
                    lret = current * 10L + lDigit;
                    digits = true;
                } else if (!f.g.b.yf0.t3.w0.F0(false, value, i, exc)) {
                    break parse;
                }
            }
            // A sign with no digits fails like blank input. A minus sign is accepted only when the
            // value is zero, so "-0" returns 0 and "-1" throws an OverflowException.
            if (!digits) {
                exc[0] = f.g.b.yf0.t3.w0.o();
            } else if (!neg || (lret & 0xffffffffL) <= 0L) {
                result[0] = lret;
                parsed = true;
            } else {
                exc[0] = new OverflowException("");
            }
        }
        if (!parsed) {
            throw exc[0];
        }
        return result[0];
    }

    /**
     * Works like j but calls the long-returning w0.m, again with a null provider.
     */
    public static long m(String value, int fromBase) {
        return f.g.b.yf0.t3.w0.m(value, fromBase, null);
    }

    // Upper-cases a character with the text info of the given culture.
    public static char m0(char value, f.g.b.yf0.r3.i_2 culture) {
        int ch = value;
        if (culture == null) {
            throw new ArgumentNullException("");
        }
        f.g.b.yf0.r3.m_2 textInfo = culture.n();
        // Characters below 96, which include 'A' to 'Z' and the digits, come back unchanged
        // without consulting the culture.
        if (ch >= 96) {
            // ASCII 'a' to 'z' are shifted down by 32; for example 'q' (113) becomes 'Q' (81). 'i'
            // (105) is held back when textInfo.g is set, so that the branch below decides it.
            if (97 <= ch && ch <= 122 && (!textInfo.g || ch != 105)) {
                ch -= 32;
            } else {
                f.g.b.yf0.r3.i_2 ci = textInfo.f_4;
                // The explicit mappings, and the U+0130 result for 'i', apply only when the text
                // info carries a culture whose i() is not 127. Without such a culture, every
                // character that reaches this branch goes straight to Character.toUpperCase, which
                // turns 'i' into 'I'.
                if (ci != null && ci.i() != 127) {
                    // These listed code points get fixed results here instead of the
                    // Character.toUpperCase fallback; 'i' reaches U+0130 only when textInfo.g is
                    // set, and otherwise falls to the fallback.
                    if (ch != 105) {
                        if (ch == 305) {
                            return 'I';
                        }
                        if (ch == 453) {
                            return '\u01c4';
                        }
                        if (ch == 456) {
                            return '\u01c7';
                        }
                        if (ch == 459) {
                            return '\u01ca';
                        }
                        if (ch == 498) {
                            return '\u01f1';
                        }
                        if (ch == 912) {
                            return '\u03aa';
                        }
                        if (ch == 944) {
                            return '\u03ab';
                        }
                        if (ch == 976) {
                            return '\u0392';
                        }
                        if (ch == 977) {
                            return '\u0398';
                        }
                        if (ch == 981) {
                            return '\u03a6';
                        }
                        if (ch == 982) {
                            return '\u03a0';
                        }
                        if (ch == 1008) {
                            return '\u039a';
                        }
                        if (ch == 1009) {
                            return '\u03a1';
                        }
                    } else if (textInfo.g) {
                        return '\u0130';
                    }
                }
                // This is the fallback for everything else at or above 96, including the backquote
                // (96) and any character without an explicit entry.
                ch = Character.toUpperCase((char) ch);
            }
        }
        return (char) ch;
    }

    /**
     * Checks the arguments through u0 first, so a null value or an out-of-range index throws.
     * Characters up to U+00FF are classified as single chars. Above that the code point at index
     * is used, so a high surrogate followed by its low surrogate is classified as the combined
     * character. Returns true for category 8, which D gives to Character.DECIMAL_DIGIT_NUMBER.
     */
    public static boolean p0(String value, int index) {
        u0(value, index);
        int cat = value.charAt(index) <= '\u00ff'
                ? i0(value.charAt(index))
                : D(Character.getType(Character.codePointAt(value, index)));
        return cat == 8;
    }

    /**
     * Records value into property 447 of slideRoot's child list and does nothing for -1. The entry
     * is cast to bd, and a new bd is inserted under its own key a when none exists. u calls this
     * with anim.x() only on its gradient and picture paths.
     */
    public static void s(byte value, x4 slideRoot) {
        if (value != -1) {
            bd animFlags = (bd) slideRoot.e.b(447);
            if (animFlags == null) {
                f.g.b.yf0.hd.v children = slideRoot.e;
                animFlags = new bd();
                children.a.y0(animFlags.a, animFlags);
            }
            boolean boolVal = value == 1;
            // Bit 0x200000 is set first. Shifted down by 16 it becomes 0x20, the mask bit that t
            // uses to let this record's own 0x20 bit override the master's. Then 0x20 is set for
            // value 1 and cleared for any other value. Example: c = 0 and value 1 give 0x200020,
            // while value 0 gives 0x200000.
            long flags = (animFlags.c | 0x200000L) & 0xffffffffL;
            animFlags.c = flags;
            animFlags.c = (boolVal ? 0x20L | flags : ~0x20L & flags) & 0xffffffffL;
        }
    }

    // Reads the fill of a shape from the properties of its slide and master.
    public static void t(l9 anim, wu ctx) {
        // At this point animFlags is property 447 of the slide read through J1, and the first
        // branch uses it only as a presence test. It is reassigned near the end from the slide
        // root.
        t4 slide = ctx.a.c;
        f.g.b.yf0.hd.a0 animFlags = f.g.b.yf0.fd.e_2.k(f.g.b.yf0.g9.h_2.J1(slide, 447),
                f.g.b.yf0.hd.a0.class);
        // masterSlide is null when the context has no master info, and every helper below that
        // takes a master then sees only the slide.
        yu masterInfo = ctx.a.i;
        t4 masterSlide = masterInfo != null ? masterInfo.c : null;

        // When h60.q0 rejects the slide and master pair, the fill kind is inferred from which
        // properties are present rather than read from property 384.
        if (!h60.q0(slide, masterSlide)) {
            f.g.b.yf0.hd.a0 foreColor = f.g.b.yf0.fd.e_2.k(f.g.b.yf0.g9.h_2.J1(slide, 385),
                    f.g.b.yf0.hd.a0.class);
            // A colour in property 385 with no 447 record gives a solid fill from 385 and 386,
            // unless slide.C().c.b is 75. Because && binds tighter than ||, the next test is (no
            // 447, bit 0x20 of C().e clear and C().c.b == 202) or slide.D() == null. A null D()
            // alone is enough for the solid fill coloured from t.A().
            if (animFlags == null && foreColor != null && slide.C().c.b != 75) {
                anim.a1((byte) 1);
                h60.W((g2) anim.Z0(), slide, masterSlide, 385, 386, 16777215L);
            } else if (animFlags == null && (slide.C().e & 0x20) == 0 && slide.C().c.b == 202
                    || slide.D() == null) {
                anim.a1((byte) 1);
                ((g2) anim.Z0()).Vc(f.g.b.yf0.n3.t.A().B());
            } else {
                // Any other combination sets kind 0.
                anim.a1((byte) 0);
            }
        } else {
            // Property 384, read with the master as fallback and 0 as default, selects the fill
            // kind. The cases map it onto the byte codes passed to a1, which u later reads back
            // through v().
            long animType = f.g.b.yf0.g9.h_2.w(slide, masterSlide, 384, 0L);
            switch ((int) animType) {
                case 0:
                    anim.a1((byte) 1);
                    h60.W((g2) anim.Z0(), slide, masterSlide, 385, 386, 16777215L);
                    break;
                case 1:
                    // Kind 1 first reads a pattern fill. A picture is looked for only when the
                    // resulting pattern reports g6() == 0.
                    anim.a1((byte) 3);
                    gs.c((uj) anim.A(), false, ctx);
                    if (anim.A().g6() == 0) {
                        // The reference in 390 is used only when it lies from 1 to ctx.a.d.b.e.c
                        // inclusive. With a count of three, references 1, 2 and 3 are accepted
                        // while 0 and 4 are not. A valid reference switches the kind to 4 and
                        // loads the picture through os.U with 2.
                        long picRef = f.g.b.yf0.g9.h_2.w(slide, masterSlide, 390, 0L) & 0xffffffffL;
                        if (picRef > 0L && picRef < ctx.a.d.b.e.c + 1) {
                            anim.a1((byte) 4);
                            os.U((yj) anim.g0(), 2L, ctx);
                            xc pic = anim.g0().Y0().s9();
                            // Recolouring needs a picture, at least one of properties 385 or 387
                            // on the slide itself, and a non-empty content type.
                            if (pic != null
                                    && (f.g.b.yf0.g9.h_2.J1(slide, 385) != null
                                            || f.g.b.yf0.g9.h_2.J1(slide, 387) != null)
                                    && !"".equals(pic.getContentType())) {
                                f.g.b.yf0.n3.g_2 bmp =
                                        (f.g.b.yf0.n3.g_2) ((pj) anim.g0().Y0().s9()).l();
                                // The finally block releases bmp's a_4 on every exit path,
                                // including when the bitmap is not 8 by 8 and nothing is
                                // recoloured.
                                try {
                                    // An 8x8 pattern picture is recoloured with the pattern's colours.
                                    if (bmp.k() == 8 && bmp.h() == 8) {
                                        f.g.b.yf0.n3.g_2 newBmp = null;
                                        try {
                                            newBmp = new f.g.b.yf0.n3.g_2(8, 8, 2498570);
                                            f.g.b.yf0.n3.t fore = ((g2) anim.A().n6()).gd().B();
                                            f.g.b.yf0.n3.t back = ((g2) anim.A().Y5()).gd().B();
                                            // Each of the 64 pixels is compared with t.g0().
                                            // Matching pixels take the pattern's n6() colour and
                                            // all others its Y5() colour, giving a two-colour
                                            // image.
                                            for (int col = 0; col < 8; col++) {
                                                for (int row = 0; row < 8; row++) {
                                                    newBmp.h0(col, row,
                                                            bmp.m0(col, row).i0() == f.g.b.yf0.n3.t.g0().i0()
                                                                    ? fore.B() : back.B());
                                                }
                                            }
                                            // The recoloured bitmap is passed to the image
                                            // collection's g, and the returned source becomes the
                                            // picture; newBmp's a_4 is released right after.
                                            kg images = ctx.a.d.b.a.r;
                                            xc imageSrc = images.g(null, newBmp);
                                            anim.g0().Y0().P6(imageSrc);
                                            newBmp.a_4.d();
                                        } catch (RuntimeException ignored) {
                                            f.g.b.yf0.kd.m_2.m();
                                            if (newBmp != null) {
                                                newBmp.a_4.d();
                                            }
                                        }
                                    }
                                } finally {
                                    bmp.a_4.d();
                                }
                            }
                        }
                    }
                    break;
                case 2:
                case 3:
                    // Kinds 2 and 3 are pictures loaded by os.U, with the kind value itself as the
                    // second argument.
                    anim.a1((byte) 4);
                    os.U((yj) anim.g0(), animType, ctx);
                    break;
                case 4:
                case 5:
                case 6:
                case 7: {
                    // Kinds 4 to 7 build a gradient in three stages. The stops come from binary
                    // property 407 when present, otherwise from 412 or the two colour pairs. The
                    // direction then comes from 384 with 395 or 397 to 400, and finally property
                    // 396 reshapes the stop list.
                    anim.a1((byte) 2);
                    i5 gr = (i5) anim.y();
                    yu source = ctx.a;
                    t4 current = source.c;
                    yu masterSource = source.i;
                    t4 master;
                    if (masterSource != null) {
                        master = masterSource.c;
                    } else {
                        master = null;
                    }
                    f.g.b.yf0.hd.t gradT;
                    // 407 is taken from the master only when the slide has none, and the
                    // instanceof test keeps it only in its binary xc form.
                    if (f.g.b.yf0.g9.h_2.J1(current, 407) == null && master != null) {
                        gradT = f.g.b.yf0.g9.h_2.J1(master, 407);
                    } else {
                        gradT = f.g.b.yf0.g9.h_2.J1(current, 407);
                    }
                    f.g.b.yf0.hd.xc gradSrc = gradT instanceof f.g.b.yf0.hd.xc
                            ? (f.g.b.yf0.hd.xc) gradT
                            : null;
                    f.g.b.yf0.hd.a0 gradFill = f.g.b.yf0.g9.h_2.P(current, master, 412);
                    // The binary form is used only when it holds more than the 6 header bytes; a
                    // header-only 407 falls through to the two-colour handling.
                    if (gradSrc != null && gradSrc.c.length > 6) {
                        // Properties 388 and 386 are 16.16 fixed point, so 65536 means 1.0. Each
                        // stop passes pos2 × (386 − 388) + 388, clamped to 0..1, as the third
                        // argument of h60.T. Example: 388 = 32768 (0.5) and 386 = 65536 (1.0) give
                        // delta 0.5, so a stop at 0.5 passes 0.75. With both at their default
                        // 65536, every stop passes 1.0.
                        float fillToValue = (f.g.b.yf0.g9.h_2.w(current, master, 388, 65536L) & 0xffffffffL)
                                / 65536.0F;
                        float delta = (f.g.b.yf0.g9.h_2.w(current, master, 386, 65536L) & 0xffffffffL)
                                / 65536.0F - fillToValue;
                        byte[] fillProps = gradSrc.e();
                        // The header holds a count at byte 0 and an entry size at byte 4, and
                        // entries start at byte 6. The size must be exactly 8 and the array long
                        // enough for count entries, or PptReadException is thrown. For example,
                        // two stops need at least 22 bytes.
                        short count = f.g.b.yf0.g9.h_2.g0(fillProps, 0);
                        short stopSize = f.g.b.yf0.g9.h_2.g0(fillProps, 4);
                        if (gradSrc.c.length < stopSize * count + 6 || stopSize != 8) {
                            throw new PptReadException("");
                        }
                        for (int i = 0; i < count; i++) {
                            // Entry i starts at 6 + 8i: the colour value is read at its start and
                            // the 16.16 position four bytes in. Entries whose position falls
                            // outside 0..1 are skipped, not clamped; only the value passed to
                            // h60.T is clamped.
                            int pos = stopSize * i + 6;
                            float pos2 = f.g.b.yf0.g9.h_2.v1(fillProps, pos + 4) / 65536.0F;
                            if (pos2 >= 0.0F && pos2 <= 1.0F) {
                                float position = pos2 * delta + fillToValue;
                                if (position > 1.0F) {
                                    position = 1.0F;
                                }
                                if (position < 0.0F) {
                                    position = 0.0F;
                                }
                                long val = f.g.b.yf0.g9.h_2.f2(fillProps, pos);
                                j5 stop = (j5) ((k5) gr.o1()).Qc();
                                stop.Nc(pos2);
                                h60.T(stop.f(), val & 0xffffffffL, position);
                            }
                        }
                        // Stops at exactly 0 and 1 are added when missing, coloured from 385/386
                        // and 387/388. u leaves a final stop at 1 out of 407 and writes its colour
                        // to 387/388, so this step restores it.
                        if (((k5) gr.o1()).Nc(0.0F) == null) {
                            j5 stop = (j5) ((k5) gr.o1()).Qc();
                            stop.Nc(0.0F);
                            h60.W(stop.f(), current, master, 385, 386, 16777215L);
                        }
                        if (((k5) gr.o1()).Nc(1.0F) == null) {
                            j5 stop = (j5) ((k5) gr.o1()).Qc();
                            stop.Nc(1.0F);
                            h60.W(stop.f(), current, master, 387, 388, 16777215L);
                        }
                    } else {
                        long fillStyle;
                        // Without a usable 407, property 412 decides. If it is absent or equals
                        // 1073741827, the else branch builds a plain two-stop gradient from
                        // 385/386 to 387/388. If it equals 1073741835, the stop pair is built
                        // here. Any other value adds no stops.
                        if (gradFill != null && (fillStyle = gradFill.c & 0xffffffffL) != 1073741827L) {
                            if (fillStyle == 1073741835L) {
                                ((k5) gr.o1()).Oc(0.0F, f.g.b.yf0.n3.t.g0().B());
                                ((k5) gr.o1()).Oc(1.0F, f.g.b.yf0.n3.t.A().B());
                                h60.W((g2) ((k5) gr.o1()).n(0).f(), current, master, 385, 386, 16777215L);
                                f.g.b.yf0.hd.a0 backColor = f.g.b.yf0.g9.h_2.P(current, master, 387);
                                g2 start = (g2) ((k5) gr.o1()).n(1).f();
                                // The end stop starts as a copy of the start stop's colour, and
                                // entries whose d() is true are then removed from the copy's K9
                                // list. After a removal the index stays put, because the next
                                // entry has shifted into the same slot.
                                start.Uc(((k5) gr.o1()).n(0).f());
                                int stopIndex = 0;
                                while (stopIndex < ((j2) start.K9()).c.b) {
                                    if (((i2) ((j2) start.K9()).n(stopIndex)).d()) {
                                        j2 ht = (j2) start.K9();
                                        ht.c.D4(stopIndex);
                                        ht.b();
                                        continue;
                                    }
                                    stopIndex++;
                                }
                                // When 388 is below 65536 (1.0), its fraction is added to the end
                                // stop with K1 code 5, so 32768 adds 0.5. At 1.0 or more nothing
                                // is added.
                                long alphaFixed = f.g.b.yf0.g9.h_2.w(current, master, 388, 65536L) & 0xffffffffL;
                                if (alphaFixed < 65536L) {
                                    ((j2) start.K9()).K1(5, alphaFixed / 65536.0F);
                                }
                                if (backColor != null) {
                                    // Only the low 16 bits of 387 are compared with 496 and 752.
                                    // On a match, bits 16 to 23 give a byte scaled to 0..1, passed
                                    // to K1 code 1 for 496 or code 0 for 752, between codes 26 and
                                    // 27. Example: 0x008001F0 has low word 0x01F0 = 496 and byte
                                    // 0x80 = 128, giving 128 / 255 ≈ 0.502. Other values colour
                                    // the end stop from 387 and 388.
                                    boolean horz = (backColor.c & 0xffffffffL & 0xffffL & 0xffffffffL) == 496L;
                                    boolean vert = (backColor.c & 0xffffffffL & 0xffffL & 0xffffffffL) == 752L;
                                    if (!horz && !vert) {
                                        h60.W(start, current, master, 387, 388, 16777215L);
                                    } else {
                                        ((j2) start.K9()).K1(26, 0.0F);
                                        int colorIdx = (int) ((backColor.c & 0xffffffffL) >> 16 & 0xffffffffL & 0xffL);
                                        if (horz) {
                                            ((j2) start.K9()).K1(1, colorIdx / 255.0F);
                                        } else if (vert) {
                                            ((j2) start.K9()).K1(0, colorIdx / 255.0F);
                                        }
                                        ((j2) start.K9()).K1(27, 0.0F);
                                    }
                                }
                            }
                        } else {
                            ((k5) gr.o1()).Oc(0.0F, f.g.b.yf0.n3.t.g0().B());
                            ((k5) gr.o1()).Oc(1.0F, f.g.b.yf0.n3.t.A().B());
                            h60.W((g2) ((k5) gr.o1()).n(0).f(), current, master, 385, 386, 16777215L);
                            h60.W((g2) ((k5) gr.o1()).n(1).f(), current, master, 387, 388, 16777215L);
                        }
                    }
                    f.g.b.yf0.hd.a0 fillKind = f.g.b.yf0.fd.e_2.k(f.g.b.yf0.g9.h_2.J1(current, 384),
                            f.g.b.yf0.hd.a0.class);
                    f.g.b.yf0.hd.v container = f.g.b.yf0.g9.h_2.O(current);
                    // 396 is cast to int before dividing, so it is read as a signed 32-bit value
                    // in hundredths: 50 gives 0.5 and 0xFFFFFF9C gives −100, that is −1.0. The
                    // code uses it as a fraction that reshapes the stop list below.
                    float offsetAngle = (int) f.g.b.yf0.g9.h_2.w(current, master, 396, 0L) / 100.0F;
                    // Only property 384 on the slide itself, read through J1 without the master,
                    // chooses the gradient shape here. When it is absent, both the direction setup
                    // and the 396 reshaping are skipped.
                    if (fillKind != null) {
                        switch ((int) fillKind.c) {
                            // Kinds 4 and 7 set x1 code 0. The angle in 395 is signed 16.16, taken
                            // from the slide's container first and then the master's, with 0 as
                            // default.
                            case 4:
                            case 7: {
                                gr.x1((byte) 0);
                                f.g.b.yf0.hd.v angleContainer = f.g.b.yf0.g9.h_2.O(current);
                                f.g.b.yf0.hd.t angleProp;
                                if (angleContainer != null) {
                                    angleProp = angleContainer.b(395);
                                } else {
                                    angleProp = null;
                                }
                                if (angleProp == null && master != null) {
                                    f.g.b.yf0.hd.v containerMaster = f.g.b.yf0.g9.h_2.O(master);
                                    if (containerMaster != null) {
                                        angleProp = containerMaster.b(395);
                                    }
                                }
                                float angle = (angleProp != null
                                        ? (int) (((f.g.b.yf0.hd.a0) angleProp).c & 0xffffffffL)
                                        : 0) / 65536.0F;
                                // A negative angle is raised by 180. When 396 is neither 0 nor 1
                                // and there are at least two stops, the stops are also mirrored:
                                // each moves to 1 − position with its colour copied into a new
                                // list that replaces the old one.
                                if (angle < 0.0F) {
                                    angle += 180.0F;
                                    if (offsetAngle != 0.0F && offsetAngle != 1.0F && ((k5) gr.o1()).size() > 1) {
                                        k5 ls = new k5(gr);
                                        for (int i = ((k5) gr.o1()).size() - 1; i >= 0; i--) {
                                            la it = ls.Qc();
                                            float position = 1.0F - ((k5) gr.o1()).n(i).k();
                                            j5 stop = (j5) it;
                                            stop.Nc(position);
                                            a8 iti = stop.f();
                                            a8 isi = ((k5) gr.o1()).n(i).f();
                                            ((g2) iti).Uc(isi);
                                        }
                                        gr.Rc(ls);
                                    }
                                }
                                // The stored direction is 90 − angle, wrapped up into 0..360.
                                // Example: 395 = −45 × 65536 gives −45, raised to 135, then 90 −
                                // 135 = −45 is stored as 315. u turns a stored 315 back into 90 −
                                // 315 + 360 = 135.
                                gr.a4(90.0F - angle);
                                if (gr.Ya() < 0.0F) {
                                    gr.a4(gr.Ya() + 360.0F);
                                }
                                // Kind 7 differs from kind 4 only by A1 code 1; u writes 384 as 7
                                // or 4 according to zb().
                                if ((fillKind.c & 0xffffffffL) == 7L) {
                                    gr.A1((byte) 1);
                                }
                                break;
                            }
                            // Kind 5 sets x1 code 1 with a rectangle read from 397 to 400 as 16.16
                            // values that default to 0. Left and top are passed as they are, while
                            // width and height are right minus left and bottom minus top. Example:
                            // 397 = 16384 and 399 = 49152 give left 0.25 and width 0.5. The values
                            // come from container, the slide's own O(current), with no master
                            // fallback.
                            case 5: {
                                gr.x1((byte) 1);
                                f.g.b.yf0.hd.a0 fillRectLeft = f.g.b.yf0.fd.e_2.k(container.b(397),
                                        f.g.b.yf0.hd.a0.class);
                                f.g.b.yf0.hd.a0 fillRectTop = f.g.b.yf0.fd.e_2.k(container.b(398),
                                        f.g.b.yf0.hd.a0.class);
                                f.g.b.yf0.hd.a0 fillRectRight = f.g.b.yf0.fd.e_2.k(container.b(399),
                                        f.g.b.yf0.hd.a0.class);
                                f.g.b.yf0.hd.a0 fillRectBottom = f.g.b.yf0.fd.e_2.k(container.b(400),
                                        f.g.b.yf0.hd.a0.class);
                                float left = ((fillRectLeft != null ? fillRectLeft.c : 0L) & 0xffffffffL) / 65536.0F;
                                float top = ((fillRectTop != null ? fillRectTop.c : 0L) & 0xffffffffL) / 65536.0F;
                                gr.Pc(left, top,
                                        ((fillRectRight != null ? fillRectRight.c : 0L) & 0xffffffffL) / 65536.0F - left,
                                        ((fillRectBottom != null ? fillRectBottom.c : 0L) & 0xffffffffL) / 65536.0F - top);
                                break;
                            }
                            // Kind 6 sets x1 code 3 with a zero-size rectangle at 0.5, 0.5 and
                            // Vc(4).
                            case 6:
                                gr.x1((byte) 3);
                                gr.Pc(0.5F, 0.5F, 0.0F, 0.0F);
                                gr.Vc(4);
                                break;
                            default:
                                break;
                        }
                        // A 396 value of exactly 1.0 leaves the stops unchanged, and the break
                        // leaves the whole kind switch.
                        if (offsetAngle == 1.0F) {
                            break;
                        }
                        k5 ls;
                        // For 0 or more the stops are rebuilt into ls. When the value is positive,
                        // every stop but the last is first re-added at position × 396; then all
                        // stops are appended in reverse order at positions from f.b.b.a.a.j5. With
                        // 0, only the reversed set is added.
                        if (offsetAngle >= 0.0F) {
                            ls = new k5(gr);
                            if (offsetAngle > 0.0F) {
                                for (int i = 0; i < ((k5) gr.o1()).size() - 1; i++) {
                                    la it = ls.Qc();
                                    float position = ((k5) gr.o1()).n(i).k() * offsetAngle;
                                    j5 stop = (j5) it;
                                    stop.Nc(position);
                                    a8 iti = stop.f();
                                    a8 isi = ((k5) gr.o1()).n(i).f();
                                    ((g2) iti).Uc(isi);
                                }
                            }
                            for (int i = ((k5) gr.o1()).size() - 1; i >= 0; i--) {
                                la it = ls.Qc();
                                float position = f.b.b.a.a.j5(1.0F, offsetAngle, ((k5) gr.o1()).n(i).k(), 1.0F);
                                j5 stop = (j5) it;
                                stop.Nc(position);
                                a8 iti = stop.f();
                                a8 isi = ((k5) gr.o1()).n(i).f();
                                ((g2) iti).Uc(isi);
                            }
                        } else {
                            if (!(offsetAngle < 0.0F)) {
                                break;
                            }
                            // For a negative value v, the stops from last down to second are added
                            // first at (1 + v) × (1 − position), but only when v is above −1. Then
                            // every stop is added forward at 1 − (1 − position) × −v. Example: v =
                            // −0.5 with stops at 0 (colour A) and 1 (colour B) gives 0 with B, 0.5
                            // with A and 1 with B.
                            ls = new k5(gr);
                            if (offsetAngle > -1.0F) {
                                for (int i = ((k5) gr.o1()).size() - 1; i > 0; i--) {
                                    la it = ls.Qc();
                                    float position = (1.0F + offsetAngle) * (1.0F - ((k5) gr.o1()).n(i).k());
                                    j5 stop = (j5) it;
                                    stop.Nc(position);
                                    a8 iti = stop.f();
                                    a8 isi = ((k5) gr.o1()).n(i).f();
                                    ((g2) iti).Uc(isi);
                                }
                            }
                            for (int i = 0; i < ((k5) gr.o1()).size(); i++) {
                                la it = ls.Qc();
                                float position = 1.0F - (1.0F - ((k5) gr.o1()).n(i).k()) * -offsetAngle;
                                j5 stop = (j5) it;
                                stop.Nc(position);
                                a8 iti = stop.f();
                                a8 isi = ((k5) gr.o1()).n(i).f();
                                ((g2) iti).Uc(isi);
                            }
                        }
                        // ls replaces the gradient's stop list only after both loops have finished
                        // reading the old one through o1().
                        gr.Rc(ls);
                    }
                    break;
                }
                case 9: {
                    // Kind 9 only sets L on the f.g.b.u object. u checks that flag before anything
                    // else and writes 384 back as 9.
                    f.g.b.u cd = f.g.b.yf0.fd.e_2.k(((k4) anim).Pa(), f.g.b.u.class);
                    if (cd != null) {
                        cd.L = true;
                    }
                    break;
                }
                default:
                    // Any other 384 value sets kind -1.
                    anim.a1((byte) -1);
                    break;
            }
        }

        // After the fill, property 447 is looked up again, this time as a bd: first among the
        // slide root's children, then through x1 on the slide. The master is searched the same
        // way, with x1 on the master as fallback.
        x4 slideRoot = slide.x();
        if (slideRoot != null) {
            f.g.b.yf0.hd.v children = slideRoot.e;
            if (children != null) {
                animFlags = f.g.b.yf0.fd.e_2.k(children.b(447), bd.class);
            }
        }
        if (animFlags == null) {
            animFlags = f.g.b.yf0.fd.e_2.k(f.g.b.yf0.g9.h_2.x1(slide, 447), bd.class);
        }
        f.g.b.yf0.hd.a0 flagsMaster = null;
        if (masterSlide != null) {
            x4 masterRoot = masterSlide.x();
            if (masterRoot != null) {
                f.g.b.yf0.hd.v children = masterRoot.e;
                if (children != null) {
                    flagsMaster = f.g.b.yf0.fd.e_2.k(children.b(447), f.g.b.yf0.hd.a0.class);
                }
            }
            if (flagsMaster == null) {
                flagsMaster = f.g.b.yf0.g9.h_2.x1(masterSlide, 447);
            }
        }
        // The high word of the slide's flags selects which low bits override the master's.
        long flag;
        if (animFlags != null) {
            long merged;
            if (flagsMaster != null) {
                long own = animFlags.c;
                // Example: own = 0x00200020 gives mask 0x20, so bit 0x20 comes from own and every
                // other low bit from the master. own = 0x00000020 gives mask 0, so all low bits
                // come from the master and the slide's 0x20 is ignored. s sets 0x200000, which is
                // exactly this mask bit for 0x20.
                long mask = (own & 0xffffffffL) >> 16 & 0xffffffffL;
                merged = own & mask | flagsMaster.c & (~(mask & 0xffffffffL) & 0xffffffffL);
            } else {
                // With no master record the slide's value is used whole, whether or not its high
                // word holds a mask.
                merged = animFlags.c;
            }
            flag = merged & 0xffffffffL & 0xffffL & 0xffffffffL;
        } else if (flagsMaster == null) {
            // With neither record, the marker 4294967295 is used, and it makes K0 receive -1.
            flag = 4294967295L;
        } else {
            flag = flagsMaster.c & 0xffffffffL & 0xffffL & 0xffffffffL;
        }
        // K0 gets 1 when bit 0x20 of the low word is set, 0 when it is clear, and -1 only for the
        // no-record marker, which a masked 16-bit value can never equal.
        anim.K0(flag != 4294967295L ? (flag & 0x20L & 0xffffffffL) != 0L ? (byte) 1 : (byte) 0 : (byte) -1);
    }

    // Writes the fill of a shape into its property container.
    public static void u(l9 anim, zu sd) {
        // A null fill writes nothing, not even the flags record.
        if (anim == null) {
            return;
        }
        sd cd = ((k4) anim).Pa();
        i4 pi = sd.m();
        f.g.b.yf0.hd.v container = pi.d;
        // A fresh bd is registered on the container first. Its c, d and e setters below record the
        // fill's flags on both the early-return paths and the full ones.
        bd animFlags = new bd();
        container.f(animFlags);
        // When sd is an eu_2, bits 0x20000 and 2 are set and properties 403 and 404 are written
        // with fixed values. On that path the gradient and picture kinds return before s is
        // called.
        boolean scaled = f.g.b.yf0.fd.e_2.k(sd, eu_2.class) != null;
        if (scaled) {
            animFlags.c = (animFlags.c | 0x20000L) & 0xffffffffL;
            animFlags.c = (animFlags.c | 2L) & 0xffffffffL;
            f.g.b.yf0.hd.t prop = new f.g.b.yf0.hd.a0(403, false, 9150350L);
            container.a.y0(prop.a, prop);
            f.g.b.yf0.hd.t prop2 = new f.g.b.yf0.hd.a0(404, false, 6864350L);
            container.a.y0(prop2.a, prop2);
        }

        // A marked f.g.b.u, the object t flags for 384 kind 9, is written back only as 384 = 9,
        // whatever kind anim holds.
        if (f.g.b.yf0.fd.e_2.w(cd, f.g.b.u.class) && ((f.g.b.u) cd).L) {
            f.b.b.a.a.j3(384, 9L, container);
            animFlags.d(true);
            return;
        }
        uu log = sd.b().f_4;
        x4 slideRoot = sd.o();
        // anim.v() is the kind t stores through a1, and each case writes the properties that t's
        // matching case reads.
        switch (anim.v()) {
            case -1:
            case 0:
                // For kinds -1 and 0, the c and e flags are set in opposite directions depending
                // on whether cd is an f.g.b.a1, d is cleared, and the method returns without
                // calling s.
                if (f.g.b.yf0.fd.e_2.w(cd, f.g.b.a1.class)) {
                    animFlags.c(true);
                    animFlags.e(false);
                } else {
                    animFlags.c(false);
                    animFlags.e(true);
                }
                animFlags.d(false);
                return;
            case 1: {
                animFlags.d(true);
                if (f.g.b.yf0.fd.e_2.w(cd, f.g.b.a1.class)) {
                    animFlags.e(false);
                } else {
                    animFlags.e(true);
                }
                g2 frt = new g2(null);
                a8 front = frt;
                // The colour object is written directly when its K9 list is empty or holds one
                // entry whose a() is 5. Otherwise a new g2 built from its gd().B() colour is
                // written instead. Example: a single entry with a() == 3 takes the rebuilt path.
                if (anim.Z0().K9().size() <= 1
                        && (anim.Z0().K9().size() != 1 || anim.Z0().K9().n(0).a() == 5)) {
                    front = anim.Z0();
                } else {
                    frt.Vc(((g2) anim.Z0()).gd().B());
                }
                h60.U(front, container, 385, 386, log);
                return;
            }
            case 2: {
                animFlags.d(true);
                i5 gr = (i5) anim.y();
                f.g.b.yf0.hd.v fillProps = pi.d;
                // 384 and 395 are removed first, so a shape code that writes neither leaves none
                // of the old values behind.
                fillProps.e(384);
                fillProps.e(395);
                byte fillKind = gr.K6();
                switch (fillKind) {
                    case -1:
                        break;
                    case 0: {
                        f.g.b.yf0.hd.t prop;
                        // Shape code 0 writes 384 as 7 when zb() is 1 and as 4 otherwise. An angle
                        // is written only when Ya() is not 90 and the wrapped result is non-zero.
                        if (gr.zb() == 1) {
                            prop = new f.g.b.yf0.hd.a0(384, 7L);
                        } else {
                            prop = new f.g.b.yf0.hd.a0(384, 4L);
                        }
                        fillProps.a.y0(prop.a, prop);
                        if (gr.Ya() != 90.0F) {
                            // This inverts t's 90 − angle. Ya() = 45 writes 45 × 65536 = 2949120,
                            // and Ya() = 315 gives −225 + 360 = 135. Ya() = 90 leaves 395 absent,
                            // which t reads as angle 0 and turns back into 90.
                            float angle = 90.0F - gr.Ya();
                            if (angle < 0.0F) {
                                angle += 360.0F;
                            }
                            if (angle != 0.0F) {
                                f.g.b.yf0.hd.t angleProp = new f.g.b.yf0.hd.a0(395,
                                        f.g.b.yf0.fd.e_2.z(Float.valueOf(angle * 65536.0F), 13));
                                fillProps.a.y0(angleProp.a, angleProp);
                            }
                        }
                        break;
                    }
                    case 1: {
                        f.g.b.yf0.hd.t prop = new f.g.b.yf0.hd.a0(384, 5L);
                        fillProps.a.y0(prop.a, prop);
                        break;
                    }
                    // Shape code 2 has no 384 value; only log.i is called, and the remaining
                    // properties are still written.
                    case 2:
                        log.i("", 2);
                        break;
                    case 3: {
                        f.g.b.yf0.hd.t prop = new f.g.b.yf0.hd.a0(384, 6L);
                        fillProps.a.y0(prop.a, prop);
                        break;
                    }
                    default:
                        throw new com.aspose.slides.exceptions.Exception();
                }
                // The colour pairs and 407 are removed before the rewrite, so nothing stale
                // survives when fewer values are written.
                fillProps.e(385);
                fillProps.e(386);
                fillProps.e(387);
                fillProps.e(388);
                fillProps.e(407);

                // The first stop's colour goes to 385/386 and the last stop's to 387/388. Each is
                // replaced by a new g2 holding its gd().B() colour when its K9 list has more than
                // one entry.
                int cad = ((k5) gr.o1()).size();
                boolean ePpt6333;
                boolean ePpt2002;
                if (cad > 0) {
                    g2 frt = new g2(null);
                    a8 front = frt;
                    if (((k5) gr.o1()).n(0).f().K9().size() > 1) {
                        frt.Vc(((g2) ((k5) gr.o1()).n(0).f()).gd().B());
                    } else {
                        front = ((k5) gr.o1()).n(0).f();
                    }
                    h60.U(front, fillProps, 385, 386, log);
                    g2 end = new g2(null);
                    a8 back = end;
                    ma stops = gr.o1();
                    int last = cad - 1;
                    if (((k5) stops).n(last).f().K9().size() > 1) {
                        end.Vc(((g2) ((k5) gr.o1()).n(last).f()).gd().B());
                    } else {
                        back = ((k5) gr.o1()).n(last).f();
                    }
                    h60.U(back, fillProps, 387, 388, log);
                    // ePpt6333 and ePpt2002 record whether the first stop is at exactly 0 and the
                    // last at exactly 1; with no stops both stay false.
                    ePpt6333 = ((k5) gr.o1()).n(0).k() == 0.0F;
                    ePpt2002 = ((k5) gr.o1()).n(last).k() == 1.0F;
                } else {
                    ePpt6333 = false;
                    ePpt2002 = false;
                }

                // Stops are written out unless the fill is a plain two-colour gradient from 0 to 1.
                if (!ePpt6333 || !ePpt2002 || cad != 2) {
                    // A last stop at exactly 1 is left out of 407, because its colour is already
                    // in 387/388 and t re-adds it. Example: stops at 0, 0.4 and 1 write two
                    // entries, while stops at 0.2 and 0.8 write both. With no stops at all, an
                    // empty 407 with count 0 is written.
                    int stopCount = cad - (ePpt2002 ? 1 : 0);
                    f.g.b.yf0.hd.p0 bin = new f.g.b.yf0.hd.p0(407, stopCount & 0xffff, 8);
                    for (int i = 0; i < stopCount; i++) {
                        la stop = ((k5) gr.o1()).n(i);
                        g2 frt = new g2(null);
                        a8 front = frt;
                        if (stop.f().K9().size() > 1) {
                            frt.Vc(((g2) stop.f()).gd().B());
                        } else {
                            front = stop.f();
                        }
                        // Each 8-byte entry ORs the h60.g colour with the position × 65536 shifted
                        // left by 32 before the final conversion. Example: position 0.5
                        // contributes 32768 to the upper half.
                        bin.f(i, f.g.b.yf0.fd.e_2.a(f.g.b.yf0.fd.e_2.a(h60.g(front, log), 10)
                                | f.g.b.yf0.fd.e_2.a(stop.k() * 65536.0F, 13) << 32, 12));
                    }
                    fillProps.a.y0(bin.a, bin);
                }
                // k3 is called with 396, 100 and 397, and the three removals after it clear 398 to
                // 400 before they are rewritten.
                f.b.b.a.a.k3(396, 100L, fillProps, 397);
                fillProps.e(398);
                fillProps.e(399);
                fillProps.e(400);

                // Shape codes 1 and 3 write the kx rectangle in 16.16 form as left c, top d, right
                // c + f_4 and bottom d + e; t's kind 5 turns these back into width and height.
                // Example: c = 0.25 and f_4 = 0.5 write 16384 and 49152.
                if (gr.K6() == 1 || gr.K6() == 3) {
                    kx path = gr.Uc();
                    f.g.b.yf0.hd.t leftProp = new f.g.b.yf0.hd.a0(397,
                            f.g.b.yf0.fd.e_2.z(Float.valueOf(path.c * 65536.0F), 13));
                    fillProps.a.y0(leftProp.a, leftProp);
                    f.g.b.yf0.hd.t topProp = new f.g.b.yf0.hd.a0(398,
                            f.g.b.yf0.fd.e_2.z(Float.valueOf(path.d * 65536.0F), 13));
                    fillProps.a.y0(topProp.a, topProp);
                    f.g.b.yf0.hd.t rightProp = new f.g.b.yf0.hd.a0(399,
                            f.g.b.yf0.fd.e_2.z(Float.valueOf((path.c + path.f_4) * 65536.0F), 13));
                    fillProps.a.y0(rightProp.a, rightProp);
                    f.g.b.yf0.hd.t bottomProp = new f.g.b.yf0.hd.a0(400,
                            f.g.b.yf0.fd.e_2.z(Float.valueOf((path.d + path.e) * 65536.0F), 13));
                    fillProps.a.y0(bottomProp.a, bottomProp);
                }
                // An e4() other than 0 or -1 is not stored anywhere; it is only logged.
                if (gr.e4() != 0 && gr.e4() != -1) {
                    log.i("", 2);
                }
                // Property 447 is replaced with the fixed value 1048592 (0x100010) once the
                // gradient has been written.
                container.e(447);
                f.g.b.yf0.hd.t flagsProp = new f.g.b.yf0.hd.a0(447, 1048592L);
                container.a.y0(flagsProp.a, flagsProp);
                // Gradient and picture are the only kinds that reach s below, and only when sd is
                // not an eu_2.
                if (scaled) {
                    return;
                }
                break;
            }
            case 3:
                animFlags.d(true);
                gs.b((uj) anim.A(), pi, false, log);
                return;
            case 4:
                animFlags.d(true);
                os.V((yj) anim.g0(), pi, log);
                if (scaled) {
                    return;
                }
                break;
            case 5:
                log.i("", 3);
                return;
            default:
                throw new ArgumentOutOfRangeException();
        }
        // Records anim.x() into property 447 under the slide root returned by sd.o().
        s(anim.x(), slideRoot);
    }

    /**
     * Applies an au element to anim according to action.X1. Cases 0 and 2 end in w with Y1 and m2,
     * case 1 sets kind 0, and cases 3 and 4 load a picture or gradient through fm.w0 or zk0.G with
     * K0(0). Case 5 sets a pattern from the cx.d.a.i table, and any other X1 throws
     * ArgumentOutOfRangeException.
     */
    public static void v(l9 anim, au action, tp cx) {
        if (anim == null) {
            throw new ArgumentNullException("");
        }
        switch (action.X1) {
            case 0:
                // Case 0 continues to w only when anim is already kind 1 and a2.z accepts Y1;
                // otherwise anim is left as it is.
                if (anim.v() != 1 || !a2.z(action.Y1)) {
                    return;
                }
                break;
            case 1:
                anim.a1((byte) 0);
                return;
            case 2:
                break;
            case 3:
                anim.a1((byte) 4);
                anim.K0((byte) 0);
                fm.w0((yj) anim.g0(), new kp(action), cx);
                return;
            case 4:
                // The gradient is applied only when a2.z accepts action.a2; otherwise anim keeps
                // its previous kind.
                if (a2.z(action.a2)) {
                    anim.a1((byte) 2);
                    anim.K0((byte) 0);
                    zk0.G((i5) anim.y(), action.a2, cx);
                }
                return;
            case 5: {
                // The kind is switched to 3 before the lookup, so a c2 that a2.z rejects or that
                // is not a key in the table returns with kind 3 and an unchanged pattern.
                anim.a1((byte) 3);
                uj patt = (uj) anim.A();
                if (patt == null) {
                    throw new ArgumentNullException("");
                }
                if (!a2.z(action.c2) || !cx.d.a.i.containsKey(action.c2)) {
                    return;
                }
                bb1 patternInfo = cx.d.a.i.w0(action.c2);
                ((g2) patt.Y5()).Vc(a2.w(patternInfo.e).B());
                // The colour from e and code 0 are set before the code is chosen, so the early
                // return below still leaves code 0.
                patt.L7((byte) 0);
                // When d is 1, g is matched in ranges. 0 or 3600 gives 19 or 49, 900 gives 20 or
                // 50 (the first when density is below 25), values between 0 and 900 give 22, and
                // values between 900 and 3600 give 21; any other g returns with code 0. Otherwise
                // g == 900 gives 51 below 25 or 34, and any other g gives 54. Examples: d = 1, g =
                // 450 → 22; d = 2, g = 900, density 30 → 34.
                int dr = patternInfo.g;
                double density = a2.X(patternInfo.f_4);
                int pat;
                if (patternInfo.d == 1) {
                    if (dr == 0 || dr == 3600) {
                        pat = density < 25.0 ? 19 : 49;
                    } else if (dr == 900) {
                        pat = density < 25.0 ? 20 : 50;
                    } else if (dr > 0 && dr < 900) {
                        pat = 22;
                    } else if (dr > 900 && dr < 3600) {
                        pat = 21;
                    } else {
                        return;
                    }
                } else {
                    pat = dr == 900 ? density < 25.0 ? 51 : 34 : 54;
                }
                patt.L7((byte) pat);
                return;
            }
            default:
                throw new ArgumentOutOfRangeException();
        }
        w(anim, action.Y1, action.m2);
    }

    /**
     * Outlines one face of z's box when ch.x() is strictly positive, using corners 0, 3, 7, 4 when
     * horizontal is true and 0, 1, 2, 3 otherwise. z passes its verticalDirection as horizontal,
     * so the outline matches the face z fills through chart.z. In the vertical case z fills that
     * face even at ch.x() == 0, while no outline is drawn there.
     */
    public static void x(bc0 ch, f.g.b.yf0.n3.e_2[] coords, boolean horizontal) {
        if (ch.x() > 0) {
            f.g.b.yf0.o3.c_2 path = new f.g.b.yf0.o3.c_2(0);
            if (horizontal) {
                path.R(coords[0].Q(), coords[3].Q());
                path.R(coords[3].Q(), coords[7].Q());
                path.R(coords[7].Q(), coords[4].Q());
                path.R(coords[4].Q(), coords[0].Q());
            } else {
                path.R(coords[0].Q(), coords[1].Q());
                path.R(coords[1].Q(), coords[2].Q());
                path.R(coords[2].Q(), coords[3].Q());
                path.R(coords[3].Q(), coords[0].Q());
            }
            ch.z.c(path);
        }
    }

    // Sizes and places the 3D plot area inside the given frame.
    public static void y(f.g.b.yf0.n3.f_2 frame, boolean verticalLayout, bc0 ch) {
        d1 chart = ch.d;
        chart.L0();
        int type = chart.P3;
        // Types 27 and 30 are left unsized, and z skips the same two types.
        if (type == 27 || type == 30) {
            return;
        }
        // layoutStyle is fixed at 1.0, so it drops out of both nums formulas below.
        double layoutStyle = 100 / 100.0;
        // overlap and gap are percentages taken from the low 16 bits of the first series group's
        // values; 150 gives 1.5.
        double overlap = (ch.d.N3.c.d(0).P3().G2() & 0xffff) / 100.0F;
        double gap = (f.b.b.a.a.O(ch.d.N3.c, 0) & 0xffff) / 100.0;

        int n = bc0.s(ch.j);
        int layout = ch.j.b;
        d1 chartType = ch.d;
        chartType.L0();
        int kind = chartType.P3;
        // For these sixteen chart types, layout is forced to 1 instead of ch.j.b.
        boolean defaultingTo100Gap = kind == 4 || kind == 5 || kind == 8 || kind == 9 || kind == 12 || kind == 13
                || kind == 16 || kind == 17 || kind == 36 || kind == 37 || kind == 39 || kind == 40
                || kind == 42 || kind == 43 || kind == 45 || kind == 46;
        if (defaultingTo100Gap) {
            layout = 1;
        }
        // n starts from bc0.s(ch.j). When ch.e.b.K is 1, types 25 and 50 to 52 use ch.e.v() and
        // all other types use the fm.k count plus one. When K is not 1, only those four types are
        // recounted, through bu.g.
        if (ch.e.b.K == 1) {
            chartType = ch.d;
            chartType.L0();
            int current = chartType.P3;
            boolean defaultingTo0Layout = current == 25 || current == 50 || current == 51 || current == 52;
            if (defaultingTo0Layout) {
                n = ch.e.v();
            } else {
                bu axis = ch.e;
                n = fm.k(axis.b.u, f.g.b.yf0.fd.e_2.x(axis.B, 14), f.g.b.yf0.fd.e_2.x(ch.e.A, 14)) + 1;
            }
        } else {
            chartType = ch.d;
            chartType.L0();
            int current = chartType.P3;
            boolean defaultingTo0Layout = current == 25 || current == 50 || current == 51 || current == 52;
            if (defaultingTo0Layout) {
                n = bu.g(ch.e, n);
            }
        }

        chartType = ch.d;
        chartType.L0();
        double nums;
        // For types outside B, each of the n units costs layout + gap, shrunk by 1 + overlap.
        // Example: layout 1, gap 1.5, overlap 0 and n = 4 give nums = 2.5 × 4 / 1 = 10. For B
        // types, gap and overlap are ignored and nums = n / layout, which is 4 here.
        if (!B(chartType.P3)) {
            nums = (layout + gap) * n / (overlap * layoutStyle + layoutStyle);
        } else {
            nums = n / (layout * layoutStyle);
        }

        // sin is taken of the x() angle in degrees. The y() angle is folded into 0 to 45 degrees
        // for the cos value, so 60 becomes 30 and 100 becomes 10. y() / 45 then picks one of nine
        // zones; for example 100 falls in zone 2.
        double sin = f.g.b.yf0.yd.a.M0(Math.sin(ch.x() * 3.141592653589793 / 180.0));
        int angleMod90 = ch.y() % 90;
        double cos = f.b.b.a.a.K5(angleMod90 >= 45 ? 90 - angleMod90 : angleMod90, 3.141592653589793, 180.0);
        int angleZone = ch.y() / 45;

        float zoom = 1.0F;
        // When ch.j.b is 1, types 6, 10, 14 and 18 (four of the six B types) get a depth factor of
        // 0.67; the nested ifs test only those four.
        if (ch.j.b == 1) {
            chartType = ch.d;
            chartType.L0();
            if (chartType.P3 != 6) {
                chartType = ch.d;
                chartType.L0();
                if (chartType.P3 != 14) {
                    chartType = ch.d;
                    chartType.L0();
                    if (chartType.P3 != 10) {
                        chartType = ch.d;
                        chartType.L0();
                        if (chartType.P3 == 18) {
                            zoom = 0.67F;
                        }
                    } else {
                        zoom = 0.67F;
                    }
                } else {
                    zoom = 0.67F;
                }
            } else {
                zoom = 0.67F;
            }
        }

        double sx = 0.0;
        double sy;
        // Zones 0, 3, 4, 7 and 8 use one projection and zones 1, 2, 5 and 6 another. A zone
        // outside 0..8, meaning y() of 405 or more or −45 or less, leaves both sx and sy at 0.
        switch (angleZone) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                if (!verticalLayout) {
                    // Each candidate is a frame extent divided by one plus a projected depth
                    // share. Example: frame.c = 400 and cos / nums = 0.25 give sx = 400 / 1.25 =
                    // 320.
                    sx = (double) frame.c / (cos / nums + 1.0);
                    sy = (frame.c * frame.d) / ((double) frame.c * sin / nums + frame.d);
                    break;
                }
                sx = frame.c * frame.c / (frame.d * cos / nums + (double) frame.c);
                sy = (double) frame.c / (sin / nums + 1.0);
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                sx = (double) frame.c / (1.0 / nums + cos);
                sy = (frame.c * frame.d) / ((double) frame.c * sin + frame.d);
                break;
            default:
                sy = 0.0;
                break;
        }

        double frameHeight = frame.d;
        double frameWidth = frame.c;
        double w = frameHeight * sx / frameWidth;
        double h = frameHeight * sy / frameWidth;
        // Each candidate is scaled by frame.d / frame.c to get its other side, and the pair whose
        // scaled side is smaller wins, so the box keeps the frame's proportions and fits inside
        // it. Example: a 400 × 300 frame with sx = 200 and sy = 250 gives w = 150 and h = 187.5,
        // so e = 200 and f_4 = 150.
        if (w < h) {
            ch.y.e = (float) sx;
            ch.y.f_4 = (float) w;
        } else {
            ch.y.e = (float) sy;
            ch.y.f_4 = (float) h;
        }
        pd0 plotArea = ch.y;
        // The depth factor scales only f_4, after the fit. g is then f_4 divided by nums when
        // verticalLayout is true, or e divided by nums otherwise.
        float depth = plotArea.f_4 *= zoom;
        plotArea.g = (float) ((!verticalLayout ? plotArea.e : depth) / nums);
        pd0 placed = ch.y;
        float left = frame.a_4;
        // c and d position the box through the k5 and l5 helpers from frame.a_4, the widths and
        // the frame's bottom edge top + height; z centres its corners on y.g() and y.d.
        placed.c = f.b.b.a.a.k5(frame.c, placed.e, 2.0F, left);
        int top = frame.b;
        int height = frame.d;
        placed.d = f.b.b.a.a.l5(height, placed.f_4, 2.0F, top + height);
    }

    // Computes the eight corners of the 3D plot box and draws its faces and axis lines.
    public static void z(boolean verticalDirection, bc0 chart) {
        d1 cd = chart.d;
        cd.L0();
        int type = cd.P3;
        // Types 27 and 30 get no box, matching y.
        if (type == 27 || type == 30) {
            return;
        }

        float centerX = chart.y.g();
        float centerY = chart.y.d;
        f.g.b.yf0.n3.e_2 center = new f.g.b.yf0.n3.e_2(centerX, centerY);

        int angleMod90 = chart.y() % 90;
        if (angleMod90 >= 45) {
            angleMod90 = 90 - angleMod90;
        }
        // These are the same nine zones as in y. In zones 1, 2, 5 and 6, barWidth takes the plot
        // area's g and barDepth its e; everywhere else the roles are swapped.
        int angleZone = chart.y() / 45;
        float barWidth;
        float barDepth;
        if (angleZone != 0 && angleZone != 3 && angleZone != 4 && angleZone != 7 && angleZone != 8) {
            pd0 plotArea = chart.y;
            barWidth = plotArea.g;
            barDepth = plotArea.e;
        } else {
            pd0 plotArea = chart.y;
            barWidth = plotArea.e;
            barDepth = plotArea.g;
        }
        // alignedWidth and alignedHeight are both barDepth times f.b.b.a.a.K5 of an angle: the
        // folded y() angle for the first and x() for the second. The zone cases below use them as
        // offsets between corners 0 to 3.
        float alignedWidth = (float) f.b.b.a.a.K5(angleMod90, 3.141592653589793, 180.0) * barDepth;
        float alignedHeight = barDepth * (float) f.b.b.a.a.K5(chart.x(), 3.141592653589793, 180.0);
        f.g.b.yf0.n3.e_2[] corners = (f.g.b.yf0.n3.e_2[]) f.b.b.a.a.n1(f.g.b.yf0.n3.e_2.class, 8);
        // Each zone places base corners 0 to 3 around center with different helper calls, so their
        // order around the base depends on the zone. A zone outside 0..8 leaves them untouched by
        // this switch.
        switch (angleZone) {
            case 0:
            case 8:
                f.b.b.a.a.U2(barWidth, alignedWidth, 2.0F, center.E(), corners[0]);
                f.b.b.a.a.H3(corners[0], barWidth, corners[1]);
                f.b.b.a.a.H3(corners[1], alignedWidth, corners[2]);
                f.b.b.a.a.H3(corners[0], alignedWidth, corners[3]);
                corners[0].J(alignedHeight / 2.0F + center.C());
                corners[1].J(corners[0].C());
                f.b.b.a.a.G3(corners[1], alignedHeight, corners[2]);
                corners[3].J(corners[2].C());
                break;
            case 1:
                f.b.b.a.a.U2(barWidth, alignedWidth, 2.0F, center.E(), corners[0]);
                f.b.b.a.a.H3(corners[0], alignedWidth, corners[1]);
                f.b.b.a.a.H3(corners[1], barWidth, corners[2]);
                f.b.b.a.a.H3(corners[0], barWidth, corners[3]);
                f.b.b.a.a.W2(alignedHeight, 2.0F, center.C(), corners[0]);
                f.b.b.a.a.F3(corners[0], alignedHeight, corners[1]);
                corners[2].J(corners[1].C());
                corners[3].J(corners[0].C());
                break;
            case 2:
                f.b.b.a.a.U2(barWidth, alignedWidth, 2.0F, center.E(), corners[1]);
                f.b.b.a.a.H3(corners[1], alignedWidth, corners[0]);
                f.b.b.a.a.H3(corners[1], barWidth, corners[2]);
                f.b.b.a.a.H3(corners[0], barWidth, corners[3]);
                f.b.b.a.a.W2(alignedHeight, 2.0F, center.C(), corners[0]);
                f.b.b.a.a.F3(corners[0], alignedHeight, corners[1]);
                corners[2].J(corners[1].C());
                corners[3].J(corners[0].C());
                break;
            case 3:
                f.b.b.a.a.U2(barWidth, alignedWidth, 2.0F, center.E(), corners[1]);
                f.b.b.a.a.H3(corners[1], barWidth, corners[0]);
                f.b.b.a.a.H3(corners[1], alignedWidth, corners[2]);
                f.b.b.a.a.H3(corners[2], barWidth, corners[3]);
                f.b.b.a.a.W2(alignedHeight, 2.0F, center.C(), corners[0]);
                corners[1].J(corners[0].C());
                f.b.b.a.a.F3(corners[1], alignedHeight, corners[2]);
                corners[3].J(corners[2].C());
                break;
            case 4:
                corners[0].w((barWidth + alignedWidth) / 2.0F + center.E());
                f.b.b.a.a.I3(corners[0], barWidth, corners[1]);
                f.b.b.a.a.I3(corners[1], alignedWidth, corners[2]);
                f.b.b.a.a.H3(corners[2], barWidth, corners[3]);
                f.b.b.a.a.W2(alignedHeight, 2.0F, center.C(), corners[0]);
                corners[1].J(corners[0].C());
                f.b.b.a.a.F3(corners[1], alignedHeight, corners[2]);
                corners[3].J(corners[2].C());
                break;
            case 5:
                corners[0].w((barWidth + alignedWidth) / 2.0F + center.E());
                f.b.b.a.a.I3(corners[0], alignedWidth, corners[1]);
                f.b.b.a.a.I3(corners[1], barWidth, corners[2]);
                f.b.b.a.a.I3(corners[0], barWidth, corners[3]);
                corners[0].J(alignedHeight / 2.0F + center.C());
                f.b.b.a.a.G3(corners[0], alignedHeight, corners[1]);
                corners[2].J(corners[1].C());
                corners[3].J(corners[0].C());
                break;
            case 6:
                corners[1].w((barWidth + alignedWidth) / 2.0F + center.E());
                f.b.b.a.a.I3(corners[1], alignedWidth, corners[0]);
                f.b.b.a.a.I3(corners[1], barWidth, corners[2]);
                f.b.b.a.a.I3(corners[0], barWidth, corners[3]);
                corners[0].J(alignedHeight / 2.0F + center.C());
                f.b.b.a.a.G3(corners[0], alignedHeight, corners[1]);
                corners[2].J(corners[1].C());
                corners[3].J(corners[0].C());
                break;
            case 7:
                corners[1].w((barWidth + alignedWidth) / 2.0F + center.E());
                f.b.b.a.a.I3(corners[1], barWidth, corners[0]);
                f.b.b.a.a.I3(corners[1], alignedWidth, corners[2]);
                f.b.b.a.a.I3(corners[2], barWidth, corners[3]);
                corners[0].J(alignedHeight / 2.0F + center.C());
                corners[1].J(corners[0].C());
                f.b.b.a.a.G3(corners[1], alignedHeight, corners[2]);
                corners[3].J(corners[2].C());
                break;
            default:
                break;
        }
        // Corners 4 to 7 sit at the same x as corners 0 to 3, moved by the plot area's f_4 toward
        // smaller y, so corners i and i + 4 form one vertical edge of the box.
        corners[4].w(corners[0].E());
        corners[5].w(corners[1].E());
        corners[6].w(corners[2].E());
        corners[7].w(corners[3].E());
        corners[4].J(corners[0].C() - chart.y.f_4);
        corners[5].J(corners[1].C() - chart.y.f_4);
        corners[6].J(corners[2].C() - chart.y.f_4);
        corners[7].J(corners[3].C() - chart.y.f_4);

        // leftRight holds six slots reloaded before each call to A. A steps along the edge from
        // slot 0 to slot 1 and draws from slot 0's position through slot 2's to slot 4's, so each
        // gridline runs across two faces. The j() or n branches swap every pair, which starts the
        // stepping from the other end of the edges.
        f.g.b.yf0.n3.e_2[] leftRight = (f.g.b.yf0.n3.e_2[]) f0.L(f0.G(f.g.b.yf0.g5.k_2.a(f.g.b.yf0.n3.e_2.class), 6));
        // In the vertical direction, the 0, 3, 7, 4 face is filled when x() is not negative; then
        // face 0 to 3 and side 2, 3, 7, 6 are filled, passed to chart.z, w and x with 0.7, 0.7 and
        // 1.0.
        if (verticalDirection) {
            if (chart.x() >= 0) {
                f.g.b.yf0.o3.c_2 topFace = new f.g.b.yf0.o3.c_2(0);
                topFace.F0(new f.g.b.yf0.n3.e_2[]{corners[0], corners[3], corners[7], corners[4]});
                chart.z.d(topFace, 0.7F);
            }
            f.g.b.yf0.o3.c_2 frontFace = new f.g.b.yf0.o3.c_2(0);
            frontFace.F0(new f.g.b.yf0.n3.e_2[]{corners[0], corners[1], corners[2], corners[3]});
            chart.w.d(frontFace, 0.7F);
            f.g.b.yf0.o3.c_2 sideFace = new f.g.b.yf0.o3.c_2(0);
            sideFace.F0(new f.g.b.yf0.n3.e_2[]{corners[2], corners[3], corners[7], corners[6]});
            chart.x.d(sideFace, 1.0F);
            if (chart.g.b != null) {
                if (!chart.g().c().j()) {
                    corners[0].y(leftRight[0]);
                    corners[1].y(leftRight[1]);
                    corners[3].y(leftRight[2]);
                    corners[2].y(leftRight[3]);
                    corners[7].y(leftRight[4]);
                    corners[6].y(leftRight[5]);
                } else {
                    corners[1].y(leftRight[0]);
                    corners[0].y(leftRight[1]);
                    corners[2].y(leftRight[2]);
                    corners[3].y(leftRight[3]);
                    corners[6].y(leftRight[4]);
                    corners[7].y(leftRight[5]);
                }
                // In this branch only the g() and c() axes get gridlines; q() gridlines are drawn
                // only in the other direction.
                A(leftRight, chart.g());
            }
            if (chart.c().c() != null) {
                if (!chart.c().c().j()) {
                    corners[0].y(leftRight[0]);
                    corners[4].y(leftRight[1]);
                    corners[3].y(leftRight[2]);
                    corners[7].y(leftRight[3]);
                    corners[2].y(leftRight[4]);
                    corners[6].y(leftRight[5]);
                } else {
                    corners[4].y(leftRight[0]);
                    corners[0].y(leftRight[1]);
                    corners[7].y(leftRight[2]);
                    corners[3].y(leftRight[3]);
                    corners[6].y(leftRight[4]);
                    corners[2].y(leftRight[5]);
                }
                A(leftRight, chart.c());
            }
            // These calls run after every A call, so the outline and the second use of sideFace
            // and frontFace come after the gridlines.
            x(chart, corners, verticalDirection);
            chart.b().c(sideFace);
            chart.z().c(frontFace);
        } else {
            // In the other direction the base face 0 to 3 is filled only for a strictly positive
            // x(). The front face, side face and gridline edges then depend on the zone pair.
            if (chart.x() > 0) {
                f.g.b.yf0.o3.c_2 topFace = new f.g.b.yf0.o3.c_2(0);
                topFace.F0(new f.g.b.yf0.n3.e_2[]{corners[0], corners[1], corners[2], corners[3]});
                chart.z.d(topFace, 0.7F);
            }
            switch (angleZone) {
                case 0:
                case 1:
                case 8: {
                    f.g.b.yf0.o3.c_2 frontFace = new f.g.b.yf0.o3.c_2(0);
                    frontFace.F0(new f.g.b.yf0.n3.e_2[]{corners[0], corners[3], corners[7], corners[4]});
                    chart.w.d(frontFace, 0.7F);
                    f.g.b.yf0.o3.c_2 sideFace = new f.g.b.yf0.o3.c_2(0);
                    sideFace.F0(new f.g.b.yf0.n3.e_2[]{corners[2], corners[3], corners[7], corners[6]});
                    chart.x.d(sideFace, 1.0F);
                    // In zones 0, 1 and 8, the g() axis is tested through chart.g.b and its n
                    // field directly, while the other two axes use c().j().
                    f.g.b.z scale = chart.g.b;
                    if (scale != null) {
                        if (!scale.n) {
                            corners[0].y(leftRight[0]);
                            corners[4].y(leftRight[1]);
                            corners[3].y(leftRight[2]);
                            corners[7].y(leftRight[3]);
                            corners[2].y(leftRight[4]);
                            corners[6].y(leftRight[5]);
                        } else {
                            corners[4].y(leftRight[0]);
                            corners[0].y(leftRight[1]);
                            corners[7].y(leftRight[2]);
                            corners[3].y(leftRight[3]);
                            corners[6].y(leftRight[4]);
                            corners[2].y(leftRight[5]);
                        }
                        A(leftRight, chart.g());
                    }
                    if (chart.e.b != null) {
                        if (!chart.c().c().j()) {
                            corners[0].y(leftRight[0]);
                            corners[1].y(leftRight[1]);
                            corners[3].y(leftRight[2]);
                            corners[2].y(leftRight[3]);
                            corners[7].y(leftRight[4]);
                            corners[6].y(leftRight[5]);
                        } else {
                            corners[1].y(leftRight[0]);
                            corners[0].y(leftRight[1]);
                            corners[2].y(leftRight[2]);
                            corners[3].y(leftRight[3]);
                            corners[6].y(leftRight[4]);
                            corners[7].y(leftRight[5]);
                        }
                        A(leftRight, chart.c());
                    }
                    if (chart.q().c() != null) {
                        if (!chart.q().c().j()) {
                            corners[1].y(leftRight[0]);
                            corners[2].y(leftRight[1]);
                            corners[0].y(leftRight[2]);
                            corners[3].y(leftRight[3]);
                            corners[4].y(leftRight[4]);
                            corners[7].y(leftRight[5]);
                        } else {
                            corners[2].y(leftRight[0]);
                            corners[1].y(leftRight[1]);
                            corners[3].y(leftRight[2]);
                            corners[0].y(leftRight[3]);
                            corners[7].y(leftRight[4]);
                            corners[4].y(leftRight[5]);
                        }
                        A(leftRight, chart.q());
                    }
                    x(chart, corners, verticalDirection);
                    chart.b().c(sideFace);
                    chart.z().c(frontFace);
                    break;
                }
                case 2:
                case 3: {
                    // Zones 2 and 3 keep the 0, 3, 7, 4 front but move the side to 0, 1, 5, 4, so
                    // the g() gridlines start from edge 1 to 5 and run through 0 to 4 and 3 to 7.
                    f.g.b.yf0.o3.c_2 frontFace = new f.g.b.yf0.o3.c_2(0);
                    frontFace.F0(new f.g.b.yf0.n3.e_2[]{corners[0], corners[3], corners[7], corners[4]});
                    chart.w.d(frontFace, 0.7F);
                    f.g.b.yf0.o3.c_2 sideFace = new f.g.b.yf0.o3.c_2(0);
                    sideFace.F0(new f.g.b.yf0.n3.e_2[]{corners[0], corners[1], corners[5], corners[4]});
                    chart.x.d(sideFace, 1.0F);
                    f.g.b.z scale = chart.g.b;
                    if (scale != null) {
                        if (!scale.n) {
                            corners[1].y(leftRight[0]);
                            corners[5].y(leftRight[1]);
                            corners[0].y(leftRight[2]);
                            corners[4].y(leftRight[3]);
                            corners[3].y(leftRight[4]);
                            corners[7].y(leftRight[5]);
                        } else {
                            corners[5].y(leftRight[0]);
                            corners[1].y(leftRight[1]);
                            corners[4].y(leftRight[2]);
                            corners[0].y(leftRight[3]);
                            corners[7].y(leftRight[4]);
                            corners[3].y(leftRight[5]);
                        }
                        A(leftRight, chart.g());
                    }
                    if (chart.e.b != null) {
                        if (!chart.c().c().j()) {
                            corners[3].y(leftRight[0]);
                            corners[2].y(leftRight[1]);
                            corners[0].y(leftRight[2]);
                            corners[1].y(leftRight[3]);
                            corners[4].y(leftRight[4]);
                            corners[5].y(leftRight[5]);
                        } else {
                            corners[2].y(leftRight[0]);
                            corners[3].y(leftRight[1]);
                            corners[1].y(leftRight[2]);
                            corners[0].y(leftRight[3]);
                            corners[5].y(leftRight[4]);
                            corners[4].y(leftRight[5]);
                        }
                        A(leftRight, chart.c());
                    }
                    if (chart.q().c() != null) {
                        if (!chart.q().c().j()) {
                            corners[1].y(leftRight[0]);
                            corners[2].y(leftRight[1]);
                            corners[0].y(leftRight[2]);
                            corners[3].y(leftRight[3]);
                            corners[4].y(leftRight[4]);
                            corners[7].y(leftRight[5]);
                        } else {
                            corners[2].y(leftRight[0]);
                            corners[1].y(leftRight[1]);
                            corners[3].y(leftRight[2]);
                            corners[0].y(leftRight[3]);
                            corners[7].y(leftRight[4]);
                            corners[4].y(leftRight[5]);
                        }
                        A(leftRight, chart.q());
                    }
                    x(chart, corners, verticalDirection);
                    chart.b().c(sideFace);
                    chart.z().c(frontFace);
                    break;
                }
                case 4:
                case 5: {
                    // Zones 4 and 5 fill the side face before the front, using side 0, 1, 5, 4 and
                    // front 1, 2, 6, 5.
                    f.g.b.yf0.o3.c_2 sideFace = new f.g.b.yf0.o3.c_2(0);
                    sideFace.F0(new f.g.b.yf0.n3.e_2[]{corners[0], corners[1], corners[5], corners[4]});
                    chart.x.d(sideFace, 1.0F);
                    f.g.b.yf0.o3.c_2 frontFace = new f.g.b.yf0.o3.c_2(0);
                    frontFace.F0(new f.g.b.yf0.n3.e_2[]{corners[1], corners[2], corners[6], corners[5]});
                    chart.w.d(frontFace, 0.7F);
                    if (chart.g.b != null) {
                        if (!chart.g().c().j()) {
                            corners[0].y(leftRight[0]);
                            corners[4].y(leftRight[1]);
                            corners[1].y(leftRight[2]);
                            corners[5].y(leftRight[3]);
                            corners[2].y(leftRight[4]);
                            corners[6].y(leftRight[5]);
                        } else {
                            corners[4].y(leftRight[0]);
                            corners[0].y(leftRight[1]);
                            corners[5].y(leftRight[2]);
                            corners[1].y(leftRight[3]);
                            corners[6].y(leftRight[4]);
                            corners[2].y(leftRight[5]);
                        }
                        A(leftRight, chart.g());
                    }
                    if (chart.e.b != null) {
                        if (!chart.c().c().j()) {
                            corners[3].y(leftRight[0]);
                            corners[2].y(leftRight[1]);
                            corners[0].y(leftRight[2]);
                            corners[1].y(leftRight[3]);
                            corners[4].y(leftRight[4]);
                            corners[5].y(leftRight[5]);
                        } else {
                            corners[2].y(leftRight[0]);
                            corners[3].y(leftRight[1]);
                            corners[1].y(leftRight[2]);
                            corners[0].y(leftRight[3]);
                            corners[5].y(leftRight[4]);
                            corners[4].y(leftRight[5]);
                        }
                        A(leftRight, chart.c());
                    }
                    if (chart.q().c() != null) {
                        if (!chart.q().c().j()) {
                            corners[3].y(leftRight[0]);
                            corners[0].y(leftRight[1]);
                            corners[2].y(leftRight[2]);
                            corners[1].y(leftRight[3]);
                            corners[6].y(leftRight[4]);
                            corners[5].y(leftRight[5]);
                        } else {
                            corners[0].y(leftRight[0]);
                            corners[3].y(leftRight[1]);
                            corners[1].y(leftRight[2]);
                            corners[2].y(leftRight[3]);
                            corners[5].y(leftRight[4]);
                            corners[6].y(leftRight[5]);
                        }
                        A(leftRight, chart.q());
                    }
                    x(chart, corners, verticalDirection);
                    chart.b().c(sideFace);
                    chart.z().c(frontFace);
                    break;
                }
                case 6:
                case 7: {
                    // Zones 6 and 7 use front 1, 2, 6, 5 and side 2, 3, 7, 6, so the g() gridlines
                    // run along edges 3 to 7, 2 to 6 and 1 to 5.
                    f.g.b.yf0.o3.c_2 frontFace = new f.g.b.yf0.o3.c_2(0);
                    frontFace.F0(new f.g.b.yf0.n3.e_2[]{corners[1], corners[2], corners[6], corners[5]});
                    chart.w.d(frontFace, 0.7F);
                    f.g.b.yf0.o3.c_2 sideFace = new f.g.b.yf0.o3.c_2(0);
                    sideFace.F0(new f.g.b.yf0.n3.e_2[]{corners[2], corners[3], corners[7], corners[6]});
                    chart.x.d(sideFace, 1.0F);
                    if (chart.g.b != null) {
                        if (!chart.g().c().j()) {
                            corners[3].y(leftRight[0]);
                            corners[7].y(leftRight[1]);
                            corners[2].y(leftRight[2]);
                            corners[6].y(leftRight[3]);
                            corners[1].y(leftRight[4]);
                            corners[5].y(leftRight[5]);
                        } else {
                            corners[7].y(leftRight[0]);
                            corners[3].y(leftRight[1]);
                            corners[6].y(leftRight[2]);
                            corners[2].y(leftRight[3]);
                            corners[5].y(leftRight[4]);
                            corners[1].y(leftRight[5]);
                        }
                        A(leftRight, chart.g());
                    }
                    if (chart.c().c() != null) {
                        if (!chart.c().c().j()) {
                            corners[0].y(leftRight[0]);
                            corners[1].y(leftRight[1]);
                            corners[3].y(leftRight[2]);
                            corners[2].y(leftRight[3]);
                            corners[7].y(leftRight[4]);
                            corners[6].y(leftRight[5]);
                        } else {
                            corners[1].y(leftRight[0]);
                            corners[0].y(leftRight[1]);
                            corners[2].y(leftRight[2]);
                            corners[3].y(leftRight[3]);
                            corners[6].y(leftRight[4]);
                            corners[7].y(leftRight[5]);
                        }
                        A(leftRight, chart.c());
                    }
                    if (chart.q().c() != null) {
                        if (!chart.q().c().j()) {
                            corners[3].y(leftRight[0]);
                            corners[0].y(leftRight[1]);
                            corners[2].y(leftRight[2]);
                            corners[1].y(leftRight[3]);
                            corners[6].y(leftRight[4]);
                            corners[5].y(leftRight[5]);
                        } else {
                            corners[0].y(leftRight[0]);
                            corners[3].y(leftRight[1]);
                            corners[1].y(leftRight[2]);
                            corners[2].y(leftRight[3]);
                            corners[5].y(leftRight[4]);
                            corners[6].y(leftRight[5]);
                        }
                        A(leftRight, chart.q());
                    }
                    x(chart, corners, verticalDirection);
                    chart.b().c(sideFace);
                    chart.z().c(frontFace);
                    break;
                }
                // A zone outside 0..8 draws nothing in this direction, but the axis offset step
                // below still runs.
                default:
                    break;
            }
        }

        // k gives where the g() axis's a() value falls, in plot pixels. When it is non-zero the
        // c() axis line is redrawn shifted by that amount, starting from point 2 of nb0.B's path.
        int offset = k(verticalDirection, chart.g());
        if (offset != 0) {
            f.g.b.yf0.n3.e_2[] gridPath = nb0.B(chart);
            if (verticalDirection) {
                bu axis = chart.c();
                float startX = gridPath[2].E();
                float shift = offset;
                // In the vertical direction the line starts at point 2 shifted right by the offset
                // and rises by chart.i().f().
                axis.h(startX + shift, gridPath[2].C(), gridPath[2].E() + shift,
                        gridPath[2].C() - chart.i().f());
            } else {
                bu axis = chart.c();
                float startX = gridPath[2].E();
                float startY = gridPath[2].C();
                float shift = offset;
                // Otherwise the line joins points 2 and 3 of the path, both moved up by the
                // offset.
                axis.h(startX, startY - shift, gridPath[3].E(), gridPath[3].C() - shift);
            }
        }
    }

    /**
     * These are the six chart types whose depth y computes as n / layout, ignoring gap and
     * overlap; y's 0.67 depth factor covers four of them.
     */
    public static boolean B(int type) {
        return type == 6 || type == 10 || type == 14 || type == 18 || type == 25 || type == 50;
    }

    // Maps a java.lang.Character type to the ported unicode category numbering.
    public static int D(int type) {
        int category;
        // The Java constants are grouped differently. UPPERCASE_LETTER 1 becomes 0,
        // DECIMAL_DIGIT_NUMBER 9 becomes 8 and SPACE_SEPARATOR 12 becomes 11. Some groups are
        // reordered: ENCLOSING_MARK 7 stays 7 but COMBINING_SPACING_MARK 8 becomes 6, SURROGATE 19
        // becomes 16 and CONNECTOR_PUNCTUATION 23 becomes 18. UNASSIGNED (0) and any unlisted
        // value give 29.
        switch (type) {
            case 1:
                category = 0;
                break;
            case 2:
                category = 1;
                break;
            case 3:
                category = 2;
                break;
            case 4:
                category = 3;
                break;
            case 5:
                category = 4;
                break;
            case 6:
                category = 5;
                break;
            case 7:
                category = 7;
                break;
            case 8:
                category = 6;
                break;
            case 9:
                category = 8;
                break;
            case 10:
                category = 9;
                break;
            case 11:
                category = 10;
                break;
            case 12:
                category = 11;
                break;
            case 13:
                category = 12;
                break;
            case 14:
                category = 13;
                break;
            case 15:
                category = 14;
                break;
            case 16:
                category = 15;
                break;
            case 18:
                category = 17;
                break;
            case 19:
                category = 16;
                break;
            case 20:
                category = 19;
                break;
            case 21:
                category = 20;
                break;
            case 22:
                category = 21;
                break;
            case 23:
                category = 18;
                break;
            case 24:
                category = 24;
                break;
            case 25:
                category = 25;
                break;
            case 26:
                category = 26;
                break;
            case 27:
                category = 27;
                break;
            case 28:
                category = 28;
                break;
            case 29:
                category = 22;
                break;
            case 30:
                category = 23;
                break;
            default:
                category = 29;
                break;
        }
        return category;
    }

    /**
     * Each builder in this run returns a new c5 built from fixed tables, passed in order as avLst,
     * gdLst, ahLst, gldLst, pathLst and two vf0 values, with fresh arrays on every call. This one
     * has an empty avLst, seven vm0 entries, four ze0 entries, a null gldLst and an empty pathLst.
     */
    public static c5 E() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329614L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329615L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329616L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329617L, -27273042329618L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329613L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 F() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("idx", (byte) 0x07, -27273042329617L, 2700000L, 0L, false),
            new vm0("", (byte) 0x0D, -27273042329618L, 2700000L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329606L, -27273042329612L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329607L, 0L, -27273042329613L, false),
            new vm0("", (byte) 0x01, -27273042329607L, -27273042329613L, 0L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329619L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329620L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329621L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329608L, -27273042329615L);
        vf0 rect2 = new vf0(-27273042329614L, -27273042329616L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 G() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 5L, 6L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 6L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329616L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 H() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329603L, 17322L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 20172L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329614L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329615L),
            new ze0(-27273042329606L, -27273042329613L, -27273042329616L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329608L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329612L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 I() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329614L, -27273042329607L, -27273042329615L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329616L),
            new ze0(-27273042329612L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329607L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * J, O, Q and Z are the builders here with one pq whose byte and long arrays are empty; they
     * differ in their other tables.
     */
    public static c5 J() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 2L, 5L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 3L, 5L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 4L, 5L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 9L, 10L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 10L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 5L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329613L, -27273042329609L, -27273042329616L),
            new ze0(-27273042329606L, -27273042329609L, -27273042329616L),
            new ze0(-27273042329617L, -27273042329607L, -27273042329618L),
            new ze0(-27273042329612L, -27273042329611L, -27273042329619L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329619L),
            new ze0(-27273042329615L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = { new pq(new byte[] {}, new long[] {}, 5L, 5L, (byte) 0x01, true, true) };
        vf0 rect1 = new vf0(-27273042329620L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329614L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 K() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 8L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 8L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329612L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329613L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329614L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329615L, -27273042329616L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 L() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329603L, 5L, 6L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 3L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329613L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329609L, -27273042329614L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329615L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329616L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329608L, -27273042329613L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329612L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 M() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 2L, 3L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 6L, true)
        };
        // M is the only builder here with five ze0 entries, two of which end in 0.
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L),
            new ze0(-27273042329612L, -27273042329607L, 0L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329616L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 N() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("idx", (byte) 0x07, -27273042329619L, 2700000L, 0L, false),
            new vm0("", (byte) 0x0D, -27273042329620L, 2700000L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329606L, 0L, -27273042329612L, false),
            new vm0("", (byte) 0x01, -27273042329606L, -27273042329612L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329607L, 0L, -27273042329613L, false),
            new vm0("", (byte) 0x01, -27273042329607L, -27273042329613L, 0L, false),
            new vm0("", (byte) 0x05, -27273042329602L, -27273042329603L, 0L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329621L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329622L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329623L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329616L);
        vf0 rect2 = new vf0(-27273042329615L, -27273042329617L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 O() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 10L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 5L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329612L, -27273042329613L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = { new pq(new byte[] {}, new long[] {}, 5L, 5L, (byte) 0x01, true, true) };
        vf0 rect1 = new vf0(-27273042329608L, -27273042329616L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * P, W and e0 pass identical tables, so they build equal c5 values.
     */
    public static c5 P() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("idx", (byte) 0x07, -27273042329618L, 2700000L, 0L, false),
            new vm0("", (byte) 0x0D, -27273042329619L, 2700000L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329606L, 0L, -27273042329612L, false),
            new vm0("", (byte) 0x01, -27273042329606L, -27273042329612L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329607L, 0L, -27273042329613L, false),
            new vm0("", (byte) 0x01, -27273042329607L, -27273042329613L, 0L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329620L),
            new ze0(-27273042329614L, -27273042329616L, -27273042329620L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329621L),
            new ze0(-27273042329614L, -27273042329617L, -27273042329622L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329622L),
            new ze0(-27273042329615L, -27273042329617L, -27273042329622L),
            new ze0(-27273042329610L, -27273042329607L, 0L),
            new ze0(-27273042329615L, -27273042329616L, -27273042329620L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329616L);
        vf0 rect2 = new vf0(-27273042329615L, -27273042329617L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 Q() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 4L, 5L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 9L, 10L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 10L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 5L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329614L),
            new ze0(-27273042329615L, -27273042329607L, -27273042329616L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329617L),
            new ze0(-27273042329613L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = { new pq(new byte[] {}, new long[] {}, 5L, 5L, (byte) 0x01, true, true) };
        vf0 rect1 = new vf0(-27273042329618L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 R() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329614L, -27273042329607L, -27273042329615L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329616L),
            new ze0(-27273042329612L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329607L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 S() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329603L, 3675L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 20782L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 9298L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 12286L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 18595L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329615L, -27273042329609L, -27273042329617L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329618L),
            new ze0(-27273042329614L, -27273042329613L, -27273042329619L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329608L, -27273042329612L);
        vf0 rect2 = new vf0(-27273042329616L, -27273042329613L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 T() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329612L, -27273042329607L, 0L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329613L),
            new ze0(-27273042329614L, -27273042329607L, -27273042329615L),
            new ze0(-27273042329606L, -27273042329609L, -27273042329616L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329607L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 U() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329603L, 4L, 5L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        // U, Y and d0 are the builders with a pq carrying a non-empty byte array.
        pq[] pathLst = {
            new pq(new byte[] { 0x01, 0x02, 0x02, 0x02, 0x02, 0x00 },
                new long[] { },
                10L,
                10L,
                (byte) 0x01,
                true,
                true)
        };
        vf0 rect1 = new vf0(-27273042329608L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329612L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 V() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 5L, 6L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 6L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L),
            new ze0(-27273042329612L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329616L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 W() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("idx", (byte) 0x07, -27273042329618L, 2700000L, 0L, false),
            new vm0("", (byte) 0x0D, -27273042329619L, 2700000L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329606L, 0L, -27273042329612L, false),
            new vm0("", (byte) 0x01, -27273042329606L, -27273042329612L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329607L, 0L, -27273042329613L, false),
            new vm0("", (byte) 0x01, -27273042329607L, -27273042329613L, 0L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329620L),
            new ze0(-27273042329614L, -27273042329616L, -27273042329620L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329621L),
            new ze0(-27273042329614L, -27273042329617L, -27273042329622L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329622L),
            new ze0(-27273042329615L, -27273042329617L, -27273042329622L),
            new ze0(-27273042329610L, -27273042329607L, 0L),
            new ze0(-27273042329615L, -27273042329616L, -27273042329620L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329616L);
        vf0 rect2 = new vf0(-27273042329615L, -27273042329617L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 X() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 7L, 8L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 8L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329616L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 Y() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 4L, 5L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 5L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329613L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = { new pq(new byte[] { 0x01, 0x02, 0x02, 0x02, 0x02, 0x02, 0x00 }, new long[] { }, 10L, 10L, (byte) 0x01, true, true) };
        vf0 rect1 = new vf0(-27273042329616L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    public static c5 Z() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329612L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329613L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329614L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = { new pq(new byte[] {}, new long[] {}, 1L, 1L, (byte) 0x01, true, true) };
        vf0 rect1 = new vf0(-27273042329608L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * True for upper-case letters, which D maps to category 0.
     */
    public static boolean a(char c) {
        return i0(c) == 0;
    }

    public static c5 a0() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 1018L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 20582L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 3163L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 18437L, 21600L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329616L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329617L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329618L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329612L, -27273042329614L);
        vf0 rect2 = new vf0(-27273042329613L, -27273042329615L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * Categories 0 to 4 are the five letter kinds (upper, lower, title, modifier and other), so
     * this is a letter test.
     */
    public static boolean b(char c) {
        return i0(c) <= 4;
    }

    /**
     * b0 is the only builder here with a value in avLst and a non-null gldLst, which holds one mt0
     * entry.
     */
    public static c5 b0() {
        hb0[] avLst = { new hb0("", 16667L) };
        vm0[] gdLst = {
            new vm0("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new vm0("", (byte) 0x00, -27273042329604L, -27273042329612L, 100000L, false),
            new vm0("", (byte) 0x00, -27273042329613L, 1L, 5L, false),
            new vm0("", (byte) 0x01, -27273042329610L, 0L, -27273042329613L, false),
            new vm0("", (byte) 0x01, -27273042329615L, -27273042329614L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329611L, 0L, -27273042329613L, false),
            new vm0("", (byte) 0x01, -27273042329617L, -27273042329614L, 0L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329619L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329620L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329621L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = { new mt0(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329611L) };
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329608L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329617L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * Tests for a letter or decimal digit: categories 0 to 4 plus 8.
     */
    public static boolean c(char c) {
        int category = i0(c);
        return category <= 4 || category == 8;
    }

    public static c5 c0() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x01, -27273042329610L, 0L, -27273042329617L, false),
            new vm0("", (byte) 0x01, -27273042329611L, 0L, -27273042329617L, false),
            new vm0("", (byte) 0x00, -27273042329617L, 29289L, 100000L, false),
            new vm0("", (byte) 0x01, -27273042329610L, 0L, -27273042329614L, false),
            new vm0("", (byte) 0x01, -27273042329611L, 0L, -27273042329614L, false),
            new vm0("", (byte) 0x00, -27273042329604L, 1L, 6L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329618L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329619L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329620L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329614L);
        vf0 rect2 = new vf0(-27273042329615L, -27273042329616L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    // White space test in the .NET sense.
    public static boolean d(char c) {
        // Below U+1680 a fixed list decides: space, tab through carriage return (9 to 13), U+0085
        // and U+00A0. From U+1680 up, the separator categories 11 to 13 count, except U+200B.
        if (c < '\u1680') {
            return c == ' ' || c >= '\t' && c <= '\r' || c == '\u0085' || c == '\u00a0';
        }
        int category = i0(c);
        return category > 10 && category <= 13 && c != '\u200b';
    }

    public static c5 d0() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329607L, -27273042329614L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329615L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = { new pq(new byte[] { 0x01, 0x02, 0x02, 0x02, 0x02, 0x02, 0x00 }, new long[] { }, 2L, 2L, (byte) 0x01, true, true) };
        vf0 rect1 = new vf0(-27273042329616L, -27273042329617L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329613L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * Tests for a lower-case letter, category 1.
     */
    public static boolean e(char c) {
        return i0(c) == 1;
    }

    public static c5 e0() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("idx", (byte) 0x07, -27273042329618L, 2700000L, 0L, false),
            new vm0("", (byte) 0x0D, -27273042329619L, 2700000L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329606L, 0L, -27273042329612L, false),
            new vm0("", (byte) 0x01, -27273042329606L, -27273042329612L, 0L, false),
            new vm0("", (byte) 0x01, -27273042329607L, 0L, -27273042329613L, false),
            new vm0("", (byte) 0x01, -27273042329607L, -27273042329613L, 0L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329620L),
            new ze0(-27273042329614L, -27273042329616L, -27273042329620L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329621L),
            new ze0(-27273042329614L, -27273042329617L, -27273042329622L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329622L),
            new ze0(-27273042329615L, -27273042329617L, -27273042329622L),
            new ze0(-27273042329610L, -27273042329607L, 0L),
            new ze0(-27273042329615L, -27273042329616L, -27273042329620L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329614L, -27273042329616L);
        vf0 rect2 = new vf0(-27273042329615L, -27273042329617L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * Same as g, using the culture from r3.i_2.G().
     */
    public static char f(char c) {
        return g(c, f.g.b.yf0.r3.i_2.G());
    }

    /**
     * f0 passes E's tables plus one pq with empty arrays.
     */
    public static c5 f0() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329602L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 3L, 4L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329609L, -27273042329614L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329615L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329616L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = { new pq(new byte[] {}, new long[] {}, 2L, 2L, (byte) 0x01, true, true) };
        vf0 rect1 = new vf0(-27273042329617L, -27273042329618L);
        vf0 rect2 = new vf0(-27273042329612L, -27273042329613L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * A null culture throws; otherwise the culture's text info a() maps c.
     */
    public static char g(char c, f.g.b.yf0.r3.i_2 culture) {
        if (culture == null) {
            throw new ArgumentNullException("");
        }
        return culture.n().a(c);
    }

    /**
     * g0 has four avLst values and an empty rather than null gldLst.
     */
    public static c5 g0() {
        hb0[] avLst = {
            new hb0("", 18750L),
            new hb0("", -8333L),
            new hb0("", 112500L),
            new hb0("", -38333L)
        };
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329603L, 27273042316901L, 100000L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 27273042316902L, 100000L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 27273042316903L, 100000L, false),
            new vm0("", (byte) 0x00, -27273042329602L, 27273042316904L, 100000L, false),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329610L, -27273042329607L, 0L),
            new ze0(-27273042329606L, -27273042329611L, -27273042329616L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329617L),
            new ze0(-27273042329606L, -27273042329609L, -27273042329618L)
        };
        mt0[] gldLst = {};
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329608L, -27273042329609L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329611L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    // Combines a surrogate pair into a code point.
    public static int h(char high, char low) {
        if (high < '\ud800' || '\udbff' < high) {
            throw new ArgumentOutOfRangeException("");
        }
        if (low < '\udc00' || '\udfff' < low) {
            throw new ArgumentOutOfRangeException("");
        }
        // The result is (high − 0xD800) shifted left by 10, plus 0x10000, plus low − 0xDC00;
        // subtraction binds tighter than the shift, so high − 55296 is shifted as a whole.
        // Example: 0xD83D and 0xDE00 give 0x3D << 10 = 0xF400, then 0x1F400, then 0x1F600.
        return low - 56320 + ((high - 55296 << 10) + 65536);
    }

    /**
     * The o0 in o0.t names a type, since this class declares no field of that name; it is not the
     * o0(int) range check below.
     */
    public static String h0(char c) {
        return o0.t(c, 1);
    }

    /**
     * Both values must fit in 0..65535, or o0 throws; they are then compared as ints, giving −1, 0
     * or 1.
     */
    public static int i(int first, int second) {
        o0(first);
        o0(second);
        if (first < second) {
            return -1;
        }
        if (first > second) {
            return 1;
        }
        return 0;
    }

    /**
     * Classifies a single UTF-16 unit, so an unpaired surrogate gets Java's SURROGATE type, which
     * D maps to 16.
     */
    public static int i0(char c) {
        return D(Character.getType(c));
    }

    /**
     * Throws unless value is within the unsigned 32-bit range 0..4294967295.
     */
    public static void j0(long value) {
        if (value > 4294967295L || value < 0L) {
            throw new OverflowException();
        }
    }

    /**
     * True only for a high unit in D800 to DBFF followed by a low unit in DC00 to DFFF, the same
     * ranges h enforces.
     */
    public static boolean k0(char high, char low) {
        return high >= '\ud800' && high <= '\udbff' && low >= '\udc00' && low <= '\udfff';
    }

    /**
     * Number categories 8 to 10: decimal digits, letter numbers and other numbers.
     */
    public static boolean l0(char c) {
        int category = i0(c);
        return category >= 8 && category <= 10;
    }

    public static c5 n() {
        hb0[] avLst = {};
        vm0[] gdLst = {
            new vm0("", (byte) 0x00, -27273042329603L, 9L, 10L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 4L, 5L, false),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 10L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new vm0("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new vm0("", (byte) 0x00, -27273042329603L, 1L, 5L, true)
        };
        ze0[] ahLst = {
            new ze0(-27273042329606L, -27273042329614L, -27273042329615L),
            new ze0(-27273042329608L, -27273042329607L, -27273042329616L),
            new ze0(-27273042329606L, -27273042329612L, -27273042329617L),
            new ze0(-27273042329610L, -27273042329607L, 0L)
        };
        mt0[] gldLst = null;
        pq[] pathLst = {};
        vf0 rect1 = new vf0(-27273042329608L, -27273042329618L);
        vf0 rect2 = new vf0(-27273042329610L, -27273042329613L);
        return new c5(avLst, gdLst, ahLst, gldLst, pathLst, rect1, rect2);
    }

    /**
     * Formats value with a null format and the provider from r3.e_2.k(); r does the same with a
     * given format, and q with a given provider.
     */
    public static String n0(long value) {
        return f.g.b.yf0.d5.f_2.l(null, value, f.g.b.yf0.r3.e_2.k());
    }

    /**
     * Returns a new point holding point's two coordinates, so setting the result's coordinates
     * leaves point unchanged; A relies on this for its working points.
     */
    public static f.g.b.yf0.n3.e_2 o(f.g.b.yf0.n3.e_2 point) {
        return new f.g.b.yf0.n3.e_2(point.E(), point.C());
    }

    /**
     * Range check for a UTF-16 unit value: 0..65535, else OverflowException.
     */
    public static void o0(int value) {
        if (value > 65535 || value < 0) {
            throw new OverflowException();
        }
    }

    /**
     * value must fit in 0..65535 before it is formatted.
     */
    public static String p(int value, String format) {
        o0(value);
        return f.g.b.yf0.d5.f_2.k(format, value, f.g.b.yf0.r3.e_2.k());
    }

    public static String q(long value, m0 formatProvider) {
        return f.g.b.yf0.d5.f_2.l(null, value, formatProvider);
    }

    /**
     * After u0's checks, returns true when index and index + 1 hold a high then low surrogate; an
     * index at the last position gives false.
     */
    public static boolean q0(String value, int index) {
        u0(value, index);
        int next = index + 1;
        return next < value.length() && k0(value.charAt(index), value.charAt(next));
    }

    public static String r(long value, String format) {
        return f.g.b.yf0.d5.f_2.l(format, value, f.g.b.yf0.r3.e_2.k());
    }

    /**
     * Punctuation categories 18 to 24: connector, dash, open, close, initial quote, final quote
     * and other.
     */
    public static boolean r0(char c) {
        int category = i0(c);
        return category >= 18 && category <= 24;
    }

    /**
     * Tests a single char for a decimal digit; p0 is the string form, which also handles surrogate
     * pairs.
     */
    public static boolean s0(char c) {
        return i0(c) == 8;
    }

    /**
     * White-space test at index, run after u0's null and range checks.
     */
    public static boolean t0(String value, int index) {
        u0(value, index);
        return d(value.charAt(index));
    }

    /**
     * This is the shared precondition: null throws ArgumentNullException, and index must satisfy 0
     * ≤ index < length, so an empty string always fails.
     */
    public static void u0(String value, int index) {
        if (value == null) {
            throw new ArgumentNullException("");
        }
        if (index < 0 || index >= value.length()) {
            throw new ArgumentOutOfRangeException("");
        }
    }

    /**
     * Tests for a high surrogate, D800 to DBFF.
     */
    public static boolean v0(char c) {
        return c >= '\ud800' && c <= '\udbff';
    }

    // Sets a solid fill from a colour string and an optional opacity percentage.
    public static void w(l9 anim, String color, String opacity) {
        anim.a1((byte) 1);
        ((g2) anim.Z0()).Vc(a2.w(color).B());
        // Opacity is applied only when a2.z accepts it and a2.F gives a value from 0 to 99. The
        // percentage is stored as a fraction under K1 code 5, so "40" adds 0.4, while 100 or any
        // out-of-range value adds nothing.
        if (a2.z(opacity)) {
            int percent = a2.F(opacity);
            if (percent < 100 && percent >= 0) {
                anim.Z0().K9().K1(5, percent / 100.0F);
            }
        }
    }

    /**
     * True for either surrogate half, D800 to DFFF.
     */
    public static boolean w0(char c) {
        return c >= '\ud800' && c <= '\udfff';
    }
}
