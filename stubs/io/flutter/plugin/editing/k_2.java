// Stand-in for Flutter's obfuscated io.flutter.plugin.editing.k: kind 5 is an auth-tab launch action
// holding the intent; other kinds are the text-input method handler over the TextInputPlugin (target).
package io.flutter.plugin.editing;

import channels.EditingState;
import channels.InputConfiguration;

import support.ValueHolder;

public class k_2 {
    public final int kind;
    public final Object target;
    /** The last editing state and editable size/transform sent by the framework. */
    public EditingState editingState;
    public double width;
    public double height;
    public double[] transform;

    public k_2(int kind, Object arg) {
        this.kind = kind;
        this.target = arg;
    }

    /** setClient: the framework client becomes the input target with its configuration. */
    public void setClient(int clientId, InputConfiguration configuration) {
        TextInputPlugin plugin = (TextInputPlugin) target;
        plugin.inputTarget = new ValueHolder(clientId, InputTargetType.FRAMEWORK_CLIENT);
        plugin.configuration = configuration;
        plugin.updateAutofillConfiguration(configuration);
    }

    public void setEditableSizeAndTransform(double width, double height, double[] transform) {
        this.width = width;
        this.height = height;
        this.transform = transform;
    }

    public void setEditingState(EditingState state) {
        this.editingState = state;
    }

    /** setPlatformViewClient: the platform view becomes the input target. */
    public void setPlatformViewClient(int platformViewId, boolean usesVirtualDisplay) {
        TextInputPlugin plugin = (TextInputPlugin) target;
        plugin.inputTarget = new ValueHolder(platformViewId, usesVirtualDisplay ? InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW : InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW);
    }
}
