/*
 * Passes each status update from the status session to the controller's plugin. All other events
 * keep their no-op defaults.
 */
package telvatec;

import io.nekohasekai.libbox.StatusMessage;

public final class StatusForwarder implements ClientListener {

  public final StatusController controller;

  @Override
  public final void onStatusUpdate(StatusMessage status) {
    controller.plugin.onStatusUpdate(status);
  }

  public StatusForwarder(StatusController controller) {
    this.controller = controller;
  }
}
