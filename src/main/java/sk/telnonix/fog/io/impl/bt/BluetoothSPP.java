/*
 * Keeps one RFCOMM server socket and a daemon thread that blocks in accept until a device
 * connects, then holds that single connection for send. Callers call setupService and then
 * startService. disconnect drops the client and starts a new accept on the same server socket,
 * while stopService closes both. Both sockets pass between the caller's thread and the accept
 * thread through volatile fields, and each event is posted to the main looper.
 */
package sk.telnonix.fog.io.impl.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Bluetooth serial port (SPP): an RFCOMM server on the platform BluetoothAdapter that waits for one
 * device at a time and sends it text. Listener calls arrive on the main thread.
 */
public class BluetoothSPP {
    private static final String TAG = "BluetoothSPP";
    private static final String SERVICE_NAME = "FogSPP";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    private final BluetoothAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only inside runnables posted to the main thread, so a listener set after an event was
     * posted still receives that event.
     */
    private BluetoothConnectionListener listener;
    private volatile BluetoothServerSocket serverSocket;
    private volatile BluetoothSocket socket;

    public BluetoothSPP(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Closes what an earlier start left open.
     */
    public void setupService() {
        stopService();
    }

    /**
     * Starts listening for a device.
     *
     * @param secure true: only an authenticated, encrypted (paired) link; false: an insecure one
     */
    public void startService(boolean secure) {
        try {
            // The field is assigned before listen so that the accept thread can later compare its
            // own server socket against it.
            serverSocket = secure
                    ? adapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SPP_UUID)
                    : adapter.listenUsingInsecureRfcommWithServiceRecord(SERVICE_NAME, SPP_UUID);
            listen();
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "startService err.: " + e.getMessage());
            notifyListener(Event.FAILED, null);
        }
    }

    private void listen() {
        // The thread keeps this local copy. After stopService clears the field or startService
        // replaces it, the thread's accept failure counts as a deliberate stop and is not
        // reported.
        final BluetoothServerSocket server = serverSocket;
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until a device connects or the server socket is closed. After one
                    // connection the thread ends, so the next client is accepted only after
                    // disconnect calls listen again.
                    socket = server.accept();
                    notifyListener(Event.CONNECTED, socket.getRemoteDevice());
                } catch (IOException e) {
                    Log.i(TAG, "accept ended: " + e.getMessage());
                    if (server == serverSocket) {
                        notifyListener(Event.FAILED, null);
                    }
                }
            }
        });
        // A daemon thread, so a thread still waiting in accept does not keep the process alive.
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Sends the text as UTF-8 to the connected device.
     */
    public void send(String text) {
        try {
            OutputStream out = socket.getOutputStream();
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "send err.: " + e.getMessage());
            // A write failure is reported as DISCONNECTED, but the socket is not closed here.
            notifyListener(Event.DISCONNECTED, null);
        }
    }

    /**
     * Drops the connected device and waits for the next one.
     */
    public void disconnect() {
        closeSocket();
        // The event is posted even when no device was connected.
        notifyListener(Event.DISCONNECTED, null);
        if (serverSocket != null) {
            listen();
        }
    }

    public void stopService() {
        BluetoothServerSocket server = serverSocket;
        // Clearing the field before closing makes the accept thread's server == serverSocket check
        // false, so closing the server produces no FAILED event.
        serverSocket = null;
        closeSocket();
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                Log.e(TAG, "stopService err.: " + e.getMessage());
            }
        }
    }

    private void closeSocket() {
        BluetoothSocket connected = socket;
        // The field is taken and cleared before close, so a second call finds null and closes
        // nothing.
        socket = null;
        if (connected != null) {
            try {
                connected.close();
            } catch (IOException e) {
                Log.e(TAG, "close err.: " + e.getMessage());
            }
        }
    }

    private enum Event {CONNECTED, DISCONNECTED, FAILED}

    private void notifyListener(final Event event, final BluetoothDevice device) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case CONNECTED:
                        // Only CONNECTED carries a device; the other events pass null.
                        listener.onDeviceConnected(device.getName(), device.getAddress());
                        break;
                    case DISCONNECTED:
                        listener.onDeviceDisconnected();
                        break;
                    default:
                        listener.onDeviceConnectionFailed();
                }
            }
        });
    }
}
