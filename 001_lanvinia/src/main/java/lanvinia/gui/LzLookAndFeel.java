/*
 * Single shared helper that switches Swing's look and feel by class name and replaces the default
 * font. Both changes reach only components created afterwards, until update is called on the root
 * of an existing tree.
 */
package lanvinia.gui;

import java.awt.Component;
import java.awt.Font;
import java.util.Collections;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Swing のルック&フィールを切り替える
 */
public class LzLookAndFeel {
	private static LzLookAndFeel singleton = new LzLookAndFeel();

	private LzLookAndFeel() {
	}

	public static LzLookAndFeel getInstance() {
		return singleton;
	}

	public void toSystem() {
		set(UIManager.getSystemLookAndFeelClassName());
	}

	public void toCrossPlatform() {
		set(UIManager.getCrossPlatformLookAndFeelClassName());
	}

	/**
	 * The Windows and Motif look and feels are JDK-internal classes. Where one is missing or
	 * unsupported, set throws IllegalStateException.
	 */
	public void toWindows() {
		set("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	}

	public void toMetal() {
		set("javax.swing.plaf.metal.MetalLookAndFeel");
	}

	public void toMotif() {
		set("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	}

	/* プラットフォームが受け付けないときは非チェック例外 */
	private void set(String className) {
		try {
			UIManager.setLookAndFeel(className);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/* Swing の全コンポーネントの既定フォントにする */
	public void setFont(Font font) {
		FontUIResource resource = new FontUIResource(font);
		// Only keys whose value is currently a FontUIResource are replaced, so fonts the
		// application set as a plain Font stay. The UIResource marker also lets
		// updateComponentTreeUI swap the font that existing components already hold.
		for (Object key : Collections.list(UIManager.getDefaults().keys())) {
			if (UIManager.get(key) instanceof FontUIResource) {
				UIManager.put(key, resource);
			}
		}
	}

	/* 今のルック&フィールをコンポーネントツリーに当てる */
	public void update(Component component) {
		SwingUtilities.updateComponentTreeUI(component);
	}
}
