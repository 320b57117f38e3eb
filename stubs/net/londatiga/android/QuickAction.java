// Stand-in for the QuickAction popup library: the code only declares a field of this type.
package net.londatiga.android;

public class QuickAction {
}
