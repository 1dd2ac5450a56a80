/*
 * Holds application-wide editor preferences as plain mutable fields. These cover startup and
 * window options, browser and history column visibility, which entry kinds the history keeps,
 * result and editing-list limits, a name, style and size for each of three fonts, syntax colors
 * and proxy settings. There is no declared constructor, so a field without an initializer takes
 * the Java default of 0, false or null, while several flags start true. Each setter stores its
 * argument with no check and each getter returns it, so loading code must set every value it
 * relies on.
 */
package com.alroza.models;

import java.awt.Color;

/**
 * Only the implicit no-argument constructor exists, so a new instance holds the defaults below
 * until its setters are called.
 */
public final class EditorSettings
{
  /**
   * The setter does not enforce the 1-to-3 range noted here, and before it is called the value is
   * 0, which is outside that range.
   */
  private int StartupOption;  // 1, 2 or 3
  /**
   * Null until set; the name is only stored here and nothing in this class applies it.
   */
  private String LookAndFeel;
  private boolean ShowToolbar;
  private boolean ShowStatusBar;
  /**
   * No initializer, so the style is 0 until setToolbarStyle runs.
   */
  private int ToolbarStyle;
  /**
   * These column flags start true, so a new instance reports every listed column as shown until a
   * setter turns one off.
   */
  private boolean ShowFieldTypeColumn = true;
  private boolean ShowFieldNullableColumn = true;
  private boolean ShowBrowserColumnNumbers = true;
  private boolean ShowBrowserNullableColumn = true;
  /**
   * An explicit false here matches Java's default; the initializer only makes the starting value
   * visible.
   */
  private boolean SmartHighlighting = false;
  private boolean LimitResults = false;
  /**
   * No initializer, so the value is 0 until set. It is stored apart from LimitResults, and nothing
   * here keeps the two consistent.
   */
  private int MaxResults;
  /**
   * A plain int with no named values in this class; it is 0 until set.
   */
  private int CopyFormat;
  private boolean UseEditingLists = false;
  /**
   * Defaults to 0 and is not checked against UseEditingLists, so each can be set without the
   * other.
   */
  private int MaxEditingListValues;
  private boolean CaseSensitiveSorting = false;
  private boolean AutoShowBrowser = false;
  /**
   * 0 until setBrowserDataRows runs; negative values are stored unchanged.
   */
  private int BrowserDataRows;
  private boolean ShowHistoryTypeColumn = true;
  private boolean ShowHistoryWhenColumn = true;
  private boolean ShowHistoryTimeColumn = true;
  private boolean ShowHistoryRowsColumn = true;
  /**
   * The history storage flags all start true, so each of these options is on in a new instance.
   */
  private boolean HistoryStoresComments = true;
  private boolean HistoryStoresScriptStatements = true;
  private boolean HistoryStoresEditInPlace = true;
  private boolean HistoryStoresInserts = true;
  private boolean HistoryStoresUpdates = true;
  private boolean HistoryStoresDeletes = true;
  /**
   * No Font object is kept. Each font is held as a separate name, style and size, with the name
   * null and the style and size 0 until set.
   */
  private String EditorFontName;
  private int EditorFontStyle;
  private int EditorFontSize;
  private String ResultsFontName;
  private int ResultsFontStyle;
  private int ResultsFontSize;
  private String BrowserFontName;
  private int BrowserFontStyle;
  private int BrowserFontSize;
  /**
   * There is no initializer or constructor, so every color is null until its setter runs.
   */
  private Color TextColor;
  private Color KeywordColor;
  private Color StringColor;
  private Color NumberColor;
  private Color CommentColor;
  private Color SchemaColor;
  private Color TableColor;
  private Color FieldColor;
  private Color FunctionColor;
  private Color ErrorColor;
  /**
   * The host and user name start null, the port 0 and ProxyEnabled false. ProxyEnabled is not tied
   * to the other proxy values, so a host can be stored while the proxy is disabled.
   */
  private String ProxyHost;
  private int ProxyPort;
  private boolean ProxyEnabled;
  private String ProxyUserName;
  private String ProxyPassword;
  
  public final int getStartupOption()
  {
	return StartupOption;
  }

  /**
   * Accepts any int; a value outside 1 to 3 is stored unchanged.
   */
  public final void setStartupOption(int startupOption)
  {
	StartupOption = startupOption;
  }

  public final String getLookAndFeel()
  {
	return LookAndFeel;
  }

