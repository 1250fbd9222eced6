/*
 * Checks the Go program and its capture rules. The tests cover fifty AI-against-AI games printed
 * by main, a scripted human move in play mode, and two positions where a surrounded group is
 * measured and removed. Boards are flat int arrays, 12 cells per row in these positions, holding 1
 * or 2 for the two players' stones.
 */
package lanvinia.game.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

import lanvinia.Output;

public class GoTest {

	@Test
	public void aiAgainstAiPlaysFiftyGames() throws Exception {
		String[] lines = Output.of(() -> Go.main(new String[0])).split("\n");
		for (int i = 0; i < 50; i++) {
			// Games are numbered 0 to 49, each with a signed integer result.
			assertTrue(lines[i], lines[i].matches("\\[" + i + "\\]:result=-?\\d+"));
		}
		// The line after the fifty games is the summary.
		assertTrue(lines[50], lines[50].startsWith("1:  avg="));
	}

	@Test
	public void humanMoveIsPlacedOnTheBoard() throws Exception {
		// GoInfo.in is a static reader; three scripted lines stand in for the keyboard.
		GoInfo.in = new BufferedReader(new StringReader("a b\n0 12\n5 4\n"));
		try {
			String out = Output.of(() -> Go.main(new String[] { "play" }));
			// Only the text after the third Input: prompt is checked, cut at the next tune=, and
			// its fifth line must show the placed stone.
			String afterMove = out.split("Input:")[3];
			String board = afterMove.substring(0, afterMove.indexOf("tune="));
			assertEquals("  ＋＋＋＋☆＋＋＋＋  ", board.split("\n")[4]);
			assertTrue(out.contains("show:  avg="));
		} finally {
			// Go.show is static and the play run leaves it set, so it is cleared here for later
			// tests.
			Go.show = false;
		}
	}

	@Test
	public void groupWithoutBreathIsTakenOff() {
		GoInfo info = new GoInfo();
		info.init();
		GoAI black = new RandomAI(info, 1);
		// Rows are 12 wide, so these are two stones of player 2 side by side on row 2, at columns
		// 2 and 3.
		int[] stones = { 2 * 12 + 2, 2 * 12 + 3 };
		for (int z : stones) {
			info.board[z] = 2;
		}
		// Player 1 stones fill five of the group's six neighbours, leaving row 2, column 4 as its
		// only breath.
		for (int z : new int[] { 1 * 12 + 2, 1 * 12 + 3, 2 * 12 + 1, 3 * 12 + 2, 3 * 12 + 3 }) {
			info.board[z] = 1;
		}
		assertEquals(1, black.getGroupBreath(stones[0], 2));
		// Playing at 28 fills that last breath; both stones are expected to be taken, counted in
		// hama[1] and marked in removed.
		info.putHand(2 * 12 + 4, black);
		assertEquals(2, black.checkRemoveStones(2 * 12 + 4));
		assertEquals(0, info.board[stones[0]] + info.board[stones[1]]);
		assertEquals(2, info.hama[1]);
		assertEquals(1, info.removed[stones[1]]);
	}

	@Test
	public void blockIsCountedOnceAndTakenOff() {
		GoInfo info = new GoInfo();
		info.init();
		GoAI black = new RandomAI(info, 1);
		// With rows 12 wide, 26 and 27 sit side by side and 39 sits below 27.
		for (int z : new int[] { 26, 27, 39 }) {
			info.board[z] = 2;
		}
		// The neighbours 14, 25, 38, 15, 28, 51 and 40 make 7; 38 touches both 26 and 39 but
		// counts once.
		assertEquals(7, black.getGroupBreath(26, 2));
		// 38 completes a 2x2 block, and player 1 then holds every neighbour except 40.
		info.board[38] = 2;
		for (int z : new int[] { 14, 15, 25, 28, 37, 50, 51 }) {
			info.board[z] = 1;
		}
		assertEquals(1, black.getGroupBreath(26, 2));
		// After the count, stoneNum is expected to equal the group's 4 stones.
		assertEquals(4, black.stoneNum);
		info.putHand(40, black);
		assertEquals(4, black.checkRemoveStones(40));
		assertEquals(4, info.hama[1]);
	}
}
