package processtext;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the activities that handle ACTION_PROCESS_TEXT and starts one on a text, answering with
 * the text the activity returns.
 */
public final class TextProcessor {
    public final PackageManager packageManager;
    /** The activity that starts the process-text activities; null while none is bound. */
    public Activity activity;
    private final Map<String, ResolveInfo> resolveInfosById = new HashMap<>();
    private final Map<Integer, MethodChannel.Result> requestsByCode = new HashMap<>();

    public TextProcessor(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /** Activity class name -> label, for every text-processing activity. */
    public HashMap queryTextActions() {
        Intent intent = new Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        HashMap<String, String> actions = new HashMap<>();
        resolveInfosById.clear();
        for (ResolveInfo info : infos) {
            String id = info.activityInfo.name;
            resolveInfosById.put(id, info);
            actions.put(id, info.loadLabel(packageManager).toString());
        }
        return actions;
    }

    /**
     * Starts the activity listed under actionId on text. The reply comes from onActivityResult.
     */
    public void processTextAction(String actionId, String text, boolean readOnly, MethodChannel.Result result) {
        if (activity == null) {
            result.error("error", "Plugin not bound to an Activity", null);
            return;
        }
        if (resolveInfosById.isEmpty()) {
            queryTextActions();
        }
        ResolveInfo info = resolveInfosById.get(actionId);
        if (info == null) {
            result.error("error", "Text processing activity not found", null);
            return;
        }
        int requestCode = result.hashCode();
        requestsByCode.put(requestCode, result);
        Intent intent = new Intent()
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .setAction(Intent.ACTION_PROCESS_TEXT)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Answers the pending request: the processed text, or null when the activity returned none.
     * Returns false for a request code this processor did not start.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodChannel.Result result = requestsByCode.remove(requestCode);
        if (result == null) {
            return false;
        }
        String processed = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(Intent.EXTRA_PROCESS_TEXT) : null;
        result.success(processed);
        return true;
    }
}
