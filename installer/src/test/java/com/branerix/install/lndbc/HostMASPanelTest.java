/*
 * Drives the host settings panel without a display: it builds the panel from installer variables
 * and locates its text fields by their current text. It then edits one field and calls
 * okToContinue, capturing what it prints. The test checks the returned verdict, the printed error,
 * and the values the panel writes back into InstallerSupport.
 */
package com.branerix.install.lndbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.install.InstallerSupport;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HostMASPanelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Properties v = new Properties();

	@Before
	public void setUp() throws Exception {
		// Headless mode lets the Swing components be created where no display exists.
		System.setProperty("java.awt.headless", "true");
		System.setProperty("at.jta.registry", tmp.newFile("registry.ini").getPath());
		v.put("INSTALLER_IU_KEY", "lndbc");
		v.put("LNDBC_U_DSN", "ERPDSN");
		v.put("LNDBC_U_BSE_PROTOCOL", "BaanLogin");
		v.put("LNDBC_U_BSE_PORT", "7150");
		v.put("LNDBC_U_BSE_HOSTNAME", "erp.example");
		v.put("LNDBC_U_BSE", "/bse");
		v.put("LNDBC_U_BSE_OSUSER", "erpuser");
		v.put("LNDBC_U_BSE_OSPASSWORD", "secret1");
		v.put("LNDBC_U_BSE_OSPASSWORD2", "secret1");
		v.put("L_ERROR", "Error");
		v.put("E_MISSING_BSE_HOSTNAME", "Enter the host name");
	}

	/**
	 * Depth-first search over nested containers that returns the first JTextField whose text
	 * equals the given text, or null if none does; setUp values must therefore be unique among the
	 * panel's fields.
	 */
	private static JTextField field(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField && ((JTextField) child).getText().equals(text)) {
				return (JTextField) child;
			}
			if (child instanceof Container) {
				JTextField f = field((Container) child, text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * okToContinue's error text is looked for in standard output, so System.out is swapped for a
	 * buffer and restored in finally even if the call throws; ok is a one-element array used as an
	 * out parameter.
	 */
	private String next(HostMASPanel panel, boolean[] ok) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ok[0] = panel.okToContinue();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void rejectsAnEmptyHost() throws Exception {
		InstallerSupport support = new InstallerSupport(v);
		HostMASPanel panel = new HostMASPanel();
		panel.setSupport(support);
		assertFalse(panel.skip());
		assertTrue(panel.setupUI());
		// A single space counts as no host: the panel must refuse it and print the
		// E_MISSING_BSE_HOSTNAME text under the L_ERROR label.
		field(panel, "erp.example").setText(" ");
		boolean[] ok = new boolean[1];
		String shown = next(panel, ok);
		assertFalse(ok[0]);
		assertTrue(shown, shown.contains("Error: Enter the host name"));

		// The field now holds " ", so that text is what finds it again.
		field(panel, " ").setText("erp2.example");
		next(panel, ok);
		assertTrue(ok[0]);
		// After a successful check, the edited host name is written back, while untouched fields
		// keep their setUp values.
		assertEquals("erp2.example", support.substitute("LNDBC_U_BSE_HOSTNAME"));
		assertEquals("BaanLogin", support.substitute("LNDBC_U_BSE_PROTOCOL"));
		assertEquals("secret1", support.substitute("LNDBC_U_BSE_OSPASSWORD"));
	}
}
