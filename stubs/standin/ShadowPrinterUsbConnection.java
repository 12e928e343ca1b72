/*
 * USB stand-in: a plain Robolectric shadow of UsbDeviceConnection (this machine has no USB
 * printer) that hands the bulk OUT transfers to the printer stand-in and fills the bulk IN
 * transfers from its answers (a read that times out with no answer fails with -1, as on Android);
 * and the printer as a UsbDevice (vendor 0x0619, product id = model,
 * interface 0 with a bulk IN and a bulk OUT endpoint) for Robolectric's UsbManager.
 */
package standin;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

@Implements(UsbDeviceConnection.class)
public class ShadowPrinterUsbConnection extends ShadowUsbDeviceConnection {
    private static volatile PrinterStandIn sPrinter;

    /** The printer stand-in on the other end of every USB connection. */
    public static void attach(PrinterStandIn printer) {
        sPrinter = printer;
    }

    /** A USB device of the given vendor and product id at the given device path. */
    public static UsbDevice device(String path, int vendorId, int productId) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        usbInterface.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 50);
        configuration.setInterfaces(new UsbInterface[] { usbInterface });
        return new UsbDevice.Builder(path, vendorId, productId, 0, 0, 0, "Printer stand-in", "Printer",
                "1.0", new UsbConfiguration[] { configuration }, "0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        // Any package gets this serial, where Android throws SecurityException to
                        // an app that has no permission for the device.
                        return "0001";
                    }
                });
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        PrinterStandIn printer = sPrinter;
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            byte[] data = new byte[length];
            System.arraycopy(buffer, offset, data, 0, length);
            try {
                printer.receive(data, length);
            } catch (IOException e) {
                return -1;
            }
            return length;
        }
        byte[] answer = printer.takeReplies(length);
        // With a timeout of 0 and no answer this returns 0 at once, where on Android 0 means
        // waiting with no limit; a timed read waits at most 20 ms here instead of its full
        // timeout.
        if (answer.length == 0 && timeout > 0) {
            try {
                Thread.sleep(Math.min(timeout, 20));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return -1;
        }
        System.arraycopy(answer, 0, buffer, offset, answer.length);
        return answer.length;
    }
}
