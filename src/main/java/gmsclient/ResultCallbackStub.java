package gmsclient;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import tasks.TaskCompletion;

/**
 * Binder callback that the remote service answers. Transaction code 1 carries a status code: 0
 * settles the completion with a null result, any other code with an exception naming the code.
 */
public class ResultCallbackStub extends Binder {
    public final int kind;
    public final TaskCompletion completion;

    public ResultCallbackStub(int kind, TaskCompletion completion) {
        this.kind = kind;
        this.completion = completion;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        int statusCode = data.readInt();
        if (statusCode == 0) {
            completion.trySetResult(null);
        } else {
            completion.trySetException(new RemoteException("Remote call failed with status " + statusCode));
        }
        return true;
    }
}
