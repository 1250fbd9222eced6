/*
 * Game state shared by both players: a 12×11 board array, the turn counter, capture counts and the
 * last move, plus console input and board printing. init lays out a frame around a 9×9 playing
 * area whose points sit in rows and columns 1–9.
 */
package lanvinia.game.go;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GoInfo {
	static BufferedReader in = new BufferedReader(new InputStreamReader(
			System.in));
	/**
	 * Indexed by cell value: 0 is empty, 1 and 2 are stones, 3 is frame and 4 is a line end.
	 * Adding 4 gives the last-move forms, and index 8 marks a removed stone.
	 */
	static String[] tokens = { "＋", "○", "●", "  ", "\n", "☆", "★", "  ", "・" };
	static final int BOARD_MAX = 132;
	int turn;
	int hand;
	/**
	 * Indexed by player colour, 1 or 2.
	 */
	int[] hama = new int[3];
	int[] board = new int[BOARD_MAX];
	int[] removed = new int[BOARD_MAX];
	int hash = 0;
	int[] handTable = new int[10 * BOARD_MAX];

	public void init() {
		turn = 0;
		hama[0] = 0;
		hama[1] = 0;
		hama[2] = 0;
		for (int i = 0; i < BOARD_MAX; i++) {
			// Column 11 gets 4, which prints as a line break. Columns 0 and 10 and rows 0 and 10
			// get 3. For example, i = 23 gives 4, i = 22 gives 3 and i = 13 gives 0.
			if ((i + 1) % 12 == 0) {
				board[i] = 4;
			} else if (i % 12 == 0 || i < 12 || (i + 2) % 12 == 0 || i > 120) {
				board[i] = 3;
			} else {
				board[i] = 0;
			}
			removed[i] = 0;
		}
		hash = 0;
		for (int i = 0; i < 10 * BOARD_MAX; i++) {
			handTable[i] = 0;
		}
	}

	public void initRemoved() {
		for(int i = 0 ; i < BOARD_MAX; i++)
			removed[i] = 0;
	}

	public boolean checkKou(int hand, GoAI currentAI) {
		board[hand] = currentAI.current;
		// Multiplication binds before ^, so the move is signed by colour and then XORed with hash.
		// The result is looked up among the first turn entries of handTable, after the stone has
		// already been written onto board.
		int test = hash ^ (hand) * (currentAI.current == 1 ? 1 : -1);
		for (int i = 0; i < turn; i++) {
			if (handTable[i] == test) {
				return true;
			}
		}
		return false;
	}
	public boolean putHand(int hand, GoAI currentAI) {
		this.hand = hand;
		board[hand] = currentAI.current;
		turn++;
		return true;
	}

	/**
	 * Returns null at end of input or on a read error.
	 */
	static String scanf() {
		try {
			return in.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	public void printBoard() {
		printf("  ");
		for(int i = 1; i < 10; i++)
			printf(" "+i);
		// Cells 0–119 cover rows 0–9. Row 0 is all frame, so it only ends the header line. A
		// removed cell prints "・", and the last move adds 4, so a colour-1 stone at hand prints
		// tokens[5].
		for (int i = 0; i < 120; i++) {
			printf("%.2s",removed[i] == 1 ? tokens[8] : tokens[board[i]+(hand==i ? 4 : 0)],board[i]);
		}
		printf("tune=" + (turn + 1) + "  ○の取石=" + hama[1] + "  ●の取石=" + hama[2] + "\n");
	}
	void printf(String s){
		System.out.print(s);
	}
	/**
	 * These overloads print only the string argument and ignore the format and the int.
	 */
	void printf(String f,String s1){
		System.out.print(s1);
	}
	void printf(String f,String s1,int s2){
		System.out.print(s1);
	}
	
}
