/*
 * Shared static helpers and layout values for a MIDP game: a tone beep, full-screen toggling,
 * font-based row metrics, fixed button and marker coordinates, SMS sending and platform URL
 * requests. loadResources must run before code that reads fontHeight, rowHeight, defaultFont or
 * buttonRects. Until then defaultFont is null, the metrics use the preset 24-pixel height, and
 * buttonRects holds six null rows. Each I/O helper catches its own failures instead of throwing
 * them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import room.GLWorld;

public final class GameUtil
{
	public static int fontHeight = 24;
	public static int rowHeight = fontHeight + 6;
	public static Font defaultFont = null;
	/**
	 * Computed once at class load from the initial fontHeight of 24, giving 238; being final, it
	 * is not updated when loadResources reads the real font height.
	 */
	public static final int bottomY = 214 + fontHeight;
	public static int[][] buttonRects = new int[6][];//{{左边,上边,宽,高}, ...}
	/**
	 * Initial marker coordinates; loadResources shifts every point 9 right and 3 down, e.g. {166,
	 * 151} becomes {175, 154}.
	 */
	public static int[][] markerPoints = {{166, 151}, {181, 151}, {171, 146}, {171, 161}};

	/**
     * 发出一声提示音
     * @param ms 未使用
     */
	public static final void beep(int ms)
	{
		try
        {
            // A failed tone is ignored, so callers never see a MediaException.
            Manager.playTone(60, 100, 100);
        }
		catch (MediaException me)
        {
        }
	}

	/**
	 * 是否设置为全屏
	 * @param canvas
	 */
	public static final void setFullScreen(Canvas canvas, boolean isFullScreen)
	{
		if (canvas != null)
		{
			canvas.setFullScreenMode(isFullScreen);
		}
	}

	public static final void loadResources()
	{
		defaultFont = Font.getDefaultFont();
		// rowHeight must be recomputed after this, because its field initializer used the preset
		// height.
		fontHeight = GameUtil.defaultFont.getHeight();
		rowHeight = fontHeight + 6;

		buttonRects[0] = new int[] {142, 124, 32, 32};
		buttonRects[1] = new int[] {167, 115, 32, 32};
		buttonRects[2] = new int[] {193, 124, 32, 32};
		buttonRects[3] = new int[] {193, 158, 32, 32};
		buttonRects[4] = new int[] {167, 164, 32, 32};
		buttonRects[5] = new int[] {142, 158, 32, 32};

		markerPoints[0][0] = 175;
		markerPoints[0][1] = 154;
		markerPoints[1][0] = 190;
		markerPoints[1][1] = 154;
		markerPoints[2][0] = 180;
		markerPoints[2][1] = 149;
		markerPoints[3][0] = 180;
		markerPoints[3][1] = 164;

		try
        {
			Image.createImage("/map.png");
			Image.createImage("/chess.png");
            Image.createImage("/time.png");
            Image.createImage("/chatmsg.png");
            Image.createImage("/word.png");
            Image.createImage("/round.png");
        }
		catch (Exception ex)
        {
        }
	}

	 /**
     * 发送短消息
     * @param contents 短消息内容
     * @param dest 接收者目的地址(手机号)
     * @return 是否发送成功
     */
    public static final boolean sendSms(String contents, String dest)
    {
        MessageConnection smsConnection = null;
        try
        {
        	String url = "sms://" + dest;
            // Any exception from opening, building or sending the message ends in false; the
            // finally block still closes an opened connection, on success too.
            smsConnection = (MessageConnection)Connector.open(url);
            TextMessage txtMsg = (TextMessage)smsConnection.
                newMessage(MessageConnection.TEXT_MESSAGE);
            txtMsg.setPayloadText(contents);
            smsConnection.send(txtMsg);

            return true;
        }
        catch (Exception ex)
        {
        	return false;
        }
        finally
        {
            try
            {
                if (smsConnection != null)
                {
                    // Close failures are swallowed so they cannot replace the method's return
                    // value.
                    smsConnection.close();
                }
            }
            catch (IOException ex)
            {
            }
        }
    }

    public static final void openUrl(GLWorld world, String url)
    {
    	try
		{
    		((MIDlet)world).platformRequest(url);
    	}
    	catch (ConnectionNotFoundException ex)
    	{
    	}
	}
}
