/*
 * Receives binder calls for the invalidation service and unpacks each one. It checks the interface
 * token, reads the arguments in the order the sender wrote them, and passes the work on. Every
 * handled code casts this object to MultiInstanceInvalidationService$b, so only instances of that
 * subclass can serve calls. The constructor attaches the object under the service descriptor so
 * that an in-process queryLocalInterface finds it directly.
 */
package invalidation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class MultiInstanceInvalidationStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IMultiInstanceInvalidationCallback callback = null;
        IBinder binder;
        switch (code) {
            case 1:
                // enforceInterface throws a SecurityException when the parcel's token doesn't
                // match this descriptor, so mismatched callers are rejected before any argument is
                // read.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                binder = data.readStrongBinder();
                // A null binder leaves callback null, and that null is still passed on. A local
                // object that implements the interface is used as it is. Anything else is wrapped
                // in an InvalidationCallbackProxy so that its calls go through transact.
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    if (localInterface == null || !(localInterface instanceof IMultiInstanceInvalidationCallback)) {
                        callback = new InvalidationCallbackProxy(binder);
                    } else {
                        callback = (IMultiInstanceInvalidationCallback) localInterface;
                    }
                }

                String name = data.readString();
                // Hands the callback and name to X, then writes a no-exception marker and X's int
                // result, in the order the caller reads them back.
                int registeredId = ((MultiInstanceInvalidationService$b) this).X(callback, name);
                reply.writeNoException();
                reply.writeInt(registeredId);
                return true;
            case 2:
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    if (localInterface == null || !(localInterface instanceof IMultiInstanceInvalidationCallback)) {
                        callback = new InvalidationCallbackProxy(binder);
                    } else {
                        callback = (IMultiInstanceInvalidationCallback) localInterface;
                    }
                }

                int clientId = data.readInt();
                MultiInstanceInvalidationService$b stub = (MultiInstanceInvalidationService$b) this;
                // The callback is removed from k and the client id is removed from j inside one
                // lock on k, so other code that holds the same lock never sees only one of the two
                // removals.
                synchronized (stub.this$0.k) {
                    stub.this$0.k.unregister(callback);
                    stub.this$0.j.remove(Integer.valueOf(clientId));
                }

                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int sourceId = data.readInt();
                // Unlike codes 1 and 2, nothing is written to reply, so the caller gets neither an
                // exception marker nor a result.
                String[] tables = data.createStringArray();
                ((MultiInstanceInvalidationService$b) this).I(sourceId, tables);
                return true;
            case 1598968902:
                // For this code only the descriptor string is written, which lets a caller check
                // which interface the binder serves.
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public MultiInstanceInvalidationStub() {
        this.attachInterface((IInterface) this, "androidx.room.IMultiInstanceInvalidationService");
    }
}
