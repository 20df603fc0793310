package su.j2e.af.iab;

import java.util.List;

/**
 * Интерфейс покупок в приложении.
 */
public interface Iab
{
    /**
     * Receives billing results; which thread calls these methods depends on the implementation.
     */
    interface Callback
    {
        /**
         * Метод вызывается при получении информации об оплаченных ранее продуктах
         */
        void onReceiveOwnedItems(Iab iab, List<String> ownedSkus, boolean changed);

        /**
         * Метод вызывается в том случае, если покупку не удалось начать
         */
        void onCantStartPurchase();

        /**
         * Метод вызывается в ответ на подтверждение покупки
         */
        void onPurchaseResponse(boolean complete, String sku);

        /**
         * Метод вызывается в ответ на подтверждение удаления покупки
         */
        void onConsumeResponse(boolean complete, String sku);
    }

    /**
     * Set the callback before making requests so their responses are delivered.
     */
    void setCallback(Callback callback);

    void requestPurchase(String sku);

    void requestConsume(String sku);

    void requestOwnedItems();
}
