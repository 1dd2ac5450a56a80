package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.swing.DialogLabelUI;
import com.alroza.swing.EscapeDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * A dialog {@link EscapeDialog} subclass.
 *
 * This dialog is triggered when the user wishes to delete the current record from the database table/view.
 * It asks the user to confirm the deletion.
 */
public final class DeleteConfirmDialog extends EscapeDialog {
	int result = -1;

	private MainFrame owner;

	private JLabel messageLabel;
	JButton okButton;
	private JButton cancelButton;


	/**
	 * The DeleteConfirmDialog constructor sets up all the visual components of the DeleteConfirmDialog
	 * dialog window.
	 */
	public DeleteConfirmDialog(MainFrame owner) {
		super(owner, " Delete Record Confirmation", true);			//true indicates modal behaviour

		this.owner = owner;
		this.messageLabel = new JLabel(AlroZaApplication.wrapLines("Attempt to delete the currently selected record from the database?",50));

		this.messageLabel.setUI(new DialogLabelUI());

		this.okButton = new JButton("Ok");
		this.cancelButton = new JButton("Cancel");
		this.okButton.setMnemonic('O');
		this.cancelButton.setMnemonic('C');

		this.okButton.addActionListener(new OkActionListener(this));
		this.okButton.addKeyListener(new OkKeyAdapter(this));

		this.cancelButton.addActionListener(new CancelDialogActionListener(this));
		this.cancelButton.addKeyListener(new CancelDialogKeyAdapter(this));

		addWindowListener(new HideOnCloseListener(this));
		this.addComponentListener(new FocusOnShowListener(this));

		//ACTUAL LAYOUT
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constr = new GridBagConstraints();
		Insets insets = new Insets(2,2,2,2);
		constr.insets = insets;

		Panel buttonsPanel = new Panel();

		//Button panel (columns 0 and 1 of row 0)
		AlroZaApplication.setGridBagConstraints(constr, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0);
		gridbag.setConstraints(this.okButton, constr);
		buttonsPanel.add(this.okButton);

		AlroZaApplication.setGridBagConstraints(constr, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0);
		gridbag.setConstraints(this.cancelButton, constr);
		buttonsPanel.add(this.cancelButton);

		Container contentPane = this.getContentPane();
		contentPane.setLayout(gridbag);

		AlroZaApplication.setInsets(insets,4,4,2,4);
		AlroZaApplication.setGridBagConstraints(constr, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.5, 0.5);
		gridbag.setConstraints(this.messageLabel, constr);
		contentPane.add(this.messageLabel);

		AlroZaApplication.setInsets(insets,2,2,4,2);
		AlroZaApplication.setGridBagConstraints(constr, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0);
		gridbag.setConstraints(buttonsPanel, constr);
		contentPane.add(buttonsPanel);

		validate();

		pack();
	}


	/**
	 * The showDialog method centres the dialog on its owner and shows it.
     *
	 * @return 1 if Ok was chosen, 2 if Cancel was chosen.
	 */
	public final int showDialog() {
		setLocationRelativeTo(this.owner);
		show();
		return this.result;
	}
}
