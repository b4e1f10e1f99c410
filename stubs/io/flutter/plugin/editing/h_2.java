// Stand-in for Flutter's spell-check plugin (io.flutter.plugin.editing.SpellCheckPlugin, obfuscated h):
// no spell checker runs here, so a request is answered with no suggestions.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public class h_2 {
    public void a(String locale, String text, MethodChannel.Result result) {
        result.success(new ArrayList<>());
    }
}
