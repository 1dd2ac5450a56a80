/*
 * Shows a modal dialog that asks for a SQL script path and for what to do when the script hits an
 * error: 1 prompts, 2 stops and 3 ignores. showDialog picks the starting radio button from the
 * first entry of the connection profile's recent script behaviors, then blocks until the dialog is
 * hidden and returns result. execute sets result to 0 only after the file exists and is readable,
 * and cancel sets it to 1. Callers then read getScriptFile and getBehavior. Listener classes in
 * this package read and change the package-visible combo box and radio buttons. Typing in the
 * combo's editor is auto-completed from its items by keyReleased.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.listeners.action.ChooseSqlScriptListener;
import com.alroza.models.ConnectionProfile;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.Log.Logger;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** 
 *
 * <b>Abstract</b><br>
 * <blockquote>
 *   Lets users select a SQL Script to execute.
 *  </blockquote>
 *
 */

public final class ExecuteSqlScriptDialog extends EscapeDialog implements KeyListener {

	/**
	 * Return code of showDialog: it starts at -1 and is set to 0 by a successful execute or to 1
	 * by cancel.
	 */
	private int result = -1;
	private JPanel mainPanel, scriptPanel, errorPanel, buttonPanel;
	/**
	 * Public so that ScriptSelectionListener can read the selected index. That listener uses the
	 * index to look up the profile's recent script behaviors, so items must be in the same order
	 * as that list.
	 */
	public JComboBox scriptComboBox;
	/**
	 * Editor of the combo box. execute reads the script path from it, and keyReleased rewrites it
	 * with completions.
	 */
	JTextField scriptTextField;
	private JButton browseButton, executeButton, cancelButton;
	/**
	 * Package-visible so that the selection and radio listeners in this package can select or
	 * query them.
	 */
	JRadioButton promptRadio, stopRadio, ignoreRadio;
	private ButtonGroup behaviorGroup;
	private MainFrame parent;
	/**
	 * Copied from the text field at the start of execute, so it is null until execute first runs.
	 */
	private String scriptFile;
	/**
	 * 1 = prompt, 2 = stop, 3 = ignore. It stays 0 until execute runs.
	 */
	private int behavior;
	
