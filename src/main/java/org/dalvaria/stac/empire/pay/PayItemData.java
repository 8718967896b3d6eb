package org.dalvaria.stac.empire.pay;

/**
 * One order the engine asks the store to pay.
 */
public class PayItemData {
    private final String orderId;
    private final String paidProduct;

    public PayItemData(String orderId, String paidProduct) {
        this.orderId = orderId;
        this.paidProduct = paidProduct;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaidProduct() {
        return paidProduct;
    }
}
