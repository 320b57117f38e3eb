package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's own copy of AsyncTask: doInBackground runs on a pool thread (one task at a time through
 * the serial executor), the result comes back on the main thread through TaskHandler2.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTaskBase #" + mCount.getAndIncrement());
		}
	};

	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
			sPoolWorkQueue, sThreadFactory);

	public static final Executor SERIAL_EXECUTOR = new SerialExecutor((byte) 0);

	private static final TaskHandler2 sHandler = new TaskHandler2((byte) 0);

	private final WorkerCallable mWorker;
	private final FutureTask<Result> mFuture;

	final AtomicBoolean mTaskInvoked = new AtomicBoolean();

	public AsyncTaskBase() {
		mWorker = new WorkerCallable(this);
		mFuture = new FutureTask<Result>(mWorker) {
			@Override
			protected void done() {
				try {
					postResultIfNotInvoked(get());
				} catch (InterruptedException e) {
					android.util.Log.w("AsyncTaskBase", e);
				} catch (ExecutionException e) {
					throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
				} catch (CancellationException e) {
					postResultIfNotInvoked(null);
				}
			}
		};
	}

	private void postResultIfNotInvoked(Result result) {
		if (!mTaskInvoked.get()) {
			postResult(result);
		}
	}

	Result postResult(Result result) {
		sHandler.obtainMessage(1, new TaskResult<Result>(this, result)).sendToTarget();
		return result;
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
		onPreExecute();
		mWorker.params = params;
		SERIAL_EXECUTOR.execute(mFuture);
		return this;
	}

	void finish(Result result) {
		if (isCancelled()) {
			onCancelled();
		} else {
			onPostExecute(result);
		}
	}
}
