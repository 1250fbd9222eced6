/*
 * 640x480 main frame whose dispose also disposes every other window still displayable, so the AWT
 * event thread can end once none are left.
 */
package lanvinia.gui;

import java.awt.Window;

import javax.swing.JFrame;

/**
 * アプリケーションのメインウィンドウ。閉じるとプログラムを終える。
 */
public class LzFrame extends JFrame {
	public LzFrame() {
		setSize(640, 480);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/* 残ったダイアログも閉じ、イベントスレッドを終わらせる */
	public void dispose() {
		super.dispose();
		for (Window window : Window.getWindows()) {
			if (window.isDisplayable()) {
				window.dispose();
			}
		}
	}
}
