package com.alroza.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.models.FunctionCompletionModel;
import com.alroza.renderers.listcell.FunctionCompletionListCellRenderer;
import com.alroza.util.Log;

/**
 * FunctionCompletionPopupMenu implements a popup menu which pops up when a function completion is initiated
 * in the SQL editor. It will display a list of functions matching the currently entered text.
 * <p>
 * The listModel maintains a list of function completion menu items that will be displayed in this popup menu.
 * <p>
 * The cellRenderer takes care of rendering each function menu item in the menu so that they look correct.
 */
public final class FunctionCompletionPopupMenu extends JPopupMenu implements KeyListener {
    
    /**
     * The main frame which contains this function completion popup menu object.
     */
    private MainFrame parent;
    
    /**
     * The SQL text area that this function completion popup menu is connected to.
     */
    private SqlTextArea sqlTextArea;

    /**
     * The document used by the SQL text area.
     */
    private SqlTextAreaDocument functions;
    
    /**
     * The listModel that maintains a list of function completion menu items.
     */
    DefaultListModel listModel;
    
    /**
     * The JList that displays the list of function completion menu items to the user.
     */
    JList list;
    
    /**
     * The scroll pane that the list of function completion menu items is a part of.
     */
    private JScrollPane scrollPane;
    
    /**
     * The cell renderer that renders the list of function completion menu items.
     */
    private FunctionCompletionListCellRenderer cellRenderer;    
    
    /**
     * The partial function name the user has typed so far.
     */
    private StringBuilder partialName;
    
    /**
     * Whether the first character of the partial name was lower case.
     */
    private boolean lowerCase = false;
    
    /**
     * Whether the first character of the partial name was upper case.
     */
    private boolean upperCase = false;
    
    /**
     * The maximum width of the current menu item names in pixels.
     */
    private int maxNameWidth;
    
    /**
     * The maximum width of the current menu item types in pixels.
     */
    private int maxTypeWidth;
    
    /**
     * The maximum width of the current menu item descriptions in pixels.
     */
    private int maxDescriptionWidth;
    
    /**
     * Whether or not any descriptions have been found amongst the current menu items.
     */
    private boolean descriptionFound = false;
    
    private FontMetrics metricsTwo;
    private FontMetrics metricsThree;
    private FontMetrics metricsFour;
    
    /**
     * The font metrics used to measure menu items and to size the popup menu.
     */
    public FontMetrics fontMetrics;
    
    /**
     * Creates a new instance of FunctionCompletionPopupMenu.
     * 
     * @param parent  the parent main frame object which this function completion popup menu will get information from.
     */
    public FunctionCompletionPopupMenu(MainFrame parent)
    {
        this.parent = parent;
        this.sqlTextArea = parent.sqlTextArea;
        this.functions = parent.sqlTextArea.document;
        this.listModel = new DefaultListModel();
        this.list = new JList(listModel);
        this.cellRenderer = new FunctionCompletionListCellRenderer(parent, this);
        this.cellRenderer.setPartialStatement("");
        this.list.setCellRenderer(cellRenderer);
        this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollPane = new JScrollPane(list);
        this.add(scrollPane);
        this.list.addMouseListener(new FunctionPopupMouseListener(this, parent));
        this.list.addKeyListener(this);
        this.addPopupMenuListener(new FunctionPopupMenuListener(this));	
    }
    
    /**
     * Updates the font metrics within the function completion popup menu object.
     */
    public final void updateFontMetrics()
    {
        this.fontMetrics = this.getFontMetrics(parent.sqlFont);
        this.metricsThree = this.getFontMetrics(parent.italicFont);
        this.metricsFour = this.getFontMetrics(parent.sqlFontBoldItalic);
        this.metricsTwo = this.getFontMetrics(parent.boldFont);
    }        
    
    /**
     * Sets the partial name of the object to the specified name.
     * 
     * @param name  the name this function completion popup menu will be set to.  
     */
    @Override
    public final void setName(final String name)
    {
        this.partialName = new StringBuilder(name);
        this.cellRenderer.setPartialStatement(name);
    }
    
