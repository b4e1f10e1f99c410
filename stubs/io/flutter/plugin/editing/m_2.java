// Stand-in for Flutter's text-input plugin (io.flutter.plugin.editing.TextInputPlugin, obfuscated m):
// the view, input-method and autofill managers, the input target, the client configuration and the
// autofill state that the text-input channel handler reads and resets.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import channels.InputConfiguration;

import support.ValueHolder;

public class m_2 {
    public View a;
    public InputMethodManager b;
    public AutofillManager c;
    /** The input target: value is an l_2, id the client or platform view id. */
    public ValueHolder e = new ValueHolder(0, l_2.NO_TARGET);
    public InputConfiguration f;
    /** The autofill configuration; null when the client takes no part in autofill. */
    public Object g;
    public final ListenableEditingState h = new ListenableEditingState();
    public Rect m;
    public boolean p;

    public m_2(View view, InputMethodManager inputMethodManager, AutofillManager autofillManager) {
        this.a = view;
        this.b = inputMethodManager;
        this.c = autofillManager;
        h.listeners.add(this);
    }

    /** Tells autofill that the current client's field was left. */
    public void c() {
        if (c != null && f != null && f.autofill != null && android.os.Build.VERSION.SDK_INT >= 26) {
            c.notifyViewExited(a, f.autofill.uniqueIdentifier.hashCode());
        }
    }

    /** Takes the autofill part of configuration (null clears it). */
    public void d(InputConfiguration configuration) {
        g = configuration == null ? null : configuration.autofill;
    }
}
