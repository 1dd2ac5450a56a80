/*
 * Modal question box offering Stop, Ignore or Ignore All. prompt sets the title and the wrapped
 * message, resets result to -1 and blocks in show() until a listener hides the dialog. Before
 * hiding it, the Stop and Ignore All listeners write 1 or 3 into the package-visible result field,
 * so prompt returns the chosen code, or -1 when the window is closed. The three buttons sit in a
 * row on an inner panel placed under the message label. stopButton is package-visible so
 * StopWindowListener can give it focus.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.swing.DialogLabelUI;
import com.alroza.swing.EscapeDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class StopDialog extends EscapeDialog
{
	private MainFrame owner;
	private JLabel messageLabel;
	/**
	 * Listeners set this before hiding the dialog; -1 means no choice has been made yet.
	 */
	int result;
	JButton stopButton;
	private JButton ignoreButton;
	private JButton ignoreAllButton;

	// This class is used to stop, ignore or ignore all.
	public StopDialog(final MainFrame owner)
	{
		super(owner, "", true);
		this.result = -1;
		this.owner = owner;
		this.messageLabel = new JLabel();
		this.messageLabel.setUI(new DialogLabelUI());
		this.stopButton = new JButton("Stop");
		this.ignoreButton = new JButton("Ignore");
		this.ignoreAllButton = new JButton("Ignore All");
		this.stopButton.setMnemonic('S');
		this.ignoreButton.setMnemonic('I');
		this.ignoreAllButton.setMnemonic('A');
		this.stopButton.addActionListener(new StopButtonListener(this));
		this.stopButton.addKeyListener(new StopKeyListener(this));
		this.ignoreButton.addActionListener(new IgnoreButtonListener(this));
		this.ignoreButton.addKeyListener(new IgnoreKeyListener(this));
		this.ignoreAllButton.addActionListener(new IgnoreAllButtonListener(this));
		this.ignoreAllButton.addKeyListener(new IgnoreAllKeyListener(this));
		this.addWindowListener(new StopWindowListener(this));
		final GridBagLayout gridBag = new GridBagLayout();
		final GridBagConstraints gridCons = new GridBagConstraints();
		// gridCons holds this same Insets object, so each later setInsets call changes the margins
		// of the components registered after it.
		final Insets insets = new Insets(8, 4, 12, 4);
		gridCons.insets = insets;
		final JPanel panel = new JPanel();
		panel.setLayout(gridBag);
		AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
		AlroZaApplication.setGridBagConstraints(gridCons, 0, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.stopButton, gridCons);
		panel.add(this.stopButton);
		AlroZaApplication.setGridBagConstraints(gridCons, 1, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.ignoreButton, gridCons);
		panel.add(this.ignoreButton);
		AlroZaApplication.setGridBagConstraints(gridCons, 2, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.ignoreAllButton, gridCons);
		panel.add(this.ignoreAllButton);
		final Container container = this.getContentPane();
		// One GridBagLayout object lays out both the inner panel and the content pane; it stores
		// constraints per component, so the two sets of children stay separate.
		container.setLayout(gridBag);
		AlroZaApplication.setInsets(insets, 4, 4, 4, 4);
		AlroZaApplication.setGridBagConstraints(gridCons, 0, 0, 1, 1, 1, 10, 0.5, 0.5);
		gridBag.setConstraints(this.messageLabel, gridCons);
		container.add(this.messageLabel);
		AlroZaApplication.setGridBagConstraints(gridCons, 0, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(panel, gridCons);
		container.add(panel);
	}

	public final int prompt(final String title, final String message)
	{
		this.setTitle(" " + title);
		this.messageLabel.setText(AlroZaApplication.wrapLines(message, 80));
		// The dialog is validated and packed to fit the new message text before it is centered on
		// the owner frame.
		this.validate();
		this.pack();
		this.setLocationRelativeTo(this.owner);
		// Reset before showing, so a close without a button click returns -1 rather than the
		// previous prompt's answer.
		this.result = -1;
		// Blocks while the modal dialog is visible; it returns once a listener calls
		// setVisible(false).
		this.show();
		return this.result;
	}
}
