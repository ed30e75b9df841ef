package invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.IMultiInstanceInvalidationCallback;

public final class InvalidationCallbackProxy implements IMultiInstanceInvalidationCallback {
    public IBinder binder;

    public InvalidationCallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onInvalidation(String[] tables) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
            _data.writeStringArray(tables);
            // Sends code 1 with flag 1 (IBinder.FLAG_ONEWAY) and a null reply, so the caller does
            // not wait and receives no exceptions back.
            this.binder.transact(1, _data, null, 1);
        } finally {
            // Recycles the parcel in finally, so it goes back to the pool even when transact
            // throws RemoteException.
            _data.recycle();
        }
    }
}
