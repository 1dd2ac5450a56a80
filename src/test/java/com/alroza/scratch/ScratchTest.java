package com.alroza.scratch;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.*;

import org.junit.jupiter.api.Test;

class ScratchTest
{
	static void shot(String name) throws Exception
	{
		Thread.sleep(700);
		BufferedImage image = new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		ImageIO.write(image, "png", new File("/tmp/scratch-" + name + ".png"));
	}

	@Test
	void explore() throws Exception
	{
		MainFrame frame = Running.program();
		DatabaseChooser chooser = Connecting.fill(frame, "sel", "alroza", "Apply");
		Thread.sleep(500);
		Running.onEdt(() -> Running.find(chooser.getContentPane(), JCheckBox.class, c -> c.getText().contains("schema/catalog selector")).setSelected(true));
		Running.later(() -> Running.button(chooser, "Connect").doClick());
		SchemaOrCatalogSelectionDialog sel = Running.window(SchemaOrCatalogSelectionDialog.class);
		shot("selector");
		Running.later(() -> Running.button(sel, "Ok").doClick());
		Running.waitUntil(() -> frame.tableModels != null);
		System.out.println("TABLEMODELS " + frame.tableModels.size() + " " + frame.progressBar.getString());
		shot("after");
	}
}
