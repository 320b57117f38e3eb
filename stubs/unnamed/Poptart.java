// Stand-in for the Kiip rewards SDK's reward pop-up (mis-named into this package by the code): a type only.
package unnamed;

public class Poptart {
}
