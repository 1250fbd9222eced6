/*
 * Builds a menu bar from slash-separated paths. addMenu splits off the last segment as the item,
 * and getMenu finds or creates each menu above it, caching them by path so that items sharing a
 * prefix land in the same menu. Labels keep their "(F)" text and take the letter inside as
 * mnemonic, and any text after the first comma becomes an accelerator.
 */
package lanvinia.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "ファイル(F)/新規(N),Ctrl+N" のようなパスからメニューバーを組み立てる。
 * "/"でメニューを区切り、最後が項目。"(F)"はニーモニック、","の後はアクセラレータ、
 * 項目"-"はセパレータ。
 */
public class LzMenu {
	/**
	 * \w also matches digits and underscore, and only the first "(x)" in a label counts.
	 */
	private static final Pattern MNEMONIC = Pattern.compile("\\((\\w)\\)");
	private JMenuBar menuBar = new JMenuBar();
	private Map<String, JMenu> menus = new HashMap<String, JMenu>();

	public void addMenu(String path) {
		addMenu(path, null);
	}

	public void addMenu(String path, Action action) {
		// A path without '/' gives last -1, and substring(0, -1) throws, so every item needs at
		// least one menu above it.
		int last = path.lastIndexOf('/');
		JMenu menu = getMenu(path.substring(0, last));
		String label = path.substring(last + 1);
		if (label.equals("-")) {
			menu.addSeparator();
			return;
		}
		String[] labelAndKey = label.split(",", 2);
		// With an action, the action's name is overwritten by the label. With null, the item has
		// no handler.
		JMenuItem item = new JMenuItem(action);
		setLabel(item, labelAndKey[0]);
		if (labelAndKey.length == 2) {
			item.setAccelerator(toKeyStroke(labelAndKey[1]));
		}
		menu.add(item);
	}

	public JMenuBar getMenuBar() {
		return menuBar;
	}

	/* パスのメニューを返す。無ければ親から順に作る */
	private JMenu getMenu(String path) {
		JMenu menu = menus.get(path);
		if (menu != null) {
			return menu;
		}
		int last = path.lastIndexOf('/');
		menu = new JMenu();
		setLabel(menu, path.substring(last + 1));
		if (last == -1) {
			menuBar.add(menu);
		} else {
			getMenu(path.substring(0, last)).add(menu);
		}
		// The key is the full path, so "A/B" and "C/B" are separate menus even though both are
		// labelled B.
		menus.put(path, menu);
		return menu;
	}

	private void setLabel(AbstractButton button, String label) {
		button.setText(label);
		Matcher m = MNEMONIC.matcher(label);
		if (m.find()) {
			button.setMnemonic(m.group(1).charAt(0));
		}
	}

	/* "Ctrl+N" を KeyStroke に */
	private KeyStroke toKeyStroke(String keys) {
		// Modifiers are lowercased and the last key uppercased, as KeyStroke.getKeyStroke(String)
		// expects, so "Ctrl+Shift+n" becomes "ctrl shift N". An unknown name gives null, which
		// leaves the item without an accelerator.
		String[] names = keys.split("\\+");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < names.length - 1; i++) {
			sb.append(names[i].trim().toLowerCase());
			sb.append(" ");
		}
		sb.append(names[names.length - 1].trim().toUpperCase());
		return KeyStroke.getKeyStroke(new String(sb));
	}
}
