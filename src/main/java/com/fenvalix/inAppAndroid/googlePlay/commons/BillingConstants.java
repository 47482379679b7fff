/*
 * Holds the Bundle keys, JSON field names and numeric codes that the market requests use to build
 * billing service calls and read their replies. Every request reads response codes, product
 * details and purchase lists under these same names.
 */
package com.fenvalix.inAppAndroid.googlePlay.commons;

public class BillingConstants {
    public static final String RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";

    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";

    /**
     * Field names read from each JSON entry of DETAILS_LIST when QueryProductsRequest builds
     * product descriptions.
     */
    public static final String QUERY_PRODUCTS_ANSWER_PRODUCT_ID= "productId";
    public static final String QUERY_PRODUCTS_ANSWER_PRICE= "price";
    public static final String QUERY_PRODUCTS_ANSWER_TITLE= "title";
    public static final String QUERY_PRODUCTS_ANSWER_DESCRIPTION= "description";
    public static final String QUERY_PRODUCTS_ANSWER_TYPE= "type";

    public static final String SKU_DETAILS_INAPP="inapp";
    public static final String SKU_DETAILS_SUBSCRIPTIONS="subs";

    public static final int API_VERSION = 3;


    /**
     * Requests treat only this response code as success.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    public static final String RESPONSE_INAPP_PURCHASE_DATA="INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST="INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

}
