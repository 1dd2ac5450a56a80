package com.alroza.hyperlink;

import com.alroza.components.HelpTopicsFrame;
import com.alroza.util.Log.Logger;

import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class HelpTopicHyperlinkListener implements HyperlinkListener
{
  /**
   * The HelpTopicsFrame whose members/properties will be updated
   * by this HyperlinkListener.
   */
  private HelpTopicsFrame helpDialog = null;

  /**
   * The name of this class, for logging purposes.
   */
  private String loggerName =
    "com.alroza.listeners.hyperlink.HelpTopicHyperlinkListener";

  private ClassLoader classLoader = this.getClass().getClassLoader();

  //////////////////////////////////////////////////////////////////

  /**
   * Main constructor for this HyperlinkListener implementation.
   *
   * @param helpDialog The HelpTopicsFrame whose members/properties will be
   *                   updated by this HyperlinkListener.
   */
  public HelpTopicHyperlinkListener(HelpTopicsFrame helpDialog)
  {
    this.helpDialog = helpDialog;
  }

  //////////////////////////////////////////////////////////////////
  // 	Public API used as the implementation of the HyperlinkListener interface.
  //////////////////////////////////////////////////////////////////

  /**
   * Updates the help frame when a help hyperlink is activated, entered
   * or exited.
   *
   * @param e The HyperlinkEvent to be processed.
   */
  public final void hyperlinkUpdate(HyperlinkEvent e)
  {
		Logger.logFrom(loggerName,
      "Entering method. getEventType: " + e.getEventType() +
			", getEventDescription: \"" + e.getDescription() +
      "\", getURL(): \"" + e.getURL() + "\".");

    // Handle three possible types of interaction with a hyperlink:
    // ACTIVATED (by clicking on the hyperlink), ENTERED (by moving
    // the mouse over the hyperlink), or EXITED (by moving the mouse
    // off of the hyperlink).

    if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
    {
      // If the hyperlink was activated, display the new HTML
      // page in the helptopicEditorPane, and set the Frame's
      // title to indicate the name of the topic being viewed.
			Logger.logFrom(loggerName, "Activated");
      helpDialog.setTitle(helpDialog.title + " - " +
        helpDialog.topicTitles.get(e.getDescription()));

      try
      {
	      helpDialog.topicPane.setPage(
          this.classLoader.getResource(
            "html/help/" + e.getDescription()));
		  } catch(IOException ioe)
      {
			  Logger.error( "IOException calling helptopicEditorPane.setPage: " +
          ioe.getMessage());
      }
    } else if(e.getEventType() == HyperlinkEvent.EventType.ENTERED)
    {
			Logger.logFrom(loggerName, "Entered");

      // If the mouse has entered a hyperlink, set the statusLabel (in
      // HelpTopicsFrame) to the topic's description.
      helpDialog.statusLabel.setText(
        (String)helpDialog.topicDescriptions.get(e.getDescription()));
    } else if(e.getEventType() == HyperlinkEvent.EventType.EXITED)
    {
			Logger.logFrom(loggerName, "Exited");

      // If the mouse has moved off of a hyperlink, clear
      // the topic description from the statusLabel.
      helpDialog.statusLabel.setText(" ");
    }
  }
}
