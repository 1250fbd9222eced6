/*
 * Base for Go players, holding the board helpers they share. getGroupBreath flood-fills the group
 * at a point and counts its stones and distinct liberties into the fields stoneNum and breathNum.
 * checkRemoveStones uses it after a move to take adjacent enemy groups left with no liberties,
 * crediting hama and flagging removed cells.
 */
package lanvinia.game.go;

public abstract class GoAI {
	/**
	 * Neighbour offsets on the 12-wide board: right, left, down, up.
	 */
	protected int[] directions = { 1, -1, 12, -12 };

	protected GoInfo info = null;
	protected boolean show;
	protected int stoneNum;
	protected int breathNum;

	protected int current;
	protected int enemy;
	protected int lastHand = 0;
	
	public GoAI(GoInfo argInfo, int argCurrent) {
		info = argInfo;
		current = argCurrent;
		// Colours are 1 and 2, so enemy is always the other one.
		enemy = 3 - current;
	}

	public abstract void init(); 
	public abstract int getNextHand(); 
	
	/**
	 * A lone stone with four empty neighbours yields stoneNum 1 and breathNum 4.
	 */
	int getGroupBreath(int pos, int color) {
		stoneNum = 0;
		breathNum = 0;
		// The recursive walk marks cells with bit 8. The loop below clears that bit everywhere,
		// turning marked stones back into their colour and counted liberties back to 0.
		getGroupBreath2(pos, color);
		for (int i = 0; i < GoInfo.BOARD_MAX; i++)
			info.board[i] &= ~8;	//	印を消す
		return breathNum;
	}
	int getGroupBreath2(int pos, int color) {
		// Once marked, a stone no longer equals color, so it is not visited twice.
		info.board[pos] |= 8;
		stoneNum++;
		for (int i = 0; i < directions.length; i++) {
			int z = pos + directions[i];
			if (z < 0)
				continue;
			if (info.board[z] == 0) {
				breathNum++;
				// The liberty becomes 8 rather than 0, so a second stone touching it does not
				// count it again.
				info.board[z] = 8;	//	数えた呼吸点
			}
			if (info.board[z] == color) {
				getGroupBreath2(z, color);
			}
		}
		return breathNum;
	}

	int checkRemoveStones(int hand) {
		int result = 0;
		if (hand == 0)
			return 0;
		// removed is reset on each move so that printBoard marks only the latest capture.
		info.initRemoved();
		for(int i = 0; i < directions.length; i++) {
			if (info.board[hand + directions[i]] != enemy)
				continue;
			stoneNum = 0; breathNum = 0;
			getGroupBreath(hand + directions[i], enemy);
			if (breathNum == 0)	{
				//	カウント
				info.hama[current] += stoneNum;
				result += stoneNum;
				//	取る
				removeStones(hand + directions[i], enemy);
			}
		}
		return result;
	}

	/**
	 * Each stone is cleared before its neighbours are visited, which keeps the recursion from
	 * returning to it.
	 */
	void removeStones(int pos, int color) {
		info.board[pos] = 0;
		info.removed[pos] = 1;
		for (int i = 0; i < directions.length; i++) {
			int z = pos + directions[i];
			if (info.board[z] == color) {
				info.removed[z] = 1;
				removeStones(z, color);
			}
		}
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
}
