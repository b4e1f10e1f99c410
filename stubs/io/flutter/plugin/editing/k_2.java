// Stand-in for Flutter's obfuscated io.flutter.plugin.editing.k: kind 5 is an auth-tab launch action
// holding the intent; other kinds are the text-input method handler over the TextInputPlugin (S, an m_2).
package io.flutter.plugin.editing;

import channels.EditingState;
import channels.InputConfiguration;

import support.ValueHolder;

public class k_2 {
    public final int kind;
    public final Object S;
    /** The last editing state and editable size/transform sent by the framework. */
    public EditingState editingState;
    public double width;
    public double height;
    public double[] transform;

    public k_2(int kind, Object arg) {
        this.kind = kind;
        this.S = arg;
    }

    /** setClient: the framework client becomes the input target with its configuration. */
    public void H(int clientId, InputConfiguration configuration) {
        m_2 plugin = (m_2) S;
        plugin.e = new ValueHolder(clientId, l_2.FRAMEWORK_CLIENT);
        plugin.f = configuration;
        plugin.d(configuration);
    }

    public void I(double width, double height, double[] transform) {
        this.width = width;
        this.height = height;
        this.transform = transform;
    }

    public void J(EditingState state) {
        this.editingState = state;
    }

    /** setPlatformViewClient: the platform view becomes the input target. */
    public void K(int platformViewId, boolean usesVirtualDisplay) {
        m_2 plugin = (m_2) S;
        plugin.e = new ValueHolder(platformViewId, usesVirtualDisplay ? l_2.VIRTUAL_DISPLAY_PLATFORM_VIEW : l_2.PHYSICAL_DISPLAY_PLATFORM_VIEW);
    }
}