    /**
     * Returns the maximum width (in pixels) for the name portion of the current function completion menu items.
     * 
     * @return  the current maximum width (in pixels) for the name portion of the current function completion menu items.
     */
    public final int getMaxNameWidth()
    {
        return this.maxNameWidth;
    }
    
    /**
     * Sets the maximum width (in pixels) for the name column of the current set of function completion menu items.
     * 
     * @param nameWidth  the width to set the maximum width of the name column of the current set of function completion menu items in pixels.
     */
    public final void setMaxNameWidth(final int nameWidth)
    {
        this.maxNameWidth = nameWidth;
    }    
    
    /**
     * Returns the maximum width (in pixels) for the type portion of the current function completion menu items.
     * 
     * @return  the current maximum width (in pixels) for the type portion of the current function completion menu items.
     */
    public final int getMaxTypeWidth()
    {
        return this.maxTypeWidth;
    }    
    
    /**
     * Sets the maximum width (in pixels) for the type column of the current set of function completion menu items.
     * 
     * @param typeWidth  the maximum width of the type column of the current set of function completion menu items in pixels.
     */
    public final void setMaxTypeWidth(final int typeWidth)
    {
        this.maxTypeWidth = typeWidth;
    }    
    
    /**
     * Returns the maximum width (in pixels) for the description portion of the current function completion menu items.
     * 
     * @return  the current maximum width (in pixels) for the description portion of the current function completion menu items.
     */
    public final int getMaxDescriptionWidth()
    {
        return this.maxDescriptionWidth;
    }    
    
    /**
     * Sets the maximum width (in pixels) for the description column of the current set of function completion menu items.
     * 
     * @param descriptionWidth  the maximum width of the description column of the current set of function completion menu items in pixels.
     */
    public final void setMaxDescriptionWidth(final int descriptionWidth)
    {
        this.maxDescriptionWidth = descriptionWidth;
    }   

    /**
     * Returns whether or not any function description are available for any of the current set of functions.
     * 
     * @return  true if any function description are available for any of the current set of functions, otherwise false.
     */
    public final boolean isDescriptionFound()
    {
        return this.descriptionFound;
    }    
    
    /**
     * Sets whether or not any function description are available for any of the current set of functions.  
     * This should be set to true when a function description has been found, false otherwise.
     * 
     * @param descriptionFound  whether or not any function description are available for any of the current set of functions.
     */
    public final void setDescriptionFound(final boolean descriptionFound)
    {
        this.descriptionFound = descriptionFound;
    }   
    
    /**
     * Add a FunctionCompletionModel to the list of current function completion menu items.
     * 
     * @param menuItem  FunctionCompletionModel to add to the popup menu as a new menu item.
     */
    public final void addItem(final FunctionCompletionModel menuItem)
    {
        listModel.addElement(menuItem);
    }
    
    /**
     * Removes all function completion menu items in the list of current menu items.
     */
    @Override
    public final void removeAll()
    {
        listModel.removeAllElements();
    }
    
