/*
 * Player record with a derived game count and win rate.
 */
package unnamed;

/**
 * A player as the game server describes it.
 */
public final class PlayerInfo {
	public String userName;
	public String nickname;
	public int clientType;
	public int level;
	public int score;
	/**
	 * In hundredths of a percent.
	 */
	public int disconnectRate;
	public int wins;
	public int losses;
	public int draws;

	public final int getGameCount() {
		return wins + losses + draws;
	}

	/**
	 * In whole percent, 0 when no game was played.
	 */
	public final int getWinRate() {
		int games = getGameCount();
		// Integer division truncates: 3 wins of 4 games give 75, and 2 of 3 give 66.
		return games == 0 ? 0 : wins * 100 / games;
	}
}
