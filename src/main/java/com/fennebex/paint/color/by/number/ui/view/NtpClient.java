package com.fennebex.paint.color.by.number.ui.view;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple NTP client.
 */
public final class NtpClient {
    /**
     * These three fields change only after a successful sync and keep their previous values on
     * failure.
     */
    public long ntpTime;
    public long roundTripDelay;
    /**
     * Stored in elapsedRealtime milliseconds, not wall-clock time.
     */
    public long lastResponseTime;

    /** Reads an unsigned integer. */
    public static long readUnsignedInt(byte[] src, int offset) {
        // Masking with 0xff undoes sign extension of negative bytes. The bytes are read
        // big-endian, so 00 00 01 00 gives 256.
        long b1 = (src[offset] & 0x000000ffL);
        long b2 = (src[offset + 1] & 0x000000ffL);
        long b3 = (src[offset + 2] & 0x000000ffL);
        long b4 = (src[offset + 3] & 0x000000ffL);
        return (b1 << 24) + (b2 << 16) + (b3 << 8) + (b4);
    }

    /**
     * Writes an 'NTP format' timestamp to the transmit timestamp field (offset 40) of a byte array.
     *
     * @param buf The byte array.
     * @param time The number of milliseconds since January 1, 1970.
     */
    public static void writeTimestamp(byte[] buf, long time) {
        // Splits the time into whole seconds and leftover milliseconds, for example 1500 ms into 1
        // s and 500 ms.
        long seconds = time / 1000L;
        long fractions = time - seconds * 1000L;
        seconds += 2208988800L; // 70 years plus 17 leap days
        // Scales milliseconds to a 32-bit binary fraction. For example, 500 ms gives 0x80000000.
        long fractionsBits = fractions * 0x100000000L / 1000L;
        // Written big-endian: seconds go into bytes 40 to 43 and the fraction into 44 to 47.
        buf[40] = (byte) (seconds >> 24);
        buf[41] = (byte) (seconds >> 16);
        buf[42] = (byte) (seconds >> 8);
        buf[43] = (byte) (seconds >> 0);
        buf[44] = (byte) (fractionsBits >> 24);
        buf[45] = (byte) (fractionsBits >> 16);
        buf[46] = (byte) (fractionsBits >> 8);
        // The low 8 bits of the fraction are random.
        buf[47] = (byte) (Math.random() * 255.0);
    }

    public final boolean syncWithServer(int timeoutMs) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName("pool.ntp.org");

            //Request packet
            byte[] buf = new byte[48];
            // 123 is the NTP port. The same 48-byte buffer is later reused for the response.
            DatagramPacket request = new DatagramPacket(buf, buf.length, address, 123);

            // Set mode = 3 (client) and version = 3.
            buf[0] = 0x1B;
            //Write current time to outgoing packet
            long currentTime = System.currentTimeMillis();
            // The monotonic clock measures the round trip, unaffected by wall-clock changes during
            // the exchange.
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buf, currentTime);

            //Send request
            socket.send(request);

            //Read response
            DatagramPacket response = new DatagramPacket(buf, buf.length);
            // Blocks for at most timeoutMs. On timeout it throws, and the method returns false.
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Client receive time is the wall-clock send time plus the monotonic time that
            // elapsed.
            long responseTime = currentTime + (responseTicks - requestTicks);

            // Extract the results.
            long originateTime = readUnsignedInt(buf, 24);
            long originateTimeFraction = readUnsignedInt(buf, 28);
            long receiveTime = readUnsignedInt(buf, 32);
            long receiveTimeFraction = readUnsignedInt(buf, 36);
            long transmitTime = readUnsignedInt(buf, 40);
            long transmitTimeFraction = readUnsignedInt(buf, 44);

            // Offsets 24, 32 and 40 each hold seconds followed by a fraction. The fraction is
            // below 2^32, so multiplying it by 1000 cannot overflow a long.
            long originateTimeMs = (originateTime - 2208988800L) * 1000 + originateTimeFraction * 1000 / 0x100000000L;
            long receiveTimeMs = (receiveTime - 2208988800L) * 1000 + receiveTimeFraction * 1000 / 0x100000000L;
            long transmitTimeMs = (transmitTime - 2208988800L) * 1000 + transmitTimeFraction * 1000 / 0x100000000L;

            // T1 = originate time = client send time
            // T2 = receive time = server receive time
            // T3 = transmit time = server transmit time
            // T4 = response time = client receive time
            long t1 = originateTimeMs;
            // Example: with t1=1000, t2=1600, t3=1610 and t4=1050, the offset is (600+560)/2=580,
            // so ntpTime is 1630.
            long t2 = receiveTimeMs;
            long t3 = transmitTimeMs;
            long t4 = responseTime;
            // Local response time corrected by the clock offset
            ntpTime = t4 + ((t2 - t1) + (t3 - t4)) / 2;
            lastResponseTime = responseTicks;
            // Subtracts the server's hold time. For example, 50 ms elapsed minus 10 ms at the
            // server gives 40.
            roundTripDelay = (responseTicks - requestTicks) - (t3 - t2);
        } catch (Exception err) {
            return false;
        } finally {
            // The socket is closed on both the success and failure paths.
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }
}