    /**
     * Shows the function completion popup menu at the specified position and also sets appropriate
     * settings for the component so that the most recent function completion settings are reflected.
     * 
     * @param invoker  the component to invoke the popup menu at.
     * @param s_x  the X position to show the function completion popup menu at.
     * @param s_y  the Y position to show the function completion popup menu at.
     * @param stuff  not used.
     */
    public final void showPopup(final Component invoker, final int s_x, final int s_y, final int stuff)
    {
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","list size: " + list.getWidth() + "x" + list.getHeight()
            + ", scrollPane size: " + scrollPane.getWidth() + "x" + scrollPane.getHeight()
            + ", popupmenu size: " + getWidth() + "x" + getHeight());
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","list prefsize: " + list.getPreferredSize().getWidth() + "x" + list.getPreferredSize().getHeight()
            + ", scrollPane prefsize: " + scrollPane.getPreferredSize().getWidth() + "x" + scrollPane.getPreferredSize().getHeight()
            + ", popupmenu prefsize: " + getPreferredSize().getWidth() + "x" + getPreferredSize().getHeight());
        sqlTextArea.insertText("", sqlTextArea.getCaretPosition());
        list.setSelectedIndex(0);
        list.ensureIndexIsVisible(list.getSelectedIndex());
        resizePopup();
        show(invoker, s_x, s_y);
        list.requestFocus();
        list.setSelectedIndex(0);
        list.ensureIndexIsVisible(list.getSelectedIndex());
    }    
    
    /**
     * Returns whether or not the user has typed lowercase characters to invoke the current function completion.
     * 
     * @return  true if the user has entered lowercase characters to invoke the current function completion, otherwise false.
     */
    public final boolean isLowerCase()
    {
        return this.lowerCase;
    }    
    
    /**
     * Sets whether or not the user has typed lowercase characters to invoke the current function completion.
     * 
     * @param lowerCase  true if the user is currently typing lowercase characters to invoke the current function completion, otherwise false.
     */
    public final void setLowerCase(final boolean lowerCase)
    {
        this.lowerCase = lowerCase;
    }    
    
    /**
     * Returns whether or not the user has typed uppercase characters to invoke the current function completion.
     * 
     * @return  true if the user has entered uppercase characters to invoke the current function completion, otherwise false.
     */
    public final boolean isUpperCase()
    {
        return this.upperCase;
    }    
    
    /**
     * Sets whether or not the user has typed uppercase characters to invoke the current function completion.
     * 
     * @param upperCase  true if the user is currently typing uppercase characters to invoke the current function completion, otherwise false.
     */
    public final void setUpperCase(final boolean upperCase)
    {
        this.upperCase = upperCase;
    }    
    
    /**
     * KeyListener for the function completion popup menu component.
     * <p>
     * This KeyListener is responsible for properly adding or removing items from the popup menu.
     * It also handles changing the text in the SQL text area according to what items in the
     * popup menu are matching or not.
     */
    public final void keyTyped(final KeyEvent e)
    {
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode() + ", getModifiers(): " + e.getModifiers() + ", isControlDown(): " + e.isControlDown());
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","list size: " + list.getWidth() + "x" + list.getHeight()
            + ", scrollPane size: " + scrollPane.getWidth() + "x" + scrollPane.getHeight()
            + ", popupmenu size: " + getWidth() + "x" + getHeight());
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","list prefsize: " + list.getPreferredSize().getWidth() + "x" + list.getPreferredSize().getHeight()
            + ", scrollPane prefsize: " + scrollPane.getPreferredSize().getWidth() + "x" + scrollPane.getPreferredSize().getHeight()
            + ", popupmenu prefsize: " + getPreferredSize().getWidth() + "x" + getPreferredSize().getHeight());
        final char key = e.getKeyChar();
        if (key == KeyEvent.VK_ENTER || key == '(' || key == ' ' || key == ',' || key == '\'' || key == '"') {
            final int index = list.getSelectedIndex();
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Enter key pressed on list index " + index);
            FunctionCompletionModel tempFunction = (FunctionCompletionModel) listModel.getElementAt(index);
            tempFunction.complete();
            
            if (key == KeyEvent.VK_ENTER || key == '(') {
            } else if (key == ' ' || key == ',') {
                sqlTextArea.setCaretPosition(sqlTextArea.getCaretPosition() + 1);
                sqlTextArea.insertText(String.valueOf(key), sqlTextArea.getCaretPosition());
            } else if (key == '\'' || key == '"') {
                sqlTextArea.insertText(String.valueOf(key), sqlTextArea.getCaretPosition());
            }
            
            if (key == ',') {
                sqlTextArea.insertText(" ", sqlTextArea.getCaretPosition());
            }
            
            setVisible(false);
            
            return;
        } else if (key == KeyEvent.VK_BACK_SPACE) {
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Backspace key entered!");
            
            int current_menu_count = listModel.getSize();
            int cur_name_length = partialName.length();
            FunctionCompletionModel tempFunction = null;
            TreeSet functions = SqlTextAreaDocument.getFunctions();
            int max_name_width = 0;
            int max_type_width = 0;
            int max_description_width = 0;
            boolean description_found = false;
            int menu_count = 0; // Number of matching functions
            
            // A "No suggestions" menu item is not counted as a menu item
            if ((tempFunction = (FunctionCompletionModel) listModel.elementAt(0)).getFullName().equals("No suggestions")) {
                current_menu_count--;
            }
            
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Current name: \"" + partialName + "\", cur_name_length: " + cur_name_length
                    + ", current menu count: " + current_menu_count + ", functions.size(): " + functions.size());
            
            final FontMetrics metrics = getFontMetrics(parent.sqlTextArea.getFont());
            
            // Remove characters from the partial name until more functions match than are currently listed
            while (menu_count <= current_menu_count && partialName.length() > 0)
            {
                partialName.setLength(partialName.length() - 1);
                menu_count = 0;
                
                boolean finished = false;
                
                Iterator i = functions.iterator();
                while (!finished && i.hasNext()) {
                    String function = (String) i.next();
                    
                    Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Seeing if \"" + function + "\" starts with \"" + partialName.toString() + "\".");
                    if (function.toUpperCase().startsWith(partialName.toString().toUpperCase())) {
                        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Function \"" + function + "\" starts with \"" + partialName.toString() + "\"...");
                        menu_count++;

                        String partial_function = function;
                        if (lowerCase) {
                            partial_function = partial_function.toLowerCase();
                        } else if (upperCase) {
                            partial_function = partial_function.toUpperCase();
                        }
                        
                        // If the function has arguments then add them to the partial text
                        String args;
                        if ((args = SqlTextAreaDocument.getFunctionArgs(function)) != null)
                        {
                            max_name_width = Math.max(max_name_width, metrics.stringWidth(partial_function + args));
                        }
                        else
                        {
                            max_name_width = Math.max(max_name_width, metrics.stringWidth(partial_function));
                        }
                        
                        max_type_width = Math.max(max_type_width, metrics.stringWidth(SqlTextAreaDocument.getFunctionType(function)));
                        String description = SqlTextAreaDocument.getFunctionDescription(function);
                        if (description != null && !"".equals(description)) {
                            description_found = true;
                            max_description_width = Math.max(max_description_width, metrics.stringWidth(description));
                        }
                        
                        finished = false;
                    } else {
                        // Once functions have matched, stop at the first function that doesn't match.
                        if (menu_count > 0) {
                            finished = true;
                            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Stopping looking for matches after function \"" + function + "\" didn't match.");
                        }
                    }
                }
                
                if (menu_count == 0) {
                    break;
                }
            }
            
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","new name: \"" + partialName + "\" with " + menu_count + " items.");
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","max_name_width: " + max_name_width + ", max_type_width: " + max_type_width);
            
            // If the list only held the "No suggestions" item, remove it and put the matching function name into the text area
            if (menu_count > 0 && listModel.getSize() == 1 && current_menu_count == 0
                    && ((FunctionCompletionModel) listModel.getElementAt(0)).getFullName().equals("No suggestions")) {
                listModel.remove(0);
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling replaceFunctionRange(\"" + partialName + "\", " + (sqlTextArea.getCaretPosition() - cur_name_length) + ", " + (sqlTextArea.getCaretPosition() - (cur_name_length - partialName.length())) + ")...");
                this.functions.replaceWithFunction(partialName.toString(), sqlTextArea.getCaretPosition() - cur_name_length, sqlTextArea.getCaretPosition() - (cur_name_length - partialName.length()));
            }
            
            int pos = sqlTextArea.getCaretPosition();
            int new_pos = pos - (cur_name_length - partialName.length());
            
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","pos: " + pos + ", new_pos: " + new_pos);
            
            // If we have a legitimate result, set up the name and type widths accordingly
            if (menu_count > 0) {
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setMaxNameWidth(" + max_name_width + ")...");
                setMaxNameWidth(max_name_width);
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setMaxTypeWidth(" + max_type_width + ")...");
                setMaxTypeWidth(max_type_width);
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setMaxDescriptionWidth(" + max_description_width + ")...");
                setMaxDescriptionWidth(max_description_width);
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setFunctionDescriptionFound(" + description_found + ")...");
                setDescriptionFound(description_found);

                Iterator i = functions.iterator();
                while (i.hasNext()) {
                    String function = (String) i.next();
                    
                    if (function.toUpperCase().startsWith(partialName.toString().toUpperCase())) {
                        boolean found = false;
                        
                        for (int nIndex = 0; nIndex < listModel.getSize(); nIndex++) {
                            FunctionCompletionModel temp_menu_item = null;
                            temp_menu_item = (FunctionCompletionModel) listModel.getElementAt(nIndex);
                            
                            String menu_item_name;
                            menu_item_name = temp_menu_item.getFullName();
                            
                            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Comparing \"" + menu_item_name + "\" to \"" + function + "\".");
                            if (menu_item_name.compareTo(function) == 0) {
                                found = true;
                                break;
                            } else if (menu_item_name.compareTo(function) > 0) {
                                String partial_function;
                                
                                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Inserting \"" + function + "\" at index " + nIndex);
                                partial_function = function;
                                if (lowerCase) {
                                    partial_function = partial_function.substring(partialName.length()).toLowerCase();
                                } else if (upperCase) {
                                    partial_function = partial_function.substring(partialName.length()).toUpperCase();
                                } else {
                                    partial_function = partial_function.substring(partialName.length());
                                }
                                
                                FunctionCompletionModel new_menu_item = new FunctionCompletionModel(sqlTextArea, function, partial_function, new_pos);
                                listModel.insertElementAt(new_menu_item, nIndex);
                                found = true;
                                break;
                            }
                        }
                        
                        if (!found) {
                            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Adding \"" + function + "\" at end");
                            String partial_function;
                            
                            partial_function = function;
                            if (lowerCase) {
                                partial_function = partial_function.substring(partialName.length()).toLowerCase();
                            } else if (upperCase) {
                                partial_function = partial_function.substring(partialName.length()).toUpperCase();
                            } else {
                                partial_function = partial_function.substring(partialName.length());
                            }
                            addItem(new FunctionCompletionModel(sqlTextArea, function, partial_function, new_pos));
                        }
                    }
                }
            }
            
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling sqlTextArea.replaceRange(\"\", " + new_pos + ", " + pos + ")...");
            sqlTextArea.replaceText("", new_pos, pos);
        } else {
            // Check to make sure that this key is a "real" key
            if (!Character.isLetterOrDigit(key) && key != '_') {
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Ignoring non alphanumeric or underscore character, returning....");
                return;
            }
            
            boolean newName = false;
            
            if (partialName.length() == 0) {
                newName = true;
                
                lowerCase = Character.isLowerCase(key);
                upperCase = Character.isUpperCase(key);
            }
            
            // Add the entered character to the partial name
            partialName.append(key);
            
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","new name: \"" + partialName + "\"");
            
            final FontMetrics metrics = this.fontMetrics;
            int max_name_width = 0;
            int max_type_width = 0;
            int max_description_width = 0;
            boolean description_found = false;

            // Iterate through all of the list model's menu items to see if any of the menu items no longer match
            for (int index = 0; index < listModel.getSize(); index++) {
                FunctionCompletionModel temp_menu_item = null;
                temp_menu_item = (FunctionCompletionModel) listModel.getElementAt(index);

                String menu_item_name;
                menu_item_name = temp_menu_item.getFullName();
                
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","function #" + index + ": \"" + menu_item_name + "\"");
                
                // If this menu item no longer matches, remove it from the list
                if (!menu_item_name.toUpperCase().startsWith(partialName.toString().toUpperCase())) {
                    Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Removing now non-matching function \"" + menu_item_name + "\"...");
                    listModel.remove(index);
                    index--;
                } else {
                    // Adjust the maximum widths appropriately
                    
                    String partial_name;
                    partial_name = menu_item_name;
                    if (lowerCase) {
                        partial_name = partial_name.toLowerCase();
                    } else if (upperCase) {
                        partial_name = partial_name.toUpperCase();
                    }
                    
                    // If the function has arguments then add them to the field name
                    String args;
                    if ((args = SqlTextAreaDocument.getFunctionArgs(menu_item_name)) != null)
                    {
                        max_name_width = Math.max(max_name_width, metrics.stringWidth(partial_name + args));
                    }
                    else
                    {
                        max_name_width = Math.max(max_name_width, metrics.stringWidth(partial_name));
                    }
                    
                    max_type_width = Math.max(max_type_width, metrics.stringWidth(SqlTextAreaDocument.getFunctionType(menu_item_name)));
                    String description = SqlTextAreaDocument.getFunctionDescription(menu_item_name);
                    if (description != null && !"".equals(description)) {
                        description_found = true;
                        max_description_width = Math.max(max_description_width, metrics.stringWidth(description));
                    }

                    if (newName) {
                        if (lowerCase) {
                            temp_menu_item.setPartialName(temp_menu_item.getPartialName().toLowerCase());
                        } else if (upperCase) {
                            temp_menu_item.setPartialName(temp_menu_item.getPartialName().toUpperCase());
                        }
                    }
                }
            }
            
            // If some of the list items still match, update the max_name_width and max_type_widths accordingly
            if (listModel.getSize() > 0) {
                // The listModel still contains some function completion menu items.
                // Insert the key the user just typed into the sql text area.
                if (lowerCase) {
                    functions.insertFunction(Character.toString(key).toLowerCase(), sqlTextArea.getCaretPosition(), false);
                } else if (upperCase) {
                    functions.insertFunction(Character.toString(key).toUpperCase(), sqlTextArea.getCaretPosition(), false);
                } else {
                    functions.insertFunction(Character.toString(key), sqlTextArea.getCaretPosition(), false);
                }
                
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setMaxNameWidth(" + max_name_width + ")...");
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setMaxTypeWidth(" + max_type_width + ")...");
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setMaxDescriptionWidth(" + max_description_width + ")...");
                Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling setFunctionDescriptionFound(" + description_found + ")...");
                setMaxNameWidth(max_name_width);
                setMaxTypeWidth(max_type_width);
                setMaxDescriptionWidth(max_description_width);
                setDescriptionFound(description_found);
            } else {
                // The listModel is empty, none of the items in it matched.
                // Insert a "No suggestions" result item and continue showing the popup menu.
                
                if (lowerCase) {
                    sqlTextArea.replaceText(partialName.toString().toLowerCase(), sqlTextArea.getCaretPosition() - (partialName.length() - 1), sqlTextArea.getCaretPosition());
                } else if (upperCase) {
                    sqlTextArea.replaceText(partialName.toString().toUpperCase(), sqlTextArea.getCaretPosition() - (partialName.length() - 1), sqlTextArea.getCaretPosition());
                }
                else
                {
                    sqlTextArea.replaceText(partialName.toString(), sqlTextArea.getCaretPosition() - (partialName.length() - 1), sqlTextArea.getCaretPosition());
                }
                
                FunctionCompletionModel no_suggestions = new FunctionCompletionModel(sqlTextArea, "No suggestions", "", 0);
                addItem(no_suggestions);
                setMaxNameWidth(100);
                setMaxTypeWidth(0);
                setDescriptionFound(false);
            }
        }
        
        
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Before validation, list size: " + list.getWidth() + "x" + list.getHeight()
            + ", scrollPane size: " + scrollPane.getWidth() + "x" + scrollPane.getHeight()
            + ", popupmenu size: " + getWidth() + "x" + getHeight());
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Before validation, list prefsize: " + list.getPreferredSize().getWidth() + "x" + list.getPreferredSize().getHeight()
            + ", scrollPane prefsize: " + scrollPane.getPreferredSize().getWidth() + "x" + scrollPane.getPreferredSize().getHeight()
            + ", popupmenu prefsize: " + getPreferredSize().getWidth() + "x" + getPreferredSize().getHeight());
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Calling list.setVisibleRowCount(" + Math.min(listModel.getSize(), 10) + ")...");
        Log.Logger.logMessage("Calling statementCompletionListCellRenderer.setPartialStatement(\"" + partialName + "\")...");
        cellRenderer.setPartialStatement(partialName.toString());
        
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Validating field list...");
        list.setSelectedIndex(0);
        list.ensureIndexIsVisible(list.getSelectedIndex());
        resizePopup();
        pack();
        list.requestFocus();
        repaint();
        
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","After validation, list size: " + list.getWidth() + "x" + list.getHeight()
            + ", scrollPane size: " + scrollPane.getWidth() + "x" + scrollPane.getHeight()
            + ", popupmenu size: " + getWidth() + "x" + getHeight());
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","After validation, list prefsize: " + list.getPreferredSize().getWidth() + "x" + list.getPreferredSize().getHeight()
            + ", scrollPane prefsize: " + scrollPane.getPreferredSize().getWidth() + "x" + scrollPane.getPreferredSize().getHeight()
            + ", popupmenu prefsize: " + getPreferredSize().getWidth() + "x" + getPreferredSize().getHeight());
    }
    
    /**
     * Moves the selection down with CTRL-N and up with CTRL-P.
     */
    public final void keyPressed(final KeyEvent e)
    {
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode() + ", getModifiers(): " + e.getModifiers() + ", isControlDown(): " + e.isControlDown());
        if (e.getKeyCode() == KeyEvent.VK_N && e.isControlDown()) {
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","CTRL-N pressed, returning until implemented.");
            
            if (list.getSelectedIndex() < listModel.getSize() - 1) {
                list.setSelectedIndex(list.getSelectedIndex() + 1);
                list.ensureIndexIsVisible(list.getSelectedIndex());
            }
            
            return;
        } else if (e.getKeyCode() == KeyEvent.VK_P && e.isControlDown()) {
            Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","CTRL-P pressed, returning until implemented.");
            
            if (list.getSelectedIndex() > 0) {
                list.setSelectedIndex(list.getSelectedIndex() - 1);
                list.ensureIndexIsVisible(list.getSelectedIndex());
            }
            
            return;
        }
    }
    
    /**
     * Logs key released events.
     */
    public final void keyReleased(final KeyEvent e)
    {
        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode() + ", getModifiers(): " + e.getModifiers() + ", isControlDown(): " + e.isControlDown());
    }
    
    /**
     * Resizes the scroll pane and the popup menu to fit the list, showing at most 10 rows.
     */
    private void resizePopup()
    {
        final int listRowHeight = 10 * fontMetrics.getHeight();
        Dimension scrollpane_dimension = new Dimension(list.getPreferredSize().width + ((list.getPreferredSize().height > listRowHeight ?
            scrollPane.getVerticalScrollBar().getPreferredSize().width : 0)), Math.min(list.getPreferredSize().height, listRowHeight));

        final int padding = 10;
        Dimension popup_menu_dimension = new Dimension(scrollpane_dimension.width + padding, scrollpane_dimension.height + padding);

        Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu","scrollpane_dimension: " + scrollpane_dimension.width + "x" + scrollpane_dimension.height + ", popup_menu_dimension: " + popup_menu_dimension.width + "x" + popup_menu_dimension.height);

        scrollPane.setPreferredSize(scrollpane_dimension);
        scrollPane.setMinimumSize(scrollpane_dimension);
        setPreferredSize(popup_menu_dimension);
        setMinimumSize(popup_menu_dimension);
    }
}
