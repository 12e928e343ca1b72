/*
 * Checks a UsbManager's synchronous reads against bytes placed in its ring buffer. Each test
 * writes to mRingBuffer directly, or lets the overridden send write a reply the way a receive
 * thread would, and then compares what readHex or writeAndWaitResponse returns.
 */
package com.brilavik.sdk.thermalprinter.port;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A port's synchronous reads of its receive buffer, filled as a receive thread fills it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveBufferTest {
    private UsbManager port;

    @Before
    public void open() {
        // the printer answers a send with 05 06, and 300 ms later with a status byte and 01 to 04
        port = new UsbManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void send(int dataType, byte[] dataOut, int timeout) {
                mRingBuffer.write(new byte[] { 5, 6 });
                new Thread(() -> {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                    mRingBuffer.write(new byte[] { 0x50, 1, 2, 3, 4 });
                }).start();
            }
        };
        // Each test gets a new RingBuffer. It is an inner class, so it is made through port.new.
        port.mRingBuffer = port.new RingBuffer();
    }

    @After
    public void close() {
        port.setThreadInactive();
    }

    @Test
    public void framesAcrossTheEndOfTheBuffer() {
        // Fills all but four slots, so two of the six bytes written next wrap past the end of the
        // buffer. The test expects readHex never to return the zero filler.
        port.mRingBuffer.write(new byte[ManagerBase.RING_BUFFER_SIZE - 4]);
        port.startSyncRead();
        port.mRingBuffer.write(new byte[] { 0x0E, 1, 0, 0x0E, 2, 3 });
        assertArrayEquals(new byte[] { 0x0E, 1, 0 }, port.readHex(0));
        // Only 0E 2 3 are waiting, and the test expects no frame until the 0 written next
        // completes it.
        assertNull(port.readHex(0));
        port.mRingBuffer.write(new byte[] { 0 });
        assertArrayEquals(new byte[] { 0x0E, 2, 3, 0 }, port.readHex(0));
    }

    @Test
    public void aPatternRunBrokenBetweenTwoReadsStartsAgain() throws Exception {
        // The reply 05 06 arrives at once and 50 arrives 300 ms later in a separate read. The test
        // expects only the four bytes that follow 50.
        assertArrayEquals(new byte[] { 1, 2, 3, 4 },
                port.writeAndWaitResponse(1, new byte[] { 1 }, (byte) 0xF0, (byte) 0x00, 4, 1000, 2000));
    }
}
