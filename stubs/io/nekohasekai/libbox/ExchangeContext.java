// Stand-in for libbox's ExchangeContext (the Go VPN core, not available here): one DNS query the core
// hands to LocalDNSTransport; it keeps the answer for the asking side.
package io.nekohasekai.libbox;

public final class ExchangeContext {
    private CancelCallback cancelCallback;
    private boolean cancelled;
    private byte[] rawResult;
    private int errorCode = -1;
    private String addresses;

    public synchronized void onCancel(CancelCallback callback) {
        cancelCallback = callback;
        if (cancelled) callback.call();
    }

    public synchronized void rawSuccess(byte[] result) {
        rawResult = result;
    }

    public synchronized void errorCode(int code) {
        errorCode = code;
    }

    /** Addresses, one per line. */
    public synchronized void success(String result) {
        addresses = result;
    }

    public void cancel() {
        CancelCallback callback;
        synchronized (this) {
            cancelled = true;
            callback = cancelCallback;
        }
        if (callback != null) callback.call();
    }

    public synchronized byte[] getRawResult() {
        return rawResult;
    }

    public synchronized int getErrorCode() {
        return errorCode;
    }

    public synchronized String getAddresses() {
        return addresses;
    }
}
