/*
 * Stand-in for at.jta.Key (Windows registry library, not served by Maven Central): an open key, named
 * by its full path from the root, for example HKEY_LOCAL_MACHINE\SOFTWARE\ODBC.
 */
package at.jta;

public class Key {

  final String path;

  Key(String path) {
    this.path = path;
  }

  @Override
  public String toString() {
    return path;
  }
}
