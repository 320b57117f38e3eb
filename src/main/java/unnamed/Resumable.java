/*
 * Contract for objects that report an int type code and can be resumed. ResumeAdapter implements
 * it.
 */
package unnamed;

public abstract interface Resumable {
  public abstract int getType();
  
  public abstract void resume();
}
