/*
 * Three purchase outcomes: purchased, canceled and refunded.
 */
package com.fenvalix.unityApp.inappPurchase;

public enum PurchaseState{
    PURCHASED,
    CANCELED,
    REFUNDED
}
