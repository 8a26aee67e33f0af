// Stand-in for the outside SOA annotation of the same name (no registry serves it): only what this project uses.
package com.odianyun.soa.client.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a remote service interface: {@code name} is the service id, {@code interfaceName} the
 * path segment of the interface, {@code timeout} the read timeout in ms of its calls (0: none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SoaServiceClient {
    String name();

    String interfaceName();

    int timeout() default 0;
}
