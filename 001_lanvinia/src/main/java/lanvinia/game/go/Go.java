/*
 * Runs games between two GoAI players that share one GoInfo and reports the results. With any
 * command-line argument, show is set and one game is played in which player 1 is read from
 * standard input; otherwise testGo plays 50 games between BeginnerAI modes 1 and 2. go resets the
 * board and both players, then alternates moves and applies captures after each one. It returns
 * player 1's captures minus player 2's.
 */
package lanvinia.game.go;

public class Go {
	static int tyuban = 10;

	GoInfo info = new GoInfo();
	static boolean show = false;
	
	public static void main(String[] args) {
		try {
			if(args.length >= 1){
				show = true;
			}
			if(show){
				testGo(args,"show: ");
				return;
			}

			for(int j=0;j<1;j++){
				testGo(args,(j+1)+": ");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	private static void testGo(String[] args,String lbl){
		System.gc();
		double avg =0;
		double per =0;
		double rep = 0;
		double la=0;
		int loop = show ? 1 : 50;
		int i;
		Go go = new Go();
		BeginnerAI ai1 = new BeginnerAI(go.info,1);
		ai1.setAIMode(1);
		ai1.setShow(show);
		BeginnerAI ai2 = new BeginnerAI(go.info,2);
		ai2.setAIMode(2);
		ai2.setShow(show);
		RandomAI ai3 = new RandomAI(go.info,1);
		ai3.setShow(show);
		RandomAI ai4 = new RandomAI(go.info,2);
		ai4.setShow(show);
		go.ai1 = ai1;
		go.ai2 = ai2;
		for (i = 0; i < loop; i++) {
			int result = go.go(args);
			System.out.println("["+i+"]:result="+result);
			avg += result;
			if (result > 0) {
				per++;
				rep += result;
			} else {
				la -= result;
			}
		}
		// wa2 divides total winnings by the game count plus one, and la2 divides total losses by
		// the non-wins (draws included) plus one. For example, 50 games with 30 wins totalling 90
		// and 20 losses totalling 40 give wa2 = 90/51 ≈ 1.76, la2 = 40/21 ≈ 1.90, pf ≈ 0.93 and
		// per = 60.
		double wa2 = rep / (loop + 1);
		double la2 = la / (loop - per + 1);
		double pf = wa2/la2;
		avg /= loop;
		per = per * 100 / loop;
		System.out.println(lbl+" avg=" + avg+"\n"+"per=" + per + "% pf="+pf+"\nws="+rep+",ls="+la+"\n"+"wa="+wa2+",la="+la2);
		System.out.flush();
	}
	int zz=0,zi=2;
	GoAI ai1 = null, ai2 = null;

	public int go(String[] args){
		int hand = 1;
		int pass = 0;

		GoAI currentAI = ai1;
		info.init();
		ai1.init();
		ai2.init();
		info.hash = 0;
		// A game stops after at most 1320 turns, after the third pass, or after a move that leaves
		// its own group without liberties.
		while (info.turn < GoInfo.BOARD_MAX * 10) {
			if (show)
				info.printBoard();

			// Human input applies only while args is non-empty and it is player 1's turn. A blank
			// line or end of input clears args, so player 1's AI moves for the rest of the game.
			if (args != null && args.length > 0 && currentAI == ai1) {
				info.printf("Input:");
				String inLine = GoInfo.scanf();
				if (inLine == null || inLine.equals("")){	//	空行と入力の終わりはAIに渡す
					args = null;
					continue;
				}
				String[] xy = inLine.split(" ");
				if(xy.length != 2) continue;
				int x, y;
				try {
					x = Integer.parseInt(xy[0]);
					y = Integer.parseInt(xy[1]);
				} catch (NumberFormatException e) {
					continue;
				}
				// Columns and rows 1–9 form the playing area, and "3 2" becomes 2*12+3 = 27. Input
				// that is out of range or names an occupied point is asked for again.
				if(x < 1 || 9 < x || y < 1 || 9 < y) continue;
				hand = y*12 + x;
				if(info.board[hand] != 0) continue;
				info.putHand(hand, currentAI);
			}
			else {
				//	COM
				if((hand = currentAI.getNextHand()) == 0){
					if(show){
						info.printf("ps\n");
					}
					// pass is never reset, so the first two passes only switch turns and the third
					// ends the game, whether or not the passes are consecutive.
					if(pass > 1){
						break;
					}
					pass++;
					currentAI = changeTurn(currentAI);
					info.turn++;
					continue;
				}
				info.putHand(hand, currentAI);
			}
			// Captures run before the liberty check so that a capturing move is not taken for
			// suicide.
			currentAI.checkRemoveStones(hand);
			if(currentAI.getGroupBreath(hand,currentAI.current) == 0){
				break;
			}
			currentAI = changeTurn(currentAI);
		}
		// hama[1] and hama[2] hold the stones captured by each player.
		return info.hama[1]-info.hama[2];
	}
	
	private int rand(int max) {
		return (int)(Math.random() * (max));
	}
	private int rand(int max, int i) {
		return (int)(Math.random() * (max)) + i;
	}
	private GoAI changeTurn(GoAI currentAI) {
		return currentAI == ai1 ? ai2 : ai1;
	}
}
