/*
 * Stand-in for the device's JSR-120 messaging API, which neither MicroEmulator nor any registry has:
 * the members this project calls, nothing more.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText( String text );
}
