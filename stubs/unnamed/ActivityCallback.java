// Stand-in for the Kiip rewards SDK's activity callback (mis-named into this package by the code): a type only.
package unnamed;

public interface ActivityCallback {
}
