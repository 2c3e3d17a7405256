/*
 * Stand-in for at.jta.RegistryErrorException (Windows registry library, not served by Maven Central):
 * thrown when the registry store cannot be read or written.
 */
package at.jta;

public class RegistryErrorException extends Exception {

  private static final long serialVersionUID = 1L;

  public RegistryErrorException(String message) {
    super(message);
  }
}
