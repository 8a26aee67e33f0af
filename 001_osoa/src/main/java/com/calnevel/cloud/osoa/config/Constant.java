/*
 * Holds the shared bean name of the load-balanced RestTemplate.
 */
package com.calnevel.cloud.osoa.config;

public interface Constant {
    String Load_Balanced_Rest_Template = "loadBalancedRestTemplate";
}
