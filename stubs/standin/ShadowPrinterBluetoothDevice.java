/*
 * Bluetooth stand-in: a plain Robolectric shadow of BluetoothDevice (this machine has no radio)
 * that hands the RFCOMM socket of a device address to the printer stand-in registered for it:
 * what the app writes to the socket reaches the stand-in, and its answers are what the app reads.
 * Each connection gets its own socket; the insecure socket, which Robolectric does not shadow, is
 * made the same way as the secure one.
 */
package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothDevice.class)
public class ShadowPrinterBluetoothDevice extends ShadowBluetoothDevice {
    private static final Map<String, PrinterStandIn> PRINTERS = new ConcurrentHashMap<String, PrinterStandIn>();

    @RealObject
    private BluetoothDevice realDevice;

    /** The printer stand-in that answers at this Bluetooth address. */
    public static void register(String address, PrinterStandIn printer) {
        PRINTERS.put(address, printer);
    }

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // A new socket for each connection (Robolectric's own device shadow hands out one).
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        PrinterStandIn printer = PRINTERS.get(realDevice.getAddress());
        if (printer != null) {
            ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
            printer.attach(shadowSocket.getOutputStreamSink(), shadowSocket.getInputStreamFeeder());
        }
        return socket;
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return createRfcommSocketToServiceRecord(uuid);
    }
}
