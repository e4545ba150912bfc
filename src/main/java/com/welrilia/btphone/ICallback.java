/*
 * Carries one-way event notifications across a Binder boundary: hands-free connection changes,
 * call status, ringing, signal and battery, phonebook entries and call-log entries with their
 * completion signals. On the sending side, Proxy writes the interface token and then the arguments
 * into a Parcel, and sends it with the method's transaction code and no reply parcel. On the
 * receiving side, Stub.onTransact checks the token, reads the arguments back in the same order and
 * calls the matching abstract method, which a subclass of Stub implements. Stub.asInterface
 * decides whether a caller gets that object directly or a Proxy around a remote binder.
 */
package com.welrilia.btphone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallback extends IInterface {
    abstract class Stub extends Binder implements ICallback {
        /**
         * The token checked by enforceInterface on every event transaction and returned for
         * INTERFACE_TRANSACTION. Proxy writes the same text as a literal rather than this
         * constant, so the two must be changed together or every event call will fail its token
         * check.
         */
        private static final String DESCRIPTOR = "com.welrilia.btphone.ICallback";
        /**
         * Transaction codes are part of the wire contract: the Proxy passes these numbers as
         * transaction codes and onTransact switches on them, so a sender built against other
         * numbers reaches the wrong handler.
         */
        static final int TRANSACTION_onAllDownloadDone = 14;
        static final int TRANSACTION_onCalllog = 11;
        static final int TRANSACTION_onCalllogChange = 12;
        static final int TRANSACTION_onCalllogDone = 13;
        static final int TRANSACTION_onCallStatusChanged = 3;
        static final int TRANSACTION_onContactsChange = 9;
        static final int TRANSACTION_onHfpConnected = 1;
        static final int TRANSACTION_onHfpDisconnected = 2;
        static final int TRANSACTION_onHfpLocal = 6;
        static final int TRANSACTION_onHfpRemote = 7;
        static final int TRANSACTION_onPhoneBook = 8;
        static final int TRANSACTION_onPhoneBookDone = 10;
        static final int TRANSACTION_onRingStart = 4;
        static final int TRANSACTION_onRingStop = 5;
        static final int TRANSACTION_onSignalBattery = 15;

        /**
         * Sender-side wrapper used when the listener lives in another process. Each method
         * marshals its arguments and returns as soon as the one-way transaction is queued, so it
         * never sees what the listener does with the event.
         */
        private static class Proxy implements ICallback {
            /**
             * The remote listener's binder, fixed at construction; every method sends through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Reports the same descriptor that the Stub side enforces.
             */
            public String getInterfaceDescriptor() {
                return "com.welrilia.btphone.ICallback";
            }

            /**
             * The pattern shared by all Proxy methods: obtain a pooled Parcel, write the token,
             * then the arguments, then call transact with FLAG_ONEWAY and a null reply. The
             * finally block returns the Parcel to the pool even if transact throws, so a failed
             * send does not leak it.
             */
            public void onAllDownloadDone(int error) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    data.writeInt(error);
                    this.mRemote.transact(TRANSACTION_onAllDownloadDone, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The four strings are written as type, name, number, date; onTransact reads them back
             * purely by position, so reordering these writes silently swaps fields on the
             * receiving side. Null strings are written as null and arrive as null.
             */
            public void onCalllog(String type, String name, String number, String date) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    data.writeString(type);
                    data.writeString(name);
                    data.writeString(number);
                    data.writeString(date);
                    this.mRemote.transact(TRANSACTION_onCalllog, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onCalllogChange(String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    data.writeString(type);
                    this.mRemote.transact(TRANSACTION_onCalllogChange, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The String is written before the int, matching onTransact, which reads readString
             * then readInt; the Parcel carries no field names to catch a mismatch.
             */
            public void onCalllogDone(String type, int error) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    data.writeString(type);
                    data.writeInt(error);
                    this.mRemote.transact(TRANSACTION_onCalllogDone, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onCallStatusChanged() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onCallStatusChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onContactsChange() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onContactsChange, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onHfpConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onHfpConnected, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onHfpDisconnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onHfpDisconnected, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Sends no payload, only the code and the token, like the other parameterless events.
             */
            public void onSignalBattery() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onSignalBattery, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onHfpLocal() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onHfpLocal, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onHfpRemote() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onHfpRemote, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Three strings are written in the order type, name, number, mirroring the reads in
             * onTransact's phonebook case.
             */
            public void onPhoneBook(String type, String name, String number) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    data.writeString(type);
                    data.writeString(name);
                    data.writeString(number);
                    this.mRemote.transact(TRANSACTION_onPhoneBook, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onPhoneBookDone(int error) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    data.writeInt(error);
                    this.mRemote.transact(TRANSACTION_onPhoneBookDone, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onRingStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onRingStart, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onRingStop() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welrilia.btphone.ICallback");
                    this.mRemote.transact(TRANSACTION_onRingStop, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under the descriptor, so that queryLocalInterface on it returns
         * this object and asInterface can skip the Proxy within the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. If the binder was created in this process,
         * queryLocalInterface returns the Stub itself and calls become plain method calls on the
         * caller's thread; otherwise the binder is wrapped in a new Proxy on each call.
         */
        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof ICallback)) ? new Proxy(obj) : (ICallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Receives each incoming transaction; for a remote sender this runs on a Binder thread, so
         * implementations must handle their own threading. Every event case returns true without
         * writing to reply, because one-way senders pass no reply parcel.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case TRANSACTION_onHfpConnected:
                    // Fails the transaction if the Parcel does not begin with the expected token,
                    // before any arguments are read.
                    data.enforceInterface(descriptor);
                    onHfpConnected();
                    return true;
                case TRANSACTION_onHfpDisconnected:
                    data.enforceInterface(descriptor);
                    onHfpDisconnected();
                    return true;
                case TRANSACTION_onCallStatusChanged:
                    data.enforceInterface(descriptor);
                    onCallStatusChanged();
                    return true;
                case TRANSACTION_onRingStart:
                    data.enforceInterface(descriptor);
                    onRingStart();
                    return true;
                case TRANSACTION_onRingStop:
                    data.enforceInterface(descriptor);
                    onRingStop();
                    return true;
                case TRANSACTION_onHfpLocal:
                    data.enforceInterface(descriptor);
                    onHfpLocal();
                    return true;
                case TRANSACTION_onHfpRemote:
                    data.enforceInterface(descriptor);
                    onHfpRemote();
                    return true;
                case TRANSACTION_onPhoneBook:
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the three readString calls
                    // consume the fields in the order the Proxy wrote them: type, name, number.
                    onPhoneBook(data.readString(), data.readString(), data.readString());
                    return true;
                case TRANSACTION_onContactsChange:
                    data.enforceInterface(descriptor);
                    onContactsChange();
                    return true;
                case TRANSACTION_onPhoneBookDone:
                    data.enforceInterface(descriptor);
                    onPhoneBookDone(data.readInt());
                    return true;
                case TRANSACTION_onCalllog:
                    data.enforceInterface(descriptor);
                    // Same positional reading as above with four strings: type, name, number,
                    // date.
                    onCalllog(data.readString(), data.readString(), data.readString(), data.readString());
                    return true;
                case TRANSACTION_onCalllogChange:
                    data.enforceInterface(descriptor);
                    onCalllogChange(data.readString());
                    return true;
                case TRANSACTION_onCalllogDone:
                    data.enforceInterface(descriptor);
                    // Reads the String before the int, matching Proxy.onCalllogDone; swapping
                    // these reads would misinterpret the Parcel's bytes.
                    onCalllogDone(data.readString(), data.readInt());
                    return true;
                case TRANSACTION_onAllDownloadDone:
                    data.enforceInterface(descriptor);
                    onAllDownloadDone(data.readInt());
                    return true;
                case TRANSACTION_onSignalBattery:
                    data.enforceInterface(descriptor);
                    onSignalBattery();
                    return true;
                // A system query that is not an event: it does carry a reply parcel, and receives
                // the descriptor so that a caller can identify the interface.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling rather than raising an error
                    // here.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Carries only an int error code; the meaning of its values lies with the sender and listener.
     */
    void onAllDownloadDone(int error) throws RemoteException;

    /**
     * Delivered once per call-log entry, with all fields as strings.
     */
    void onCalllog(String type, String name, String number, String date) throws RemoteException;

    void onCalllogChange(String type) throws RemoteException;

    /**
     * Completion signal for a call-log transfer, identified by the same type string used in
     * onCalllog, with an error code.
     */
    void onCalllogDone(String type, int error) throws RemoteException;

    void onCallStatusChanged() throws RemoteException;

    void onContactsChange() throws RemoteException;

    void onHfpConnected() throws RemoteException;

    void onHfpDisconnected() throws RemoteException;

    void onHfpLocal() throws RemoteException;

    void onHfpRemote() throws RemoteException;

    /**
     * Delivered once per phonebook entry; onPhoneBookDone follows with an error code.
     */
    void onPhoneBook(String type, String name, String number) throws RemoteException;

    void onPhoneBookDone(int error) throws RemoteException;

    void onRingStart() throws RemoteException;

    void onRingStop() throws RemoteException;

    /**
     * Parameterless notification; any values must be fetched by the listener through other means.
     */
    void onSignalBattery() throws RemoteException;
}
