/*
 * Swing action that looks up a public method of the target by name on each event and calls it,
 * preferring an overload that takes the ActionEvent.
 */
package lanvinia.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 対象オブジェクトの public メソッドを名前で呼ぶアクション。
 * メソッドが ActionEvent を取ればそれを渡し、取らなければ引数なしで呼ぶ。
 */
public class LzCallback extends AbstractAction {
	private Object target;
	private String methodName;

	public LzCallback(Object target, String methodName) {
		this.target = target;
		this.methodName = methodName;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			try {
				// getMethod finds only public methods, inherited ones included.
				target.getClass().getMethod(methodName, ActionEvent.class).invoke(target, e);
			} catch (NoSuchMethodException ex) {
				target.getClass().getMethod(methodName).invoke(target);
			}
		} catch (Exception ex) {
			// A missing method and an exception thrown inside the called method both end up here
			// and are rethrown unchecked, with the method name as message.
			throw new RuntimeException(methodName, ex);
		}
	}
}
