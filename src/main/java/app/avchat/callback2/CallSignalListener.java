package app.avchat.callback2;

/**
 * Receives call endings, with elapsed time and a call type, and room joins.
 */
public interface CallSignalListener {
    boolean getMeetingId();
    void endCall(String duration, int callType); // End call with the elapsed time and call type
    void joinRoom(String roomId);              // Join the specified room
}
