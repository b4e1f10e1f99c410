/*
 * Coroutine body that lists the device's installed apps for a method-channel result. It filters
 * the package manager's list twice, first dropping this app and then packages named with the
 * "com.android." prefix. It turns each remaining entry into a map of packageName, appName and
 * isSystemApp and sorts the maps with AppNameComparator. The list goes to the main looper in a
 * DeferredTask of kind 4. An exception inside the body, including a context that was never set, is
 * posted instead as kind 5 carrying the exception.
 */
package app.ralsavo.control;

import camera.DeferredTask;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class InstalledAppsContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FlutterRalsavoPlugin plugin;
    public final io.flutter.plugin.common.MethodChannel.Result result;

    public InstalledAppsContinuation(FlutterRalsavoPlugin flutterRalsavoPlugin, io.flutter.plugin.common.MethodChannel.Result resultCallback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.plugin = flutterRalsavoPlugin;
        this.result = resultCallback;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        InstalledAppsContinuation installedAppsContinuation = (InstalledAppsContinuation) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        installedAppsContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InstalledAppsContinuation(this.plugin, this.result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FlutterRalsavoPlugin flutterRalsavoPlugin = this.plugin;
        io.flutter.plugin.common.MethodChannel.Result callback = this.result;
        ResultKt.throwOnFailure(result);
        try {
            // The plugin's context is a late-set property; when it is null the helper throws, the
            // outer catch turns that into the kind 5 task, and the throw null after it is not
            // reached.
            Context context = flutterRalsavoPlugin.context;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            PackageManager packageManager = context.getPackageManager();
            Iterable<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(128);
            // A null list from the package manager throws here and takes the error path.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(installedApplications, "getInstalledApplications(...)");
            // Skip this app itself.
            ArrayList otherApps = new ArrayList();
            // Example: [this app, com.android.settings, org.example.notes] keeps only
            // org.example.notes after both filters.
            for (Object app : installedApplications) {
                ApplicationInfo applicationInfo = (ApplicationInfo) app;
                String packageName = applicationInfo.packageName;
                // The context is read again on each pass with the same null check, then compared
                // with this app's package name.
                Context currentContext = flutterRalsavoPlugin.context;
                if (currentContext == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(packageName, currentContext.getPackageName())) {
                    otherApps.add(app);
                }
            }
            // Skip core Android packages.
            ArrayList nonCoreApps = new ArrayList();
            Iterator it = otherApps.iterator();
            while (it.hasNext()) {
                ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
                String packageName = applicationInfo.packageName;
                // A null package name throws here and sends the whole call down the error path
                // instead of skipping that entry.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                // The prefix match is case-sensitive (the false argument), so a name like
                // "Com.Android.x" is kept.
                if (!kotlin.text.StringsKt.startsWith(packageName, "com.android.", false)) {
                    nonCoreApps.add(applicationInfo);
                }
            }
            // Presized to the filtered count so the list does not grow while filling.
            ArrayList appMaps = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nonCoreApps, 10));
            Iterator it2 = nonCoreApps.iterator();
            while (it2.hasNext()) {
                ApplicationInfo applicationInfo = (ApplicationInfo) it2.next();
                Map map;
                try {
                    String label = packageManager.getApplicationLabel(applicationInfo).toString();
                    // isSystemApp is bit 0 of flags: flags 1 or 3 give true, and 0 or 2 give
                    // false.
                    map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("packageName", applicationInfo.packageName), new kotlin.Pair("appName", label), new kotlin.Pair("isSystemApp", Boolean.valueOf((applicationInfo.flags & 1) != 0)));
                } catch (Exception unused) {
                    // Fall back to the package name when the label cannot be read.
                    String packageName = applicationInfo.packageName;
                    map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("packageName", packageName), new kotlin.Pair("appName", packageName), new kotlin.Pair("isSystemApp", Boolean.valueOf((applicationInfo.flags & 1) != 0)));
                }
                appMaps.add(map);
            }
            AppNameComparator comparator = new AppNameComparator();
            List sortedApps;
            // Zero or one entries need no sorting and are copied into a list as they are.
            if (appMaps.size() <= 1) {
                sortedApps = kotlin.collections.CollectionsKt.toList(appMaps);
            } else {
                Object[] apps = appMaps.toArray(new Object[0]);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apps, "<this>");
                if (apps.length > 1) {
                    // Arrays.sort on objects is stable, so apps the comparator ranks equal keep
                    // their filtered order.
                    Arrays.sort(apps, comparator);
                }
                // The list is a fixed-size view backed by the sorted array.
                sortedApps = Arrays.asList(apps);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sortedApps, "asList(...)");
            }
            // The reply is posted to the main looper instead of being called from the IO worker
            // thread.
            new Handler(Looper.getMainLooper()).post(new DeferredTask(4, callback, sortedApps));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new DeferredTask(5, callback, e));
        }
        return kotlin.Unit.INSTANCE;
    }
}
