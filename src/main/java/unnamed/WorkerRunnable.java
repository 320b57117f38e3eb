package unnamed;

import java.util.concurrent.Callable;

/**
 * Abstract Async worker class
 */

public abstract class WorkerRunnable<Params, Result> implements Callable<Result> {

	/**
	 * Holds the worker's arguments and stays null until assigned.
	 */
	public Params[] params;

	private WorkerRunnable() {}

	// Lets classes in this package create workers despite the private constructor
	WorkerRunnable(byte b) {
		this();
	}

}