	public ExecuteSqlScriptDialog(MainFrame parent) {

		super(parent, "Execute SQL Script", true);
		this.parent = parent;

		scriptComboBox = new JComboBox();
		scriptComboBox.setEditable(true);
		// The cast depends on the combo's editor component being a JTextField, which is what
		// Swing's default combo editor supplies.
		scriptTextField = (JTextField)scriptComboBox.getEditor().getEditorComponent();
		// Registers this dialog's keyReleased, which completes typed text from the combo's items.
		scriptTextField.addKeyListener(this);
		
		browseButton = new JButton("Browse");
		promptRadio = new JRadioButton(" Prompt to stop or continue.");
		stopRadio = new JRadioButton(" Stop on any errors.");
		ignoreRadio = new JRadioButton(" Ignore any errors");
		executeButton = new JButton("Execute");
		cancelButton = new JButton("Cancel");

		browseButton.setMnemonic('B');
		executeButton.setMnemonic('E');
		cancelButton.setMnemonic('C');
		scriptComboBox.setToolTipText("Specify the SQL script you wish to execute against the currently connected dabase.");
		browseButton.setToolTipText("Choose the SQL script from the file system.");
		promptRadio.setToolTipText("When an error occurs executing the SQL script,\nprompt to stop or continue.");
		stopRadio.setToolTipText("When an error occurs executing the SQL script,\nstop immediateley..");
		ignoreRadio.setToolTipText("When an error occurs executing the SQL script,\nignore it.");
		executeButton.setToolTipText("Execute SQL script.");
		cancelButton.setToolTipText("Cancel SQL script execution.");

		this.behaviorGroup = new ButtonGroup();
		behaviorGroup.add(promptRadio);
		behaviorGroup.add(stopRadio);
		behaviorGroup.add(ignoreRadio);

		promptRadio.setSelected(true);

		Container contentPane = this.getContentPane();
		final ExecuteSqlScriptDialog dialog = this;

		//////////////////////////////////////////////////////////////
		// Add Listeners
		//////////////////////////////////////////////////////////////
		AlroZaApplication.bindCaretKeys(scriptTextField);
		// A ComboBoxEditor fires its action events when Enter is pressed in the text field.
		scriptComboBox.getEditor().addActionListener(new ExecuteEditorListener(dialog));
		// Choosing a recent script also restores the error behavior that was stored at that
		// script's index.
		scriptComboBox.addActionListener(new ScriptSelectionListener(dialog, parent));
		browseButton.addActionListener(new ChooseSqlScriptListener(parent, scriptTextField, promptRadio));
		promptRadio.addActionListener(new PromptRadioListener(dialog));
		stopRadio.addActionListener(new StopRadioListener(dialog));
		ignoreRadio.addActionListener(new IgnoreRadioListener(dialog));
		executeButton.addActionListener(new ExecuteButtonListener(dialog));
		executeButton.addKeyListener(new ExecuteKeyListener(dialog));
		cancelButton.addActionListener(new CancelButtonListener2(dialog));
		cancelButton.addKeyListener(new AboutOkKeyListener(dialog));
		addWindowListener(new ScriptWindowListener(dialog));

		// Lay out sub panels
		GridBagLayout gridBag = new GridBagLayout();
		// One layout, one constraints object and one Insets are reused for every component.
		// GridBagLayout.setConstraints stores a copy, so changing c after each call does not
		// affect components already placed.
		GridBagConstraints c = new GridBagConstraints();
		// c.insets now refers to this same object, so the setInsets calls on insets below reach c
		// without reassigning it.
		Insets insets = new Insets(0, 0, 0, 0); c.insets = insets;

		// Script
		scriptPanel = new JPanel(); scriptPanel.setLayout(gridBag);
		TitledBorder scriptBorder = new TitledBorder("SQL Script");
		scriptBorder.setTitleColor(com.alroza.theme.Theme.primaryColor);
		scriptPanel.setBorder(scriptBorder);
		AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
		AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 5, 0);
		gridBag.setConstraints(scriptComboBox, c); scriptPanel.add(scriptComboBox);
		AlroZaApplication.setGridBagConstraints(c, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		gridBag.setConstraints(browseButton, c); scriptPanel.add(browseButton);

		// Error behavior 
		errorPanel = new JPanel(); errorPanel.setLayout(gridBag);
		TitledBorder errorBorder = new TitledBorder("When an error occurs");
		errorBorder.setTitleColor(com.alroza.theme.Theme.primaryColor);
		errorPanel.setBorder(errorBorder);
		AlroZaApplication.setInsets(insets, 0, 2, 0, 0);
		AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		gridBag.setConstraints(promptRadio, c); errorPanel.add(promptRadio);
		AlroZaApplication.setGridBagConstraints(c, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		gridBag.setConstraints(stopRadio, c); errorPanel.add(stopRadio);
		AlroZaApplication.setGridBagConstraints(c, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		gridBag.setConstraints(ignoreRadio, c); errorPanel.add(ignoreRadio);

		// Main panel
		mainPanel = new JPanel(); mainPanel.setLayout(gridBag);
		AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
		AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0);
		gridBag.setConstraints(scriptPanel, c); mainPanel.add(scriptPanel);
		AlroZaApplication.setGridBagConstraints(c, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		gridBag.setConstraints(errorPanel, c); mainPanel.add(errorPanel);

		// Button Panel
		buttonPanel = new JPanel(); buttonPanel.setLayout(gridBag);
		AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
		AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		gridBag.setConstraints(executeButton, c); buttonPanel.add(executeButton);
		AlroZaApplication.setGridBagConstraints(c, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		gridBag.setConstraints(cancelButton, c); buttonPanel.add(cancelButton);
		
		// Lay out content pane.
		contentPane.setLayout(gridBag);
		AlroZaApplication.setInsets(insets, 4, 2, 0, 0);
		AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0);
		gridBag.setConstraints(mainPanel, c); contentPane.add(mainPanel);
		AlroZaApplication.setInsets(insets, 4, 4, 2, 4);
		AlroZaApplication.setGridBagConstraints(c, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0);
		gridBag.setConstraints(buttonPanel, c); contentPane.add(buttonPanel);

	} // end constructor

	/**
	 * Requires a non-null profile whose recent behaviors are Integers. For example, a history of
	 * [2, 1] selects stopRadio. An empty history selects promptRadio.
	 */
	public final int showDialog(ConnectionProfile profile) {

		// Select appropriate radio button
		Vector behaviors = profile.getRecentScriptBehaviors();
		if(behaviors.size() > 0) {
			int defaultBehavior = ((Integer)behaviors.elementAt(0)).intValue();
			if(defaultBehavior == 1) {
				promptRadio.setSelected(true);
			} else if(defaultBehavior == 2) {
				stopRadio.setSelected(true);
			} else if(defaultBehavior == 3) {
				ignoreRadio.setSelected(true);
			} else {
				// An unknown code such as 7 only logs, so the radio selection from the previous
				// state stays in place.
				Logger.error("Unknown starting behavior " + defaultBehavior + "!");
			}
		} else {
			promptRadio.setSelected(true);
		}
		// Resize
		setSize(450,220);
		// Relocate
		setLocationRelativeTo(parent);
		// Show
		setVisible(true);
		return result;

	} // end showDialog()

	/**
	 * The text and behavior are copied into the fields before validation, so a failed check still
	 * leaves them updated. If no radio were selected, behavior would keep its earlier value.
	 * Either failure shows an error and returns with the dialog still open and result unchanged.
	 */
	public final void execute() {
		Logger.debug(CLASS_NAME, "Entering method.");

		this.scriptFile = scriptTextField.getText();
		if(promptRadio.isSelected()) {
			behavior = 1;
		} else if(stopRadio.isSelected()) {
			behavior = 2;
		} else if(ignoreRadio.isSelected()) {
			behavior = 3;
		}
		
		Logger.debug(CLASS_NAME, "Leaving method.");


		// This local File shadows the scriptFile String field, which is why the messages below use
		// this.scriptFile.
		File scriptFile = new File(this.scriptFile);
		if(!scriptFile.exists()) {
			Logger.error("Script filename: \"" + this.scriptFile + " doesn't exists!");
			AlroZaApplication.showConnectionError(this.parent, "Unable to find SQL script!", "The SQL script \"" + this.scriptFile + " can't be found.");
			return;
		}
		if(!scriptFile.canRead()) {
			Logger.error("Script filename: \"" + this.scriptFile + " is not readable!");
			AlroZaApplication.showConnectionError(this.parent, "SQL Script is not readable!", "AlroZa doesn't have read permissions to the SQL script \"" + this.scriptFile + ".");
			return;
		}

		// Setting 0 and then hiding the dialog ends the modal wait in showDialog, which returns
		// this 0.
		this.result = 0;
		this.setVisible(false);

	} // end execute()

	/**
	 * Hiding the dialog releases showDialog, which returns 1.
	 */
	public final void cancel() {

		this.result = 1;
		this.setVisible(false);

	} // end cancel()

	public final String getScriptFile() {

		return scriptFile;
	}

	public final int getBehavior() {

		return behavior;
	}
	
	public final void keyPressed(KeyEvent keyEvent) { ; }
	
	/**
	 * Runs on release, so the editor text already contains the typed character. For example, with
	 * items "a.sql" and "abc.sql", typing "ab" leaves the caret at 2. The first item that starts
	 * with "ab" (case-sensitive) is "abc.sql", so the text becomes "abc.sql" and characters 2 to 7
	 * are selected. The next keystroke then replaces the suggested suffix.
	 */
	public final void keyReleased(KeyEvent keyEvent) {

		// Complete the typed text from the combo box items; control keys are ignored
		char charValue = keyEvent.getKeyChar();
		// Keys with no character, such as arrows or Shift, and control characters, such as
		// Backspace, are skipped. This lets deleting text avoid completing it again.
		if(charValue == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(charValue)) {
			return;
		}

		int caretPosition = this.scriptTextField.getCaretPosition();

		// Get what's been typed so far
		String typedString = this.scriptTextField.getText();

		if(typedString.length() == 0) {
			return;
		}

		// Items are checked in list order, and the first prefix match wins.
		for(int i = 0; i < this.scriptComboBox.getItemCount(); i++) {
			String item = this.scriptComboBox.getItemAt(i).toString();
			if(item.startsWith(typedString)) {

				this.scriptTextField.setText(item);
				// Placing the caret at the typed position and then moving it to the end selects
				// only the completed part.
				this.scriptTextField.setCaretPosition(caretPosition);
				this.scriptTextField.moveCaretPosition(item.length());
				return;
			}
		}

	} // end keyReleased()

	public final void keyTyped(KeyEvent keyEvent) { ; }
		                                     
	/**
	 * Tag passed to the debug log calls in this class.
	 */
	private final static String CLASS_NAME = "com.alroza.dialogs.ExecuteSQLScriptDialog";
	
}
