// Stand-in for an internal class of an old AWS SDK (not in the served one): the code only names its nested type.
package com.amazonaws.javax.xml.stream.xerces.util;

public class AugmentationsImpl {

	public static class AugmentationsItemsContainer {
	}
}
