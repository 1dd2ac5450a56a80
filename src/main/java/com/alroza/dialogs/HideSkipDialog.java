/*
 * Asks the user to choose among Hide, Skip, Hide All and Cancel, shown under a wrapped message.
 * Each button has an action listener and a key listener. In the listeners shown, each one stores a
 * code in result and hides the dialog. prompt fills in the title and text, sizes and places the
 * dialog, shows it, and returns result. The layout is built once in the constructor, so one
 * instance can be prompted repeatedly.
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

public final class HideSkipDialog extends EscapeDialog
{
	private MainFrame owner;
	private JLabel messageLabel;
	/**
	 * This is the choice code that prompt returns. It starts at -1, a Hide click sets 1, Enter on
	 * Skip sets 2, and Enter on Hide All sets 3.
	 */
	int result;
	JButton hideButton;
	private JButton skipButton;
	private JButton hideAllButton;
	private JButton cancelButton;

	public HideSkipDialog(final MainFrame owner)
	{
		super(owner, "", true);
		this.result = -1;
		this.owner = owner;
		this.messageLabel = new JLabel();
		this.messageLabel.setUI(new DialogLabelUI());
		this.hideButton = new JButton("Hide");
		this.skipButton = new JButton("Skip");
		this.hideAllButton = new JButton("Hide All");
		this.cancelButton = new JButton("Cancel");
		// Each button gets a distinct mnemonic letter so it can be pressed from the keyboard.
		this.hideButton.setMnemonic('H');
		this.skipButton.setMnemonic('S');
		this.hideAllButton.setMnemonic('A');
		this.cancelButton.setMnemonic('C');
		this.hideButton.addActionListener(new HideButtonListener(this));
		this.hideButton.addKeyListener(new HideKeyListener(this));
		this.skipButton.addActionListener(new SkipButtonListener(this));
		this.skipButton.addKeyListener(new SkipKeyListener(this));
		this.hideAllButton.addActionListener(new HideAllButtonListener(this));
		this.hideAllButton.addKeyListener(new HideAllKeyListener(this));
		this.cancelButton.addActionListener(new FindActionListener(this));
		this.cancelButton.addKeyListener(new FindKeyListener(this));
		this.addWindowListener(new FindWindowListener(this));
		final GridBagLayout gridBag = new GridBagLayout();
		final GridBagConstraints gridCons = new GridBagConstraints();
		// gridCons holds this same Insets object, and setConstraints stores a copy of the
		// constraints. Changing insets later therefore affects only components added afterward:
		// the message gets 8/4/12/4 and the buttons get 2 on every side.
		final Insets insets = new Insets(8, 4, 12, 4);
		gridCons.insets = insets;
		final Container container = this.getContentPane();
		container.setLayout(gridBag);
		AlroZaApplication.setGridBagConstraints(gridCons, 0, 0, 4, 1, 1, 10, 0.5, 0.5);
		gridBag.setConstraints(this.messageLabel, gridCons);
		container.add(this.messageLabel);
		AlroZaApplication.setInsets(insets, 2, 2, 2, 2);
		// The four button calls differ only in their first argument, 0 through 3.
		AlroZaApplication.setGridBagConstraints(gridCons, 0, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.hideButton, gridCons);
		container.add(this.hideButton);
		AlroZaApplication.setGridBagConstraints(gridCons, 1, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.skipButton, gridCons);
		container.add(this.skipButton);
		AlroZaApplication.setGridBagConstraints(gridCons, 2, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.hideAllButton, gridCons);
		container.add(this.hideAllButton);
		AlroZaApplication.setGridBagConstraints(gridCons, 3, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.cancelButton, gridCons);
		container.add(this.cancelButton);
	}

	public final int prompt(final String title, final String message)
	{
		this.setTitle(" " + title);
		this.messageLabel.setText(AlroZaApplication.wrapLines(message, 80));
		// pack must run before the location line, because that line reads getSize() to right-align
		// the dialog.
		this.validate();
		this.pack();
		// The dialog's right edge sits 5 pixels inside the owner's right edge and 25 pixels below
		// the owner's top. For example, an owner at x 100 with width 800 and a dialog of width 300
		// gives x = 100 + 495 = 595. A dialog wider than the owner is clamped to the owner's left
		// edge.
		this.setLocation(this.owner.getLocation().x + Math.max(this.owner.getSize().width - this.getSize().width - 5, 0), this.owner.getLocation().y + 25);
		this.setVisible(true);
		return this.result;
	}
}
