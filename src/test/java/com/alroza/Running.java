package com.alroza;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import com.alroza.components.MainFrame;
import com.alroza.dialogs.DatabaseChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The program, started once per test run as main starts it, and ways to drive its windows.
 */
public final class Running
{
	private static MainFrame frame;

	/** Whether the connection dialog opened at start, as the default startup option says. */
	public static boolean chooserShownAtStart;

	private Running()
	{
	}

	public static synchronized MainFrame program()
	{
		if(frame == null)
		{
			try
			{
				// a home of its own, so that settings and profiles start empty
				System.setProperty("user.home", Files.createTempDirectory("alroza-home").toString());
			}
			catch(IOException e)
			{
				throw new AssertionError(e);
			}
			Thread main = new Thread(() -> AlroZa.main(new String[0]), "main");
			main.setDaemon(true);
			main.start();
			DatabaseChooser chooser = window(DatabaseChooser.class);
			chooserShownAtStart = true;
			later(() -> button(chooser, "Cancel").doClick());
			waitUntil(() -> !chooser.isVisible());
			frame = window(MainFrame.class);
		}
		return frame;
	}

	/** Waits for a showing window of the class. */
	public static <T extends Window> T window(Class<T> type)
	{
		final Object[] found = new Object[1];
		waitUntil(() -> {
			for(Window window : Window.getWindows())
			{
				if(type.isInstance(window) && window.isShowing())
				{
					found[0] = window;
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> wanted)
	{
		for(Component component : container.getComponents())
		{
			if(type.isInstance(component) && wanted.test(type.cast(component)))
			{
				return type.cast(component);
			}
			if(component instanceof Container)
			{
				T inner = find((Container)component, type, wanted);
				if(inner != null)
				{
					return inner;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Container container, String text)
	{
		AbstractButton button = find(container, AbstractButton.class, b -> text.equals(b.getText()));
		assertNotNull(button, "no button " + text);
		return button;
	}

	/**
	 * Hands the component's focus listeners the focus gained, as a user's click in it does; without a window manager
	 * the window itself may not get the focus back after a dialog.
	 */
	public static void focus(Component component)
	{
		onEdt(() -> {
			for(FocusListener listener : component.getFocusListeners())
			{
				listener.focusGained(new FocusEvent(component, FocusEvent.FOCUS_GAINED));
			}
		});
	}

	/** Runs on the event thread and waits for it. */
	public static void onEdt(Runnable task)
	{
		try
		{
			SwingUtilities.invokeAndWait(task);
		}
		catch(Exception e)
		{
			throw new AssertionError(e);
		}
	}

	/** Runs on the event thread without waiting (for what opens a modal dialog). */
	public static void later(Runnable task)
	{
		SwingUtilities.invokeLater(task);
	}

	public static void waitUntil(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 30000;
		while(!condition.getAsBoolean())
		{
			if(System.currentTimeMillis() > end)
			{
				fail("timed out waiting");
			}
			try
			{
				Thread.sleep(50);
			}
			catch(InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}
}
