package core;

/**
 * Observer of a data source: each new value, or the error that ended it.
 */
public interface DataObserver {
    void onNewData(Object value);

    void onError(Throwable error);
}
