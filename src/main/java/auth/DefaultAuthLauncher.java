package auth;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.linusu.flutter_web_auth_2.AuthenticationManagementActivity;

import io.flutter.plugin.editing.k_2;

/**
 * Auth Tab launcher: puts the URL and the redirect on the built intent and starts it through the
 * activity-result launcher, which receives the auth result. action is the launch action (a kind-5
 * k_2) holding the intent.
 */
public final class DefaultAuthLauncher implements AuthLauncher {
    public final int kind;
    public final Object action;

    public DefaultAuthLauncher(int kind, Object action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void launchWithHost(AuthenticationManagementActivity activity, ActivityResultLauncher launcher, Uri url, String redirectHost, String redirectPath) {
        Intent intent = getIntent();
        intent.setData(url);
        intent.putExtra("androidx.browser.auth.extra.HTTPS_REDIRECT_HOST", redirectHost);
        intent.putExtra("androidx.browser.auth.extra.HTTPS_REDIRECT_PATH", redirectPath);
        launcher.launch(intent);
    }

    @Override
    public void launchWithScheme(AuthenticationManagementActivity activity, ActivityResultLauncher launcher, Uri url, String redirectScheme) {
        Intent intent = getIntent();
        intent.setData(url);
        intent.putExtra("androidx.browser.auth.extra.REDIRECT_SCHEME", redirectScheme);
        launcher.launch(intent);
    }

    @Override
    public Intent getIntent() {
        return (Intent) ((k_2) action).target;
    }
}
