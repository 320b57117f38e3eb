// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

/**
 * A client of a Play services binder service. Its callback tasks (b, c) carry a listener; the
 * client hands each task to a() to deliver it.
 */
public abstract class p<T> {

	public abstract class b<L> {
		private L listener;

		public b(L listener) {
			this.listener = listener;
		}

		/** Delivers the result to the listener (null once q() has run). */
		protected abstract void a(Object listener);

		/** Drops the listener. */
		public void q() {
			listener = null;
		}

		final void deliver() {
			a(listener);
		}
	}

	/** A task whose result comes with a data holder. */
	public abstract class c<L> extends b<L> {
		protected final k O;

		public c(L listener, k holder) {
			super(listener);
			O = holder;
		}
	}

	/** Delivers the task at once. */
	public final void a(b<?> task) {
		task.deliver();
	}
}
