package app.helpers;

import android.net.Uri;
import android.os.Parcel;
import androidx.recyclerview.widget.RecyclerView;
import com.adcolony.sdk.u;
import com.applovin.impl.sdk.b$f;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.umeng.commonsdk.debug.UMLogUtils;
import app.codec2.LongArray;
import f.m.b.a.d.a.ep;
import f.p.b.p0.n1;
import o.a.d.j.g.c_2;
import o.a.d.k.a.m.h_2;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/** The helpers of {@link Calculations} that work on outside SDK and library types. */
public class SdkCalculations extends Calculations {

    public static void appendFlagChar(o.a.d.n.a flags, int mask, StringBuffer sb, char c1, String str) {
        sb.append((flags.a & mask) != 0);
        sb.append(c1);
        sb.append(str);
    }

    public static void appendFlagStrings(o.a.d.n.a flags, int mask, StringBuffer sb, String s1, String s2) {
        sb.append((flags.a & mask) != 0);
        sb.append(s1);
        sb.append(s2);
    }

    public static void appendFlagCharBuilder(o.a.d.n.a flags, int mask, StringBuilder sb, char c1, String str) {
        sb.append((flags.a & mask) != 0);
        sb.append(c1);
        sb.append(str);
    }

    public static n1 makeSecondName(String a, String b) {
        new n1(a, true);
        // Each constructor call runs, in order, but only the last instance is returned.
        return new n1(b, true);
    }

    public static n1 makeThirdName(String a, String b, String c) {
        new n1(a, true);
        new n1(b, true);
        return new n1(c, true);
    }

    public static n1 makeFourthName(String a, String b, String c, String d) {
        new n1(a, true);
        new n1(b, true);
        new n1(c, true);
        return new n1(d, true);
    }

    public static u.a buildPair(String a, String b) {
        return new u.a().a(a).a(b);
    }

    public static b$f makeTimedKey(TimeUnit unit, long value, String key) {
        return b$f.a(key, unit.toMillis(value));
    }

    public static String appendViewLabel(RecyclerView view, StringBuilder sb) {
        sb.append(view.exceptionLabel());
        return sb.toString();
    }

    public static void appendObjectStrings(StringBuilder sb, c_2 flags, String s1, String s2, String s3) {
        sb.append(flags);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static int readByteAt(int idx, int width, int x, byte[] data) {
        // The byte offset is idx * width + x, the same layout as the LongArray helpers.
        return h_2.D(data, idx * width + x);
    }

    public static StringBuilder concatObjectBuilder(String s1, o.f.a.u.e_2 obj, String s2) {
        return new StringBuilder().append(s1).append(obj).append(s2);
    }

    public static o.e.e.c_2 createTimedObject() {
        o.e.e.c_2 obj = new o.e.e.c_2();
        // the current time is read but not stored
        System.currentTimeMillis();
        return obj;
    }

    public static void pushCharInt(char c1, int value, o.f.a.s.c_2 stack) {
        stack.b(new o.f.a.s.c_2.q_2(c1, value));
    }

    public static void addCharToken(char c1, LinkedList list) {
        list.addLast(new f.p.b.p0.e_2.p_2(c1));
    }

    public static int sumVersionLookup(Integer key, int version, int base_) {
        return ep.v(version, key) + base_;
    }

    public static int sumLongLookup(Long key, int team, int points) {
        return ep.k(team, key) + points;
    }

    public static IObjectWrapper readWrapperFromParcel(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The strong binder has to be read before recycle(). After this call the parcel belongs to
        // the pool again, so the caller must not read from it or recycle it a second time.
        parcel.recycle();
        return wrapper;
    }

    public static String appendUrl(String url, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(url));
        return sb.toString();
    }

    public static String concatWithObject(String prefix, o.f.a.u.i_2 obj) {
        return prefix + obj;
    }

    public static void putShortWrapper(String str, HashMap map, Short key) {
        map.put(key, new o.a.d.g.s_2(str));
    }

    public static void appendEncodedIntStrings(int value, StringBuffer sb, String s1, String s2) {
        sb.append(o.a.d.n.f_2.h(value));
        sb.append(s1);
        sb.append(s2);
    }

    public static Uri parseUriWithTag(String url, String suffix, String tag) {
        // Uri.parse does not validate its input, so a malformed url + suffix still produces a Uri.
        Uri uri = Uri.parse(url + suffix);
        l.e.b.a.b(uri, tag);
        return uri;
    }

    public static String appendClassNameOf(o.f.a.u.e_2 obj, StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    public static u.a buildFromString(String input) {
        return new u.a().a(input);
    }
}
