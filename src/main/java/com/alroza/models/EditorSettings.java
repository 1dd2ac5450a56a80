package com.alroza.models;

import java.awt.Color;

public final class EditorSettings
{
  private int FontSize;
  private String FontName;
  private boolean Italic;
  private boolean Underline;
  private int TabWidth;
  private boolean ShowLineNumbers = true;
  private boolean ShowToolbar = true;
  private boolean ShowStatusBar = true;
  private boolean AutoIndent = true;
  private boolean ShowGrid = false;
  private boolean Highlight = false;
  private int RowHeight;
  private int ColumnWidth;
  private boolean Zebra = false;
  private int MaxHistory;
  private boolean Sticky = false;
  private boolean Resizable = false;
  private int ScrollSpeed;
  private boolean CountRows = true;
  private boolean Confirm = true;
  private boolean Beep = true;
  private boolean Tooltips = true;
  private boolean Animate = true;
  private boolean Compact = true;
  private boolean Tabs = true;
  private boolean ShowIcons = true;
  private boolean Sorting = true;
  private boolean Closable = true;
  private String Theme;
  private int Gutter;
  private int Margin;
  private String Locale;
  private int Padding;
  private int Spacing;
  private String Template;
  private int Opacity;
  private int Zoom;
  private Color BackgroundColor;
  private Color ForegroundColor;
  private Color SelectionColor;
  private Color CaretColor;
  private Color ErrorColor;
  private Color LinkColor;
  private Color GridColor;
  private Color HeaderColor;
  private Color AccentColor;
  private Color BorderColor;
  private String LookAndFeel;
  private int Retries;
  private boolean Modified;
  private String ShortcutKey;
  private String Tooltip;
  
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
