package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Path;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.navigation.NavigationView;
import com.google.common.util.concurrent.ListenableFuture;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.searchActivity;
import com.talralix.salaty.ui.settings.settingActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.time4j.engine.CalendarDate;
import net.time4j.engine.ChronoFunction;

import org.json.JSONObject;

public final class EncoderConfigHolder implements ds, cy0, zt, ChronoFunction, u2, uu2, h33, hp3,
        gx0, i24, er0, r85, ic4, kh4 {
    /**
     * Shared instance handed out by getInstance; it is created once under the class lock and
     * reused after that.
     */
    public static EncoderConfigHolder instance;


    /**
     * The object every method works on; each constructor stores a different kind of object here,
     * and most methods cast it to the one type they expect, so a method called on an instance
     * built for another purpose fails with ClassCastException.
     */
    public final Object target;
    /**
     * Records which constructor built the instance; b() switches on it (18, 21, anything else),
     * and the int constructors let the caller choose it directly.
     */
    public final int kind;




    /**
     * Wraps the context, config and value with au5.a and combines them with providers taken from
     * yt into one i74 object stored as target, with kind fixed at 20.
     */
    public EncoderConfigHolder(yt3 yt, Context context, String value, m66 config) {
        kind = 20;
        au5 contextFactory = au5.a(context);
        au5 configFactory = au5.a(config);
        au5 valueFactory = au5.a(value);
        yt5 sharedProvider = yt.m;
        // The wrapped shared and source providers are built once and passed both to
        // combinedProvider and to the final i74, so both hold the same wrapped objects rather than
        // separate ones.
        yt5 cachedSharedProvider = yt5.a(new yu3(sharedProvider, 26));
        yt5 sourceProvider = yt.J0;
        yt5 cachedSourceProvider = yt5.a(new hj4(sourceProvider, 10));
        yt5 baseProvider = yt.c;
        au5 instanceFactory = yt.I;
        yt5 combinedProvider = yt5.a(new eu(contextFactory, baseProvider, instanceFactory, cachedSharedProvider, cachedSourceProvider, 19));
        qt3 dependency = yt.h;
        yt5 lastProvider = yt.J;
        // The raw sharedProvider is passed as the last argument as well as its wrapped form, so
        // i74 receives both.
        this.target = yt5.a(new i74(contextFactory, configFactory, valueFactory, combinedProvider, cachedSharedProvider, cachedSourceProvider, dependency, lastProvider, sharedProvider));
    }


    /**
     * Uses the platform CollectionItemInfo.obtain factory with the given row and column indices
     * and spans, then stores the info object with kind 1.
     */
    public static EncoderConfigHolder fromCollectionItem(int rowIndex, int rowSpan, int colIndex, int colSpan, boolean heading, boolean selected) {
        AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, colIndex, colSpan, heading, selected);
        return new EncoderConfigHolder(collectionItemInfo, 1);

    }
    /**
     * Lazy singleton: the class lock makes the null check and the creation happen together, so two
     * threads racing here still get one instance; the Context form builds it, so target is the
     * shared hr4.
     */
    public static final EncoderConfigHolder getInstance(Context context) {
        synchronized (EncoderConfigHolder.class) {
            if (instance == null) {
                instance = new EncoderConfigHolder(context);
            }
            return instance;
        }
    }


    /**
     * Clears the pending ow3 held in am4.F under the same lock that i() takes on target, so a
     * clear cannot interleave with a replacement.
     */
    @Override
    public final void clearPending() {
        synchronized (target) {
            ((am4) target).F=null;
        }

    }

    /**
     * ChronoFunction entry point: casts the argument to a CalendarDate and the target to qr1, then
     * passes the date together with three values read from the formatter to the object from
     * formatter.f(), returning whatever that call produces.
     */
    @Override
    public final Object apply(Object obj) {
        CalendarDate date = (CalendarDate) obj;
        qr1 formatter = (qr1) target;
        return formatter.f().a(qr1.a(formatter, date), qr1.b(formatter), qr1.c(formatter), qr1.d(formatter));
    }

    /**
     * Dispatches on kind: 18 updates a gh3 from a vg3, 21 hands the target to the argument's K,
     * and every other kind, 0 included, passes the target to the argument's p.
     */
    @Override
    public final void b(Object obj) {
        switch (kind) {

            case 18:

                // Kind 18 expects target to be a gh3 and the argument a vg3; other kinds would
                // fail at these casts.
                gh3 gh = (gh3) target;
                vg3 vg = (vg3) obj;
                // getClass() is called only for its side effect: it throws NullPointerException at
                // once if target is null.
                gh.getClass();

                sr3 sr = vg.c;
                int i = 1;
                // g is set to 1 when vg.c is missing or when its Y() reports true; otherwise g
                // keeps its previous value and nothing else changes.
                if (sr == null || sr.Y()) {
                    gh.g = i;

                }

                return;

            case 21:
                f04 f = (f04) obj;
                f.K((m94) target);
                return;


            // Any kind other than 18 and 21 lands here, so the argument must be a g14 and target a
            // k86.
            default:
                g14 listener = (g14) obj;
                listener.p((k86) target);
                return;


        }
    }


    /**
     * Delegates straight to the tm0 held as target and returns its result unchanged.
     */
    @Override
    public final Object c(yt request) {
        return ((tm0) target).g(request);
    }


    /**
     * Updates the l33 state in place using only 32-bit AND, OR, XOR and NOT on its int fields; the
     * arguments take no part in the computation, and the result is the set of fields written back.
     */
    @Override
    public final void d(byte[] data, byte[] buffer) {
        l33 state = (l33) target;
        // Many fields are read into locals here before later statements overwrite them (j1, b2,
        // K0, O0, w1 and others), so the old values drive this call and the new ones only the next
        // call; moving a read below its write would change the output.
        int j1 = state.j1;
        int a = state.a;
        int i = (j1 | a) ^ state.o0;
        int c0 = state.c0;
        int i1 = state.w1 & c0 ^ state.J0 | a;
        int i2 = ~state.K0 & c0 ^ state.w0 ^ state.N0;
        int i3 = ~state.O0 & c0;
        int i4 = ~a;
        int i5 = state.p1 & c0 ^ state.H0;
        int i6 = c0 & state.b2 ^ state.y0;
        int t1 = state.t1;
        int h = state.h;
        int i7 = ~h;
        int x = state.x;
        int i8 = (t1 & i7 | x) ^ state.q1;
        int i9 = state.F;
        int i10 = i8 & i9;
        int i11 = state.T;
        int i12 = i11 ^ h;
        int i13 = state.I0 ^ i12 ^ state.r1;
        int i14 = state.D;
        int i15 = state.D1;
        int i16 = i15 ^ (i14 | i12);
        int i17 = i16 ^ state.A ^ state.v1;
        int i18 = state.L;
        int i19 = ~i17 & i18;
        int i20 = i16 ^ state.A0;
        int j0 = state.j0;
        int i21 = state.d2 ^ (j0 | i20);
        int i22 = i14 | h;
        int i23 = i22 ^ state.m1;
        int i25 = ~j0;
        int i26 = ~(state.L1 ^ i23 & i25) & i18;
        int i27 = state.N;
        int i28 = state.M0 ^ i27 & i7;
        int i29 = ~(i28 ^ state.P0) & i9;
        int i30 = state.q0 ^ i29;
        int i31 = i27 ^ h ^ state.i2 ^ i10 ^ state.W0 ^ state.G;
        // G is written back mid-way, but the later steps use the local i31, which equals the new
        // value, so the field and local stay consistent.
        state.G = i31;
        int f2 = state.f2;
        int i32 = i31 | f2;
        int e0 = state.e0;
        int i33 = e0 ^ (i31 | e0);
        int c1 = state.c;
        int i34 = c1 & i33;
        int i35 = state.O;
        int i36 = i31 | i35;
        int i37 = state.C1;
        int i38 = i37 ^ i36;
        int b1 = state.b1;
        int i39 = b1 ^ i36;
        int y = state.y;
        int i40 = ~c1;
        int i41 = ~y;
        int i42 = c1 & (f2 ^ (i31 | b1));
        int g1 = state.g1;
        int i43 = i31 | g1;
        int i44 = c1 & (i37 ^ i43);
        int e1 = state.e1;
        int i45 = e1 ^ i31;
        int i46 = i45 ^ state.B1;
        int i47 = e1 ^ i43 | c1;
        int i48 = ~i31;
        int i49 = b1 & i48;
        int i50 = y | i33 ^ (i37 ^ i49 | c1);
        int i51 = i32 ^ i31 & i40;
        int i52 = i35 & i48;
        int i53 = e0 ^ i52 ^ c1;
        int i54 = y | c1 & ~i52;
        int i55 = y | e0 ^ i36 ^ state.X1;
        int i56 = g1 ^ e1 & i48;
        int i110 = state.i1;
        int i57 = i110 ^ (c1 | i56);
        int i58 = y | i56 ^ i42;
        int i59 = c1 & (i110 ^ i49);
        int i60 = i110 ^ i36;
        int i61 = y | i60 & i40;
        int i62 = e0 ^ c1 & (g1 ^ i36);
        int c2 = state.c2;
        int i63 = state.V1 ^ i9 & (c2 ^ j0 & i7);
        int p = state.p;
        // The compound assignment stores the new Y in the field and in the local i64 at once; the
        // steps that follow depend on that updated value.
        int i64 = state.Y ^= i30 ^ i63 & ~p;
        int v0 = state.v0;
        int i65 = i64 & v0;
        int i66 = ~v0;
        int i67 = ~i14;
        int b0 = state.b0;
        int i68 = i21 ^ (state.K1 ^ h & i67 & b0 & i25) & i18 ^ state.e;
        state.e = i68;
        int u = state.u;
        int i69 = i68 | u;
        int i70 = state.K;
        int i71 = ~i70;
        int i72 = i70 & i69;
        int i73 = i68 ^ v0;
        int i75 = ~i68;
        int i76 = state.Z0;
        int i77 = ~i73;
        int i78 = i68 | v0;
        int i79 = ~i76;
        int i80 = i78 & i66;
        int i81 = ~i78;
        int i82 = i68 & i66;
        int i83 = i82 ^ i64 & i73;
        int i84 = i80 ^ i64 & i66;
        // b2 was already read into i6 at the start, so this new value does not feed back into the
        // current call.
        state.b2 = i84 ^ i83 & i79;
        int i85 = i68 & v0;
        int i86 = ~i80;
        int i87 = i64 & i85;
        int i88 = ~i85;
        int i89 = ~(v0 & i88);
        int i90 = v0 ^ i64 & i89;
        int i91 = i85 ^ i64;
        int i92 = i64 & i88;
        int i93 = i68 & u;
        int i94 = i70 & ~i93;
        int i95 = i68 ^ u;
        int i96 = v0 & i75;
        int i97 = i64 & i96;
        int i98 = i11 & i7;
        int i99 = i98 & i67;
        // w is both read and written in one chained assignment: the old w is XORed into the new
        // value, which is also kept in the local i100 for the later steps.
        int i100 = state.w = state.h1 ^ ~b0 & (i98 ^ i99) ^ (j0 | i22 ^ (b0 | i15 ^ i99)) ^ i26 ^ state.w;
        int i101 = i13 ^ (i12 ^ i99 ^ state.r0) & i25 ^ i19 ^ state.q;
        state.q = i101;
        int i102 = i101 | i31;
        int i103 = ~i101;
        int i104 = i31 & i103;
        int i105 = i31 ^ i104;
        int i106 = y | i105;
        int i107 = y | i31 ^ i102;
        int i108 = i31 ^ i101;
        int i109 = state.F1 ^ (i28 ^ (c2 & i7 | x)) ^ state.n0 ^ state.C;
        state.C = i109;
        int i111 = ~i109;
        int i112 = i69 & i111;
        int i113 = i70 & (i95 ^ i93 & i111);
        int i114 = u & i111;
        int i115 = i95 & i111;
        int i116 = i68 ^ i115;
        int i117 = i68 ^ (i109 | i95);
        int i118 = i70 & ~(i69 ^ i112);
        int m = state.m;
        int i119 = i93 ^ (i109 | u) ^ i72;
        int i120 = ~(i117 ^ i94) & m;
        int i121 = m & (i117 ^ i69 & i71);
        int i122 = i70 & (i69 ^ (i109 | i69));
        int i123 = m & ~(i69 ^ i114 ^ i70 & (i69 ^ i115));
        int i124 = m & ~(i68 ^ i114 ^ i70 & i115);
        int i125 = state.Q;
        int i126 = state.J1 | i125;
        int i127 = state.H1;
        int i128 = i64 & i77;
        int i129 = i127 ^ i126;
        int g0 = state.g0;
        int i130 = i116 ^ i113;
        int i131 = i95 ^ i109 ^ i118;
        int i132 = i95 ^ i112;
        int i133 = state.o1 ^ ~i129 & g0 ^ state.s1 ^ state.L0 ^ state.V;
        state.V = i133;
        int l0 = state.l0;
        int i134 = l0 | i133;
        int i135 = ~i133;
        int i136 = i9 & i135;
        int i137 = state.p0 ^ i136;
        int i138 = ~l0;
        int i139 = ~i136;
        int i140 = i9 & i139;
        int i141 = l0 | i140 ^ i27;
        int d0 = state.d0;
        int i142 = i27 & i139;
        int i143 = l0 | i136 ^ i142;
        int i144 = i133 & i9;
        int i145 = i27 & i144;
        int i146 = i144 ^ state.Q0;
        int i147 = i146 & l0;
        int i148 = i27 & i135;
        int i149 = i133 | i9;
        int i150 = ~d0;
        int i151 = i133 ^ i9;
        int i152 = i9 ^ i27 & i151;
        int i153 = i27 & ~i149;
        int i154 = i27 & i133;
        int i155 = i149 ^ i154;
        int i156 = l0 | i155;
        int b = state.b;
        int i157 = l0 | i140 ^ i27 & ~i151;
        int i158 = i133 & ~i9;
        int i159 = i9 | i158;
        int i160 = i27 & i159;
        int i161 = i9 ^ i160;
        int i162 = ~b;
        int m0 = state.m0;
        int i163 = i119 ^ i124;
        int i164 = i132 ^ i122 ^ i120;
        int i165 = i131 ^ i123;
        int i166 = i130 ^ i121;
        int i167 = i82 ^ i87;
        int i168 = i73 ^ i128;
        int i169 = i159 ^ i148;
        int i170 = i169 ^ i157 ^ m0 ^ (i145 ^ i156 ^ (i144 ^ i145 ^ i146 & i138) & i150) & i162 ^ state.i;
        state.i = i170;
        int i171 = ~i170;
        int i172 = i108 ^ y & i171;
        int i173 = i31 ^ i170;
        int i174 = i173 ^ i104;
        int i175 = i170 & i48;
        int i176 = i175 ^ i104;
        int i177 = i176 & i41;
        int i178 = y & ~i176;
        int i179 = y | i170 & ~i175 ^ i104;
        int i180 = i170 ^ i102;
        int i181 = i170 & i31;
        int i182 = i181 & i103 & y;
        int i183 = (i170 ^ i175 & i103) & i41;
        int i184 = i31 ^ y & ~(i181 ^ (i101 | i173));
        int i185 = y & ~(i31 | i170);
        int i186 = i108 ^ i185;
        int i187 = i170 ^ i107;
        int i188 = i31 & i171;
        int i189 = i188 & i103;
        int i190 = (i188 ^ (i101 | i188)) & i41;
        int i191 = i188 ^ (i101 | i170);
        int i192 = i191 & y;
        int i193 = i191 ^ i106;
        int i194 = i27 & ~i158;
        int i195 = i137 & i138;
        int k = state.k;
        int i196 = i64 & i68;
        int i197 = i64 & i75;
        int i198 = i64 & i86;
        int i199 = i64 & i81;
        int i200 = i68 ^ i196;
        int i201 = i68 ^ i197;
        // As with the other chained assignments, the old k takes part in the XOR and the new value
        // goes both to the field and to the local i202, which is used near the end.
        int i202 = state.k = i136 ^ i148 ^ (i159 ^ i153) & i138 ^ i141 & i150 ^ (i152 ^ i143 ^ (i194 ^ i195) & i150 | b) ^ k;
        int i203 = i151 ^ i160 ^ i169 & i138 ^ (d0 | i194 ^ state.d1)
                ^ (b | i140 ^ i154 ^ (i151 ^ i27 & i158) & i138 ^ (i161 ^ i195) & i150) ^ g0;
        state.K1 = i203;
        int i204 = state.b0 = i165 ^ i203 & i166 ^ b0;
        int i205 = ~i203;
        int i206 = state.X = i163 ^ i164 & i205 ^ state.X;
        int i207 = (i168 ^ i203 & i89) & i79;
        int i208 = (i167 ^ i203 & i78) & i79;
        int i209 = state.J;
        int i210 = (i155 ^ i147) & i150;
        int i211 = i151 ^ i142 ^ i134;
        int i212 = i96 ^ i198;
        int i213 = i73 ^ i92;
        int i214 = i85 ^ i196;
        int i215 = i73 ^ i199;
        int i216 = i163 ^ i203 & ~i164 ^ i209;
        state.J = i216;
        state.g1 = i73 ^ i97 ^ i203 & i64 ^ (i200 ^ i203 & i201 | i76);
        state.O1 = i91 ^ i203 & i213 ^ (i78 ^ i197 ^ i203 & ~i213) & i79;
        state.B1 = i65 ^ i203 & ~i90 ^ (i167 ^ i203 & i73) & i79;
        int i217 = (i78 ^ (i73 ^ i197) & i205) & i79;
        int i218 = i203 & i84;
        int i219 = state.e1 = (v0 ^ i203 & i87 | i76) ^ (i212 ^ i203 & ~i87);
        int i220 = i165 ^ (i166 | i203) ^ l0;
        state.A0 = i220;
        int i221 = i83 ^ i203 & ~i199;
        int i222 = i211 ^ (i169 ^ i133 & l0) & i150 ^ ((i133 ^ i148) & i138 ^ i210) & i162 ^ state.i0;
        state.i0 = i222;
        int i223 = state.M;
        int i224 = i222 | i223;
        int z0 = state.z0;
        int o = state.o;
        int i225 = ~o;
        int j2 = state.j2;
        int i226 = ~i222;
        int i227 = o | j2 & i226;
        int i228 = state.E;
        int i229 = i228 | o & ~(i222 | z0);
        int i230 = z0 ^ (i222 | state.Y0);
        int i231 = i223 ^ i224;
        int i232 = ~i228;
        int i233 = state.G1;
        int i234 = i222 | i233;
        int i235 = state.x0 ^ i234;
        int i236 = i100 & ~(z0 ^ (z0 ^ i224) & i225 ^ (i235 ^ state.c1 | i228));
        int i237 = state.F0 ^ (i222 ^ o & (i233 ^ i234)) & i232;
        int i238 = i109 & i226;
        int i239 = state.U1;
        int i240 = i233 & i226;
        int g = state.g;
        int i241 = i237 ^ i100 & (i222 ^ g & i226 & i225 ^ (i228 | i233 ^ i240)) ^ state.H;
        state.H = i241;
        // The local d0 still holds the value read before this write, so later uses of d0 see the
        // old field, while i242 carries the new one.
        int i242 = state.d0 = i230 ^ o & ~(i239 ^ i224) ^ i229 ^ i236 ^ d0;
        state.c1 = i242 & i220;
        int i243 = state.S;
        int i244 = state.a1 ^ i240;
        int i245 = i235 ^ o & i244 ^ (z0 ^ o & ~i244) & i232 ^ i100 & ~(i240 ^ i231 & i232) ^ i14;
        state.g2 = i245;
        int i246 = ~i243;
        int i247 = state.c2 = i204 & i245;
        int i248 = ~i245;
        state.U1 = i245 ^ i204 & i248;
        state.K0 = i245 ^ i247;
        int i249 = i109 ^ i238;
        int i250 = i222 | i109;
        int i251 = j2 ^ i222 ^ i227 ^ (i228 | z0 ^ (i222 | i239) ^ (g ^ i239 & i226) & i225)
                ^ i100 & (i230 ^ (g ^ z0 & i226) & i232) ^ state.Z;
        state.Z = i251;
        int i252 = i251 ^ i216;
        int i253 = i216 | i251;
        int i254 = ~i216;
        int i255 = state.R1 ^ i127 & ~i125;
        int i256 = state.I;
        int i257 = i129 ^ (i125 | state.B0) & ~g0 ^ (i255 | i256) ^ state.s0 ^ state.v;
        state.v = i257;
        int f = state.f;
        int i258 = i257 | f;
        int n = state.n;
        int i259 = i18 & (n | i258);
        int i260 = n | i257;
        int i261 = ~i258 & i18;
        int i262 = ~f & i257;
        int i263 = f | i262;
        int i264 = ~n;
        int i265 = i18 & (i263 & i264);
        int i266 = state.V0 ^ i257;
        int i267 = i257 ^ f;
        int e2 = state.e2;
        int i268 = i6 ^ i3 & i4;
        int i269 = i267 & i264;
        int i270 = i14 | i266 ^ i18 & i269;
        int i271 = i257 & f;
        int i272 = i271 ^ state.t0;
        int i273 = ~i257 & f;
        int i274 = ~i273 & f;
        int i275 = i18 & ~(i274 ^ i269);
        int i276 = state.X0 ^ i275;
        int i277 = i274 ^ (n | i267);
        int h0 = state.h0;
        int i278 = i262 ^ i260 ^ i18 & (i274 ^ (n | i274)) ^ (i277 ^ i261) & i67;
        int k0 = state.k0;
        int i279 = i267 ^ e2 ^ i259 ^ (i14 | i272 ^ i275);
        int i280 = i279 ^ h0 & i278 ^ k0;
        state.k0 = i280;
        int i281 = (i277 ^ i271 & ~i18) & i67;
        int i282 = i268 ^ (state.f1 | i280) ^ j0;
        state.j0 = i282;
        // From here a batch of fields (f1, Q0, a1, O0, s0, H1, t0, p1, Q, R0, X0, G1, C1, o0, g0,
        // k1, S1) is derived from just i204, i245 and i282 and written for later calls; none of
        // them is read again in this call.
        int i283 = i282 | i245;
        state.f1 = i283;
        state.Q0 = i283 & i248 ^ i247;
        state.a1 = i283 ^ i247;
        int i284 = i204 & ~i283;
        state.O0 = i283 ^ i284;
        int i285 = state.s0 = i204 & i283;
        int i286 = i282 ^ i245;
        state.H1 = i204 & i286;
        state.t0 = i283 ^ i204 & ~i286;
        state.p1 = i286 ^ i285;
        state.Q = i286 ^ i204;
        int i287 = i282 & i245;
        int i288 = i245 & ~i287;
        state.R0 = i287 ^ i204 & ~i288;
        state.X0 = i288 ^ i204 & i287;
        state.G1 = i287 ^ i247;
        int i289 = i282 & i248;
        state.C1 = i287 ^ i204 & i289;
        state.o0 = i289 ^ i204;
        state.g0 = i289 ^ i284;
        int i290 = ~i282;
        state.k1 = i287 ^ i204 & i290;
        state.S1 = i287 ^ i204 & i282;
        int i291 = i2 ^ (state.E1 | i280);
        state.j ^= i291;
        int i292 = i251 & i254;
        int i293 = i174 ^ i192;
        int i294 = i188 ^ i177;
        int i295 = i188 ^ i178;
        int i296 = i170 ^ i190;
        int i297 = i180 ^ i185;
        int i298 = i176 ^ i183;
        int i299 = i174 ^ i179;
        int i300 = ~i280;
        // j1, which was read at the start, is replaced here; i5, i1 and i were computed from the
        // old value, so the dependency runs one way.
        state.j1 = i5 ^ i1 ^ i & i300 ^ h0;
        int i301 = state.Q1 & i300;
        state.l = state.T0 ^ i301 ^ state.l;
        int i302 = i187 ^ (i280 | i188 ^ i189 ^ i182) ^ a & (i186 ^ i105 & i300) ^ state.u0;
        state.u0 = i302;
        int i303 = i206 & ~i302;
        state.r0 = i303;
        state.h2 = i303;
        state.h1 = i206 ^ i241 & i302;
        state.Q1 = i241 & i303;
        state.T0 = i303;
        state.q1 = (i302 ^ i303) & i241;
        state.I1 = a & (i295 & i300 ^ i297) ^ (i184 & i300 ^ i293) ^ n;
        int i304 = i172 ^ (i280 | i298) ^ a & ~(i294 ^ i299 & i300) ^ i9;
        state.F = i304;
        // Nested assignments set m1 first and then m0 from it; the same pattern sets V1 inside W1
        // and A inside z1 below, so the order inside each expression matters.
        state.m0 = ~(state.m1 = ~i220 & i304) & i304;
        state.W1 = i242 & (state.V1 = i220 & i304);
        int i305 = i282 ^ i304;
        state.w1 = i282 & i304;
        int i306 = ~i304;
        int i307 = i282 & i306;
        state.E1 = i307;
        int i308 = i304 & i290;
        int i309 = state.y0 = i304 | i282;
        state.z1 = (state.A = i306 & i220) | i304;
        state.a2 = i220 ^ i304;
        int i310 = state.B ^ (a & ~(i294 ^ i280 & i193) ^ (i172 ^ i296 & i280));
        state.B = i310;
        int i311 = ~i310;
        int i312 = i251 & i311;
        int i313 = i312 & i254;
        int i314 = i216 | i312;
        int i315 = i312 | i310;
        int i316 = i315 & i254;
        int i317 = i216 | i310;
        int i318 = i310 & i251 & i254;
        int i319 = i310 & i254;
        int i320 = state.u1 = i310 & ~i319;
        int i321 = i251 | i310;
        int i322 = i251 ^ i310;
        int i323 = i322 ^ i216;
        int i324 = i322 & i254;
        int i325 = i251 ^ i324;
        int i326 = i251 ^ (i216 | i322);
        int i327 = state.d2 = i216 ^ i310;
        int i328 = i216 & i311;
        int i329 = state.s1 = i328 | i310;
        int i330 = i310 & ~i251;
        int i331 = i216 | i330;
        int i332 = i330 & i254;
        int i333 = i330 ^ i216;
        int i334 = i310 & i216;
        int i335 = ~i330;
        int i336 = i279 ^ (i278 | h0) ^ state.a0;
        state.a0 = i336;
        int i337 = i336 & i111;
        state.D = i337;
        int i338 = i337 & i246;
        int i339 = (i336 ^ i238) & i243;
        int i340 = i109 | i336;
        int i341 = i340 & i246;
        int i342 = i340 ^ i238;
        int i343 = i222 | i340;
        int i344 = i243 | i109 ^ i343;
        int i345 = i340 & i111;
        int i346 = (i345 ^ i250) & i246;
        int i347 = i336 ^ i109;
        int i348 = i222 | i347;
        int i349 = g & ~(i340 ^ i243 & ~(i345 ^ i238));
        int i350 = i347 & i226;
        int i351 = i347 ^ i222;
        // The new x depends on the old x through the final XOR, and its value i352 then feeds the
        // y2 through P1 fields written just after.
        int i352 = state.x = i351 ^ i344 ^ g & i344 ^ (i348 ^ g & ~(i336 ^ i348 ^ i243)) & i71 ^ x;
        int i353 = i310 & i335;
        int i354 = i353 ^ i317;
        int i355 = i353 ^ i318;
        int i356 = i321 ^ i331;
        int i357 = i330 ^ i324;
        int i358 = i222 & i246;
        state.y2 = i282 ^ i352 & ~i307;
        int i359 = i352 & i307;
        state.v2 = i304 ^ i359;
        state.u2 = i359;
        state.A2 = i282 ^ i359;
        state.B2 = i352 & i305 ^ i307;
        int i360 = i352 & ~i308;
        state.C2 = i304 ^ i360;
        state.D2 = i352 & i282 ^ i308;
        int i361 = i352 & i290;
        state.E2 = i361;
        state.F2 = i282 ^ i361;
        state.G2 = i360 ^ i305;
        state.H2 = i305 ^ i361;
        state.I2 = i309 ^ i352;
        state.P1 = i352 & ~i305 ^ i308;
        int i362 = i336 & i109;
        int i363 = i340 ^ (i222 | i362);
        int i364 = i109 & ~i362;
        int i365 = state.t2 = i364 ^ i341;
        int i366 = i330 ^ i331;
        int i367 = i322 ^ i319;
        int i368 = i321 ^ i314;
        int i369 = i315 ^ i316;
        int i370 = i312 ^ i292;
        int i371 = i243 | (i222 | i364);
        int i372 = i70 | i339 ^ g & (i351 ^ i346);
        int i373 = (g & ((state.N0 = i337 ^ i362 & i226) ^ i338) ^ i365 | i70)
                ^ (g & ~((i337 ^ i336 & i226) & i243) ^ (i342 ^ i346)) ^ f;
        state.f = i373;
        // f has just been replaced by i373, and the following fields all combine it with values
        // derived from B, J and Z computed earlier.
        state.s2 = i373 & i354 ^ i333;
        state.V0 = i313 ^ ~i357 & i373;
        state.F1 = i355 ^ ~i325 & i373;
        state.n2 = i318 ^ i373 & i332;
        state.d1 = i327 ^ i373 & i367;
        int i374 = ~i373;
        state.t1 = i367 ^ i355 & i374;
        state.k2 = i369 ^ i356 & i374;
        state.E0 = i373 & i335 ^ i312;
        state.o1 = i357 ^ i373 & i331;
        state.z0 = i367 ^ i252 & i374;
        state.r2 = i326 ^ ~(i353 ^ i319) & i373;
        state.H0 = i323 ^ i373 & i253;
        state.o2 = i368 ^ ~i333 & i373;
        state.r1 = i370 ^ ~i312 & i373;
        state.S0 = i366 ^ i373 & i369;
        int i375 = i109 & ~i336;
        int i376 = i375 & i226;
        // d is updated from its old value, like the other XOR-accumulated fields, with i377 kept
        // for the q0 step further down.
        int i377 = state.d = i362 ^ i343 ^ i243 ^ g & ~(i249 ^ (i375 ^ i350) & i246) ^ (i364 ^ i376 ^ i349 | i70) ^ state.d;
        int i378 = i363 ^ i358 ^ g & ~(i362 ^ i376 ^ i371) ^ i372 ^ state.r;
        state.r = i378;
        int i379 = i241 ^ i378;
        int i380 = ~i378 & i241;
        int i381 = ~i241;
        int i382 = i378 & i381;
        state.l2 = i382;
        int i383 = ~i382;
        int i384 = i241 & i378;
        int i385 = state.z2 = i378 | i241;
        int i386 = i276 ^ i270;
        int i387 = i62 ^ i55;
        int i388 = i60 ^ i59 ^ i61;
        int i389 = i53 ^ i58;
        int i390 = i46 ^ i57 & i41;
        int i391 = i45 ^ i44 ^ i54;
        int i392 = i39 ^ (i39 ^ i39 & i40) & i41;
        int i393 = i263 ^ i273 & i264 ^ i265 ^ i281;
        int i394 = state.W ^ (i386 ^ ~i393 & h0);
        state.W = i394;
        int i395 = state.t ^ (i38 ^ i47 ^ i51 & i41 ^ i394 & (i34 ^ i50));
        state.t = i395;
        int i396 = ~i395;
        int i397 = i216 & i396;
        state.q0 = i377 & ~i397;
        int i398 = i395 | i317;
        state.B0 = i328 ^ i319 & i396;
        int i399 = i327 ^ i397;
        state.J1 = i320 ^ i395;
        int i400 = state.R1 = i327 ^ (i395 | i310);
        int i401 = i378 | i380;
        int i402 = i378 & i383;
        int i403 = i215 ^ i218 ^ i207;
        int i404 = i395 | i216;
        state.w2 = i319 ^ i404;
        state.D1 = i216 ^ (i395 | i320);
        state.b1 = i329 ^ i395;
        int i405 = i328 & i396;
        state.l0 = i327 ^ i405;
        int i406 = i334 & i396;
        state.P = i317 ^ i404;
        state.D0 = i334 ^ i405;
        state.p2 = i310 ^ i406;
        state.n0 = i327 ^ i329 & i396;
        int i407 = state.L1 = i395 | i328;
        state.p = i389 ^ i394 & ~i392 ^ p;
        state.L = i394 & ~i387 ^ i390 ^ i18;
        int i408 = i391 ^ i394 & ~i388 ^ b;
        state.b = i408;
        int i409 = i408 & i241;
        state.i1 = i379 ^ i409;
        int i410 = i381 & i408;
        state.W0 = i401 ^ i410;
        int i411 = state.X1 = i408 & i401;
        state.f2 = ~i385 & i408;
        state.I0 = i408 & i379 ^ i382;
        state.M0 = i409;
        state.p0 = i380 ^ i410;
        state.C0 = i408 & i382 ^ i382;
        int i412 = i383 & i408;
        state.N1 = i384 ^ i412;
        int i413 = ~i380 & i408;
        state.q2 = i382 ^ i413;
        state.v1 = i384 ^ i413;
        state.L0 = i380 ^ i411;
        state.m2 = i402 ^ i409;
        state.x2 = i410;
        state.x0 = i408 & ~i379 ^ i384;
        state.F0 = i379 ^ i412;
        int i414 = i386 ^ i393 & ~h0 ^ i256;
        state.I = i414;
        // h is updated last among the fields it influences; i7 and every other value built from
        // the old h were already computed.
        state.h = (i414 | i403) ^ (i221 ^ i217) ^ h;
        int i415 = state.U0;
        int i416 = ~i414;
        int i417 = i415 & i416;
        int i418 = state.A1;
        state.Z1 = i418 ^ i417;
        int i419 = state.Y1 & i416;
        int y1 = state.y1;
        int s = state.s;
        int i420 = ~(y1 ^ i419) & s;
        state.e2 = ~(i418 ^ (i414 | i418)) & s;
        int i421 = i214 ^ i203 & i212 ^ i208;
        int l1 = state.l1;
        state.Y0 = i419 ^ l1;
        int i422 = i202 & ((i414 | l1) ^ y1 ^ state.n1);
        state.J0 = i417 ^ l1;
        int i423 = i415 ^ i414;
        state.x1 ^= i423;
        state.h0 = i423 ^ s & i414;
        int i424 = e0 & i416;
        state.U0 = i424;
        // M1 is computed from its own old value before that value is replaced.
        state.M1 = i202 & ~(state.M1 ^ i424);
        state.l1 = i424 & s;
        state.n1 = c1 & ((state.w0 = i424 ^ i420) ^ i422);
        int i425 = i219 ^ (i414 | i421) ^ state.f0;
        state.f0 = i425;
        state.i2 = i425 | i398;
        state.n = i399 ^ i425;
        state.P0 = i400 ^ i425;
        // This final write only uses values already computed, so it can sit anywhere after i425 is
        // known; fields written earlier do not depend on it.
        state.j2 = i406 & ~i425 ^ i407;
    }

    /**
     * Takes the y field of the ao4 target, resolves it through c(), casts the result to sc4, and
     * returns the future from its h4 call for request.C.
     */
    @Override
    public final ListenableFuture e(hm3 request) {
        return ((sc4) ((wt5) ((ao4) target).y).c()).h4(request.C);
    }


    /**
     * Delivers the stored LocationResult to the given wr0 by calling its a().
     */
    @Override
    public final void f(Object obj) {
        ((wr0) obj).a((LocationResult) target);
    }

    /**
     * Every call throws ClassCastException; no other path exists.
     */
    @Override
    public final Object g(Object obj) {
        throw new ClassCastException();
    }


    /**
     * Swaps in a new pending ow3 under the target lock: the old one gets d() first, then the new
     * one is stored, linked to its owner if any, wrapped in a pw3 registered with A, and finally
     * started with a().
     */
    @Override
    public final void i(sx3 request) {
        ow3 current = (ow3) request;
        synchronized (target) {
            ow3 previous = ((am4) target).F;
            // A null previous value is skipped, so the first call and a call after clearPending()
            // both work.
            if (previous != null) {
                previous.d();
            }
            ((am4) target).F = current;
            // The owner link is optional; when l is null the am4 is not passed to q0, but the pw3
            // registration and a() still happen.
            sr3 owner = current.l;
            if (owner != null) {
                owner.q0((am4) target);
            }
            ((am4) target).A.a(new pw3(current, (am4) target, ((am4) target).A, ((am4) target).C));
            current.a();
        }
    }


    @Override
    public final void j(Object obj) {
        ra4 item = (ra4) obj;
        item.I = true;
        ((eb4) target).y.b();
    }


    /**
     * Passes the result of item.a() to the jj3 target; a RemoteException from that call is handed
     * to o94.g with an empty message and not thrown further.
     */
    @Override
    public final void k(p3 item) {
        try {
            ((jj3) target).a(item.a());

        } catch (RemoteException e) {
            o94.g("", e);
        }
    }

    /**
     * Reads top-level boxes from data[offset, offset + length) and collects one cue per box whose
     * type matches, skipping other boxes, then hands all cues to output in one ku2.
     */
    @Override
    public final void l(byte[] data, int offset, int length, sk output) {
        ch4 buffer = (ch4) target;
        buffer.z(length + offset, data);
        buffer.E(offset);
        ArrayList cues = new ArrayList<>();
        // Each pass reads an 8-byte header: the first b() is the box size, the second is the type,
        // and remaining is the size minus those 8 bytes.
        while (buffer.B() > 0) {
            // The check with this message requires at least 8 readable bytes before a header is
            // read.
            sw4.M("Incomplete Mp4Webvtt Top Level box header found.", buffer.B() >= 8);
            int remaining = buffer.b() - 8;
            if (buffer.b() == 1987343459) {
                CharSequence text = null;
                cx3 builder = null;
                int payloadSize;
                // Child boxes inside a matching box are read until its payload is used up; the
                // header 8 is taken off inside the body and the payload in the update, so each
                // child consumes its whole boxSize. Example: remaining 16 with one child of size
                // 16 gives remaining 8 after the header, payload 8, then 0 and the loop stops.
                for (; remaining > 0; remaining -= payloadSize) {
                    sw4.M("Incomplete vtt cue box header found.", remaining >= 8);
                    int boxSize = buffer.b();
                    int boxType = buffer.b();
                    remaining -= 8;
                    payloadSize = boxSize - 8;
                    byte[] bytes = buffer.a;
                    int position = buffer.b;
                    String charsetName = ln4.a;
                    // The payload is decoded as UTF-8 straight from the backing array at the
                    // current position, and G(payloadSize) then moves past it so the next child
                    // header is read correctly.
                    String payload = new String(bytes, position, payloadSize, StandardCharsets.UTF_8);
                    buffer.G(payloadSize);
                    // One child type is parsed as settings into a builder and another becomes the
                    // cue text after trimming; any other child type is read and dropped.
                    if (boxType == 1937011815) {
                        dw2 settings = new dw2();
                        ew2.c(payload, settings);
                        builder = settings.a();
                    } else if (boxType == 1885436268) {
                        text = ew2.a(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A box without a text child still yields a cue, with empty text rather than null.
                if (text == null) {
                    text = "";
                }
                mx3 cue;
                // When settings were found their builder carries the text; otherwise a fresh
                // default builder is used, so every matching box adds exactly one cue.
                if (builder != null) {
                    builder.a = text;
                    builder.b = null;
                    cue = builder.a();
                } else {
                    Pattern pattern = ew2.a;
                    dw2 settings = new dw2();
                    settings.c_2 = text;
                    cue = settings.a().a();
                }
                cues.add(cue);
                continue;
            }
            // A top-level box of any other type is skipped as a whole by advancing past its
            // payload.
            buffer.G(remaining);
        }
        // All cues go out together; both time arguments are passed as -9223372036854775807.
        output.b(new ku2(cues, -9223372036854775807L, -9223372036854775807L));

    }

    @Override
    public final void m(Throwable error) {
    }


    /**
     * Applies each entry of the ArrayList target to the path, walking from the last entry to the
     * first; entries that are null or have their flag a set are skipped.
     */
    public final void transformPath(Path path) {

        ArrayList arrayList = (ArrayList) target;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            p02 transform = (p02) arrayList.get(size);
            Matrix matrix = p32.a;
            if (transform != null && !transform.a) {
                // The stored values are divided down before use: 150 from d gives scaleX 1.5, and
                // 90 from f gives 0.25 for rotation.
                float scaleX = transform.d.l() / 100.0f;
                float scaleY = transform.e.l() / 100.0f;
                float rotation = transform.f.l() / 360.0f;
                p32.a(path, scaleX, scaleY, rotation);
            }
        }
    }

    @Override
    public final void v(ey0 menu) {
    }

    /**
     * Under the class lock, stores the option flag through the shared hr4, and when it is turned
     * off also removes the two id keys and their two creation-time keys.
     */
    public final void setPublisherOption(boolean z) {
        synchronized (EncoderConfigHolder.class) {
            ((hr4) target).j(z, "paidv2_publisher_option");
            if (!z) {
                ((hr4) target).k("paidv2_creation_time");
                ((hr4) target).k("paidv2_id");
                ((hr4) target).k("vendor_scoped_gpid_v2_id");
                ((hr4) target).k("vendor_scoped_gpid_v2_creation_time");
            }
        }
    }



    /**
     * Maps media_type from the JSON target: 0 gives 2, 1 gives 1, and any other value, including
     * the -1 used when the key is missing, gives 3.
     */
    public final int getMediaType() {
        int optInt = ((JSONObject) target).optInt("media_type", -1);
        if (optInt == 0) {
            return 2;
        }
        if (optInt != 1) {
            return 3;
        }
        return 1;
    }

    /**
     * Reads the flag under the same class lock used for writing it; a missing key counts as
     * enabled.
     */
    public final boolean isPublisherOptionEnabled() {
        synchronized (EncoderConfigHolder.class) {
            return ((SharedPreferences) ((hr4) target).x).getBoolean("paidv2_publisher_option", true);
        }
    }

    /**
     * Same lock and default as the publisher flag, but for the user key, which this class only
     * reads.
     */
    public final boolean isUserOptionEnabled() {
        boolean z;
        synchronized (EncoderConfigHolder.class) {
            z = ((SharedPreferences) ((hr4) target).x).getBoolean("paidv2_user_option", true);
        }
        return z;
    }

    /**
     * Kind 10: keeps the source's w field, cast to bj3, as target.
     */
    public EncoderConfigHolder(kg4 source) {
        kind = 10;

        this.target = (bj3) source.w;

    }

    /**
     * Kind 0: creates the shared hr4 on first use and keeps it as target, so every instance built
     * this way shares one hr4; getInstance calls this while holding the class lock.
     */
    public EncoderConfigHolder(Context context) {
        kind = 0;

        if (hr4.y == null) {
            hr4.y = new hr4(context);
        }
        this.target = hr4.y;


    }



    /**
     * Kind 19: only the callback becomes target, and k() relies on it being a jj3.
     */
    public EncoderConfigHolder(sj3 source, jj3 callback, gi3 options) {
        kind = 19;

        this.target = callback;


    }

    /**
     * Generic form: the caller picks both the stored object and the kind, and so must pair them to
     * match the methods that will be called.
     */
    public EncoderConfigHolder(Object value, int i) {
        kind = i;

        this.target = value;


    }

    /**
     * Kind 16 gets a new ch4, the buffer type l() reads from; every other kind gets an empty
     * ArrayList, the type transformPath expects.
     */
    public EncoderConfigHolder(int i) {
        kind = i;
        switch (i) {

            case 16:
                this.target = new ch4();
                break;



            default:
                this.target = new ArrayList<>();

        }

    }

}
