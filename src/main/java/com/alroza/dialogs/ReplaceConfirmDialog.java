/*
 * Shows a five-choice confirmation prompt over the main frame (Replace, Replace All, Skip, Skip
 * All, Cancel) and returns an int code from showConfirm. The constructor gives each button one
 * action listener and one key listener, and gives the dialog a window listener; every one of these
 * receives this dialog so it can write result or hide the dialog. showConfirm sets the title and
 * question, packs and places the dialog, resets result to 5, shows the dialog, and returns
 * whatever result holds once setVisible(true) returns.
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

public final class ReplaceConfirmDialog extends EscapeDialog {
	/**
	 * Code read back by showConfirm; it is -1 until the first showConfirm call resets it to 5.
	 */
	int result = -1;
	private MainFrame owner;
	private JLabel messageLabel;
	JButton replaceButton;
	private JButton replaceAllButton;
	private JButton skipButton;
	private JButton skipAllButton;
	private JButton cancelButton;

	public ReplaceConfirmDialog(MainFrame owner) {
		super(owner, "", true);

		this.owner = owner;
		this.messageLabel = new JLabel();
		this.messageLabel.setUI(new DialogLabelUI());;
		this.replaceButton = new JButton("Replace");
		this.replaceAllButton = new JButton("Replace All");
		this.skipButton = new JButton("Skip");
		this.skipAllButton = new JButton("Skip All");
		this.cancelButton = new JButton("Cancel");

		this.replaceButton.setMnemonic('R');
		this.replaceAllButton.setMnemonic('A');
		this.skipButton.setMnemonic('S');
		// Skip All uses 'k' because 'S' is already Skip's mnemonic.
		this.skipAllButton.setMnemonic('k');
		this.cancelButton.setMnemonic('C');
		this.replaceButton.addActionListener(new ReplaceButtonListener(this));
		this.replaceButton.addKeyListener(new OptionCancelKeyListener(this));
		this.replaceAllButton.addActionListener(new OptionButtonOneListener(this));
		this.replaceAllButton.addKeyListener(new OptionButtonOneKeyListener(this));
		this.skipButton.addActionListener(new OptionButtonTwoListener(this));
		this.skipButton.addKeyListener(new OptionButtonTwoKeyListener(this));
		this.skipAllButton.addActionListener(new OptionButtonThreeListener(this));
		this.skipAllButton.addKeyListener(new OptionButtonThreeKeyListener(this));
		this.cancelButton.addActionListener(new OptionButtonFourListener(this));
		this.cancelButton.addKeyListener(new CancelKeyListener2(this));
		this.addWindowListener(new OptionWindowListener(this));

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		// This one Insets object stays referenced by the constraints and is later changed in place
		// by setInsets.
		Insets top_insets = new Insets(8, 4, 12, 4);
		constraints.insets = top_insets;
		Container content_pane = this.getContentPane();
		content_pane.setLayout(grid);
		// Add the label which displays the question to prompt for confirmation
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 5, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.5, 0.5);
		grid.setConstraints(this.messageLabel, constraints);
		content_pane.add(this.messageLabel);
		// GridBagLayout.setConstraints stores a copy of the constraints, so shrinking the shared
		// insets here affects only the buttons added below and not the label.
		AlroZaApplication.setInsets(top_insets, 2, 2, 2, 2);
		// Add the buttons for the options that the user may select
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0);
		grid.setConstraints(this.replaceButton, constraints);
		content_pane.add(this.replaceButton);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0);
		grid.setConstraints(this.replaceAllButton, constraints);
		content_pane.add(this.replaceAllButton);
		AlroZaApplication.setGridBagConstraints(constraints, 2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0);
		grid.setConstraints(this.skipButton, constraints);
		content_pane.add(this.skipButton);
		AlroZaApplication.setGridBagConstraints(constraints, 3, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0);
		grid.setConstraints(this.skipAllButton, constraints);
		content_pane.add(this.skipAllButton);
		AlroZaApplication.setGridBagConstraints(constraints, 4, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.cancelButton, constraints);
		content_pane.add(this.cancelButton);
	}

	public final int showConfirm(String title, String question) {
		this.setTitle(" " + title);
		// The question is passed through wrapLines with a width of 60 before display, so pack can
		// size the dialog to the wrapped text.
		this.messageLabel.setText(AlroZaApplication.wrapLines(question, 60));
		this.validate();
		// pack must run before the location is computed, because the x offset uses the packed
		// width.
		this.pack();
		// Places the dialog's right edge 5 pixels inside the owner's right edge and its top 25
		// pixels below the owner's top. For example, an owner at (100, 50) that is 800 wide and a
		// dialog 400 wide give (495, 75). A dialog wider than the owner is clamped to the owner's
		// left edge.
		this.setLocation(this.owner.getLocation().x + Math.max(this.owner.getSize().width - this.getSize().width - 5, 0),
				this.owner.getLocation().y + 25);
		// This reset runs before every show, so if nothing assigns result while the dialog is
		// visible, the caller receives 5 instead of a code left over from an earlier prompt.
		this.result = 5;

		this.setVisible(true);

		return this.result;
	}
}
