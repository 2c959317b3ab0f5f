/*
 * Receives the chat record id that a poll or settlement produced, which may be null.
 */
package app.chat.call.settlement;

public interface RecordIdCallback {
	void onResult(String chatRecordId);
}
