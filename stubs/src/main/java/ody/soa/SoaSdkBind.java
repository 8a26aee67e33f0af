// Stand-in for the outside SOA annotation of the same name (no registry serves it): only what this project uses.
package ody.soa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a remote method to the request type of the SOA SDK.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SoaSdkBind {
    Class<?> value();
}
