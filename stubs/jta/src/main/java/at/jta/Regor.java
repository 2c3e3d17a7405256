/*
 * Stand-in for at.jta.Regor (Windows registry access, not served by Maven Central). It offers the
 * calls the DB connector's installer actions use over a registry kept in a text file, so they run on
 * any system: the file named by the system property at.jta.registry (default: at.jta-registry.ini in
 * java.io.tmpdir), one "[key path]" line per key followed by its "name=value" lines. As in Windows,
 * key paths and value names are case-insensitive. Every call reads the file and every change writes
 * it back, so several Regor instances see the same registry.
 */
package at.jta;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

public class Regor {

  public static final Key HKEY_LOCAL_MACHINE = new Key("HKEY_LOCAL_MACHINE");
  public static final Key HKEY_CURRENT_USER = new Key("HKEY_CURRENT_USER");

  /** Return codes of the Windows API: success, and the key or value does not exist. */
  private static final int ERROR_SUCCESS = 0;
  private static final int ERROR_FILE_NOT_FOUND = 2;
  private static final int ERROR_ACCESS_DENIED = 5;

  public static File getStoreFile() {
    return new File(System.getProperty("at.jta.registry",
        new File(System.getProperty("java.io.tmpdir"), "at.jta-registry.ini").getPath()));
  }

  private static String path(Key parent, String sub) {
    String s = sub == null ? "" : sub;
    while (s.endsWith("\\")) {
      s = s.substring(0, s.length() - 1);
    }
    return s.isEmpty() ? parent.path : parent.path + "\\" + s;
  }

  private static boolean isRoot(String path) {
    return path.indexOf('\\') < 0;
  }

  private static synchronized Map<String, Map<String, String>> load() throws RegistryErrorException {
    Map<String, Map<String, String>> keys = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    File file = getStoreFile();
    if (!file.exists()) {
      return keys;
    }
    try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
      Map<String, String> values = null;
      for (String line; (line = in.readLine()) != null;) {
        if (line.startsWith("[") && line.endsWith("]")) {
          values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
          keys.put(line.substring(1, line.length() - 1), values);
        } else if (values != null && line.indexOf('=') > 0) {
          values.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
        }
      }
    } catch (IOException e) {
      throw new RegistryErrorException("Cannot read the registry file " + file + ": " + e.getMessage());
    }
    return keys;
  }

  private static synchronized void store(Map<String, Map<String, String>> keys) throws RegistryErrorException {
    File file = getStoreFile();
    try {
      if (file.getAbsoluteFile().getParentFile() != null) {
        file.getAbsoluteFile().getParentFile().mkdirs();
      }
      try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
        for (Map.Entry<String, Map<String, String>> key : keys.entrySet()) {
          out.write("[" + key.getKey() + "]\n");
          for (Map.Entry<String, String> value : key.getValue().entrySet()) {
            out.write(value.getKey() + "=" + value.getValue() + "\n");
          }
        }
      }
    } catch (IOException e) {
      throw new RegistryErrorException("Cannot write the registry file " + file + ": " + e.getMessage());
    }
  }

  /** Returns the key, or null when it does not exist. */
  public Key openKey(Key parent, String sub) throws RegistryErrorException {
    String p = path(parent, sub);
    return isRoot(p) || load().containsKey(p) ? new Key(p) : null;
  }

  /** Creates the key and the keys above it that are missing; returns the open key. */
  public Key createKey(Key parent, String sub) throws RegistryErrorException {
    String p = path(parent, sub);
    Map<String, Map<String, String>> keys = load();
    for (int i = p.indexOf('\\', p.indexOf('\\') + 1); i >= 0; i = p.indexOf('\\', i + 1)) {
      keys.putIfAbsent(p.substring(0, i), new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
    }
    keys.putIfAbsent(p, new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
    store(keys);
    return new Key(p);
  }

  public void closeKey(Key key) throws RegistryErrorException {
  }

  public void flushKey(Key key) throws RegistryErrorException {
  }

  /** Deletes a key that has no subkeys; returns 0, or a Windows error code. */
  public int delKey(Key parent, String sub) throws RegistryErrorException {
    String p = path(parent, sub);
    Map<String, Map<String, String>> keys = load();
    if (!keys.containsKey(p)) {
      return ERROR_FILE_NOT_FOUND;
    }
    for (String k : keys.keySet()) {
      if (k.regionMatches(true, 0, p + "\\", 0, p.length() + 1)) {
        return ERROR_ACCESS_DENIED;
      }
    }
    keys.remove(p);
    store(keys);
    return ERROR_SUCCESS;
  }

  /** Deletes a value of the key; returns 0, or a Windows error code. */
  public int deleteEntry(Key key, String name) throws RegistryErrorException {
    Map<String, Map<String, String>> keys = load();
    Map<String, String> values = keys.get(key.path);
    if (values == null || values.remove(name) == null) {
      return ERROR_FILE_NOT_FOUND;
    }
    store(keys);
    return ERROR_SUCCESS;
  }

  /** Writes a string value; returns 0, or a negative number when the key does not exist. */
  public int saveValue(Key key, String name, String value) throws RegistryErrorException {
    Map<String, Map<String, String>> keys = load();
    Map<String, String> values = keys.get(key.path);
    if (values == null) {
      return -ERROR_FILE_NOT_FOUND;
    }
    values.put(name, value);
    store(keys);
    return ERROR_SUCCESS;
  }

  /** Writes a DWORD value given as decimal text. */
  public int saveDword(Key key, String name, String value) throws RegistryErrorException {
    return saveValue(key, name, String.valueOf(Long.parseLong(value.trim())));
  }

  /** Reads a value as the bytes of a null-terminated string, or null when it does not exist. */
  public byte[] readValue(Key key, String name) throws RegistryErrorException {
    String value = readValueAsString(key, name);
    return value == null ? null : (value + "\0").getBytes(StandardCharsets.UTF_8);
  }

  public String readValueAsString(Key key, String name) throws RegistryErrorException {
    Map<String, String> values = load().get(key.path);
    return values == null ? null : values.get(name);
  }

  /** Turns the bytes of readValue back into the string, without the terminating null. */
  public static String parseValue(byte[] value) {
    String s = new String(value, StandardCharsets.UTF_8);
    int end = s.indexOf('\0');
    return end < 0 ? s : s.substring(0, end);
  }
}
