/*
 * Read-only access to a customer's id, name and phone number.
 */
package com.nordetec.model;

public interface CustomerInfo {

    Integer getCustomerId();

    String getCustomerName();

    String getCustomerPhone();
}
