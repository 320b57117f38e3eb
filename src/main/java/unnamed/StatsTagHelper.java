/*
 * Implements SocketStateCallbacks by calling the matching static TrafficStatsCompatIcs method for
 * each callback and keeps no state, so callers can apply Android's per-tag network statistics
 * through an interface.
 */
package unnamed;

import android.support.v4.net.TrafficStatsCompatIcs;

import java.net.Socket;
import java.net.SocketException;

/**
 * Forwards thread and socket stats tagging to TrafficStatsCompatIcs.
 */
public final class StatsTagHelper implements SocketStateCallbacks {

  @Override
  public final void clearThreadStatsTag() {
    TrafficStatsCompatIcs.clearThreadStatsTag();
  }

  @Override
  public final int getThreadStatsTag() {
    return TrafficStatsCompatIcs.getThreadStatsTag();
  }

  @Override
  public final void incrementOperationCount(int operationCount) {
    TrafficStatsCompatIcs.incrementOperationCount(operationCount);
  }

  /**
   * incrementOperationCountBy maps to the two-argument incrementOperationCount overload, tag first
   * then count.
   */
  @Override
  public final void incrementOperationCountBy(int threadStatsTag, int operationCount) {
    TrafficStatsCompatIcs.incrementOperationCount(threadStatsTag, operationCount);
  }

  @Override
  public final void setThreadStatsTag(int threadStatsTag0) {
    TrafficStatsCompatIcs.setThreadStatsTag(threadStatsTag0);
  }

  /**
   * SocketException from tagging or untagging passes to the caller unchanged.
   */
  @Override
  public final void tagSocket(Socket socket0) throws SocketException {
    TrafficStatsCompatIcs.tagSocket(socket0);
  }

  @Override
  public final void untagSocket(Socket socket0) throws SocketException {
    TrafficStatsCompatIcs.untagSocket(socket0);
  }
}
