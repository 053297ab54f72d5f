// Stand-in for the obfuscated library class o.a.d.i.a.b (Apache POI's HSSF side, see o.a.d.i.d.m_2): the
// xls-to-html branch of ConvertClickListener3 only reads its static a_4 into a local that nothing uses.
package o.a.d.i.a;

public class b {
    public static Object a_4;
}
