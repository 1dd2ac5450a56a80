package com.alroza.models;

import java.awt.Color;

public final class EditorSettings
{
  private int FontSize;  // startup option (1, 2 or 3)
  private String FontName;  // look and feel name
  private boolean Italic;  // show the toolbar
  private boolean Underline;  // show the status bar
  private int TabWidth;  // toolbar style (show toolbar as)
  private boolean ShowLineNumbers = true;  // show the field type column in vertical query results
  private boolean ShowToolbar = true;  // show the field nullable column in vertical query results
  private boolean ShowStatusBar = true;  // show the column number column in the database browser
  private boolean AutoIndent = true;  // show the nullable column in the database browser
  private boolean ShowGrid = false;  // smart syntax highlighting
  private boolean Highlight = false;  // limit query results
  private int RowHeight;  // maximum query results
  private int ColumnWidth;  // cell copy format
  private boolean Zebra = false;  // use cell editing lists (possible values)
  private int MaxHistory;  // maximum values in a cell editing list
  private boolean Sticky = false;  // case sensitive sorting
  private boolean Resizable = false;  // automatically show the database browser
  private int ScrollSpeed;  // rows fetched for the database browser data tab
  private boolean CountRows = true;  // show the statement type column of the statement history
  private boolean Confirm = true;  // show the when executed column of the statement history
  private boolean Beep = true;  // show the time spent column of the statement history
  private boolean Tooltips = true;  // show the rows affected column of the statement history
  private boolean Animate = true;  // store SQL comments in the statement history
  private boolean Compact = true;  // store executed script statements in the statement history
  private boolean Tabs = true;  // store edit in place statements in the statement history
  private boolean ShowIcons = true;  // store add similar record (insert) statements in the statement history
  private boolean Sorting = true;  // store update record statements in the statement history
  private boolean Closable = true;  // store delete record statements in the statement history
  private String Theme;  // SQL editor font name
  private int Gutter;  // SQL editor font style
  private int Margin;  // SQL editor font size
  private String Locale;  // query results font name
  private int Padding;  // query results font style
  private int Spacing;  // query results font size
  private String Template;  // database browser font name
  private int Opacity;  // database browser font style
  private int Zoom;  // database browser font size
  private Color BackgroundColor;  // syntax colour: normal text
  private Color ForegroundColor;  // syntax colour: keywords
  private Color SelectionColor;  // syntax colour: strings
  private Color CaretColor;  // syntax colour: numbers
  private Color ErrorColor;  // syntax colour: comments
  private Color LinkColor;  // syntax colour: schemas
  private Color GridColor;  // syntax colour: tables
  private Color HeaderColor;  // syntax colour: fields
  private Color AccentColor;  // syntax colour: functions
  private Color BorderColor;  // syntax colour: errors
  private String LookAndFeel;  // proxy host
  private int Retries;  // proxy port
  private boolean Modified;  // proxy enabled
  private String ShortcutKey;  // proxy user name
  private String Tooltip;  // proxy password
  
  public final int getFontSize()
  {
	return FontSize;
  }

  public final void setFontSize(int fontSize)
  {
	FontSize = fontSize;
  }

  public final String getFontName()
  {
	return FontName;
  }

  public final void setFontName(String fontName)
  {
	FontName = fontName;
  }

  public final boolean isItalic()
  {
	return Italic;
  }

  public final void setItalic(boolean italic)
  {
	Italic = italic;
  }

  public final boolean isUnderline()
  {
	return Underline;
  }

  public final void setUnderline(boolean underline)
  {
	Underline = underline;
  }

  public final int getTabWidth()
  {
	return TabWidth;
  }

  public final void setTabWidth(int tabWidth)
  {
	TabWidth = tabWidth;
  }

  public final boolean isShowLineNumbers()
  {
	return ShowLineNumbers;
  }

  public final void setShowLineNumbers(boolean showLineNumbers)
  {
	ShowLineNumbers = showLineNumbers;
  }

  public final boolean isShowToolbar()
  {
	return ShowToolbar;
  }

  public final void setShowToolbar(boolean showToolbar)
  {
	ShowToolbar = showToolbar;
  }

  public final boolean isShowStatusBar()
  {
	return ShowStatusBar;
  }

  public final void setShowStatusBar(boolean showStatusBar)
  {
	ShowStatusBar = showStatusBar;
  }

  public final boolean isAutoIndent()
  {
	return AutoIndent;
  }

  public final void setAutoIndent(boolean autoIndent)
  {
	AutoIndent = autoIndent;
  }

  public final boolean isShowGrid()
  {
	return ShowGrid;
  }

  public final void setShowGrid(boolean showGrid)
  {
	ShowGrid = showGrid;
  }

  public final boolean isHighlight()
  {
	return Highlight;
  }

  public final void setHighlight(boolean highlight)
  {
	Highlight = highlight;
  }

  public final int getRowHeight()
  {
	return RowHeight;
  }

  public final void setRowHeight(int rowHeight)
  {
	RowHeight = rowHeight;
  }

  public final int getColumnWidth()
  {
	return ColumnWidth;
  }

  public final void setColumnWidth(int columnWidth)
  {
	ColumnWidth = columnWidth;
  }

  public final boolean isZebra()
  {
	return Zebra;
  }

  public final void setZebra(boolean zebra)
  {
	Zebra = zebra;
  }

  public final int getMaxHistory()
  {
	return MaxHistory;
  }

  public final void setMaxHistory(int maxHistory)
  {
	MaxHistory = maxHistory;
  }

  public final boolean isSticky()
  {
	return Sticky;
  }

  public final void setSticky(boolean sticky)
  {
	Sticky = sticky;
  }

