/*
 * Connects UiHelper to a throwaway loopback ServerSocket on a free port the system picks. It
 * checks retries and what a reconnect does to the shown client and to a pending game. After each
 * test the game and session are cleared, so the next tryConnect starts a new session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import room.ClientScreen;
import room.Game;

public class NetTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@After
	public void leaveNoGame() {
		UiHelper.world.game = null;
		UiHelper.session = null;
	}

	private static ServerSocket listen() throws Exception {
		ServerSocket server = new ServerSocket( 0, 5, InetAddress.getLoopbackAddress() );
		UiHelper.settings.serverHost = "127.0.0.1";
		UiHelper.settings.serverPort = server.getLocalPort();
		return server;
	}

	@Test
	public void connectsToTheServer() throws Exception {
		// Accepting after connect returns shows the socket reached the server.
		try ( ServerSocket server = listen() ) {
			assertTrue( UiHelper.tryConnect() );
			server.setSoTimeout( 5000 );
			server.accept().close();
			assertEquals( 0, UiHelper.failedAttempts );
		}
	}

	@Test
	public void givesUpAfterMaxRetriesWithNothingListening() throws Exception {
		// Closing at once frees a port that nothing listens on, so every attempt is refused.
		listen().close();
		UiHelper.settings.maxRetries = 2;
		assertFalse( UiHelper.tryConnect() );
		// The counter is reset after giving up.
		assertEquals( 0, UiHelper.failedAttempts );
		// The session that never connected is not taken for a connection next time.
		assertFalse( UiHelper.tryConnect() );
	}

	@Test
	public void reconnectRefreshesTheShownClientOrMarksAResume() throws Exception {
		ClientScreen shown = UiHelper.world.client;
		int[] refreshed = new int[ 1 ];
		// A subclass counts refresh calls instead of repainting.
		UiHelper.world.client = new ClientScreen() {
			public void refresh() {
				refreshed[ 0 ]++;
			}
		};
		UiHelper.world.client.active = true;
		UiHelper.world.game = new Game();
		try ( ServerSocket server = listen() ) {
			assertTrue( UiHelper.tryConnect() );
			// An active client with a game that is not waiting to resume is refreshed once.
			assertEquals( 1, refreshed[ 0 ] );
			assertEquals( 0, UiHelper.pendingFlag );

			// Clearing the session makes tryConnect connect again.
			UiHelper.session = null;
			UiHelper.world.game.resumePending = true;
			assertTrue( UiHelper.tryConnect() );
			assertEquals( 1, refreshed[ 0 ] );
			// With resumePending set, the client is not refreshed: pendingFlag becomes 1 and
			// resumePending is cleared.
			assertEquals( 1, UiHelper.pendingFlag );
			assertFalse( UiHelper.world.game.resumePending );
		}
		finally {
			UiHelper.world.client = shown;
		}
	}

	@Test
	public void playerCardShowsStatsAndHidesNamesInMatchMode() {
		PlayerInfo player = new PlayerInfo();
		player.userName = "alice";
		player.nickname = "小艾";
		player.clientType = 11;
		player.level = 3;
		player.score = 120;
		player.disconnectRate = 1234;
		player.wins = 3;
		player.losses = 1;
		UiHelper.world.game = new Game();
		// disconnectRate 1234 hundredths shows as 12%, and 3 wins of 4 games as 75%.
		assertEquals( "用户:alice\n昵称:小艾\n类型:手机用户\n级别:3\n积分:120\n局数:4\n胜率:75%\n断线:12%\n", UiHelper.describePlayer( player, false ) );

		UiHelper.world.game.matchMode = true;
		player.clientType = 1;
		player.wins = 0;
		player.losses = 0;
		// In match mode with true as the second argument, the user and nickname lines give way to
		// one line, and no games give 0%.
		assertEquals( "自己:比赛用户\n类型:PC机用户\n级别:3\n积分:120\n局数:0\n胜率:0%\n断线:12%\n", UiHelper.describePlayer( player, true ) );
	}
}
