/*
 * Go player that picks a random point. An empty point is kept if it is not the last choice, has
 * been chosen at most five times, and has enemy stones on fewer than all but one of its on-board
 * neighbours. Each kept point gets a random score from 0 to 99, and the highest wins. If no point
 * is kept, 0 (a pass) is returned.
 */
package lanvinia.game.go;

public class RandomAI extends GoAI {
	private int aiMode = 0;
	int[] memory = new int[GoInfo.BOARD_MAX];

	public RandomAI(GoInfo info, int current) {
		super(info, current);
	}

	@Override
	public void init() {
		for (int z = 0; z < GoInfo.BOARD_MAX; z++) {
			memory[z] = 0;
		}
	}
	@Override
	public int getNextHand() {
		int maxScore = -9999;
		int resultHand = 0;
		for (int z = 0; z < GoInfo.BOARD_MAX; z++) {
			if (info.board[z] != 0)
				continue;
			if (lastHand == z)
				continue;
			if (memory[z] > 5)
				continue;
			int localScore = 0;
			int around = 0;
			int choked = 0;
			for (int i = 0; i < directions.length; i++) {
				if (info.board[z + directions[i]] > 2)	//	枠は評価無し
					continue;
				around++;
				if (info.board[z + directions[i]] == enemy) {
					choked++;
				}
			}
			// With four on-board neighbours at most two may be enemy; on an edge with three, at
			// most one may be.
			if (choked < around - 1) {
				localScore += (int)(Math.random() * (100));
				if (localScore > maxScore) {
					maxScore = localScore;
					resultHand = z;
				}
			}
		}
		// memory caps repeats of one point at six per game, and lastHand rules out picking the
		// same point twice in a row.
		memory[resultHand]++;
		lastHand = resultHand;
		return resultHand;
	}
	public int getAIMode() {
		return aiMode;
	}
	public void setAIMode(int aiMode) {
		this.aiMode = aiMode;
	}

}
