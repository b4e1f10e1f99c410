// Stand-in for Flutter's spell-check plugin:
// no spell checker runs here, so a request is answered with no suggestions.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public class SpellCheckPlugin {
    public void initiateSpellCheck(String locale, String text, MethodChannel.Result result) {
        result.success(new ArrayList<>());
    }
}
