// Stand-in for Flutter's text-input plugin:
// the view, input-method and autofill managers, the input target, the client configuration and the
// autofill state that the text-input channel handler reads and resets.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import channels.InputConfiguration;

import support.ValueHolder;

public class TextInputPlugin {
    public View view;
    public InputMethodManager inputMethodManager;
    public AutofillManager autofillManager;
    /** The input target: value is an InputTargetType, id the client or platform view id. */
    public ValueHolder inputTarget = new ValueHolder(0, InputTargetType.NO_TARGET);
    public InputConfiguration configuration;
    /** The autofill configuration; null when the client takes no part in autofill. */
    public Object autofillConfiguration;
    public final ListenableEditingState editable = new ListenableEditingState();
    public Rect lastClientRect;
    public boolean inputConnectionLocked;

    public TextInputPlugin(View view, InputMethodManager inputMethodManager, AutofillManager autofillManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
        this.autofillManager = autofillManager;
        editable.listeners.add(this);
    }

    /** Tells autofill that the current client's field was left. */
    public void notifyViewExited() {
        if (autofillManager != null && configuration != null && configuration.autofill != null && android.os.Build.VERSION.SDK_INT >= 26) {
            autofillManager.notifyViewExited(view, configuration.autofill.uniqueIdentifier.hashCode());
        }
    }

    /** Takes the autofill part of configuration (null clears it). */
    public void updateAutofillConfiguration(InputConfiguration configuration) {
        autofillConfiguration = configuration == null ? null : configuration.autofill;
    }
}
