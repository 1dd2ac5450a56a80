/*
 * Shows the features added in releases newer than the running one. The constructor places a bold
 * label in a vertically scrolling pane above an Ok button, and a click, Enter on the button or
 * closing the window all hide the dialog. showFeatures fills the label from a Properties object,
 * wraps the text, sizes the dialog and centres it on its owner, then shows it.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.swing.DialogLabelUI;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.Log;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public final class WhatsNewDialog extends EscapeDialog {
	private String logSource = "com.alroza.dialogs.WhatsNewDialog";

	private MainFrame owner;
	private JLabel messageLabel;
	private JScrollPane scrollPane;
	/**
	 * Package-private so OkWindowListener2 can give it focus when the window opens or is
	 * activated.
	 */
	JButton okButton;
	
	public WhatsNewDialog(MainFrame owner) {
		super(owner, " What's New?  New AlroZa Features!", true);
		this.owner = owner;

		messageLabel = new JLabel();
		messageLabel.setUI(new DialogLabelUI());
		
		messageLabel.setFont(new Font(messageLabel.getFont().getName(), Font.BOLD, 16));

		// The pane never scrolls sideways, so showFeatures wraps the text to 80 columns instead.
		scrollPane = new JScrollPane(messageLabel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		okButton = new JButton("Ok");
		okButton.addActionListener(new OkActionListener2(this));
		okButton.addKeyListener(new OkEnterKeyListener(this));

		addWindowListener(new OkWindowListener2(this));

		final GridBagLayout gridBagLayout = new GridBagLayout();
		final GridBagConstraints gridBagConstraints = new GridBagConstraints();

		final Insets insets = new Insets(7, 4, 7, 4);

		gridBagConstraints.insets = insets;
		

		final Container contentPane = getContentPane();

		contentPane.setLayout(gridBagLayout);

		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, 1, GridBagConstraints.CENTER, .5, .5);
		gridBagLayout.setConstraints(scrollPane, gridBagConstraints);
		contentPane.add(scrollPane);

		// This changes the same Insets object, but the scroll pane keeps its earlier insets
		// because setConstraints stored a copy of those constraints.
		AlroZaApplication.setInsets(insets, 0, 0, 5, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, 0.0, 0.0);
		gridBagLayout.setConstraints(okButton, gridBagConstraints);
		contentPane.add(okButton);
		Log.Logger.trace(logSource, "getViewportBorder: " + scrollPane.getViewportBorder());
	}
	
	public final void showFeatures(Properties properties) {
		// This only logs; the method carries on and reads from properties below.
		if (properties == null) {
			Log.Logger.debug("Properties object whatsnewProperties is null!");
		}
		int feature_count;
		String num_features;
		StringBuilder stringBuf = new StringBuilder();
		double version = 1.08;
	
		Log.Logger.trace(logSource, "alrozaFrame.current_version: \"" + owner.appVersion
		+ "\", AlroZaConstants.APPLICATION_VERSION: \"" + version + "\".");

		// Retrieves versions as doubles, from 1.08 down to just above the current version
		while (version > owner.appVersion) {
			final String versionString = AlroZaApplication.formatNumber(version, "0.00");
			num_features = properties.getProperty(versionString + ".count");

			try {
				// A missing count (parseInt of null) or non-numeric text throws
				// NumberFormatException before the heading is appended, so that version adds
				// nothing to the message.
				feature_count = Integer.parseInt(num_features);
			
				// Adds the message to the string buffer:
				stringBuf.append("  New features in version ").append(versionString).append(":\n");
		
				// Appends each feature, separated by a new line character (\n).
				for (int i = 1; i <= feature_count; i++) {
					// Feature keys run from 1 to count; for example, a count of 3 reads
					// "<version>.1" through "<version>.3", and num_features is reused to hold each
					// text.
					num_features = properties.getProperty(versionString + "." + i);
					stringBuf.append("  ").append(i).append(") ").append(
						AlroZaApplication.wrapLinesWithPrefix(num_features, 62, "      ")).append("\n");
				}
				stringBuf.append("\n");
			} catch (NumberFormatException e) {
				Log.Logger.debug("Unable to parse version new feature count \"" + versionString + ".count\": \""
					+ properties.getProperty(versionString + ".count") + "\"!");
			}
		
			// Decrement by .01:
			version -= 0.01;
		}

		// Appends a final line for a more detailed list of new features.
		stringBuf.append("  Please see Help->Release Notes for more details.");

		messageLabel.setText(AlroZaApplication.wrapLines(stringBuf.toString(), 80));

		// pack sizes the dialog to the new text before setLocationRelativeTo, which needs the
		// final size to centre it on owner; setVisible comes last.
		pack();

		setLocationRelativeTo(owner);		

		setVisible(true);
	}
}
