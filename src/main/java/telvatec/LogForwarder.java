/*
 * Routes log-session events to the controller's plugin, with one plugin call each for connect,
 * disconnect, cleared logs and each log line. Status updates keep the no-op default.
 */
package telvatec;

public final class LogForwarder implements ClientListener {

  public final LogController controller;

  @Override
  public final void onConnected() {
    controller.plugin.onConnected();
  }

  @Override
  public final void onDisconnected() {
    controller.plugin.onDisconnected();
  }

  @Override
  public final void onLogsCleared() {
    controller.plugin.clearLogs();
  }

  @Override
  public final void onLog(String message) {
    controller.plugin.appendLog(message);
  }

  public LogForwarder(LogController controller) {
    this.controller = controller;
  }
}
