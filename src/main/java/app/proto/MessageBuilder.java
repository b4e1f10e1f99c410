package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;

/**
 * The one builder of the app.proto messages: seeded with a message's default instance, it works on
 * a fresh instance of that message (method 4, new instance).
 */
public final class MessageBuilder {

  public final g0_2 defaultInstance;
  public g0_2 instance;

  public MessageBuilder(g0_2 defaultInstance) {
    this.defaultInstance = defaultInstance;
    this.instance = (g0_2) defaultInstance.m(4, null);
  }
}
