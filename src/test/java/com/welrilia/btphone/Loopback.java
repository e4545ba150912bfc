package com.welrilia.btphone;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/** A receiver of ICallback calls and the binder that carries them to it, as from another process. */
final class Loopback {
    final Receiver receiver = new Receiver();
    /**
     * Must come after receiver: field initializers run in text order, and swapping them would hand
     * the binder a null receiver.
     */
    final ForwardingBinder binder = new ForwardingBinder(receiver);
    /** The sender's side: asInterface on the forwarding binder gives the Proxy. */
    final ICallback sender = ICallback.Stub.asInterface(binder);

    /** Keeps one line of text per call it is handed: method name and arguments, nulls shown. */
    static class Receiver extends ICallback.Stub {
        /**
         * Lines are kept in call order, and the tests compare the whole list, so an extra or
         * missing call fails.
         */
        final List<String> lines = new ArrayList<>();

        private void log(String method, Object... args) {
            // For example, log("onCalllogDone", "dialed", 2) gives "onCalllogDone(dialed, 2)", and
            // no arguments give "onHfpConnected()".
            StringJoiner line = new StringJoiner(", ", method + "(", ")");
            for (Object arg : args) {
                // String.valueOf shows a null argument as "null" instead of throwing.
                line.add(String.valueOf(arg));
            }
            lines.add(line.toString());
        }

        public void onAllDownloadDone(int error) {
            log("onAllDownloadDone", error);
        }

        public void onCalllog(String type, String name, String number, String date) {
            log("onCalllog", type, name, number, date);
        }

        public void onCalllogChange(String type) {
            log("onCalllogChange", type);
        }

        public void onCalllogDone(String type, int error) {
            log("onCalllogDone", type, error);
        }

        public void onCallStatusChanged() {
            log("onCallStatusChanged");
        }

        public void onContactsChange() {
            log("onContactsChange");
        }

        public void onHfpConnected() {
            log("onHfpConnected");
        }

        public void onHfpDisconnected() {
            log("onHfpDisconnected");
        }

        public void onHfpLocal() {
            log("onHfpLocal");
        }

        public void onHfpRemote() {
            log("onHfpRemote");
        }

        public void onPhoneBook(String type, String name, String number) {
            log("onPhoneBook", type, name, number);
        }

        public void onPhoneBookDone(int error) {
            log("onPhoneBookDone", error);
        }

        public void onRingStart() {
            log("onRingStart");
        }

        public void onRingStop() {
            log("onRingStop");
        }

        public void onSignalBattery() {
            log("onSignalBattery");
        }
    }

    /**
     * Stands in for the Binder driver between two processes, which Robolectric's one process
     * lacks: it holds no local interface, so asInterface wraps it in a Proxy, and it hands each
     * transaction, parcel and all, to the receiver's transact.
     */
    static class ForwardingBinder extends Binder {
        private final Receiver receiver;

        ForwardingBinder(Receiver receiver) {
            this.receiver = receiver;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Goes through the receiver's transact, so the Stub's onTransact reads this same
            // Parcel; the result is returned unchanged, so unknown codes still report false.
            return receiver.transact(code, data, reply, flags);
        }
    }
}
