/*
 * Sends camera requests over TCP with a Modbus-style six-byte header and reads replies framed by
 * the length in that header. With keepAlive, one socket is opened in init and reused. Without it,
 * each request opens a socket and the finally block closes it. sendImpl and destroy are
 * synchronized on the same instance, so only one request/reply exchange uses the socket at a time.
 * The read timeout is applied to the socket before every send.
 */
package com.serotonin.modbus4j.ip.tcp;

import com.serotonin.modbus4j.ModbusMaster;
import com.serotonin.modbus4j.base.ModbusUtils;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.msg.CameraRequest;
import com.serotonin.modbus4j.msg.ModbusRequest;
import com.serotonin.modbus4j.msg.ModbusResponse;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * TCP master for the camera: each request goes out in an MBAP header carrying the packet's
 * transaction id, and each reply is framed by the MBAP length.
 */
public class CameraTcpMaster extends ModbusMaster {
    /**
     * Host and port used for every connect.
     */
    private final IpParameters ipParameters;
    /**
     * Decides whether the socket opens once in init and is reused, or opens and closes around each
     * request.
     */
    private final boolean keepAlive;
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;

    public CameraTcpMaster(IpParameters params, boolean keepAlive) {
        this.ipParameters = params;
        this.keepAlive = keepAlive;
    }

    @Override
    public void init() throws ModbusInitException {
        if (keepAlive) {
            try {
                // With keepAlive, a failed first connect surfaces from init as a
                // ModbusInitException.
                openConnection();
            } catch (IOException e) {
                throw new ModbusInitException(e);
            }
        }
    }

    /**
     * Changes the read timeout, also on a connection that is already open.
     */
    public void setResponseTimeout(int timeout) {
        setTimeout(timeout);
    }

    @Override
    public synchronized ModbusResponse sendImpl(ModbusRequest request) throws ModbusTransportException {
        // The mask keeps the low 16 bits, so a transaction of -1 is sent and matched as 65535.
        int transaction = ((CameraRequest) request).getTransaction() & 0xFFFF;
        ByteQueue pdu = new ByteQueue(64);
        request.write(pdu);
        // The header is transaction id, a zero word and the PDU length, two bytes each. A 10-byte
        // PDU gives a 16-byte frame.
        ByteQueue frame = new ByteQueue(pdu.size() + 6);
        ModbusUtils.pushShort(frame, transaction);
        ModbusUtils.pushShort(frame, 0);
        ModbusUtils.pushShort(frame, pdu.size());
        frame.push(pdu.popAll());
        try {
            if (socket == null) {
                // A null socket means no connection yet, or one dropped after an IOException.
                openConnection();
            }
            // The timeout is set on every send, so a value changed through setResponseTimeout also
            // reaches an open socket.
            socket.setSoTimeout(getTimeout());
            out.write(frame.popAll());
            out.flush();
            byte[] header = new byte[6];
            byte[] body;
            // A late reply to an earlier request of another module is skipped.
            do {
                in.readFully(header);
                // Header bytes 4 and 5 give the body length big-endian; bytes 0x01 0x2C mean a
                // 300-byte body.
                body = new byte[((header[4] & 0xFF) << 8) | (header[5] & 0xFF)];
                in.readFully(body);
            } while ((((header[0] & 0xFF) << 8) | (header[1] & 0xFF)) != transaction);
            return ModbusResponse.createModbusResponse(new ByteQueue(body));
        } catch (SocketTimeoutException e) {
            // A timeout keeps the socket open. A reply that arrives late is skipped on a later
            // call by the transaction check.
            throw new ModbusTransportException(e);
        } catch (IOException e) {
            // The connection is gone; the next request opens a new one.
            closeConnection();
            throw new ModbusTransportException(e);
        } finally {
            // This runs after the return and after either catch, so without keepAlive every
            // request ends with a closed socket.
            if (!keepAlive) {
                closeConnection();
            }
        }
    }

    @Override
    public synchronized void destroy() {
        closeConnection();
    }

    private void openConnection() throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(ipParameters.getHost(), ipParameters.getPort()), getTimeout());
        // socket is assigned only after connect succeeds, so a failed connect leaves it null and
        // the next send tries again.
        socket = s;
        in = new DataInputStream(s.getInputStream());
        out = s.getOutputStream();
    }

    /**
     * Clearing socket, even if close fails, makes the next sendImpl open a new connection.
     */
    private void closeConnection() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }
}
