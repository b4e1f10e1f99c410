package support;

/**
 * A small limiter shared by all keyset entries; it holds the limit it was made with.
 */
public final class Limiter {

  public final int limit;

  public Limiter(int limit) {
    this.limit = limit;
  }
}
