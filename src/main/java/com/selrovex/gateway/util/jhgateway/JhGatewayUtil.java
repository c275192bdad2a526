/*
 * Keeps one TCP link to a gateway on port 8989 in static state and exchanges JSON messages with
 * it, framed as fixed 1024-byte packets. Outgoing data, from SendManager or the heartbeat, is cut
 * by stringToBytesList into 1000-byte chunks behind a 24-byte header and written under a lock on
 * the shared output stream. A reader task fills whole packets in readByte, dataMerger gathers the
 * packets of one message until the header's count is reached, and onHandleReceive parses the
 * joined text and routes it to the Callback or the UIManager. init sets the callback, managers
 * and, through connect, the streams, so it must run before send, getMainBean or the manager
 * getters; search finds a gateway over UDP on its own.
 */
package com.selrovex.gateway.util.jhgateway;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrovex.gateway.JHGatewayHomeActivity;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.ReceiveData;
import com.selrovex.gateway.jhgwbean.receive.JHGatewayMainBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.jhgwbean.send.BaseData;
import com.selrovex.gateway.jhgwbean.send.SendData;
import com.selrovex.gateway.util.LogUtils;
import com.selrovex.gateway.util.ThreadPoolManager;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JhGatewayUtil implements JhGwConstant {
    private final static String TAG = "JhGateWayUtil";
    /**
     * Host used by connect; kept so every connect attempt and callback message refers to the
     * address given to the last init.
     */
    private static String ip;
    private static Socket socket;
    /**
     * Packets of the message being assembled, filled only through dataMerger from the receive
     * loop; it keeps a finished message until the next first packet clears it.
     */
    private static List<ReceiveData> receiveDataList = new ArrayList<>();
    private static InputStream inputStream;
    private static OutputStream outputStream;
    private static Callback callback;
    private static BufferedReader bufferedReader;
    private static InetSocketAddress inetSocketAddress;
    /**
     * Heartbeat loop flag, set true when a heartbeat starts and false after a SocketException
     * there.
     */
    private static boolean isAlive;
    private static UIManager uiManager;
    private static SendManager sendManager;
    /**
     * Socket of the latest search, shared so a new search can close it from its own thread.
     */
    private static DatagramSocket searchSocket;

    /**
     * Replaces the callback and the send manager, makes the UI manager only once (so a reconnect
     * keeps the home already shown), then starts connecting. It returns before the connection
     * exists; the result comes later through onConnectSuccess or onConnectFail.
     */
    public static void init(String ip1, Callback callback) {
        JhGatewayUtil.callback = callback;
        ip = ip1;
        if (uiManager == null) {
            uiManager = new UIManager();
        }
        // SendManager holds no state, so replacing it on each init changes nothing for callers
        // holding the old one.
        sendManager = new SendManager();
        connect();
    }

    /**
     * Listens on UDP port 4001 for a single datagram, passes its text to the listener and closes
     * the socket. Datagrams longer than 1024 bytes are cut to the buffer size. An exception while
     * receiving keeps the loop waiting for the next datagram. A new search closes the socket of
     * one still waiting, which ends that search, so that the port is free to bind again.
     */
    public static void search(OnSearchListener onSearchListener) {
        ThreadPoolManager.getInstance().startTaskThread(() -> {
            try {
                if (searchSocket != null) {
                    searchSocket.close();
                }
                // The local and the field are the same socket, so closing it from another search
                // makes receive throw here.
                DatagramSocket datagramSocket = searchSocket = new DatagramSocket(4001);
                datagramSocket.setBroadcast(true);
                datagramSocket.setReuseAddress(true);
                byte[] results = new byte[1024];
                DatagramPacket datagramPacket = new DatagramPacket(results, results.length);
                boolean isReceive = true;
                while (isReceive) {
                    try {
                        datagramSocket.receive(datagramPacket);
                        String message = new String(datagramPacket.getData(), 0,
                                datagramPacket.getLength(), "utf-8");

                        Log.d(TAG, "receiveMessage msg：" + datagramPacket.getSocketAddress());
                        Log.e(TAG, "receiveMessage msg：" + message);
                        onSearchListener.onSerach(message);
                        if (datagramSocket != null) {
                            isReceive = false;
                            datagramSocket.close();
                            datagramSocket = null;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception：" + e.getMessage());
                        e.printStackTrace();
                        // After another search closes the socket, isClosed is true and the loop
                        // ends; any other error keeps waiting for the next datagram.
                        isReceive = !datagramSocket.isClosed();
                    }
                }

            } catch (IOException e) {
                // Reached when binding port 4001 fails, for example while it is still in use; the
                // listener is then never called.
                e.printStackTrace();
                Log.d(TAG, e.toString());
            }
        }, "search");
    }


    /**
     * Any previous socket is closed first so that only one link feeds the shared streams. The 5 s
     * read timeout lets the receive loop wake up and recheck the socket state. Reader and
     * heartbeat start before onConnectSuccess, so replies may arrive before that callback runs.
     * Every IO failure reaches onConnectFail.
     */
    private static void connect() {
        ThreadPoolManager.getInstance().startTaskThread(() -> {
            try {
                if (socket != null && !socket.isClosed()) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "connect: " + ip);
                // Blocks this task until the TCP connection is made or fails.
                socket = new Socket(ip, 8989);
                // Asks for a 2 MiB receive buffer (4096 × 512 = 2,097,152 bytes).
                socket.setReceiveBufferSize(4096 * 512);
                socket.setSoTimeout(5000);
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                startReceive();
                startCheckAlive();
                callback.onConnectSuccess(ip);
            } catch (Exception e) {
                e.printStackTrace();
                // Both subclasses are tested before IOException, which would otherwise catch them
                // with the generic message; exceptions outside IOException, such as one thrown by
                // onConnectSuccess, are only printed.
                if (e instanceof NoRouteToHostException) {
                    callback.onConnectFail(ip + " 无法指定被请求的地址");
                } else if (e instanceof UnknownHostException) {
                    callback.onConnectFail(ip + " IP异常");
                } else if (e instanceof IOException) {
                    if (callback != null) {
                        callback.onConnectFail(ip + " 连接失败");
                    }
                }
            }
        }, "connect");

    }

    /**
     * 发送
     */
    public static long send(BaseData baseData) {
        // The write runs on a pool task, so the timestamp is returned before anything is sent;
        // errors arrive only through the callback.
        ThreadPoolManager.getInstance().startTaskThread(() -> {
            try {
                List<byte[]> bytes = stringToBytesList(baseData);
                Log.d(TAG, "send: " + new Gson().toJson(baseData));
                // One message's packets go out together, so no heartbeat or other send comes
                // between them.
                synchronized (outputStream) {
                    for (byte[] b : bytes) {
                        Log.d(TAG, "send: " + new Gson().toJson(b));
                        outputStream.write(b, 0, b.length);
                    }
                    outputStream.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // synchronized on a still-null outputStream, before any connection, throws
                // NullPointerException and lands here.
                if (e instanceof NullPointerException) {
                    callback.onSendError("未连接！");
                }
                // SocketException is an IOException, so a socket error reports onSendError first
                // and then lostConnection.
                if (e instanceof IOException) {
                    callback.onSendError("发送失败！");
                }
                if (e instanceof SocketException) {
                    callback.lostConnection();
                }
            }
        }, "send");
        return baseData.getTimestamp();
    }

    /**
     * 循环接收
     */

    private static void startReceive() {
        // Read timeouts and other IO errors are ignored. The loop ends when isConnAlive turns
        // false, for example after disConnect closes the socket, or when a reconnect replaces the
        // socket, so that only the new loop reads the new stream. When the gateway closes its
        // side, the socket is closed here and the loss reported.
        Socket own = socket;
        ThreadPoolManager.getInstance().startTaskThread(() -> {
            // One buffer is reused for every packet; readByte copies the payload out before the
            // next read overwrites it.
            byte[] temp = new byte[1024];
            while (isConnAlive() && own == socket) {
                try {
                    readByte(temp);
                } catch (EOFException e) {
                    disConnect();
                    callback.lostConnection();
                } catch (IOException e) {
                }
            }
        }, "receive");
    }

    private static void startCheckAlive() {
        // Set before the task starts so the loop's first check already sees true.
        isAlive = true;
        ThreadPoolManager.getInstance().startTaskThread(() -> {
            while (isAlive) {
                // Timestamp is in seconds; the header keeps only its low 32 bits.
                SendData sendData = new SendData(SEND_HEARTBEAT, System.currentTimeMillis() / 1000);
                try {

                    List<byte[]> bytes = stringToBytesList(sendData);
                    Log.v(TAG, "send: " + new Gson().toJson(sendData));
                    // Same lock as send, so heartbeat packets never interleave with a message's
                    // packets.
                    synchronized (outputStream) {
                        for (byte[] b : bytes) {
                            Log.v(TAG, "send: " + new Gson().toJson(b));
                            // Returning ends this heartbeat task without reporting lostConnection;
                            // the receive loop handles the close.
                            if (socket.isClosed()) return;
                            outputStream.write(b, 0, b.length);
                        }
                        outputStream.flush();
                    }
                    // Sleeps outside the lock, so sends are not blocked during the 10 s wait.
                    Thread.sleep(10 * 1000);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                    // Only a SocketException stops the heartbeat; other IO errors and interrupts
                    // go straight to the next heartbeat.
                    if (e instanceof SocketException) {
                        isAlive = false;
                        callback.lostConnection();
                    }
                }
            }
        }, "checkAlive");
    }

    /**
     * 检测连接是否存活
     */
    private static boolean isConnAlive() {
        if (socket == null) return false;
        // On a socket that once connected, isConnected stays true after close, so isClosed is what
        // ends the receive loop after disConnect.
        if (socket.isClosed() || !socket.isConnected()
                || socket.isInputShutdown() || socket.isOutputShutdown()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Closing the socket makes blocked reads fail and isConnAlive return false, which stops the
     * receive loop; the heartbeat stops when it next finds the socket closed. Every exception here
     * is swallowed.
     */
    public static void disConnect() {
        try {
            socket.close();
            inputStream.close();
            outputStream.close();
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof NullPointerException) {

            }
        }
    }


    /**
     * 分包
     */
    private static List<byte[]> stringToBytesList(BaseData baseData) {
        // Only the buffer is serialized as payload; type and timestamp travel in the header. For
        // 2500 JSON bytes, pn is 3, packets carry bytes 0–999, 1000–1999 and 2000–2499, and pl is
        // 2500.
        byte[] bytes = new Gson().toJson(baseData.getBuffer()).getBytes();
        int mt = baseData.getMessage_type();
        long t = baseData.getTimestamp();
        int pn = bytes.length / 1000 + 1;
        int pl = bytes.length;
        List<byte[]> bytesList = new ArrayList<>();
        for (int i = 0; i <= bytes.length / 1000; i++) {
            //数据初始化
            byte[] first = new byte[0];
            first = byteMerger(first, intToByteArray(mt));
            // The cast keeps the low 32 bits of the timestamp.
            first = byteMerger(first, intToByteArray((int) t));
            first = byteMerger(first, intToByteArray(pn));
            first = byteMerger(first, intToByteArray(pl));
            //设置包序
            first = byteMerger(first, intToByteArray(i + 1));
            // The result field is always 0 on sent packets.
            first = byteMerger(first, intToByteArray(0));
            if ((i + 1) * 1000 > bytes.length) {
                // The last chunk is shorter; the three-argument byteMerger pads the packet with
                // zeros up to 1024 bytes.
                first = byteMerger(first, Arrays.copyOfRange(bytes, i * 1000, bytes.length), 1024);
            } else {
                first = byteMerger(first, Arrays.copyOfRange(bytes, i * 1000, (i + 1) * 1000), 1024);
            }
            bytesList.add(first);
        }
        return bytesList;
    }


    /**
     * Reads one whole 1024-byte packet, joining reads until it is complete, and throws
     * EOFException at end of stream. Header ints are read in the order message type, timestamp,
     * packet count, total length, sequence, result; the rest of the packet is payload.
     */
    private static void readByte(byte[] temp) throws IOException {
        int j = 0;
        while (j < temp.length) {
            int n = inputStream.read(temp, j, temp.length - j);
            if (n < 0) throw new EOFException();
            j += n;
        }
        Log.e(TAG, "receive: " + new Gson().toJson(temp));

        int mt = byteArrayToInt(Arrays.copyOfRange(temp, 0, 4));

        // The timestamp is read as an int, so a value with the top bit set widens to a negative
        // long.
        long timestamp = byteArrayToInt(Arrays.copyOfRange(temp, 4, 8));

        int pn = byteArrayToInt(Arrays.copyOfRange(temp, 8, 12));

        int pl = byteArrayToInt(Arrays.copyOfRange(temp, 12, 16));

        int sort = byteArrayToInt(Arrays.copyOfRange(temp, 16, 20));

        int res = byteArrayToInt(Arrays.copyOfRange(temp, 20, 24));

        // j is always 1024 here, so data is the 1000 bytes after the header, including any zero
        // padding.
        byte[] data = Arrays.copyOfRange(temp, 24, j);
        ReceiveData receiveData = new ReceiveData(mt, timestamp, pn, pl, sort, res, data);
        Log.d(TAG, "receive: " + receiveData.getData().length + " - " + new Gson().toJson(receiveData));
        Log.d(TAG, "receive: " + receiveData);
        dataMerger(receiveData);
    }


    private static void dataMerger(ReceiveData receiveData) {
        // Sequence 1 starts a new message and drops any unfinished one.
        if (receiveData.getSort() == 1) {
            receiveDataList.clear();
        }
        receiveDataList.add(receiveData);
        // A count of zero or less, or more packets than the header announces, discards everything
        // gathered.
        if (receiveData.getPacket_num() <= 0 || receiveDataList.size() > receiveData.getPacket_num()) {
            receiveDataList.clear();
            return;
        }
        // Packets are joined in arrival order; sequence numbers after the first are not checked.
        if (receiveData.getPacket_num() == receiveDataList.size()) {
            String s = "";
            // The remainder trims only the packet just received, the last one: with pl 2500, it
            // keeps 500 of its 1000 bytes.
            int temp = receiveData.getPacket_len() % 1000;
            if (temp > 0) {
                // receiveData is also the last list entry, so this trim changes the list's copy
                // too.
                receiveData.setData(Arrays.copyOfRange(receiveData.getData(), 0, temp));
            }
            byte[] resByte = new byte[0];
            for (int i = 0; i < receiveDataList.size(); i++) {
                resByte = byteMerger(resByte, receiveDataList.get(i).getData());
            }
            Log.d(TAG, "dataMerger: " + resByte.length);
            // Decoded with the platform default charset, as stringToBytesList encodes.
            s = new String(resByte, 0, resByte.length);
            onHandleReceive(receiveData.getMsg_type(), receiveData.getTimestamp(), s);

        }
    }

    /**
     * 合并两个byte数组
     */
    private static byte[] byteMerger(byte[] byte1, byte[] byte2) {
        int l1 = byte1.length;
        int l2 = byte2.length;
        byte[] byte3 = new byte[l1 + l2];
        //合并前一个byte数组
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        //合并后一个byte数组
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        return byte3;
    }

    /**
     * 合并两个byte数组
     */
    private static byte[] byteMerger(byte[] byte1, byte[] byte2, int len) {
        // Result is always len bytes, zero-padded; it throws if both arrays together exceed len,
        // and 24 + 1000 fits 1024 exactly.
        byte[] byte3 = new byte[len];
        //合并前一个byte数组
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        //合并后一个byte数组
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        return byte3;
    }

    /**
     * 根据偏移量i*8位来把byte转化为Int类型
     */
    private static int byteArrayToInt(byte[] bRefArr) {
        // Little-endian: bytes {0x01, 0x02, 0, 0} give 0x0201 = 513.
        int iOutcome = 0;
        int iLoop = 0;
        byte bLoop;
        for (iLoop = 0; iLoop < 4; iLoop++) {
            bLoop = bRefArr[iLoop];
            iOutcome += (bLoop & 0xFF) << (8 * iLoop);
        }
        return iOutcome;
    }

    /**
     * int转byte
     */
    private static byte[] intToByteArray(int value) {
        // Inverse of byteArrayToInt: 513 gives {1, 2, 0, 0}, lowest byte first.
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            int offset = i * 8;
            b[i] = (byte) ((value >> offset) & 0xFF);
        }
        return b;
    }


    private static void onHandleReceive(Integer messageType, Long timeStamp, String gsonSring) {
        LogUtils.d(TAG, "onHandleReceive: [" + messageType + "," + timeStamp + "] " + gsonSring);
        switch (messageType) {
            // A SEND_DEVICE_MSG reply reaches onReceive and then falls into the device case, so it
            // is also parsed as a DeviceBean.
            case SEND_DEVICE_MSG: {
                if (callback != null) {
                    MessageBean<String> messageBean = new MessageBean<>(messageType, timeStamp, gsonSring);
                    callback.onReceive(messageBean);
                }
                // falls through
            }
            case REVEICE_DEVICE_PROPERTY:
            case REVEICE_DEVICE_STATE: {
                callback.onDeviceUpdateCallback(new Gson().fromJson(gsonSring, DeviceBean.class));
                break;
            }
            // The home data is stored and announced, then falls into default so onReceive also
            // gets the raw text.
            case GET_HOME_DATA: {
                uiManager.setJhGatewayMainBean(new Gson().fromJson(gsonSring, JHGatewayMainBean.class));
                callback.onMainBeanUpdate();
                // falls through
            }
            default: {
                if (callback != null) {
                    MessageBean<String> messageBean = new MessageBean<>(messageType, timeStamp, gsonSring);
                    callback.onReceive(messageBean);
                }
            }
        }
    }

    /**
     * Every method is called from worker tasks started through ThreadPoolManager.
     */
    public interface Callback {
        public void onMainBeanUpdate();

        public void onDeviceUpdateCallback(DeviceBean deviceBean);

        public void onReceive(MessageBean<String> messageBean);

        public void onSendError(String err);

        public void onConnectSuccess(String ip);

        public void onConnectFail(String err);

        public void lostConnection();
    }

    /**
     * Receives the raw text of the first datagram the search gets.
     */
    public interface OnSearchListener {
        public void onSerach(String message);
    }


    /**
     * With no home data yet, it requests it and still returns null; the data arrives later through
     * onMainBeanUpdate.
     */
    public static JHGatewayMainBean getMainBean() {
        if (uiManager.getJhGatewayMainBean() == null) {
            sendManager.updateMainBean();
        }
        return uiManager.getJhGatewayMainBean();
    }

    public static UIManager getUIManager() {
        return uiManager;
    }

    public static SendManager getSendManager() {
        return sendManager;
    }


    /**
     * Only opens the home screen with the host as the "ip" extra; it does not connect.
     */
    public static void showHome(Context context, String host) {

        Intent intent = new Intent(context, JHGatewayHomeActivity.class);
        intent.putExtra("ip", host);
        context.startActivity(intent);
    }


}
