/*
 * Checks that ICallback calls survive marshalling. Each test sends through the Proxy held by a
 * fresh Loopback, whose forwarding binder hands the parcel to the receiving Stub, and then
 * compares the receiver's logged lines with the expected text. Other tests probe the Stub
 * directly: what asInterface returns, the descriptor query, an unknown transaction code and a
 * mismatched interface token.
 */
package com.welrilia.btphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every call goes through the Proxy and the Stub's onTransact, by way of the forwarding binder. */
@RunWith(RobolectricTestRunner.class)
public class ICallbackTest {
    /**
     * Must match the descriptor that the Stub answers with and checks for.
     */
    private static final String DESCRIPTOR = "com.welrilia.btphone.ICallback";

    private final Loopback loop = new Loopback();
    private final ICallback sender = loop.sender;

    /**
     * Compares the whole log, so the order, the count and each argument's text must all match;
     * with no arguments it asserts that no call arrived.
     */
    private void assertLines(String... expected) {
        assertEquals(Arrays.asList(expected), loop.receiver.lines);
    }

    @Test
    public void connectionAndCallStateReachTheirHandlersInOrder() throws RemoteException {
        sender.onHfpConnected();
        sender.onHfpDisconnected();
        sender.onCallStatusChanged();
        sender.onRingStart();
        sender.onRingStop();
        sender.onHfpLocal();
        sender.onHfpRemote();
        sender.onSignalBattery();
        sender.onContactsChange();
        assertLines("onHfpConnected()", "onHfpDisconnected()", "onCallStatusChanged()",
                "onRingStart()", "onRingStop()", "onHfpLocal()", "onHfpRemote()",
                "onSignalBattery()", "onContactsChange()");
    }

    @Test
    public void phonebookEntriesKeepTheirFieldsThenDoneCarriesTheError() throws RemoteException {
        sender.onPhoneBook("mobile", "Alice", "+15550101");
        sender.onPhoneBook("home", null, "+15550102");
        sender.onPhoneBookDone(3);
        assertLines("onPhoneBook(mobile, Alice, +15550101)", "onPhoneBook(home, null, +15550102)",
                "onPhoneBookDone(3)");
    }

    @Test
    public void callLogEntriesKeepTheirFieldsThenDoneCarriesTheError() throws RemoteException {
        sender.onCalllog("missed", "Bob", "+15550103", "2026-12-12 09:30");
        sender.onCalllogChange("received");
        sender.onCalllogDone("dialed", 2);
        sender.onAllDownloadDone(5);
        assertLines("onCalllog(missed, Bob, +15550103, 2026-12-12 09:30)",
                "onCalllogChange(received)", "onCalllogDone(dialed, 2)", "onAllDownloadDone(5)");
    }

    @Test
    public void asInterfaceGivesTheLocalObjectNullOrAProxy() {
        // A Stub is its own local interface, so asInterface returns it unwrapped, while the
        // sender, built from the forwarding binder, is a separate Proxy whose binder is that
        // forwarding binder.
        assertSame(loop.receiver, ICallback.Stub.asInterface(loop.receiver));
        assertNull(ICallback.Stub.asInterface(null));
        assertNotSame(loop.receiver, sender);
        assertSame(loop.binder, sender.asBinder());
    }

    @Test
    public void interfaceQueryNamesTheDescriptorAndUnknownCodesAreLeftToBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The Stub answers INTERFACE_TRANSACTION by writing the descriptor string into the reply,
        // with no interface token needed in data.
        assertTrue(loop.binder.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        assertEquals(DESCRIPTOR, reply.readString());

        data.writeInterfaceToken(DESCRIPTOR);
        // The code just past TRANSACTION_onSignalBattery is expected to be unhandled: onTransact
        // falls through to Binder's default and returns false, and the empty log shows that no
        // handler ran.
        assertFalse(loop.binder.transact(ICallback.Stub.TRANSACTION_onSignalBattery + 1, data, reply, 0));
        assertLines();
    }

    @Test
    public void aForeignInterfaceTokenIsRefused() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.example.IOther");
        data.writeInt(0);
        // Rewinds the parcel so the Stub reads the token just written; it finds the foreign name
        // and throws before any handler runs, as the empty log confirms.
        data.setDataPosition(0);
        // Straight to onTransact: Robolectric's Binder.transact would catch the exception.
        assertThrows(SecurityException.class,
                () -> loop.receiver.onTransact(ICallback.Stub.TRANSACTION_onPhoneBookDone, data, null, IBinder.FLAG_ONEWAY));
        assertLines();
    }
}
