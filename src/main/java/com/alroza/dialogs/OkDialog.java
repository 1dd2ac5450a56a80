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

public final class OkDialog extends EscapeDialog
{
	private MainFrame owner;
	private JLabel messageLabel;
	JButton okButton;

	// This class is basically used to give standard messages to the user
	public OkDialog(final MainFrame owner)
	{
		super(owner, "", true);
		this.owner = owner;
		this.messageLabel = new JLabel();
		this.messageLabel.setUI(new DialogLabelUI());
		this.okButton = new JButton("Ok");
		this.okButton.addActionListener(new OkButtonListener(this));
		this.okButton.addKeyListener(new OkKeyListener(this));
		this.addWindowListener(new OkWindowListener(this));
		final GridBagLayout gridBag = new GridBagLayout();
		final GridBagConstraints gridCons = new GridBagConstraints();
		final Insets insets = new Insets(8, 4, 12, 4);
		gridCons.insets = insets;
		final Container container = this.getContentPane();
		container.setLayout(gridBag);
		AlroZaApplication.setGridBagConstraints(gridCons, 0, 0, 1, 1, 1, 10, 0.5, 0.5);
		gridBag.setConstraints(this.messageLabel, gridCons);
		container.add(this.messageLabel);
		AlroZaApplication.setInsets(insets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridCons, 0, 1, 1, 1, 0, 10, 0.0, 0.0);
		gridBag.setConstraints(this.okButton, gridCons);
		container.add(this.okButton);
	}

	// This method gives the message to the user and centers the dialog on its owner frame.
	public final void showMessage(final String title, final String message)
	{
		this.setTitle(" " + title);
		this.messageLabel.setText(AlroZaApplication.wrapLines(message, 80));
		this.pack();
		this.setLocationRelativeTo(this.owner);
		this.setVisible(true);
	}

	// This method centers the dialog on its owner frame and shows it.
	public final void showCentered()
	{
		this.setLocationRelativeTo(this.owner);
		this.show();
	}
}
