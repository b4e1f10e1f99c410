// Stand-in for flutter_web_auth_2's AuthenticationManagementActivity (not available here): the
// activity that starts the authentication browser intent.
package com.linusu.flutter_web_auth_2;

import android.app.Activity;

public class AuthenticationManagementActivity extends Activity {
}
