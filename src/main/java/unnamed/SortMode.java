/*
 * Package-private enum of three sort states, with no fields or behavior.
 */
package unnamed;

enum SortMode {
	NONE, ORDERED, UNORDERED;
	private SortMode() {
	}
}
