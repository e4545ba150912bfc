/*
 * Runs one sample download session through the loopback proxy: connection, two phonebook entries,
 * one call-log entry and the completion callbacks, then prints the line the receiver logged for
 * each.
 */
package com.welrilia.btphone;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's example: mvn -q test -Dtest=CallbackExample */
@RunWith(RobolectricTestRunner.class)
public class CallbackExample {
    @Test
    public void downloadPhonebookAndCallLog() throws RemoteException {
        Loopback loop = new Loopback();
        ICallback service = loop.sender;
        service.onHfpConnected();
        service.onPhoneBook("mobile", "Alice", "+15550101");
        service.onPhoneBook("home", null, "+15550102");
        service.onPhoneBookDone(0);
        service.onCalllog("missed", "Bob", "+15550103", "2026-12-12 09:30");
        service.onCalllogDone("missed", 0);
        service.onAllDownloadDone(0);
        // Prints one line per call in arrival order, such as onPhoneBook(home, null, +15550102),
        // because the receiver writes null arguments as text.
        loop.receiver.lines.forEach(System.out::println);
    }
}
