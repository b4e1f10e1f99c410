package app.ralsavo.control;

import F.F_2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

import i2.x7;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists installed apps except this app and packages under "com.android.". Each app becomes a map
 * with packageName, appName and isSystemApp, sorted by the given comparator. Success and failure
 * are both posted to the main looper.
 */
public final class InstalledAppsContinuation extends x4.h_2 implements F4.p {
    public final FlutterRalsavoPlugin plugin;
    public final j4.q_2 result;

    public InstalledAppsContinuation(FlutterRalsavoPlugin flutterRalsavoPlugin, j4.q_2 resultCallback, v4.c_2 continuation) {
        super(2, continuation);
        this.plugin = flutterRalsavoPlugin;
        this.result = resultCallback;
    }

    @Override
    public final Object c(Object receiver, Object completion) {
        InstalledAppsContinuation installedAppsContinuation = (InstalledAppsContinuation) g((P4.u_2) receiver, (v4.c_2) completion);
        s4.i_2 unit = s4.i_2.a;
        installedAppsContinuation.j(unit);
        return unit;
    }

    @Override
    public final v4.c_2 g(Object obj, v4.c_2 continuation) {
        return new InstalledAppsContinuation(this.plugin, this.result, continuation);
    }

    @Override
    public final Object j(Object result) {
        FlutterRalsavoPlugin flutterRalsavoPlugin = this.plugin;
        j4.q_2 callback = this.result;
        x7.b(result);
        try {
            Context context = flutterRalsavoPlugin.context;
            if (context == null) {
                // A null context ends in an exception that the outer catch reports as an error.
                G4.i_2.g("context");
                throw null;
            }
            PackageManager packageManager = context.getPackageManager();
            // 128 is PackageManager.GET_META_DATA.
            Iterable<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(128);
            G4.i_2.d(installedApplications, "getInstalledApplications(...)");
            // Skip this app itself.
            ArrayList arrayList = new ArrayList();
            for (Object app : installedApplications) {
                ApplicationInfo applicationInfo = (ApplicationInfo) app;
                String packageName = applicationInfo.packageName;
                // The field is re-read on every pass, so a context cleared mid-loop also ends in
                // the error path.
                Context currentContext = flutterRalsavoPlugin.context;
                if (currentContext == null) {
                    G4.i_2.g("context");
                    throw null;
                }
                if (!G4.i_2.a(packageName, currentContext.getPackageName())) {
                    arrayList.add(app);
                }
            }
            // Skip core Android packages.
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ApplicationInfo applicationInfo2 = (ApplicationInfo) it.next();
                String packageName2 = applicationInfo2.packageName;
                G4.i_2.d(packageName2, "packageName");
                if (!O4.i_2.h(packageName2, "com.android.")) {
                    arrayList2.add(applicationInfo2);
                }
            }
            // Presized to the filtered count, since each remaining app adds exactly one map.
            ArrayList arrayList3 = new ArrayList(t4.k_2.f(arrayList2));
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                ApplicationInfo applicationInfo3 = (ApplicationInfo) it2.next();
                Map map;
                try {
                    String label = packageManager.getApplicationLabel(applicationInfo3).toString();
                    String packageName3 = applicationInfo3.packageName;
                    // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM.
                    map = t4.u_2.c(new s4.c_2("packageName", packageName3), new s4.c_2("appName", label), new s4.c_2("isSystemApp", Boolean.valueOf((applicationInfo3.flags & 1) != 0)));
                } catch (Exception unused) {
                    // Fall back to the package name when the label cannot be read.
                    String packageName4 = applicationInfo3.packageName;
                    map = t4.u_2.c(new s4.c_2("packageName", packageName4), new s4.c_2("appName", packageName4), new s4.c_2("isSystemApp", Boolean.valueOf((applicationInfo3.flags & 1) != 0)));
                }
                arrayList3.add(map);
            }
            B2.o_2 comparator = new B2.o_2(1);
            List sortedApps;
            // Zero or one entry needs no sorting.
            if (arrayList3.size() <= 1) {
                sortedApps = t4.i_2.o(arrayList3);
            } else {
                Object[] apps = arrayList3.toArray(new Object[0]);
                G4.i_2.e(apps, "<this>");
                if (apps.length > 1) {
                    // Object sort is stable, so apps the comparator ties keep their filtered
                    // order.
                    Arrays.sort(apps, comparator);
                }
                sortedApps = Arrays.asList(apps);
                G4.i_2.d(sortedApps, "asList(...)");
            }
            // The result goes to the main looper; only exceptions thrown before this point reach
            // the error post.
            new Handler(Looper.getMainLooper()).post(new F_2(4, callback, sortedApps));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new F_2(5, callback, e));
        }
        return s4.i_2.a;
    }
}
