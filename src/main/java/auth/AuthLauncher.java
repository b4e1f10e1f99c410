package auth;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.linusu.flutter_web_auth_2.AuthenticationManagementActivity;

/**
 * Starts a built auth-browser intent for a URL. The redirect back to the app is either an https
 * host and path or a custom scheme.
 */
public interface AuthLauncher {
    void launchWithHost(AuthenticationManagementActivity activity, ActivityResultLauncher launcher, Uri url, String redirectHost, String redirectPath);

    void launchWithScheme(AuthenticationManagementActivity activity, ActivityResultLauncher launcher, Uri url, String redirectScheme);

    Intent getIntent();
}