  public final void setLookAndFeel(String lookAndFeel)
  {
	LookAndFeel = lookAndFeel;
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

  public final int getToolbarStyle()
  {
	return ToolbarStyle;
  }

  public final void setToolbarStyle(int toolbarStyle)
  {
	ToolbarStyle = toolbarStyle;
  }

  public final boolean isShowFieldTypeColumn()
  {
	return ShowFieldTypeColumn;
  }

  public final void setShowFieldTypeColumn(boolean showFieldTypeColumn)
  {
	ShowFieldTypeColumn = showFieldTypeColumn;
  }

  public final boolean isShowFieldNullableColumn()
  {
	return ShowFieldNullableColumn;
  }

  public final void setShowFieldNullableColumn(boolean showFieldNullableColumn)
  {
	ShowFieldNullableColumn = showFieldNullableColumn;
  }

  public final boolean isShowBrowserColumnNumbers()
  {
	return ShowBrowserColumnNumbers;
  }

  public final void setShowBrowserColumnNumbers(boolean showBrowserColumnNumbers)
  {
	ShowBrowserColumnNumbers = showBrowserColumnNumbers;
  }

  public final boolean isShowBrowserNullableColumn()
  {
	return ShowBrowserNullableColumn;
  }

  public final void setShowBrowserNullableColumn(boolean showBrowserNullableColumn)
  {
	ShowBrowserNullableColumn = showBrowserNullableColumn;
  }

  public final boolean isSmartHighlighting()
  {
	return SmartHighlighting;
  }

  public final void setSmartHighlighting(boolean smartHighlighting)
  {
	SmartHighlighting = smartHighlighting;
  }

  public final boolean isLimitResults()
  {
	return LimitResults;
  }

  public final void setLimitResults(boolean limitResults)
  {
	LimitResults = limitResults;
  }

  public final int getMaxResults()
  {
	return MaxResults;
  }

  /**
   * Zero and negative values are stored as given; no limit is worked out or enforced here.
   */
  public final void setMaxResults(int maxResults)
  {
	MaxResults = maxResults;
  }

  public final int getCopyFormat()
  {
	return CopyFormat;
  }

  public final void setCopyFormat(int copyFormat)
  {
	CopyFormat = copyFormat;
  }

  public final boolean isUseEditingLists()
  {
	return UseEditingLists;
  }

  public final void setUseEditingLists(boolean useEditingLists)
  {
	UseEditingLists = useEditingLists;
  }

  public final int getMaxEditingListValues()
  {
	return MaxEditingListValues;
  }

  public final void setMaxEditingListValues(int maxEditingListValues)
  {
	MaxEditingListValues = maxEditingListValues;
  }

  public final boolean isCaseSensitiveSorting()
  {
	return CaseSensitiveSorting;
  }

  public final void setCaseSensitiveSorting(boolean caseSensitiveSorting)
  {
	CaseSensitiveSorting = caseSensitiveSorting;
  }

  public final boolean isAutoShowBrowser()
  {
	return AutoShowBrowser;
  }

  public final void setAutoShowBrowser(boolean autoShowBrowser)
  {
	AutoShowBrowser = autoShowBrowser;
  }

  public final int getBrowserDataRows()
  {
	return BrowserDataRows;
  }

  public final void setBrowserDataRows(int browserDataRows)
  {
	BrowserDataRows = browserDataRows;
  }

  public final boolean isShowHistoryTypeColumn()
  {
	return ShowHistoryTypeColumn;
  }

  public final void setShowHistoryTypeColumn(boolean showHistoryTypeColumn)
  {
	ShowHistoryTypeColumn = showHistoryTypeColumn;
  }

  public final boolean isShowHistoryWhenColumn()
  {
	return ShowHistoryWhenColumn;
  }

  public final void setShowHistoryWhenColumn(boolean showHistoryWhenColumn)
  {
	ShowHistoryWhenColumn = showHistoryWhenColumn;
  }

  public final boolean isShowHistoryTimeColumn()
  {
	return ShowHistoryTimeColumn;
  }

  public final void setShowHistoryTimeColumn(boolean showHistoryTimeColumn)
  {
	ShowHistoryTimeColumn = showHistoryTimeColumn;
  }

  public final boolean isShowHistoryRowsColumn()
  {
	return ShowHistoryRowsColumn;
  }

  public final void setShowHistoryRowsColumn(boolean showHistoryRowsColumn)
  {
	ShowHistoryRowsColumn = showHistoryRowsColumn;
  }

  public final boolean isHistoryStoresComments()
  {
	return HistoryStoresComments;
  }

  public final void setHistoryStoresComments(boolean historyStoresComments)
  {
	HistoryStoresComments = historyStoresComments;
  }

  public final boolean isHistoryStoresScriptStatements()
  {
	return HistoryStoresScriptStatements;
  }

  public final void setHistoryStoresScriptStatements(boolean historyStoresScriptStatements)
  {
	HistoryStoresScriptStatements = historyStoresScriptStatements;
  }

  public final boolean isHistoryStoresEditInPlace()
  {
	return HistoryStoresEditInPlace;
  }

  public final void setHistoryStoresEditInPlace(boolean historyStoresEditInPlace)
  {
	HistoryStoresEditInPlace = historyStoresEditInPlace;
  }

  public final boolean isHistoryStoresInserts()
  {
	return HistoryStoresInserts;
  }

  public final void setHistoryStoresInserts(boolean historyStoresInserts)
  {
	HistoryStoresInserts = historyStoresInserts;
  }

  public final boolean isHistoryStoresUpdates()
  {
	return HistoryStoresUpdates;
  }

  public final void setHistoryStoresUpdates(boolean historyStoresUpdates)
  {
	HistoryStoresUpdates = historyStoresUpdates;
  }

  public final boolean isHistoryStoresDeletes()
  {
	return HistoryStoresDeletes;
  }

  public final void setHistoryStoresDeletes(boolean historyStoresDeletes)
  {
	HistoryStoresDeletes = historyStoresDeletes;
  }

  public final String getEditorFontName()
  {
	return EditorFontName;
  }

  public final void setEditorFontName(String editorFontName)
  {
	EditorFontName = editorFontName;
  }

  public final int getEditorFontStyle()
  {
	return EditorFontStyle;
  }

  public final void setEditorFontStyle(int editorFontStyle)
  {
	EditorFontStyle = editorFontStyle;
  }

  public final int getEditorFontSize()
  {
	return EditorFontSize;
  }

  /**
   * Accepts any int, including 0 or a negative size, without a check.
   */
  public final void setEditorFontSize(int editorFontSize)
  {
	EditorFontSize = editorFontSize;
  }

  public final String getResultsFontName()
  {
	return ResultsFontName;
  }

  public final void setResultsFontName(String resultsFontName)
  {
	ResultsFontName = resultsFontName;
  }

  public final int getResultsFontStyle()
  {
	return ResultsFontStyle;
  }

  public final void setResultsFontStyle(int resultsFontStyle)
  {
	ResultsFontStyle = resultsFontStyle;
  }

  public final int getResultsFontSize()
  {
	return ResultsFontSize;
  }

  public final void setResultsFontSize(int resultsFontSize)
  {
	ResultsFontSize = resultsFontSize;
  }

  public final String getBrowserFontName()
  {
	return BrowserFontName;
  }

  public final void setBrowserFontName(String browserFontName)
  {
	BrowserFontName = browserFontName;
  }

  public final int getBrowserFontStyle()
  {
	return BrowserFontStyle;
  }

  public final void setBrowserFontStyle(int browserFontStyle)
  {
	BrowserFontStyle = browserFontStyle;
  }

  public final int getBrowserFontSize()
  {
	return BrowserFontSize;
  }

  public final void setBrowserFontSize(int browserFontSize)
  {
	BrowserFontSize = browserFontSize;
  }

  public final Color getTextColor()
  {
	return TextColor;
  }

  /**
   * java.awt.Color is immutable, so sharing this instance with the caller cannot change the stored
   * color later.
   */
  public final void setTextColor(Color textColor)
  {
	TextColor = textColor;
  }

  public final Color getKeywordColor()
  {
	return KeywordColor;
  }

  public final void setKeywordColor(Color keywordColor)
  {
	KeywordColor = keywordColor;
  }

  public final Color getStringColor()
  {
	return StringColor;
  }

  public final void setStringColor(Color stringColor)
  {
	StringColor = stringColor;
  }

  public final Color getNumberColor()
  {
	return NumberColor;
  }

  public final void setNumberColor(Color numberColor)
  {
	NumberColor = numberColor;
  }

  public final Color getCommentColor()
  {
	return CommentColor;
  }

  public final void setCommentColor(Color commentColor)
  {
	CommentColor = commentColor;
  }

  public final Color getSchemaColor()
  {
	return SchemaColor;
  }

  public final void setSchemaColor(Color schemaColor)
  {
	SchemaColor = schemaColor;
  }

  public final Color getTableColor()
  {
	return TableColor;
  }

  public final void setTableColor(Color tableColor)
  {
	TableColor = tableColor;
  }

  public final Color getFieldColor()
  {
	return FieldColor;
  }

  public final void setFieldColor(Color fieldColor)
  {
	FieldColor = fieldColor;
  }

  public final Color getFunctionColor()
  {
	return FunctionColor;
  }

  public final void setFunctionColor(Color functionColor)
  {
	FunctionColor = functionColor;
  }

  public final Color getErrorColor()
  {
	return ErrorColor;
  }

  public final void setErrorColor(Color errorColor)
  {
	ErrorColor = errorColor;
  }

  public final String getProxyHost()
  {
	return ProxyHost;
  }

  public final void setProxyHost(String proxyHost)
  {
	ProxyHost = proxyHost;
  }

  public final int getProxyPort()
  {
	return ProxyPort;
  }

  /**
   * Accepts any int, including 0 or a value outside the TCP port range of 0 to 65535, without a
   * check.
   */
  public final void setProxyPort(int proxyPort)
  {
	ProxyPort = proxyPort;
  }

  /**
   * Returns only the stored flag, which is false on a new instance even when a host and port have
   * been set.
   */
  public final boolean isProxyEnabled()
  {
	return ProxyEnabled;
  }

  public final void setProxyEnabled(boolean proxyEnabled)
  {
	ProxyEnabled = proxyEnabled;
  }

  public final String getProxyUserName()
  {
	return ProxyUserName;
  }

  public final void setProxyUserName(String proxyUserName)
  {
	ProxyUserName = proxyUserName;
  }

  public final String getProxyPassword()
  {
	return ProxyPassword;
  }

  /**
   * Stores the string as given; null clears the value.
   */
  public final void setProxyPassword(String proxyPassword)
  {
	ProxyPassword = proxyPassword;
  }
}
