/*
 * Checks the command-line output of JDBCConnectorComponentInfo.main: run captures System.out while
 * main runs with the given letter arguments, then normalizes line separators so the expected
 * strings hold on any platform. Each single letter tested prints one value, no argument or A
 * prints a summary, and an unhandled letter prints the syntax help.
 */
package com.branerix.ln.dbc.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JDBCConnectorComponentInfoTest {

  private static String run(String... args) {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Auto-flushing stream; the finally block restores the real System.out even when main throws.
    System.setOut(new PrintStream(buf, true));
    try {
      JDBCConnectorComponentInfo.main(args);
    } finally {
      System.setOut(out);
    }
    // Converting the platform line separator to \n lets the expected strings use \n everywhere.
    return buf.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  public void versionCommandPrintsEachAnswer() {
    // Each single-letter option prints just its value followed by one line break.
    assertEquals("10.5\n", run("V"));
    assertEquals("0\n", run("P"));
    assertEquals("3113\n", run("B"));
    assertEquals("2016-05-18 18:11:22 +0200\n", run("d"));
    assertEquals("20160524193007239011088910412165\n", run("g"));
    // With no argument, a multi-line summary is printed.
    String summary = run();
    assertTrue(summary, summary.startsWith("Infor LN Database Connector for JDBC\n\nCopyright (c) 2016"));
    assertTrue(summary, summary.endsWith("Build            : 3113\nRevision date       : 2016-05-18 18:11:22 +0200\n"));
    assertTrue(run("A").endsWith("Build GUID       : 20160524193007239011088910412165\nRevision date    : 2016-05-18 18:11:22 +0200\n"));
    // an unknown letter (and c, which the syntax line names but no case handles) prints the help
    assertTrue(run("c").startsWith("Syntax: com.branerix.ln.dbc.jdbc.JDBCConnectorComponentInfo [A|B|c|d|g|h|P|V]\n"));
  }
}
