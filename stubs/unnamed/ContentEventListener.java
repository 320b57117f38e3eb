// Stand-in for the Kiip rewards SDK's content listener (mis-named into this package by the code): a type only.
package unnamed;

/**
 * The SDK would report its pop-ups, notifications and modals here; the stand-in never does.
 */
public interface ContentEventListener {
}
