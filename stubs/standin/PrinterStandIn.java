/*
 * Printer stand-in: a plain stand-in for the thermal printer (a device this machine lacks). It
 * listens on 127.0.0.1 only, as a printer does on its network port: TCP 9100 (print data), TCP
 * 26100 (status and the receive buffer, in 13-byte request packets) and UDP 26100 (discovery).
 * It can also be handed the two streams of another transport (Bluetooth, USB). It records every
 * byte it is sent (in memory and in target/printer-standin/received.bin), answers the requests
 * that the SDK sends from its own state (status, printer ID, execution response, capacities,
 * registered logos, function settings, the display's requests) and sends nothing unasked but the
 * automatic status and the barcode scanner's packets of a real printer.
 *
 * Start: java stubs/standin/PrinterStandIn.java [printer ID, default 37 = RP-F10]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class PrinterStandIn implements Closeable {

    public static final int PRINT_PORT = 9100;
    public static final int STATUS_PORT = 26100;
    public static final int ID_RP_F10 = 0x25;
    public static final int ID_DSP_A01 = 0x26;

    private static final byte ESC = 0x1B, GS = 0x1D, FS = 0x1C, DC1 = 0x11, DC2 = 0x12, US = 0x1F, DLE = 0x10;

    /** The printer ID (GS I 1); for the display, its display ID. */
    private final int printerId;
    /** ESC/P printers answer in their own forms (DIP switches, 0x50 execution responses). */
    private final boolean escP;
    private final String modelName;
    private final byte[] macAddress = { 0x00, (byte) 0x80, (byte) 0x92, 0x12, 0x34, 0x56 };

    private volatile int status = 0x00000100;
    private volatile boolean autoStatus;
    private int typeId = 0;
    private String bluetoothName = "Printer stand-in";
    private int userAreaCapacity = 65536;
    private int externalRamCapacity = 65536;
    private final int[] functionSettings = new int[254];
    private final Set<String> keyCodes = new LinkedHashSet<String>();
    private final Set<Integer> stamps = new LinkedHashSet<Integer>();
    private final TreeMap<Integer, String> styleSheets = new TreeMap<Integer, String>();
    /** The display's registrations: templates, images and slides by id with their labels. */
    private final TreeMap<Integer, String> templates = new TreeMap<Integer, String>();
    private final TreeMap<Integer, String> images = new TreeMap<Integer, String>();
    private final TreeMap<Integer, String> slides = new TreeMap<Integer, String>();
    private final TreeMap<Integer, byte[]> macros = new TreeMap<Integer, byte[]>();
    private boolean userDefinedCharacters;
    private boolean optionFont;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final StringBuilder text = new StringBuilder();
    private final List<String> commands = new ArrayList<String>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final ByteArrayOutputStream replies = new ByteArrayOutputStream();
    private OutputStream directReplies;
    private FileOutputStream log;
    private final List<Closeable> open = new ArrayList<Closeable>();
    private int readPosition;
    private volatile boolean closed;

    public PrinterStandIn(int printerId) {
        this(printerId, false, "RP-F10");
    }

    public PrinterStandIn(int printerId, boolean escP, String modelName) {
        this.printerId = printerId;
        this.escP = escP;
        this.modelName = modelName;
        functionSettings[248] = 8;
        functionSettings[253] = 9;
    }

    // ---------------------------------------------------------------- state seen by a test

    /** Every byte the host sent on the print channel. */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    /** The printable text among the received bytes, commands left out. */
    public synchronized String text() {
        return text.toString();
    }

    /** The commands recognised among the received bytes, as "ESC @", "GS V 66 0", ... */
    public synchronized List<String> commands() {
        return new ArrayList<String>(commands);
    }

    public synchronized void clearReceived() {
        received.reset();
        text.setLength(0);
        commands.clear();
    }

    public int getStatus() {
        return status;
    }

    /** Sets the status; with automatic status on, the printer sends it at once. */
    public synchronized void setStatus(int newStatus) {
        status = newStatus;
        if (autoStatus) {
            reply(statusFrame());
        }
    }

    /** The attached barcode scanner reads data: 12 3E EF FF, each byte as E0+low F0+high, 00. */
    public void scan(byte[] data) {
        byte[] packet = new byte[5 + 2 * data.length];
        packet[0] = DC2;
        packet[1] = 0x3E;
        packet[2] = (byte) 0xEF;
        packet[3] = (byte) 0xFF;
        for (int i = 0; i < data.length; i++) {
            packet[4 + 2 * i] = (byte) (0xE0 | (data[i] & 0x0F));
            packet[5 + 2 * i] = (byte) (0xF0 | ((data[i] >> 4) & 0x0F));
        }
        reply(packet);
    }

    /** The attached barcode scanner comes online (12 21 00) or goes offline (12 20 00). */
    public void scannerOnline(boolean online) {
        reply(new byte[] { DC2, (byte) (online ? 0x21 : 0x20), 0 });
    }

    public synchronized Set<String> keyCodes() {
        return new LinkedHashSet<String>(keyCodes);
    }

    public synchronized Set<Integer> stamps() {
        return new LinkedHashSet<Integer>(stamps);
    }

    public synchronized TreeMap<Integer, String> styleSheets() {
        return new TreeMap<Integer, String>(styleSheets);
    }

    /** The display's templates, images or slides ('T', 'I', 'S'): id and label. */
    public synchronized TreeMap<Integer, String> displayItems(char kind) {
        return new TreeMap<Integer, String>(kind == 'T' ? templates : kind == 'I' ? images : slides);
    }

    // ---------------------------------------------------------------- transports

    /** Listens on 127.0.0.1: TCP 9100 and 26100, UDP 26100. */
    public PrinterStandIn startTcp() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        final ServerSocket printServer = bind(loopback, PRINT_PORT);
        final ServerSocket statusServer = bind(loopback, STATUS_PORT);
        final DatagramSocket discovery = new DatagramSocket(null);
        discovery.setReuseAddress(true);
        discovery.bind(new InetSocketAddress(loopback, STATUS_PORT));
        open.add(discovery);
        thread("print-accept", () -> {
            while (!closed) {
                Socket socket = printServer.accept();
                open.add(socket);
                thread("print", () -> {
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        receive(buffer, n);
                    }
                });
            }
        });
        thread("status-accept", () -> {
            while (!closed) {
                Socket socket = statusServer.accept();
                open.add(socket);
                thread("status", () -> serveStatusPort(socket));
            }
        });
        thread("discovery", () -> {
            byte[] buffer = new byte[256];
            while (!closed) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                discovery.receive(packet);
                if (packet.getLength() >= 13 && buffer[0] == 'S' && buffer[6] == (byte) 0x88) {
                    byte[] answer = header(0x88, 0, baseInfo());
                    discovery.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            }
        });
        return this;
    }

    /** Serves another transport: reads the host's bytes from one stream, answers on the other. */
    public PrinterStandIn attach(InputStream fromHost, OutputStream toHost) {
        synchronized (this) {
            directReplies = toHost;
        }
        thread("stream", () -> {
            byte[] buffer = new byte[65536];
            int n;
            while (!closed && (n = fromHost.read(buffer)) > 0) {
                receive(buffer, n);
            }
        });
        return this;
    }

    /** Takes what the host sent (for a transport that hands the bytes over itself). */
    public synchronized void receive(byte[] data, int length) throws IOException {
        received.write(data, 0, length);
        if (log == null) {
            File folder = new File("target/printer-standin");
            folder.mkdirs();
            log = new FileOutputStream(new File(folder, "received.bin"), true);
        }
        log.write(data, 0, length);
        log.flush();
        pending.write(data, 0, length);
        byte[] buffer = pending.toByteArray();
        int used = 0;
        while (used < buffer.length) {
            int length2 = parse(buffer, used);
            if (length2 == 0) {
                break;
            }
            used += length2;
        }
        pending.reset();
        pending.write(buffer, used, buffer.length - used);
    }

    /** Takes the replies queued for a transport that fetches them itself (e.g. USB bulk in). */
    public synchronized byte[] takeReplies(int max) {
        byte[] all = replies.toByteArray();
        int n = Math.min(max, all.length);
        replies.reset();
        replies.write(all, n, all.length - n);
        byte[] taken = new byte[n];
        System.arraycopy(all, 0, taken, 0, n);
        return taken;
    }

    @Override
    public void close() {
        closed = true;
        for (Closeable closeable : new ArrayList<Closeable>(open)) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already closed
            }
        }
        synchronized (this) {
            try {
                if (log != null) {
                    log.close();
                }
            } catch (IOException e) {
                // nothing to keep
            }
        }
    }

    private ServerSocket bind(InetAddress address, int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        open.add(server);
        return server;
    }

    private interface IoTask {
        void run() throws IOException;
    }

    private void thread(String name, IoTask task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (IOException e) {
                // the host or close() ended the connection
            }
        }, "printer-standin-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    /** The status port: 13-byte requests, each answered in one write. */
    private void serveStatusPort(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        byte[] request = new byte[13];
        while (!closed) {
            int got = 0;
            while (got < 13) {
                int n = in.read(request, got, 13 - got);
                if (n < 0) {
                    return;
                }
                got += n;
            }
            byte[] answer;
            synchronized (this) {
                if (request[0] != 'S' || request[5] != (byte) 0xC0) {
                    continue;
                }
                int command = request[6] & 0xFF;
                if (command == 0x80) {
                    answer = header(0x80, ++readPosition, takeReplies(127));
                } else {
                    answer = header(command == 0x40 ? 0x40 : 0x00, readPosition, statusFrame());
                }
            }
            out.write(answer);
            out.flush();
        }
    }

    /** Reply header: 'S' 'I' 'I' 0 0 C1 command 0 0 position(2) size(2), then the data. */
    private static byte[] header(int command, int position, byte[] data) {
        int size = (command == 0x88) ? data.length + 13 : data.length;
        byte[] answer = new byte[13 + data.length];
        byte[] head = { 'S', 'I', 'I', 0, 0, (byte) 0xC1, (byte) command, 0, 0,
                (byte) position, (byte) (position >> 8), (byte) size, (byte) (size >> 8) };
        System.arraycopy(head, 0, answer, 0, 13);
        System.arraycopy(data, 0, answer, 13, data.length);
        return answer;
    }

    /**
     * Status as 8 nibbles: 0xC0 + nibble 0, then 0xD0 + nibbles 1 to 7; an ESC/P printer's is one
     * byte, bit 7 set and bits 0 to 6 from the status (0x100 reads 0x80, no error).
     */
    private byte[] statusFrame() {
        if (escP) {
            return new byte[] { (byte) (0x80 | (status & 0x7F)) };
        }
        byte[] frame = new byte[8];
        for (int i = 0; i < 8; i++) {
            frame[i] = (byte) ((i == 0 ? 0xC0 : 0xD0) | ((status >> (4 * i)) & 0x0F));
        }
        return frame;
    }

    /** Base information: model name 32 (ASCII), MAC address 6, IPv4 address 4, reserved. */
    private byte[] baseInfo() {
        byte[] info = new byte[128];
        byte[] name = modelName.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, info, 0, Math.min(32, name.length));
        System.arraycopy(macAddress, 0, info, 32, 6);
        byte[] ip = { 127, 0, 0, 1 };
        System.arraycopy(ip, 0, info, 38, 4);
        return info;
    }

    public synchronized void reply(byte[] data) {
        try {
            if (directReplies != null) {
                directReplies.write(data);
                directReplies.flush();
            } else {
                replies.write(data);
            }
        } catch (IOException e) {
            // the host is gone
        }
    }

    private static byte[] framed(int start, byte[] data) {
        byte[] frame = new byte[data.length + 2];
        frame[0] = (byte) start;
        System.arraycopy(data, 0, frame, 1, data.length);
        return frame;
    }

    /** A capacity: 0E, decimal digits, 00; an ESC/P printer's is six hexadecimal digits. */
    private byte[] capacity(int value) {
        return escP ? ascii(String.format("%06X", value)) : framed(0x0E, ascii(String.valueOf(value)));
    }

    private static byte[] ascii(String value) {
        return value.getBytes(StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- the printer's command parser

    private static int u(byte[] b, int i) {
        return b[i] & 0xFF;
    }

    private void command(String name) {
        commands.add(name);
    }

    /**
     * Parses one command or one text byte at offset; returns its length, 0 when incomplete.
     */
    private int parse(byte[] b, int at) {
        int left = b.length - at;
        int c = u(b, at);
        if (c != ESC && c != GS && c != FS && c != DC1 && c != DC2 && c != US && c != DLE) {
            if (c == 0x0A || c >= 0x20) {
                text.append((char) c);
            } else if (c == 0x0C) {
                command("FF");
            }
            return 1;
        }
        if (left < 2) {
            return 0;
        }
        int d = u(b, at + 1);
        int need;
        switch (c) {
        case ESC:
            switch (d) {
            case '@': command("ESC @"); return 2;
            case 'L': command("ESC L"); return 2;
            case 0x0C: command("ESC FF"); return 2;
            case 'W': need = 10; break;
            case '$': need = 4; break;
            case 'p': need = 5; break;
            case '(':
                if (left < 5) { return 0; }
                need = 5 + u(b, at + 3) + 256 * u(b, at + 4);
                break;
            default: need = 3;
            }
            break;
        case GS:
            switch (d) {
            case 'V':
                if (left < 3) { return 0; }
                need = (u(b, at + 2) == 65 || u(b, at + 2) == 66) ? 4 : 3;
                break;
            case '$': need = 4; break;
            case '(':
                if (left < 5) { return 0; }
                need = 5 + u(b, at + 3) + 256 * u(b, at + 4);
                break;
            case 'v':
                if (left < 8) { return 0; }
                need = 8 + (u(b, at + 4) + 256 * u(b, at + 5)) * (u(b, at + 6) + 256 * u(b, at + 7));
                break;
            case 'p':
                // Two-dimensional codes: n, the parameters (PDF417 4, QR code 3, Data Matrix 2,
                // on an ESC/P printer 3, GS1 DataBar 2 or 3, Aztec code 4), the data length
                // (2 bytes) and the data; MaxiCode has its mode only.
                if (left < 4) { return 0; }
                int kind = u(b, at + 2);
                if (kind == 3) {
                    need = 4;
                    break;
                }
                int params = (kind == 4) ? (u(b, at + 3) == 0 ? 2 : 3) : (kind == 2 && escP) ? 3
                        : new int[] { 4, 3, 2, 0, 0, 4 }[Math.min(kind, 5)];
                if (left < 5 + params) { return 0; }
                need = 5 + params + u(b, at + 3 + params) + 256 * u(b, at + 4 + params);
                break;
            case 'k':
                if (left < 3) { return 0; }
                if (u(b, at + 2) >= 65) {
                    if (left < 4) { return 0; }
                    need = 4 + u(b, at + 3);
                } else {
                    int end = at + 3;
                    while (end < b.length && b[end] != 0) {
                        end++;
                    }
                    if (end >= b.length) { return 0; }
                    need = end - at + 1;
                }
                break;
            default: need = 3;
            }
            break;
        case FS:
            if (d == '(') {
                if (left < 5) { return 0; }
                need = 5 + u(b, at + 3) + 256 * u(b, at + 4);
            } else {
                need = (d == '.' || d == '&') ? 2 : 3;
            }
            break;
        case DC1:
            need = (d == '@') ? 21 : 2;
            break;
        case DC2:
            switch (d) {
            case 'r': case 'V': case 'h': need = 2; break;
            case 'S': need = 4; break;
            case '{': need = 5; break;
            case 's': need = 5; break;
            case 'T':
                if (left < 6) { return 0; }
                need = 6 + u(b, at + 3) * (u(b, at + 4) + 256 * u(b, at + 5));
                break;
            default: need = 3;
            }
            break;
        case US:
            if (left < 8) { return 0; }
            need = 8 + u(b, at + 4) + 256 * u(b, at + 5) + 65536 * u(b, at + 6);
            break;
        default:    // DLE: a request to the display, ended by the next DLE or the buffer end
            need = 2;
            while (at + need < b.length && b[at + need] != DLE) {
                need++;
            }
            if (at + need >= b.length) { return 0; }
            break;
        }
        if (left < need) {
            return 0;
        }
        execute(b, at, need);
        return need;
    }

    /** Acts on a complete command: state changes and answers. */
    private void execute(byte[] b, int at, int length) {
        int c = u(b, at), d = u(b, at + 1);
        StringBuilder name = new StringBuilder(c == ESC ? "ESC" : c == GS ? "GS" : c == FS ? "FS"
                : c == DC1 ? "DC1" : c == DC2 ? "DC2" : c == US ? "US" : "DLE");
        name.append(' ').append(d >= 0x21 && d < 0x7F ? String.valueOf((char) d) : String.valueOf(d));
        for (int i = 2; i < Math.min(length, 16); i++) {
            name.append(' ').append(u(b, at + i));
        }
        command(name.toString());
        int p2 = length > 2 ? u(b, at + 2) : 0;
        if (c == US && printerId == ID_DSP_A01) {
            display(new String(b, at + 8, 3, StandardCharsets.US_ASCII), b, at + 11, at + length);
        } else if ((c == GS && d == 'a') || (escP && c == DC2 && d == 'e')) {
            autoStatus = p2 != 0;
            if (autoStatus) {
                reply(statusFrame());
            }
        } else if (c == GS && d == 'I') {
            String value = (p2 == 1) ? String.valueOf(printerId)
                    : (p2 == 2) ? String.valueOf(typeId) : bluetoothName;
            reply(framed(0x02, ascii(value)));
        } else if (c == DC2 && d == 'j') {
            reply(new byte[] { (byte) ((escP ? 0x50 : 0x80) | (p2 & 0x0F)) });
        } else if (c == DC2 && d == '*') {
            reply(capacity(userAreaCapacity));
        } else if (c == DC2 && d == 'r') {
            reply(capacity(externalRamCapacity));
        } else if (c == DC2 && d == 'T') {
            externalRamCapacity -= length - 6;
        } else if (c == DC2 && d == '{') {
            int number = u(b, at + 3);
            if (u(b, at + 4) == 1) {
                stamps.add(number);
                userAreaCapacity -= 1024;
            } else if (stamps.remove(number)) {
                userAreaCapacity += 1024;
            }
        } else if (c == DC2 && d == 'U') {
            externalRamCapacity = 65536;
        } else if (c == DC2 && d == 's') {
            styleSheets.put(p2, "");
        } else if (c == DC2 && d == 't') {
            styleSheets.remove(p2);
        } else if (c == DC1 && d == '@') {
            byte[] nibbles = new byte[functionSettings.length * 2];
            for (int i = 0; i < functionSettings.length; i++) {
                nibbles[2 * i] = (byte) (functionSettings[i] & 0x0F);
                nibbles[2 * i + 1] = (byte) ((functionSettings[i] >> 4) & 0x0F);
            }
            reply(nibbles);
        } else if (c == GS && d == '(' && length >= 7) {
            int fn = u(b, at + 6);
            if (u(b, at + 2) == 'L' && fn == 51) {
                reply(framed(0x0E, ascii(String.valueOf(userAreaCapacity))));
            } else if (u(b, at + 2) == 'L' && fn == 64) {
                StringBuilder codes = new StringBuilder();
                for (String keyCode : keyCodes) {
                    codes.append(keyCode);
                }
                reply(framed(0x02, ascii(codes.toString())));
            } else if (u(b, at + 2) == 'L' && fn == 67 && length >= 10) {
                keyCodes.add(new String(new byte[] { b[at + 8], b[at + 9] }, StandardCharsets.US_ASCII));
            } else if (u(b, at + 2) == 'L' && fn == 66 && length >= 9) {
                keyCodes.remove(new String(new byte[] { b[at + 7], b[at + 8] }, StandardCharsets.US_ASCII));
            } else if (u(b, at + 2) == 'E' && u(b, at + 5) == 6) {
                StringBuilder hex = new StringBuilder();
                for (int value : functionSettings) {
                    hex.append(String.format("%02X", value));
                }
                reply(framed(0x0E, ascii(hex.toString())));
            }
        }
    }

    /** A byte as the display sends it: 0xE0 + low nibble, 0xF0 + high nibble. */
    private static void nibbles(ByteArrayOutputStream out, int value) {
        out.write(0xE0 | (value & 0x0F));
        out.write(0xF0 | ((value >> 4) & 0x0F));
    }

    /** An id list reply: 10 3E, (for templates, images and slides a marker,) the ids, 00. */
    private void idList(java.util.Collection<Integer> ids, boolean marker) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(DLE);
        out.write('>');
        if (marker) {
            nibbles(out, 0);
        }
        for (int id : ids) {
            nibbles(out, id);
        }
        out.write(0);
        reply(out.toByteArray());
    }

    /** A label reply: 10 32, the label, 00 (empty for an id without one). */
    private void label(TreeMap<Integer, String> items, int id) {
        String label = items.containsKey(id) ? items.get(id) : "";
        byte[] text = ascii(label);
        byte[] answer = new byte[text.length + 3];
        answer[0] = DLE;
        answer[1] = '2';
        System.arraycopy(text, 0, answer, 2, text.length);
        reply(answer);
    }

    /** The label that a registration carries after its id, up to 00. */
    private static String registeredLabel(byte[] b, int from, int end) {
        int stop = from;
        while (stop < end && b[stop] != 0) {
            stop++;
        }
        return new String(b, from, stop - from, StandardCharsets.US_ASCII);
    }

    /** The customer display's commands: 1F 4C 44 31, length, a three-letter code, parameters. */
    private void display(String code, byte[] b, int from, int end) {
        int id = from < end ? u(b, from) : 0;
        switch (code) {
        case "IDT":
            reply(new byte[] { DLE, '>', (byte) (0xE0 | (printerId & 0x0F)), (byte) (0xF0 | (printerId >> 4)), 0 });
            break;
        case "RST":
            reply(new byte[] { DLE, (byte) ('@' | (id & 0x0F)) });
            break;
        case "UAT":
            ByteArrayOutputStream capacity = new ByteArrayOutputStream();
            capacity.write(DLE);
            capacity.write('>');
            for (int i = 0; i < 4; i++) {
                nibbles(capacity, (userAreaCapacity >> (8 * i)) & 0xFF);
            }
            capacity.write(0);
            reply(capacity.toByteArray());
            break;
        case "TPW": templates.put(id, registeredLabel(b, from + 1, end)); break;
        case "IMW": images.put(id, registeredLabel(b, from + 1, end)); break;
        case "SLW": slides.put(id, registeredLabel(b, from + 1, end)); break;
        case "TPC": templates.remove(id); break;
        case "IMC": images.remove(id); break;
        case "SLC": slides.remove(id); break;
        case "TPT": idList(templates.keySet(), true); break;
        case "IMT": idList(images.keySet(), true); break;
        case "SLT": idList(slides.keySet(), true); break;
        case "TPL": label(templates, id); break;
        case "IML": label(images, id); break;
        case "SLL": label(slides, id); break;
        case "EFW": userDefinedCharacters = true; break;
        case "EFC": userDefinedCharacters = false; break;
        case "OFW": optionFont = true; break;
        case "OFC": optionFont = false; break;
        case "EFT": idList(userDefinedCharacters ? java.util.Collections.singleton(0) : new ArrayList<Integer>(), false); break;
        case "OFT": idList(optionFont ? java.util.Collections.singleton(0) : new ArrayList<Integer>(), false); break;
        case "MCW":
            byte[] macro = new byte[end - from - 1];
            System.arraycopy(b, from + 1, macro, 0, macro.length);
            macros.put(id, macro);
            break;
        case "MCT":
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(DLE);
            data.write('>');
            nibbles(data, id);
            for (byte value : macros.containsKey(id) ? macros.get(id) : new byte[0]) {
                nibbles(data, value);
            }
            data.write(0);
            reply(data.toByteArray());
            break;
        default:
            // the other commands (template objects, show, standby, ...) change only the screen
            break;
        }
    }

    /** Runs the stand-in on this machine until it is stopped. */
    public static void main(String[] args) throws Exception {
        int id = args.length > 0 ? Integer.parseInt(args[0]) : ID_RP_F10;
        PrinterStandIn standIn = new PrinterStandIn(id).startTcp();
        System.out.println("Printer stand-in (printer ID " + id + ") on 127.0.0.1:" + PRINT_PORT
                + " and " + STATUS_PORT + "; received bytes go to target/printer-standin/received.bin");
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::close));
        Thread.currentThread().join();
    }
}
