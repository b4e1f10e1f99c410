package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;

/**
 * The one builder of the app.proto messages: seeded with a message's default instance, it works on
 * a fresh instance of that message (method 4, new instance).
 */
public final class MessageBuilder {

  public final GeneratedMessageLite defaultInstance;
  public GeneratedMessageLite instance;

  public MessageBuilder(GeneratedMessageLite defaultInstance) {
    this.defaultInstance = defaultInstance;
    this.instance = (GeneratedMessageLite) defaultInstance.dynamicMethod(4, null);
  }
}
