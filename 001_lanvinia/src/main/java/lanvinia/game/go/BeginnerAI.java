/*
 * Heuristic Go player for the 12-wide board kept in GoInfo. getNextHand scores every empty point
 * from its four neighbours, using the liberties and stone counts of adjacent groups weighted by
 * the aiConfig row that aiMode selects. It drops self-atari and eye-filling points, adds a small
 * random term and returns the best point, or 0 (a pass) when no point qualifies. memory counts how
 * often each point was chosen and lastHand holds the previous choice; both steer later choices,
 * and init clears memory between games.
 */
package lanvinia.game.go;

public class BeginnerAI extends GoAI {
	private int aiMode = 0;
	int[] memory = new int[GoInfo.BOARD_MAX];
	/**
	 * Columns 0–2 weigh each enemy stone whose group has 1, 2 or 3 liberties, column 3 is added
	 * per empty neighbour, and columns 4 and 5 weigh each own stone whose group has 1 or 2
	 * liberties. In mode 1, a 3-stone enemy group in atari next to a point adds 3*400 = 1200.
	 */
	static int[][] aiConfig = { 
			{300,300,20,10,0,0},
			{400,200,20,10,200,100},
			{300,300,20,10,1000,500}
			};

	public BeginnerAI(GoInfo info, int current) {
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
		int ly = 0, lx = 0;
		for (int z = 0; z < GoInfo.BOARD_MAX; z++) {
			if (info.board[z] != 0)
				continue;
			if (lastHand == z)
				continue;
			// A point already chosen six times is skipped for the rest of the game.
			if (memory[z] > 5)
				continue;
			int localScore = 0;
			int around = 0;
			int choked = 0;
			int farmed = 0;
			boolean isReach = false;
			int hx, hy;
			int myBreathSum = 0;
			int myStoneSum = 0;
			int enemyBreathSum = 0;
			int enemyStoneSum = 0;
			// Converts the index to coordinates: z = 27 gives hy = 2 and hx = 3.
			hy = z / 12;
			hx = z - hy * 12;
			int myMinBreath = 9999;
			for (int i = 0; i < directions.length; i++) {
				if (info.board[z + directions[i]] > 2)	//	枠は評価無し
					continue;
				around++;
				if (info.board[z + directions[i]] == current) {
					// getGroupBreath also leaves the group's size in stoneNum, which is read just
					// below.
					breathNum = getGroupBreath(z + directions[i], current);
					myBreathSum += breathNum;
					myStoneSum += stoneNum;
					localScore += (breathNum == 1 ? 1 : 0) * stoneNum * aiConfig[aiMode][4];
					localScore += (breathNum == 2 ? 1 : 0) * stoneNum * aiConfig[aiMode][5];
					farmed++;
					if (breathNum < myMinBreath) {
						myMinBreath = breathNum;
					}
				}
				if (info.board[z + directions[i]] == enemy) {
					breathNum = getGroupBreath(z + directions[i], enemy);
					if (breathNum == 1) {
						//	リーチ検出
						isReach = true;
					}
					enemyBreathSum += breathNum;
					enemyStoneSum += stoneNum;
					
					localScore += (breathNum == 1 ? 1 : 0) * stoneNum * aiConfig[aiMode][0];
					localScore += (breathNum == 2 ? 1 : 0) * stoneNum * aiConfig[aiMode][1];
					localScore += (breathNum == 3 ? 1 : 0) * stoneNum * aiConfig[aiMode][2];
					choked++;
				}
				if (info.board[z + directions[i]] == 0) {
					//	空白評価
					localScore += aiConfig[aiMode][3];
				}
			}
			if (farmed == 2 && choked == 2) {
				//	囲みスコアボーナス
				localScore += 100;
			}
			if (farmed >= 1 && choked >= 1) {
				localScore += 10;
			}
			// If no adjacent enemy group is in atari and an own neighbour group has at most two
			// liberties, the stone is placed for a moment, the merged group's liberties are
			// counted and the board is restored. At one liberty or fewer the point is skipped.
			// With no own neighbour, myMinBreath stays 9999 and this test is skipped.
			if ((isReach == false) && (myMinBreath <= 2)) {
				//	自分がリーチのときは重視しない
				info.board[z] = current;
				breathNum = getGroupBreath(z, current);
				int testMyBreath = breathNum;
				info.board[z] = 0;
				if (testMyBreath <= 1) {
					info.board[z] = 0;
					continue;
				}
			}
			//	自分の眼や敵に囲まれた点は、2子以上を取れる場合を除き打たない
			if ((isReach && enemyStoneSum > 1)
					|| ((choked < around - 1 || farmed != 0) && (farmed < around || choked != 0))) {
				// Reached when the adjacent enemy stones total more than one and some enemy group
				// is in atari. It is also reached when the point is neither mostly enemy-bounded
				// (choked at least around-1 with no own neighbour) nor fully own-bounded (every
				// playable neighbour is own, with no enemy). For example, around 4, farmed 4 and
				// choked 0 is rejected.
				if (show) {
					if (localScore > 100) {
						System.out.println("[" + hx + "," + hy + "]=" + localScore);
					}
				}
				// Adds 0–9 so that equal scores are broken at random.
				localScore += (int)(Math.random() * 10);
				if (localScore > maxScore) {
					maxScore = localScore;
					resultHand = z;
					lx = hx;
					ly = hy;
				}
			}
		}
		if (show) {
			info.printf("hand:[" + lx + "," + ly + "] score:" + maxScore + "\n");
		}
		System.out.flush();
		// When no point qualified, resultHand stays 0, a frame cell that Go treats as a pass.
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
