/*
 * Receives the outcome of a periodic settlement request, posted through ThreadUtils.post.
 */
package app.chat.call.settlement;

public interface SettlementListener {

      void onSettlementSuccess();
      void onSettlementFailed();
}
