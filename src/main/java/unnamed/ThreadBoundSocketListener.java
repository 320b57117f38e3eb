/*
 * Implements SocketStateCallbacks by storing an int in the calling thread's ThreadState. setValue,
 * getValue and reset read or write only that thread's entry.
 */
package unnamed;

import java.net.Socket;

/**
 * Keeps one value per thread; the socket callbacks do nothing.
 *
 */
public final class ThreadBoundSocketListener implements SocketStateCallbacks {
	
    private ThreadLocal<ThreadState> threadState = new ThreadBufferLocal(this);

    @Override
    public final void reset() {
        // reset stores -1 in the calling thread's entry, and getValue returns -1 until setValue
        // runs on that thread.
        threadState.get().value = -1;
    }

    @Override
    public final int getValue() {
        return threadState.get().value;
    }

    @Override
    public final void onPositionChanged(int newPosition) {
    }

    @Override
    public final void onRangeChanged(int minPosition, int maxPosition) {
    }
    
    @Override
    public final void setValue(int value) {
    	threadState.get().value = value;
    }

    @Override
    public final void onSocketOpened(Socket socket) {
    }

    @Override
    public final void onSocketClosed(Socket socket) {
    }
}
