/*
 * Holds application-wide appearance values as static members: version strings, tunable integer
 * limits, fixed fonts and colours, and sort-indicator icons. The fonts, colours and strings are
 * final and built when the class loads. The integers and the separator character are plain public
 * statics that other code can reassign. The icon fields stay null until loadIcons is called, so it
 * has to run before anything reads them.
 */
package com.alroza.theme;

import com.alroza.AlroZaApplication;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

public final class Theme {
	/**
	 * Both strings repeat the same number and format pattern, so a version change has to be made
	 * in each.
	 */
	public final static String versionText = "AlroZa v"
                + AlroZaApplication.formatNumber(1.08, "0.00");
	public final static String releaseText = "AlroZa v"
                + AlroZaApplication.formatNumber(1.08, "0.00") + " - August 2020 Release";

	/**
	 * The char takes the value of the key-code constant KeyEvent.VK_DELETE (127, the ASCII DEL
	 * control character), not a printable separator.
	 */
	public static char fieldSeparator	= KeyEvent.VK_DELETE;
	
	public static int frameWidth 	= 150;
	public static int columnWidth 	= 150;
	public static int minimumColumnWidth 	= 150;
	public static int frameAlpha	= 125;
	public static int maxRecentStatements 			= 15;
	public static int maxRecentQueries 	= 10;
	public static int maxRecentDeletes 	= 10;
	public static int maxRecentUpdates 	= 10;
	public static int maxRecentInserts 	= 10;

	public final static Font plainFont		= new Font("Dialog", Font.PLAIN, 12);
	public final static Font boldFont		= new Font("Dialog", Font.BOLD, 12);
	public final static Font italicFont 	= new Font("Dialog", Font.ITALIC, 12);
	public final static Font boldItalicFont	= new Font("Dialog", Font.BOLD + Font.ITALIC, 12);
	
	/**
	 * Some entries share RGB values (accentColor and secondaryAccentColor, grayColor and
	 * mediumGrayColor), but each is its own Color object.
	 */
	public final static Color primaryColor			= new Color(102, 102, 153);
	public final static Color grayColor				= new Color(153, 153, 153);
	public final static Color whiteColor			= new Color(255, 255, 255);
	public final static Color lightGrayColor		= new Color(204, 204, 204);
	public final static Color accentColor			= new Color(142, 142, 178);
	public final static Color borderGrayColor		= new Color(178, 178, 178);
	public final static Color creamColor			= new Color(236, 244, 198);
	public final static Color tanColor				= new Color(196, 204, 158); 
	public final static Color silverColor			= new Color(192, 192, 192);
	public final static Color secondaryAccentColor	= new Color(142, 142, 178);
	public final static Color mediumGrayColor		= new Color(153, 153, 153);
		
	public static ImageIcon blankSortIcon;
	public static ImageIcon primaryAscendingIcon;
	public static ImageIcon primaryDescendingIcon;
	public static ImageIcon secondaryAscendingIcon;
	public static ImageIcon secondaryDescendingIcon;
	public static ImageIcon tertiaryAscendingIcon;
	public static ImageIcon tertiaryDescendingIcon;
	public static ImageIcon disabledAscendingIcon;
	public static ImageIcon disabledDescendingIcon;

	
	/**
	 * Resolves each image by path through the given class loader, so that loader must be able to
	 * see the images/icons/sortindicators resources. Each call builds fresh ImageIcon objects and
	 * replaces the previous ones.
	 */
	public static void loadIcons(ClassLoader classloader) {
		blankSortIcon			= new ImageIcon(classloader.getResource("images/icons/sortindicators/BlankColumnIndicator.gif"));
		primaryAscendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/PrimaryAscendingSortColumnIndicator.gif"));
		primaryDescendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/PrimaryDescendingSortColumnIndicator.gif"));
		secondaryAscendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/SecondaryAscendingSortColumnIndicator.gif"));
		secondaryDescendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/SecondaryDescendingSortColumnIndicator.gif"));
		tertiaryAscendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/TertiaryAscendingSortColumnIndicator.gif"));
		tertiaryDescendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/TertiaryDescendingSortColumnIndicator.gif"));
		disabledAscendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/DisabledAscendingSortColumnIndicator.gif"));
		disabledDescendingIcon	= new ImageIcon(classloader.getResource("images/icons/sortindicators/DisabledDescendingSortColumnIndicator.gif"));
	}
}