  public final boolean isResizable()
  {
	return Resizable;
  }

  public final void setResizable(boolean resizable)
  {
	Resizable = resizable;
  }

  public final int getScrollSpeed()
  {
	return ScrollSpeed;
  }

  public final void setScrollSpeed(int scrollSpeed)
  {
	ScrollSpeed = scrollSpeed;
  }

  public final boolean isCountRows()
  {
	return CountRows;
  }

  public final void setCountRows(boolean countRows)
  {
	CountRows = countRows;
  }

  public final boolean isConfirm()
  {
	return Confirm;
  }

  public final void setConfirm(boolean confirm)
  {
	Confirm = confirm;
  }

  public final boolean isBeep()
  {
	return Beep;
  }

  public final void setBeep(boolean beep)
  {
	Beep = beep;
  }

  public final boolean isTooltips()
  {
	return Tooltips;
  }

  public final void setTooltips(boolean tooltips)
  {
	Tooltips = tooltips;
  }

  public final boolean isAnimate()
  {
	return Animate;
  }

  public final void setAnimate(boolean animate)
  {
	Animate = animate;
  }

  public final boolean isCompact()
  {
	return Compact;
  }

  public final void setCompact(boolean compact)
  {
	Compact = compact;
  }

  public final boolean isTabs()
  {
	return Tabs;
  }

  public final void setTabs(boolean tabs)
  {
	Tabs = tabs;
  }

  public final boolean isShowIcons()
  {
	return ShowIcons;
  }

  public final void setShowIcons(boolean showIcons)
  {
	ShowIcons = showIcons;
  }

  public final boolean isSorting()
  {
	return Sorting;
  }

  public final void setSorting(boolean sorting)
  {
	Sorting = sorting;
  }

  public final boolean isClosable()
  {
	return Closable;
  }

  public final void setClosable(boolean closable)
  {
	Closable = closable;
  }

  public final String getTheme()
  {
	return Theme;
  }

  public final void setTheme(String theme)
  {
	Theme = theme;
  }

  public final int getGutter()
  {
	return Gutter;
  }

  public final void setGutter(int gutter)
  {
	Gutter = gutter;
  }

  public final int getMargin()
  {
	return Margin;
  }

  public final void setMargin(int margin)
  {
	Margin = margin;
  }

  public final String getLocale()
  {
	return Locale;
  }

  public final void setLocale(String locale)
  {
	Locale = locale;
  }

  public final int getPadding()
  {
	return Padding;
  }

  public final void setPadding(int padding)
  {
	Padding = padding;
  }

  public final int getSpacing()
  {
	return Spacing;
  }

  public final void setSpacing(int spacing)
  {
	Spacing = spacing;
  }

  public final String getTemplate()
  {
	return Template;
  }

  public final void setTemplate(String template)
  {
	Template = template;
  }

  public final int getOpacity()
  {
	return Opacity;
  }

  public final void setOpacity(int opacity)
  {
	Opacity = opacity;
  }

  public final int getZoom()
  {
	return Zoom;
  }

  public final void setZoom(int zoom)
  {
	Zoom = zoom;
  }

  public final Color getBackgroundColor()
  {
	return BackgroundColor;
  }

  public final void setBackgroundColor(Color backgroundColor)
  {
	BackgroundColor = backgroundColor;
  }

  public final Color getForegroundColor()
  {
	return ForegroundColor;
  }

  public final void setForegroundColor(Color foregroundColor)
  {
	ForegroundColor = foregroundColor;
  }

  public final Color getSelectionColor()
  {
	return SelectionColor;
  }

  public final void setSelectionColor(Color selectionColor)
  {
	SelectionColor = selectionColor;
  }

  public final Color getCaretColor()
  {
	return CaretColor;
  }

  public final void setCaretColor(Color caretColor)
  {
	CaretColor = caretColor;
  }

  public final Color getErrorColor()
  {
	return ErrorColor;
  }

  public final void setErrorColor(Color errorColor)
  {
	ErrorColor = errorColor;
  }

  public final Color getLinkColor()
  {
	return LinkColor;
  }

  public final void setLinkColor(Color linkColor)
  {
	LinkColor = linkColor;
  }

  public final Color getGridColor()
  {
	return GridColor;
  }

  public final void setGridColor(Color gridColor)
  {
	GridColor = gridColor;
  }

  public final Color getHeaderColor()
  {
	return HeaderColor;
  }

  public final void setHeaderColor(Color headerColor)
  {
	HeaderColor = headerColor;
  }

  public final Color getAccentColor()
  {
	return AccentColor;
  }

  public final void setAccentColor(Color accentColor)
  {
	AccentColor = accentColor;
  }

  public final Color getBorderColor()
  {
	return BorderColor;
  }

  public final void setBorderColor(Color borderColor)
  {
	BorderColor = borderColor;
  }

  public final String getLookAndFeel()
  {
	return LookAndFeel;
  }

  public final void setLookAndFeel(String lookAndFeel)
  {
	LookAndFeel = lookAndFeel;
  }

  public final int getRetries()
  {
	return Retries;
  }

  public final void setRetries(int retries)
  {
	Retries = retries;
  }

  public final boolean isModified()
  {
	return Modified;
  }

  public final void setModified(boolean modified)
  {
	Modified = modified;
  }

  public final String getShortcutKey()
  {
	return ShortcutKey;
  }

  public final void setShortcutKey(String shortcutKey)
  {
	ShortcutKey = shortcutKey;
  }

  public final String getTooltip()
  {
	return Tooltip;
  }

  public final void setTooltip(String tooltip)
  {
	Tooltip = tooltip;
  }
}
