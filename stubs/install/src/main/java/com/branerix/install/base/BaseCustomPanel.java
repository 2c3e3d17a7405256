/*
 * Stand-in for com.branerix.install.base.BaseCustomPanel of the installer framework (not served by
 * Maven Central): an installer input panel. setupUI lays out a header, one row per label and
 * component (from getLabels and getComps), and an east pane for extra buttons; the installer calls
 * skip, setupUI, then okToContinue when Next is pressed. Buttons added with addButton report to
 * actionPerformed with their label key as action command.
 */
package com.branerix.install.base;

import com.branerix.install.InstallerSupport;
import com.branerix.install.utils.GeneralUtils;
import com.branerix.install.utils.InstallerUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class BaseCustomPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	protected InstallerSupport m_support;
	protected Vector<Object> m_comps;

	private final JPanel m_eastPane = new JPanel();

	public void setSupport(InstallerSupport support) {
		m_support = support;
	}

	public abstract boolean skip();

	public abstract String getTitle();

	public abstract boolean okToContinue();

	public abstract boolean okToGoPrevious();

	public abstract void panelIsDisplayed();

	protected abstract String[] getLabels();

	protected abstract Vector<Object> getComps();

	protected abstract String getTopPanelText();

	protected abstract String getBottomPanelText();

	public boolean setupUI() throws Exception {
		removeAll();
		setLayout(new BorderLayout());
		String[] labels = getLabels();
		Vector<Object> comps = getComps();
		JPanel rows = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < labels.length && i < comps.size(); i++) {
			rows.add(new JLabel(labels[i]));
			rows.add((Component) comps.elementAt(i));
		}
		add(new JLabel(getTopPanelText()), BorderLayout.NORTH);
		add(rows, BorderLayout.CENTER);
		m_eastPane.setLayout(new BoxLayout(m_eastPane, BoxLayout.Y_AXIS));
		add(m_eastPane, BorderLayout.EAST);
		add(new JLabel(getBottomPanelText()), BorderLayout.SOUTH);
		return true;
	}

	protected Container getEastPane() {
		return m_eastPane;
	}

	/** Adds a button to the east pane, showing the label of the key and reporting the key as action command. */
	protected JButton addButton(String key) {
		JButton button = new JButton(InstallerUtils.getLabel(m_support, key));
		button.setActionCommand(key);
		button.addActionListener(this);
		m_eastPane.add(button);
		return button;
	}

	protected String getLabelHtml(String key, String fontColor, int size) {
		return "<html>" + GeneralUtils.getHTMLText(InstallerUtils.getLabel(m_support, key), fontColor,
				InstallerUtils.GENFONTFACE, size, false, false, false) + "</html>";
	}

	protected String getHeaderHtml(String key, String fontColor, int size) {
		return "<html>" + GeneralUtils.getHTMLText(InstallerUtils.getLabel(m_support, key), fontColor,
				InstallerUtils.GENFONTFACE, size, true, false, false) + "</html>";
	}
}
