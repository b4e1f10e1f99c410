// Stand-in for Flutter's spell-check plugin (io.flutter.plugin.editing.SpellCheckPlugin, obfuscated h):
// no spell checker runs here, so a request is recorded and answered with no suggestions.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public class h_2 {
    public String lastLocale;
    public String lastText;

    public void a(String locale, String text, MethodChannel.Result result) {
        this.lastLocale = locale;
        this.lastText = text;
        result.success(new ArrayList<>());
    }
}
