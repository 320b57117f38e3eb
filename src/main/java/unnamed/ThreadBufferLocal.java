/*
 * Gives each thread its own ThreadBuffer, created on that thread's first get.
 */
package unnamed;

final class ThreadBufferLocal extends ThreadLocal {

	ThreadBufferLocal(ThreadBufferHolder holder) {
	}
	
	@Override
	protected final Object initialValue() {
		return new ThreadBuffer((byte) 0);
	}

}
