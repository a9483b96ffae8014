/*
 * Defines a Binder interface with one call that takes an optional Bundle and returns an optional
 * Bundle. asInterface returns null for a null binder, returns a local implementation registered
 * under the descriptor if one exists, and otherwise wraps the binder in a proxy. The proxy writes
 * the descriptor, a presence flag and the Bundle, transacts with code 1, rethrows any remote
 * exception, and then reads back a flag and a Bundle.
 */
package install.referrer.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {

    Bundle requestReferrer(Bundle bundle) throws RemoteException;

    static abstract class InstallReferrerStub extends Binder implements InstallReferrerService {

        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            // A local object that does not implement this interface is treated like a remote one
            // and wrapped in a proxy.
            if (iInterface == null || !(iInterface instanceof InstallReferrerService)) {
                return new InstallReferrerProxy(binder);
            }
            return (InstallReferrerService) iInterface;
        }

        private static class InstallReferrerProxy implements InstallReferrerService {

            private IBinder remote;

            InstallReferrerProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public Bundle requestReferrer(Bundle bundle) throws RemoteException {
                Bundle result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // A 1 or 0 marker comes before the Bundle so the receiver knows whether a
                    // Bundle follows.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(1, data, reply, 0);
                    // Any exception the remote side wrote is thrown here, before the result is
                    // read.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
